/*
 * View callbacks that receive either an examine status object or an error message.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.personalized.bo.ExamineStatusBo

interface ICashFinishView : BaseYJView {

    fun showExamineStatus(bo: ExamineStatusBo)

    fun showFinishError(errMsg: String)
}
