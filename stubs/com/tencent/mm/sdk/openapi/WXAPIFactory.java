// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served): makes the served open SDK's API and hands it out under the old IWXAPI name.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return wrap(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId));
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return wrap(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature));
    }

    private static IWXAPI wrap(final com.tencent.mm.opensdk.openapi.IWXAPI api) {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(api, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }
}
