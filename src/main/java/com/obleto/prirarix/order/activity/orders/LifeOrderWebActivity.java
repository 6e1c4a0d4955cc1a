/*
 * Hosts a life-service order page in a WebView, reading the URL from the launching intent and
 * loading it after cookies are written for it. initView must call initTitle, readUrlFromIntent and
 * initWebView in that order, since the web view setup needs the title view, the progress helper
 * and the URL. The web and chrome clients route link handling, progress, titles and load errors
 * back into the activity's shared fields. Main-frame errors replace the page with an empty view
 * whose retry action reloads the same URL. Back navigation, order refresh events, activity results
 * and lifecycle calls drive reloads and teardown, while AspectJ join points report loads, caught
 * exceptions, errors and destruction.
 */
package com.obleto.prirarix.order.activity.orders;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.aop.TryCatchAspect;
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
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 生活服务订单页
 */
@Route(path = "/order/lifeorder")
public class LifeOrderWebActivity extends YJSwipeBackActivity {

    /**
     * Static join point descriptors, filled once by ajc$preClinit when the class loads and reused
     * each time a load, a caught exception or a destroy is reported.
     */
    public static JoinPoint.StaticPart loadUrlCallPoint;
    public static JoinPoint.StaticPart onResumeExceptionPoint;
    public static JoinPoint.StaticPart onPauseExceptionPoint;
    public static JoinPoint.StaticPart onDestroyPoint;

    @BindView(R2.id.root_view)
    RelativeLayout rootView;
    @BindView(R2.id.order_webview)
    BaseWebView orderWebView;
    /**
     * Taken from the intent extra "webUrl"; stays null when the extra is absent, and the retry
     * action reuses it.
     */
    public String webUrl;
    //标题
    public NewTitleView titleView;
    //加载进度
    public LoadProgressBarHelper progressBarHelper;

