/*
 * Configures each WebView for the agent framework by appending the app's user agent and exposing
 * an AndroidToJs bridge to page scripts under the name "yjapp".
 */
package com.obleto.prirarix.personalized.web.cache.iml;

import android.app.Activity;
import android.webkit.WebView;

import com.prirarix.core.agentweb.inter.IAgentConfig;
import com.prirarix.core.agentweb.inter.JsInterfaceHolder;
import com.obleto.prirarix.personalized.urlfilter.js.AndroidToJs;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

/**
 * webview setting and other
 */
public class AgentConfigImp implements IAgentConfig {


    /**
     * @param webView
     * @note 添加webView  user agent
     */
    @Override
    public void injectWebviewUserAgent(WebView webView) {
        WebViewUtils.appendUserAgent(webView);
    }

    @Override
    public void jsInterfaceHolderAddJavaObject(JsInterfaceHolder jsInterfaceHolder,
                                               Activity activity, WebView webView) {
        // Every call binds a new bridge to the given activity and WebView.
        jsInterfaceHolder.addJavaObject("yjapp", new AndroidToJs(activity, webView));
    }
}
