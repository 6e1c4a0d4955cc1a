/*
 * Callback contract for the result of moving a price-difference order into paying state.
 */
package com.obleto.prirarix.order.activity.chasemoney

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.order.entity.DoChaseStateToPayingBo

interface DoChaseStateToPayingView : BaseYJView  {
    fun onDoChaseStateToPaying(response: DoChaseStateToPayingBo)
    fun onDoChaseStateError()
}
