/*
 * Presenter actions for an installment flow: bank card details, a granting info map, card number,
 * business and education types, SMS code submission and verification, plan loading and
 * cancellation.
 */
package com.obleto.prirarix.user.activity.staging.data

interface IInstallmentPresenter {

    fun submitBankCard(
        cardNo: String, cardMobile: String,
        bankName: String, bankCode: String
    )

    fun loadPlan()

    fun submitGrantingInfo(grantingInfo: MutableMap<String, String>)

    fun submitCardNo(cardNo: String)

    fun submitBusinessInfo(businessType: Int, educationType: Int)

    fun submitSmsCode(smsCode: String)

    fun verifySmsCode(smsCode: String)

    fun cancelInstallment()
}
