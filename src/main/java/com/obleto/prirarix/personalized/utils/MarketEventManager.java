/*
 * Process-wide publisher that calls every registered listener with an event object, holding each
 * listener only through a WeakReference. dispatchEvent runs the callbacks synchronously on the
 * caller's thread, and removal matches listeners with equals.
 */
package com.obleto.prirarix.personalized.utils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件分发管理器，以弱引用持有监听器
 */
public class MarketEventManager<T> {

    /**
     * Copy-on-write list: dispatch iterates a snapshot, so listeners added or removed during a
     * callback take effect from the next dispatch.
     */
    public List<WeakReference<IMarketEventListener<T>>> listeners;

    public static volatile MarketEventManager instance;

    @SuppressWarnings("unchecked")
    public static MarketEventManager getInstance(){
        if(instance == null){
            synchronized (MarketEventManager.class) {
                if(instance == null){
                    instance = new MarketEventManager();
                }
            }
        }
        return instance;
    }

    private MarketEventManager(){
        listeners = new CopyOnWriteArrayList<>();
    }

    public void dispatchEvent(T t){
        // References whose listener has been collected are skipped but stay in the list.
        for(WeakReference<IMarketEventListener<T>> listenerWeakReference : listeners){
            if(listenerWeakReference != null){
                IMarketEventListener<T> listener = listenerWeakReference.get();
                if(listener != null)
                    listener.onMarketEvent(t);
            }
        }
    }

    /**
     * A listener with no other strong reference can be collected and then stops receiving events.
     * Adding the same listener twice delivers each event twice.
     */
    public void addListener(IMarketEventListener<T> listener){
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(IMarketEventListener listener){

        // Stops at the first match, so a listener added twice needs two calls to be fully removed.
        for(int i = 0; i < listeners.size(); i++){
            WeakReference<IMarketEventListener<T>> listenerWeakReference = listeners.get(i);
            if(listenerWeakReference != null){
                if(listener.equals(listenerWeakReference.get())) {
                    listeners.remove(listenerWeakReference);
                    break;
                }
            }
        }
    }
}
