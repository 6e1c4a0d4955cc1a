/*
 * Carries login request fields in a plain, non-data class, so instances compare by identity.
 */
package com.obleto.prirarix.personalized.bo

class LoginRequestBo(
        var countryCode:String? = "",
        var phone:String? = "",
        var smsCode:String? = "",
        var ticket:String? = "",
        var appCont:Int? = 0,
        var addAccountFlag:Int? = 0,
        var accountIndex:Int? = 0
)
