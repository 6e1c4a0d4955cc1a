package com.prirarix.obleto.security;

import android.provider.Settings;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's id as a UUID: made from the system's Android id, a random one where there is none.
 */
public final class DeviceUUID {

    private DeviceUUID() {
    }

    public static String getUUID() {
        String androidId = null;
        if (Cxt.get() != null) {
            androidId = Settings.Secure.getString(Cxt.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(androidId)) {
            return UUID.randomUUID().toString();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
