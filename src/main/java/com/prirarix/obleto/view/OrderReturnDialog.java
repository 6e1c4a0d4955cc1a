/*
 * Wraps a styled Dialog with confirm and cancel texts; each tap reports to an
 * OrderReturnInterface, if one was given, and then closes the dialog. Closing by back key or
 * outside touch calls neither callback.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class OrderReturnDialog implements View.OnClickListener {
    private Dialog dialog;
    private OrderReturnInterface returnInterface;
    private TextView confirmTv, cancelTv;

    public interface OrderReturnInterface {
        void onConfirm();

        void onCancle();
    }

    public OrderReturnDialog(Context context, OrderReturnInterface returnInterface) {
        this.returnInterface = returnInterface;
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.order_return_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        // Both ids must exist in order_return_dialog; the two texts share this class's onClick,
        // which branches on the view id.
        confirmTv = (TextView) dialog.findViewById(R.id.order_return_confirm);
        cancelTv = (TextView) dialog.findViewById(R.id.order_return_cancel);

        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_return_confirm:
                if (returnInterface != null) {
                    // The callback runs before dismiss, and the dialog closes even when no
                    // interface was given.
                    returnInterface.onConfirm();
                }
                dismiss();
                break;
            case R.id.order_return_cancel:
                if (returnInterface != null) {
                    returnInterface.onCancle();
                }
                dismiss();
                break;
        }
    }

    public void show() {
        if (dialog != null) {
            // Acts as a toggle: a call while the dialog is visible closes it instead, so two
            // show() calls in a row leave it hidden.
            if (!dialog.isShowing()) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
