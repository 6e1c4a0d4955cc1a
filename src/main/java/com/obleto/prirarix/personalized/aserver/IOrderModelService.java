package com.obleto.prirarix.personalized.aserver;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Order-module calls exposed as an ARouter provider.
 */
public interface IOrderModelService extends IProvider {
    void openOrderList(Context context);

    /**
     * The count is delivered asynchronously as a Long through an RxJava Consumer.
     */
    void loadOrderCount(Context context, boolean toPush, Consumer<Long> consumer);

    /**
     * param is annotated non-null and must always be supplied.
     */
    void applyAfterSale(Context context, @NonNull ApplyAfterSaleParam param);

    void openAfterSaleDetail(Context context, String orderNo, String orderId, int step, int mainDetailId);

    void openRefundDetail(Context context, String orderId, String time, String labelFrom, int state, String refundReason, int Tag);
}
