package com.obleto.report.monitor.utils;

import android.content.Context;

import com.prirarix.utils.NetworkUtils;

/**
 * Network facts that the monitors and reports attach to their records, read through NetworkUtils.
 */
public final class MonitorNetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO;

        /** The name reports carry, e.g. "WIFI" or "4G". */
        public String value() {
            return NetworkUtils.NetworkType.valueOf(name()).value();
        }
    }

    private MonitorNetworkUtils() {
    }

    public static NetworkType getNetworkType(Context context) {
        return NetworkType.valueOf(NetworkUtils.getNetworkType().name());
    }

    public static String getNetworkOperatorName(Context context) {
        return NetworkUtils.getNetworkOperatorName();
    }

    public static String getOperatorName(Context context) {
        return NetworkUtils.getNetworkOperatorName();
    }

    public static String getIpAddress2(boolean useIPv4) {
        return NetworkUtils.getIPAddress(useIPv4);
    }
}
