/*
 * Hosts a WebView that runs a payment page whose URL comes from an intent extra. It first loads a
 * local interim page. When that page first finishes, isJumpPay is set and the real pay URL loads;
 * after that, reaching the interim page again (or the last URL handed to FilterUrl) closes the
 * activity. Each clicked link is tested with the Alipay SDK's PayTask. A link it turns into order
 * info is paid natively on a background thread and its return URL is loaded back in, and any other
 * link goes to FilterUrl, whose callback sends a click report with the item number.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.report.ReportAreaID;
import com.prirarix.obleto.report.ReportBusiId;
import com.prirarix.obleto.report.ReportEventId;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportPageId;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.LogCatUtils;

/**
 * 其他支付方式
 */
public class ACT_OtherPay extends ACT_Base {
    private String payUrl;
    private WebView detailWebView;
    /**
     * False until the interim page first finishes; from then on, reaching the interim page again
     * ends the activity.
     */
    private boolean isJumpPay=false;
    private Activity activity;
    /**
     * The last URL that PayTask could not turn into order info and that went to FilterUrl; a later
     * navigation to it is handled like the interim page.
     */
    private String excessiveUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Read before init(), which starts the interim load whose onPageFinished then loads
        // payUrl.
        payUrl=getIntent().getStringExtra("pay_url");

        setContentView(R.layout.act_otherpay);
        init();
    }

    public static void launch(Context context,String url){
        Intent intent = new Intent(context, ACT_OtherPay.class);
        intent.putExtra("pay_url", url);
        context.startActivity(intent);
    }

    /**
     * webview初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        detailWebView = (WebView) findViewById(R.id.otherpay_webview);
        WebSettings webSettings=detailWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        detailWebView.setVerticalScrollbarOverlay(true);
        WebViewUtils.setupWebView(detailWebView, this);
        // After setupWebView, which turns multiple windows on: with no onCreateWindow, links that
        // open a new window then load here instead of being dropped.
        webSettings.setSupportMultipleWindows(false);
        detailWebView.setWebViewClient(new MyWebViewClient());
        detailWebView.setWebChromeClient(new WebChromeClient());
        setData();
    }

    /**
     * 添加数据
     */
    private void setData() {
        // The interim page loads first, and onPageFinished loads payUrl the first time that page
        // finishes.
        detailWebView.loadUrl("file:///android_asset/interim/interim.html");
    }

    @Override
    public void onBackPressed() {
        if (!WebViewUtils.goBackInWeb(detailWebView)) {
            finish();
        }
    }


    @Override
    protected void onResume() {
        // Timers are resumed even if onResume throws; resumeTimers acts on all WebViews in the
        // process, not just this one.
        try {
            detailWebView.onResume();
            detailWebView.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
            detailWebView.resumeTimers();
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // The clients are cleared and the view is removed from its parent before destroy; the
            // cast requires the layout to wrap the WebView in a LinearLayout.
            detailWebView.stopLoading();
            detailWebView.setWebChromeClient(null);
            detailWebView.setWebViewClient(null);
            LinearLayout mLayout = (LinearLayout) detailWebView.getParent();
            mLayout.removeView(detailWebView);
            detailWebView.destroy();
            detailWebView = null;
        } catch (Exception e) {
            LogCatUtils.setLog(e);
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            if (WebViewUtils.goBackInWeb(detailWebView)){
                return true;
            }else{
                // With no web history left, the page is blanked and the key goes on to the default
                // handling.
                detailWebView.loadUrl("about:blank");
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Only the normal-URL case does anything: it sends an item-detail click report with the item
     * number, and a failure in reporting is printed and ignored.
     */
    FilterUrl.ReportFilterUrlInterface reportFilterUrlInterface = new FilterUrl.ReportFilterUrlInterface() {

        @Override
        public void filterUrl(String url) {
        }

        @Override
        public void filterNormalUrl(String itemNo) {
            try {//埋点
                ReportRequest.requestItemDetailReport(ACT_OtherPay.this, ReportEventType.CLICK_EVENT,
                        ReportBusiId.Find.toString(), ReportAreaID.ZFWC_GLXMQ.toString(), ReportEventId.ItemDetail.ZFWC_GLXM.toString(),
                        ReportPageId.SX.toString(), ReportPageId.FK.toString(), ReportPageId.ZFWC.toString(), itemNo,
                        null,null,null,null,null,null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Before payUrl has loaded, these URLs are simply swallowed; after that, they close
            // the activity.
            if (url.equals("file:///android_asset/interim/interim.html")||url.equals(excessiveUrl)) {
                if (isJumpPay){
                    finish();
                }
            }else {
                try {
                    final PayTask task = new PayTask(activity);
                    // An empty result means PayTask did not find order info in the URL, so it is
                    // not treated as a pay link.
                    final String ex = task.fetchOrderInfoFromH5PayUrl(url);
                    if(!TextUtils.isEmpty(ex)) {
                        // h5Pay runs off the UI thread, and the return URL is posted back with
                        // runOnUiThread because the WebView must be used on the UI thread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final H5PayResultModel result = task.h5Pay(ex, false);
                                if(!TextUtils.isEmpty(result.getReturnUrl())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.loadUrl(result.getReturnUrl());
                                        }
                                    });
                                } else {
                                    // When the return URL is empty, finish is called straight from
                                    // the worker thread.
                                    finish();
                                }
                            }
                        });
                        thread.start();
                    }else {
                        // Remembered so that a later navigation back to this URL closes the
                        // activity.
                        excessiveUrl=url;
                        new FilterUrl(activity, reportFilterUrlInterface).rulesParsing(url, detailWebView);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // When PayTask throws, the URL still goes to FilterUrl, but excessiveUrl is
                    // left as it was.
                    new FilterUrl(activity, reportFilterUrlInterface).rulesParsing(url, detailWebView);
                }

            }
            // Every URL is consumed here, so the WebView never loads a clicked link on its own;
            // pages load only through explicit loadUrl calls.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (url.contains("pay/alipayDone.xhtml")) {
                // Pages under pay/alipayDone.xhtml get a global appversion variable set to 1 as
                // soon as they start.
                view.loadUrl("javascript:var appversion=1;");
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
            // Called on every finished page, the local interim and error pages included.
            detailWebView.loadUrl("javascript:showItemRecommend()");
            if (url.equals("file:///android_asset/interim/interim.html")){
                if (!isJumpPay){
                    isJumpPay=true;
                    view.loadUrl(payUrl);
                }else {
                    finish();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            detailWebView.loadUrl("javascript:showItemRecommend()");
            view.stopLoading();
            // Any load error stops the page and shows the local error page in its place.
            view.loadUrl("file:///android_asset/error/error.html");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of going on.
            handler.cancel();
        }
    }

}
