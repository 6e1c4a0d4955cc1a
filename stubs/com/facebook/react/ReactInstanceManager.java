// Stand-in for React Native's ReactInstanceManager (the JS engine is not rebuilt here): builds a React instance's context with its packages' native modules and follows its host activity's life.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {
    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ReactContext currentReactContext;
    private boolean hasStartedCreatingInitialContext;
    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonImpl;

    ReactInstanceManager(Application application, List<ReactPackage> packages, LifecycleState initialLifecycleState) {
        this.application = application;
        this.packages = packages;
        this.lifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public boolean hasStartedCreatingInitialContext() {
        return hasStartedCreatingInitialContext;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.remove(listener);
    }

    /** Builds the context with the UI manager and every package's native modules, then tells the listeners on the main thread. */
    public void createReactContextInBackground() {
        hasStartedCreatingInitialContext = true;
        final ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new UIManagerModule(context));
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        context.initializeWithInstance(new CatalystInstance(modules));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                currentReactContext = context;
                if (currentActivity != null) {
                    context.onHostResume(currentActivity);
                }
                for (ReactInstanceEventListener listener : listeners) {
                    listener.onReactContextInitialized(context);
                }
            }
        });
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
        this.defaultBackButtonImpl = defaultBackButtonImpl;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity) {
            lifecycleState = LifecycleState.BEFORE_RESUME;
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
            currentActivity = null;
            defaultBackButtonImpl = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
        }
    }

    /** The current host activity pauses. */
    public void onHostPause() {
        onHostPause(currentActivity);
    }

    /** The current host activity is destroyed. */
    public void onHostDestroy() {
        onHostDestroy(currentActivity);
    }

    /** With no JS to take it, a back press goes to the host's default handling. */
    public void onBackPressed() {
        if (defaultBackButtonImpl != null) {
            defaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    /** There is no developer support here, so there is no developer menu to show. */
    public void showDevOptionsDialog() {
    }

    /** A new intent for the host goes to JS's linking module; no JS runs here to receive it. */
    public void onNewIntent(Intent intent) {
    }

    /** Window focus goes to the root views' JS; no JS runs here to receive it. */
    public void onWindowFocusChange(boolean hasFocus) {
    }

    public void destroy() {
        currentActivity = null;
        defaultBackButtonImpl = null;
        lifecycleState = LifecycleState.BEFORE_CREATE;
        currentReactContext = null;
        hasStartedCreatingInitialContext = false;
        listeners.clear();
    }
}
