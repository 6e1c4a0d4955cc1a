/*
 * Holds debit-card binding status, H5 URL and file name; status defaults to 0.
 */
package com.obleto.prirarix.personalized.bo

class BindDetailBo(
    //借记卡认证状态，-1：未绑定，1：已绑定
    var status: Int = 0,

    //借记卡认证h5跳转地址
    var url: String = "",

    //允许上传
    var fileName: String = ""
)
