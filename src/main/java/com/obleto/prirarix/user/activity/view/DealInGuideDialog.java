/*
 * Builds a centred guide dialog from a fixed layout through a nested Builder that holds the
 * context and an optional callback. build creates the dialog with the R.style.dialog theme,
 * inflates the layout, and wires the confirm text so that a click passes true to the callback.
 */
package com.obleto.prirarix.user.activity.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.user.R;

import io.reactivex.rxjava3.functions.Consumer;

public class DealInGuideDialog extends BaseDialog {
    public DealInGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public Context context;
        public TextView confirmText;
        public ImageView contentImage;
        /**
         * Starts false and is passed to setCancelable in build, so the back key does not cancel
         * the dialog.
         */
        public Boolean cancelable = false;
        /**
         * Optional; when it is null, build wires no click listener and the confirm text does
         * nothing.
         */
        public Consumer callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(Consumer callback) {
            this.callback = callback;
            return this;
        }

        public DealInGuideDialog build() {
            DealInGuideDialog dialog = new DealInGuideDialog(context, R.style.dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.yj_user_dealin_guide_dialog, null);
            confirmText = layout.findViewById(R.id.dealin_dialog_contrim_tv);
            contentImage = layout.findViewById(R.id.dealin_dialog_iv);
            // -2 is WRAP_CONTENT for both width and height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(-2, -2));

            if (callback != null) {
                // The listener only forwards true to the callback and does not dismiss the dialog,
                // so closing it is left to the callback.
                CommonTools.setClickListenerWithId(confirmText, 3, new Consumer() {
                    @Override public void accept(Object o) throws Throwable {
                        callback.accept(true);
                    }
                });
            }

            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            return dialog;
        }

    }
}
