package com.obleto.report.monitor.utils;

/**
 * Where the monitors send page-speed records; the app sets it from its url configuration.
 */
public final class MonitorInitUtils {

    private static volatile String pipeUrl;

    private MonitorInitUtils() {
    }

    public static void setPipeUrl(String url) {
        pipeUrl = url;
    }

    public static String getPipeUrl() {
        return pipeUrl;
    }
}
