/*
 * Hands out transformers that end streams at a lifecycle event; bindUntilDestroy fixes that event
 * to ON_DESTROY.
 */
package com.obleto.prirarix.rxlife

import androidx.lifecycle.Lifecycle

interface LifecycleProvider {

    fun <T> bindUntilEvent(disposeEvent: Lifecycle.Event): LifecycleTransformer<T>

    fun <T> bindUntilDestroy(): LifecycleTransformer<T> = bindUntilEvent(Lifecycle.Event.ON_DESTROY)
}
