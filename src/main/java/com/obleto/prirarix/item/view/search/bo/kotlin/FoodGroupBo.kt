/*
 * Holds a titled group of food items with optional mini program settings at group and item level.
 * Each FGItemBo reports its viewType as its multiple-item type, and WxAppletsBo exposes userName
 * as its WxMiniProgramBo id.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.item.comm.IMultipleItem
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo

data class FoodGroupBo(
        var icon: String? = null,
        var title: String? = null,
        var subTitle: String? = null,
        var foodGroupItemVoList: MutableList<FGItemBo>? = null,
        var appletConfigBo: WxAppletsBo? = null
){
    data class FGItemBo(
        var viewType: Int= 0,
        var itemId: Int= 0,
        var itemName: String? = null,
        var itemPic: String? = null,
        var itemPrice: Double= 0.0,
        var isMoreView: Boolean= false,
        var appletConfigBo: WxAppletsBo? = null
    ): IMultipleItem {
        override fun getMultipleItemType(): Int {
            // Gives 0 when viewType is never set, since that is its default.
            return viewType
        }
    }

    data class WxAppletsBo(
        var userName: String? = null
    ): WxMiniProgramBo(){
        override fun getId(): String {
            // A null userName gives an empty id instead of null.
            return userName?: ""
        }
    }
}
