/*
 * Reads an integer "status" from a JSON message: 20 runs the shared success callback and 30 the
 * failure callback, and both return true. Null input, text not wrapped in braces, malformed JSON,
 * a status that getInt cannot read, or any other code returns false. Each call logs its result
 * under the cpcnPayTool tag.
 */
package com.prirarix.obleto.wxapi;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class CPCNPayResultHandler extends AbstractPayResultHandler {

    public static JoinPoint.StaticPart exceptionHandlerPart;

    static {
        initJoinPoints();
    }

    /**
     * Built once at class load; when parsing fails, handleResult hands this catch-clause
     * descriptor and the caught JSONException to TryCatchAspect.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("CPCNPayResultHandler.java", CPCNPayResultHandler.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.wxapi.CPCNPayResultHandler", "org.json.JSONException",
                "e"), 30);
    }

    @Override public boolean handleResult(String msg) {
        boolean isHandle = false;
        // The brace check only screens out plain non-JSON text; JSONObject still throws on
        // malformed input such as "{bad}".
        if (msg != null && msg.startsWith("{") && msg.endsWith("}")) {
            try {
                JSONObject obj = new JSONObject(msg);
                int statusCode = obj.getInt("status");
                YjLog.appInfoLog("cpcnPayTool", "CPCNPayResultHandler statusCode=" + statusCode);

                if (statusCode == 20) {
                    onPaySuccess();
                    isHandle = true;
                } else if (statusCode == 30) {
                    onPayFailed();
                    isHandle = true;
                }
            } catch (JSONException e) {
                // The exception goes to TryCatchAspect and is then logged; no callback has run,
                // and isHandle stays false.
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionHandlerPart, this, null, e));
                YjLog.appErrTry("cpcnPayTool", e);
            }
        }

        YjLog.appInfoLog("cpcnPayTool", "CPCNPayResultHandler isHandle=" + isHandle);
        return isHandle;
    }

}
