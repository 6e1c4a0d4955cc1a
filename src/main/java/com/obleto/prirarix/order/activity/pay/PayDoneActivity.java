/*
 * Shows a payment result page in a WebView and decides how leaving it closes the purchase flow.
 * initView reads the launch extras, builds the title bar and the web view, then loads either a
 * bundled interim page (aliJd mode) or the result URL. In aliJd mode, the interim page's first
 * load swaps in the result URL, and intercepted links go to a payment handler whose success loads
 * a pay-done page chosen by account type. EventBus events from the page set jdPayPending and
 * viewLoadComplete, which finish and the back-press rule read. onCreate and onDestroy run their
 * bodies through RenderAspect closures, and every loadUrl is first reported to WebViewAspect.
 */
package com.obleto.prirarix.order.activity.pay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.H5PayDoneStatus;
import com.obleto.prirarix.personalized.eventbusbo.JdAliPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.PayResultEventBo;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebViewReportViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.vipperson.eventbo.VipPayDoneUrlEventBo;
import com.obleto.paylib.AliPayAction;
import com.obleto.paylib.YJPayTask;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so navigation by route string opens it; callers supply
 * result_url, isAliJD and the other extras read in loadIntentExtras.
 */
@Route(path = "/order/pay/paydone")
public class PayDoneActivity extends YJSwipeBackActivity
{
    /**
     * Static join point descriptions built once in ajc$preClinit; each call site pairs one with
     * its runtime values through Factory.makeJP before notifying an aspect.
     */
    public static JoinPoint.StaticPart interimLoadUrlJp;
    public static JoinPoint.StaticPart resultLoadUrlJp;
    public static JoinPoint.StaticPart resumeCatchJp;
    public static JoinPoint.StaticPart pauseCatchJp;
    public static JoinPoint.StaticPart addressLoadUrlJp;
    public static JoinPoint.StaticPart onDestroyJp;
    public static JoinPoint.StaticPart h5JsPoint;
    public static JoinPoint.StaticPart onCreateJp;

    /**
     * Same object as this, set in initView; inner classes use it as the Activity for toasts, the
     * error view and the payment handler.
     */
    private Activity activity;
    /**
     * Time in ms of the last confirm toast; a second back press within 2000 ms of it finishes the
     * page.
     */
    private long lastBackTime;
    private BaseWebView webView;
    /**
     * Set when the interim page first finishes loading; after that, finishing or intercepting that
     * page again closes the activity.
     */
    private boolean interimLoaded = false;
    /**
     * Result page URL; loadIntentExtras may append &appCont=2, and outside aliJd mode it is
     * replaced by its environment-adjusted form before each load.
     */
    private String resultUrl;
    /**
     * Target for the register web views after a recruit payment; when empty, the normal pay-done
     * page is loaded instead.
     */
    private String payDoneUrl;
    private String productType;
    private String orderId;
    /**
     * 0 when the extra is absent; 1 and 2 both turn on recruitMode and lead to different follow-up
     * screens.
     */
    private int recruitPayType;
    /**
     * Set once a pay-done page is shown or H5PayDoneStatus arrives; in aliJd mode finish closes
     * PayBuyActivity and posts JdAliPayEventBo only while it is set, then clears it so that
     * happens once per setting.
     */
    private boolean jdPayPending = false;
    private boolean recruitMode = false;
    /**
     * From the isAliJD extra; selects the interim-page flow, the payment interception in inUrl and
     * the title bar that keeps its back arrow.
     */
    private boolean aliJd = false;
    private boolean recruitB;
    private NewTitleView titleView;
    /**
     * Pending upload callback in single-Uri form from the older openFileChooser hooks; the array
     * form below comes from onShowFileChooser, and onActivityResult answers whichever is set and
     * clears it.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbacks;
    private LinearLayout rootView;
    private LoadProgressBarHelper progressBarHelper;
    /**
     * Reported by H5PayDoneStatus; while false and the blank-back switch is on, leaving needs a
     * double press.
     */
    private boolean viewLoadComplete = false;
    /**
     * Last URL whose payment was cancelled; inUrl consumes a repeat of it instead of starting
     * another payment attempt.
     */
    private String lastUrl;
    /**
     * WebView created for a window-open request; the previous one is deleted when a new one is
     * made, and the last one in onDestroyBody.
     */
    private WebView popupWebView;

