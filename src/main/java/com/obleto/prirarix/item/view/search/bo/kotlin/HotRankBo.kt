/*
 * Holds the hot search ranking response, in which Gson maps the JSON keys hotSearchText and tList
 * onto hotRankTitle and hotRankList.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.google.gson.annotations.SerializedName
import com.obleto.prirarix.bsnet.BaseYJBo

data class HotRankBo(
        var data: Data? = null

) : BaseYJBo() {

    /**
     * When the response has no list, hotRankList stays null, so callers must check it before use.
     */
    data class Data(
            @SerializedName("hotSearchText")  var hotRankTitle: String? = null,
            var moreStatus: Int = 0,
            var shareStatus: Int = 0,
            var shareUrl: String? = null,
            var shareText: String? = null,

            @SerializedName("tList")
            var hotRankList: List<HotRankItemBo>? = null,
            val abTestId: String? = "",
            /** 榜单头部图.url*/
            var atmosphereLogoUrl: String? = ""

    )
}
