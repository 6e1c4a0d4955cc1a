package com.obleto.prirarix.personalized.bo

/**
 * 贡献奖励备注文字样式
 * */
data class RewardTextAttrs(
    var text: String? = null,
    var textColor:String? = null,
    var textSize:Float = 0f,
    var isBold:Int = 0 //是否加粗 1加粗 0常规
)
