/*
 * Exposes to React Native a callback-based read of the stored global path: the preference
 * singleton supplies the response, its data part is serialized to JSON with Gson, and that string
 * is handed to the JavaScript callback.
 */
package com.obleto.prirarix.rn.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.personalized.bo.GlobalPathResponse;
import com.obleto.prirarix.personalized.preference.UrlPreference;

/**
 * rn磁盘缓存模块
 */
public class DiskCacheModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "DiskCacheModule";

    public DiskCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getGlobalPath(Callback callback) {
        // Stays empty when no path is stored or reading throws, so the callback still receives a
        // string rather than nothing.
        String globalPathDataStr = "";

        try {
            GlobalPathResponse globalPath = UrlPreference.getInstance().getGlobalPath();
            if (globalPath != null) {
                globalPathDataStr = GsonUtils.getInstance().toJson(globalPath.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on every path because any Exception is caught above, so JavaScript always gets
        // its callback.
        callback.invoke(globalPathDataStr);
    }
}
