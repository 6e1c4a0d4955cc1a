/*
 * Builds a logout confirmation dialog pinned to the bottom of the screen. The Builder collects an
 * optional confirm action and cancel listener, and create() inflates the logout layout, fills the
 * title and confirm text from string resources, wires the two buttons and returns a dialog that is
 * not cancelable by default. Neither button dismisses the dialog in this code; the cancel listener
 * receives the dialog so it can do so, and the confirm action is handed true.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;

import io.reactivex.rxjava3.functions.Consumer;

public class LogoutDialog extends BaseDialog {


    public LogoutDialog(Context context, int resId) {
        super(context, resId);
    }

    /**
     * Each create() call builds a new dialog and overwrites the view fields below, so they refer
     * only to the views of the most recently created dialog.
     */
    public static class Builder {
        public Context context;
        /**
         * No setter changes this, so the back key cannot cancel the dialog unless the field is
         * assigned directly.
         */
        public Boolean cancelable = false;
        public DialogInterface.OnClickListener cancelListener;
        public RelativeLayout rootLayout;
        public TextView confirmButton;
        public Consumer confirmAction;
        public TextView cancelButton;
        public TextView titleView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmAction(Consumer listener) {

            this.confirmAction = listener;
            return this;

        }

        public LogoutDialog create() {

            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LogoutDialog dialog = new LogoutDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.popwin_logout, null);
            rootLayout = layout.findViewById(R.id.popwin_layout);
            confirmButton = layout.findViewById(R.id.pop_logout_confirm);
            cancelButton = layout.findViewById(R.id.pop_logout_cancle);
            titleView = layout.findViewById(R.id.logout_title_tv);

            titleView.setText(context.getString(R.string.logout_customer));
            confirmButton.setText(context.getString(R.string.logout_chat));
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            if (confirmAction != null) {
                // Wired through CommonTools.setClickListenerWithId with the argument 3 and only
                // when an action was set; otherwise the confirm button gets no listener from this
                // builder.
                CommonTools.setClickListenerWithId(confirmButton, 3, v -> {
                    confirmAction.accept(true);
                });
            }
            if (cancelListener != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the dialog itself and BUTTON_NEGATIVE so a standard
                        // DialogInterface listener can tell the cancel button was pressed and
                        // dismiss the dialog.
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // Anchors the dialog window to the bottom edge of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }
    }
}
