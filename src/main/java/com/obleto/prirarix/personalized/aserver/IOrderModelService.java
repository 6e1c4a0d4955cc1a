/*
 * Declares an ARouter provider contract for after-sale and customer-service screens, compensation
 * requests and fetching the server time. The server time is the only value handed back, and it
 * arrives through a Consumer rather than a return value.
 */
package com.obleto.prirarix.personalized.aserver;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;

import io.reactivex.rxjava3.functions.Consumer;

public interface IOrderModelService extends IProvider {
    void openAfterSaleGuide(Context context);

    /**
     * The server time is delivered asynchronously as a Long through an RxJava Consumer.
     */
    void fetchServerTime(Context context, boolean toPush, Consumer<Long> consumer);

    /**
     * The parameter object is marked non-null, so callers must build an ApplyAfterSaleParam before
     * opening the screen.
     */
    void openAfterSaleApply(Context context, @NonNull ApplyAfterSaleParam param);

    void openCustomerService(Context context, String orderNo, String orderId, int step, int mainDetailId);

    /**
     * The order, time, source label and reason all travel as strings, while state and Tag are int
     * codes.
     */
    void applyCompensate(Context context, String orderId, String time, String labelFrom, int state, String refundReason, int Tag);
}
