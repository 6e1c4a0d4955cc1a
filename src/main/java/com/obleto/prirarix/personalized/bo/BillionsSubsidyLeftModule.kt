/*
 * Holds a background image, contentId, link and a nullable list of left items, with empty or zero
 * defaults.
 */
package com.obleto.prirarix.personalized.bo

data class BillionsSubsidyLeftModule(
    var bgImg: String = "", //列表背景图
    var contentId: Int = 0, //商品contentId
    var link: String = "",    //商品跳转链接
    var list: List<BillionsSubsidyLeftItem>? = null //商品左侧列表
)
