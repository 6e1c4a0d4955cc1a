/*
 * Callback contract for delivering the fetched return address or reporting its failure.
 */
package com.obleto.prirarix.order.activity.chasemoney

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.order.entity.ReturnAddressBo

interface ReturnAddressView : BaseYJView  {
    fun showReturnAddress(response: ReturnAddressBo)
    fun onReturnAddressError()
}
