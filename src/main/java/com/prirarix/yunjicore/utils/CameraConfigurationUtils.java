/*
 * Non-instantiable holder whose only member is a precompiled semicolon pattern.
 */
package com.prirarix.yunjicore.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.regex.Pattern;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public final class CameraConfigurationUtils {

    private static final Pattern SEMICOLON = Pattern.compile(";");

    private CameraConfigurationUtils() {
    }
}
