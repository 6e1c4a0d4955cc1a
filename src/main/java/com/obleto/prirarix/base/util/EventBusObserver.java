/*
 * Ties an EventBus subscriber to a lifecycle owner: it registers with the default bus on ON_CREATE
 * and unregisters on ON_DESTROY.
 */
package com.obleto.prirarix.base.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusObserver implements LifecycleObserver {

    public Object subscriber;
    public EventBusObserver(Object subscriber) {
        this.subscriber = subscriber;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // register throws if the subscriber is already registered, so a repeated ON_CREATE is
        // skipped.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        } else {
            EventBus.getDefault().register(subscriber);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
