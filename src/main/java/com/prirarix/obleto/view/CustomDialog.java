package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.R;

/**
 * Dialogs of the older screens.
 */
public final class CustomDialog {

    private CustomDialog() {
    }

    /**
     * A loading dialog with the message; the user can't cancel it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.loading_dialog, null);
        TextView message = view.findViewById(R.id.loading_msg);
        message.setText(msg);
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        return dialog;
    }
}
