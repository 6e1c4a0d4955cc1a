/*
 * Holds a count next to an optional ItemBo list, null by default.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.personalized.bo.ItemBo

data class AttentionDataBean (
        var count: Int,
        var itemList: List<ItemBo>? = null
)