    static {
        // Builds the join point descriptions when the class initialises, before any instance
        // method can use them.
        ajc$preClinit();
    }

    /**
     * Creates each static join point part with AspectJ's Factory, recording its kind (method-call,
     * method-execution or exception-handler) and signature for the loadUrl calls, lifecycle
     * methods and catch blocks that later build runtime join points from them.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("PayDoneActivity.java", PayDoneActivity.class);
        h5JsPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String",
                "url", "", "void"), 150);
        onCreateJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.prirarix.order.activity.pay.PayDoneActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 177);
        interimLoadUrlJp = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String",
                "url", "", "void"), 288);
        resultLoadUrlJp = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String",
                "url", "", "void"), 292);
        resumeCatchJp = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.PayDoneActivity",
                "java.lang.Exception", "e"), 312);
        pauseCatchJp = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.PayDoneActivity",
                "java.lang.Exception", "e"), 326);
        addressLoadUrlJp = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String",
                "url", "", "void"), 703);
        onDestroyJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.pay.PayDoneActivity", "", "",
                "", "void"), 756);
    }


    @Override
    public String getPageId() {
        // Fixed identifier this page returns to its base activity.
        return "page-10037";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_payresult;
    }

    /**
     * Runs setup in a fixed order: the extras must be read first, because initTitleView and
     * initWebView branch on aliJd and productType and the web view starts loading resultUrl at
     * once. EventBus registration here is undone in onDestroyBody.
     */
    @Override
    public void initView() {
        activity = this;
        EventBus.getDefault().register(this);
        rootView = ((LinearLayout)findViewById(R.id.root_view));
        // Progress bar over the root layout; it also hosts the error view from showEmptyView.
        progressBarHelper = new LoadProgressBarHelper(rootView,true);
        loadIntentExtras();
        initTitleView();
        initWebView();
    }

    /**
     * Applies the shared setup, then installs this page's clients before loading, so the first
     * navigation already passes through MyWebViewClient and reports progress through
     * MyWebChromeClient.
     */
    protected void initWebView() {
        webView = (BaseWebView) findViewById(R.id.payresult_webview);
        WebViewUtils.setupWebView(webView,this);
        webView.setVerticalScrollbarOverlay(true);
        webView.setLayerType(View.LAYER_TYPE_NONE,null);
        webView.setWebViewClient(new MyWebViewClient(webView,this));
        webView.setWebChromeClient(new MyWebChromeClient());
        loadResultUrl();
    }

    /**
     * In aliJd mode loads the bundled interim page, and onPageFinished then swaps in resultUrl;
     * otherwise sets cookies and loads the environment-adjusted resultUrl. It also serves as the
     * retry action of the empty view, so it can run more than once.
     */
    private void loadResultUrl(){
        if(aliJd){
            JoinPoint point = Factory.makeJP(interimLoadUrlJp, this, webView, "file:///android_asset/interim/interim.html");
            WebViewAspect.aspectOf().onLoadUrl(point);
            webView.loadUrl("file:///android_asset/interim/interim.html");
        }else {
            // Cookies are set for the URL as given, before adjustEnvUrl may change it.
            BaseYJWebViewUtils.setCookies(this,resultUrl);
            resultUrl = BaseYJConstants.adjustEnvUrl(resultUrl);
            JoinPoint point = Factory.makeJP(resultLoadUrlJp, this, webView, resultUrl);
            WebViewAspect.aspectOf().onLoadUrl(point);
            webView.loadUrl(resultUrl);
        }
    }

