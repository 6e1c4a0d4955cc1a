/*
 * Opens a WebView screen for the buyer's pages, taking its start URL from the launching Intent.
 * Every launch method funnels into createIntent, which also records the caller's class name in a
 * static field. In onCreate the web view is configured, then the URL handler and title handler are
 * attached, and only then is the first page loaded. Back presses walk the web history before
 * closing the screen.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.report.ReportIntenParam;

/**
 * The buyer's H5 pages: cart, buy now, address, pay password, coupons. Page commands
 * (obleto:purchaseForShopKeeper//…) go through FilterUrl; other links load in the page.
 */
public class ACT_ObleToBuy extends ACT_Base {

    /**
     * The same key is written by createIntent and read back by onCreate, so the two must stay in
     * step.
     */
    private static final String EXTRA_URL = "url";

    /**
     * Simple class name of the screen that opened the last buyer page.
     */
    public static String mPreviewClassName;

    private WebView webView;
    private TextView titleTv;
    private ReportIntenParam reportParam;

    public static void launch(Context context, String url) {
        context.startActivity(createIntent(context, url));
    }

    /**
     * extras carries the report parameters of the item page the purchase started from.
     */
    public static void launch(Activity activity, String url, Bundle extras, boolean fromItem) {
        // Built first so the URL extra is in place before the item's extras are merged in.
        Intent intent = createIntent(activity, url);
        // The extras are ignored unless both conditions hold, so getReportParam then returns null.
        if (fromItem && extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /**
     * This launcher and the three after it all call launch(Context, String) unchanged, so they
     * open the same screen with no extra data.
     */
    public static void launchActivity(Activity activity, String url) {
        launch(activity, url);
    }

    public static void launchActivityPWD(Activity activity, String url) {
        launch(activity, url);
    }

    public static void launchActivityCOUPON(Activity activity, String url) {
        launch(activity, url);
    }

    public static void launchCartActivity(Activity activity, String url) {
        launch(activity, url);
    }

    private static Intent createIntent(Context context, String url) {
        // Static and overwritten on every launch, so it always names the most recent caller, not
        // necessarily the screen beneath this one.
        mPreviewClassName = context.getClass().getSimpleName();
        Intent intent = new Intent(context, ACT_ObleToBuy.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // Android throw, so the flag is added only for such contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_obletobuy);
        // Null unless launch was called with fromItem true and extras holding this key.
        reportParam = (ReportIntenParam) getIntent().getSerializableExtra(FilterUrl.REPORTITENTPARAM);
        titleTv = findViewById(R.id.public_topnav_title);
        findViewById(R.id.public_topnav_back).setOnClickListener(this::onClick_back);
        webView = findViewById(R.id.obletobuy_webview);
        // Runs before the clients below are set, so those clients replace whatever setupWebView
        // installed.
        WebViewUtils.setupWebView(webView, this);
        final FilterUrl filterUrl = new FilterUrl(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Command URLs go to FilterUrl and return true so the WebView never tries to load
                // them; returning false lets every other link load in this page.
                if (url.startsWith(FilterUrl.PURCHASE)) {
                    filterUrl.rulesParsing(url, view);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Keeps the top bar in step with each loaded page's title.
                titleTv.setText(title);
            }
        });
        // Comes last, so the first page is already covered by the URL filter and title handler.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * The item page's report parameters when the purchase started there, else null.
     */
    public ReportIntenParam getReportParam() {
        return reportParam;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without this, back would close the screen even when the user had moved to later pages.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the web view is torn down while the activity is
        // still intact.
        webView.destroy();
        super.onDestroy();
    }
}
