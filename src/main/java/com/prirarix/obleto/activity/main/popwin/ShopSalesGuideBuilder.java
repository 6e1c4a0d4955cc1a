/*
 * Decides whether to show a first-order or top-five sales guide dialog as one step of a popup
 * queue, and fills the dialog from the order info passed to the constructor. When the data
 * qualifies, the dialog is built and shown, and the queue advances only when it is dismissed;
 * otherwise the queue advances at once.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.FirstOrderInfoBo;
import com.prirarix.obleto.view.ShopSalesGuideDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Description:首单/TOP5引导弹窗
 */
public class ShopSalesGuideBuilder implements PopWinBuilder<Object> {

    public Activity activity;
    public FirstOrderInfoBo orderInfo;

    public ShopSalesGuideBuilder(Activity activity, FirstOrderInfoBo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void build2(@Nullable Object data, @NonNull PopChain chain) {
        // All of these checks must pass: data present, isAfter and isShow true, and an order
        // number of at most 5. For example, an order number of 6 skips the dialog and goes
        // straight to chain.next().
        if (orderInfo != null && orderInfo.getData() != null &&
                orderInfo.getData().isAfter() && orderInfo.getData().isShow() && orderInfo.getData().getOrderNum() <= 5) {
            ShopSalesGuideDialog.Builder builder = new ShopSalesGuideDialog.Builder(activity);
            if (orderInfo.isFirstOrder()) {
                //首单弹窗
                builder.setCountText(activity.getString(R.string.sell_first_dialog_hint));
            } else {
                //TOP5弹窗
                if (orderInfo.isTopN(5, true)) {
                    builder.setCountText(String.format(activity.getString(R.string.sell_goods_dialog_hint), orderInfo.getData().getItemNum()));
                }
            }
            if (!TextUtils.isEmpty(orderInfo.getData().getMoney())) {
                // The money string is shown with the yuan unit appended, so "12.5" becomes
                // "12.5元".
                builder.setPriceText(orderInfo.getData().getMoney() + "元");
            }
            if (!TextUtils.isEmpty(orderInfo.getData().getItemName())) {
                builder.setDesText(orderInfo.getData().getItemName());
            }
            builder.setImage(orderInfo.getData().getItemUrl(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Tapping the image opens the order list route with request code 10014, so the
                    // activity's result handler receives that code.
                    ARouter.getInstance().build(
                            "/order/orderlist").navigation(activity, 10014);
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                // Advancing the chain on dismissal, not after show(), keeps the next queued popup
                // waiting until this dialog closes.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    chain.next();
                }
            });

            Dialog dialog = builder.create();
            // The dialog is not cancelable, so the back key and outside touches do not close it.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            chain.next();
        }
    }
}