    // 处理URL的类
    public WebUrlImpl webUrlImpl;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_order_web;
    }

    /**
     * Order matters: initTitle builds titleView and progressBarHelper, and readUrlFromIntent sets
     * webUrl, and initWebView reads all three.
     */
    @Override
    public void initView() {
        initTitle();
        readUrlFromIntent();
        initWebView();
    }

    public final void initWebView() {
        // Created here, so until initWebView runs webUrlImpl is null and URL and back handling
        // fall through to the defaults below.
        webUrlImpl = new WebUrlImpl(this, orderWebView, titleView);
        orderWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebViewUtils.setupWebView(orderWebView, activity);
        WebViewUtils.resetUserAgent(orderWebView);
        orderWebView.requestFocus();
        orderWebView.setWebViewClient(new MyWebViewClient(orderWebView));
        orderWebView.setWebChromeClient(new MyWebChromeClient());
        // Cookies are written for the target URL before loadUrl so the first request already
        // carries them.
        BaseYJWebViewUtils.writeCookies(webUrl);
        BaseWebView webView = orderWebView;
        String url = webUrl;
        // The join point records this activity as caller, the web view as target and the URL as
        // argument; the aspect is notified before the load starts.
        JoinPoint joinPoint = Factory.makeJP(loadUrlCallPoint, this, webView, url);
        WebViewAspect.aspectOf().onLoadUrl(joinPoint);
        webView.loadUrl(url);
    }

    public final void readUrlFromIntent() {
        webUrl = getIntent().getStringExtra("webUrl");
    }

    /**
     * Sends URL interception to webUrlImpl and turns load errors into the empty view, reporting
     * each error to WebErrorAspect.
     */
    public class MyWebViewClient extends CacheWebViewClient {

        public static JoinPoint.StaticPart errorCodePoint;
        public static JoinPoint.StaticPart requestErrorPoint;

        public MyWebViewClient(WebView webView) {
            super(webView, LifeOrderWebActivity.this);
        }

        @Override
        public boolean shouldInterceptUrl(WebView webView, String url) {
            // Before webUrlImpl exists, returns true without handling the URL.
            if (null != webUrlImpl) {
                return webUrlImpl.handleUrl(orderWebView, url);
            }
            return true;
        }

        static {
            initJoinPoints();
        }

        /**
         * Runs when the class initializes; the two static parts tell the int-code overload and the
         * request-based onReceivedError overload apart.
         */
        public static void initJoinPoints() {
            Factory factory = new Factory("LifeOrderWebActivity.java", MyWebViewClient.class);
            errorCodePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.order.activity.orders.LifeOrderWebActivity$MyWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 177);
            requestErrorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.order.activity.orders.LifeOrderWebActivity$MyWebViewClient", "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError", "view:request:error", "", "void"), 193);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The int error code is boxed with Conversions so it fits in the join point's argument
            // array.
            JoinPoint joinPoint = Factory.makeJP(errorCodePoint, this, this, new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 this callback handles every error; from 23 on the request-based
                // overload does the handling and this one only logs.
                if (Build.VERSION.SDK_INT < 23) {
                    view.stopLoading();
                    if (progressBarHelper != null) {
                        progressBarHelper.finishProgress();
                    }
                    showEmptyView();
                }
            } finally {
                // The finally block reports the error even when the handling above throws.
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(joinPoint);
            }
        }

        /**
         * For main-frame errors, stops the load, ends the progress bar and swaps in the empty view
         * with its retry action.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // Subresource failures are only logged, and a null request is treated as not being for
            // the main frame.
            JoinPoint joinPoint = Factory.makeJP(requestErrorPoint, this, this, new Object[]{webView, webResourceRequest, webResourceError});
            try {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    webView.stopLoading();
                    if (progressBarHelper != null) {
                        progressBarHelper.finishProgress();
                    }
                    showEmptyView();
                }
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(joinPoint);
            }
        }
    }



    /**
     * Feeds page progress into the shared progress bar and page titles into the title view.
     */
    public class MyWebChromeClient extends YJWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBarHelper != null) {
                progressBarHelper.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title that StringUtils treats as a URL is replaced by an empty string, so an
            // address is never shown as the heading.
            titleView.setTitle(StringUtils.isUrl(title) ? "" : title);
        }
    }

    public final void initTitle() {
        // Registered here and unregistered in doOnDestroy, so the two calls pair up over the
        // activity's life.
        EventBus.getDefault().register(this);
        // The title bar's back button follows the same order as onBackPressed: webUrlImpl first,
        // then web history, then closing the activity.
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                if (null != webUrlImpl && webUrlImpl.handleBack(true)) {
                    return;
                }

                if (orderWebView.canGoBack()) {
                    orderWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Needs rootView already bound, since the helper is attached to it.
        progressBarHelper = new LoadProgressBarHelper(rootView, true);
    }

    /**
     * Does nothing when progressBarHelper was never created; otherwise it resets the content
     * before showing the error view with a retry action.
     */
    public final void showEmptyView() {
        if (progressBarHelper != null) {
            progressBarHelper.restoreContent();
            progressBarHelper.showError(activity, null, R.drawable.common_empty_icon, 10, new Consumer() {
                public static JoinPoint.StaticPart clickPoint;

                static {
                    initClickPoint();
                }

                // Runs once when the anonymous retry class initializes, giving its loadUrl call
                // its own join point descriptor.
                public static void initClickPoint() {
                    // lookupClass() 即此匿名类本身
                    Factory factory = new Factory("LifeOrderWebActivity.java", MethodHandles.lookup().lookupClass());
                    clickPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 151);
                }

                @Override
                public void accept(Object o) throws Exception {
                    // Retry first restores the content view, then reloads webUrl only if the web
                    // view exists and the URL is not empty, so with no URL the error view is
                    // simply removed.
                    progressBarHelper.restoreContent();
                    if (null != orderWebView && StringUtils.isNotEmptyObject(webUrl)) {
                        BaseWebView webView = orderWebView;
                        String url = webUrl;
                        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, webView, url);
                        WebViewAspect.aspectOf().onLoadUrl(joinPoint);
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }

    /**
     * Delivered on the main thread because the handler touches the web view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMessageReviced(OrderEventBo orderEventBo) {
        // Only events whose from-type is 3 reload the page; null events and other types are
        // ignored.
        if (orderEventBo != null && orderEventBo.getFromType() == 3) {
            if(orderWebView != null) {
                orderWebView.reload();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for a successful result with request code 10013 or 1003; every result,
        // cancelled ones included, still goes to PayTools.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 10013
                    || requestCode == 1003) {
                if (orderWebView != null) {
                    orderWebView.reload();
                }
            }
        }
        PayTools.handlePayActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // webUrlImpl is asked first, and a true result consumes the press.
        if (null != webUrlImpl && webUrlImpl.handleBack(true)) {
            return;
        }

        if (orderWebView.canGoBack()) {
            orderWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exceptions from the web view's resume are reported to TryCatchAspect and printed, not
        // rethrown, so the activity still resumes.
        try {
            orderWebView.onResume();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(onResumeExceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same handling as onResume: a pause failure is reported, printed and then swallowed.
        try {
            orderWebView.onPause();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(onPauseExceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }
    }


    /**
     * Teardown body, reached through LifeOrderWebActivity$AjcClosure1.run: it calls the superclass
     * onDestroy, unregisters from EventBus to match initTitle, then deletes the web view. Being
     * static, it takes the activity as a parameter.
     */
    public static final void doOnDestroy(LifeOrderWebActivity lifeOrderWebActivity, JoinPoint joinPoint) {
        lifeOrderWebActivity.super$onDestroy();

        EventBus.getDefault().unregister(lifeOrderWebActivity);
        WebViewUtils.deleteWebView(lifeOrderWebActivity.orderWebView);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Fills the four static join point descriptors; it runs from the static initializer, so they
     * exist before any instance method builds a join point.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("LifeOrderWebActivity.java", LifeOrderWebActivity.class);
        loadUrlCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 138);
        onResumeExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.LifeOrderWebActivity", "java.lang.Exception", "e"), 251);
        onPauseExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.LifeOrderWebActivity", "java.lang.Exception", "e"), 262);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.orders.LifeOrderWebActivity", "", "", "", "void"), 285);
    }

    @Override
    public void onDestroy() {
        // Packs this activity and the join point into a closure and hands it to RenderAspect, so
        // the teardown in doOnDestroy runs when the closure's run is called.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new LifeOrderWebActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static doOnDestroy reach the superclass onDestroy, which a static method cannot
     * call through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
