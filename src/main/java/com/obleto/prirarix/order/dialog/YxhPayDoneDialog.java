/*
 * Shows a dialog whose description is rendered from HTML and whose single button runs an optional
 * action and then closes. setContent supplies the text and the action together; if it is never
 * called, onConfirm stays null and the button only dismisses.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;

import io.reactivex.rxjava3.functions.Action;

public class YxhPayDoneDialog extends BaseDialog {

    public TextView descText, confirmBtn;
    public Action onConfirm;

    public YxhPayDoneDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        setContentView(com.obleto.prirarix.order.R.layout.yj_order_yxh_paydone_dialog);

        descText = findViewById(com.obleto.prirarix.order.R.id.tv_activity_desc);

        confirmBtn = findViewById(com.obleto.prirarix.order.R.id.btn_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirm != null) {
                    try {
                        // Any exception from the action is printed and swallowed, so the dialog is
                        // still dismissed.
                        onConfirm.run();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                dismiss();
            }
        });
    }

    public void setContent(String content, Action onConfirm) {
        descText.setText(Html.fromHtml(content));
        this.onConfirm = onConfirm;
    }
}
