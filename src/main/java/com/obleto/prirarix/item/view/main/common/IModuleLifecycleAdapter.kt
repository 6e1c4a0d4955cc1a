/*
 * Binds fragment lifecycle events to empty default hooks, so an implementer registered with a
 * Lifecycle receives onPage callbacks and overrides only the ones it needs.
 */
package com.obleto.prirarix.item.view.main.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface IModuleLifecycleAdapter : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onPageCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPagePause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onPageResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onPageStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onPageDestroy() {

    }
}
