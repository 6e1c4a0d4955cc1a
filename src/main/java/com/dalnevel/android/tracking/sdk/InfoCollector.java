package com.dalnevel.android.tracking.sdk;

import android.os.Build;
import android.provider.Settings;

/**
 * Collects the device facts that do not change while the app runs and hands them to the holder:
 * "aid" (the Android id, which the tracking id starts with) and the model and system version,
 * all shared with every event.
 */
class InfoCollector {
    private final IfInfoHolder holder;

    InfoCollector(IfInfoHolder holder) {
        this.holder = holder;
    }

    void collectAll() {
        String aid = Settings.Secure.getString(holder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        holder.putInfo("aid", new InfoElement(aid == null ? "" : aid, true));
        holder.putInfo("model", new InfoElement(String.valueOf(Build.MODEL), true));
        holder.putInfo("osversion", new InfoElement(String.valueOf(Build.VERSION.RELEASE), true));
    }
}
