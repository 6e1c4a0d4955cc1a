/*
 * Review status result carrying credit line, repayment method and partner agency fields.
 */
package com.obleto.prirarix.personalized.bo

class ExamineStatusBo(

    var status:Int = 0,//审核状态

    var creditLine:String = "",//授信额度

    var paymentMethod: String = "",//还款方式

    var cooperativeAgencies: String = ""//合作机构
)
