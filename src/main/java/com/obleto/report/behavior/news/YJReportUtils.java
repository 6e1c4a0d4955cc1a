/*
 * Keeps the ThinkingData analytics SDK and its settings in static fields shared by every caller.
 * init needs to run first: it records the context, token and server URL, substitutes a default
 * server for an empty URL, and creates the shared SDK instance that the other methods read. User
 * login and logout reach the SDK only when it exists, and they also update the crash handler or
 * user store. Exceptions are printed rather than thrown.
 */
package com.obleto.report.behavior.news;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.obleto.prirarix.log.YjLog;
import com.obleto.report.R;
import com.obleto.report.monitor.MonitorCrashHandler;
import com.obleto.report.user.MUserManagers;

/**
 * ThinkingData 数据上报工具
 */
public class YJReportUtils {
    /** 标志是否启用日志输出 */
    public static boolean logEnabled =  true;
    public static Context appContext;
    public static ThinkingAnalyticsSDK thinkingSdk;
    public static String serverUrl;
    public static String appToken;
    /** view id for track，用于控件，页面 绑定监控id */
    public static final int trackTagId = R.id.yjreport_track_id;

    /**
     *     获取上报sdk，未创建时创建
     **/
    public static ThinkingAnalyticsSDK getThinkingSdk(){
        // Creates the instance lazily. If init has not run, appContext, appToken and serverUrl are
        // still null and are passed on as they are.
        if (thinkingSdk == null) {
            thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(appContext, appToken, serverUrl);
        }
        return thinkingSdk;
    }

    /**
     *
     *  appContext 全局Application context
     *  appToken   上报数据使用的 app id
     *  serverUrl  上报网址，为空时使用默认地址
     *
     **/
    public static void init(Context appContext, String appToken, String serverUrl) {
        try {
            if(logEnabled) {
                YjLog.appInfoLog("YJReportUtils", "context=" + appContext + ",url=" + serverUrl + "; init report");
            }
            // A null context returns early and leaves any earlier state, including thinkingSdk,
            // unchanged.
            if(appContext == null) {
                YjLog.appInfoLog("YJReportUtils", "context not be null");
                return;
            }

            YJReportUtils.appContext = appContext;
            YJReportUtils.serverUrl = serverUrl;
            YJReportUtils.appToken = appToken;
            // TextUtils.isEmpty is true for both null and "", so either one gets the default
            // endpoint.
            if(TextUtils.isEmpty(serverUrl)){
                YJReportUtils.serverUrl = "https://ta.analytics.example";
            }

            ThinkingAnalyticsSDK.enableTrackLog(false);
            thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(YJReportUtils.appContext, YJReportUtils.appToken, YJReportUtils.serverUrl);

            // 设置上传时使用的网络类型
            thinkingSdk.setNetworkType(ThinkingAnalyticsSDK.ThinkingdataNetworkType.NETWORKTYPE_ALL);
        } catch (Exception e) {
            // Failures are only printed. Fields assigned before the exception keep their new
            // values, so isInitialized can report false while appContext is set.
            e.printStackTrace();
        }
    }

    /**
     *
     * 是否已初始化
     *
     **/
    public static boolean isInitialized() {
        // The SDK instance can come from init or from an earlier lazy getThinkingSdk call.
        return getAppContext() != null && thinkingSdk != null;
    }

    public static Context getAppContext(){
        return appContext;
    }


    /**
     *     设置pageId和PrimaryCode
     **/
    public static void reportTrack(int pageId) {
        // Only forwards the page id and does no SDK work itself.
        YJReportTrack.setPrimaryCode(pageId);
    }

    /**
     *     登录用户id
     **/
    public static void login(int type, String userId) {
        try {
            if(!TextUtils.isEmpty(userId) && thinkingSdk != null){
                // Skipped if init has not run; the crash handler below still receives the id.
                thinkingSdk.login(userId);
            }
            // Runs even when userId is empty or the SDK is missing.
            MonitorCrashHandler.setUserIdentity(type, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *     清除用户登陆id
     **/
    public static void logout(){
        try {
            // Without init the SDK logout is skipped; the stored ids are still cleared.
            if (thinkingSdk != null) thinkingSdk.logout();
            // Runs after the SDK logout, so an exception thrown by the SDK skips clearing the ids.
            MUserManagers.clearIds();
            YjLog.appInfoLog("YJReportUtils", "清除用户数据登陆方法");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
