/*
 * Extends ListSmallBo with item and store lists plus test and placement settings.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * description: 热搜榜 && 同款top10
 */
class HotListBo : ListSmallBo() {
    var abTestId: String? = null
    var position: Int = 9
    var appendMiddleAb: Int = 1
    override fun getItemType(): String {
        // Every instance returns the same constant, whatever its fields hold.
        return LEADER_BOARD_TYPE
    }

    var itemList:List<ItemBo>? = null
    var storeList:List<ListSmallBo>? = null

    companion object{
        const val LEADER_BOARD_TYPE = "leaderBoardType"
    }
}
