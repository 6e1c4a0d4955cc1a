/*
 * View callbacks for a cash bank step: agreement texts arrive as a list whose items may be null,
 * along with bind detail, the bank submission result and the bind outcome, and separate
 * error-message callbacks for loading, submitting and binding.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.AgreementTextBo
import com.obleto.prirarix.personalized.bo.BindDetailBo

interface ICashBankView : BaseYJView {

    fun showAgreementTexts(agreementText: List<AgreementTextBo?>)

    fun showCashBankSuccess(yjBo: BaseYJBo)

    fun showCashBankError(errMsg: String)

    fun showBindDetail(bo: BindDetailBo)

    fun showLoadError(errMsg: String)

    fun onBindResult(isSuccess: Boolean, errMsg: String)

    fun showBindError(errMsg: String)
}
