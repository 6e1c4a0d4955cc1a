// Stand-in for Tencent's location SDK TencentLocationListener (not on Maven Central): hears each fix, or the error code instead, and status changes.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
