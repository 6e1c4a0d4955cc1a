/*
 * Base observer that forwards every lifecycle event to subclasses. Once the owner reaches
 * DESTROYED, it notifies them and detaches itself.
 */
package com.obleto.prirarix.rxlife

import android.annotation.SuppressLint
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

@SuppressLint("RestrictedApi")
abstract class LifecycleBridgeBase(owner: LifecycleOwner) :
    GenericLifecycleObserver {


    abstract fun onSourceDestroyed(source: LifecycleOwner)

    abstract fun onLifecycleEvent(event: Lifecycle.Event)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The event is forwarded first, so ON_DESTROY reaches subscribers before teardown in
        // onSourceDestroyed.
        onLifecycleEvent(event)
        if (source.lifecycle.currentState === Lifecycle.State.DESTROYED) {
            onSourceDestroyed(source)
            source.lifecycle.removeObserver(this)
        }
    }
}
