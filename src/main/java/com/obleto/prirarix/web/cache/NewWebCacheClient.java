/*
 * Answers WebView resource requests from a local cache: both shouldInterceptRequest overloads call
 * loadFromCache, which returns a response streaming a cached file, or null so WebView loads the
 * resource itself. While pageUrl holds "-1", the next request records the page, resets the
 * counters and sets firstLoad, after which cacheable requests and cache hits are counted.
 * costMillis sums the time spent in loadFromCache.
 */
package com.obleto.prirarix.web.cache;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class NewWebCacheClient extends WebViewClient {

    public static JoinPoint.StaticPart resourceErrorPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("NewWebCacheClient.java", NewWebCacheClient.class);
        resourceErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.web.cache.NewWebCacheClient", "java.lang.Exception", "e"), 185);
    }

    public float requestCount = 0;

    public float cacheHitCount = 0;

    public boolean firstLoad = false;

    public String pageUrl = "-1";

    public int costMillis = 0;

    public String getPageUrl(){
        return pageUrl;
    }

    public float getCacheHitCount(){
        return cacheHitCount;
    }

    public float getRequestCount(){
        return requestCount;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only GET requests go through the cache; other methods get the default result.
        return "get".equalsIgnoreCase(request.getMethod()) ? loadFromCache(request.getUrl().toString()) : super.shouldInterceptRequest(view, request);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return loadFromCache(url);
    }

    /**
     * Receives pageUrl, so before the first intercepted request it sees "-1"; returning false
     * makes loadFromCache return null for every request.
     */
    public boolean isCacheable(String url){
        return true;
    }

    public final WebResourceResponse loadFromCache(String url) {
        long startTime = System.currentTimeMillis();
        if(CWebIntercepterInst.interceptEnabled && isCacheable(pageUrl)) {
            // first request of a page: reset the counters and remember the page
            synchronized (this) {
                // Checked under the lock so two concurrent first requests cannot both reset the
                // counters.
                if("-1".equals(pageUrl)) {
                    requestCount = 0;
                    cacheHitCount = 0;
                    firstLoad = true;
                    pageUrl = MimeTypeMapUtils.stripQuery(url);
                }
            }
            if(CWebIntercepterInst.isCacheableExtension(url)) {
                if (firstLoad) {
                    synchronized (this) {
                        requestCount++;
                    }
                }
                // A response is built only when a file and a non-empty MIME type are both found;
                // otherwise null is returned.
                File cachedFile = CWebIntercepterInst.Companion.getInstance().getCachedFile(url);
                if (cachedFile != null) {
                    String mimeType = CWebIntercepterInst.Companion.getInstance().getMimeType(url);
                    if (!TextUtils.isEmpty(mimeType)) {
                        WebLog.logMessage(String.format("from cache: %s | mimeType: %s ", url, mimeType));
                        try {
                            InputStream localInputStream = new BufferedInputStream(new FileInputStream(cachedFile));
                            WebResourceResponse response = new WebResourceResponse(mimeType, "UTF-8", localInputStream);
                            Map<String, String> headers = new HashMap<>();
                            headers.put("access-control-allow-origin", "*");
                            response.setResponseHeaders(headers);
                            if (firstLoad) {
                                synchronized (this) {
                                    cacheHitCount++;
                                }
                            }
                            costMillis += (System.currentTimeMillis() - startTime);
                            return response;
                        }catch (Exception e){
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(resourceErrorPoint, this, null, e));
                            e.printStackTrace();
                        }
                    }
                }
                WebLog.logMessage(String.format("from server: %s ", url));
            }else {
                WebLog.logMessage(String.format("from others: %s ", url));
            }
        }
        costMillis += (System.currentTimeMillis() - startTime);
        return null;
    }

}
