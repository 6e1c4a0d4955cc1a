/*
 * Fans SessionCallBack events out to callbacks registered from other processes, and reads the
 * connection settings that ChannelWrapper stores in shared preferences. Each event method opens a
 * broadcast over the RemoteCallbackList, calls the same method on every live listener and then
 * closes the broadcast. register and unregister change that list. The instance is a process-wide
 * singleton.
 */
package com.obleto.im.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.obleto.im.SessionCallBack;
import com.obleto.im.config.YIMConfig;

/**
 * 回调管理类
 *
 */
public class CallBackWrapper implements SessionCallBack {

    private static final String TAG = CallBackWrapper.class.getSimpleName();

    /**
     * Set only by loadConfig, to the application context.
     */
    private Context context;


    /**
     * RemoteCallbackList tracks cross-process listeners and drops those whose process dies, so no
     * manual cleanup is needed after a client crashes.
     */
    private RemoteCallbackList<SessionCallBack> callbacks = new RemoteCallbackList<>();

    private static class Holder
    {
        private static CallBackWrapper instance = new CallBackWrapper();
    }

    public static CallBackWrapper getInstance()
    {

        return Holder.instance;
    }

    private CallBackWrapper()
    {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onReceive(int sequenceNum, String packet) {
        // 处理IMPushService中回到信息
        int count = this.callbacks.beginBroadcast();
        // beginBroadcast returns a snapshot count, so listeners registered during the loop are not
        // reached until the next event.
        for(int i = 0; i < count; i++)
        {
            try
            {
                SessionCallBack callback = this.callbacks.getBroadcastItem(i);

                if(callback != null)
                {
                    callback.onReceive(sequenceNum, packet);
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
                // A RemoteException from one listener does not stop delivery to later listeners in
                // this round.
                continue;
            }
        }
        // Must pair with beginBroadcast, because another beginBroadcast before this call throws
        // IllegalStateException; this holds even when count is 0.
        this.callbacks.finishBroadcast();
    }

    @Override
    public void onFailure(int sequenceNum, String packet) {
        // 处理IMPushService中回到信息
        int count = this.callbacks.beginBroadcast();
        for(int i = 0; i < count; i++)
        {
            try
            {
                SessionCallBack callback = this.callbacks.getBroadcastItem(i);

                if(callback != null)
                {
                    callback.onFailure(sequenceNum, packet);
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
                continue;
            }
        }
        this.callbacks.finishBroadcast();
    }

    @Override
    public void onKick(int reason) {
        // 处理IMPushService中回到信息
        int count = this.callbacks.beginBroadcast();
        for(int i = 0; i < count; i++)
        {
            try
            {
                SessionCallBack callback = this.callbacks.getBroadcastItem(i);

                if(callback != null)
                {
                    callback.onKick(reason);
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
                continue;
            }
        }
        this.callbacks.finishBroadcast();
    }



    public YIMConfig loadConfig(Context context) {
        if (context == null) {
            return null;
        }
        this.context = context.getApplicationContext();
        // MODE_MULTI_PROCESS asks Android to reload the file if another process changed it, so
        // values committed by ChannelWrapper are seen here.
        SharedPreferences sp = context.getSharedPreferences("YIM_SP", Context.MODE_MULTI_PROCESS);
        // Missing keys fall back to an empty host, port 0, a heartbeat interval of 15 and debug
        // off; the keys match those written by ChannelWrapper.init3.
        return new YIMConfig().setHost(sp.getString("ip", ""))
                .setPort(sp.getInt("port", 0))
                .setHeartbeatInterval(sp.getInt("heartBeatTime", 15))
                .setEnabled(sp.getBoolean("debug", false));

    }

    /**
     * 注册其它进程的SessionCallBack对象
     *
     * @param callback   SessionCallBack
     */
    public void register(SessionCallBack callback)
    {
        // RemoteCallbackList ignores a second registration of the same binder, so a client is
        // called once per event.
        this.callbacks.register(callback);
    }

    /**
     * 注销其它进程的SessionCallBack对象
     * @param callback   SessionCallBack
     */
    public void unregister(SessionCallBack callback)
    {
        // Removing a callback that was never registered has no effect.
        this.callbacks.unregister(callback);
    }


    @Override
    public void onPush(int pushType, String packet) {
        // 处理IMPushService中回到信息
        int count = this.callbacks.beginBroadcast();
        for(int i = 0; i < count; i++)
        {
            try
            {
                SessionCallBack callback = this.callbacks.getBroadcastItem(i);

                if(callback != null)
                {
                    callback.onPush(pushType, packet);
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
                continue;
            }
        }
        this.callbacks.finishBroadcast();
    }


}
