// Stand-in for Tencent XG push's XGPushManager (a push service, not on Maven Central): no push server here, so a registration is answered with a failure; local notifications are posted for real.
package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class XGPushManager {
    public static final int ERROR_NO_PUSH_SERVICE = -1;
    private static final String CHANNEL_ID = "xg_local";
    private static int nextNotificationId = 1;

    public static void registerPush(Context context) {
        registerPush(context, (XGIOperateCallback) null);
    }

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        // Every registration fails here with code -1, unlike the real SDK, which registers the
        // device with the push server.
        if (callback != null) {
            callback.onFail(null, ERROR_NO_PUSH_SERVICE, "no push service");
        }
    }

    public static void unregisterPush(Context context) {
    }

    public static long addLocalNotification(Context context, XGLocalMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Shown at once; the real SDK instead schedules it for the message's date.
        int id = nextNotificationId++;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setSmallIcon(message.getIcon_type() != 0 ? message.getIcon_type() : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        return id;
    }
}
