/*
 * Reads the active network from the connectivity service and sorts it into no connection, Wi-Fi, a
 * mobile generation or unknown; operator name and codes come from the telephony service and the IP
 * address from the network interfaces. Methods without a context parameter use the application
 * from Cxt, so Cxt.set must have run. Each call queries the services afresh, and nothing is cached
 * between calls.
 */
package com.prirarix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's current network, as the connectivity and telephony services report it.
 */
public final class NetworkUtils {

    /**
     * Each constant carries the short label that value() returns, e.g. NETWORK_4G gives "4G".
     */
    public enum NetworkType {
        NETWORK_WIFI("WIFI"),
        NETWORK_5G("5G"),
        NETWORK_4G("4G"),
        NETWORK_3G("3G"),
        NETWORK_2G("2G"),
        NETWORK_UNKNOWN("UNKNOWN"),
        NETWORK_NO("NO");

        private final String value;

        NetworkType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo() {
        ConnectivityManager manager = (ConnectivityManager) Cxt.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which every caller here treats as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileData() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo();
        // Checks run in order: no connection, then Wi-Fi or Ethernet, then any other non-mobile
        // transport as unknown, and only then the mobile subtype.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Ethernet is reported as NETWORK_WIFI as well.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The radio technology decides the generation; a subtype not listed here, including one
        // added by a newer platform, falls to NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, mobile service carried over Wi-Fi, is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetworkOperatorName() {
        TelephonyManager manager = telephony(Cxt.get());
        // Empty when the telephony service is unavailable; otherwise whatever name the network
        // reports, which may itself be empty.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * The mobile country and network codes, e.g. "46000".
     */
    public static String getPhoneMCC_MNC(Context context) {
        TelephonyManager manager = telephony(context);
        // Uses the caller's context, unlike getNetworkOperatorName.
        return manager == null ? "" : manager.getNetworkOperator();
    }

    /**
     * The first address of an interface that is up, other than loopback; "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces are taken in the order the system lists them, and the first match wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    // useIPv4 true selects IPv4 addresses only; false selects IPv6 addresses only.
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 link-local addresses carry a scope suffix such as "fe80::1%wlan0";
                        // cutting at '%' leaves "fe80::1".
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including in enumerating the interfaces, ends the search and the method
            // returns "".
            e.printStackTrace();
        }
        return "";
    }
}
