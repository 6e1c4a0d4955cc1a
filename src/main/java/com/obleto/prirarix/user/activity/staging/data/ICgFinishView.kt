/*
 * View callbacks that receive either a quota application object or a failure message.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.personalized.bo.QuotaApplicationBo

interface ICgFinishView : BaseYJView {

    fun showQuotaApplication(infoBo: QuotaApplicationBo)

    fun showFinishFailure(errMsg: String)
}
