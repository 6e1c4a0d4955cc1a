/*
 * View callbacks for an OCR step: ID card info, a generic success object and two separate
 * error-message callbacks.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.ChIdCardBo

interface ICashOcrView : BaseYJView {

    fun showIdCardInfo(infoBo: ChIdCardBo)

    fun showOcrSuccess(yjBo: BaseYJBo)

    fun showOcrError(errMsg: String)

    fun showOcrFailure(errMsg: String)
}
