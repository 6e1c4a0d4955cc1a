/*
 * Hosts a web view that loads a URL passed in an Intent. The title bar's back action walks the web
 * history, the chrome client feeds a progress bar, and an error view offers a retry. initView
 * reads the extras, builds the helpers and clients, writes cookies and then loads the URL. The web
 * view client sends main-frame load errors to reloadPage, which shares progressBarHelper and
 * pageUrl with initView. Around the load, the error callbacks and onDestroy, a JoinPoint is built
 * from static parts made in initJoinPoints and handed to WebViewAspect, WebErrorAspect or
 * RenderAspect.
 */
package com.obleto.prirarix.order.activity.orders;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;

import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/order/modifyrealnameweb")
public class ModifyRealNameWebActivity extends YJSwipeBackActivity {

    static {
        // Runs when the class loads, before any instance exists, so the static join-point parts
        // are set before initView, onDestroy or an error callback reads them.
        initJoinPoints();
    }

    @BindView(R2.id.realname_webview)
    BaseWebView realname_webview;
    @BindView(R2.id.root_view)
    RelativeLayout root_view;

    /**
     * Static, so every open instance shares one URL. A retry in reloadPage loads this instance's
     * own pageUrl instead.
     */
    public static String webUrl;
    private String pageUrl;
    public static JoinPoint.StaticPart loadUrlPoint;
    private static JoinPoint.StaticPart onReceivedErrorPoint;
    private static JoinPoint.StaticPart onReceivedErrorRequestPoint;
    public WebUrlImpl webUrlImpl;
    public NewTitleView titleView;
    public LoadProgressBarHelper progressBarHelper;
    public WebViewUtils webViewUtils;
    public int isHome;
    public int realOrderNum;

