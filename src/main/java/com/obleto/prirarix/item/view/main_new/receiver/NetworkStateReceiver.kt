/*
 * Turns each connectivity broadcast into one listener callback. It reads the current network type
 * from NetworkUtils, reports a disconnect for no or unknown network, and reports a connect for any
 * other type.
 */
package com.obleto.prirarix.item.view.main_new.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.prirarix.utils.NetworkUtils
import com.prirarix.utils.log.KLog

class NetworkStateReceiver constructor(private val listener: OnNetStateChangeListener?): BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?){
        // A null context skips both the callback and the log.
        context?.let {
            // The intent's extras are never read; the state comes only from this NetworkUtils
            // query made at delivery time.
            if(NetworkUtils.getNetworkType().run {
                        this == NetworkUtils.NetworkType.NETWORK_NO || this == NetworkUtils.NetworkType.NETWORK_UNKNOWN
                    }){
                listener?.onNetDisconnect()
                KLog.d("NetworkStateReceiver", "onReceive onNetDisconnect")
            }else{
                listener?.onNetConnect()
                KLog.d("NetworkStateReceiver", "onReceive onNetConnect")
            }
        }
    }

    interface OnNetStateChangeListener{

        fun onNetConnect()

        fun onNetDisconnect()
    }
}
