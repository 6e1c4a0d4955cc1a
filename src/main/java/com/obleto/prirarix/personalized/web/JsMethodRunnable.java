/*
 * Parses a JSON command that names a method and its string arguments, then calls that public
 * method on a fresh AndroidToJs instance by reflection. The call happens only when the method
 * carries @JavascriptInterface. The json field must be set before run, and any parse, lookup or
 * invocation error is printed and swallowed.
 */
package com.obleto.prirarix.personalized.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obleto.prirarix.personalized.urlfilter.js.AndroidToJs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按JSON中的methodName和value反射调用AndroidToJs的方法
 */
class JsMethodRunnable implements Runnable {
    public String json;

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // An absent methodName yields an empty string, which skips the call entirely.
            String name = jsonObject.optString("methodName");
            JSONArray values = jsonObject.optJSONArray("value");
            List<String> params = new ArrayList<>();
            if (values != null) {
                try {
                    for (int i = 0; i < values.length(); i++) {
                        // Each array element must be a String. A non-string element throws here,
                        // which ends the loop and keeps only the arguments collected before it.
                        params.add((String) values.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(name)) {
                // Requires a public no-argument constructor; without one, newInstance throws into
                // the outer catch.
                AndroidToJs bridge = AndroidToJs.class.newInstance();
                if (params.size() > 0) {
                    // The lookup signature is all String parameters. For example, value ["a","b"]
                    // looks up name(String, String).
                    Class[] method_p = new Class[params.size()];
                    Object[] method_v = new Object[params.size()];
                    for (int i = 0; i < params.size(); i++) {
                        method_p[i] = String.class;
                        method_v[i] = params.get(i);
                    }
                    Method method = AndroidToJs.class.getMethod(name, method_p);
                    if (!isBridgeMethod(method)) {
                        return;
                    }
                    method.invoke(bridge, method_v);
                } else {
                    Method method = AndroidToJs.class.getMethod(name);
                    if (!isBridgeMethod(method)) {
                        return;
                    }
                    method.invoke(bridge);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isBridgeMethod(Method method) {
        return method.isAnnotationPresent(JavascriptInterface.class);
    }

}
