/*
 * Holds the data for one item preview: buyer records, tag lists, image and name strings, and
 * prices. Every field is mutable and has a default, so the class can be built with no arguments
 * and filled in later.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag

/**
 * maxPrice and minPrice are nullable strings, while itemPrice, itemVipPrice and reducePriceForIcon
 * are doubles that default to 0.0.
 */
data class ItemQrcodePreviews (
    var buyRecord: List<BuyRecord>? = null,
    var specialTag: List<SpecialTag>? = null,
    var tagWithIconList: List<SgsSpecialTag>? = null,
    var itemImg: String? = null,
    var itemName: String? = null,
    var headUrl: String? = null,
    var nickName: String? = null,
    var itemPrice: Double=0.0,
    var itemVipPrice: Double=0.0,
    /**
     * 商品最高价格
     */
    var maxPrice: String? = null,
    /**
     * 商品最低价格
     */
    var minPrice: String? = null,
    var bandImgIcon: String? = null,
    var buyRecordInfo: String? = null,
    var pushTagCodeImg: String? = null,
    var brandLogoImg: String? = null,
    var reducePriceForIcon: Double=0.0,
    var mode: Int = 0
){

}
