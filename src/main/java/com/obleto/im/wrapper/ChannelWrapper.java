/*
 * Connects the main process to IMPushService by binding to it, and passes the service's events on
 * to callbacks added in this process. init3 stores the connection settings in shared preferences
 * and starts a background thread that retries the bind. onServiceConnected then turns the binder
 * into a SessionChannel, registers callbackStub with it and watches the binder for death. If the
 * service process dies, the death recipient drops the channel and binds again, while disconnect
 * unbinds and stops the service on purpose. getChannel hands out the channel only while connected.
 */
package com.obleto.im.wrapper;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.obleto.im.SessionCallBack;
import com.obleto.im.SessionChannel;
import com.obleto.im.config.YIMConfig;
import com.obleto.im.session.IMPushService;
import com.obleto.im.tools.ILog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 长连接客户端
 *
 */
public class ChannelWrapper implements ServiceConnection {


    private static final String TAG = ChannelWrapper.class.getSimpleName();

    public static AtomicInteger sequenceNumber;

    static
    {
        // Starts at a random value from 0 to 65534, seeded by the current time, so numbering does
        // not begin at the same point on each run.
        sequenceNumber = new AtomicInteger(new Random(System.currentTimeMillis()).nextInt(65535));
    }

    private Context context;

    private SessionChannel channel;
    /**
     * Copy-on-write lets callbacks be added or removed while callbackStub is iterating on a binder
     * thread, without a lock or ConcurrentModificationException.
     */
    private List<SessionCallBack> callbacks = new CopyOnWriteArrayList<SessionCallBack>();

    /**
     * Set only in onServiceConnected, after registering the callback and linking the death
     * recipient both succeed; cleared by onServiceDisconnected and disconnect.
     */
    private boolean connected = false;


    private static class Holder
    {
        private static ChannelWrapper instance = new ChannelWrapper();
    }

    public static ChannelWrapper getInstance()
    {

        return Holder.instance;
    }

    /**
     * 判断是否主进程
     */
    public static boolean isMainProcess(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        int processID = android.os.Process.myPid();

        // Finds the entry for this pid and requires its process name to equal the package name,
        // which is the name of the app's default process.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null)
        {
            // Fallback for when the process list is unavailable: any running service of this
            // package in this pid counts as main, which checks the service's package rather than
            // the process name.
            List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (runningServiceInfos == null)
            {
                return false;
            }
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos)
            {
                if (runningServiceInfo.pid == processID)
                {
                    if (packageName.equals(runningServiceInfo.service.getPackageName()))
                    {
                        return true;
                    }
                }
            }
        } else
        {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses)
            {
                if (appProcess.pid == processID)
                {
                    if (packageName.equals(appProcess.processName))
                    {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    private ChannelWrapper()
    {
    }


    public boolean init3(Context context, YIMConfig config) {
        if (context == null) {
            return false;
        }
        // Binding and the preference writes happen only in the main process; any other process
        // gets false.
        if (!isMainProcess(context)) {
            ILog.logWithTag(TAG, "init(xxx) must in mainProcess");
            return false;
        }
        this.context = context.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("YIM_SP", Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the settings are stored before the bind below starts;
        // CallBackWrapper.loadConfig reads the same keys.
        sp.edit().putString("ip", config.getHost())
                .putInt("port", config.getPort())
                .putInt("heartBeatTime", config.getHeartbeatInterval())
                .putBoolean("debug", config.isEnabled())
                .commit();
        ILog.logWithTag(TAG, "bind service=============" + System.currentTimeMillis());
        bindWithRetry();
        return true;
    }

    protected void bindWithRetry() {
        new Thread() {
            @Override
            public void run() {
                boolean bind = false;
                int count = 0;
                // Makes up to five bindService attempts and stops as soon as one returns true; the
                // 500 ms sleep follows every attempt, including the successful one.
                do {
                    ILog.logWithTag(TAG, "try to bind service, main: " + context.getPackageName());
                    count++;
                    Intent intent = new Intent(context, IMPushService.class);
                    try {
                        // A true result only means the bind was accepted; the channel arrives
                        // later in onServiceConnected.
                        bind = context.bindService(intent, ChannelWrapper.this, Context.BIND_AUTO_CREATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 尝试5次连接
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (!bind && count < 5);
            }
        }.start();
    }

    /**
     * 添加本进程的SessionCallBack对象，服务回调时逐个通知
     * @param callBack  SessionCallBack
     */
    public void addCallBack(SessionCallBack callBack) {

        callbacks.add(callBack);
    }

    public void removeCallBack(SessionCallBack callBack) {
        callbacks.remove(callBack);
    }

    public void disconnect() {
        if (context != null && channel != null) {
            try {
                channel.ping();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            context.unbindService(this);

            Intent service = new Intent();
            // component 和 action要注意
            service.setComponent(new ComponentName(context, IMPushService.class));
            context.stopService(service);
            channel = null;
            connected = false;
            ILog.logWithTag(TAG, "service broken!!!");
        }

    }

    public SessionChannel getChannel() {
        // Returns null both before the first connection and after a disconnect, so callers must
        // check the result.
        if (connected && channel != null) {
            return channel;
        }
        ILog.logWithTag(TAG, "channel broken!!!");
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        channel = SessionChannel.Stub.asInterface(service);
        if (channel != null) {
            try {
                channel.registerCallback(callbackStub);
                // If registerCallback or linkToDeath throws, connected stays false and getChannel
                // keeps returning null, even though channel is set.
                service.linkToDeath(deathRecipient, 0);
                connected = true;
                ILog.logWithTag(TAG, "service ready!!!");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        ILog.logWithTag(TAG, "onServiceDisconnected, service name: " + name);
        // Only the flag is cleared; channel stays set, so binderDied can still unlink and rebind.
        connected = false;
    }

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            ILog.logMessage("服务被杀死... 自动尝试重启服务");
            // Skipped when disconnect has already cleared channel, so only an unexpected death
            // triggers a rebind.
            if (channel != null) {
                channel.asBinder().unlinkToDeath(deathRecipient, 0);
                channel = null;
                bindWithRetry();
            }
        }
    };

    /**
     * 遍历回调所有已添加的SessionCallBack对象
     */
    private SessionCallBack callbackStub = new SessionCallBack.Stub() {

        @Override
        public void onReceive(int sequenceNum, String packet) throws RemoteException {
            for (SessionCallBack callback : callbacks) {
                // A RemoteException from one callback leaves the loop and propagates back to the
                // service, so later callbacks miss that event.
                callback.onReceive(sequenceNum, packet);
            }
        }

        @Override
        public void onFailure(int sequenceNum, String packet) throws RemoteException {
            for (SessionCallBack callback : callbacks) {
                callback.onFailure(sequenceNum, packet);
            }
        }

        @Override
        public void onPush(int pushType, String packet) throws RemoteException {
            for (SessionCallBack callback : callbacks) {
                callback.onPush(pushType, packet);
            }
        }

        @Override
        public void onKick(int reason) throws RemoteException {
            for (SessionCallBack callback : callbacks) {
                callback.onKick(reason);
            }
        }

    };

}
