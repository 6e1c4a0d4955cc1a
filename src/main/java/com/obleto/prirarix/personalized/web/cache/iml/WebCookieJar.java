/*
 * Bridges OkHttp cookies to the WebView cookie store, so requests made by the cache interceptor
 * send and save the same cookies the WebView uses.
 */
package com.obleto.prirarix.personalized.web.cache.iml;

import com.prirarix.core.agentweb.WebCookieManager;
import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class WebCookieJar implements CookieJar {

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        String cookieString = WebCookieManager.getInstance().getCookie(urlString);
        if (cookieString != null && !cookieString.isEmpty()){
            // The store returns a single "a=1; b=2" style string. Each part is parsed against the
            // request URL, and parts that fail to parse are dropped.
            String[] cookieHeaders = cookieString.split(";");
            List<Cookie> cookies = new ArrayList(cookieHeaders.length);
            for (String header : cookieHeaders){
                Cookie cookie = Cookie.parse(url, header);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            return cookies;
        }else{
            // A missing or empty cookie string sends no cookies at all.
            return Collections.emptyList();
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();
        // Each cookie is stored in its full string form under the response URL; only the cookie's
        // name is logged, never its value.
        for (Cookie cookie : cookies){
            String cookieString = cookie.toString();
            YjLog.appInfoLog("WebCookieJar", "cookie set url:"+ urlString + " | cookie:" + cookie.name());
            WebCookieManager.getInstance().setCookie(urlString, cookieString);
        }
    }
}
