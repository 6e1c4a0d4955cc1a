package com.obleto.prirarix.order.activity.logistics;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.WebViewClient;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

/**
 * The logistics customer-service page, shown as a web page. When it closes it hands back how long
 * it was open ("onlineTime", in seconds) and the "delayShow" flag it was started with; the
 * logistics screens use both under request code 1003 to decide on the rating popup.
 */
public class LogisticsWebActivity extends YJSwipeBackActivity {
    public BaseWebView webView;
    public String webUrl;
    public boolean delayShow;
    public long openedAt;

    /**
     * With forResult the page is started for a result under requestCode, otherwise it is only
     * started.
     */
    public static void launch(Activity activity, String url, boolean delayShow, boolean forResult, int requestCode) {
        Intent intent = new Intent(activity, LogisticsWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("delayShow", delayShow);
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_orderlist_web;
    }

    @Override
    public void initView() {
        new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        openedAt = SystemClock.elapsedRealtime();
        webUrl = getIntent().getStringExtra("url");
        delayShow = getIntent().getBooleanExtra("delayShow", false);
        webView = findViewById(R.id.order_list_webview);
        WebViewUtils.setupWebView(webView, this);
        webView.setWebViewClient(new WebViewClient());
        BaseYJWebViewUtils.writeCookies(webUrl);
        webView.loadUrl(webUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("onlineTime", (int) ((SystemClock.elapsedRealtime() - openedAt) / 1000));
        data.putExtra("delayShow", delayShow);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
