package com.prirarix.core.agentweb.cache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The process's one page cache; until init it answers nothing and every load goes to the web
 * view.
 */
public class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private volatile WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    /** Replaces the cache with one built from builder. */
    public void init(WebViewCacheInterceptor.Builder builder) {
        if (builder != null) {
            interceptor = builder.build();
        }
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        WebViewCacheInterceptor current = interceptor;
        return current == null ? null : current.interceptRequest(request);
    }

    public void loadUrl(WebView webView, String url) {
        WebViewCacheInterceptor current = interceptor;
        if (current != null) {
            current.loadUrl(webView, url);
        }
    }

    public void clearCache() {
        WebViewCacheInterceptor current = interceptor;
        if (current != null) {
            current.clearCache();
        }
    }
}
