/*
 * Preloads a React Native context and renders JS bundles into root views through a process-wide
 * singleton. startReactInit, which must be called on the main thread, and preloadReact each start
 * a preload at most once while preloadStarted stays true. Both get a host from getOrCreateHost,
 * start its React context in the background, and set preloadDone when the context is ready.
 * renderBundle either waits for the manager's context or uses it at once to load a bundle and
 * start the application in a root view. The root views tracked in viewStack decide host sharing:
 * while views exist each request gets a new host, otherwise the cached host is reused.
 */
package com.obleto.prirarix.rn;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactNativeHostIml;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ScriptLoadBridge;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.rn.utils.FastLoadEngine;
import com.obleto.prirarix.rn.utils.RNLogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Describe:rn预缓存工具
 * 1、预加载rnbundle
 * 2、预加载RN混动混合框架构建
 */
public class RNSonicManager {
    public static JoinPoint.StaticPart renderFailPoint;
    public static JoinPoint.StaticPart preloadFailPoint;

    /**
     * Volatile so that renderBundle, which reads it without locking, sees updates made by the
     * context-ready listeners. The constructor sets it true, and it is reset to false only when a
     * preload begins.
     */
    public static volatile boolean preloadDone = false;
    /**
     * Read and written in this class only inside the synchronized preload methods. Once true it is
     * never reset here, so every later preload request returns early.
     */
    public static boolean preloadStarted = false;

    public final RNStack viewStack;

    /**
     * Holds the singleton and is published by compareAndSet in getInstance.
     */
    public static final AtomicReference<RNSonicManager> instance = new AtomicReference<>();
    /**
     * Weak reference to the shared host, so it alone does not keep a host alive.
     */
    public WeakReference<ReactNativeHost> cachedHost;
    /**
     * Strong reference to the host that getOrCreateHost created, so cachedHost is not cleared
     * while this manager exists.
     */
    private ReactNativeHost retainedHost;

    static {
        initJoinPoints();
    }

    private RNSonicManager() {
        viewStack = new RNStack();
        // Starts as done, so renderBundle logs the not-ready case only after a preload has
        // actually begun.
        setPreloadDone(true);
    }

    public static boolean setPreloadDone(boolean done){
        preloadDone = done;
        return done;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("RNSonicManager.java", RNSonicManager.class);
        renderFailPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.rn.RNSonicManager", "java.lang.Exception", "e"), 186);
        preloadFailPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.rn.RNSonicManager", "java.lang.Exception", "e"), 331);
    }

    public static RNSonicManager getInstance() {
        // Lock-free lazy initialisation: if two threads race, both may construct an instance, but
        // only the compareAndSet winner is published. The loser loops, reads the winner and
        // returns it.
        for (; ; ) {
            RNSonicManager current = RNSonicManager.instance.get();
            if (current != null) {
                return current;
            }

            current = new RNSonicManager();
            if (RNSonicManager.instance.compareAndSet(null, current)) {
                return current;
            }
        }
    }
    public void addRootView(ReactRootView rootView) {
        YjLog.appInfoLog("RNSonicManager", "add rim " + rootView);
        // Null views are ignored. Each added view makes hasRootViews true, which changes how
        // getOrCreateHost and destroyManager behave.
        if (rootView != null) {
            viewStack.add(rootView);
        }
    }

    /**
     * Destroys the instance manager while root views remain; otherwise keeps the host for reuse.
     */
    public void destroyManager(ReactInstanceManager instanceManager, ReactNativeHost reactNativeHost) {
        YjLog.appInfoLog("RNSonicManager", "destroy rim");
        if (instanceManager != null) {
            // When the stack is empty the manager is not destroyed; its host becomes the cached
            // one for the next getOrCreateHost call, and retainedHost is left as it was.
            if (hasRootViews()) {
                instanceManager.destroy();
                YjLog.appInfoLog("RNSonicManager", "销毁rim");
            } else {
                if (reactNativeHost != null) {
                    cachedHost = new WeakReference<>(reactNativeHost);
                }
            }
        }
    }

