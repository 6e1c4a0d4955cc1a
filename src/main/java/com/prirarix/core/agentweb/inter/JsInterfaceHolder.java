package com.prirarix.core.agentweb.inter;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/**
 * Puts Java objects into a web view's pages under global names.
 */
public class JsInterfaceHolder {

    private final WebView webView;

    public JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    /** Only the object's @JavascriptInterface methods can be called from the page. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }
}
