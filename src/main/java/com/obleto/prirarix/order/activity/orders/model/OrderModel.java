/*
 * Builds order-related network calls as RxJava Observables. Each method fixes its URL, and for
 * POST calls a parameter map, when the method is called. The Observable it returns is made with
 * Observable.create and sends nothing until subscribed. On subscription it hands its emitter to
 * the YJApiNetTools singleton: getAsync for GETs, postMapAsync for map POSTs, together with the
 * class the reply is parsed into. Because the URL and map are captured, each new subscription
 * calls the network method again with the same values. Only urgeWorkOrder, submitWorkOrder and
 * confirmWorkOrder apply RxThreadUtil.applySchedulers themselves; for the rest the caller chooses
 * the threads.
 */
package com.obleto.prirarix.order.activity.orders.model;

import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.order.entity.ChangedOrderBo;
import com.obleto.prirarix.order.entity.CommentLabelBo;
import com.obleto.prirarix.order.entity.CommentSubmitResponse;
import com.obleto.prirarix.order.entity.GetHwgOrderListResponse;
import com.obleto.prirarix.order.entity.OrderComHaveRated;
import com.obleto.prirarix.order.entity.OrderCommentBo;
import com.obleto.prirarix.order.entity.OrderCommentStar;
import com.obleto.prirarix.order.entity.OrderCommentTabBo;
import com.obleto.prirarix.order.entity.OrderShareBo;
import com.obleto.prirarix.order.entity.ReqularPurchaseBo;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.order.entity.TrainOrderBo;
import com.obleto.prirarix.order.entity.UnSignNumBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.personalized.bo.OrderConfigBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields, so one instance can serve many calls; per-request state lives only in the
 * locals each returned Observable captures.
 */
public class OrderModel extends BaseYJModel {

