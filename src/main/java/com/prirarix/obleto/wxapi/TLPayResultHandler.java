/*
 * Reads an integer "status" from a JSON message and maps it to the shared callbacks: 3000 to
 * onPaySuccess, 4000 to onPayFailed, 5000 to onPaySuccessPending, 5001 to onPayCancelled. Those
 * four codes return true. Other codes, null or unbraced input, and JSON errors return false.
 */
package com.prirarix.obleto.wxapi;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class TLPayResultHandler extends AbstractPayResultHandler {

    public static JoinPoint.StaticPart exceptionHandlerPart;

    static {
        initJoinPoints();
    }

    /**
     * Built once at class load and used only in the catch below, to describe the JSONException
     * clause to TryCatchAspect.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("TLPayResultHandler.java", TLPayResultHandler.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.wxapi.TLPayResultHandler", "org.json.JSONException", "e"),
                40);
    }

    @Override public boolean handleResult(String msg) {
        boolean isHandle = false;
        // A null message or one not wrapped in braces skips parsing and returns false.
        if (msg != null && msg.startsWith("{") && msg.endsWith("}")) {
            try {
                JSONObject obj = new JSONObject(msg);
                int statusCode = obj.getInt("status");
                YjLog.appInfoLog("cpcnPayTool", "TLPayResultHandler statusCode=" + statusCode);

                // 3000 and 4000 run the success and failure callbacks and mark the result handled.
                if (statusCode == 3000) {
                    onPaySuccess();
                    isHandle = true;
                } else if (statusCode == 4000) {
                    onPayFailed();
                    isHandle = true;
                }
                // This check runs separately from the one above. 5000 (pending) and 5001
                // (cancelled) also mark the result handled.
                if (statusCode == 5000) {
                    onPaySuccessPending();
                    isHandle = true;
                } else if (statusCode == 5001) {
                    onPayCancelled();
                    isHandle = true;
                }
            } catch (JSONException e) {
                // Only the constructor or getInt can throw here, so no callback has run yet and
                // the result stays false.
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionHandlerPart, this, null, e));
                YjLog.appErrTry("cpcnPayTool", e);
            }
        }

        // Logged under the same cpcnPayTool tag as the CPCN handler, so log output from the two
        // handlers shares one tag.
        YjLog.appInfoLog("cpcnPayTool", "TLPayResultHandler isHandle=" + isHandle);
        return isHandle;
    }

}
