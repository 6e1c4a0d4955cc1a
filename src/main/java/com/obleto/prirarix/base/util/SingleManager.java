/*
 * Process-wide registry holding one object per exact runtime class, seeded with a ThreadPool and a
 * HandlerTools when first created. Objects are stored under object.getClass(), so a lookup by a
 * superclass or interface returns null. Replacing an entry destroys the previous one if it is
 * Destroyable, and release destroys every Destroyable entry and drops the instance, so the next
 * getInstance builds a fresh registry with new seeded objects.
 */
package com.obleto.prirarix.base.util;

import androidx.annotation.Keep;

import com.prirarix.utils.log.KLog;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.Destroyable;

import java.util.HashMap;
import java.util.Map;

@Keep
public class SingleManager implements Destroyable {

    private static final String TAG = "SingleManager";

    private static volatile SingleManager sInstance;
    private Map<Class, Object> mSingleMap = new HashMap<>();

    private SingleManager() {
        putSingleObj(new ThreadPool());
        putSingleObj(new HandlerTools());
    }

    public static HandlerTools getHandlerTools() {
        return getSingle(HandlerTools.class);
    }

    public static SingleManager getInstance() {
        if (sInstance == null) {
            synchronized (SingleManager.class) {
                if (sInstance == null) {
                    sInstance = new SingleManager();
                    // init runs once, right after construction inside the lock, and calls the
                    // application's onAppHidden.
                    sInstance.init();
                }
            }
        }
        return sInstance;
    }

    /**
     * Creates the registry if needed; returns null if the map has already been cleared by destroy.
     */
    public synchronized static <T> T getSingle(Class<T> tClass) {
        SingleManager instance = getInstance();
        if (instance.mSingleMap == null) {
            return null;
        }
        return (T) (instance.mSingleMap.get(tClass));
    }

    public static ThreadPool getThreadPool() {
        return getSingle(ThreadPool.class);
    }

    private void init() {
        BaseApplication.getInstance().onAppHidden();
    }

    public synchronized static void putSingle(Object object) {
        getInstance().putSingleObj(object);
    }

    private void putSingleObj(Object object) {
        Class aClass = object.getClass();
        putSingleObj(aClass, object);
    }

    private void putSingleObj(Class aClass, Object object) {
        Object former = mSingleMap.get(aClass);
        // The replaced object is destroyed before the new one is stored.
        if (former instanceof Destroyable) {
            ((Destroyable) former).destroy();
        }
        mSingleMap.put(aClass, object);
    }

    @Override
    public void destroy() {
        Map<Class, Object> last = mSingleMap;
        // The map is detached first so getSingle returns null while the entries are being
        // destroyed.
        mSingleMap = null;
        for (Map.Entry<Class, Object> entry : last.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Destroyable) {
                ((Destroyable) value).destroy();
            }
        }
        last.clear();

    }

    public synchronized static void release() {
        KLog.d(TAG, "release");

        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;

        }


    }
}
