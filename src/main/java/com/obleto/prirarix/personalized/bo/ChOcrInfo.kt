/*
 * Gathers a person's name, identity number, monthly income, two card image URLs, a province, city
 * and area address with detail, one contact, and the requesting device's IP, id and OS type. Every
 * field is a mutable String defaulting to empty, so the class can be built with no arguments.
 */
package com.obleto.prirarix.personalized.bo

class ChOcrInfo(

    /**真实姓名 */
    var username: String = ""

    /**身份证号码 */
    , var identity: String = ""

    /**月收入 */
    , var incomeMonth: String = ""

    /**身份证国徽面图片url */
    , var idFrontImageUrl: String = ""

    /**身份证人像面图片url */
    , var idBackImageUrl: String = ""

    /**身份证所在省 */
    , var province: String = ""

    /**身份证所在市 */
    , var city: String = ""

    /**身份证所在区 */
    , var area: String = ""


    /**详细地址 */
    , var detailAddress: String = ""


    /**联系人一姓名 */
    , var contactName: String = ""

    /**联系人一手机号 */
    , var contactPhone: String = ""

    /**联系人一称呼 */
    , var contactType: String = ""


    /**请求设备IP */
    , var clientIp: String = ""

    /**请求设备编号 */
    , var clientDeviceId: String = ""

    /**请求设备类型 */
    , var clientOsType: String = ""

)
