/*
 * Maps a lifecycle event to the event that should end work started at it. LifecycleTransformer
 * applies this to the first event seen for ON_ANY bindings.
 */
package com.obleto.prirarix.rxlife

import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.functions.Function

internal object DisposeEventMapper : Function<Lifecycle.Event, Lifecycle.Event> {

    /**
     * 将首个生命周期事件映射为与之对应的结束事件
     */
    @Throws(Exception::class)
    override fun apply(e: Lifecycle.Event): Lifecycle.Event =
        when (e) {
            Lifecycle.Event.ON_CREATE -> Lifecycle.Event.ON_DESTROY
            Lifecycle.Event.ON_START -> Lifecycle.Event.ON_STOP
            Lifecycle.Event.ON_RESUME -> Lifecycle.Event.ON_PAUSE
            // A stream bound while paused ends at the next ON_STOP.
            Lifecycle.Event.ON_PAUSE -> Lifecycle.Event.ON_STOP
            // ON_STOP and any later events, and ON_ANY, fall back to ON_DESTROY.
            Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY,
            Lifecycle.Event.ON_ANY -> Lifecycle.Event.ON_DESTROY
        }
}
