package com.prirarix.core.agentweb.inter;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The app's part of a web view's set-up: its user agent and the objects its pages call.
 */
public interface IAgentConfig {

    void injectWebviewUserAgent(WebView webView);

    void jsInterfaceHolderAddJavaObject(JsInterfaceHolder jsInterfaceHolder, Activity activity, WebView webView);
}
