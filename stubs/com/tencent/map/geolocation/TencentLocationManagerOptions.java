// Stand-in for Tencent's location SDK TencentLocationManagerOptions (not on Maven Central): the app key the location service is called with.
package com.tencent.map.geolocation;

public class TencentLocationManagerOptions {
    private static String key;

    public static boolean setKey(String newKey) {
        key = newKey;
        return newKey != null && !newKey.isEmpty();
    }

    public static String getKey() {
        return key;
    }
}
