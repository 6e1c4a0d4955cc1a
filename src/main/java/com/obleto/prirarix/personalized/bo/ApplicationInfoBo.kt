/*
 * Holds server time, an optional phone-update record, and the inviter's name and phone, which
 * start as empty strings.
 */
package com.obleto.prirarix.personalized.bo

class ApplicationInfoBo {
    var serverCurrentTime:Long = 0
    var userPhoneUpdateBo:UserPhoneUpdateBo?=null
    var invitorName = ""
    var invitorTel = ""
}
