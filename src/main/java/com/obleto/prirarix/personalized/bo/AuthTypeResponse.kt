package com.obleto.prirarix.personalized.bo

/**
 * @Description: 判断授权的接口
 */
class AuthTypeResponse {
    /**
     * Codes are strings, so compare with "1" or "2", not numbers.
     */
    var tatype: String = ""  //收集类型 1 上报点击，2 上报授权
    var aaid: String = ""  //真实的aaid
    var userverify: String = ""  //是否允许收集 1是，0否
    var authType: String = "" // 呼吸流传入的type
}
