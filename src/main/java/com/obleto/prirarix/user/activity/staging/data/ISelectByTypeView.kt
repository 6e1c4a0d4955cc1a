/*
 * View callbacks that show type options together with an int selectType, or an error message.
 */
package com.obleto.prirarix.user.activity.staging.data

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.personalized.bo.SelectByTypeBo

interface ISelectByTypeView : BaseYJView {

    fun showTypeError(errMsg: String)

    fun showTypeOptions(typeBo: SelectByTypeBo, selectType: Int)
}
