/*
 * Relays the six annotated lifecycle events of whatever Lifecycle this is added to onto one
 * IRuleLlifecycle listener, one method per event. Each relay rereads the public field and checks
 * it for null, so the listener can be replaced or cleared at any time and later events will follow
 * that change.
 */
package com.obleto.prirarix.personalized.urlfilter.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class UrlLifecycleObserver implements LifecycleObserver {

    /**
     * Public and mutable; setting it to null silences every relay without unregistering the
     * observer.
     */
    public IRuleLlifecycle listener;

    public UrlLifecycleObserver(IRuleLlifecycle listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (listener != null) {
            listener.onCreate();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (listener != null) {
            listener.onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (listener != null) {
            listener.onResume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (listener != null) {
            listener.onStop();
        }
    }
}
