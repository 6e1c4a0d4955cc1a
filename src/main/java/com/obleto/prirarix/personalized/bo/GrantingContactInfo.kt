package com.obleto.prirarix.personalized.bo

/**
 * Coordinates are kept as strings, and every field defaults to "" when unset.
 */
class GrantingContactInfo(
    //姓名
    var contactName: String = "",
    //手机号
    var contactMobile: String = "",
    //关系
    var contactRel: String = "",
    //工作单位
    var contactCompany: String = "",
    //地址
    var contactAddr: String = "",
        //经度
    var longitude: String = "",
    //纬度
    var latitude: String = "",
)
