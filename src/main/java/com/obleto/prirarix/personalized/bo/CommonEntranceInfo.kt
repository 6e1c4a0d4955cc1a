package com.obleto.prirarix.personalized.bo

/**
 * No defaults here, so all three fields must be given when constructing.
 */
data class CommonEntranceInfo(
    var entranceImg: String?, //图片地址
    var jumpType: Int, //跳转类型   1打开H5, 2打开原生
    var jumpValue: String?, //跳转链接
)
