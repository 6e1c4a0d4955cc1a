/*
 * Runs a stored script each time a page finishes loading in its WebView. The result goes to a new
 * ScriptResultCallback that reads this client's callback and webView. runScriptInWebView creates
 * one client per WebView.
 */
package com.prirarix.obleto.activity.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obleto.apm.aop.WebViewAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 页面加载完成后执行脚本，结果交给 ScriptResultCallback 处理
 */
class ScriptWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // A fresh callback is made on each onPageFinished, and each one deletes webView when its
        // result arrives.
        ScriptResultCallback resultCallback = new ScriptResultCallback(this);
        // WebViewAspect is told about the call, with the script and the callback as arguments,
        // before the call itself is made.
        WebViewAspect.aspectOf().onEvaluateJavascript(Factory.makeJP(evaluateScriptPoint117, this, view, script, resultCallback));
        view.evaluateJavascript(script, resultCallback);
    }

    public static JoinPoint.StaticPart evaluateScriptPoint117;

    public final WebLocalStorage.Callback callback;
    public final String script;
    public final WebView webView;

    static {
        initJoinPoints();
    }

    public ScriptWebViewClient(String script, WebLocalStorage.Callback callback, WebView webView) {
        this.script = script;
        this.callback = callback;
        this.webView = webView;
    }

    public static void initJoinPoints() {
        Factory fac = new Factory("WebLocalStorage.java", ScriptWebViewClient.class);

        evaluateScriptPoint117 = fac.makeSJP("method-call", fac.makeMethodSig("1", "evaluateJavascript", "android.webkit.WebView", "java.lang.String:android.webkit.ValueCallback", "script:resultCallback", "", "void"), 117);
    }
}
