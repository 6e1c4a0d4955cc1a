/*
 * Holds one emergency contact's name, phone and relationship, each defaulting to empty.
 */
package com.obleto.prirarix.personalized.bo

class ChEmergencyContact(
    // 紧急联系人姓名
    var contactName: String = "",
    // 密切联系人手机号
    var contactPhone: String = "",
    // 紧急联系人关系
    var contactType: String = ""

)
