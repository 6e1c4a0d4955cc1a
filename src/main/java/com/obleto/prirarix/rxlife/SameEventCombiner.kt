/*
 * Reports whether two lifecycle events match, letting LifecycleTransformer detect the derived end
 * event for ON_ANY.
 */
package com.obleto.prirarix.rxlife

import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.functions.BiFunction

internal object SameEventCombiner : BiFunction<Lifecycle.Event, Lifecycle.Event, Boolean> {
    @Throws(Exception::class)
    override fun apply(prev: Lifecycle.Event, next: Lifecycle.Event): Boolean =
        prev == next
}
