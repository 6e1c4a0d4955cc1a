package com.obleto.prirarix.personalized.bo

/**
 * 百亿补贴组件bo
 */
/*******左侧列表模块 */
data class BillionsSubsidyLeftItem(
    var itemId: Int = 0,    //商品id
    var contentId: Int = 0, //商品contentId
    var itemImg: String = "",   //商品图片
    var itemName: String = "", //商品名称
    var link: String = "",      //商品跳转链接
    var price: String = "", //商品价格
    var priceText: String = ""  //商品价格后缀文案
)
