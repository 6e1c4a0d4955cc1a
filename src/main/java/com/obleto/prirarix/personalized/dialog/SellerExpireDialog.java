/*
 * Shows a notice dialog, built from an inflated layout, that ignores outside taps. The cancel
 * image just closes it. The button image, when a target URL is set, appends the current pay type
 * as a query parameter, opens the URL in a web view and then closes the dialog. The caller shows
 * it with showDialog and can observe closing through setOnDismissListener.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.PayTools;

public class SellerExpireDialog implements View.OnClickListener{
    public Dialog dialog;
    public String targetUrl;

    /**
     * The seller-expired notice over activity; its button opens targetUrl, its cancel closes it.
     */
    public SellerExpireDialog(Activity activity, String targetUrl) {
        this.targetUrl = targetUrl;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_seller_expire, null, false);
        contentView.findViewById(R.id.img_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.img_btn).setOnClickListener(this);
        dialog = new Dialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        // Outside taps are ignored, but the back key can still cancel because a Dialog stays
        // cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener){
        // The passed listener is wrapped and invoked on every dismissal, whether from the cancel
        // image, the button or the back key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss(dialog);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_cancel) {
            dialog.dismiss();
        } else if (id == R.id.img_btn) {
            if(!StringUtils.isNullOrEmpty(targetUrl)) {
                // The parameter is joined with "&", so targetUrl is expected to already carry a
                // query string.
                targetUrl = targetUrl+"&seType="+ PayTools.getSePayType();
                ACTLaunch.getInstance().openRegisterWebview(6, 0, targetUrl);
            }
            dialog.dismiss();
        }
    }
}