    /**
     * The two error parts use a Factory tied to MyWebViewClient because those methods belong to
     * the inner class. The loadUrl and onDestroy parts use this class.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("ModifyRealNameWebActivity.java", ModifyRealNameWebActivity.class);
        loadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 127);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.orders.ModifyRealNameWebActivity", "", "", "", "void"), 219);
        Factory clientFactory = new Factory("ModifyRealNameWebActivity.java", MyWebViewClient.class);
        onReceivedErrorPoint = clientFactory.makeSJP("method-execution", clientFactory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.order.activity.orders.ModifyRealNameWebActivity$MyWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 171);
        onReceivedErrorRequestPoint = clientFactory.makeSJP("method-execution", clientFactory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.order.activity.orders.ModifyRealNameWebActivity$MyWebViewClient", "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError", "view:request:error", "", "void"), 187);
    }

    /**
     * Puts the URL and the two int flags under the keys initView reads back: web_url, isHome and
     * realOrderNum.
     */
    public static void start(Activity activity, String url, int isHome, int realOrderNum){
        Intent intent = new Intent(activity, ModifyRealNameWebActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("isHome", isHome);
        intent.putExtra("realOrderNum", realOrderNum);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_realname_web_page;
    }

    @Override
    public void initView() {
        // Missing extras give a null URL and 0 for both ints. pageUrl takes its copy here, so a
        // later instance overwriting the static webUrl does not change what this page retries.
        webUrl = getIntent().getStringExtra("web_url");
        pageUrl = webUrl;
        isHome = getIntent().getIntExtra("isHome", 0);
        realOrderNum = getIntent().getIntExtra("realOrderNum", 0);
        webViewUtils = new WebViewUtils();
        // Back in the title bar steps back in web history when there is any, otherwise closes the
        // screen. onKeyDown applies the same rule to the hardware back key.
        titleView = new NewTitleView(this, R.string.yj_order_list_autonym_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                if (realname_webview.canGoBack()) {
                    realname_webview.goBack();
                } else {
                    finish();
                }
            }
        });
        // Needs the bound web view and the finished titleView, so it must come after both.
        // shouldInterceptUrl relies on it.
        webUrlImpl = new WebUrlImpl(activity, realname_webview, titleView);
        // The batch button appears only on a non-home launch with more than one order. For
        // example, isHome 0 and realOrderNum 3 shows it. Its click opens a new instance with
        // isHome 1, so that instance shows no button.
        if(isHome == 0 && realOrderNum > 1) {
            titleView.setRightText(getString(R.string.yj_order_list_autonym_batch_btn));
            titleView.setActionListener(new NewTitleView.ActionInterface() {
                @Override
                public void onAction(View v) {
                    // The count is appended before WebViewUtils.addShopParams adds its parameters.
                    // For realOrderNum 3 the string ends in &multiUpdate=1&needCertifyOrderNum=3
                    // before that call.
                    String url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_REALNAME + "&multiUpdate=1&needCertifyOrderNum=" + realOrderNum);
                    ModifyRealNameWebActivity.start(activity, url, 1, realOrderNum);
                }
            });
        }
        // Must exist before the first load because the chrome client and the error handlers read
        // it. They skip it while it is null.
        progressBarHelper = new LoadProgressBarHelper(root_view, true);

        // Settings go on before the clients are set and before loadUrl, so the first request uses
        // them.
        WebViewUtils.setupWebView(realname_webview, activity);

        realname_webview.setWebChromeClient(new MyWebChromeClient());
        realname_webview.setWebViewClient(new MyWebViewClient(realname_webview));
        // Cookies for webUrl are written before the load, so the first request can carry them.
        BaseYJWebViewUtils.writeCookies(webUrl);
        BaseWebView webView = realname_webview;
        String url = webUrl;

        // The join point describes the coming loadUrl call with this activity, the web view and
        // the URL. WebViewAspect.onLoadUrl sees it before the page starts loading.
        JoinPoint joinPoint = Factory.makeJP(loadUrlPoint, this, webView, url);
        WebViewAspect.aspectOf().onLoadUrl(joinPoint);

        webView.loadUrl(url);


    }

    /**
     * Assigned from the static block through initJoinPoints. The field has no initializer, so its
     * place after the block does not reset it; adding an initializer here would overwrite the
     * value at class load.
     */
    public static JoinPoint.StaticPart onDestroyPoint;

    @Override
    public void onDestroy() {
        // super.onDestroy runs only when RenderAspect.aspectOnDestroy runs the closure. The state
        // array must hold this activity at index 0 and the join point at index 1, the order the
        // closure's run unpacks.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ModifyRealNameWebActivity$CallSuperOnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    // Original onDestroy body, run when RenderAspect proceeds.
    public static final void callSuperOnDestroy(ModifyRealNameWebActivity activity, JoinPoint point) {
        // A static method cannot call super, so it goes through the private superOnDestroy bridge.
        activity.superOnDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, a page with web history consumes the press by going back and returns
        // true. Otherwise finish is called and the event still reaches super, whose result is
        // returned. Other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (realname_webview.canGoBack()) {
                realname_webview.goBack();
                return true;
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public class MyWebViewClient extends CacheWebViewClient {

        public MyWebViewClient(WebView webView) {
            // Passes the outer activity to CacheWebViewClient together with the web view this
            // client serves.
            super(webView, ModifyRealNameWebActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        @TargetApi(23)
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // The join point records the three arguments. The finally block hands it to
            // WebErrorAspect on every exit, including the early return and any exception.
            JoinPoint joinPoint = Factory.makeJP(onReceivedErrorRequestPoint, this, this, new Object[]{webView, request, error});
            try {
                super.onReceivedError(webView, request, error);
                // Errors outside the main frame stop here, after super has seen them. Only a
                // main-frame failure stops loading and shows the retry view.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Loading stops and the progress bar is finished before reloadPage swaps in the
                // error view.
                webView.stopLoading();
                if (null != progressBarHelper) {
                    progressBarHelper.finishProgress();
                }
                reloadPage();
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(joinPoint);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The int error code is boxed so it fits the join point's argument array. The finally
            // block logs through WebErrorAspect on every exit.
            JoinPoint joinPoint = Factory.makeJP(onReceivedErrorPoint, this, this, new Object[]{webView, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Acts only below API 23. On newer systems the request-based overload above
                // handles main-frame errors.
                if(Build.VERSION.SDK_INT < 23) {
                    webView.stopLoading();
                    if (null != progressBarHelper) {
                        progressBarHelper.finishProgress();
                    }
                    reloadPage();
                }
            }finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(joinPoint);
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView webView, String url) {
            // Delegates each URL to webUrlImpl together with this activity's web view. Before
            // webUrlImpl is set, it returns true.
            return null != webUrlImpl ? webUrlImpl.handleUrl(realname_webview, url) : true;

        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress values arrive from WebView in the 0 to 100 range and are forwarded as they
            // come. Updates are skipped while progressBarHelper is null.
            if (progressBarHelper != null) {
                progressBarHelper.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title is blank when the title is a web link; otherwise the raw title is shown.
            titleView.setTitle(WebViewUtils.isWebLink(title) ? "" : title);
        }
    }

    /**
     * 加载失败重新加载
     */
    public final void reloadPage() {
        // Does nothing when progressBarHelper is null. Retry reloads pageUrl only when the web view
        // exists and pageUrl is not empty.
        if (progressBarHelper != null) {
            // restoreContent runs before showError here, and again in the retry callback before
            // reloading.
            progressBarHelper.restoreContent();
            // The callback holds its own Factory and static part for the loadUrl it makes. This
            // way a retry load reaches WebViewAspect.onLoadUrl just as the first load in initView
            // does.
            progressBarHelper.showError(activity, null, R.drawable.common_empty_icon, 10, new Consumer<Object>() {
                private final Factory factory = new Factory("ModifyRealNameWebActivity.java", getClass());
                private final JoinPoint.StaticPart reloadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 141);

                @Override
                public void accept(Object v) throws Exception {
                    // The error view is cleared before the null and empty checks, so a tap with no
                    // web view or no URL still removes it.
                    progressBarHelper.restoreContent();
                    if (null != realname_webview && StringUtils.isNotEmptyObject(pageUrl)) {
                        BaseWebView webView = realname_webview;
                        String url = pageUrl;
                        JoinPoint joinPoint = Factory.makeJP(reloadUrlPoint, this, webView, url);
                        WebViewAspect.aspectOf().onLoadUrl(joinPoint);
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }

    /**
     * Private bridge that lets the static callSuperOnDestroy reach the superclass onDestroy.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

}
