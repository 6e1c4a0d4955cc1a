/*
 * Forwards after-sale and customer-service requests to an order-module service object, through one
 * lazily created shared instance. The router resolves that object at /order/service on every call.
 * Each action method looks the service up, skips the call when the lookup yields null, and
 * otherwise passes its arguments straight through. No state is kept between calls.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.aserver.IOrderModelService;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;

import io.reactivex.rxjava3.functions.Consumer;

public class ACTOrderServiceLaunch {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile ACTOrderServiceLaunch instance;
    private ACTOrderServiceLaunch() {
    }

    /**
     * 单例
     *
     * @return ACTOrderServiceLaunch
     */
    public static ACTOrderServiceLaunch getInstance() {
        if (instance == null) {
            synchronized (ACTOrderServiceLaunch.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new ACTOrderServiceLaunch();
                }
            }
        }
        return instance;
    }

    public void openOrderService(Context context, String oid, String subOid, String returnSkuId, int returnType, String refundAmount, int operate) {
        // Looked up on every call rather than cached, so each request goes to whatever provider
        // the router returns at that moment.
        IOrderModelService orderModelService = (IOrderModelService) ARouter.getInstance()
                .build("/order/service")
                .navigation();
        // A null lookup means no compensation flow starts; the arguments are passed on unchanged
        // otherwise.
        if (orderModelService != null) {
            orderModelService.applyCompensate(context, oid, subOid, returnSkuId, returnType, refundAmount, operate);
        }
    }

    public void openServiceHome(Context context) {
        IOrderModelService orderModelService = (IOrderModelService) ARouter.getInstance()
                .build("/order/service")
                .navigation();
        if (orderModelService != null) {
            orderModelService.openAfterSaleGuide(context);
        }
    }

    public void loadOrderCount(Context context, boolean isShowLoading, Consumer<Long> subscriber){
        IOrderModelService orderModelService = (IOrderModelService) ARouter.getInstance()
                .build("/order/service")
                .navigation();
        if (orderModelService != null) {
            // Delegates to fetchServerTime on the service, passing the loading flag and the
            // Consumer that receives the Long value.
            orderModelService.fetchServerTime(context, isShowLoading, subscriber);
        }
    }

    /**
     * 申请售后
     * @param topAty
     * @param afterSaleParam
     */
    public void applyAfterSale(@NonNull Activity topAty, @NonNull ApplyAfterSaleParam afterSaleParam) {
        IOrderModelService orderModelService = (IOrderModelService) ARouter.getInstance()
                .build("/order/service")
                .navigation();
        if (orderModelService != null) {
            // Both arguments are non-null by contract and are passed unchanged to
            // openAfterSaleApply.
            orderModelService.openAfterSaleApply(topAty,afterSaleParam);
        }
    }

    public void openServiceDefault(Context context) {
        // Opens customer service with no order or sub-order id, a return-goods type of 0 and a
        // czfrom of 3.
        openServiceWithParams(context, null, null, 0, 3);
    }

    /**
     * 打开售后服务
     * @param reqReturnGoodsType 售后工单类型
     */
    public void openServiceWithParams(Context context, String oid, String subOid, int reqReturnGoodsType, int czfrom) {

        IOrderModelService orderModelService = (IOrderModelService) ARouter.getInstance()
                .build("/order/service")
                .navigation();
        if (orderModelService != null) {
            // The service receives every argument unchanged, including nulls for oid and subOid.
            orderModelService.openCustomerService(context, oid, subOid, reqReturnGoodsType,czfrom);
        }
    }



}
