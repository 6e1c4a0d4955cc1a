/*
 * Receives the value produced by evaluateJavascript for a ScriptWebViewClient, logs it next to the
 * script, and passes it to the client's callback. It then releases the client's WebView. Script,
 * callback and webView are all read from the client given at construction.
 */
package com.prirarix.obleto.activity.web;

import android.webkit.ValueCallback;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScriptResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
        try {
            YjLog.appInfoLog("WebLocalStorage", client.script + ":" + value);
            if (client.callback != null) {
                // When isNullOrEmpty accepts the value, "" is passed instead. With no callback
                // set, as from setCartNumber2, the value is only logged.
                client.callback.onResult(com.prirarix.yunjicore.utils.StringUtils.isNullOrEmpty(value) ? "" : value);
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(evaluateCatchPoint125, this, null, e));
            e.printStackTrace();
        } finally {
            // The finally block deletes the WebView whether the callback returned or threw.
            WebViewUtils.deleteWebView(client.webView);
        }
    }

    public final ScriptWebViewClient client;

    public ScriptResultCallback(ScriptWebViewClient client) {
        this.client = client;
    }

    public static JoinPoint.StaticPart evaluateCatchPoint125;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory fac = new Factory("WebLocalStorage.java", ScriptResultCallback.class);

        evaluateCatchPoint125 = fac.makeSJP("exception-handler", fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.WebLocalStorage$2$1", "java.lang.Exception", "e"), 125);

    }
}
