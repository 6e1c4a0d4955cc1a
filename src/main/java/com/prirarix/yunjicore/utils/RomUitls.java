package com.prirarix.yunjicore.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor system the phone runs, from its manufacturer and brand. Some vendors keep apps out
 * of the system calendar, so reminders there need their own messages.
 */
public final class RomUitls {

    private RomUitls() {
    }

    private static boolean vendor(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuaweiRom() {
        return vendor("huawei", "honor");
    }

    public static boolean isVivo() {
        return vendor("vivo");
    }

    public static boolean isOppo() {
        return vendor("oppo", "realme");
    }

    public static boolean isOnePlus() {
        return vendor("oneplus");
    }

    public static boolean isXiaomi() {
        return vendor("xiaomi", "redmi");
    }

    /** HarmonyOS reports its brand through com.huawei.system.BuildEx. */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return brand != null && "harmony".equalsIgnoreCase(brand.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /** A vendor system rather than stock Android. */
    public static boolean isCustomRom() {
        return isHuaweiRom() || isVivo() || isOppo() || isOnePlus() || isXiaomi() || vendor("meizu", "samsung");
    }

    /** Systems that refuse calendar writes to apps without asking the user again. */
    public static boolean isRestrictedRom() {
        return isVivo() || isOppo() || isHuaweiRom();
    }

    public static boolean isSpecialRom() {
        return isRestrictedRom();
    }

    public static boolean isPermissionRestrictedRom() {
        return isRestrictedRom();
    }

    public static boolean isCalendarWriteRestricted() {
        return isRestrictedRom();
    }

    public static boolean isRomMatched() {
        return isRestrictedRom();
    }

    public static boolean checkRom() {
        return isRestrictedRom();
    }

    /** Systems whose calendar app comes installed and cannot be looked up by package. */
    public static boolean isCalendarPreinstalledRom() {
        return isRestrictedRom() || isXiaomi();
    }
}
