/*
 * Declares the helper contract. IHelper overrides each page callback from IModuleLifecycleAdapter
 * with a default that only delegates to the parent's version, and annotates it with the matching
 * lifecycle event. An observing implementation therefore receives create, resume, pause, stop and
 * destroy without extra wiring.
 */
package com.obleto.prirarix.item.view.main.common.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obleto.prirarix.item.view.main.common.IModuleLifecycleAdapter

/**
 * <p> Description : 操作类接口。<br> *
</p> */
interface IOperator {

    interface IHelper : IModuleLifecycleAdapter {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        override fun onPageCreate() {
            super.onPageCreate()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        override fun onPageDestroy() {
            super.onPageDestroy()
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

}
