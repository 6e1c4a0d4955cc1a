/*
 * Shows a cancelable message dialog whose confirm view reloads the given WebView at its current
 * URL and then closes the dialog. The constructor builds the dialog and wires its views, so
 * callers only need to call showDialog.
 */
package com.obleto.prirarix.personalized.dialog.newshopper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;

public class NewShopperRefreshDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public View contentView;

    public WebView webView;
    public String message;

    public NewShopperRefreshDialog(Activity activity, WebView webView, String message) {
        this.activity = activity;
        this.webView = webView;
        this.message = message;

        // initDialog must run first, because initViews looks up children in the contentView that
        // initDialog inflates.
        initDialog();
        initViews();
    }

    public final void initDialog() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_shopper_refresh, null, false);

        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void initViews() {
        // This local named contentView is the message TextView, while the field of the same name
        // is the inflated root view.
        TextView contentView = this.contentView.findViewById(R.id.tv_content);
        // The layout's own text stays when StringUtils.isNullOrEmpty(message) is true.
        if (!StringUtils.isNullOrEmpty(message)) {
            contentView.setText(message);
        }

        this.contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            if (webView != null) {
                // Reloads by loading the page's own current URL; with no WebView the dialog still
                // closes.
                webView.loadUrl(webView.getUrl());
            }
            dismiss();
        }
    }
}
