/*
 * Bottom popup that shows a web page at four fifths of the screen height, with a confirm button
 * and a close icon that both just dismiss it. The constructor configures the web view and loads
 * the given URL only when it is not empty.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

public class PriceProtectWindow extends BasePopupWindow {
    public ImageView closeButton;
    public TextView confirmButton;
    public BaseWebView webView;

    public PriceProtectWindow(Activity context, String url) {
        super(context);
        setWidth(-1);
        // Integer arithmetic multiplies before dividing: a 2000 px screen gives a 1600 px popup.
        setHeight((CommonTools.getScreenHeight(context) * 4) / 5);
        // Relies on initView having already assigned webView from the layout.
        WebViewUtils.setupWebView(webView, context);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (StringUtils.isNotEmptyObject(url)) {
            BaseWebView baseWebView = webView;
            baseWebView.loadUrl(url);
        }
    }

    @Override
    public void initView(GenericViewHolder genericViewHolder) {
        closeButton = genericViewHolder.findImageView(R.id.od_pw_close_iv);
        webView = (BaseWebView) genericViewHolder.findRawView(R.id.od_pw_price_protect_webview);
        confirmButton = genericViewHolder.findTextView(R.id.od_pw_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_price_protect_pw;
    }

    /**
     * Acts as a toggle: a call while the popup is showing dismisses it instead.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }
}
