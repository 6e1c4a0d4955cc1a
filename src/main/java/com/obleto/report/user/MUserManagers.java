/*
 * Holds process-wide static user, device and channel values for reporting. getUserParams and
 * getMobileParams turn them into JSON key-value fragments, each ending with a comma, for splicing
 * into a larger object. Setters overwrite single fields, and clearIds resets only the shop and
 * consumer ids.
 */
package com.obleto.report.user;

import android.os.Build;

import com.obleto.report.behavior.news.YJReportTrack;

public class MUserManagers {
    public static String reportDate = "20260923";//上报日期
    public final static String reportDateValue = "20260923";//上报日期

    public static String shopId = "";
    public static String consumerId = "";
    public static String mobileId = "";
    public static int reportMode = 0;

    public static String userId = "0";
    public static String extraParams = "";
    /** The app's version name, set when the application starts. */
    public static String versionName = "";
    public static String identityFlag = "N";
    /**
     * Both device strings are built once, when the class loads, from android.os.Build.
     */
    public static String mobileSystem = "Android " + Build.VERSION.RELEASE;
    public static String mobileModel = Build.MANUFACTURER + " " + Build.MODEL;
    public static String channelName = "";
    /** 1 for a shop keeper, whose reports carry new_shop_id; any other value reports new_consumer_id. */
    public static int userType = 0;
    public static boolean isNewShop = false;

    /**
     * userId and mobileId keep their values here.
     */
    public static void clearIds() {
        shopId = "";
        consumerId = "";
    }

    public static String getUserParams() {
        // channel_id is always "1", whatever channelName holds; with consumerId "c1", userId "0"
        // and shopId "" this yields "consumerId":"c1","user_id":"0","shop_id":"","channel_id":"1",
        return "\"consumerId\":\"" +  consumerId + "\",\"user_id\":\"" +  userId + "\",\"shop_id\":\"" +  shopId + "\",\"channel_id\":\"1\",";
    }

    public static String getMobileParams() {
        // identity_type comes from YJReportTrack.getReferrerId(), not from identityFlag.
        return "\"mobile_system\":\"" +  mobileSystem + "\",\"mobile\":\"" +  mobileModel + "\",\"mobile_id\":\"" +  mobileId + "\",\"identity_type\":\"" +  YJReportTrack.getReferrerId() + "\",";
    }

    public static void setMobileId(String mobileId) {
        MUserManagers.mobileId = mobileId;
    }

    public static void setShopId(String shopId) {
        MUserManagers.shopId = shopId;
    }

    public static void setUserId(String userId) {
        MUserManagers.userId = userId;
    }
}
