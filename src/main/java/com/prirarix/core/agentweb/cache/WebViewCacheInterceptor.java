/*
 * Serves a web view's subresource requests through an OkHttpClient backed by a disk cache that is
 * shared per folder. It copies the page's request headers and adds a remembered user agent and
 * referrer. loadUrl records each opened page, and interceptRequest reads that state, so loadUrl
 * should run before the page's resources are requested. In FORCE mode, a network interceptor makes
 * successful responses of kept kinds storable, and requests for those kinds accept any stale copy.
 */
package com.prirarix.core.agentweb.cache;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.prirarix.core.agentweb.cache.config.CacheExtensionConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a page's resources through an HTTP client with a disk cache, sharing the web view's
 * cookies. Kept kinds of resource are stored even against the server's headers when the cache
 * type is FORCE, and then answered from the cache however old.
 */
public class WebViewCacheInterceptor {

    /** One disk cache per folder, shared by the interceptors that each new page client builds. */
    private static final Map<String, Cache> caches = new HashMap<>();

    /**
     * One client per instance, but several clients can share the same Cache object through the
     * static map.
     */
    private final OkHttpClient client;
    private final Cache cache;
    private final CacheType cacheType;
    private final CacheExtensionConfig extensionConfig;
    private final ResourceInterceptor resourceInterceptor;
    /**
     * Volatile so that values written by loadUrl are seen by interceptRequest when it runs on
     * another thread.
     */
    private volatile String userAgent;
    private volatile String referer;

    WebViewCacheInterceptor(Builder builder) {
        // The lock stops two builds at the same moment from opening two Cache objects on one
        // folder. When a folder already has a cache, the later builder's cacheSize has no effect.
        synchronized (caches) {
            Cache shared = caches.get(builder.cacheDir.getAbsolutePath());
            if (shared == null) {
                shared = new Cache(builder.cacheDir, builder.cacheSize);
                caches.put(builder.cacheDir.getAbsolutePath(), shared);
            }
            cache = shared;
        }
        cacheType = builder.cacheType;
        extensionConfig = builder.extensionConfig;
        resourceInterceptor = builder.resourceInterceptor;
        userAgent = builder.userAgent;
        client = new OkHttpClient.Builder()
                .cache(cache)
                .cookieJar(builder.cookieJar)
                .connectTimeout(builder.connectTimeoutSecond, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSecond, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    // A network interceptor sees only responses that come from the server, never
                    // cache hits, so cached copies are not rewritten again.
                    Response response = chain.proceed(chain.request());
                    String contentType = response.header("Content-Type");
                    if (cacheType == CacheType.FORCE && response.isSuccessful()
                            && extensionConfig.canCache(chain.request().url().toString(), contentType)) {
                        // header() replaces every Cache-Control value, so no-store or private is
                        // dropped and OkHttp will store the response. max-age=0 marks it stale at
                        // once, and only the max-stale request below accepts it without
                        // revalidating.
                        return response.newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "public, max-age=0").build();
                    }
                    return response;
                })
                .build();
    }

    /**
     * The response for a resource of the page, or null to let the web view load it itself: main
     * frames, URLs other than http(s), those the resource interceptor declines, and failures.
     */
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        String url = request.getUrl().toString();
        // startsWith("http") lets both http and https through; other schemes and main frames stay
        // with the web view.
        if (request.isForMainFrame() || !url.startsWith("http")
                || (resourceInterceptor != null && !resourceInterceptor.interceptResource(url))) {
            return null;
        }
        Request.Builder builder = new Request.Builder().url(url);
        // header() replaces rather than appends, so each copied name keeps one value.
        for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // A remembered user agent overrides the one the web view sent.
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        // The remembered page is added as referrer only when the web view sent none.
        if (!TextUtils.isEmpty(referer) && request.getRequestHeaders().get("Referer") == null) {
            builder.header("Referer", referer);
        }
        if (cacheType == CacheType.FORCE && extensionConfig.canCache(url, null)) {
            builder.cacheControl(new CacheControl.Builder().maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS).build());
        }
        try {
            Response response = client.newCall(builder.build()).execute();
            // Non-2xx responses go back to the web view, which loads the URL itself.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            MediaType mediaType = response.body().contentType();
            // Example: "text/css; charset=utf-8" gives the MIME type "text/css" and the charset
            // "UTF-8". With no content type, the result is "text/plain" in UTF-8.
            String mimeType = mediaType == null ? "text/plain" : mediaType.type() + "/" + mediaType.subtype();
            Charset charset = mediaType == null ? null : mediaType.charset();
            Map<String, String> headers = new HashMap<>();
            // response.header(name) returns the last value, so a repeated header such as
            // Set-Cookie keeps only one value here.
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            // WebResourceResponse rejects an empty reason phrase, and HTTP/2 responses carry an
            // empty message, so "OK" stands in.
            String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
            // The body stream is left open and handed to the web view, which reads the resource
            // from it.
            return new WebResourceResponse(mimeType, charset == null ? "UTF-8" : charset.name(),
                    response.code(), reason, headers, response.body().byteStream());
        } catch (IOException e) {
            // Timeouts and network failures return null, so the web view loads the resource
            // itself.
            return null;
        }
    }

    /** Notes the page the web view opens, whose resources follow with it as their referrer. */
    public void loadUrl(WebView webView, String url) {
        // A declined or empty link leaves the previous referrer in place.
        if (TextUtils.isEmpty(url) || (resourceInterceptor != null && !resourceInterceptor.interceptLink(url))) {
            return;
        }
        referer = url;
        // Taken once from the web view's settings, and only when the builder gave no user agent.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = webView.getSettings().getUserAgentString();
        }
    }

    public void clearCache() {
        try {
            // Empties the shared cache for every interceptor that uses this folder.
            cache.evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private File cacheDir;
        /**
         * The default size is 100 MiB, which is 104,857,600 bytes.
         */
        private long cacheSize = 100L * 1024 * 1024;
        private long connectTimeoutSecond = 20;
        private long readTimeoutSecond = 20;
        private String userAgent;
        private CacheType cacheType = CacheType.NORMAL;
        private CacheExtensionConfig extensionConfig = new CacheExtensionConfig();
        /**
         * Cookies are neither sent nor stored unless a jar is set.
         */
        private CookieJar cookieJar = CookieJar.NO_COOKIES;
        private ResourceInterceptor resourceInterceptor;

        public Builder(Context context) {
            // Builders made from the same context resolve to this one folder, so through the
            // static map they share a single Cache.
            cacheDir = new File(context.getCacheDir(), "web_resource_cache");
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            this.readTimeoutSecond = readTimeoutSecond;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig extensionConfig) {
            this.extensionConfig = extensionConfig;
            return this;
        }

        public Builder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor resourceInterceptor) {
            this.resourceInterceptor = resourceInterceptor;
            return this;
        }

        public WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
