/*
 * Ends an upstream observable via takeUntil when the lifecycle stream emits the dispose event. For
 * ON_ANY, the end event is derived from the first lifecycle event seen.
 */
package com.obleto.prirarix.rxlife

import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

class LifecycleTransformer<T> internal constructor(
    lifecycleObservable: Observable<Lifecycle.Event>,
    disposeEvent: Lifecycle.Event
) : ObservableTransformer<T, T> {

    private val mLifecycleObservable: Observable<Lifecycle.Event> = lifecycleObservable
    private var mDisposeEvent: Lifecycle.Event = disposeEvent

    override fun apply(tObservable: Observable<T>): Observable<T> =
        tObservable.takeUntil(getTakeUntilObservable())

    private fun getTakeUntilObservable(): Observable<*> =
        if (mDisposeEvent == Lifecycle.Event.ON_ANY) {
            // Pairs the mapped first event with each later event. For example, a first ON_RESUME
            // maps to ON_PAUSE, so a later ON_PAUSE yields true and take(1) ends the stream. The
            // subject replays its latest event, so the first event is the current one.
            Observable.combineLatest<Lifecycle.Event, Lifecycle.Event, Boolean>(
                mLifecycleObservable.take(1).map(DisposeEventMapper),
                mLifecycleObservable.skip(1),
                SameEventCombiner
            )
                .filter(BooleanIdentity)
                .take(1)
        } else {
            // A replayed latest event that equals the dispose event ends the stream at once.
            mLifecycleObservable
                .filter { it == mDisposeEvent }
                .take(1)
        }

}
