/*
 * Answers whether given apps are installed: by package lookup through PackageManager, by
 * ROM-specific calendar packages, and through the WeChat, QQ and Weibo SDK checks for share
 * channels, optionally showing a toast when a share app is missing.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RomUitls;
import com.sina.weibo.sdk.WbSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;

/**
 * 检测应用是否安装
 */
public class CheckApkExistUtils {
    private static final String TAG = "CheckApkExistUtils";

    /**
     * 检测应用是否安装
     *
     * @return true 存在 false 不存在
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Empty package names and a null context answer false without touching PackageManager.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed but with their data kept, so
            // such a package counts as installed.
            ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);

            YjLog.appInfoLog(TAG, "info: " + applicationInfo.toString());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            YjLog.appInfoLog(TAG, "info: " + e.toString());
            // On a miss the answer becomes whether the calendar provider exists; the provider name
            // itself is answered directly here, so the recursion stops after one step.
            if ("com.android.providers.calendar".equals(packageName)) {
                return false;
            }

            return isAppInstalled(context, "com.android.providers.calendar");
        }

    }

    /**
     * 日历是否存在
     */
    public static boolean isCalendarInstalled(Context context) {
        // Vivo and OnePlus check their own calendar packages; ROMs listed as having a preinstalled
        // calendar return true with no lookup; all others check the stock calendar package.
        if (RomUitls.isVivo())
            return isAppInstalled(context, "com.bbk.calendar");
        else if (RomUitls.isOnePlus())
            return isAppInstalled(context, "com.oneplus.calendar");
        else if (RomUitls.isCalendarPreinstalledRom())
            return true;
        else
            return isAppInstalled(context, "com.android.calendar");
    }



    /**
     * 判斷是否安裝分享的App
     * @param type 分享渠道
     * @param isShowErrorMsg 是否显示错误提示
     */
    public static boolean isShareAppInstalled(Context context, String type, boolean isShowErrorMsg) {
        // type must be non-null, since equalsIgnoreCase is called on it; matching ignores case, so
        // APK_WECHAT also works.
        if (context == null) return false;
        if (type.equalsIgnoreCase("apk_wechat")) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, AppUrlConfig.WECHATAPPID, false);
            boolean isInstall = iwxapi.isWXAppInstalled();
            if (isShowErrorMsg && !isInstall) {
                CommonTools.showToastNow(context, context.getResources().getString(R.string.wechat_not_installed));
            }
            return  isInstall;
        } else if (type.equalsIgnoreCase("apk_qq")) {
            // This branch casts context to Activity, so a non-Activity context throws
            // ClassCastException.
            boolean qqInstall = ShareOtherUtils.isQqInstalled((Activity) context);
            if (isShowErrorMsg && !qqInstall) {
                CommonTools.showToastMessage(context, context.getResources().getString(R.string.share_uninstall_QQ));
            }
            return qqInstall;
        } else if (type.equalsIgnoreCase("apk_microblog")) {
            boolean sinaInstall = WbSdk.isWbInstall(context);
            if (isShowErrorMsg && !sinaInstall) {
                CommonTools.showToastNow(context, context.getResources().getString(R.string.share_uninstall_sina));
            }
            return  sinaInstall;
        }
        // Unknown channel types answer false and never show a toast.
        return  false;
    }
}
