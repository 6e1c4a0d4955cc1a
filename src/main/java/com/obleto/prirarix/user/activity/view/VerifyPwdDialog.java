/*
 * Wraps a dialog that shows a title, a content text and a confirm button. It is built through
 * Build, whose build() runs the private constructor and so initDialog. The caller stores an
 * outcome with setResultMessage, and a confirm tap reports that stored code to the FireListener.
 * The confirm tap does not close the dialog; the caller uses dismiss().
 */
package com.obleto.prirarix.user.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.user.R;

public class VerifyPwdDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    public TextView contentView;
    /**
     * Stays -1 until setResultMessage is called, so a confirm tap before then reports -1.
     */
    public int resultCode = -1;
    public FireListener fireListener;

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final int getResultCode() {
        return resultCode;
    }

    /**
     * The dialog is created only on the first call; later calls reuse it and only rebind the texts
     * and the click listener.
     */
    public final void initDialog(Build build) {
        if (dialog == null) {
            dialog = new BaseDialog(build.context, R.style.Dialog);
            dialog.setCancelable(build.cancelable);
            dialog.setCanceledOnTouchOutside(build.cancelable);
            dialog.setContentView(R.layout.yj_user_dialog_verify_pwd);
        }
        Button confrimButton = dialog.findViewById(R.id.btn_confirm);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        contentView = dialog.findViewById(R.id.tv_content);
        // A null or empty title or content keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(build.title)) {
            tvTitle.setText(build.title);
        }
        if (!TextUtils.isEmpty(build.content)) {
            contentView.setText(build.content);
        }
        confrimButton.setOnClickListener(this);
    }

    /**
     * Relies on contentView, which initDialog assigns. A null or empty message updates only the
     * code and leaves the shown text unchanged.
     */
    public void setResultMessage(int resultCode, String message) {
        this.resultCode = resultCode;
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
    }

    public void setFireListener(FireListener fireListener) {
        this.fireListener = fireListener;
    }

    public void show() {
        // The isShowing checks keep show() and dismiss() idempotent, so repeated calls do nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (fireListener != null) {
                fireListener.onResult(getResultCode());
            }
        }
    }

    public static class Build {
        public Context context;
        public String title;
        public String content;
        /**
         * Defaults to false and controls both the back key and touches outside the dialog.
         */
        public boolean cancelable;

        public Build(Context context) {
            this.context = context;
        }

        public Build setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public VerifyPwdDialog build() {
            return new VerifyPwdDialog(this);
        }
    }

    private VerifyPwdDialog(Build build) {
        this.context = build.context;
        initDialog(build);
    }

    public interface FireListener {
        void onResult(int resultCode);
    }
}
