/*
 * Connects the price-difference screens to ChaseMoneyModel. The init block registers the model,
 * and each query method looks it up again with getModel2. Each query subscribes to the model's
 * Observable through subscribe2 with a BaseYJSubscriber. On success or failure it fetches the
 * matching view interface with getView and casts it, so the screen behind presenterId must
 * implement the view that call reports to. Only the refund-channel and waybill calls pass the
 * error code and message on; the other three just signal failure.
 */
package com.obleto.prirarix.order.activity.chasemoney

import android.content.Context
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.presenter.BasePresenter
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.order.entity.ChaseMoneyBo
import com.obleto.prirarix.order.entity.DoChaseStateToPayingBo
import com.obleto.prirarix.order.entity.RefoundRequestBo
import com.obleto.prirarix.order.entity.ReturnAddressBo
import com.obleto.prirarix.personalized.bo.BaseDataBo
import io.reactivex.rxjava3.core.Observable

class ChaseMoneyPresenterImpl(context: Context, action: Int) : BasePresenter(context, action) {
    init {
        // Registers a new model under the constructor's action key; every later getModel2 lookup
        // expects ChaseMoneyModel to be registered here.
        putModel(action, ChaseMoneyModel())
    }
    /**
     * 补差价
     */
    fun queryDoChaseStateToPaying(chaseNum: String) {
        val observable: Observable<DoChaseStateToPayingBo> = getModel2(presenterId, ChaseMoneyModel::class.java).doChaseStateToPaying(chaseNum)
        subscribe2(observable, object : BaseYJSubscriber<DoChaseStateToPayingBo>() {
            // Both callbacks cast to DoChaseStateToPayingView, so a screen that lacks it fails
            // with a ClassCastException when the response arrives.
            override fun doNext(response: DoChaseStateToPayingBo) {
                (getView(presenterId, DoChaseStateToPayingView::class.java) as DoChaseStateToPayingView).onDoChaseStateToPaying(response)
            }
            // The error code and message are dropped; the view only learns that the call failed.
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                (getView(presenterId, DoChaseStateToPayingView::class.java) as DoChaseStateToPayingView).onDoChaseStateError()
            }
        })
    }

    /**
     * 获取待补差价详情
     */
    fun queryChaseMoneyList(label: Int, chaseNum: String, pageIndex: Int, invoiceNum: String, invoiceType: String) {
        val observable: Observable<ChaseMoneyBo> = getModel2(presenterId, ChaseMoneyModel::class.java).getChaseMoneyList(label, chaseNum, pageIndex, invoiceNum, invoiceType)
        subscribe2(observable, object : BaseYJSubscriber<ChaseMoneyBo>() {
            // pageIndex is passed straight through, so the view gets one page per call and must
            // merge pages itself.
            override fun doNext(bo: ChaseMoneyBo) {
                (getView(presenterId, ChaseMoneyListView::class.java) as ChaseMoneyListView).onChaseMoneyLoaded(bo)
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                (getView(presenterId, ChaseMoneyListView::class.java) as ChaseMoneyListView).onLoadFailed()
            }
        })
    }

    /**
     * 获取退货地址
     */
    fun queryReturnAddress(chaseNum: String?) {
        val observable: Observable<ReturnAddressBo> = getModel2(presenterId, ChaseMoneyModel::class.java).getReturnAddress(chaseNum)
        subscribe2(observable, object : BaseYJSubscriber<ReturnAddressBo>() {
            override fun doNext(bo: ReturnAddressBo) {
                (getView(presenterId, ReturnAddressView::class.java) as ReturnAddressView).showReturnAddress(bo)
            }
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                (getView(presenterId, ReturnAddressView::class.java) as ReturnAddressView).onReturnAddressError()
            }
        })
    }

    /**
     * 确认退款失败后的退款渠道
     */
    fun submitRefundFailConfirmChannel(returnId: String,
                                       returnMoney: String,
                                       channelSceneCode: String,
                                       transferAccount: String,
                                       transferUserName: String,
                                       transferIdCard: String,
                                       ascriptionBackName: String
    ) {
        // Every request carries returnId, returnMoney and channelSceneCode, whatever the channel.
        val param = RefoundRequestBo()
        param.apply {
            this.returnId = returnId
            this.returnMoney = returnMoney
            this.channelSceneCode = channelSceneCode
        }
        // The three transfer fields are copied only for channel codes "8" and "9"; any other code
        // sends them unset, even if the caller supplied them.
        if ("8" == channelSceneCode || "9" == channelSceneCode) {
            param.apply{
                this.transferAccount = transferAccount
                this.transferUserName = transferUserName
                this.transferIdCard = transferIdCard
            }

        }
        // The bank name is added only for code "9" and only when non-empty. For example, code "8"
        // with a name drops it, and code "9" with an empty name also leaves it unset.
        if ("9" == channelSceneCode && StringUtils.isNotEmptyObject(ascriptionBackName)) {
            param.ascriptionBackName = ascriptionBackName
        }
        val observable = getModel2(presenterId, ChaseMoneyModel::class.java).refundFailConfirmChannel(param)
        subscribe2(observable, object : BaseYJSubscriber<BaseDataBo>(){
            // Unlike the query calls, failure passes errorCode and errorMessage on to the view.
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                (getView(presenterId, RefundFailConfirmChannelView::class.java) as RefundFailConfirmChannelView).onRefundFailError(errorCode, errorMessage)
            }
            override fun doNext(response: BaseDataBo) {
                (getView(presenterId, RefundFailConfirmChannelView::class.java) as RefundFailConfirmChannelView).onRefundFailSuccess(response)
            }
        })
    }
    /**
     * 提交物流单号
     */
    fun submitUploadWaybill(chaseNum: String?, logisticsNum: String?, logisticsCompany: String?) {
        // Null arguments are passed through to the model unchecked.
        val observable: Observable<BaseDataBo> = getModel2(presenterId, ChaseMoneyModel::class.java).uploadWaybill(chaseNum, logisticsNum, logisticsCompany)

        subscribe2(observable, object : BaseYJSubscriber<BaseDataBo>(){
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                (getView(presenterId, UploadWaybillView::class.java) as UploadWaybillView).onUploadError(errorCode, errorMessage)
            }

            override fun doNext(response: BaseDataBo) {
                (getView(presenterId, UploadWaybillView::class.java) as UploadWaybillView).onUploadSuccess(response)
            }

        })
    }
}