    public ReactInstanceManager getInstanceManager(Application application) {
        return getReactNativeHost(application).getReactInstanceManager();
    }

    public ReactNativeHost getReactNativeHost(Application application) {
        return getOrCreateHost(application, false);
    }

    /**
     * Example: with an empty stack, the first call creates host A and caches it. While a root view
     * is on the stack, each call with destroyHost false returns a new, uncached host. Once the
     * stack is empty again, calls return A. Passing destroyHost true always takes the cached path
     * whatever the views.
     */
    public ReactNativeHost getOrCreateHost(Application application, boolean destroyHost) {
        ReactNativeHostIml host = null;
        boolean hasViews = hasRootViews();
        if (hasViews && !destroyHost) {
            YjLog.appInfoLog("RNSonicManager", "多栈创建rim");
            host = new ReactNativeHostIml(application);
            return host;
        } else {
            // A host is created only when nothing is cached or the weak reference was cleared.
            // retainedHost keeps the new host reachable, so the get() below returns it.
            if (cachedHost == null || cachedHost.get() == null) {
                host = new ReactNativeHostIml(application);
                cachedHost = new WeakReference<>(host);
                retainedHost = host;
            }
        }
        return cachedHost.get();
    }

    public boolean hasRootViews() {
        return !viewStack.isEmpty();
    }

