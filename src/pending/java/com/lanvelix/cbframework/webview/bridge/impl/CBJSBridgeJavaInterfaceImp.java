/*
 * Bridge variant in which the page calls sendMessage on a WebViewJavascriptBridge object exposed
 * through addJavascriptInterface. Each message string is parsed as JSON and passed to
 * dispatchMessage, and parse failures are only logged.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanvelix.cbframework.log.CBLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 通过JavascriptInterface方式实现WebView桥接
 */
@SuppressLint("SetJavaScriptEnabled")
public class CBJSBridgeJavaInterfaceImp extends CBJSBridgeBaseImp {

    public CBJSBridgeJavaInterfaceImp(WebView webview, JSBridgeListener jsbridgelistener) {
        super(webview, jsbridgelistener);
        
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sendMessage(String message) {
                try {
                    dispatchMessage(new JSONObject(message));
                } catch (JSONException e) {
                    CBLogger.t(e);
                }
            }
        }, "WebViewJavascriptBridge");
    }

    @Override
    public boolean handleJsCommand(JSONObject jsonobject, JSONObject jsonobject1, Object obj) {
        // Returns true without looking at its arguments.
        return true;
    }
}
