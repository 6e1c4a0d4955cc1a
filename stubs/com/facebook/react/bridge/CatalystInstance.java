// Stand-in for React Native's CatalystInstance (the JS engine is not rebuilt here): the bridge holding a React instance's native modules; a JS bundle loaded into it is not run.
package com.facebook.react.bridge;

import android.content.res.AssetManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {
    private final Map<Class<?>, NativeModule> nativeModules = new LinkedHashMap<>();

    public CatalystInstance(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getClass(), module);
        }
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (Map.Entry<Class<?>, NativeModule> entry : nativeModules.entrySet()) {
            if (nativeModuleInterface.isAssignableFrom(entry.getKey())) {
                return nativeModuleInterface.cast(entry.getValue());
            }
        }
        return null;
    }

    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
    }

    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
    }
}
