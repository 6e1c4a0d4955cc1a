/*
 * Lazily creates one shared preferences object on top of BaseYJPreference and reads and writes a
 * stored uuid through it.
 */
package com.prirarix.yunjicore.utils;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.base.db.BaseYJPreference;

/**
 * 核心模块 SharedPreferences
 */
public class YJCorePreferences extends BaseYJPreference {

    public static volatile YJCorePreferences instance = null;

    /**
     * Backed by the "obleto_core" store. Cxt.get() must already hold the application context at
     * first use.
     */
    private YJCorePreferences() {
        super.init("obleto_core", Cxt.get().getApplicationContext());
    }

    public static YJCorePreferences getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronised first check see only
        // a fully built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (YJCorePreferences.class) {
                if (instance == null) {
                    instance = new YJCorePreferences();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty string when no uuid has been saved.
     */
    public String getUuid() {
        return get("uuid", "");
    }

    public void setUuid(String uuid) {
        save("uuid", uuid);
    }
}