    /**
     * Back and the right action both go through exitPage, so the double-press rule covers either.
     * Outside aliJd mode the back arrow is hidden and the right label reads 完成; a yiyuanCoupon
     * product hides the whole bar.
     */
    protected void initTitleView() {
        titleView = new NewTitleView(this);
        titleView.setBackListener(new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                exitPage();
            }
        });
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                exitPage();
            }
        });

        if(!aliJd){
            titleView.setBackVisible(false);
            titleView.setRightTextLabel("完成");
        }

        if(StringUtils.isNotEmptyObject(productType) && productType.equals("yiyuanCoupon"))
        {
            titleView.hideBar();
        }
    }

    /**
     * Copies the launch extras into fields; recruitMode is true for recruitPayType 1 or 2. A VIP
     * not in recruitB or recruitMode gets &appCont=2 appended to resultUrl unless it already
     * contains appCont=2, e.g. ...done?id=7 becomes ...done?id=7&appCont=2.
     */
    protected void loadIntentExtras() {
        resultUrl = getIntent().getStringExtra("result_url");
        recruitPayType = getIntent().getIntExtra("recruitPayType",0);
        payDoneUrl =getIntent().getStringExtra("payDoneUrl");
        recruitMode = recruitPayType == 1 || recruitPayType == 2;
        aliJd = getIntent().getBooleanExtra("isAliJD", false);
        productType = this.getIntent().getStringExtra("productType");
        recruitB=this.getIntent().getBooleanExtra("isRecruitB", false);
        orderId=this.getIntent().getStringExtra("orderId");
        if (Authentication.getInstance().isVip() && !this.recruitB && !resultUrl.contains("appCont=2") && !recruitMode){
            resultUrl += ("&appCont="+2);
        }
    }

    /**
     * Switches the bar to the done-only style used after payment completes; does nothing before
     * initTitleView has run.
     */
    private void resetTitle() {
        if (titleView == null) {
            return;
        }
        titleView.setBackVisible(false);
        titleView.setRightTextLabel("完成");
    }

    private void exitPage(){
        finishOrConfirm();
    }

    /**
     * System back follows the same confirm rule as the title buttons instead of finishing
     * directly.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * When the page has not reported a complete view and the blank-pay-result-back switch from the
     * stored version info is on, a press more than 2000 ms after the last toast shows the toast
     * again and records its time, and a press within 2000 ms finishes. lastBackTime starts at 0,
     * so the first press always toasts. E.g. presses at t=0 and t=1500 ms close the page, while
     * presses at t=0 and t=2500 ms both toast. In every other case it finishes at once.
     */
    private void finishOrConfirm() {
        boolean isBlankPayResultBack =  AppPreference.getInstance().getVersionInfo().getIsBlankPayResultBack();//留空开关
        if (!viewLoadComplete && isBlankPayResultBack) {
            if (System.currentTimeMillis() - lastBackTime > 2000L) {
                if (activity != null && !activity.isFinishing()) {
                    CommonTools.showGlobalToastFromResourceId(R.string.pay_confirm);
                    lastBackTime = System.currentTimeMillis();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Closes the PayBuyActivity behind this page before finishing. In aliJd mode that happens only
     * while jdPayPending is set, which also posts JdAliPayEventBo(true) and clears the flag so a
     * repeat call posts nothing; super.finish always runs last.
     */
    @Override
    public void finish() {
        if (aliJd) {
            if (jdPayPending){
                jdPayPending = false;
                ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                EventBus.getDefault().post(new JdAliPayEventBo(true));
            }
        } else {
            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
        }
        super.finish();
    }
    /**
     * 显示空白界面
     */
    private void showEmptyView() {
        // Clears the current state before showing the error layout; its retry consumer restores
        // the content and calls loadResultUrl again.
        if (progressBarHelper != null) {
            progressBarHelper.restoreContent();
            progressBarHelper.showError(activity, null,
                    R.drawable.common_empty_icon, 10, new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            progressBarHelper.restoreContent();
                            loadResultUrl();
                        }
                    });
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Null passes through unchanged. Backslashes are doubled first so that the backslashes
        // added for quotes and line breaks are not doubled again, e.g. a'b\c becomes a\'b\\c.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Handles two request codes. 1005 returns an address bundle that is handed to the page's
     * queryByAddressForApp. 100 returns picked image paths for a pending upload. A result that is
     * not OK leaves results null, so a pending upload callback receives null and is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri[] results = null;
        if(resultCode!= RESULT_OK) {
            results = null;
        }else {
            if (requestCode == 1005) {
                if (data != null && webView != null) {
                    Bundle bundle = data.getBundleExtra("data");
                    if (bundle == null) {
                        return;
                    }

                    String consignee_name = bundle.getString("consigneeName");
                    String province = bundle.getString("province");
                    String city = bundle.getString("city");
                    String area = bundle.getString("area");
                    String street = bundle.getString("street");
                    String address = bundle.getString("address");
                    String phone = bundle.getString("phone");
                    String status = bundle.getString("defaultAddress");
                    // Builds a javascript: URL calling queryByAddressForApp with eight
                    // single-quoted arguments in fixed order: name, province, city, area, street,
                    // address, phone and default flag. Each is escaped so a quote inside a value
                    // stays inside its literal.
                    String url = "javascript:queryByAddressForApp(" + '\'' + escapeJs(consignee_name) + '\'' + "," +
                            '\'' + escapeJs(province) + '\'' + "," + '\'' + escapeJs(city) + '\'' + "," + '\'' + escapeJs(area) + '\'' + "," +
                            '\'' + escapeJs(street) + '\'' + "," + '\'' + escapeJs(address) + '\'' + "," + '\'' + escapeJs(phone) + '\'' + "," + '\'' + escapeJs(status) + '\'' +
                            ")";
                    JoinPoint point = Factory.makeJP(addressLoadUrlJp, this, webView, url);
                    WebViewAspect.aspectOf().onLoadUrl(point);
                    webView.loadUrl(url);
                }
            }
            // Image picker result: each returned path string becomes a Uri; a missing or empty
            // list counts as no selection.
            if (requestCode == 100 && data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("data");
                if (pathList != null && pathList.size() > 0) {
                    results = new Uri[pathList.size()];
                    for (int i = 0; i < pathList.size(); i++) {
                        results[i] = Uri.parse(pathList.get(i));
                    }
                } else {
                    results = null;
                }
            }
        }

        // The array callback takes precedence and gets every Uri, while the single callback gets
        // only the first. Only one callback is answered per result, and it is cleared afterwards
        // so a later result cannot call it again.
        if(results != null && results.length>0){
            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(results);
                fileCallbacks = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(results[0]);
                fileCallback = null;
            }
        }else {
            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(null);
                fileCallbacks = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }


    /**
     * Web view client that adds payment handling in aliJd mode, drives the switch from the interim
     * page to the result page, and shows the empty view when a load fails. Its error callbacks
     * call WebErrorAspect in finally blocks, so the log happens even if the handling throws.
     */
    private class MyWebViewClient extends WebViewReportViewClient{
        public static JoinPoint.StaticPart receivedErrorJp;
        public static JoinPoint.StaticPart receivedResourceErrorJp;
        public static JoinPoint.StaticPart appVersionLoadUrlJp;
        public static JoinPoint.StaticPart interimResultLoadUrlJp;

        static {
            initJoinPoints();
        }

        public MyWebViewClient(WebView webView, LifecycleOwner lifecycleOwner) {
            super(webView,lifecycleOwner);
        }

        /**
         * Join point descriptions for this client's two error callbacks and its two loadUrl calls,
         * built once when the class initialises.
         */
        public static void initJoinPoints() {
            Factory factory = new Factory("PayDoneActivity.java", MyWebViewClient.class);
            receivedErrorJp = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceivedError",
                    "com.obleto.prirarix.order.activity.pay.PayDoneActivity$MyWebViewClient",
                    "android.webkit.WebView:int:java.lang.String:java.lang.String",
                    "view:errorCode:description:failingUrl", "", "void"), 425);
            receivedResourceErrorJp = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceivedError",
                    "com.obleto.prirarix.order.activity.pay.PayDoneActivity$MyWebViewClient",
                    "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError",
                    "view:request:error", "", "void"), 444);
            appVersionLoadUrlJp = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "",
                    "void"), 462);
            interimResultLoadUrlJp = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "",
                    "void"), 481);
        }

        /**
         * Delegates to inUrl and returns its boolean unchanged.
         */
        @Override
         public boolean shouldInterceptUrl(WebView view, String url) {
            return inUrl(view, url);
        }

        /**
         * Outside aliJd mode every URL goes to WebUrlImpl. In aliJd mode, the interim page and the
         * last cancelled URL are consumed, and once the interim page has loaded they close the
         * activity. Any other URL is offered to PayTools.payWithAliPayAction: its callback loads a
         * pay-done page on the success code and falls back to WebUrlImpl on cancel or any other
         * code.
         */
        private boolean inUrl(final WebView view,final String url) {
            if (aliJd) {
                if ("file:///android_asset/interim/interim.html".equals(url) || url.equals(lastUrl)) {
                    if (interimLoaded) {
                        finish();
                    }
                    return true;
                }
                return PayTools.payWithAliPayAction(
                        activity, url, new AliPayAction<String, String>() {
                            @Override
                            public boolean handle(final String successCode, String resultInfo) {

                                // Success: builds wxpay/payDone.xhtml for this orderId under the
                                // shared pay domain with appCont appended, and passes it to
                                // loadPayDoneUrlOnUi, which posts the work to the UI thread.
                                if (successCode.equals(YJPayTask.alipaySuccessCode)) {
                                    String wxPayDoneUrl = BaseYJConstants.appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "wxpay/payDone.xhtml?orderId=" + orderId);
                                    loadPayDoneUrlOnUi(view, wxPayDoneUrl);
                                    return true;
                                } else if (successCode.equals(YJPayTask.alipayCancelCode)){
                                    // obleto links are not remembered, so a repeat of them is not
                                    // swallowed.
                                    if (!(url.startsWith("obleto:purchaseForShopKeeper//")||url.startsWith("obleto://")))
                                    {
                                        lastUrl = url;
                                    }
                                    return new WebUrlImpl(activity, view, titleView).handleUrl(webView, url);
                                }else {
                                    return new WebUrlImpl(activity, view, titleView).handleUrl(webView, url);
                                }
                            }
                        });
            }
            return new WebUrlImpl(activity, view, titleView).handleUrl(webView, url);
        }

        /**
         * In aliJd mode, the first finish of the interim page sets interimLoaded and loads
         * resultUrl into the same view; a later finish of the interim page closes the activity.
         * super runs for every URL afterwards.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (aliJd && "file:///android_asset/interim/interim.html".equals(url)) {
                if (!interimLoaded) {
                    interimLoaded = true;
                    JoinPoint point = Factory.makeJP(interimResultLoadUrlJp, this, view, resultUrl);
                    WebViewAspect.aspectOf().onLoadUrl(point);
                    view.loadUrl(resultUrl);
                } else {
                    finish();
                }
            }
            super.onPageFinished(view, url);
        }

        /**
         * In aliJd mode, a URL containing pay/alipayDone.xhtml gets a global appversion=1 defined
         * through a javascript: load, and every started URL is passed to checkJdInternationalUrl.
         * The appCont addition changes only the local url handed to that check and to super.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (aliJd) {
                if (url.contains("pay/alipayDone.xhtml")) {
                    JoinPoint point = Factory.makeJP(appVersionLoadUrlJp, this, view, "javascript:var appversion=1;");
                    WebViewAspect.aspectOf().onLoadUrl(point);
                    view.loadUrl("javascript:var appversion=" + "1" + ";");
                    if (Authentication.getInstance().isVip() && !url.contains("&appCont=2") && !recruitMode && !recruitB){
                        url += ("&appCont="+2);
                    }
                }
                checkJdInternationalUrl(url);
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Older error callback. Only below API 23 does it stop loading, end the progress bar and
         * show the empty view (recruit mode skips the empty view); on API 23 and above that
         * handling is left to the WebResourceRequest overload.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The join point captures all four arguments, with errorCode boxed, for the aspect
            // call in finally.
            JoinPoint point = Factory.makeJP(receivedErrorJp, this, this,
                    new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < 23) {
                    view.stopLoading();
                    if (progressBarHelper != null) {
                        progressBarHelper.finishProgress();
                    }
                    if(!recruitMode){
                        showEmptyView();
                    }
                }
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(point);
            }
        }

        /**
         * Ignores failures of subresources; only a main-frame failure stops loading and replaces
         * the page with the empty view, which recruit mode skips. The aspect logs every call, the
         * early return included, because it runs in finally.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            JoinPoint point = Factory.makeJP(receivedResourceErrorJp, this, this, new Object[]{view, request, error});
            try {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                view.stopLoading();
                if (progressBarHelper != null) {
                    progressBarHelper.finishProgress();
                }
                if(!recruitMode){
                    showEmptyView();
                }
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(point);
            }

        }
    }

    /**
     * Chrome client that forwards progress to the bar, copies the page title into the title view
     * unless the title is a URL, hosts window-open requests in a separate WebView, and stores
     * file-chooser callbacks before opening the image picker.
     */
    private class MyWebChromeClient extends YJWebChromeClient{

        @Override
        public void onProgressChanged(WebView webview, int progress) {
            super.onProgressChanged(webview,progress);
            if (progressBarHelper != null) {
                progressBarHelper.setProgress(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webview, String title){
            titleView.setTitle( StringUtils.isUrl(title)? "" : title);
        }

        /**
         * Returns a new popup view to WebView through the transport message, deleting any earlier
         * popup first so at most one exists. The popup's client sends each URL it would navigate
         * to into the main webView and returns true so the popup does not load it.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebViewUtils.deleteWebView(popupWebView);
            WebView newWebView = new BaseWebView(PayDoneActivity.this.context);
            popupWebView = newWebView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient(){
                public static JoinPoint.StaticPart overrideLoadUrlJp;
                public static JoinPoint.StaticPart overrideUrlLoadingJp;

                static {
                    initJoinPoints();
                }

                public static void initJoinPoints() {
                    Factory factory = new Factory("PayDoneActivity.java", MyWebChromeClient.class);
                    overrideLoadUrlJp = factory.makeSJP("method-call",
                            factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView",
                            "java.lang.String", "url", "", "void"), 520);
                    overrideUrlLoadingJp = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "shouldOverrideUrlLoading",
                            "com.obleto.prirarix.order.activity.pay.PayDoneActivity$MyWebChromeClient$1",
                            "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 520);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    JoinPoint point = Factory.makeJP(overrideUrlLoadingJp, this, this, view, url);
                    WebViewAspect.aspectOf().onShouldOverrideUrlLoading(point);
                    JoinPoint loadPoint = Factory.makeJP(overrideLoadUrlJp, this, webView, url);
                    WebViewAspect.aspectOf().onLoadUrl(loadPoint);
                    webView.loadUrl(url);
                    return true;
                }
            });
            transport.setWebView(newWebView);
            // sendToTarget hands the new view back to WebView and must come after setWebView.
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Older upload hook: stores the single-Uri callback and opens the picker, which then
         * allows one image.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileCallback = uploadMsg;
            openImagePicker();
        }

        /**
         * Two-argument form of the same older hook, handled the same way.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            fileCallback = uploadMsg;
            openImagePicker();
        }

        /**
         * Stores the array callback and returns true, so WebView waits for onActivityResult to
         * answer it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            fileCallbacks = filePathCallback;
            openImagePicker();
            return true;
        }
    }

    /**
     * The picker allows 1 image when the single-Uri callback is pending and 3 otherwise; request
     * code 100 routes the result to the upload branch of onActivityResult.
     */
    private void openImagePicker(){
        Intent intent = new Intent(this, PickOrTakeImageActivity.class);
        if(fileCallback != null){
            intent.putExtra("extra_nums", 1);
        }else {
            intent.putExtra("extra_nums", 3);
        }
        intent.putExtra("preview", true);
        startActivityForResult(intent, 100);
    }



    /**
     * Page event reporting that payment is complete. It closes PayBuyActivity, posts
     * JdAliPayEventBo and OrderEventBo(3, null, true), and sets jdPayPending so a later aliJd
     * finish repeats the close. viewLoadComplete then controls the back rule; isNewVersion 1 hides
     * the bar, and otherwise the bar is shown except for yiyuanCoupon. Ignored until the title
     * view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifCompleteStatus(H5PayDoneStatus status) {
        if (status != null && titleView != null) {
            jdPayPending = true;
            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
            EventBus.getDefault().post(new JdAliPayEventBo(true));
            EventBus.getDefault().post(new OrderEventBo(3, null, true));
            viewLoadComplete = status.isViewLoadComplete();
            resetTitle();
            if (status.isNewVersion() == 1) {
                titleView.hideBar();
            } else if (!"yiyuanCoupon".equals(productType)) {
                titleView.showBar();
            }
        }
    }

    /**
     * On any PayResultEventBo, calls window.payDoneUploadPoint if the page defines it; the guard
     * keeps pages without it from raising a script error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifH5Js(PayResultEventBo bo){
        if (webView != null) {
            JoinPoint point = Factory.makeJP(h5JsPoint, this, webView,
                    "javascript:if(window.payDoneUploadPoint){window.payDoneUploadPoint()}");
            WebViewAspect.aspectOf().onLoadUrl(point);
            webView.loadUrl("javascript:if(window.payDoneUploadPoint){window.payDoneUploadPoint()}");
        }
    }

    /**
     * Builds the join point and the state array {this, savedInstanceState, join point} for
     * PayDoneActivity$AjcClosure1 and lets RenderAspect run it; the real creation work lives in
     * onCreateBody.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateJp, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aspect.aspectOnCreateOrigin(new PayDoneActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Calls the base onCreate through super$onCreate, because a static method cannot use super,
     * then turns off swipe-back for this page.
     */
    public static final void onCreateBody(PayDoneActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.super$onCreate(savedInstanceState);
        activity.setSwipeBackEnable(false);
    }

    /**
     * Same pattern as onCreate, using PayDoneActivity$AjcClosure3 and onDestroyBody.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyJp, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new PayDoneActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the base onDestroy, unregisters from EventBus (the pair of the registration in
     * initView) and deletes both the main and the popup WebView.
     */
    public static final void onDestroyBody(PayDoneActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        EventBus.getDefault().unregister(activity);
        WebViewUtils.deleteWebView(activity.webView);
        WebViewUtils.deleteWebView(activity.popupWebView);
    }



    /**
     * Pauses the web view as well; an exception is passed to TryCatchAspect and printed instead of
     * propagating out of onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.onPause();
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(pauseCatchJp, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }

    /**
     * Resumes the web view with the same exception handling as onPause, then forces portrait
     * unless landscape was requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            webView.onResume();
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(resumeCatchJp, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        int orientation = this.getRequestedOrientation();
        if(orientation!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Decides on the UI thread what follows a successful payment, by account type. Sellers get
     * openPayResult(-1, 2) and then, for recruitPayType 1, the register web view; for recruitB, a
     * dopay/payDone.xhtml page opened as a sub web view 300 ms after this activity is closed;
     * otherwise url loaded in place. VIPs take the same recruitB branch, and otherwise use
     * payDoneUrl when it is set or load url with appCont=2. Other accounts get nothing.
     */
    private void loadPayDoneUrlOnUi(final WebView view,final String url){
        this.runOnUiThread(new Runnable() {
            public static JoinPoint.StaticPart sellerFinishCatchJp;
            public static JoinPoint.StaticPart sellerLoadUrlJp;
            public static JoinPoint.StaticPart vipFinishCatchJp;
            public static JoinPoint.StaticPart vipLoadUrlJp;

            static {
                initJoinPoints();
            }

            // Join point descriptions for the two catch blocks and the two loadUrl calls in run.
            public static void initJoinPoints() {
                Factory factory = new Factory("PayDoneActivity.java", PayDoneActivity.class);
                sellerFinishCatchJp = factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.PayDoneActivity$4",
                        "java.lang.Exception", "e"), 581);
                sellerLoadUrlJp = factory.makeSJP("method-call",
                        factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "",
                        "void"), 596);
                vipFinishCatchJp = factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.PayDoneActivity$4",
                        "java.lang.Exception", "e"), 611);
                vipLoadUrlJp = factory.makeSJP("method-call",
                        factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "",
                        "void"), 638);
            }

            @Override
            public void run() {
                if (Authentication.getInstance().isSeller())
                {
                    ACTLaunch.getInstance().openPayResult(-1, 2);
                    if(recruitPayType == 1){
                        ACTLaunch.getInstance().openRegisterWebview(2, 0, payDoneUrl);
                    }else if (recruitB)
                    {
                        // hideNavBar is the text true only for the carriage product type, e.g.
                        // productType=carriage&orderId=5&hideNavBar=true; any other type gives
                        // false.
                        final String s = BaseYJConstants.appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "dopay/payDone.xhtml?productType="
                            + productType + "&orderId=" + orderId + "&hideNavBar=" + ("carriage".equals(productType)));
                        if (aliJd) {
                            EventBus.getDefault().post(new JdAliPayEventBo(true));
                        }
                        // Closes this activity through ActivityManagers; a failure there is passed
                        // to TryCatchAspect and printed, and the delayed open below still runs.
                        try
                        {
                            ActivityManagers.getInstance().finishActivity(PayDoneActivity.class);
                        }
                        catch (Exception e)
                        {
                            JoinPoint point = Factory.makeJP(sellerFinishCatchJp, this, null, e);
                            TryCatchAspect.aspectOf().handleException(point);
                            e.printStackTrace();
                        }
                        // Opens the sub web view 300 ms later, and only if the URL is not empty.
                        GoHandler.getInstance().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(StringUtils.isNotEmptyObject(s))
                                    ACTLaunch.getInstance().openSubWebViewUrl(s);
                            }
                        }, 300);
                    } else {
                        // Otherwise the pay-done page replaces this one in the same web view.
                        // jdPayPending makes a later aliJd finish close PayBuyActivity, and the
                        // title switches to its done style.
                        jdPayPending = true;
                        JoinPoint point = Factory.makeJP(sellerLoadUrlJp, this, view, url);
                        WebViewAspect.aspectOf().onLoadUrl(point);
                        view.loadUrl(url);
                        resetTitle();
                    }
                }else if(Authentication.getInstance().isVip()){
                    if (recruitB)
                    {
                        final String s = BaseYJConstants.appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "dopay/payDone.xhtml?productType="
                                + productType + "&orderId=" + orderId + "&hideNavBar=" + ("carriage".equals(productType)));
                        if (aliJd) {
                            EventBus.getDefault().post(new JdAliPayEventBo(true));
                        }
                        try
                        {
                            ActivityManagers.getInstance().finishActivity(PayDoneActivity.class);
                        }
                        catch (Exception e)
                        {
                            JoinPoint point = Factory.makeJP(vipFinishCatchJp, this, null, e);
                            TryCatchAspect.aspectOf().handleException(point);
                            e.printStackTrace();
                        }
                        GoHandler.getInstance().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(StringUtils.isNotEmptyObject(s))
                                ACTLaunch.getInstance().openSubWebViewUrl(s);
                            }
                        }, 300);
                    }
                    else
                    {
                        // With payDoneUrl set, recruitPayType 1 posts VipPayDoneUrlEventBo and 2
                        // opens the paid register web view; for any type the page then finishes.
                        if(!TextUtils.isEmpty(payDoneUrl)){
                            if(recruitPayType == 1){
                                EventBus.getDefault().post(new VipPayDoneUrlEventBo(true));
                            }else if(recruitPayType == 2){
                                ACTLaunch.getInstance().openRegisterWebviewPaid(6, 6, payDoneUrl, true);
                            }
                            finish();
                        }else {
                            // Without payDoneUrl, loads url with &appCont=2 added unless it is
                            // already there or recruit mode is on, e.g. ...orderId=9 becomes
                            // ...orderId=9&appCont=2.
                            jdPayPending = true;
                            String fullUrl = url;
                            if (!fullUrl.contains("&appCont=2") && !recruitMode){
                                fullUrl += ("&appCont="+2);
                            }
                            JoinPoint point = Factory.makeJP(vipLoadUrlJp, this, view, fullUrl);
                            WebViewAspect.aspectOf().onLoadUrl(point);
                            view.loadUrl(fullUrl);
                            resetTitle();
                        }
                    }

                }
            }
        });
    }

    /**
     * In recruit mode, a URL with the prefix tested here opens the paid register web view for
     * payDoneUrl and finishes the page; without payDoneUrl nothing happens.
     */
    private void checkJdInternationalUrl(String url){
        if(url.startsWith("obleto://payDone/JDInternationalPay") && recruitMode){
            if(!TextUtils.isEmpty(payDoneUrl)) {
                ACTLaunch.getInstance().openRegisterWebviewPaid(6, 6, payDoneUrl, true);
                finish();
            }
        }
    }

    /**
     * Gives the static onCreateBody access to the base onCreate, which it cannot reach with super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Gives the static onDestroyBody access to the base onDestroy in the same way.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
