/*
 * Wraps each price-difference endpoint as an RxJava Observable. Each public method asks Constants
 * for an address built from its arguments, then turns that address into a request through the
 * private getData or postData extension. Those helpers put a YJApiNetTools async call inside
 * Observable.create and hand it the emitter and the reified result class. As a result nothing is
 * sent until the Observable is subscribed, and the parsed result or error reaches the subscriber
 * through that emitter.
 */
package com.obleto.prirarix.order.activity.chasemoney

import com.obleto.prirarix.base.model.BaseYJModel
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.order.comm.Constants
import com.obleto.prirarix.order.entity.ChaseMoneyBo
import com.obleto.prirarix.order.entity.DoChaseStateToPayingBo
import com.obleto.prirarix.order.entity.RefoundRequestBo
import com.obleto.prirarix.order.entity.ReturnAddressBo
import com.obleto.prirarix.personalized.bo.BaseDataBo
import io.reactivex.rxjava3.core.Observable

class ChaseMoneyModel : BaseYJModel() {


    /**
     * 补差价
     */
    fun doChaseStateToPaying(chaseNum: String?): Observable<DoChaseStateToPayingBo> {
        return Constants.buildChaseToPayingUrl(chaseNum).getData()
    }

    /**
     * 获取待补差价详情
     */
    fun getChaseMoneyList(label: Int, chaseNum: String, pageIndex: Int, invoiceNum: String, invoiceType: String): Observable<ChaseMoneyBo> {
        return Constants.buildChaseMoneyListUrl(label, chaseNum, pageIndex, invoiceNum, invoiceType).getData()
    }

    /**
     * 获取退货地址
     */
    fun getReturnAddress(chaseNum: String?): Observable<ReturnAddressBo> {
        return Constants.buildChaseReturnAddressUrl(chaseNum).getData()
    }

    /**
     * Unlike the other calls, the address takes no arguments; every value travels in the posted
     * param, sent as an object body.
     */
    fun refundFailConfirmChannel(param: RefoundRequestBo): Observable<BaseDataBo> {
        return Constants.buildRefundFailConfirmUrl().postData(param)
    }

    /**
     * Waybill data is only used to build the address, and the request goes out as a GET, not as a
     * posted body.
     */
    fun uploadWaybill(chaseNum: String?, logisticsNum: String?, logisticsCompany: String?): Observable<BaseDataBo> {
        return Constants.buildUploadWaybillUrl(chaseNum, logisticsNum, logisticsCompany).getData()
    }


    /**
     * 以当前字符串为接口地址发起 GET 请求，结果按 T 解析
     */
    private inline fun <reified T : BaseYJBo> String.getData(): Observable<T> = Observable.create<T> { emitter ->
        YJApiNetTools.getInstance().getAsync(this, emitter, T::class.java)
    }

    /**
     * 以当前字符串为接口地址提交 param，结果按 T 解析
     */
    private inline fun <reified T : BaseYJBo> String.postData(param: Any): Observable<T> = Observable.create<T> { emitter ->
        YJApiNetTools.getInstance().postObjectAsync(this, param, emitter, T::class.java)
    }
}
