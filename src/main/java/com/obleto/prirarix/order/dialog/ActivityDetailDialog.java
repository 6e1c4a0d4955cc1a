/*
 * Shows a description in a dialog styled with yj_dialog, rendering the text passed to setDesc as
 * HTML; its confirm button only closes the dialog.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;

public class ActivityDetailDialog extends BaseDialog {

    public TextView descText;

    public TextView confirmButton;

    public ActivityDetailDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        setContentView(com.obleto.prirarix.order.R.layout.yj_order_activity_detail_dialog);
        descText = findViewById(com.obleto.prirarix.order.R.id.tv_activity_desc);

        confirmButton = findViewById(com.obleto.prirarix.order.R.id.btn_confirm);
        // Confirm does nothing but dismiss, so the dialog carries no result back to its caller.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDesc(String desc) {
        // Html.fromHtml turns tags in desc into styled text, so markup such as bold appears
        // formatted rather than as raw tags.
        descText.setText(Html.fromHtml(desc));
    }

}
