/*
 * Fetches the coupons an order earns and shows them in a confirmation dialog, reporting each stage
 * to a caller-supplied Function1. `showRewards` stores the callback and starts `fetchRewards`,
 * which loads CouponRewardListBo on the io scheduler and handles the result on the main thread.
 * The callback receives 0 once a non-empty list is bound, -1 for an empty list, an API error or a
 * stream failure, and 1 when the user leaves through confirm, close or Back. Showing the dialog is
 * left to the caller.
 */
package com.obleto.prirarix.market.activity.coupon.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.coupon.adapter.CouponOrderAdapter;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.CouponRewardListBo;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * @desc 发放确认领券弹框
 */
public class CouponOrderDialog extends BaseDialog {
    public RecyclerView recyclerView;
    public CouponOrderAdapter adapter;//领券确认适配器
    public List<CouponRewardListBo.DataBean.DataChildBo> rewardList;
    public ImageView confirmButton;
    public ImageView closeButton;
    /**
     * The callback stays null until `showRewards` runs, so every invocation checks it first.
     */
    public Function1 callback = null;
    public Context context;

    public CouponOrderDialog(@NonNull Context context) {
        super(context, com.prirarix.yunjicore.R.style.yj_dialog);
        this.context = context;

        setContentView(R.layout.yj_market_coupon_order_dialog);
        // The views are looked up after `setContentView`, because they come from that layout.
        confirmButton = findViewById(R.id.coupon_order_contrim_btn);
        recyclerView = findViewById(R.id.coupon_order_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        closeButton = findViewById(R.id.iv_close);

        // Confirm and close behave the same way: invoke(1), send the report event, then dismiss.
        // Anything the callback or the reporting throws is caught and printed, so dismiss still
        // runs, but a throwing callback skips the report.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    try {
                        callback.invoke(1);
                        YjReportEvent.others().withPageId("10265").withPointId("27501").send();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    try {
                        callback.invoke(1);
                        YjReportEvent.others().withPageId("10265").withPointId("27501").send();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * 创建领券弹框
     *
     * @param orderId  订单id
     * @param callback 回调
     */
    public void showRewards(String orderId, Function1 callback) {
        // The callback is stored before the fetch starts, so the asynchronous result can reach it.
        this.callback = callback;
        fetchRewards(orderId);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back reports 1 and dismisses without a tracking event, and returns true to consume the
        // key. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null) {
                try {
                    callback.invoke(1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取领券列表信息
     *
     * @param orderId 订单id
     */
    public void fetchRewards(String orderId) {
        final String url = Constants.fullReturnRewardUrl(orderId);
        Observable.create(new ObservableOnSubscribe<CouponRewardListBo>() {
            @Override
            public void subscribe(ObservableEmitter<CouponRewardListBo> emitter) throws Throwable {
                // `getAsync` is given the emitter and delivers the response into this stream.
                YJApiNetTools.getInstance().getAsync(url, emitter, CouponRewardListBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<CouponRewardListBo>() {
            @Override
            public void doNext(CouponRewardListBo bo) {
                if (bo != null && bo.data != null && CollectionUtils.isNotEmpty(bo.data.couponRewardList)) {
                    // The first non-empty result builds the adapter around the response's own
                    // list. The adapter's Function0 lets an item close this dialog.
                    if (adapter == null) {//初始化
                        rewardList = bo.data.couponRewardList;
                        adapter = new CouponOrderAdapter(context, R.layout.yj_market_coupon_order_listchild, rewardList, new Function0<Object>() {
                            @Override
                            public Object invoke() {
                                dismiss();
                                return null;
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {//刷新
                        // Later results reuse the list object the adapter holds. It is cleared and
                        // refilled in place, then the adapter is notified.
                        rewardList.clear();
                        rewardList.addAll(bo.data.couponRewardList);
                        adapter.notifyDataSetChanged();
                    }

                    // 0 is reported only after the list is bound, so the caller can show the
                    // dialog with content in place.
                    if (callback != null) {
                        callback.invoke(0);
                    }
                } else {
                    // A null body, null data or an empty reward list all report -1.
                    if (callback != null) {
                        callback.invoke(-1);
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.invoke(-1);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.invoke(-1);
                }
            }
        });
    }
}
