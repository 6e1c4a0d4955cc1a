/*
 * View callbacks that receive address type options as a SelectByTypeBo, or an error message.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.personalized.bo.SelectByTypeBo

interface IInfoView : BaseYJView {

    fun showAddressTypes(addressBo: SelectByTypeBo)

    fun showInfoError(errMsg: String)
}
