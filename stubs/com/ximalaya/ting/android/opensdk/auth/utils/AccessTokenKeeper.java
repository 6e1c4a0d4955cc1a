// Stand-in for the Ximalaya open SDK's token store (not served by Maven Central): the signed-in token in the app's preferences.
package com.ximalaya.ting.android.opensdk.auth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;

public class AccessTokenKeeper {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xmly_access_token", Context.MODE_PRIVATE);
    }

    public static void writeAccessToken(Context context, XmlyAuth2AccessToken token) {
        prefs(context).edit().putString("token", token.getToken()).putLong("expires_at", token.getExpiresAt()).apply();
    }

    /** Null when none is kept. */
    public static XmlyAuth2AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString("token", null);
        return token == null ? null : new XmlyAuth2AccessToken(token, prefs.getLong("expires_at", 0));
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
