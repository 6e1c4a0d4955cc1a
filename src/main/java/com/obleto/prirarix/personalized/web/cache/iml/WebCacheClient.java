/*
 * A WebViewClient that routes GET requests through the shared WebViewCacheInterceptorInst and lets
 * subclasses veto navigations. The constructor initializes that singleton with a builder produced
 * by an UrlInterceptorImp. Navigations that the subclass does not intercept are loaded through the
 * cache instance and reported as not overridden. When the render process is lost, the event is
 * logged, handed to the view's crash listener, and answered with a toast.
 */
package com.obleto.prirarix.personalized.web.cache.iml;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.core.agentweb.cache.WebViewCacheInterceptor;
import com.prirarix.core.agentweb.cache.WebViewCacheInterceptorInst;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.log.YjLog;

@Deprecated
public abstract class WebCacheClient extends WebViewClient {
    /**
     * Becomes true once the shared cache interceptor has been initialized for a non-null WebView.
     */
    public boolean cacheReady = false;

    public UrlInterceptorImp interceptor;

    public WebCacheClient(@NonNull WebView webView, WebViewCacheInterceptor.Builder builder){
        initCacheInterceptor(webView,builder);
    }

    public abstract boolean shouldInterceptUrl(WebView view, String url);

    /**
     * The UrlInterceptorImp is created once per client and reused; its builder is passed to the
     * shared singleton's init.
     */
    public final void initCacheInterceptor(@NonNull WebView webView,WebViewCacheInterceptor.Builder builder) {
        if (webView != null){
            if (interceptor == null){
                interceptor = new UrlInterceptorImp();
            }
            WebViewCacheInterceptor.Builder builder1 = interceptor.getCacheInterceptorBuilder(webView);
            WebViewCacheInterceptorInst.getInstance().init(builder1);
            cacheReady = true;
        }
    }

    // ==============================
    // ================ 重写的回调 ===================
    // ==============================

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only GET requests, matched case-insensitively, go to the cache; other methods such as
        // POST use default loading.
        if ("get".equalsIgnoreCase(request.getMethod())) {
            return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The pre-Lollipop string callback bypasses the cache entirely.
        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // When the subclass declines, the URL is loaded through the cache instance and false is
        // returned. When it intercepts, returning true stops the WebView from loading the URL.
        boolean b = shouldInterceptUrl(view, request.getUrl().toString());
        if (!b){
            WebViewCacheInterceptorInst.getInstance().loadUrl(view, request.getUrl().toString());
            return false;
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean b = shouldInterceptUrl(view, url);
        if (!b){
            WebViewCacheInterceptorInst.getInstance().loadUrl(view, url);
            return false;
        }
        return true;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // RenderProcessGoneDetail.didCrash needs API 26, so older devices skip the log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (detail.didCrash()) {
                YjLog.appInfoLog("WebCacheClient", "渲染进程崩溃!");
            } else {
                YjLog.appInfoLog("WebCacheClient",
                        "系统杀死渲染进程，回收内存重塑WebView");
            }
        }

        if (view instanceof BaseWebView){
            BaseWebView.OnCrashListener crashListener = ((BaseWebView) view).getCrashL();
            if (crashListener != null){
                crashListener.onCrash();
            }
        }

        CommonTools.showGlobalToastMessage("页面出现异常，请关闭");
        // Returning true keeps the app process alive after the renderer is lost.
        return true;
    }
}
