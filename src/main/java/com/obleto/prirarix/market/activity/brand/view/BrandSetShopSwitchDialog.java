/*
 * A Builder holds the state and two listeners until create() runs. create() reads them once,
 * inflates the dialog layout, picks the message text from the state, and wires the confirm and
 * cancel buttons. Neither click handler dismisses the dialog itself, so closing it is left to the
 * listeners.
 */
package com.obleto.prirarix.market.activity.brand.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.listener.OnDialogSwitchListener;

/**
 * 设置店铺首页的确认框: asks whether the brand counter becomes the shop's home page (stored state 3,
 * or none yet) or stops being it (state 2); confirm calls the switch listener, cancel the cancel
 * listener. Written from BrandPopWindow, its one caller.
 */
public class BrandSetShopSwitchDialog extends Dialog {

    public BrandSetShopSwitchDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * This stays 0 until setSwitchListener runs. Only the value 2 picks the cancel message, so
         * 0, 3 or any other value shows the set-homepage text.
         */
        private int switchState;
        private OnDialogSwitchListener switchListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSwitchListener(int switchState, OnDialogSwitchListener listener) {
            this.switchState = switchState;
            this.switchListener = listener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public BrandSetShopSwitchDialog create() {
            // Each call builds a new dialog from whatever the builder holds at that moment.
            final BrandSetShopSwitchDialog dialog = new BrandSetShopSwitchDialog(activity);
            // The content view has to be set before the findViewById calls below, which would
            // otherwise find nothing.
            dialog.setContentView(R.layout.yj_market_dialog_brand_switch);
            ((TextView) dialog.findViewById(R.id.tv_brand_switch_msg)).setText(switchState == 2
                    ? R.string.yj_market_brandmain_cancel_set_shop_homepage : R.string.yj_market_brandmain_set_shop_homepage);
            // The switch listener is not handed the dialog, so confirm leaves the dialog open
            // unless the listener closes it some other way.
            dialog.findViewById(R.id.tv_brand_switch_confirm).setOnClickListener(v -> {
                if (switchListener != null) {
                    switchListener.onSwitch();
                }
            });
            // Cancel passes the dialog and BUTTON_NEGATIVE, so the listener can dismiss it.
            dialog.findViewById(R.id.tv_brand_switch_cancel).setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            return dialog;
        }
    }
}
