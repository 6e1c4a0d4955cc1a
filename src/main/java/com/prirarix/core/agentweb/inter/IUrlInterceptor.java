package com.prirarix.core.agentweb.inter;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.prirarix.core.agentweb.cache.WebViewCacheInterceptor;

/**
 * The app's handling of a web view's URLs: cookies before a load, links and the back key the app
 * answers itself, and the page cache's settings.
 */
public interface IUrlInterceptor {

    void bindCookies(String url);

    WebViewCacheInterceptor.Builder getCacheInterceptorBuilder(WebView webView);

    /** The app's URL handler for the page, once initWebClient has made it. */
    Object getWebUrlImpl();

    void initWebClient(Activity activity, WebView webView);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
