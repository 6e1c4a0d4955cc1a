/*
 * Shows the payment result page in a web view and closes the payment screens when it is left.
 * launch passes the page address as the result_url extra, and onCreate sets up the web view,
 * installs MyWebViewClient and loads that address. Links tapped in the page are not loaded
 * directly; they go to FilterUrl, whose callbacks report item clicks. finish also removes
 * ACT_PayChoice, ACT_OtherPay and ACT_ObleToBuy through ActivityManagers, and the lifecycle
 * methods pause, resume and tear down the web view.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.report.ReportAreaID;
import com.prirarix.obleto.report.ReportBusiId;
import com.prirarix.obleto.report.ReportEventId;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportPageId;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.view.BaseWebView;

/**
 * 支付结果
 *
 *
 */
public class ACT_PayResult extends ACT_Base {

    private Activity activity;
    private BaseWebView detailWebView;
    private String resultUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_payresult);
        activity = this;
        resultUrl = getIntent().getStringExtra("result_url");
        init();

    }

    /**
     * 跳转到支付结果界面
     *
     * @param context
     * @param resultUrl
     */
    public static void launch(Context context, String resultUrl) {
        Intent intent = new Intent(context, ACT_PayResult.class);
        intent.putExtra("result_url", resultUrl);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        detailWebView = (BaseWebView) findViewById(R.id.payresult_webview);
        WebViewUtils.setupWebView(detailWebView, this);

        detailWebView.setWebViewClient(new MyWebViewClient());

        setData();
    }

    @Override
    public void finish() {
        // Closes the earlier checkout screens together with this one, whatever path leads to
        // finish.
        ActivityManagers.getInstance().killActivity(ACT_PayChoice.class);
        ActivityManagers.getInstance().killActivity(ACT_OtherPay.class);
        ActivityManagers.getInstance().killActivity(ACT_ObleToBuy.class);

        super.finish();
    }

    private void setData() {
        detailWebView.loadUrl(resultUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches both clients before the view is destroyed so no callback reaches the closing
        // activity. The parent must be a LinearLayout; otherwise the cast throws and destroy is
        // skipped into the catch.
        try {
            detailWebView.stopLoading();

            detailWebView.setWebChromeClient(null);
            detailWebView.setWebViewClient(null);
            ((LinearLayout)detailWebView.getParent()).removeView(detailWebView);
            detailWebView.destroy();
            detailWebView = null;

        } catch (Exception e) {
            LogCatUtils.setLog(e);
            e.printStackTrace();
        }


    }

    /**
     * 暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            detailWebView.onPause();
            // pauseTimers pauses timers for every web view in the process, not only this one, so
            // onResume must resume them.
            detailWebView.pauseTimers();
        } catch (Exception e) {
            e.printStackTrace();
            detailWebView.pauseTimers();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            detailWebView.onResume();
            detailWebView.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
            detailWebView.resumeTimers();

        }

        // Forces portrait unless landscape was requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                // Back steps through web history first. At the start of history it blanks the
                // page, then lets the default handling close the screen. From the error page it
                // steps over the failed entry as well so it is not reloaded.
                if (WebViewUtils.goBackInWeb(detailWebView)) {

                    return true;
                } else {
                    detailWebView.loadUrl("about:blank");

                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            new FilterUrl(activity, reportFilterUrlInterface).rulesParsing(url, detailWebView);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed page with the error page bundled in the app assets.
            view.stopLoading();
            view.loadUrl("file:///android_asset/error/error.html");
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // Runs after every finished page, including the error page and about:blank.
            detailWebView.loadUrl("javascript:showItemRecommend()");

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // Any SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

    }

    FilterUrl.ReportFilterUrlInterface reportFilterUrlInterface = new FilterUrl.ReportFilterUrlInterface() {
        // Does nothing, so only filterNormalUrl produces a report.
        @Override
        public void filterUrl(String url) {

        }

        @Override
        public void filterNormalUrl(String itemId) {
            // Reports a click on a related item from the result page, using the given itemId;
            // failures are only printed.
            try {
                ReportRequest.requestItemDetailReport(ACT_PayResult.this, ReportEventType.CLICK_EVENT, ReportBusiId.Find.toString()
                        , ReportAreaID.ZFWC_GLXMQ.toString(),
                        ReportEventId.ItemDetail.ZFWC_GLXM.toString(), ReportPageId.SX.toString(), ReportPageId.FK.toString(), ReportPageId.ZFWC.toString()
                        , itemId, null, null, null, null, null,null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
