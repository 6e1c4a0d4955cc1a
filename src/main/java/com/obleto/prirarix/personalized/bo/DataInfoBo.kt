/*
 * Mutable holder pairing dictionary entry fields with address fields; every property defaults to
 * an empty string or zero.
 */
package com.obleto.prirarix.personalized.bo

class DataInfoBo(

    var dictType: String = "",

    var dictCode: String = "",

    var dictName: String = "",

    var dictUrl: String = "",

    var area: String = "",

    var address: String = "",

    var province: String = "",

    var street: String = "",

    var addressId: Int = 0,

    var city: String = ""
)
