/*
 * A single shared receiver listens for connectivity and Wi-Fi broadcasts and reports them to one
 * listener. The last known state is kept in connected. onNetworkReconnect fires only when that
 * state moves from disconnected to connected, while onNetworkStateChanged fires on every
 * connectivity broadcast that carries network info. register and unregister always act on the
 * singleton, whichever instance they are called on.
 */
package com.obleto.im.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Network Receiver<br>
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Holds one listener at a time: register replaces it and unregister clears it.
     */
    public EventListener listener = null;

    public static NetworkReceiver getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static NetworkReceiver instance = new NetworkReceiver();
    }

    public interface EventListener {
        void onNetworkReconnect();

        void onNetworkStateChanged(boolean connected);
    }

    public void register(Context context, EventListener listener) {
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Wi-Fi actions are delivered too, but onReceive acts only on CONNECTIVITY_ACTION.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkReceiver receiver = getInstance();
        context.registerReceiver(receiver, filter);
        receiver.setListener(listener);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void unregister(Context context) {
        try {
            NetworkReceiver receiver = getInstance();
            // Throws if the receiver was not registered with this context; the exception is
            // printed and the listener is then left in place.
            context.unregisterReceiver(receiver);
            receiver.setListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true, so the first connected broadcast after startup is not treated as a reconnect.
     */
    public boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // If connected is false and a CONNECTED, available broadcast arrives,
                // onNetworkReconnect fires, connected becomes true and onNetworkStateChanged(true)
                // follows. Any other state sets connected to false and reports false.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (!connected) {
                        // The field is copied to a local, so a setListener(null) on another thread
                        // cannot clear it between the check and the call.
                        EventListener listener2 = listener;
                        if (listener2 != null) {
                            listener2.onNetworkReconnect();
                        }
                    }
                    connected = true;
                } else {
                    connected = false;
                }
                EventListener listener = this.listener;
                if (listener != null) {
                    listener.onNetworkStateChanged(connected);
                }
            }
        }
    }
}
