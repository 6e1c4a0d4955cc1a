/*
 * Holds six text descriptions of a credit quota, all mutable and each defaulting to an empty
 * string.
 */
package com.obleto.prirarix.personalized.bo

class QuotaDetailBo(
    //额度描述
    var firstDescription : String = "",
    //借款期限
    var secondDescription : String = "",
    //还款方式
    var thirdDescription : String = "",
    //服务费
    var fourDescription : String = "",
    //违约金
    var fiveDescription : String = "",
    //违约返利
    var sixDescription: String = ""
)
