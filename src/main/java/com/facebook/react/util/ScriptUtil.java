package com.facebook.react.util;

import android.content.Context;

import com.facebook.react.bridge.CatalystInstance;

/**
 * Loads a JS bundle into a running React instance, from the app's assets or from a file.
 */
public class ScriptUtil {
    public static void loadScriptFromAsset(Context context, CatalystInstance instance, String assetUrl,
            boolean loadSynchronously) {
        instance.loadScriptFromAssets(context.getAssets(), assetUrl, loadSynchronously);
    }

    /**
     * Loads the bundle file at fileName; the bridge passes false for fromAsset, as a file path
     * never names an asset.
     */
    public static void loadScriptFromFile(String fileName, CatalystInstance instance, String sourceUrl,
            boolean fromAsset, boolean loadSynchronously) {
        instance.loadScriptFromFile(fileName, sourceUrl, loadSynchronously);
    }
}
