/*
 * Describes one entry of the hot ranking list, in which the JSON keys title and upStatus fill name
 * and isShowUpwardTrend.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.google.gson.annotations.SerializedName
import com.prirarix.yunjicore.kt.isNotEmpty

data class HotRankItemBo(
        var serialPicUrl: String? = null,   //标签背是什么图
        @SerializedName("title") var name: String? = null,
        var itemId: Int = 0,
        @SerializedName("upStatus") var isShowUpwardTrend: Int = 0,
        var index: Int = 0,
        private var shadingColor: String? = "") {

    // Prefixes a non-empty color value with "#" when it is missing
    fun getShadingColor(): String? = when {
        // For example, ff0000 becomes #ff0000, while #ff0000 is returned as it is.
        shadingColor.isNotEmpty() && shadingColor?.startsWith("#") == false -> "#$shadingColor"
        else -> shadingColor
    }
}
