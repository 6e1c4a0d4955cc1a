/*
 * Turns an owner's lifecycle callbacks into a replaying event stream and keeps one bridge per
 * owner. Constructing a bridge registers it as the owner's observer. Each event is pushed into a
 * subject that transformers filter. On destruction the subject completes and the cached entry is
 * dropped.
 */
package com.obleto.prirarix.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.WeakHashMap

class LifecycleBridge(owner: LifecycleOwner) :
    LifecycleBridgeBase(owner), LifecycleProvider {

    /**
     * BehaviorSubject replays the latest event to new subscribers. It is serialized so onNext and
     * onComplete calls cannot interleave.
     */
    private val mLifecycleSubject: Subject<Lifecycle.Event> = BehaviorSubject.create<Lifecycle.Event>().toSerialized()

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun <T> bindUntilEvent(disposeEvent: Lifecycle.Event): LifecycleTransformer<T> = LifecycleTransformer(mLifecycleSubject, disposeEvent)

    override fun onSourceDestroyed(source: LifecycleOwner) {
        // This runs after ON_DESTROY was emitted, so bound streams end on it first. Later
        // subscribers receive only the completion.
        mLifecycleSubject.onComplete()
        bridges.remove(source)
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        mLifecycleSubject.onNext(event)
    }

    companion object {

        /**
         * Weak keys let an owner be collected even if its entry was never removed.
         */
        private val bridges = WeakHashMap<LifecycleOwner, LifecycleBridge>()

        fun getOrCreate(owner: LifecycleOwner): LifecycleBridge {
            // A second call for the same owner reuses the cached bridge instead of adding another
            // observer.
            return bridges[owner]?: LifecycleBridge(owner).also { bridges[owner] = it }
        }
    }
}
