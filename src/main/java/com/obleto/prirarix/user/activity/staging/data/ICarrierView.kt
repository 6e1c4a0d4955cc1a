/*
 * View callbacks for a carrier step: input-step changes, errors with codes, final results,
 * operator selection and a picture code shown from a URL, plus plain error-message callbacks for
 * the operator and carrier calls.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView

interface ICarrierView : BaseYJView {

    fun onInputStepChanged(nextInput: Int)

    fun onErrorWithCode(errorCode: Int, errMsg: String)

    fun onResultReceived(isSuccess: Boolean, errMsg: String)

    fun showOperatorError(errMsg: String)

    fun onOperatorSelected(operator: String)

    fun onInputStepAdvanced(nextInput: Int)

    fun onCodeError(errorCode: Int, errMsg: String)

    fun showPicCode(picCodeUrl: String)

    fun showCarrierError(errMsg: String)
}
