/*
 * Adds load-error reporting to the caching client: a failed main-frame load is turned into a
 * PageErrorInfo holding its code, description, URL, network type, user id and device id,
 * serialized with Gson and handed to the monitor. Below API 23, the old error callback reports;
 * from API 23 on, the request-based one does.
 */
package com.obleto.prirarix.personalized.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.obleto.report.monitor.bean.H5ErrorByApp;
import com.obleto.report.monitor.bean.PageErrorInfo;
import com.obleto.report.monitor.db.MonitorDataManager;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;
import com.obleto.report.user.MUserManagers;

/**
 * A caching client that, besides the cache hit rate, records each page that fails to load (its
 * main frame) in the monitor's H5 error list.
 */
public abstract class WebViewReportViewClient extends CacheWebViewClient {

    /**
     * With no owner, the base class registers no lifecycle observer, so the hit rate is reported
     * only when flushReport or reportIfIdle is called directly.
     */
    public WebViewReportViewClient(WebView webView) {
        this(webView, null);
    }

    public WebViewReportViewClient(WebView webView, LifecycleOwner owner) {
        super(webView, owner);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The parent's handling runs first, before any report is built.
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 on, the WebResourceRequest overload reports the error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            reportPageError(errorCode, description, failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures count; a failing subresource is not reported.
        if (request != null && request.isForMainFrame() && error != null) {
            reportPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    /**
     * The error code is stored as a string, and a null description or URL becomes an empty string.
     */
    public void reportPageError(int errorCode, String description, String url) {
        PageErrorInfo errorInfo = new PageErrorInfo();
        errorInfo.setH5ErrorByApp(new H5ErrorByApp(String.valueOf(errorCode), description == null ? "" : description));
        errorInfo.setH5PageUrl(url == null ? "" : url);
        errorInfo.network = MonitorNetworkUtils.getNetworkType(Cxt.get()).value();
        errorInfo.userId = MUserManagers.userId;
        errorInfo.deviceId = MUserManagers.mobileId;
        // The monitor stores it on its own thread.
        MonitorDataManager.saveH5Error(GsonUtils.toJson(errorInfo));
    }
}
