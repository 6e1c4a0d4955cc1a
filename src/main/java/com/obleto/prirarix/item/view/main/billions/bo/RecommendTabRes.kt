/*
 * Models the tab response: Data wraps the tab list, sort types and a sticky flag, and each
 * RecomTabInfo holds one tab's category ids, sort settings and selection.
 */
package com.obleto.prirarix.item.view.main.billions.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * description:Tab实体
 **/
data class RecommendTabRes(
    var data: Data? = null
) : BaseYJBo() {

    data class Data(
        var sortTypeList: List<Int>?,
        var tabList: List<RecomTabInfo>?,
        var isSticky: Int = -1
    )

    /** tab实体 **/
    data class RecomTabInfo(
        var tabId: Int,
        var tabName: String?,
        var categoryLevel3Ids: String?,
        var categoryLevel2Ids: String?,

        var sortType: Int,

        /** 排序规则 **/
        var sortDesc: Int,

        var selected: Boolean = false
    )
}
