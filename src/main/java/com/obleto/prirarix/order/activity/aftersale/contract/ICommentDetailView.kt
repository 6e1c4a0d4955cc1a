/*
 * Callback contract for a view that shows the details of an existing after-sale comment, or
 * receives the error from loading them.
 */
package com.obleto.prirarix.order.activity.aftersale.contract

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.order.entity.AfterSaleCommentDetailBo

interface ICommentDetailView : BaseYJView {

    fun showCommentDetail(commentDetailBo: AfterSaleCommentDetailBo)

    fun onCommentDetailError(errorCode: Int, errorMessage: String?)
}
