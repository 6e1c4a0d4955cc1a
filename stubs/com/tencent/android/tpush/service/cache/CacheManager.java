// Stand-in for Tencent XG push's CacheManager (a push service, not on Maven Central): clears the push SDK's saved server and key lists, kept in its own preferences.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

public class CacheManager {
    private static final String PREFS = "xg_push_cache";

    public static void clearDomainServerItem(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("domain_server").apply();
    }

    public static void clearOptKeyList(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("opt_keys").apply();
    }
}
