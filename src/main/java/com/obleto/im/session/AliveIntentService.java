/*
 * Runs as a started Android service that queues each start intent on a Handler and passes it to
 * the overridable onHandleIntent. The Handler runs on the main looper or on its own background
 * thread, as chosen at construction. onCreate must build the looper and handler before any start
 * command arrives, because onStart posts straight to handler. On API 24 and lower it also binds
 * the helper AssistService; once that connects, both services enter the foreground with the same
 * notification id, and the helper then leaves the foreground and stops itself. onStartCommand
 * returns START_STICKY, so the system may recreate the service after killing it.
 */
package com.obleto.im.session;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * 保活服务
 */
public class AliveIntentService extends Service {
  /**
   * Set by initHandlerThread, and quit in onDestroy only when it belongs to a private
   * HandlerThread.
   */
  public volatile Looper looper;
  public volatile ServiceHandler handler;
  /**
   * True runs onHandleIntent on the app's main thread; false gives it a dedicated HandlerThread
   * named AliveThread.
   */
  public final boolean useMainLooper;

  public AliveIntentService(boolean useMainLooper) {
    this.useMainLooper = useMainLooper;
  }

  public final void keepAlive() {
  }

  public void onKeepAlive() {
  }

  /**
   * Tapping the notification restarts this service through a PendingIntent; no title, text or icon
   * is set.
   */
  public final Notification createNotification() {
    Intent intent = new Intent(this.getApplicationContext(), AliveIntentService.class);
    PendingIntent pendingIntent = PendingIntent.getService(this.getApplicationContext(), 0,
        intent, 0);
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Android O and later need a channel id on the builder, so the high-importance channel is
      // registered under the same id.
      builder = new Notification.Builder(getApplicationContext(), notificationId);
      NotificationChannel channel = new NotificationChannel(notificationId, notificationName,
          NotificationManager.IMPORTANCE_HIGH);
      NotificationManager manager = (NotificationManager) getSystemService(
          Context.NOTIFICATION_SERVICE);
      if (manager != null) {
        manager.createNotificationChannel(channel);
      }
    } else {
      builder = new Notification.Builder(getApplicationContext());
    }
    builder.setContentIntent(pendingIntent);
    return builder.build();
  }

  public void onHandleIntent(Intent intent) {
  }

  public AssistServiceConnection assistConnection;

  final static String notificationId = "IMNotification";
  final static String notificationName = "IMNotificationName";

  //辅助-设置前台服务
  public final void bindAssistService() {
    // Only API N (24) and lower bind the helper; newer versions skip the foreground step entirely.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
      assistConnection = new AssistServiceConnection();
      Intent assistIntent = new Intent(this, AssistService.class);
      this.bindService(assistIntent, assistConnection, Context.BIND_AUTO_CREATE);
    }
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  public final void initHandlerThread() {
    if (useMainLooper) {
      looper = Looper.getMainLooper();
    } else {
      HandlerThread thread = new HandlerThread("AliveThread");
      thread.start();
      looper = thread.getLooper();
    }
    // Every onStart message is handled on this looper's thread, one at a time, in the order
    // posted.
    handler = new ServiceHandler(looper);
  }

  @Override public void onCreate() {
    super.onCreate();
    // Must come first: the handler has to exist before onStart, which can follow onCreate
    // immediately.
    initHandlerThread();
    keepAlive();
    bindAssistService();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (!useMainLooper) {
      // Only the private thread's looper is quit; the main looper is left running.
      looper.quit();
    }
    // Ends the whole app process, not just this service, so nothing after super.onDestroy in a
    // subclass would run.
    System.exit(0);
  }

  /**
   * arg1 carries startId, but ServiceHandler reads only obj.
   */
  @Override public void onStart(Intent intent, int startId) {
    Message msg = handler.obtainMessage();
    msg.arg1 = startId;
    msg.obj = intent;
    handler.sendMessage(msg);
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    onStart(intent, startId);
    return START_STICKY;
  }

  @Override public void onTaskRemoved(Intent rootIntent) {
    keepAlive();
    super.onTaskRemoved(rootIntent);
  }

  @Override public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }

  public class AssistServiceConnection implements ServiceConnection {
    private AssistServiceConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      // Expects the helper's LocalBinder; a binder of another type throws ClassCastException here,
      // outside the try.
      AssistService.LocalBinder binder = (AssistService.LocalBinder) service;
      Service assistService = binder.getService();
      if (assistService != null) {
        try {
          // Both services post under id 1024, and stopForeground(true) then removes the helper's
          // notification with that id.
          startForeground(1024, createNotification());
          assistService.startForeground(1024, createNotification());
          assistService.stopForeground(true);
          assistService.stopSelf();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Unbinds after the first connection whether or not the foreground calls succeeded.
      unbindService(assistConnection);
      assistConnection = null;
    }

    @Override public void onServiceDisconnected(ComponentName name) {

    }
  }

  public final class ServiceHandler extends Handler {
    public ServiceHandler(Looper looper) {
      super(looper);
    }

    @Override public void handleMessage(Message msg) {
      try {
        // Any Throwable is printed and swallowed, so one failing intent does not stop the looper
        // thread.
        onHandleIntent((Intent) msg.obj);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }
}
