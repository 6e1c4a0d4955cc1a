package com.obleto.prirarix.personalized.bo

/**
 * 三块砖区域子项 的信息（左侧，下侧区域）
 */
data class ThreeBricksInfo(
        var img: String = "",       //图片下载地址
        var jumpType: Int = 0,     //跳转类型
        var jumpValue: String = "" //跳转内容
)
