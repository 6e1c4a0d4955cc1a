// Stand-in for the Ximalaya open SDK's access token (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.auth.model;

import android.os.Bundle;
import android.text.TextUtils;

public class XmlyAuth2AccessToken {

    private final String token;
    /** Epoch milliseconds. */
    private final long expiresAt;

    public XmlyAuth2AccessToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    /** From a sign-in answer's "access_token" and "expires_in" (seconds). */
    public static XmlyAuth2AccessToken parseAccessToken(Bundle values) {
        String token = values.getString("access_token");
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        long expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        return new XmlyAuth2AccessToken(token, System.currentTimeMillis() + expiresIn * 1000);
    }

    public String getToken() {
        return token;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }
}