    /**
     * Unless force is true, a preload happens only when FastLoadEngine reports first-activity
     * pre-init. The flags are set before the context exists, so a second call returns early even
     * if this one fails below.
     */
    public synchronized void preloadReact(final Application application, boolean force) {
        YjLog.appInfoLog("RNSonicManager", "RSM初始化加载Method-2=======" + System.currentTimeMillis());
        if (preloadStarted) {
            return;
        }

        FastLoadEngine rnFastLoadEngine = new FastLoadEngine();
        if (!force && !rnFastLoadEngine.isFirstActivityPreInit()) {
            return;
        }

        YjLog.appInfoLog("RNSonicManager", "Method-2-初始化加载-------01");

        preloadStarted = true;
        preloadDone = false;

        final ReactInstanceManager manager = getInstanceManager(application);
        // If the shared manager has already started building its context, this call adds no
        // listener.
        if (manager.hasStartedCreatingInitialContext()) {
            return;
        }

        manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                YjLog.appInfoLog("RNSonicManager", "Method-2-初始化加载-------02");
                // The listener removes itself on the first initialisation, so it sets preloadDone
                // once and the manager does not keep it.
                manager.removeReactInstanceEventListener(this);
                setPreloadDone(true);
            }
        });


        try {
            YjLog.appInfoLog("RNSonicManager", "render 创建ReactContext 3");
            manager.createReactContextInBackground();
        } catch (Exception e) {
            // A failure is reported through the aspect and logged, but preloadStarted stays true,
            // so later calls do not retry the preload.
            JoinPoint point = Factory.makeJP(preloadFailPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            YjLog.appInfoLog("RNSonicManager", "newWayInitPre创建ReactContext失败：" + e.getMessage());
        }
    }

    public synchronized void startReactInit(final Application application) {
        YjLog.appInfoLog("RNSonicManager", "RSM初始化加载=======" + System.currentTimeMillis());
        // Has to run on the main thread because the idle handler below is added to the current
        // looper's queue. Below Android O nothing starts; with the delay flag from AppPreference
        // the work goes to preloadReact without force.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(
                    "com.facebook.react.bridge.AssertionException: Expected to run on UI thread!");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        boolean isDelayInit = AppPreference.getInstance().getVersionInfo().isDelayInitReact();
        if (isDelayInit) {
            boolean force = false;
            preloadReact(application, force);
            return;
        }
        if (preloadStarted) {
            return;
        }
        preloadStarted = true;
        preloadDone = false;

        YjLog.appInfoLog("RNSonicManager", "RSM初始化加载======01=" + System.currentTimeMillis());
        // Defers host creation and context start until the main queue is idle. Returning false
        // from queueIdle removes the handler, so it runs once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {

                final ReactInstanceManager manager = getInstanceManager(application);
                YjLog.appInfoLog("RNSonicManager", "RSM初始化加载======02=" + System.currentTimeMillis());
                if (manager.hasStartedCreatingInitialContext()) {
                    return false;
                }

                manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                    @Override
                    public void onReactContextInitialized(ReactContext context) {
                        YjLog.appInfoLog("RNSonicManager", "RSM初始化加载======03=" + System.currentTimeMillis());
                        manager.removeReactInstanceEventListener(this);
                        setPreloadDone(true);
                    }
                });

                try {
                    YjLog.appInfoLog("RNSonicManager", "render 创建ReactContext 2");
                    manager.createReactContextInBackground();
                } catch (Exception e) {
                    // Builds its join point on demand. Here getClass() and this refer to the
                    // anonymous IdleHandler, not to RNSonicManager.
                    Factory factory = new Factory("RNSonicManager.java", getClass());
                    JoinPoint.StaticPart idleFailPoint = factory.makeSJP("exception-handler",
                            factory.makeCatchClauseSig("com.obleto.prirarix.rn.RNSonicManager$2", "java.lang.Exception", "e"),
                            286);
                    JoinPoint point = Factory.makeJP(idleFailPoint, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                    YjLog.appInfoLog("RNSonicManager", "preload 创建ReactContext失败：" + e.getMessage());
                }
                return false;
            }
        });
    }

    public void removeRootView(final ReactRootView rootView) {
        YjLog.appInfoLog("RNSonicManager", "remove rim " + rootView);
        if (rootView != null) {
            // Null views are ignored, as in addRootView.
            viewStack.removeAndUnmount(rootView);
        }
    }

    /**
     * If the manager has not begun creating its context, a one-shot listener defers the bundle
     * load and the application start, and context creation is started. Otherwise both run at once
     * on the calling thread. The deferred path passes true as the extra argument to loadJsBundle;
     * the immediate path uses the three-argument form.
     */
    public void renderBundle(final ReactRootView rootView, final ReactInstanceManager manager, final String moduleName, final String jsPath, final Bundle initialProps) {
        YjLog.appInfoLog("RNSonicManager", "render , jsPath = " + jsPath);

        // Only logs while the preload is unfinished; rendering goes on either way.
        if (!preloadDone) {
            RNLogUtils.print222SD("RN_Init", jsPath + ";ItemDetail");
        }

        if (!manager.hasStartedCreatingInitialContext()) {
            manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext reactContext) {
                    YjLog.appInfoLog("RNSonicManager", "加载子模块，并绑定视图 start, jsPath = " + jsPath);
                    ScriptLoadBridge.loadJsBundle(rootView.getContext(), manager, jsPath, true);
                    rootView.startReactApplication(manager, moduleName, initialProps);
                    // Removed after use, so a later context initialisation does not load the
                    // bundle into this view again.
                    manager.removeReactInstanceEventListener(this);
                    YjLog.appInfoLog("RNSonicManager", "加载子模块，并绑定视图 end");
                }
            });

            try {
                YjLog.appInfoLog("RNSonicManager", "render 创建ReactContext 1");
                manager.createReactContextInBackground();
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(renderFailPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
                YjLog.appInfoLog("RNSonicManager", "render 创建ReactContext失败：" + e.getMessage());
            }
        } else {
            YjLog.appInfoLog("RNSonicManager", "加载子模块，else , jsPath = " + jsPath);
            ScriptLoadBridge.loadJsBundle(rootView.getContext(), manager, jsPath);
            rootView.startReactApplication(manager, moduleName, initialProps);
        }
    }
}
