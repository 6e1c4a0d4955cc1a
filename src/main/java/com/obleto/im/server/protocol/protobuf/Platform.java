/*
 * Lists the client platforms with their protobuf wire numbers 0 to 4, plus UNRECOGNIZED. forNumber
 * turns a wire number back into a constant, and internalValueMap gives protobuf-lite access to
 * that lookup.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.Internal;

public enum Platform implements Internal.EnumLite {
    TYPE_UNKNOWN(0),
    TYPE_ANDROID(1),
    TYPE_IOS(2),
    TYPE_IPAD(3),
    TYPE_WEB(4),
    /**
     * Has no forNumber case, so forNumber(-1) returns null rather than this constant.
     */
    UNRECOGNIZED(-1);
    
    public static final int TYPE_ANDROID_VALUE = 1;
    public static final int TYPE_IOS_VALUE = 2;
    public static final int TYPE_IPAD_VALUE = 3;
    public static final int TYPE_UNKNOWN_VALUE = 0;
    public static final int TYPE_WEB_VALUE = 4;
    private static final Internal.EnumLiteMap<Platform> internalValueMap = new Internal.EnumLiteMap<Platform>() {
        public Platform findValueByNumber(int number) {
            return Platform.forNumber(number);
        }
    };
    private final int value;

    /**
     * Returns the stored number as is; for UNRECOGNIZED that is -1.
     */
    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static Platform valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Any number outside 0 to 4 returns null. For example, 7 gives null and 2 gives TYPE_IOS.
     */
    public static Platform forNumber(int value) {
        if (value == 0) {
            return TYPE_UNKNOWN;
        }
        if (value == 1) {
            return TYPE_ANDROID;
        }
        if (value == 2) {
            return TYPE_IOS;
        }
        if (value == 3) {
            return TYPE_IPAD;
        }
        if (value != 4) {
            return null;
        }
        return TYPE_WEB;
    }

    public static Internal.EnumLiteMap<Platform> internalGetValueMap() {
        return internalValueMap;
    }

    private Platform(int value) {
        this.value = value;
    }
}
