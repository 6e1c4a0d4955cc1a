package com.prirarix.core.agentweb;

import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * The web views' cookie store, shared with the page cache's HTTP client.
 */
public class WebCookieManager {

    private static final WebCookieManager INSTANCE = new WebCookieManager();

    public static WebCookieManager getInstance() {
        return INSTANCE;
    }

    private CookieManager cookies() {
        return CookieManager.getInstance();
    }

    public String getCookie(String url) {
        return cookies().getCookie(url);
    }

    /** value is one cookie in Set-Cookie form, e.g. "a=1; Path=/". */
    public void setCookie(String url, String value) {
        cookies().setCookie(url, value);
        cookies().flush();
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        cookies().setAcceptThirdPartyCookies(webView, accept);
    }

    public void removeAllCookies() {
        cookies().removeAllCookies(null);
        cookies().flush();
    }

    public void clearCookies() {
        removeAllCookies();
    }

    public void removeCookies() {
        removeAllCookies();
    }
}
