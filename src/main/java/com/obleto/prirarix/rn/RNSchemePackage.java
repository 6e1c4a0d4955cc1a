/*
 * Registers the app's own native modules with React Native as a plain ReactPackage.
 * createNativeModules builds one new instance of each module bound to the given context, and
 * createViewManagers contributes no views.
 */
package com.obleto.prirarix.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.obleto.prirarix.rn.module.DiskCacheModule;
import com.obleto.prirarix.rn.module.LocalShareModule;
import com.obleto.prirarix.rn.module.LocalStorageModule;
import com.obleto.prirarix.rn.module.LogModule;
import com.obleto.prirarix.rn.module.LoggerModule;
import com.obleto.prirarix.rn.module.MonitorModule;
import com.obleto.prirarix.rn.module.NetworkModule;
import com.obleto.prirarix.rn.module.PhoneModule;
import com.obleto.prirarix.rn.module.RNNavigationModule;
import com.obleto.prirarix.rn.module.RNSchemeModule;
import com.obleto.prirarix.rn.module.RNThinkingAnalyticsModule;
import com.obleto.prirarix.rn.module.RNToastModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RNSchemePackage implements ReactPackage {
    @Override
    @NotNull
    public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
        // A new list of new module instances is built on each call, so no module object is shared
        // between two React contexts that call this.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RNSchemeModule(reactContext));
        modules.add(new RNThinkingAnalyticsModule(reactContext));
        modules.add(new DiskCacheModule(reactContext));
        modules.add(new LoggerModule(reactContext));
        modules.add(new LogModule(reactContext));
        modules.add(new RNToastModule(reactContext));
        modules.add(new NetworkModule(reactContext));
        modules.add(new LocalStorageModule(reactContext));
        modules.add(new LocalShareModule(reactContext));
        modules.add(new RNNavigationModule(reactContext));
        modules.add(new PhoneModule(reactContext));
        modules.add(new MonitorModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Collections.emptyList returns an immutable list, so callers cannot add view managers to
        // it.
        return Collections.emptyList();
    }
}
