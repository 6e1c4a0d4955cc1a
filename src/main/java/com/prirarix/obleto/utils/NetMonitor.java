/*
 * Relays connectivity broadcasts as NetStateChangedEvent posts on RxBus while the app is in the
 * foreground. One instance is built lazily in getInstance, and its constructor registers the
 * receiver on the application. destroy unregisters the receiver and clears the instance, so the
 * next getInstance registers again.
 */
package com.prirarix.obleto.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.RxBus;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.NetStateChangedEvent;

/**网络监听类
 */
public class NetMonitor {
    public static volatile NetMonitor instance;

    public NetMonitor(Application application){
        // application must be assigned before registerNetReceiver, which registers on it.
        // networkReceiver is a field initializer, so it is already set when the constructor body
        // runs.
        this.application = application;
        registerNetReceiver();
    }

    /**
     * Double-checked locking on the volatile instance. The application argument is used only when
     * the instance is first created.
     */
    public static NetMonitor getInstance(Application application){
        if(instance==null) {
            synchronized (NetMonitor.class) {
                if (instance == null) {
                    instance = new NetMonitor(application);
                }
            }
        }

       return instance;
    }

    public Application application;


    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that arrive while the app is in the background are dropped, not deferred.
            if(BaseApplication.isAppForeground() && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                YjLog.appInfoLog("NetMonitor","network change");
                ConnectivityManager manager = (ConnectivityManager) Cxt.get().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // An available active network posts true. No active network, or one that is
                // unavailable, posts false.
                if(info!=null && info.isAvailable()) {
                    RxBus.getInstance().post(new NetStateChangedEvent(true));
                } else {
                    YjLog.appInfoLog("NetMonitor","network disConnected");
                    RxBus.getInstance().post(new NetStateChangedEvent(false));
                }
            }
        }
    };


    public final void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(networkReceiver, filter);
    }

    public void destroy(){
        application.unregisterReceiver(networkReceiver);
        instance = null;
    }

}
