/*
 * Wraps the order after-sale HTTP endpoints as RxJava Observables. Every method builds its URL
 * with a Constants builder from its arguments. It then either creates the Observable itself with
 * Observable.create or passes the URL and an OnObservable callback to the inherited
 * createCustomObservable. Inside the callback, one YJApiNetTools request is started with getAsync,
 * postMapAsync or postObjectAsync, and it receives the emitter plus a class literal naming the
 * response type. The class declares no fields, so its methods share no state here and need no
 * particular call order.
 */
package com.obleto.prirarix.order.activity.aftersale.model;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.model.OnObservable;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.order.entity.AfterSaleGetReturnAddressBo;
import com.obleto.prirarix.order.entity.AfterSaleTrackBo;
import com.obleto.prirarix.order.entity.AfterSaleTypeBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleBody;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleResponse;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBo;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBody;
import com.obleto.prirarix.order.entity.ApplyProtectionBo;
import com.obleto.prirarix.order.entity.BaseAfterSalesBo;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.ItemAttrResponse;
import com.obleto.prirarix.order.entity.LogisticsCostBody;
import com.obleto.prirarix.order.entity.LogisticsCostResponse;
import com.obleto.prirarix.order.entity.PickupDetailRes;
import com.obleto.prirarix.order.entity.PickupTimeBo;
import com.obleto.prirarix.order.entity.PickupTipsBo;
import com.obleto.prirarix.order.entity.RefundAmountBo;
import com.obleto.prirarix.order.entity.ReturnLogisticsBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

/**
 * Each call returns a new Observable. The class literal handed to YJApiNetTools has to match the
 * Observable's type argument. In the OnObservable variants the emitter is a raw ObservableEmitter,
 * so the compiler will not flag a mismatch between the two.
 */
public class AfterModel extends BaseYJModel {