    public Observable<BaseDataBo> getBaseData(){

        // The URL comes from BaseYJConstants.nowTimeUrl, not Constants, and is fixed at call time;
        // resubscribing the result reuses it rather than asking again.
        final String apiUrl = BaseYJConstants.nowTimeUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) {
                // The emitter is passed on untouched and nothing here emits on it, so subscribers
                // see only what getAsync delivers.
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseDataBo.class);
            }
        });
    }

    public Observable<ShareOrderBo> getShareOrder(String apiPageParam){

        // The caller supplies the full URL and it is used unchanged, so any page or query
        // parameters must already be in it.
        final String apiUrl = apiPageParam;
        return Observable.create(new ObservableOnSubscribe<ShareOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ShareOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, ShareOrderBo.class);
            }
        });
    }

    public Observable<OrderShareBo> getOrderShare(String orderId){

        // The URL comes from Constants.buildShareLuckyBagUrl(orderId), and the reply is parsed as
        // OrderShareBo, a different type from the ShareOrderBo of getShareOrder.
        final String apiUrl = Constants.buildShareLuckyBagUrl(orderId);
        return Observable.create(new ObservableOnSubscribe<OrderShareBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderShareBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, OrderShareBo.class);
            }
        });
    }

    public Observable<OrderCommentBo> getOrderComment(String commentUrl){

        // Like getShareOrder, this takes a ready-made URL and requests it as given.
        final String apiUrl =commentUrl;
        return Observable.create(new ObservableOnSubscribe<OrderCommentBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderCommentBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, OrderCommentBo.class);
            }
        });
    }

    public Observable<BaseDataBo> getDefaultBaseData(){

        // Yields the same BaseDataBo type as getBaseData but from a different endpoint,
        // Constants.buildHgAuthSwitchUrl.
        final String apiUrl = Constants.buildHgAuthSwitchUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseDataBo.class);
            }
        });
    }

    public Observable<UnSignNumBo> getUnSignNum(String orderCode){

        // orderCode is used only to build the URL; no request happens until a subscriber arrives.
        final String apiUrl = Constants.buildUnSignNumUrl(orderCode);
        return Observable.create(new ObservableOnSubscribe<UnSignNumBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UnSignNumBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, UnSignNumBo.class);
            }
        });
    }

    public Observable<ChangedOrderBo> getChangedOrders(){

        // Takes no arguments. The endpoint is Constants.buildCommentTipsUrl, and its reply is
        // parsed as ChangedOrderBo, the same type getChangedOrder fetches from another URL.
        final String apiUrl = Constants.buildCommentTipsUrl();
        return Observable.create(new ObservableOnSubscribe<ChangedOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChangedOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, ChangedOrderBo.class);
            }
        });
    }

    public Observable<CommentLabelBo> getCommentLabels(String itemId){

        // itemId goes into Constants.buildItemLabelListUrl, and the reply is read as
        // CommentLabelBo.
        final String apiUrl = Constants.buildItemLabelListUrl(itemId);
        return Observable.create(new ObservableOnSubscribe<CommentLabelBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CommentLabelBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, CommentLabelBo.class);
            }
        });
    }

    public Observable<ReqularPurchaseBo> getRegularPurchase(){

        // Takes no arguments. The URL comes from Constants.buildRegularPurchaseEntranceUrl, and
        // the reply is parsed as ReqularPurchaseBo.
        final String apiUrl = Constants.buildRegularPurchaseEntranceUrl();
        return Observable.create(new ObservableOnSubscribe<ReqularPurchaseBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ReqularPurchaseBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, ReqularPurchaseBo.class);
            }
        });
    }

    public Observable<OrderCommentTabBo> getCommentTabs(String extCodes){

        // extCodes goes to BaseYJConstants.waitCommentCountUrl. This and getBaseData are the two
        // methods here that build through BaseYJConstants rather than Constants.
        final String apiUrl = BaseYJConstants.waitCommentCountUrl(extCodes);
        return Observable.create(new ObservableOnSubscribe<OrderCommentTabBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderCommentTabBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, OrderCommentTabBo.class);
            }
        });
    }

    public Observable<BaseYJBo> searchOrders(String commentType, String standardSearch,
                                             String doneCode,long lastOrderId, int pageNum, int pageSize){

        // All six arguments are handed to Constants.buildLogisticsKfCommentUrl in their received
        // order, so reordering parameters here changes the request; the reply is read only as the
        // base BaseYJBo type.
        final String apiUrl = Constants.buildLogisticsKfCommentUrl(commentType,standardSearch,doneCode,lastOrderId,pageNum,pageSize);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<TrainOrderBo> getTrainOrders(int index, int per,int status,
                                                   String startOrderTime, String endOrderTime,String goodName){

        // The three ints and three strings all feed Constants.buildTrainOrderListUrl in the order
        // received, and the reply is parsed as TrainOrderBo.
        final String apiUrl = Constants.buildTrainOrderListUrl(index,per,status,startOrderTime,endOrderTime,goodName);
        return Observable.create(new ObservableOnSubscribe<TrainOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<TrainOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, TrainOrderBo.class);
            }
        });
    }

    /**
    * 功能描述 按订单查询订单分页
    **/
    public Observable<TrainOrderBo> getTrainOrderList(String orderCode,int index,String phone){

        // Returns the same TrainOrderBo as getTrainOrders, but the query is keyed by orderCode and
        // phone with only a page index.
        final String apiUrl = Constants.buildColdTrainOrderByOrderUrl(orderCode,index,phone);
        return Observable.create(new ObservableOnSubscribe<TrainOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<TrainOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, TrainOrderBo.class);
            }
        });
    }

    /**
     * 功能描述 淘客 工单工单任务催单
     **/
    public Observable<BaseYJBo> urgeWorkOrder(String woTaskId, String workOrderCode,String remark, String urgePictures){

        // The URL is built eagerly at call time, as in the GET methods, but this method posts a
        // body map.
        final String apiUrl = Constants.buildWorkOrderTaskUrgeUrl();
        // The map is created once and captured, so every subscription posts the same entries.
        // woTaskId and workOrderCode are put even when null or empty, which HashMap allows.
        final Map<String, String> params =new HashMap<>(16);
        params.put("woTaskId", woTaskId);
        params.put("workOrderCode", workOrderCode);
        // remark and urgePictures are optional: each is left out of the body when isNotEmptyObject
        // is false, so an empty remark and no pictures send only the two ids.
        if (StringUtils.isNotEmptyObject(remark)) {
            params.put("remark", remark);
        }

        if (StringUtils.isNotEmptyObject(urgePictures)) {
            params.put("urgePictures", urgePictures);
        }

        // compose(RxThreadUtil.applySchedulers()) is applied before returning, so callers get this
        // Observable with threading already set, unlike the plain GETs in this class.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(apiUrl,params, emitter, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    public Observable<BaseYJBo> fetchOrderAction(String orderId) {
        // Requests Constants.buildAddItemsToCartUrl(orderId) and reads the reply only as BaseYJBo.
        final String apiUrl = Constants.buildAddItemsToCartUrl(orderId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<BaseYJBo> submitWorkOrder(String woCode,String woPictures, String woRemark) {

        // Posts to Constants.buildCancelWorkOrderUrl. woCode is always in the map; woPictures and
        // woRemark are added only when isNotEmptyObject accepts them.
        final String apiUrl = Constants.buildCancelWorkOrderUrl();
        final Map<String, String> params =new HashMap<>(16);
        params.put("woCode", woCode);
        if (StringUtils.isNotEmptyObject(woPictures)) {
            params.put("woPictures", woPictures);
        }
        if (StringUtils.isNotEmptyObject(woRemark)) {
            params.put("woRemark", woRemark);
        }

        // Threading is applied through RxThreadUtil.applySchedulers, as in urgeWorkOrder and
        // confirmWorkOrder.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(apiUrl,params, emitter, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    public Observable<ChangedOrderBo> getChangedOrder(String orderCode){

        // Builds the URL with Constants.buildChangeOrderPayInfoUrl(orderCode); getChangedOrders
        // gets the same ChangedOrderBo type from the comment-tips endpoint instead.
        final String apiUrl = Constants.buildChangeOrderPayInfoUrl(orderCode);
        return Observable.create(new ObservableOnSubscribe<ChangedOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChangedOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, ChangedOrderBo.class);
            }
        });
    }


    public Observable<BaseYJBo> queryOrderStatus(String operId, String orderCode, int commentType){

        // operId, orderCode and the int commentType feed Constants.buildCheckWaitCommentUrl, and
        // the reply is parsed only as the base BaseYJBo type.
        final String apiUrl = Constants.buildCheckWaitCommentUrl(operId,orderCode,commentType);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseYJBo.class);
            }
        });

    }

    public Observable<BaseYJBo> getOrderDetail(String orderCode) {
        // The URL comes from Constants.buildUpdateOrderMaskUrl(orderCode), and the reply is parsed
        // only as BaseYJBo, not as a richer detail type.
        final String apiUrl = Constants.buildUpdateOrderMaskUrl(orderCode);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<BaseYJBo> confirmWorkOrder(String woCode) {
        // Posts a one-entry map holding woCode to Constants.buildDisappearedWorkOrderUrl; woCode
        // is put even when it is null.
        final String apiUrl = Constants.buildDisappearedWorkOrderUrl();
        final Map<String, String> params =new HashMap<>(16);
        params.put("woCode", woCode);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(apiUrl,params, emitter, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    public Observable<GetHwgOrderListResponse> getHwgOrderList(String orderId) {
        // orderId goes to Constants.buildParentOrderUrl, and the reply is parsed as
        // GetHwgOrderListResponse.
        final String apiUrl = Constants.buildParentOrderUrl(orderId);
        return Observable.create(new ObservableOnSubscribe<GetHwgOrderListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GetHwgOrderListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, GetHwgOrderListResponse.class);
            }
        });

    }

    public Observable<BuyAgainBo> getBuyAgain(String id, int type) {
        // id and the int type both go into Constants.buildItemRebuyInfoUrl; the reply is parsed as
        // BuyAgainBo.
        final String apiUrl = Constants.buildItemRebuyInfoUrl(id,type);
        return Observable.create(new ObservableOnSubscribe<BuyAgainBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BuyAgainBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BuyAgainBo.class);
            }
        });
    }

    public Observable<GetOrderListResponse> getOrderList(String key) {
        // key is passed to Constants.buildSearchOrderUrl. getOrderListByUrl returns the same
        // GetOrderListResponse for a URL the caller builds.
        final String apiUrl = Constants.buildSearchOrderUrl(key);

        return Observable.create(new ObservableOnSubscribe<GetOrderListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GetOrderListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, GetOrderListResponse.class);
            }
        });
    }

    public Observable<EarnestManageBo> getEarnestManage( ) {
        // Takes no arguments. The URL from Constants.getPreSaleOrderCountUrl is requested, and the
        // reply is parsed as EarnestManageBo.
        final String apiUrl = Constants.getPreSaleOrderCountUrl();

        return Observable.create(new ObservableOnSubscribe<EarnestManageBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<EarnestManageBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, EarnestManageBo.class);
            }
        });
    }

    public Observable<OrderConfigBo> getOrderConfig() {
        // Takes no arguments. The reply from Constants.buildPropertyConfigUrl is parsed as
        // OrderConfigBo.
        final String apiUrl = Constants.buildPropertyConfigUrl();

        return Observable.create(new ObservableOnSubscribe<OrderConfigBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderConfigBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, OrderConfigBo.class);
            }
        });
    }

    /**
     * 描述 问大家 根据订单分页查询
     */
    public Observable<TrainOrderBo> getTrainOrderByStatus(String orderCode,int index,int status){

        // orderCode, the page index and status go to Constants.buildTrainOrderListByUserUrl. The
        // reply shares the TrainOrderBo type with the other three train-order queries.
        final String apiUrl = Constants.buildTrainOrderListByUserUrl(orderCode,index,status);
        return Observable.create(new ObservableOnSubscribe<TrainOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<TrainOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, TrainOrderBo.class);
            }
        });
    }


    /**
     * 电话查询订单根据条件筛选
     */
    public Observable<TrainOrderBo> getTrainOrderFiltered(String phone, int index, int filterType){

        // phone, index and the int filterType are handed to Constants.buildColdTrainOrderPageUrl
        // in that order.
        final String apiUrl = Constants.buildColdTrainOrderPageUrl(phone,index,filterType);
        return Observable.create(new ObservableOnSubscribe<TrainOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<TrainOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, TrainOrderBo.class);
            }
        });
    }


    /**
     * 描述 处理工单
     */
    public Observable<BaseYJBo> submitWorkOrderTask(String woTaskId,String workOrderCode,String remark, String urgePictures){

        // Takes the same arguments as urgeWorkOrder but posts to Constants.buildHandleTaskUrl
        // under other keys: woTaskId is sent as woTaskCode, workOrderCode as woCode and
        // urgePictures as woPictures.
        final String apiUrl = Constants.buildHandleTaskUrl();

        final Map<String, String> params =new HashMap<>(16);
        params.put("woTaskCode", woTaskId);
        params.put("woCode", workOrderCode);
        if (StringUtils.isNotEmptyObject(remark)) {
            params.put("remark", remark);
        }

        if (StringUtils.isNotEmptyObject(urgePictures)) {
            params.put("woPictures", urgePictures);
        }

        // Unlike urgeWorkOrder, this method composes no RxThreadUtil.applySchedulers, so the
        // subscriber's threads apply.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(apiUrl,params, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<BaseDataBo> getBaseDataInfo(){

        // Another BaseDataBo source, this one from Constants.buildHgAuthFailOrderCheckUrl.
        final String apiUrl = Constants.buildHgAuthFailOrderCheckUrl();
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseDataBo.class);
            }
        });
    }

    /**
     * 获取商品评分详情
     */
    public Observable<OrderCommentStar> getCommentStar(){

        // Takes no arguments. The reply from Constants.buildAllStarDetailsUrl is parsed as
        // OrderCommentStar.
        final String apiUrl = Constants.buildAllStarDetailsUrl();
        return Observable.create(new ObservableOnSubscribe<OrderCommentStar>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderCommentStar> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, OrderCommentStar.class);
            }
        });
    }

    /**
     * 提交评论
     */
    public  Observable<CommentSubmitResponse> submitComment(String entityId, String picIds, String commentContentIds, int score, String buyAgain,
                                                                                             String  secend, String orderCode,
                                                                                             String ordInfoCode, int serviceScore, int deliverySpeedScore, String videoPic,
                                                                                             String videoInfo, int leaveCommentType, String tips, String labelItems,
                                                                                             String source, String subOrderId,
                                                                                             String showFrame,String commentEntranceSource, boolean isShow){

        final String apiUrl = Constants.buildInsertItemCommentUrl();
        // The device id is generated once, when submitComment is called, and every subscription of
        // the returned Observable reuses it.
        final String deviceNumber = YJUniconDeviceID.generateUniqueDeviceId();
        // Several parameters are sent under other keys: entityId as itemId, picIds as
        // itemCommentContentTypeIds, buyAgain as commentRemark, secend as commentImg, orderCode as
        // barcode, ordInfoCode as orderId, videoPic as videoAddress, videoInfo as coverImage and
        // source as commentStatus.
        final Map<String, String> map = new HashMap<>(16);
        map.put("itemId", entityId);
        map.put("itemCommentContentTypeIds", picIds);
        map.put("commentContentIds", commentContentIds);
        // Ints become strings by concatenation, so a score of 5 is sent as "5" and 0 as "0"; these
        // keys are always present.
        map.put("score", score +"");
        map.put("commentRemark", buyAgain);
        map.put("commentImg", secend);
        map.put("barcode", orderCode);
        map.put("orderId", ordInfoCode);
        map.put("serviceScore", serviceScore +"");
        // deliverySpeedScore is sent under logisticsScore, while serviceScore keeps its own name.
        map.put("logisticsScore", deliverySpeedScore +"");
        map.put("videoAddress", videoPic);
        map.put("coverImage", videoInfo);
        map.put("commentType", leaveCommentType +"");
        map.put("sellAdvice", tips);
        map.put("labels", labelItems);
        map.put("commentStatus", source);
        map.put("subOrderId", subOrderId);
        map.put("deviceNumber", deviceNumber);

        // showFrame and commentEntranceSource are added only when isNotEmptyObject accepts them.
        // Every other field is always present, including null ones.
        if (StringUtils.isNotEmptyObject(showFrame)) {
            map.put("showFrame", showFrame);
        }

        if (StringUtils.isNotEmptyObject(commentEntranceSource)) {
            map.put("commentEntranceSource", commentEntranceSource);
        }

        // isShow is encoded as a flag, so true sends "1" and false sends "0", and the key is never
        // missing.
        map.put("tickOpenHeadImg", isShow ?"1":"0");
        // No scheduler is composed here, so the caller picks the threads.
        return Observable.create(new ObservableOnSubscribe<CommentSubmitResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CommentSubmitResponse> emitter) {
                YJApiNetTools.getInstance().postMapAsync(apiUrl,map, emitter, CommentSubmitResponse.class);
            }
        });
    }

    /***
     * 获取订单中惦履状态值
     */
    public Observable<OrderComHaveRated> getCommentHaveRated(String operId, String orderCode, String itemId,int commentType, String commentUrl ) {
        // commentUrl is one of five inputs to Constants.buildOrderItemCommentDetailUrl, not the
        // request URL itself; getOrderComment, by contrast, requests its commentUrl directly.
        final String apiUrl = Constants.buildOrderItemCommentDetailUrl(operId,orderCode, itemId, commentType,commentUrl);
        return Observable.create(new ObservableOnSubscribe<OrderComHaveRated>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderComHaveRated> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, OrderComHaveRated.class);
            }
        });
    }

    /**
     * 获取订单列表
     */

    public Observable<GetOrderListResponse> getOrderListByUrl(String apiUrl) {
        // The apiUrl parameter is used unchanged. It is never reassigned, which lets the inner
        // subscribe method read it.
        return Observable.create(new ObservableOnSubscribe<GetOrderListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GetOrderListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, GetOrderListResponse.class);
            }
        });
    }

    public Observable<BaseDataBo> getBaseDataByCode(String orderId) {
        // orderId goes to Constants.buildReminderOrderActionUrl, and the reply is parsed as
        // BaseDataBo.
        final String apiUrl = Constants.buildReminderOrderActionUrl(orderId);
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(apiUrl, emitter, BaseDataBo.class);
            }
        });
    }

}
