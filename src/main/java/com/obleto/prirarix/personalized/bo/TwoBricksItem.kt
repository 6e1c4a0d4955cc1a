package com.obleto.prirarix.personalized.bo

/**
 * Only itemId and itemTag have defaults; the other fields must be passed.
 */
data class TwoBricksItem(

    //商品id
    var itemId: Int = 0,

    //商品名称
    var itemName: String,

    //价格文案
    var priceText: String,

    //商品价格
    var itemPrice: String,

    //佣金
    var landedPrice: String,

    //商品图
    var itemImg: String,

    //商品标签 BATCHBUY批量购买
    var itemTag: String = ""
)
