/*
 * Wraps the caller's WebViewClient so that each callback reaches it, and adds two behaviours of
 * its own: URL overrides fall through to the app's interceptor, and main-frame load failures show
 * an error view. A single flag ties the callbacks of one load together. onPageStarted clears it,
 * the error callbacks set it, and onPageFinished reads it to decide whether the error view may be
 * hidden. This depends on the web view's usual order of started, then errors, then finished for
 * each load.
 */
package com.prirarix.core.agentweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.core.agentweb.inter.IUrlInterceptor;

/**
 * Passes every event on to the caller's client. A URL the caller's client leaves to the web view
 * goes to the app's URL handling next; a page that fails to load gets the error view, which goes
 * once a page loads.
 */
class MiddlewareWebClient extends WebViewClient {

    /**
     * Must not be null: every override calls it unconditionally, so a null delegate throws
     * NullPointerException on the first event.
     */
    private final WebViewClient delegate;
    /**
     * May be null, in which case intercept always answers false.
     */
    private final IUrlInterceptor urlInterceptor;
    /**
     * May be null; every visibility change is then skipped, though the flag still works.
     */
    private final View errorView;
    /**
     * True from a main-frame error until the next onPageStarted.
     */
    private boolean mainFrameFailed;

    MiddlewareWebClient(WebViewClient delegate, IUrlInterceptor urlInterceptor, View errorView) {
        this.delegate = delegate;
        this.urlInterceptor = urlInterceptor;
        this.errorView = errorView;
    }

    /**
     * Reached only when the delegate declines, because the callers use a short-circuit ||.
     */
    private boolean intercept(WebView view, String url) {
        return urlInterceptor != null && urlInterceptor.shouldOverrideUrlLoading(view, url);
    }

    private void showError() {
        // The flag is set even without an error view, so the bookkeeping stays the same either
        // way.
        mainFrameFailed = true;
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the delegate returns true, for example for a scheme it opens itself, the interceptor
        // is never asked.
        return delegate.shouldOverrideUrlLoading(view, url) || intercept(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form hands the interceptor the URL as a string, so both override paths reach
        // the same handler.
        return delegate.shouldOverrideUrlLoading(view, request) || intercept(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The flag is reset before the delegate runs, so a failure on the previous page cannot
        // keep the error view up once this page finishes.
        mainFrameFailed = false;
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Example: a load fails, so onReceivedError sets the flag and the view stays visible
        // through onPageFinished. On retry, onPageStarted clears the flag, and the next successful
        // finish hides the view.
        if (!mainFrameFailed && errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        delegate.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        delegate.onPageCommitVisible(view, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return delegate.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This legacy callback carries no frame information, so every error it reports shows the
        // error view.
        showError();
        delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failed images, scripts and other subresources leave the page and the error view alone.
        if (request.isForMainFrame()) {
            showError();
        }
        delegate.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses do not set the flag, so a main page served as 404 still hides the
        // error view when it finishes.
        delegate.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        delegate.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        delegate.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return delegate.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        delegate.onSafeBrowsingHit(view, request, threatType, callback);
    }
}
