/*
 * Shows a brand page in a WebView inside a swipe-back activity, opened at route
 * /market/brand/brandweb or through start with the address in the "brandurl" extra. initView reads
 * that address, appends a seType parameter and wires a MarketFilterUrl with a Urlrules handler. It
 * then sets up the web view and back button and loads the page. Payment results go to the handler
 * through onActivityResult. Back navigation asks the handler first, then the web history, then
 * finishes. onDestroy releases the handler and the web view.
 */
package com.obleto.prirarix.market.activity.brand;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.callback.Urlrules;
import com.obleto.prirarix.market.comm.MarketFilterUrl;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.functions.Consumer;

@Route(path = "/market/brand/brandweb")
public class ACT_BrandWeb extends YJSwipeBackActivity{
    @BindView(R.id.new_topnav_back)
    ImageView newTopnavBack;
    @BindView(R.id.new_topnav_ivright)
    ImageView newTopnavIvright;
    @BindView(R.id.new_topnav_ivright_tv)
    TextView newTopnavIvrightTv;
    @BindView(R.id.new_topnav_ivright_layout)
    LinearLayout newTopnavIvrightLayout;
    @BindView(R.id.new_topnav_title)
    TextView newTopnavTitle;
    @BindView(R.id.new_topnav_iv_title)
    ImageView newTopnavIvTitle;
    @BindView(R.id.below_cutline)
    View belowCutline;
    @BindView(R.id.new_topnav_layout)
    RelativeLayout newTopnavLayout;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.root)
    LinearLayout root;

    public String brandUrl = "";

    public MarketFilterUrl filterUrl = null;

    /**
     * Created in initView only if still null, released and set back to null in onDestroy; every
     * use checks for null because it stays null when the url extra is empty.
     */
    public Urlrules urlRules = null;

    /**
     * getPageId prefixes this, giving "page-10056".
     */
    public final String pageId = "10056";

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_brandweb;
    }

    @Override
    public String getPageId() {
        return "page-" + pageId;
    }

    public static void start(Activity activity, String brandUrl){
        Intent intent = new Intent(activity, ACT_BrandWeb.class);
        intent.putExtra("brandurl", brandUrl);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        brandUrl = getIntent().getStringExtra("brandurl");
        YjLog.appInfoLog("ACT_BrandWeb", brandUrl);
        // With no address the method stops here. No filter, web view client, back click or page
        // load is set up, and urlRules and filterUrl stay null.
        if (TextUtils.isEmpty(brandUrl)){
            return;
        }

        // For a value "a?b=1" the result is "a?b=1&seType=" followed by the value from
        // PayTools.getSePayType().
        brandUrl = brandUrl+"&seType="+ PayTools.getSePayType();

        filterUrl = new MarketFilterUrl(this);
        if(urlRules == null)
        {
            urlRules = new Urlrules(1);
        }
        // The handler and report callback are set before setupWebView, so the client that calls
        // filterUrl.handleUrl gets a configured filter.
        filterUrl.setUrlHandler(urlRules);
        filterUrl.setReportCallback(reportUrlFilter);

        setupWebView();
        bindBackClick();
        BaseYJWebViewUtils.setCookies(this, brandUrl);
        mWebView.loadUrl(brandUrl);
    }

    public final void setupWebView()
    {
        WebViewUtils.setupWebView(mWebView, this);
        mWebView.setWebViewClient(new BrandWebViewClient(mWebView));
        mWebView.setWebChromeClient(new BrandWebChromeClient());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the "pay_result" extra is read, compared ignoring case. "SUCCESS" is passed on to
        // urlRules.handlePayResult, "fail" and "cancel" show toasts, and any other or empty value
        // is ignored.
        if (data != null && data.getExtras() != null) {
            String result = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(result)) {
                if ("success".equalsIgnoreCase(result)) {
                    if (urlRules != null) {
                        urlRules.handlePayResult();
                    }

                } else if ("fail".equalsIgnoreCase(result)) {
                    CommonTools.showToastMessage(activity, "支付失败");

                } else if ("cancel".equalsIgnoreCase(result)) {
                    CommonTools.showToastMessage(activity, "已取消支付");
                }
            }
        }
    }

    /**
     * Both callbacks are empty, so blocked and passed urls trigger no action here; the field is
     * set at construction, before initView hands it to the filter.
     */
    public BaseYJFilterUrl.ReportFilterUrlInterface reportUrlFilter = new BaseYJFilterUrl.ReportFilterUrlInterface() {
        @Override
        public void onUrlBlocked(String url) {
        }

        @Override
        public void onUrlPassed(String url) {

        }
    };

    public final void bindBackClick() {
        CommonTools.setClickListener(newTopnavBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                goBackOrFinish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(urlRules != null)
        {
            // Released before the web view is deleted; set to null so onResume, back handling and
            // payment results skip it afterwards.
            urlRules.release();
            urlRules = null;
        }

        WebViewUtils.deleteWebView(mWebView);
    }

    /**
     * Tries three steps in order: a Urlrules back step, then the web history, then finishing the
     * activity; onKeyDown repeats the same order for the back key.
     */
    public final void goBackOrFinish()
    {
        if (urlRules != null && urlRules.canGoBack())
        {
            return;
        }
        String url = mWebView.getUrl();
        // Whenever the current url contains "error", history is skipped and the activity finishes.
        if (url != null && !url.contains("error") && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }

        if (!isFinishing())
        {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            if (urlRules != null && urlRules.canGoBack())
            {
                return true;
            }
            String url = mWebView.getUrl();
            if (url != null && !url.contains("error") && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            // After finish the event still goes to super.onKeyDown below.
            if (!isFinishing())
            {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (urlRules != null)
        {
            urlRules.onResume();
        }
    }

    /**
     * Created in setupWebView, which initView calls only after setting filterUrl, so
     * shouldInterceptUrl can call it without a null check.
     */
    public class BrandWebViewClient extends CacheWebViewClient
    {
        public BrandWebViewClient(WebView webview)
        {
            super(webview, ACT_BrandWeb.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // every url is handed to the filter, which decides how it is opened
        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            filterUrl.handleUrl(url, view);
            return true;
        }
    }

    public class BrandWebChromeClient extends YJWebChromeClient {

        private BrandWebChromeClient() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            YjLog.appInfoLog("YJWebChromeClient", "TITLE=" + title);
            // Each received page title replaces the top bar text, so the bar follows each page the
            // web view loads.
            newTopnavTitle.setText(title);
        }
    }
}
