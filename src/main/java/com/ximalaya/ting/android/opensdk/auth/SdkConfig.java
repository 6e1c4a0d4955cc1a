/*
 * Build constants for the auth SDK package: a release build with debugging off, plus its package
 * name, version name and log level.
 */
package com.ximalaya.ting.android.opensdk.auth;

public final class SdkConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.ximalaya.ting.android.opensdk.auth";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String VERSION_NAME = "1.0.7";
    public static final int LOG_LEVEL = 0x00000008;
}
