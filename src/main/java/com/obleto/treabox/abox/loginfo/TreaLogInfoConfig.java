/*
 * Stores the log-info switch as a boolean under "log_info_open" through TreaSharedPrefsUtil,
 * passing false as the default.
 */
package com.obleto.treabox.abox.loginfo;

import com.obleto.treabox.zkit.TreaSharedPrefsUtil;

public class TreaLogInfoConfig {

    public static boolean isLogInfoOpen() {
        return TreaSharedPrefsUtil.getBoolean("log_info_open", false);
    }

    public static void setLogInfoOpen(boolean open) {
        TreaSharedPrefsUtil.putBoolean("log_info_open", open);
    }
}
