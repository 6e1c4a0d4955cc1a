/*
 * Extends the cache-aware web client so each instance reports, at most once, how many page
 * requests were served from cache, and reacts when the WebView's render process dies. The
 * constructor registers the client as a lifecycle observer of the given owner. On ON_PAUSE it
 * reports only if the client is more than 20 seconds old, and on ON_DESTROY it reports
 * unconditionally; both paths end in reportHitRate. The counters requestCount and cacheHitCount
 * are inherited from NewWebCacheClient. The report is built on the calling thread and written to
 * MonitorDataManager on a cached background thread. Both URL-override callbacks funnel into the
 * abstract shouldInterceptUrl.
 */
package com.obleto.prirarix.personalized.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.web.cache.NewWebCacheClient;
import com.obleto.report.monitor.bean.H5AccessByApp;
import com.obleto.report.monitor.bean.PageHitRateInfo;
import com.obleto.report.monitor.db.MonitorDataManager;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;
import com.obleto.report.user.MUserManagers;

@SuppressLint("RestrictedApi")
public abstract class CacheWebViewClient extends NewWebCacheClient implements GenericLifecycleObserver {

    /**
     * Set in the constructor; reportIfIdle measures the page's age from this value.
     */
    public long createdTime = 0;

    /**
     * Becomes true on the first reportHitRate call, whether or not anything is saved, so later
     * pause or destroy events send nothing.
     */
    public boolean reported = false;

    /**
     * The webView argument is not read here. A registration failure is only printed, which leaves
     * the client without lifecycle-driven reports.
     */
    public CacheWebViewClient(WebView webView, LifecycleOwner owner){
        createdTime = System.currentTimeMillis();
        if (owner != null) {
            try {
                //注册生命周期监听
                owner.getLifecycle().addObserver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void reportHitRate() {
        try {
            if (reported) {
                return;
            }
            // Set before the checks below, so a call with zero requests or zero hits still uses up
            // the single report.
            reported = true;

            // Pages with no requests, no hits, or more hits than requests are skipped. For
            // example, 10 requests with 4 hits produce a record of 10 and 4, while 10 requests
            // with 0 hits produce nothing.
            if (requestCount > 0 && cacheHitCount > 0) {
                if (cacheHitCount > requestCount) {
                    return;
                }
                PageHitRateInfo pageInfo = new PageHitRateInfo();
                // The long counters are narrowed to int for the record.
                H5AccessByApp h5AccessByApp = new H5AccessByApp((int)getRequestCount(), (int)getCacheHitCount());
                pageInfo.setH5AccessByApp(h5AccessByApp);
                pageInfo.setH5PageUrl(getPageUrl());
                pageInfo.network  = MonitorNetworkUtils.getNetworkType(Cxt.get()).value();
                pageInfo.userId = MUserManagers.userId;
                pageInfo.deviceId = MUserManagers.mobileId;
                // JSON serialization and the database write run off the calling thread; pageInfo
                // is captured as an effectively final local.
                ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {

                    @Override
                    public Void doInBackground() {
                        MonitorDataManager.saveH5HitRate(GsonUtils.toJson(pageInfo));
                        return null;
                    }
                });
                // Resets the inherited counters once the save has been queued.
                firstLoad = false;
                requestCount = 0;
                cacheHitCount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即上报
     */
    public void flushReport(){
        reportHitRate();
    }


    /**
     * 页面停留超过20S时上报
     */
    public void reportIfIdle(){
        // For example, a client created 25000 ms ago reports on pause, while one created 15000 ms
        // ago does not.
        if (System.currentTimeMillis() - createdTime > 20*1000){
            reportHitRate();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldInterceptUrl(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldInterceptUrl(view, url);
    }

    public abstract boolean shouldInterceptUrl(WebView view, String url);

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // RenderProcessGoneDetail.didCrash exists only from API 26, so older devices skip the log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (detail.didCrash()) {
                KLog.file("Web","渲染进程崩溃!");
            } else {
                KLog.file("Web","系统杀死渲染进程，回收内存重塑WebView");
            }
        }

        // Lets the hosting view rebuild itself through its crash listener, for example
        // WebFragment.onCrash.
        if (view instanceof BaseWebView){
            BaseWebView.OnCrashListener crashListener = ((BaseWebView) view).getCrashL();
            if (crashListener != null){
                crashListener.onCrash();
            }
        }

        CommonTools.showGlobalToastMessage("页面出现异常，请关闭");
        // Returning true tells the system the app handled the renderer loss, so the app process is
        // not killed.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event.equals(Lifecycle.Event.ON_PAUSE)) {
            reportIfIdle();
        } else if (event.equals(Lifecycle.Event.ON_DESTROY)){
            flushReport();
        }
    }
}
