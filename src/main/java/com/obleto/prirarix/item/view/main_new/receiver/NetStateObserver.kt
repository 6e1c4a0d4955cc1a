/*
 * Connects a connectivity-change broadcast receiver to a lifecycle owner. On create, if the owner
 * implements the listener interface, it builds a receiver for it and registers it through the
 * fragment's activity. On destroy, it unregisters that receiver through the same route whenever
 * one was built.
 */
package com.obleto.prirarix.item.view.main_new.receiver

import android.content.IntentFilter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class NetStateObserver : LifecycleObserver{
    private var owner: Any? = null
    private var receiver: NetworkStateReceiver? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(source: LifecycleOwner){
        owner = source
        if(owner is NetworkStateReceiver.OnNetStateChangeListener){
            receiver = NetworkStateReceiver(owner as NetworkStateReceiver.OnNetStateChangeListener)
            // Registration happens only when the owner is a Fragment with an attached activity;
            // any other listener owner still gets a receiver object, but it is never registered.
            val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            (owner as? Fragment)?.run { activity }
                    ?.run { registerReceiver(receiver, filter) }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        if(null != receiver){
            (owner as? Fragment)?.run { activity }
                    ?.run { unregisterReceiver(receiver) }
        }
    }
}
