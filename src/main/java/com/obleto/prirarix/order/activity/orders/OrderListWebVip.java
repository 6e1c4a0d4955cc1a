package com.obleto.prirarix.order.activity.orders;

import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

/**
 * An order page of the VIP shop shown as a web page: opened on "/order/orderweb" with the page's
 * address in the "url" extra. Back steps through the page's history before it closes.
 */
@Route(path = "/order/orderweb")
public class OrderListWebVip extends YJSwipeBackActivity {
    public BaseWebView orderWebView;
    public NewTitleView titleView;
    public String webUrl;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_orderlist_web;
    }

    @Override
    public void initView() {
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        webUrl = getIntent().getStringExtra("url");
        orderWebView = findViewById(R.id.order_list_webview);
        WebViewUtils.setupWebView(orderWebView, this);
        orderWebView.setWebViewClient(new WebViewClient());
        BaseYJWebViewUtils.writeCookies(webUrl);
        orderWebView.loadUrl(webUrl);
    }

    @Override
    public void onBackPressed() {
        if (orderWebView != null && orderWebView.canGoBack()) {
            orderWebView.goBack();
        } else {
            finish();
        }
    }
}
