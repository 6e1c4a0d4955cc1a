package com.obleto.prirarix.personalized.bo

/**
 * Unset fields default to jumpType 1, contentId 0, and empty strings.
 */
data class HotSaleInfo(
        var contentId:Int=0, //跳转web  goodId
        var jumpType:Int=1, //商品跳转类型
        val title:String="", //标题
        val img:String="", //图片
        val label:String="", //文案
        var jumpValue:String="" //跳转值

)
