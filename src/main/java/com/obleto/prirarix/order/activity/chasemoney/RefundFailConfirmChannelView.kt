/*
 * Callback contract for confirming the refund channel, with the server's error details on failure.
 */
package com.obleto.prirarix.order.activity.chasemoney

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.personalized.bo.BaseDataBo

/**
 * @Description 通知用户退款渠道接口回调
 */
interface RefundFailConfirmChannelView : BaseYJView  {
    fun onRefundFailSuccess(response: BaseDataBo)
    fun onRefundFailError(errorCode: Int, errorMessage: String?)
}
