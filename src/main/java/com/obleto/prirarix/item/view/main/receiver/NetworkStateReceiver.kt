/*
 * Turns connectivity broadcasts into listener callbacks. Each broadcast makes it query
 * NetworkUtils for the current network type, and it then calls onNetDisconnect or onNetConnect and
 * logs which one it chose.
 */
package com.obleto.prirarix.item.view.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.prirarix.utils.NetworkUtils
import com.obleto.prirarix.log.YjLog

class NetworkStateReceiver(private val listener: OnNetStateChangeListener?): BroadcastReceiver(){

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context skips the whole check, so no callback fires for that broadcast.
        context?.also {
            val netWorkState = NetworkUtils.getNetworkType()
            // NETWORK_NO and NETWORK_UNKNOWN both count as disconnected and every other type
            // counts as connected, so the same callback can repeat across broadcasts.
            if (netWorkState ==  NetworkUtils.NetworkType.NETWORK_NO ||netWorkState == NetworkUtils.NetworkType.NETWORK_UNKNOWN ) {
                listener?.onNetDisconnect()
                YjLog.appInfoLog("NetworkStateReceiver", "onReceive onNetDisconnect")
            } else {
                listener?.onNetConnect()
                YjLog.appInfoLog("NetworkStateReceiver", "onReceive onNetConnect")
            }
        }

    }

    /**
     * 网络状态改变
     */

    interface OnNetStateChangeListener {
        fun onNetDisconnect()
        fun onNetConnect()
    }

    companion object
}
