/*
 * Collects app, SDK and device details into one flat JSON string tagged with a fixed liveness
 * detection type and the Android platform. buildExtraData fills a map from private getters that
 * read LFLivenessSDK.context, LFLivenessSDK.version and android.os.Build, then serialises the map
 * with JSONObject and logs the text through LogDebug.
 */
package cn.welvarex.liveness.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.welvarex.LFLivenessSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataUtils {

    public static String buildExtraData() {
        Map<String, Object> params = new HashMap<>();
        //包名
        params.put("bundleId", getBundleId());
        //sdk版本
        params.put("sdkVersion", getSdkVersion());
        //手机机型
        params.put("deviceModel", getDeviceModel());
        //手机os版本
        params.put("osVersion", getOsVersion());
        //SDK检测类型
        params.put("detectionType", "liveness");
        //SDK平台类型
        params.put("platform", "Android");
        // JSONObject copies the HashMap entries, so key order in the output string is not fixed.
        JSONObject object = new JSONObject(params);
        String extraData = object.toString();

        LogDebug.debug("extraData:" + extraData);

        return extraData;
    }

    /**
     * 包名
     */
    private synchronized static String getBundleId() {
        // Without a context this returns the four-letter string "null", unlike the real null
        // returned below when the package lookup fails.
        if (LFLivenessSDK.context == null) {
            return "null";
        }
        PackageManager manager = LFLivenessSDK.context.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks for no extra package details, since only packageName is read.
            info = manager.getPackageInfo(LFLivenessSDK.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (info != null) ? info.packageName : null;
    }

    /**
     * os系统版本,如：Android 6.0.1
     */
    private static String getOsVersion() {
        return "Android" + " " + Build.VERSION.RELEASE;
    }

    /**
     * 手机机型，如：一加5(ONEPLUS A5000)
     */
    private static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * sdk版本
     */
    private static String getSdkVersion() {
        return LFLivenessSDK.version;
    }

}
