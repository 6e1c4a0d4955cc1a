package com.prirarix.yunjicore.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Description: Weak Reference Handler, Avoiding the windup of memory leak.
 *
 * WeakReference it which loses its reference, if activity is destroyed.
 */
public abstract class WeakReferenceHandler<T> extends Handler {
    public WeakReference<T> ref;

    /**
     * Only a weak reference is kept, so a pending message does not keep t reachable.
     */
    public WeakReferenceHandler(T t) {
        this.ref = new WeakReference<>(t);
    }


    @Override
    public void handleMessage(Message msg) {
        // After t is collected, incoming messages are dropped instead of reaching the subclass.
        T target = ref.get();
        if (target == null){
            return;
        }
        onReferencedMessage(target, msg);
    }

    public abstract void onReferencedMessage(T ob, Message msg);
}
