/*
 * Callback contract a view implements to receive the evaluation page content, the failure to load
 * it, and the outcome of submitting a comment.
 */
package com.obleto.prirarix.order.activity.aftersale.contract

import com.obleto.prirarix.base.view.BaseYJView
import com.obleto.prirarix.order.entity.EvaluationFontPageBo

interface IAddCommentView : BaseYJView {

    fun showFontPage(fontPageBo: EvaluationFontPageBo)

    fun onFontPageError(errorCode: Int, errorMessage: String?)

    fun onAddCommentSuccess()

    fun onAddCommentError(errorCode: Int, errorMessage: String?)
}
