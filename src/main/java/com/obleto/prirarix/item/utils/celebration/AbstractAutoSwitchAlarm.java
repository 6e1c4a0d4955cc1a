package com.obleto.prirarix.item.utils.celebration;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obleto.prirarix.log.YjLog;

import java.lang.ref.WeakReference;

/**
 * Base for screens that switch tabs when a "obleto.switch.tab" broadcast arrives; subclasses decide
 * what each ID means.
 */
public abstract class AbstractAutoSwitchAlarm {

    public WeakReference<Activity> activityRef;

    /** 自定义 Broadcast Receiver */
    public class AutoAlarmReceiver extends BroadcastReceiver {

        public AbstractAutoSwitchAlarm alarm;

        @Override
        public void onReceive(Context context, Intent intent) {
            // alarm must be set before the receiver is registered. The weak reference lets the
            // Activity be collected, and a broadcast that arrives after that is ignored.
            final Activity activity = alarm.activityRef.get();
            if (activity != null && intent != null && intent.getAction() != null && intent.getAction().equals("obleto.switch.tab")) {
                YjLog.appInfoLog("AbstractAutoSwitchAlarm", "接收到定时器广播");

                if (intent.hasExtra("ID")) {
                    int id = intent.getIntExtra("ID", -1);
                    alarm.switchTab(id);
                }
            }
        }
    }

    /**
     * 切换tab，子类去处理
     */
    public abstract void switchTab(int id);

    /** Broadcasts "obleto.switch.tab" with the session ID at the given time; AutoAlarmReceiver hands it to switchTab. */
    public void addAlarm(java.util.Calendar calendar, int id) {
        Activity activity = activityRef.get();
        Intent intent = new Intent("obleto.switch.tab").setPackage(activity.getPackageName()).putExtra("ID", id);
        android.app.PendingIntent pending = android.app.PendingIntent.getBroadcast(activity, id, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        ((android.app.AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(android.app.AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending);
    }
}
