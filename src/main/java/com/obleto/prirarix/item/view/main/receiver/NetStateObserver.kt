/*
 * Ties a connectivity broadcast receiver to a lifecycle. On ON_CREATE it wraps the host as the
 * listener and registers the receiver through the host Fragment's activity, and on ON_DESTROY it
 * unregisters it.
 */
package com.obleto.prirarix.item.view.main.receiver

import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class NetStateObserver: LifecycleObserver {

    var stateReceiver: NetworkStateReceiver? = null
    /**
     * Must be assigned before ON_CREATE fires; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var host: Any

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        (host as? NetworkStateReceiver.OnNetStateChangeListener)?.let {
            stateReceiver = NetworkStateReceiver(host as NetworkStateReceiver.OnNetStateChangeListener)
            (host as? Fragment)?.activity?.registerReceiver(stateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stateReceiver?.let {
            (host as? Fragment)?.activity?.unregisterReceiver(it)
        }
    }
}
