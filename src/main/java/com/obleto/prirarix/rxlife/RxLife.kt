/*
 * Maps owners or contexts to lifecycle-bound transformers, falling back to pass-through ones when
 * no owner exists. Initializing the object registers activity callbacks on the current
 * application, so LifecycleOwner activities created afterwards get bridges at creation.
 */
package com.obleto.prirarix.rxlife

import android.app.ActivityThread
import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.ObservableTransformer

object RxLife {
    init {
        // A null application makes registerCallbacks do nothing.
        registerCallbacks(ActivityThread.currentApplication())
    }

    @JvmStatic
    fun <T> bindOnDestroy(contextOwner: LifecycleOwner?): ObservableTransformer<T, T> =
        contextOwner?.let { getBridge(contextOwner).bindUntilDestroy<T>() } ?: BindOnDestroyIdentity<T>()

    @JvmStatic
    fun <T> bindOnDestroyByContext(context: Context?): ObservableTransformer<T, T> =
        context?.let{findBridge(context)?.bindUntilDestroy<T>() ?: BindOnDestroyByContextFallback<T>()}
                ?: BindOnDestroyByContextNull<T>()

    @JvmStatic
    fun getBridge(contextOwner: LifecycleOwner): LifecycleBridge = LifecycleBridge.getOrCreate(contextOwner)

    @JvmStatic
    fun findBridge(context: Context?): LifecycleBridge? = (context as? LifecycleOwner)?.let(RxLife::getBridge)

    /**
     * Each call adds another callbacks instance; the init block already calls this once.
     */
    fun registerCallbacks(application: Application?) {
        application?.registerActivityLifecycleCallbacks(RxLifeActivityLifecycleCallbacks())
    }

}
