/*
 * View callbacks that report comparison confidence as a Float, or an error message.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView

interface IFaceComparisonView : BaseYJView {

    fun showConfidence(confidence: Float)

    fun showComparisonError(errMsg: String)
}
