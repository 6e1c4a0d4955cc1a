/*
 * Shows a web view that loads either an unpacked offline page or a URL passed in the launching
 * intent. start packs the URL into the intent. initView creates the URL handler, configures the
 * view and then chooses what to load, and the unpacked copy wins whenever WebOFLUtils reports it
 * ready. Navigation goes through a custom client that hands each URL to the WebUrlImpl handler and
 * reports failed top-level loads through MarketUtils. The legacy error overload steps aside on
 * newer Android so that one failure produces one report.
 */
package com.obleto.prirarix.personalized.weboffline;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebViewReportViewClient;

public class WebOFLActivity extends BaseYJActivity {

    private BaseWebView webView;

    private String url;
    private WebUrlImpl webUrlImpl;

    /**
     * The URL travels under the "webUrl" extra, the same key initView reads back; it is used only
     * when no unpacked package is present.
     */
    public static void start(Context context,String webUrl) {
        Intent intent = new Intent(context, WebOFLActivity.class);
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_web_offline;
    }

    @Override
    public void initView() {

        webView = findViewById(R.id.offline_webview);
        // Built before the view is configured, so the handler exists before any page starts
        // loading; its third argument is passed as null.
        webUrlImpl = new WebUrlImpl(this, webView, null);

        setupWebView();

        // When an unpacked package exists, the intent URL is ignored and the unzip directory is
        // loaded as a file: URL.
        if(WebOFLUtils.isUnzipped()){
            webView.loadUrl("file://"+WebOFLUtils.getUnzipDirectory());
        }else {
            url = getIntent().getStringExtra("webUrl");
            // An absent or empty URL leaves the view blank; otherwise it is expanded by buildUrl
            // and then normalized, in that order, before loading.
            if(StringUtils.isNotEmpty((Object) url)){
                url = BaseYJConstants.buildUrl(url);
                url = WebViewUtils.normalizeUrl(url);
                webView.loadUrl(url);
            }
        }
    }


    private void setupWebView() {

        // Shared settings are applied first, so the scrollbar, layer type and clients set below
        // override any that it may have set.
        WebViewUtils.setupWebView(webView,this);

        webView.setVerticalScrollbarOverlay(true);

        // 4.4 以下使用软件层绘制
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // The custom client routes every navigation through the URL handler; the plain
        // WebChromeClient gives default browser-chrome handling.
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient());
    }


    class  MyWebViewClient extends WebViewReportViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            // Every URL the page navigates to is passed to the shared handler, and its result is
            // returned unchanged.
            return webUrlImpl.handleUrl(view,url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // From Android M the request-based overload below does the reporting, so returning
            // here keeps one report per failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            //上报出错信息
            MarketUtils.reportWebError(errorCode, description, failingUrl);
        }


        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the top-level page are reported; failed images, scripts and other
            // subresources are ignored.
            if (request.isForMainFrame()) {
                //上报出错信息
                MarketUtils.reportWebError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }
    }
}
