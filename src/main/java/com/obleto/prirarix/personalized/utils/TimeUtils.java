/*
 * Runs named countdowns whose callbacks arrive on the main thread. startCountdown starts an RxJava
 * interval for a key and stores its Disposable in a cache under that key; on each tick, error or
 * completion it looks up that key's listener in the matching map. Listeners are registered by key,
 * before or during a countdown, and survive a restart of the same key, while cancel disposes the
 * countdown and drops all three listeners. All state sits in one process-wide instance.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.TextUtils;
import android.util.LruCache;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description : 倒计时处理
 */
public class TimeUtils {

    public static volatile TimeUtils instance;
    /**
     * Holds at most 10 entries; adding an eleventh key drops the least recently used one from the
     * cache. LruCache rejects null keys, so startCountdown and removeTask need a non-null key.
     */
    public LruCache<String, Disposable> disposables = new LruCache<>(10);
    /**
     * Nothing in this class adds to this map; entries arrive only through the public field.
     */
    public Map<String, OnErrorListener> errorListeners = new HashMap<>(10);
    public Map<String, OnNextListener> nextListeners = new HashMap<>(10);
    public Map<String, OnCompletedListener> completedListeners = new HashMap<>(10);

    private TimeUtils() {
    }

    public static TimeUtils getDefault() {
        return getInstance();
    }

    public static TimeUtils getInstance() {
        if (instance == null) {
            synchronized (TimeUtils.class) {
                if (instance == null) {
                    instance = new TimeUtils();
                }
            }
        }
        return instance;
    }

    public static class KEY {
    }


    /**
     * 添加监听
     */
    public TimeUtils addCompletedListener(String key, OnCompletedListener listener) {
        // Only the first listener per key is kept; a later one for the same key is ignored, so
        // call cancel(key) before registering a replacement. Empty keys and null listeners are
        // ignored as well.
        if (!TextUtils.isEmpty(key) && listener != null && completedListeners.get(key) == null) {
            completedListeners.put(key, listener);
        }
        return this;
    }

    public TimeUtils addNextListener(String key, OnNextListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null && nextListeners.get(key) == null) {
            nextListeners.put(key, listener);
        }
        return this;
    }

    /**
     * description :  倒计时
     */
    public void startCountdownSeconds(final int seconds, final String key) {
        startCountdown(seconds, key, TimeUnit.SECONDS);
    }

    public void startCountdown(final int tickCount, final String key, TimeUnit unit) {
        // Disposes any countdown already running under this key but keeps its listeners. Example:
        // startCountdownSeconds(3, key) emits 3 at once, then 2, 1 and 0 one second apart, then
        // completes. A tickCount of 0 emits only 0, and one below -1 makes take reject a negative
        // count.
        removeTask(false, key);
        // tickCount counts ticks of unit; the first tick is emitted immediately, then one per unit.
        Disposable disposable = Flowable.interval(0L, 1L, unit)
                .take(tickCount + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long integer) {
                        // Tick n maps to tickCount - n; e.g. with tickCount 3, ticks 0..3 give 3,
                        // 2, 1, 0.
                        return tickCount - integer;
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // The listener is looked up on every tick, so one added after the
                        // countdown began still receives later values.
                        OnNextListener nextListener = nextListeners.get(key);
                        if (nextListener != null) {
                            nextListener.onNext(aLong);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Without an error listener the throwable is only printed.
                        OnErrorListener errorListener = errorListeners.get(key);
                        if (errorListener != null) {
                            errorListener.onError(throwable);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // After completion the Disposable stays in the cache until removeTask or
                        // cancel runs for this key.
                        OnCompletedListener completedListener = completedListeners.get(key);
                        if (completedListener != null) {
                            completedListener.onCompleted();
                        }
                    }
                });
        // removeTask at the top cleared this key, so the new countdown is normally stored here and
        // a later cancel can reach it.
        if (disposables.get(key) == null) {
            disposables.put(key, disposable);
        }
    }

    /**
     * description : 取消倒计时
     */
    public void cancel(String key) {
        // Unlike a restart, this also removes all listeners for the key, so they must be added
        // again before the next countdown.
        removeTask(true, key);
    }

    /**
     * Disposing stops further ticks and the completion callback; with isRemoveListener false only
     * the running countdown is removed.
     */
    public final void removeTask(boolean isRemoveListener, String key) {
        if (disposables != null && disposables.get(key) != null) {
            Disposable disposable = disposables.get(key);
            if (disposable != null) {
                disposable.dispose();
            }
            disposables.remove(key);
        }

        if (isRemoveListener) {
            if (nextListeners != null && nextListeners.get(key) != null) {
                nextListeners.remove(key);
            }

            if (errorListeners != null && errorListeners.get(key) != null) {
                errorListeners.remove(key);
            }

            if (completedListeners != null && completedListeners.get(key) != null) {
                completedListeners.remove(key);
            }

        }
    }

    public interface OnNextListener {
        void onNext(Long aLong);
    }

    public interface OnErrorListener {
        void onError(Throwable throwable);
    }

    public interface OnCompletedListener {
        void onCompleted();
    }

}
