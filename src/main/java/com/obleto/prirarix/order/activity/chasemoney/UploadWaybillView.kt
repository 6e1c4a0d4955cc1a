/*
 * Callbacks through which the presenter reports whether the waybill upload succeeded or failed,
 * with its error code and message.
 */
package com.obleto.prirarix.order.activity.chasemoney

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.personalized.bo.BaseDataBo

interface UploadWaybillView : BaseYJView{
    /**
     * 上传运单成功
     */
    fun onUploadSuccess(response: BaseDataBo)

    /**
     * 上传运单失败
     */
    fun onUploadError(errorCode: Int, errorMessage: String?)
}
