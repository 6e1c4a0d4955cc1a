/*
 * Runs a web page inside the fragment and hands most page events, URL decisions, the back key and
 * lifecycle calls to a single SubjectLogicHelper. The helper is created lazily and bound to the
 * activity and root view first, in createTitleView or initView2, whichever runs first. initView2
 * then binds it to the WebView and URL filter before init receives the activity's intent.
 * initView2 also attaches a lifecycle-observing WebEventReceiver and registers this fragment as
 * crash listener, so when the render process goes away onCrash clears the web container and runs
 * initView2 again to rebuild it.
 */
package com.obleto.prirarix.market.activity.web;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.AgentWebFragment;

public class SubAgentFragment extends AgentWebFragment implements BaseWebView.OnCrashListener {

    /**
     * Created by whichever of createTitleView or initView2 runs first; both check for null, so the
     * helper and its activity and root-view binding are made only once.
     */
    @Keep
    private SubjectLogicHelper logicHelper;
    /**
     * Wall-clock millis taken at page start; onPageLoaded subtracts it from the finish time, so a
     * start of 1000 and a finish of 3500 logs 2500.
     */
    public long pageStartTime;
    private WebEventReceiver webEventReceiver;

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // The back key is decided only by the helper and its result is returned as is, so false
        // lets the hosting activity fall back to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return logicHelper.onBackPressed();
        } else {
            return super.handleKeyDown(keyCode, event);
        }
    }


    @Override
    public void onPageLoaded(WebView webView, String s) {
        super.onPageLoaded(webView, s);
        long currentTimeMillis = System.currentTimeMillis();
        YjLog.appInfoLog("SubAgentFragment",  "onPageFinished: " + currentTimeMillis);
        YjLog.appInfoLog("SubAgentFragment",  "onPageLoad耗时（s）： " + (currentTimeMillis - pageStartTime));
        logicHelper.onPageFinished(webView,s);
    }

    @Override
    public void onPageLoadStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageLoadStarted(webView, s, bitmap);
        pageStartTime = System.currentTimeMillis();
        YjLog.appInfoLog("SubAgentFragment",  "onPageStarted: " + pageStartTime);
    }

    @Override
    public void onProgressHook(WebView webView, int progress) {
        super.onProgressHook(webView, progress);
        logicHelper.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitleHook(WebView webView, String title) {
        logicHelper.onReceivedTitle(webView, title);
    }

    /**
     * Both URL hooks route to the same helper check, so interception and overriding follow one
     * rule.
     */
    @Override
    public boolean shouldInterceptUrlHook(WebView view, String url) {
        return logicHelper.shouldOverrideUrl(view, url);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return logicHelper.shouldOverrideUrl(view, url);
    }

    @Override
    public void initView2() {
        super.initView2();
        if(mWebView instanceof BaseWebView){
            ((BaseWebView)mWebView).setCrashListener(this);
        }

        SmartStatusBarUtil.setStatusBar(activity, Cxt.getColor(R.color.them), 1.0F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(activity, rootView.findViewById(R.id.new_topnav_layout));
        if (logicHelper == null) {
            logicHelper = new SubjectLogicHelper();
            logicHelper.bindActivity(activity).bindRootView(rootView);
        }
        // initView2 runs again after a crash, so the previous receiver is detached and destroyed
        // first to keep only one observer registered.
        if (webEventReceiver != null) {
            getLifecycle().removeObserver(webEventReceiver);
            webEventReceiver.onDestroy();
        }
        webEventReceiver = new WebEventReceiver(logicHelper, agentWeb);
        getLifecycle().addObserver(webEventReceiver);
        // Binding here, after super.initView2, gives the helper the current mWebView and URL
        // filter on each run, including a rebuild after a crash.
        logicHelper.bindWebView(mWebView).bindWebUrlImpl((WebUrlImpl) agentWeb.getWebCreator().getWebUrlImpl()).init(activity.getIntent());
        BaseYJWebViewUtils.applyHardwareLayer(mWebView);
    }

    @Override
    public int getLayoutId() {
        // enableSlowWholeDocumentDraw only takes effect if called before any WebView is created.
        WebView.enableSlowWholeDocumentDraw();
        return super.getLayoutId();
    }

    @Override
    public View createHeaderView() {
        // Inflated against rootLayout for its layout params but not attached, and kept hidden.
        View mHeaderView = activity.getLayoutInflater().inflate(R.layout.yj_order_paydone_go_flaunting,rootLayout, false);
        mHeaderView.setVisibility(View.GONE);
        return mHeaderView;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public void onCrash() {
        YjLog.appInfoLog("SubAgentFragment",  "onRenderProcessGone************delete webView, fragment is added = " + isAdded());
        // The dead WebView is cleared in any case, but the view is rebuilt only while the fragment
        // is still attached.
        WebViewUtils.clearWebContainerChildren(mWebView, contentLayout);
        if (isAdded()) {
            initView2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logicHelper.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        logicHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        logicHelper.onResume();
    }

    @Override
    public void onVisitedHistoryUpdated(WebView webView, String s, boolean b) {
        super.onVisitedHistoryUpdated(webView, s, b);
        logicHelper.onDoUpdateVisitedHistory(webView, s, b);
    }

    @Override
    public View createContentView() {
        View view = activity.getLayoutInflater().inflate(R.layout.newtitle_ly_agent, null);
        return view;
    }

    @Override
    public NewTitleView createTitleView() {
        if (logicHelper == null) {
            logicHelper = new SubjectLogicHelper();
            logicHelper.bindActivity(activity).bindRootView(rootView);
        }
        return logicHelper.createTitleView();
    }
}
