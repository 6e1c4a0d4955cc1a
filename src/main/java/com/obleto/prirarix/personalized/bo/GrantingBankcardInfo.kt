/*
 * Plain holder for a bank card's number, holder, bank-reserved mobile and bank name.
 */
package com.obleto.prirarix.personalized.bo

class GrantingBankcardInfo(
    //卡号
    var cardNo: String = "",
    //持卡人
        var cardHolder: String = "",
    //预留手机号(银行预留手机号)
    var resvMobile: String = "",
    //银行名称
    var bankName: String = ""
)
