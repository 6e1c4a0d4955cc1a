/*
 * Bridge variant that carries page messages through JavaScript prompt(). onPageLoad injects a
 * WebViewJavascriptBridge object, unless one already exists, whose sendMessage calls prompt with
 * the command as its text. handleJsCommand expects the parsed message together with the
 * JsPromptResult of that prompt.
 */
package com.lanvelix.cbframework.webview.bridge.impl;

import android.annotation.SuppressLint;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.webview.bridge.CBJSBridge;

import org.json.JSONObject;

/**
 * @explain 使用prompt方式实现WebView 桥接
 */
@SuppressLint("SetJavaScriptEnabled")
public class CBJSBridgePromptImp extends CBJSBridgeBaseImp {

    public CBJSBridgePromptImp(WebView webview, JSBridgeListener jsbridgelistener) {
        super(webview, jsbridgelistener);
    }

    @Override
    public boolean handleJsCommand(JSONObject jsonMessage, JSONObject json, Object obj) {
        // Once matched, the prompt is confirmed either way, with the reply JSON when
        // dispatchMessage returns one, so the page's waiting prompt call returns; true is returned
        // only when a reply was sent.
        if (jsonMessage != null && (obj instanceof JsPromptResult)) {
            JsPromptResult promptResult = (JsPromptResult) obj;
            json = dispatchMessage(jsonMessage);
            if (json != null) {
                promptResult.confirm(json.toString());
                return true;
            } else {
                promptResult.confirm();
            }
        }

        return false;
    }

    @Override
    public void onPageLoad() {
        super.onPageLoad();

        CBLogger.d("---->injectBridgeCode");

        doJs("if(typeof("+ CBJSBridge.JAVASCRIPT_BRIDGE +")!=='object'){" +
                CBJSBridge.JAVASCRIPT_BRIDGE+"={sendMessage:function(cmd){var opt={};prompt(cmd,JSON.stringify(opt));}}}");
    }
}
