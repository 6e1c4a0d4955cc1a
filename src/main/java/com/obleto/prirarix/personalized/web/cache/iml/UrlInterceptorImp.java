/*
 * Implements the framework's URL interception: it builds the cache interceptor configuration,
 * binds cookies, and forwards back presses and URL overrides to a WebUrlImpl. initWebClient must
 * run first. Until then, getWebUrlImpl returns null and both onKeyDown and
 * shouldOverrideUrlLoading return false. The activity and title view are held through weak
 * references, while the WebUrlImpl is held through both a weak reference and a strong field.
 */
package com.obleto.prirarix.personalized.web.cache.iml;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.prirarix.core.agentweb.cache.CacheType;
import com.prirarix.core.agentweb.cache.ResourceInterceptor;
import com.prirarix.core.agentweb.cache.WebViewCacheInterceptor;
import com.prirarix.core.agentweb.cache.config.CacheExtensionConfig;
import com.prirarix.core.agentweb.inter.IUrlInterceptor;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.httpdns.HttpdnsConstance;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;

import java.lang.ref.WeakReference;

/**
 * @Note url 拦截功能实现
 */
public class UrlInterceptorImp implements IUrlInterceptor{

    /**
     * Held weakly so this interceptor does not keep the activity or title view alive. The current
     * WebUrlImpl is also held strongly by this interceptor. Every read goes through isRefEmpty.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set only by initWebClient; every read checks it with isRefEmpty first.
     */
    public WeakReference<WebUrlImpl> webUrlImplRef;
    public WeakReference<NewTitleView> titleViewRef;
    /**
     * This strong reference keeps the WebUrlImpl reachable, so webUrlImplRef is not cleared while
     * this interceptor lives.
     */
    private WebUrlImpl webUrlImplHolder;

    public UrlInterceptorImp(NewTitleView titleView) {
        this.titleViewRef = new WeakReference<>(titleView);
    }

    public UrlInterceptorImp() {
    }

    /**
     * True for a null reference or for a referent that has been cleared.
     */
    public final boolean isRefEmpty(WeakReference weakReference) {
        return weakReference == null || weakReference.get() == null;
    }

    @Override
    public void bindCookies(String url) {
        BaseYJWebViewUtils.setCookies(null,url);
    }

    @Override
    public WebViewCacheInterceptor.Builder getCacheInterceptorBuilder(WebView webView) {
        // The application context is used so the builder holds no reference to the activity.
        final Context context = webView.getContext().getApplicationContext();
        final VersionBo versionBo =  AppPreference.getInstance().getVersionInfo();
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(context);
        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
        cacheExtensionConfig.addExtension("javascript");
        // Caching adds the javascript extension and uses a 100 MB cache, 20 s connect and read
        // timeouts, and the WebView's own user agent. The stored version info's useWebCache flag
        // selects FORCE instead of NORMAL caching.
        builder
                .setCacheSize(104857600L)    // 100Mb
                .setUserAgent(webView.getSettings().getUserAgentString())
                .setCacheExtensionConfig(cacheExtensionConfig)
                .setConnectTimeoutSecond(20L)
                .setReadTimeoutSecond(20L)
                .setCacheType(versionBo.isUseWebCache() ? CacheType.FORCE : CacheType.NORMAL);

        // Shares cookies between the cache's HTTP client and the WebView cookie store.
        builder.setCookieJar(new WebCookieJar());
        builder.setResourceInterceptor(new ResourceInterceptor(){

            @Override
            public boolean interceptResource(String url) {
                // Empty and non-http URLs are always reported as intercepted; http and https URLs
                // are intercepted only when they are on the whitelist.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    return HttpdnsConstance.isWhiteListUrl(url);
                }
                return true;
            }

            @Override
            public boolean interceptLink(String url) {
                return HttpdnsConstance.isWhiteListUrl(url);
            }
        });

        return builder;
    }

    @Override
    public Object getWebUrlImpl() {
        if (!isRefEmpty(webUrlImplRef)){
            return webUrlImplRef.get();
        }

        return null;
    }


    @Override
    public void initWebClient(Activity activity, WebView webView) {
        activityRef = new WeakReference<>(activity);
        Activity activity1 = activityRef.get();
        // The title view is null when this object was built with the no-argument constructor.
        NewTitleView titleView = titleViewRef == null ? null : titleViewRef.get();
        WebUrlImpl webUrlImpl = new WebUrlImpl(activity1,webView,titleView);
        // Replaces any earlier WebUrlImpl, so each call rebinds to the newest activity and
        // WebView.
        webUrlImplHolder = webUrlImpl;
        webUrlImplRef = new WeakReference<>(webUrlImpl);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isRefEmpty(webUrlImplRef)) {
                // Back is consumed only when WebUrlImpl handles it; with no WebUrlImpl, the press
                // passes on to the caller.
                return webUrlImplRef.get().handleBack(true);
            }
        }
        return false;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!isRefEmpty(webUrlImplRef)) {
           return webUrlImplRef.get().handleUrl(view,url);
        }


        return false;
    }
}
