/*
 * Fetches the evaluation page content, posts a new comment and loads an existing comment's
 * details, all for the return identified by returnId. Each method builds a URL through Constants
 * and gets an observable from the AfterModel registered in init. It then subscribes through
 * subscribe2 with an anonymous subscriber. Each subscriber fetches and casts its view by
 * presenterId when the subscriber object is constructed, that is, at call time rather than when
 * the response arrives. Results and failures are forwarded only to the matching view callbacks,
 * and every error path ends with a non-null message.
 */
package com.obleto.prirarix.order.activity.aftersale.presenter

import android.content.Context
import com.obleto.prirarix.base.presenter.BasePresenter
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.order.activity.aftersale.contract.IAddCommentView
import com.obleto.prirarix.order.activity.aftersale.contract.ICommentDetailView
import com.obleto.prirarix.order.activity.aftersale.contract.ICommentPresenter
import com.obleto.prirarix.order.activity.aftersale.model.AfterModel
import com.obleto.prirarix.order.comm.Constants
import com.obleto.prirarix.order.entity.AfterSaleCommentDetailEntity
import com.obleto.prirarix.order.entity.EvaluationFontPageEntity

class CommentPresenterImpl(context: Context, contractId:Int,private val returnId:Int) :BasePresenter(context,contractId), ICommentPresenter {

    init {
        // Registers an AfterModel under contractId so the three request methods can read it back
        // by class through getModel2.
        putModel(contractId, AfterModel())
    }

    override fun loadFontPage() {
        val url = Constants.buildRefundEvaluationPageUrl(returnId)
        subscribe2(getModel2(presenterId, AfterModel::class.java)
                .createObservable(url, EvaluationFontPageEntity::class.java), object : BaseYJSubscriber<EvaluationFontPageEntity>() {

            private val view = getView(presenterId, IAddCommentView::class.java) as IAddCommentView

            override fun doNext(bo: EvaluationFontPageEntity) {
                // A response whose data is null is reported as an error carrying the response's
                // own errorCode and a fixed message, so showFontPage never receives null content.
                if(bo.data != null) {
                    view.showFontPage(bo.data!!)
                }else{
                    view.onFontPageError(bo.errorCode,"数据结构异常")
                }
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                // A null errorMessage is replaced with a fixed network-error text before it
                // reaches the view.
                view.onFontPageError(errorCode,errorMessage?:"网络异常")
            }
        })
    }

    override fun submitComment(commentScore: Int, commentContent: String, commentImgs: String, commentVideos: String, commentVideoCovers: String, commentUserTags: String) {
        // Every comment field is placed into the URL built by Constants; this presenter checks
        // none of them, neither the score range nor empty strings.
        val url = Constants.buildCreateFirstCommentUrl(returnId, commentScore,
                commentContent, commentImgs, commentVideos, commentVideoCovers, commentUserTags)

        subscribe2(getModel2(presenterId, AfterModel::class.java)
                .createObservable(url, BaseYJBo::class.java), object : BaseYJSubscriber<BaseYJBo>() {

            private val view = getView(presenterId, IAddCommentView::class.java) as IAddCommentView

            // Any successful response counts as success; unlike the two loading methods, the
            // body's data is not inspected.
            override fun doNext(bo: BaseYJBo) {
                view.onAddCommentSuccess()
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                view.onAddCommentError(errorCode,errorMessage?:"网络异常")
            }

        })
    }

    override fun loadCommentDetail() {
        val url = Constants.buildRefundCommentDetailUrl(returnId)
        subscribe2(getModel2(presenterId, AfterModel::class.java)
                .createObservable(url, AfterSaleCommentDetailEntity::class.java), object : BaseYJSubscriber<AfterSaleCommentDetailEntity>() {

            private val view = getView(presenterId, ICommentDetailView::class.java) as ICommentDetailView

            override fun doNext(bo: AfterSaleCommentDetailEntity) {
                // Uses the same null-data handling as loadFontPage, but routes both outcomes to
                // the detail view's callbacks.
                if(bo.data != null) {
                    view.showCommentDetail(bo.data!!)
                }else{
                    view.onCommentDetailError(bo.errorCode,"数据结构异常")
                }
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                view.onCommentDetailError(errorCode,errorMessage?:"网络异常")
            }
        })
    }
}
