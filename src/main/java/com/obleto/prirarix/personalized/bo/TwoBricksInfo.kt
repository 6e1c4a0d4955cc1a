package com.obleto.prirarix.personalized.bo

/**
 * Every field has a default, so this can be built with no arguments; items stays null when absent.
 */
data class TwoBricksInfo(

    //主图
    var img: String = "",

    //编辑器id
    var contentId: Int = 0,

    //运营位id
    var resourceId: Int = 0,

    //跳转类型 0 商品 1 h5
    var jumpType: Int = 0,

    //跳转内容
    var jumpValue: String = "",

    //商品列表
    var items: MutableList<TwoBricksItem>? = null,

    var liveTagText: String = "",//真人直播带货标签
)
