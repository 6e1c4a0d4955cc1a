/*
 * Shows the shared dialog_comm layout as a confirm-or-cancel prompt whose message comes from the
 * orderdetail_proxy_dialoghint string resource rendered as HTML. Each button reports to an
 * OrderReturnInterface, if one was given, and then closes. Closing by back key or outside touch
 * calls neither callback.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class ProxyOrderReturnDialog implements View.OnClickListener {
    private Dialog dialog;
    private OrderReturnInterface returnInterface;
    private TextView mBtnOK, mBtnCancle;
    private TextView mContent;
    private Context mContext;

    public interface OrderReturnInterface {
        void onConfirm();

        void onCancle();
    }

    public ProxyOrderReturnDialog(Context context, OrderReturnInterface returnInterface) {
        this.returnInterface = returnInterface;
        this.mContext = context;
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_comm);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        mBtnOK = (TextView) dialog.findViewById(R.id.dlg_ok);
        mBtnCancle = (TextView) dialog.findViewById(R.id.dlg_cancel);
        mContent = (TextView) dialog.findViewById(R.id.dlg_content);
        mBtnOK.setText(R.string.ok);
        // Only the OK label is recolored; the cancel label keeps the layout's color.
        mBtnOK.setTextColor(mContext.getResources().getColor(R.color.text_red_03));
        mBtnCancle.setText(R.string.cancel);
        String content = mContext.getResources().getString(R.string.orderdetail_proxy_dialoghint);
        // Html.fromHtml turns markup in the resource into styled text, so the string can carry
        // formatting tags.
        mContent.setText(Html.fromHtml(content));
        mBtnOK.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_ok:
                if (returnInterface != null) {
                    // Callback first, then dismiss, which runs even without an interface.
                    returnInterface.onConfirm();
                }
                dismiss();
                break;
            case R.id.dlg_cancel:
                if (returnInterface != null) {
                    returnInterface.onCancle();
                }
                dismiss();
                break;
        }
    }

    public void show() {
        if (dialog != null) {
            // Same toggle as OrderReturnDialog: a call while visible closes the dialog instead of
            // showing it.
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
