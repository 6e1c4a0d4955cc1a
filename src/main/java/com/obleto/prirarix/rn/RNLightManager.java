/*
 * Keeps one ReactNativeHost, and through it one ReactInstanceManager, plus an RNStack, inside a
 * lazily created singleton. startReactApp binds a bundle and module name to a ReactRootView. While
 * the static initialized flag is false, it re-posts itself every 300 ms, giving up after 101
 * retries, about 30 seconds. Once the flag is true, it either creates the context in the
 * background and starts the root when the context is ready, or loads the bundle and starts at once
 * if creation had already begun. The constructor sets the flag, so the delay path runs only if it
 * is set back to false later.
 */
package com.obleto.prirarix.rn;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactNativeHostIml;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ScriptLoadBridge;
import com.prirarix.utils.GoHandler;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.rn.utils.RNLogUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 只做维护RNReactInstance 和 基础管理
 * 并且 加载 基础的 bundle
 * 对外提供加载前准备动作
 */
public class RNLightManager {

    /**
     * Lives on the singleton, so every startReactApp call waiting at the same time advances this
     * one counter.
     */
    public int retryCount = 0;

    public ReactNativeHost reactNativeHost;

    public static volatile boolean initialized = false;

    /**
     * rn堆栈
     */
    public final RNStack rnStack = new RNStack();

    public static final AtomicReference<RNLightManager> instanceRef = new AtomicReference<>();

    private RNLightManager() {
        initialized = true;
    }

    /**
     * If another thread installs an instance first, compareAndSet fails and the next pass returns
     * that one; the discarded instance's constructor has still set initialized.
     */
    public static RNLightManager getInstance() {
        for (; ; ) {
            RNLightManager current = instanceRef.get();
            if (current != null) return current;
            current = new RNLightManager();
            if (instanceRef.compareAndSet(null, current)) {
                return current;
            }
        }
    }


    public ReactNativeHost getReactNativeHost(Application application) {
        return ensureReactNativeHost(application, false);
    }

    /**
     * Creates the host on the first call and returns that same host on every later call.
     */
    public ReactNativeHost ensureReactNativeHost(Application application, boolean forceInit) {
        if (reactNativeHost == null) {
            reactNativeHost = new ReactNativeHostIml(application);
        }
        return reactNativeHost;
    }

    /**
     * 获取 ReactInstanceManager
     */
    public ReactInstanceManager getReactInstanceManager3(Application application) {
        // Goes through the single host, so this class and the idle handler share one
        // ReactInstanceManager.
        return getReactNativeHost(application).getReactInstanceManager();
    }

    /**
     * 初始化 Rn
     *  @param rootView
     * @param manager
     * @param moduleName
     * @param jsBundle
     * @param initialProperties
     */
    public synchronized void startReactApp(final ReactRootView rootView, final ReactInstanceManager manager,
                              final String moduleName, final String jsBundle,
                              final Bundle initialProperties) {

        // The counter runs from 0 to 101 across delayed runs; the run that sees 101 resets it,
        // logs the bundle and stops, making 101 retries at 300 ms each.
        if (!RNLightManager.initialized) {
            YjLog.appInfoLog("RNLightManager", "进行了延迟加载处理"+ retryCount);
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                            if (retryCount > 100) {
                                retryCount = 0;
                                RNLogUtils.print222SD("RN_Init", jsBundle + ";LightManager");
                                return;
                            }
                            retryCount++;
                            // Re-enters through this synchronized method, so the retry waits for
                            // any other call holding the lock.
                            startReactApp(rootView, manager, moduleName, jsBundle, initialProperties);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 300L);
            return;
        }
        // Reset so the next wait starts counting from zero.
        retryCount = 0;
        if (!(manager.hasStartedCreatingInitialContext())) {
            // 此处添加一个后台运行的。直接加载 js部分
            manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    ScriptLoadBridge.loadJsBundle(rootView.getContext(), manager, jsBundle, true);
                    rootView.startReactApplication(manager, moduleName, initialProperties);
                    manager.removeReactInstanceEventListener(this);
                }
            });
            try {
                manager.createReactContextInBackground();
            } catch (Exception e) {
                e.printStackTrace();
                YjLog.appInfoLog("RNLightManager", "创建ReactContext失败："+e.getMessage());
            }
        } else {
            // Creation has already started here, so the bundle is loaded right away, without
            // waiting for the listener.
            loadJsBundle(rootView.getContext(), manager, jsBundle);
            rootView.startReactApplication(manager, moduleName, initialProperties);
        }
    }

    public static void loadJsBundle(Context context, ReactInstanceManager manager, String jsBundle) {
        ScriptLoadBridge.loadJsBundle(context, manager, jsBundle, false);
    }

}
