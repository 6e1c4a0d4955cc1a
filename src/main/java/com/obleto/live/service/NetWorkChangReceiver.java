/*
 * A broadcast receiver that logs Wi-Fi state and connectivity changes. When a Wi-Fi or mobile
 * network becomes connected and available, it logs the change and passes the network type to an
 * optional listener. Disconnects are only logged, and other network types are ignored.
 */
package com.obleto.live.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.obleto.prirarix.log.YjLog;

public class NetWorkChangReceiver extends BroadcastReceiver {

    private static final String TAG = "NetWorkChangReceiver";
    public NetworkChange networkChangeListener;

    /**
     * Maps the ConnectivityManager type constants to log labels: TYPE_MOBILE (0) gets a
     * mobile-data label, TYPE_WIFI (1) gets a Wi-Fi label, and any other type gets an empty
     * string.
     */
    public final String describeNetwork(int networkType) {
        String str;
        switch (networkType) {
            case 0:
                str = "3G网络数据";
                break;

            case 1:
                str = "WIFI网络";
                break;

            default:
                str = "";
                break;
        }

        return str;
    }

    public interface NetworkChange {
        void onNetworkChange(int networkType);
    }

    public void setNetworkChangeListener(NetworkChange networkChangeListener) {
        this.networkChangeListener = networkChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Wi-Fi state is only logged, with 0 if the extra is missing.
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            YjLog.appInfoLog(TAG, "wifiState:" + intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0));
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Reads the NetworkInfo attached to the connectivity broadcast; a broadcast without
            // one is ignored.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                if ((NetworkInfo.State.CONNECTED == networkInfo.getState()) && networkInfo.isAvailable()) {
                    // A connection of any type other than Wi-Fi or mobile returns here, so the
                    // listener is not called.
                    if ((networkInfo.getType() != ConnectivityManager.TYPE_WIFI) && (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE)) {
                        return;
                    } else {
                        YjLog.appInfoLog(TAG, describeNetwork(networkInfo.getType()) + "连上");
                    }

                    YjLog.appInfoLog(TAG, "网络连接" + networkInfo.getType() + "连上");
                    // The listener is optional and is called only on connect.
                    if (networkChangeListener != null) networkChangeListener.onNetworkChange(networkInfo.getType());
                } else {
                    YjLog.appInfoLog(TAG, "网络断开");
                    YjLog.appInfoLog(TAG, describeNetwork(networkInfo.getType()) + "断开");
                }
            }
        }
    }
}
