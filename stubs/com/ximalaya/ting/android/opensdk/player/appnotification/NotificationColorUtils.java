// Stand-in for the Ximalaya open SDK's notification colour setting (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.player.appnotification;

public class NotificationColorUtils {

    public static boolean isTargerSDKVersion24More;
}
