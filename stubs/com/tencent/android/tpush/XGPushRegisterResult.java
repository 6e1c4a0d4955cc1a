// Stand-in for Tencent XG push's XGPushRegisterResult (a push service, not on Maven Central): the device token a registration got.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
