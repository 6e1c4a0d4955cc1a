/*
 * Builds the JSON extra-data string for recognition requests from the capture flags, the app
 * package, the SDK version from LFCardOcr, device and OS strings, and fixed type and platform
 * labels.
 */
package cn.welvarex.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import cn.welvarex.ocr.LFCardOcr;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataUtils {
    /**
     * Returns the string "null" when no context was supplied to LFCardOcr.init, but a real null
     * when the package lookup throws; synchronized serialises the lookups.
     */
    private static synchronized String getBundleId() {
        if (LFCardOcr.context != null) {
            String bundleId = null;
            PackageManager packageManager = LFCardOcr.context.getPackageManager();
            try {
                bundleId = packageManager.getPackageInfo(LFCardOcr.context.getPackageName(), 0).packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return bundleId;
        } else {
            return "null";
        }
    }

    private static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    private static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    private static String getSdkVersion() {
        return LFCardOcr.sdkVersion;
    }

    public static String buildExtraData(int isAuto, boolean isVertical) {
        Map<String, Object> data = new HashMap<>();

        data.put("isAuto", isAuto);
        // The boolean becomes 1 or 0, so the JSON carries a number.
        data.put("isVertical", isVertical?1:0);

        data.put("bundleId", DataUtils.getBundleId());
        data.put("sdkVersion", DataUtils.getSdkVersion());
        data.put("deviceModel", DataUtils.getDeviceModel());
        data.put("osVersion", DataUtils.getOsVersion());

        data.put("detectionType", "OCR");
        data.put("platform", "Android");
        JSONObject object = new JSONObject(data);
        String str = object.toString();

        LogDebug.debug("extraData:" + str);

        return str;
    }
}
