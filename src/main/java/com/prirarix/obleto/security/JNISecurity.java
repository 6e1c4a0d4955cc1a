package com.prirarix.obleto.security;

/**
 * The key of the older cipher (SimpleCrypto). Its native library is not part of the sources; the
 * key is the device's own id instead.
 */
public final class JNISecurity {

    private JNISecurity() {
    }

    public static String key4JNI() {
        return DeviceUUID.getUUID();
    }
}
