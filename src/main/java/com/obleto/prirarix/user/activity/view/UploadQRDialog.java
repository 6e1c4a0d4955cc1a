/*
 * Builds a centred dialog from an inflated layout with a confirm text, an "upload again" text and
 * a cancel icon. The Builder collects optional callbacks, then build() inflates the layout, looks
 * up the three views and wires only the callbacks that were supplied. Confirm and again each pass
 * Boolean true to their Consumer through CommonTools.setClickListenerWithId. Cancel calls its
 * listener with the dialog and BUTTON_NEGATIVE.
 */
package com.obleto.prirarix.user.activity.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.user.R;

import io.reactivex.rxjava3.functions.Consumer;

public class UploadQRDialog extends BaseDialog {

    public UploadQRDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;
        /**
         * Raw Consumer; on a click it always receives Boolean true, never the clicked view.
         */
        public Consumer confirmListener;
        public DialogInterface.OnClickListener cancelListener;
        public Consumer againListener;
        /**
         * No builder method changes this, so the dialog is non-cancelable unless the public field
         * is assigned directly before build().
         */
        public Boolean cancelable = false;
        /**
         * Filled by build() from the inflated layout; they stay null until build() has run.
         */
        public TextView confirmView,againView;
        public ImageView cancelView;


        public Builder(Context context){
            this.context = context;
        }

        public Builder setConfirmListener(Consumer confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }


        public Builder setAgainListener(Consumer againListener) {
            this.againListener = againListener;
            return this;
        }

        public UploadQRDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UploadQRDialog dialog = new UploadQRDialog(context, R.style.dialog);
            // Without an inflater, the dialog is returned with no content and no listeners
            // attached.
            if (inflater == null) {
                return dialog;
            }
            View layout = inflater.inflate(R.layout.yj_user_upload_qr_dialog, null);
            confirmView = layout.findViewById(R.id.upload_contrim_tv);
            againView = layout.findViewById(R.id.upload_again_tv);
            cancelView = layout.findViewById(R.id.upload_cancel_iv);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // A view whose listener was not supplied gets no click handler at all, so tapping it
            // does nothing.
            if(confirmListener != null){
                CommonTools.setClickListenerWithId(this.confirmView, 3, new Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        confirmListener.accept(true);
                    }
                });
            }

            if(againListener != null){
                CommonTools.setClickListenerWithId(this.againView, 3, new Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        againListener.accept(true);
                    }
                });
            }
            if(cancelListener != null){
                // Cancel does not dismiss the dialog here; the listener receives the dialog and
                // must dismiss it itself.
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // With the default false, the back key does not close the dialog, so one of the
            // callbacks has to close it.
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // getWindow() can be null, so gravity is applied only when a window exists.
            if(dialog.getWindow() != null){
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
            return dialog;
        }


    }
}
