/*
 * Describes a "centerResourceBit" list item that holds a title, a position, a browse count string
 * and an optional list of text entries; getItemType always returns that constant.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.personalized.bo.ItemBo

class CenterResBitItemBo : ItemBo() {

    companion object {
        const val CENTER_RESOURCE_BIT_TYPE = "centerResourceBit"
    }

    var title: String? = null

    var position = 0

    var browseNumStr: String? = null

    var itemList: List<ResBitItemBo>? = null

    override fun getItemType(): String {
        return CENTER_RESOURCE_BIT_TYPE
    }

    data class ResBitItemBo(
        var text: String? = null
    ) : ItemBo()


}
