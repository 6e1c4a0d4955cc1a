/*
 * Builds a centred product guide dialog with an item image, count, price and description, a close
 * button and an optional confirm button. The Builder holds the values and listeners. create()
 * inflates the layout, copies only non-empty texts and the URL onto the views so the layout's
 * defaults remain otherwise, wires the buttons and attaches the dismiss listener. The confirm
 * action is supplied together with the image URL through setImage.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;

import io.reactivex.rxjava3.functions.Consumer;

public class ShopSalesGuideDialog extends BaseDialog {
    public ShopSalesGuideDialog(Context context, int resId) {
        super(context, resId);
    }

    public static class Builder {
        public Context context;
        public TextView desView;
        public TextView countView;
        public TextView priceView;
        public ImageView itemIcon;
        public TextView confirmButton;
        public ImageView closeButton;

        public String desText;
        public String countText;
        public String priceText;
        public String imageUrl;
        /**
         * No setter changes this, so dialogs are non-cancelable unless the field is assigned
         * directly.
         */
        public Boolean cancelable = false;
        public Consumer confirmAction;
        public View.OnClickListener closeListener;
        public DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Sets both the image URL and the confirm action; the confirm button is wired only when
         * that action is non-null.
         */
        public Builder setImage(String imageUrl, Consumer confirmAction) {
            this.imageUrl = imageUrl;
            this.confirmAction = confirmAction;
            return this;
        }

        public Builder setCountText(String text) {
            countText = text;
            return this;
        }

        public Builder setDesText(String text) {
            desText = text;
            return this;
        }

        public Builder setPriceText(String text) {
            priceText = text;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }


        public ShopSalesGuideDialog create() {
            final ShopSalesGuideDialog dialog = new ShopSalesGuideDialog(context, R.style.dialog);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.yj_order_shop_sales_guide_dialog, null);
            countView = layout.findViewById(R.id.shopsale_count_tv);
            priceView = layout.findViewById(R.id.shopsale_price_tv);
            itemIcon = layout.findViewById(R.id.shopsale_item_icon_iv);
            desView = layout.findViewById(R.id.shopsale_item_des_tv);
            confirmButton = layout.findViewById(R.id.shopsale_dialog_contrim_tv);
            closeButton = layout.findViewById(R.id.shopsale_dialog_close_iv);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null or empty URL skips loading and leaves the image view as the layout defines
            // it.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoaderUtils.setImage(imageUrl, itemIcon);
            }

            if (!TextUtils.isEmpty(countText)) {
                countView.setText(countText);
            }
            if (!TextUtils.isEmpty(priceText)) {
                priceView.setText(priceText);
            }

            if (!TextUtils.isEmpty(desText)) {
                desView.setText(desText);
            }
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always dismisses. closeListener has no setter here, so it runs only when the
                    // field is assigned directly.
                    dialog.dismiss();
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                }
            });

            if (confirmAction != null) {
                // Dismisses first, then hands true to the action. Any Throwable from the action is
                // printed and swallowed so it does not escape the click handler.
                CommonTools.setClickListenerWithId(confirmButton, 3, v -> {
                    dialog.dismiss();
                    try {
                        confirmAction.accept(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // Set on the dialog itself, so it fires for every dismissal, including the close and
            // confirm paths above.
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.getWindow().setGravity(Gravity.CENTER);
            return dialog;
        }

    }
}
