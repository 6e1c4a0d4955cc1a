/*
 * Carries search-box data in a BaseYJBo response: one search response entry, a managed list of
 * found entries, and scrolling search words with their interval.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class HostBo(
        var ABTestID: String? = null,
        var searchResponse: SearchResponseBean? = null,
        var searchManageList: List<SearchFoundBean>? = null,
        /**
         * 搜索词列表
         */
        var scrollSearchText: SearchWordListBean? = null
) : BaseYJBo() {
    open class SearchResponseBean(
            var searchUrl: String? = null,
            var whetherRelation: Int = 0,
            var searchId: Int = 0
    ) : SearchWordBean()

    /**
     * Base of the search entry types; searchType defaults to 12, and subclasses may overwrite it
     * after construction.
     */
    open class SearchWordBean(
            var relationContent: String? = null,
            var relationId: Int = 0,
            var relationType: Int = 0,
            var searchName: String? = null,
            var searchUserType: Int = 0,
            var anchorAvatar: String? = null,
            var anchorNickname: String? = null,
            var searchType: Int = 12
    )

    class SearchWordListBean(
            /**
             * 滚动间隔时间
             */
            var scrollTime: Double = 0.0,
            /**
             * 搜索词列表
             */
            var scrollTextList: List<SearchWordBean>? = null
    )

    class SearchFoundBean : SearchResponseBean() {
        /**
         * This runs after the superclass constructors, so every SearchFoundBean ends with
         * searchType 11 instead of the inherited default 12.
         */
        init {
            searchType = 11
        }
    }

}
