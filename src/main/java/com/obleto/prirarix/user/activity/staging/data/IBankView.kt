/*
 * View callbacks for a bank step: agreement content or its error message, and the bank submission
 * result or its error message.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.CgAgressmentBo

interface IBankView : BaseYJView {

    fun showAgreement(infoBo: CgAgressmentBo)

    fun showAgreementError(errMsg: String)

    fun showBankSuccess(infoBo: BaseYJBo)

    fun showBankError(errMsg: String)
}
