/*
 * Holds an address split into province, city, area and detail, each defaulting to empty.
 */
package com.obleto.prirarix.personalized.bo

class ChAddressInfo(

    public var province: String = "",//省
    public var city: String = "",//市
    public var area: String = "",//区域
    public var detailAddress: String = ""//详细地址
)
