package com.obleto.prirarix.personalized.bo

/**
 * @description: 额度信息
 */
class QuotaInfoBo(

    // 结果码
    var resultCode : String = "",
    // 错误详情
    var errorDesc: String = "",
    //审核状态  0：未提交资料 1：已提交，2：审核通过 3：审核失败
    var auditState : Int = 0,
    //申请状态  1：未申请，2：已申请，
    var applyState: Int = 0,
    //总额度
    var creditAmount: Double = 0.0,
    //已用额度
    var loanAmount: Double = 0.0,
    //剩余额度
    var creditBalance: Double = 0.0,
    //额度有效期，如果为负，表示有效期已过
    var creditValidDate: Int = 0,
    //交易状态 1:有交易进行中，2：无交易
    var creditStatus: Int = 0,
    //额度详情
    var textDescription : QuotaDetailBo? = null
)
