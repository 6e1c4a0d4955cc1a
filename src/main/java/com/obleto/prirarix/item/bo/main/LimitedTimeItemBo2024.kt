/*
 * Holds the limited-time block's texts, background image, link, bubbles and items; every field
 * defaults to zero, empty or null.
 */
package com.obleto.prirarix.item.bo.main

data class LimitedTimeItemBo2024(
    //不显示、精选商品底部水平线 1：精选商品,2:热卖好物,3:限时购,4:首页新品首发,5:我的模块
    var bottomLineType: Int = 0,
    var defaultText: String = "",
    var saleText: String = "",
    var bgImg: String = "",
    var link: String = "",
    var bubbles: List<Dubbles>?= null,
    var items: List<LimitedTimeInfo2024>?= null
)