    /**
     * The URL is computed once, when this method runs, but the GET is issued inside subscribe.
     * Under Observable.create nothing is sent until something subscribes, and each subscription
     * starts its own request against that same URL.
     */
    public Observable<com.obleto.prirarix.personalized.bo.BaseDataBo> queryBaseData(final String shopUserId) {
        final String url = Constants.buildShopPhoneUrl(shopUserId);
        return Observable.create(new ObservableOnSubscribe<com.obleto.prirarix.personalized.bo.BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<com.obleto.prirarix.personalized.bo.BaseDataBo> emitter) {
                // The emitter goes to the network helper together with BaseDataBo.class, which
                // names the type this stream carries. BaseDataBo is written fully qualified here,
                // but it is the same personalized.bo class that is imported.
                YJApiNetTools.getInstance().getAsync(url, emitter, com.obleto.prirarix.personalized.bo.BaseDataBo.class);
            }
        });
    }

    /**
     * Posts the pickup body as a map made by StringUtils.toStringMap, not as an object, to the URL
     * from buildModifyOrderUrl. applyPickupOrder handles the body the same way but targets
     * buildCreateOrderUrl.
     */
    public Observable<ApplyPickupOrderBo> createPickupOrder(final ApplyPickupOrderBody body) {
        return createCustomObservable(Constants.buildModifyOrderUrl(), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                // body is final so the anonymous callback can capture it. The map conversion runs
                // inside emit, so it reflects the body's fields when emit runs, not when
                // createPickupOrder was called.
                YJApiNetTools.getInstance().postMapAsync(url, StringUtils.toStringMap(body), observableOnSubscribe, ApplyPickupOrderBo.class);
            }
        });
    }

    /**
     * GET for one refund's trace. The int refundId goes straight into buildRefundTraceUrl. The
     * stream carries the nested ReturnLogisticsBo.LogisticsInfo type, not the outer
     * ReturnLogisticsBo that getReturnLogistics emits.
     */
    public Observable<ReturnLogisticsBo.LogisticsInfo> getLogisticsInfo(int refundId) {
        return createCustomObservable(Constants.buildRefundTraceUrl(refundId), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, ReturnLogisticsBo.LogisticsInfo.class);
            }
        });
    }

    /**
     * All four string parameters are folded into the URL by buildReceivedRefuseModifyUrl, so no
     * request body is sent. The result is typed as the generic BaseYJBo.
     */
    public Observable<BaseYJBo> fetchBaseYJ(String address1, String address2, String item_name, String item_desc) {
        return createCustomObservable(Constants.buildReceivedRefuseModifyUrl(address1, address2, item_name, item_desc), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseYJBo.class);
            }
        });
    }

    /**
     * Paged GET. index and the refund order string both go into buildRefundApplyListUrl, and the
     * response type GetOrderListResponse comes from the personalized.bo package rather than the
     * order entity package.
     */
    public Observable<GetOrderListResponse> getOrderList(int index,String refundOrderString){
        final String url = Constants.buildRefundApplyListUrl(index,refundOrderString);
        return Observable.create(new ObservableOnSubscribe<GetOrderListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GetOrderListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, GetOrderListResponse.class);
            }
        });
    }

    /**
     * Builds its URL with buildSaveEvaluateUrl from two ints and three strings, in the order
     * orderViewId, servicetype, price, finalRefundOrderString, orderCategory. Swapping the string
     * arguments still compiles, so keep this order in step with the builder's parameters.
     */
    public Observable<com.obleto.prirarix.personalized.bo.BaseDataBo> queryAfterSaleData(int orderViewId,String servicetype,String price,String finalRefundOrderString,int orderCategory) {
        final String url = Constants.buildSaveEvaluateUrl(orderViewId,servicetype,price,finalRefundOrderString,orderCategory);
        return Observable.create(new ObservableOnSubscribe<com.obleto.prirarix.personalized.bo.BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<com.obleto.prirarix.personalized.bo.BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, com.obleto.prirarix.personalized.bo.BaseDataBo.class);
            }
        });
    }

    /**
     * The five ids go into buildRefundPreViewUrl, with sizeId and specificationId as ints and the
     * rest as strings. Results reach the caller through the returned Observable as
     * AfterSaleTypeBo.
     */
    public Observable<AfterSaleTypeBo> getAfterSaleTypes(String orderViewId,String categoryType,String itemOrderViewId, int sizeId, int specificationId, AfterContract.AfterSaleTypeCallback callback) {

        final String url = Constants.buildRefundPreViewUrl(orderViewId,categoryType,itemOrderViewId,sizeId,specificationId);
        return Observable.create(new ObservableOnSubscribe<AfterSaleTypeBo>() {
            @Override
            public void subscribe(ObservableEmitter<AfterSaleTypeBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AfterSaleTypeBo.class);
            }
        });
    }

    /**
     * GET whose URL comes from buildSupplyVoucherUrl with the order view id, safeguard id and
     * express number, all as strings. It emits BaseYJBo.
     */
    public Observable<BaseYJBo> queryAfterSaleDetail(String orderViewId,String safeGuardId,String expressNo) {
        return createCustomObservable(Constants.buildSupplyVoucherUrl(orderViewId,safeGuardId,expressNo), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseYJBo.class);
            }
        });
    }

    /**
     * Takes no arguments, because buildApplySafeGuardPageUrl needs none. Only the response type
     * ApplyProtectionBo distinguishes the stream.
     */
    public Observable<ApplyProtectionBo> getApplyProtection() {
        return createCustomObservable(Constants.buildApplySafeGuardPageUrl(), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, ApplyProtectionBo.class);
            }
        });
    }

    /**
     * Same shape as cancelAfterSale: an int guardViewId, a GET and a BaseResponse. Only the URL
     * builder, buildExpressRejectionUrl, tells the two apart.
     */
    public Observable<BaseResponse> submitAfterSaleAction(int guardViewId) {
        return createCustomObservable(Constants.buildExpressRejectionUrl(guardViewId), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseResponse.class);
            }
        });
    }

    /**
     * comeOnly only selects what buildRefundCommonApplyUrl returns. The body is sent whole through
     * postObjectAsync, unlike the pickup methods, which flatten theirs into a string map.
     */
    public Observable<ApplyAfterSaleResponse> submitApplyAfterSale(final ApplyAfterSaleBody body, boolean comeOnly){
        final String url = Constants.buildRefundCommonApplyUrl(comeOnly);
        return Observable.create(new ObservableOnSubscribe<ApplyAfterSaleResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ApplyAfterSaleResponse> emitter) {
                // body is read here inside subscribe. Changes made to it after
                // submitApplyAfterSale returns but before subscription are therefore part of the
                // request, and a second subscription posts it again.
                YJApiNetTools.getInstance().postObjectAsync(url, body, emitter, ApplyAfterSaleResponse.class);
            }
        });
    }

    /**
     * Differs from createPickupOrder only in its URL, which comes from buildCreateOrderUrl. The
     * body is still converted to a string map inside emit.
     */
    public Observable<ApplyPickupOrderBo> applyPickupOrder(final ApplyPickupOrderBody body) {
        return createCustomObservable(Constants.buildCreateOrderUrl(), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().postMapAsync(url, StringUtils.toStringMap(body), observableOnSubscribe, ApplyPickupOrderBo.class);
            }
        });
    }

    /**
     * Five values go into buildApplySafeGuardUrl, with expressType as the only int. The request is
     * a GET emitting BaseYJBo, so every input travels in the URL.
     */
    public Observable<BaseYJBo> queryReturnInfo(String orderViewId,String warehouseTy,int expressType,String safeGuardId,String expressNo) {
        return createCustomObservable(Constants.buildApplySafeGuardUrl(orderViewId,warehouseTy,expressType,safeGuardId,expressNo), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseYJBo.class);
            }
        });
    }

    /**
     * The URL from buildCalcLogisticsCostUrl takes no arguments, so all input travels in the
     * LogisticsCostBody passed to postObjectAsync when a subscriber arrives.
     */
    public Observable<LogisticsCostResponse> getLogisticsCost(final LogisticsCostBody body) {
        final String url = Constants.buildCalcLogisticsCostUrl();
        return Observable.create(new ObservableOnSubscribe<LogisticsCostResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LogisticsCostResponse> observableOnSubscribe) {
                YJApiNetTools.getInstance().postObjectAsync(url, body, observableOnSubscribe, LogisticsCostResponse.class);
            }
        });
    }

    /**
     * Four ints go into buildCancelRefundUrl. The response is an ApplyAfterSaleResponse, the same
     * type submitApplyAfterSale emits, so both streams can feed one handler type.
     */
    public Observable<ApplyAfterSaleResponse> getAfterSaleApplyStatus(int itemOrderViewId, int warehouseType, int afterType, int special) {
        return createCustomObservable(Constants.buildCancelRefundUrl(itemOrderViewId, warehouseType, afterType, special), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, ApplyAfterSaleResponse.class);
            }
        });
    }

    /**
     * guardViewId is the only input; buildCancelSafeGuardUrl turns it into the URL for a GET whose
     * result is a BaseResponse.
     */
    public Observable<BaseResponse> cancelAfterSale(int guardViewId) {
        return createCustomObservable(Constants.buildCancelSafeGuardUrl(guardViewId), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseResponse.class);
            }
        });
    }

    /**
     * Three strings, the order view id, express order number and org id, go into their Constants
     * builder for a GET emitting BaseResponse.
     */
    public Observable<BaseResponse> submitReturnInfo(String orderViewId,String expressOrderNo,String orgId) {
        return createCustomObservable(Constants.buildCainiaoCancelOrderUrl(orderViewId,expressOrderNo,orgId), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseResponse.class);
            }
        });
    }

    /**
     * Here orderViewId is an int, while getPickupDetail takes it as a String. Callers must convert
     * the id to the type each method expects.
     */
    public Observable<BaseResponse> confirmAfterSale(int orderViewId) {
        return createCustomObservable(Constants.buildConfirmRefundUrl(orderViewId), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseResponse.class);
            }
        });
    }

    /**
     * Both guardViewId and guardStatus feed buildRefundDetailUrl, so the same guard id with a
     * different status gives a different URL and request.
     */
    public Observable<AfterSaleDetailBo> getAfterSaleDetail(int guardViewId, int guardStatus) {
        return createCustomObservable(Constants.buildRefundDetailUrl(guardViewId, guardStatus), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, AfterSaleDetailBo.class);
            }
        });
    }

    /**
     * Paging happens only through the URL. pageNo and pageSize go into buildRefundListUrl
     * alongside safeGuardType and refundOrderString, so each page needs a separate call.
     */
    public Observable<BaseAfterSalesBo> getAfterSalesList(int safeGuardType, String refundOrderString, int pageNo, int pageSize) {
        return createCustomObservable(Constants.buildRefundListUrl(safeGuardType, refundOrderString, pageNo, pageSize), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, BaseAfterSalesBo.class);
            }
        });
    }

    /**
     * Posts to buildRefundCommonViewUrl and emits ApplyAfterSaleDataBo. It takes the same
     * ApplyAfterSaleBody type as submitApplyAfterSale and getRefundAmount, so one instance can be
     * sent to all three endpoints.
     */
    public Observable<ApplyAfterSaleDataBo> submitAfterSaleData(final ApplyAfterSaleBody body){
        final String url = Constants.buildRefundCommonViewUrl();
        return Observable.create(new ObservableOnSubscribe<ApplyAfterSaleDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<ApplyAfterSaleDataBo> emitter) {
                YJApiNetTools.getInstance().postObjectAsync(url, body, emitter, ApplyAfterSaleDataBo.class);
            }
        });
    }

    /**
     * No-argument GET on buildContactUrl. It emits the same BaseDataBo type as queryBaseData and
     * queryAfterSaleData.
     */
    public Observable<com.obleto.prirarix.personalized.bo.BaseDataBo> getAfterSaleConfig() {
        return createCustomObservable(Constants.buildContactUrl(), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, com.obleto.prirarix.personalized.bo.BaseDataBo.class);
            }
        });
    }

    /**
     * itemId and sizeItem are both strings that go into buildItemAttrListUrl, and the result is an
     * ItemAttrResponse.
     */
    public Observable<ItemAttrResponse> getItemAttributes(String itemId, String sizeItem) {
        return createCustomObservable(Constants.buildItemAttrListUrl(itemId, sizeItem), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, ItemAttrResponse.class);
            }
        });
    }

    /**
     * Takes the order view id as a String and places it in its Constants builder's URL. It emits
     * PickupDetailRes.
     */
    public Observable<PickupDetailRes> getPickupDetail(String orderViewId) {
        return createCustomObservable(Constants.buildCainiaoOrderDetailUrl(orderViewId), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, PickupDetailRes.class);
            }
        });
    }

    /**
     * The map is read by buildTimeListUrl when this method runs, and the result is an immutable
     * String. Changes made to the map afterwards do not alter the request.
     */
    public Observable<PickupTimeBo> getPickupTimes(Map<String, String> map) {
        return createCustomObservable(Constants.buildTimeListUrl(map), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, PickupTimeBo.class);
            }
        });
    }

    /**
     * The two string ids go into buildRefundTipsUrl in the order orderViewId, then
     * item_order_view_id. Both are strings, so swapping them still compiles.
     */
    public Observable<PickupTipsBo> getPickupTips(String orderViewId, String item_order_view_id) {
        return createCustomObservable(Constants.buildRefundTipsUrl(orderViewId, item_order_view_id), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, PickupTipsBo.class);
            }
        });
    }

    /**
     * Posts the after-sale body to buildRefundCommonViewMoneyUrl and emits RefundAmountBo. As with
     * the other Observable.create posts, the body is read at subscription time.
     */
    public Observable<RefundAmountBo> getRefundAmount(final ApplyAfterSaleBody body){
        final String url = Constants.buildRefundCommonViewMoneyUrl();
        return Observable.create(new ObservableOnSubscribe<RefundAmountBo>() {
            @Override
            public void subscribe(ObservableEmitter<RefundAmountBo> emitter) {
                YJApiNetTools.getInstance().postObjectAsync(url, body, emitter, RefundAmountBo.class);
            }
        });
    }

    /**
     * Two ints, the safeguard view id and warehouse type, go into buildRefundReturnAddressUrl. The
     * result is an AfterSaleGetReturnAddressBo.
     */
    public Observable<AfterSaleGetReturnAddressBo> getReturnAddress(int safeGuardViewId, int warehouseType) {
        return createCustomObservable(Constants.buildRefundReturnAddressUrl(safeGuardViewId, warehouseType), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, AfterSaleGetReturnAddressBo.class);
            }
        });
    }

    /**
     * Emits the outer ReturnLogisticsBo for an int orderViewId, while getLogisticsInfo emits its
     * nested LogisticsInfo type for a refund id.
     */
    public Observable<ReturnLogisticsBo> getReturnLogistics(int orderViewId) {
        return createCustomObservable(Constants.buildCaiNiaoLogisticsDetailUrl(orderViewId), new OnObservable() {
            @Override
            public void emit(String url, ObservableEmitter observableOnSubscribe) {
                YJApiNetTools.getInstance().getAsync(url, observableOnSubscribe, ReturnLogisticsBo.class);
            }
        });
    }

    /**
     * trackingArray arrives already joined as one String and is passed unchanged, with
     * safeGuardStatus, to buildReturnProgressUrl. The URL is fixed here, and each subscription
     * repeats the GET.
     */
    public Observable<AfterSaleTrackBo> getAfterSaleTrack(String trackingArray,int safeGuardStatus){
        final String url = Constants.buildReturnProgressUrl(trackingArray,safeGuardStatus);
        return Observable.create(new ObservableOnSubscribe<AfterSaleTrackBo>() {
            @Override
            public void subscribe(ObservableEmitter<AfterSaleTrackBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AfterSaleTrackBo.class);
            }
        });
    }

}
