/*
 * Hosts a web page in an AgentWebFragment, routes URL overrides through a WebUrlImpl, feeds
 * loading progress to an optional listener, and rebuilds its view when the render process crashes.
 * initView2 creates the title view and WebUrlImpl and registers the fragment as the crash
 * listener. lazyLoad then loads defaultUrl with shop parameters and first-page flags; share pages
 * instead wait for onResume via loadPending. When autoRefresh is "true", load errors, offline
 * reloads and offline setup show the error view. onCrash clears the web container and, if the
 * fragment is still attached, repeats initView2 and lazyLoad.
 */
package com.obleto.prirarix.personalized.web;

import android.view.View;
import android.webkit.WebView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.xaop.annotation.CatchException;

public class WebFragment extends AgentWebFragment implements BaseWebView.OnCrashListener, ProgressChangedListener {
    public String url;
    /**
     * Created lazily in shouldInterceptUrlHook and reused for every repeat-click check.
     */
    public CommonTools commonTools = null;
    public WebUrlImpl webUrlImpl;
    public NewTitleView titleView;
    public WebProgressChangedListener progressListener;
    /**
     * Latches at progress 100 so the listener stops receiving updates; reloadPage2 clears it
     * again.
     */
    public boolean progressFinished = false;
    public boolean backEnabled = true;
    /**
     * A string rather than a boolean; only the exact value "true" enables the error view.
     */
    public String autoRefresh = "false";

    /**
     * Stores the URL in url, which is a separate field from the defaultUrl that the load methods
     * use.
     */
    public static WebFragment newInstance(String url) {
        WebFragment webFragment = new WebFragment();
        webFragment.setUrl(url);
        return webFragment;
    }

    @Override
    public boolean shouldShowNavigationTitle() {
        return false;
    }

    @Override
    public void onReceivedLoadError(int i, String s, String s1) {
        super.onReceivedLoadError(i, s, s1);
        if("true".equals(autoRefresh)) {
            showErrorView();
        }
    }

    @Override
    public void onProgressHook(WebView webView, int i) {
        super.onProgressHook(webView, i);
        // For example, progress values 30, 70 and 100 reach the listener, and later values are
        // dropped until reloadPage2 resets the flag.
        if(progressListener != null && !progressFinished) {
            progressListener.onProgress(i);
            if(i == 100) {
                progressFinished = true;
            }
        }
    }

    @Override
    public void onReceivedTitleHook(WebView webView, String s) {
        super.onReceivedTitleHook(webView, s);
    }

    @Override
    public void reloadPage() {
        super.reloadPage();
        if(!CommonTools.isNetworkConnected(getContext()) && "true".equals(autoRefresh)) {
            showErrorView();
        }
    }

    @Override
    public boolean shouldInterceptUrlHook(WebView view, String url) {
        if(commonTools == null) {
            commonTools = new CommonTools();
        }
        // Returns true when the call is a rapid repeat, so such navigations are intercepted.
        return commonTools.isRapidRepeat();
    }

    @Override
    public boolean shouldOverrideUrl(WebView webview, String url) {
        if(webUrlImpl != null) {
            return webUrlImpl.handleUrl(webview, url);
        }
        // Until initView2 creates webUrlImpl, no URL is overridden.
        return false;
    }

    /**
     * Subclasses can supply an interceptor; by default null is handed to WebUrlImpl.
     */
    public WebUrlImpl.LifecycleInterceptor createLifecycleInterceptor() {
        return null;
    }

    public final void loadUrlWithParams() {
        if(mWebView != null) {
            // defaultUrl must be non-null here. The contains checks keep repeated calls from
            // appending the same flags twice.
            defaultUrl = WebViewUtils.addShopParams(defaultUrl);
            if(!defaultUrl.contains("&isFirstPage=1")) {
                defaultUrl = defaultUrl + "&isFirstPage=1";
            }
            if(!defaultUrl.contains("&hideGoBackBtn=true")) {
                defaultUrl = defaultUrl + "&hideGoBackBtn=true";
            }

            // Checked after the URL has been rewritten, so a blocked load still leaves defaultUrl
            // updated.
            if(!isLoadAllowed()) {
                return;
            }
            loadUrl2(defaultUrl);
        }
    }

    @Override
    public void initView2() {
        super.initView2();
        if (titleView == null) {
            titleView = new NewTitleView(activity, rootView, "", null);
        }
        // A new WebUrlImpl is created on every call, including rebuilds after a crash.
        webUrlImpl = new WebUrlImpl(activity, this, mWebView, titleView, backEnabled);
        webUrlImpl.setLifecycleInterceptor(createLifecycleInterceptor());

        if(mWebView instanceof BaseWebView) {
            ((BaseWebView) mWebView).setCrashListener(this);
        }

        BaseYJWebViewUtils.applyHardwareLayer(mWebView);

        if(!CommonTools.isNetworkConnected(getContext()) && "true".equals(autoRefresh)) {
            showErrorView();
        }
    }

    public boolean isLoadAllowed() {
        return true;
    }

    public void reloadPage2() {
        if(mWebView != null) {
            mWebView.reload();
            // Resetting the flag lets the progress listener hear the reloaded page.
            progressFinished = false;
        }
    }

    public void reloadCurrentUrl() {
        // Loads defaultUrl as it stands, without adding any parameters.
        loadUrl2(defaultUrl);
    }

    @Override
    public int getLayoutId() {
        // WebView.enableSlowWholeDocumentDraw must run before any WebView is created, so it is
        // called here ahead of layout inflation.
        WebView.enableSlowWholeDocumentDraw();
        return super.getLayoutId();
    }

    public void setAutoRefresh(String autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBackEnabled(boolean enabled) {
        this.backEnabled = enabled;
    }

    public void setCurrentUrl(String url) {
        this.defaultUrl = url;
    }

    // 分享页延迟到onResume时再加载
    public boolean loadPending = false;
    @Override
    @CatchException
    public void lazyLoad() {
        // Share pages defer loading; onResume picks up loadPending and loads them then.
        if(defaultUrl.contains("yjbuyer/sharer?")) {
            loadPending = true;
        } else {
            loadUrlWithParams();
        }
    }

    @Override
    @CatchException
    public void onCrash() {
        YjLog.appInfoLog("WebFragment",
                "onRenderProcessGone************delete webView, fragment is added = " + isAdded());
        // The dead WebView is removed first; a detached fragment is left empty.
        WebViewUtils.clearWebContainerChildren(mWebView, contentLayout);
        if (isAdded()) {
            initView2();
            lazyLoad();
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public NewTitleView createTitleView() {
        if (titleView == null) {
            titleView = new NewTitleView(activity, rootView, "", null);
        }
        return titleView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        YjLog.appInfoLog("WebFragment", "onResume");

        // Runs the deferred share-page load once and clears the flag.
        if(loadPending) {
            loadPending = false;
            loadUrlWithParams();
        }

        if(null != mWebView) {
            WebViewUtils.resetUserAgent(mWebView);
        }

        // 自动刷新
        WebViewHelper.Companion companion = WebViewHelper.Companion;
        // The shared visible flag is cleared after acting on it, so a later resume does not show
        // the error view again.
        if (companion.getInstance().isVisible() && "true".equals(autoRefresh)) {
            companion.getInstance().setVisible(false);
            showErrorView();
        }
    }
}
