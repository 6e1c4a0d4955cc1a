/*
 * Issues order-related network requests and hands the results to caller-supplied callbacks. Each
 * request builds a URL from Constants, wraps a YJApiNetTools call in an Observable, runs it on
 * Schedulers.io() and delivers results on the Android main thread, so callbacks may touch views.
 * The detail and list requests go through BaseJsonSubscriber, which gives doNext a JSONObject. The
 * activity and line count are shared with the numbered helper classes through static accessors.
 */
package com.obleto.prirarix.order.activity.orders;

import android.app.Activity;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJToast;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.activity.listner.PaseToJsonLitener;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.BaseResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 订单数据相关的内容
 *  */
public class OrderOldModel {

    /**
     * 收起状态下显示的行数,初始化1行
     */
    public int lineCount = 1;
    /**
     * activity
     */
    public Activity activity;
    /**
     * loading对话框
     */
    public LoadingDialog loadingDialog;

    /**
     * A null activity leaves loadingDialog null, and the error toasts below then get a null
     * activity.
     */
    public OrderOldModel(Activity activity) {
        this.activity = activity;

        if (activity != null) {
            loadingDialog = new LoadingDialog(activity);
        }
    }

    /**
     * Static accessor used by the expand/collapse click helper to size the collapsed panel.
     */
    public static int getLineCount(OrderOldModel model) {
        return model.lineCount;
    }

    /**
     * Static accessor the address-save subscriber uses to get a context for its toasts.
     */
    public static Activity getActivity(OrderOldModel model) {
        return model.activity;
    }

    /**
     * Receives the parsed body as a BaseYJBo on success, or the server's code and message on
     * failure.
     */
    public interface OrderCallback {
        void onSuccess(BaseYJBo baseYJBo);
        void onFailed(int code, String msg);
    }

    public interface OrderEntranceCallback{
        void onSuccess(BaseResponse response);
        void onFailure();
    }

    /**
     * Requests entrance data for orderId. The request runs on Schedulers.io() and results arrive on
     * the main thread. onFailure carries no code or message.
     */
    public void requestOrderEntrance(String orderId, final OrderEntranceCallback callback){
        final String url = Constants.buildEntranceUrl(orderId);
        Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseResponse>() {
                @Override
                public void doNext(BaseResponse data) {
                    callback.onSuccess(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    if(null != callback){
                        callback.onFailure();
                    }
                }
        });
    }

    /**
     * Fetches the raw string from the send-back-info URL for orderId; BaseJsonSubscriber turns it
     * into a JSONObject before doNext runs.
     */
    public void requestOrderDetail(int orderId, final PaseToJsonLitener listener){
        final String url = Constants.buildSendBackInfoUrl(orderId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject data) {
                if(null != listener){
                    listener.onParsed(data);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                // The toast is shown even when listener is null; only the listener calls are
                // guarded.
                CommonTools.showToastMessage(activity, msg);
                if(null != listener){
                    listener.onParseFailed();
                }
            }
        });
    }

    /**
     * Unlike the other requests, this one returns early when the built URL is empty.
     */
    public void requestOrderList(int orderId, String orderFilterType, String orderFilterStr, boolean orderSureFilter, final PaseToJsonLitener listener) {

        // The boolean filter travels in the URL as 1 for true and 0 for false.
        final String url = Constants.buildUpdateSendBackInfoUrl(orderId, orderFilterType,
                orderFilterStr, orderSureFilter ? 1 : 0);

        // On an empty URL nothing is sent and the listener receives neither onParsed nor
        // onParseFailed.
        if (StringUtils.isNullOrEmpty(url))
            return;

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject data) {
                        if(null != listener){
                            listener.onParsed(data);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // Errors here use YJToast rather than CommonTools, and the toast is built
                        // whether or not a listener is present.
                        new YJToast.Build(activity).setMessage(msg).create().show();
                        if(null != listener){
                            listener.onParseFailed();
                        }
                    }
                });
    }
}
