/*
 * Holds a home selection block's optional title and theme list, with bottomLineType defaulting to
 * 0.
 */
package com.obleto.prirarix.item.bo.main

data class SelectHomeItemBo(
    //不显示、精选商品底部水平线 1：精选商品,2:热卖好物,3:限时购,4:首页新品首发,5:我的模块
    var bottomLineType: Int = 0,
    var title: String? = null,
    var themes: List<JxThemeInfoRO>? = null
)
