package com.obleto.prirarix.personalized.bo

/*
   砍价icon请求返回
*/

data class BargainIconBo(
    var joinStatus: Int = 0, //参与状态标记
    var processRatio: String? = null,
    var actUrl: String? = null,
    var itemHomepageImg: String? = null, //icon
    var restNumText: String? = null,//文案
    var restTime: Long = 0
)
