/*
 * Base helper that registers itself as an observer of the owner's lifecycle while it is
 * constructed, so lifecycle events reach its onPage callbacks. onPageDestroy pops the newest
 * helper of its own runtime class from the shared HelperOperator and then detaches from the
 * lifecycle.
 */
package com.obleto.prirarix.item.view.main.common.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * <p> Description : 抽象助手类。<br> *
</p> */
abstract class AbstractHelper(var lifecycleOwner: LifecycleOwner?) : IOperator.IHelper {

    init {
        // A null owner or lifecycle leaves the helper unobserved.
        bindLifecycleObserver()
    }

    private fun bindLifecycleObserver() {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onPageCreate() {
        super.onPageCreate()
    }

    override fun onPageDestroy() {
        HelperOperator.getInstance().removeHelper(javaClass)
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPagePause() {
        super.onPagePause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onPageResume() {
        super.onPageResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }
}
