/*
 * Shows the agreement page in a WebView, inside a dialog that back and outside taps cannot close,
 * and reports the user's answer. Both buttons dismiss it first and then call the listener: confirm
 * for tv_agree and cancel for the other. With no listener set, the dialog just closes.
 */
package com.obleto.prirarix.login;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.BaseDialog;

/**
 * 用户协议与隐私政策弹窗：展示协议页，同意或不同意后交给调用方处理。
 */
public class RegisterAgreeDialog extends BaseDialog implements View.OnClickListener {
    public final String url;
    public OnDialagClickListener clickListener;

    public interface OnDialagClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public RegisterAgreeDialog(@NonNull Context context, String url) {
        super(context, com.prirarix.yunjicore.R.style.yj_dialog);
        this.url = url;
        setContentView(R.layout.yj_login_dialog_register_agree);
        // Only the two buttons close it: the user has to answer.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WebView webView = findViewById(R.id.wv_agreement);
        // A null url leaves the WebView blank, and the buttons still work.
        if (url != null) {
            webView.loadUrl(url);
        }
        TextView agree = findViewById(R.id.tv_agree);
        TextView disagree = findViewById(R.id.tv_disagree);
        agree.setOnClickListener(this);
        disagree.setOnClickListener(this);
    }

    /**
     * Returns this, so it can be chained after the constructor and before show.
     */
    public RegisterAgreeDialog setClickListener(OnDialagClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (clickListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_agree) {
            clickListener.onConfirmClick();
        } else {
            clickListener.onCancelClick();
        }
    }
}
