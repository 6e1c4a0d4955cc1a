/*
 * Builds the web view in three steps: AgentBuilder takes the activity and parent, CommonBuilder
 * collects clients, interceptor, agent config and error view, and createAgentWeb constructs the
 * view and inserts it under the parent at once. PreAgentWeb then applies settings and the app
 * config once, and go loads the first URL. The inner WebCreator, JsAccessEntrace, UrlLoader and
 * WebLifeCycle all work on the same web view and URL interceptor, so each acts on the page this
 * object placed.
 */
package com.prirarix.core.agentweb;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.prirarix.core.agentweb.inter.IAgentConfig;
import com.prirarix.core.agentweb.inter.IUrlInterceptor;
import com.prirarix.core.agentweb.inter.JsInterfaceHolder;

/**
 * A web view set up for the app's pages and placed in a parent view: its clients, the app's user
 * agent and JS bridge, the app's URL handling, an error view over a page that fails to load,
 * loading with the app's cookies, JS calls, lifecycle and the back key.
 * <pre>
 * AgentWeb.with(activity).setAgentWebParent(parent, lp).useDefaultIndicator()
 *         .setWebViewClient(client).setAgentConfig(config).createAgentWeb().ready().go(url);
 * </pre>
 */
public class AgentWeb {

    private final Activity activity;
    private final WebView webView;
    private final IUrlInterceptor urlInterceptor;
    private final WebCreator webCreator = new WebCreator();
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();
    private final UrlLoader urlLoader = new UrlLoader();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final JsInterfaceHolder jsInterfaceHolder;

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        urlInterceptor = builder.urlInterceptor;
        webView = builder.webView != null ? builder.webView : new BaseWebView(activity);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
        FrameLayout container = new FrameLayout(activity);
        // A web view passed in may already sit in another layout; it is detached first, since a
        // view can have only one parent and addView would throw otherwise.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // -1 is MATCH_PARENT, so the page fills the container.
        container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        // The parent must have been set with setAgentWebParent before useDefaultIndicator, or this
        // call fails on null; the layout params are the ones given with it.
        builder.parent.addView(container, builder.layoutParams);
        View errorView = null;
        if (builder.errorLayout != 0) {
            // Inflated against the container for its layout params but not attached by the
            // inflater; it is added above the web view and starts hidden.
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, container, false);
            errorView.setVisibility(View.GONE);
            container.addView(errorView);
            bindErrorView(errorView, builder);
        }
        if (builder.webChromeClient != null) {
            webView.setWebChromeClient(builder.webChromeClient);
        }
        // The caller's client, or a plain WebViewClient when none was set, is wrapped together
        // with the interceptor and the error view, which is null without an error layout; a chrome
        // client is set only when one was given.
        webView.setWebViewClient(new MiddlewareWebClient(
                builder.webViewClient != null ? builder.webViewClient : new WebViewClient(), urlInterceptor, errorView));
    }

    private void bindErrorView(final View errorView, CommonBuilder builder) {
        View reload = errorView.findViewById(builder.reloadId);
        if (reload != null) {
            reload.setOnClickListener(v -> {
                // Hidden before the reload so the web view is visible again while the page loads.
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
        }
        // Ids of 0 mean the short setMainFrameErrorView was used, so no lookup is made.
        View back = builder.backId != 0 ? errorView.findViewById(builder.backId) : null;
        if (back != null) {
            // Back goes through the activity, not through the page history.
            back.setOnClickListener(v -> activity.onBackPressed());
        }
        View title = builder.titleId != 0 ? errorView.findViewById(builder.titleId) : null;
        if (title != null) {
            title.setVisibility(builder.showTitle ? View.VISIBLE : View.GONE);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        // requireActivity throws when the fragment is not attached, so call this only after
        // attachment.
        return new AgentBuilder(fragment.requireActivity());
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    /** Puts the app's Java objects into the page; the agent config's objects are in from ready. */
    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Back goes first to the app's URL handling, then back in the page history. True when the key
     * was used.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // The interceptor sees every key first; only if it declines does back step through the
        // page history, and with no history false lets the activity handle back.
        if (urlInterceptor != null && urlInterceptor.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The page's progress is shown by the caller's chrome client. */
        public CommonBuilder useDefaultIndicator() {
            // CommonBuilder copies activity, parent and layout params now, so setAgentWebParent
            // must come before this call; later changes to AgentBuilder are not seen.
            return new CommonBuilder(this);
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private WebView webView;
        private IUrlInterceptor urlInterceptor;
        private IAgentConfig agentConfig;
        private int errorLayout;
        private int reloadId;
        private int backId;
        private int titleId;
        private boolean showTitle;

        CommonBuilder(AgentBuilder builder) {
            activity = builder.activity;
            parent = builder.parent;
            layoutParams = builder.layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** A web view of the caller's; without one a BaseWebView is made. */
        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** The view shown over a page that fails to load; a tap on reloadId loads it again. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int reloadId) {
            // No back button and no title: ids 0 and showTitle false.
            return setMainFrameErrorView(layoutRes, reloadId, 0, 0, false);
        }

        /** Also: backId goes back, and titleId, the error view's own title bar, shows if showTitle. */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int reloadId, int backId, int titleId, boolean showTitle) {
            this.errorLayout = layoutRes;
            this.reloadId = reloadId;
            this.backId = backId;
            this.titleId = titleId;
            this.showTitle = showTitle;
            return this;
        }

        public CommonBuilder setUrlInterceptor(IUrlInterceptor urlInterceptor) {
            this.urlInterceptor = urlInterceptor;
            return this;
        }

        public CommonBuilder setAgentConfig(IAgentConfig agentConfig) {
            this.agentConfig = agentConfig;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            // The view is built and placed here, before ready; settings and config come with ready
            // or go.
            return new PreAgentWeb(new AgentWeb(this), this);
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private final CommonBuilder builder;
        private boolean ready;

        PreAgentWeb(AgentWeb agentWeb, CommonBuilder builder) {
            this.agentWeb = agentWeb;
            this.builder = builder;
        }

        /** Applies the page settings, the app's user agent and JS bridge, and the app's URL handling. */
        public PreAgentWeb ready() {
            // The flag makes repeated ready calls, including the one inside go, do nothing.
            if (ready) {
                return this;
            }
            ready = true;
            WebView webView = agentWeb.webView;
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            // Fixed at 100 so the system font-size setting does not scale page text.
            settings.setTextZoom(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Mixed-content mode exists only from API 21; compatibility mode lets a secure
                // page load some insecure content.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            if (builder.agentConfig != null) {
                // User agent first, then the Java objects, both only when an agent config was set.
                builder.agentConfig.injectWebviewUserAgent(webView);
                builder.agentConfig.jsInterfaceHolderAddJavaObject(agentWeb.jsInterfaceHolder, agentWeb.activity, webView);
            }
            if (agentWeb.urlInterceptor != null) {
                // Interceptor set-up runs after the settings, on the same activity and view.
                agentWeb.urlInterceptor.initWebClient(agentWeb.activity, webView);
            }
            return this;
        }

        /** Loads url when there is one. */
        public AgentWeb go(String url) {
            // ready does its work once, so go works whether or not the caller called it.
            ready();
            // A null or empty url skips loading but still returns the ready AgentWeb.
            if (!TextUtils.isEmpty(url)) {
                agentWeb.urlLoader.loadUrl(url);
            }
            return agentWeb;
        }
    }

    /**
     * These inner, non-static classes share this AgentWeb's web view and interceptor.
     */
    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }

        /** The app's URL handler for this page, made by the URL interceptor. */
        public Object getWebUrlImpl() {
            // Null without an interceptor.
            return urlInterceptor != null ? urlInterceptor.getWebUrlImpl() : null;
        }
    }

    public class JsAccessEntrace {
        /** Runs js in the page, on the main thread. */
        public void callJs(String js) {
            // Posted to the view's queue so a call from any thread runs on the UI thread; the
            // script's result is discarded.
            webView.post(() -> webView.evaluateJavascript(js, null));
        }
    }

    public class UrlLoader {
        /** Loads url with the app's cookies for it. */
        public void loadUrl(String url) {
            if (urlInterceptor != null) {
                // Cookies are bound before loadUrl so they are in place for the request.
                urlInterceptor.bindCookies(url);
            }
            webView.loadUrl(url);
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            // pauseTimers pauses JavaScript timers of every WebView in the process, not just this
            // one; onResume's resumeTimers undoes it.
            webView.pauseTimers();
        }

        public void onDestroy() {
            // Stop, detach, clear children, then destroy; the view must not be used after this.
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
