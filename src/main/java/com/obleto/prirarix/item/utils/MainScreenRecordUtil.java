package com.obleto.prirarix.item.utils;

public class MainScreenRecordUtil {

    /**
     * All three start at 0 and are static, so every caller shares the same values.
     */
    public static int screenWidth = 0;

    public static int screenHeight = 0;

    public static int screenDpi = 0;

}
