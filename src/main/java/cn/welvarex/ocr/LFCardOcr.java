/*
 * Holds process-wide static configuration: init stores the context and credentials that
 * LFCardDetector's constructor and DataUtils read, so it must run first.
 */
package cn.welvarex.ocr;

import android.content.Context;

public class LFCardOcr {
    public static String appId;
    public static String appSecret;
    public static String sdkVersion = "6.2.0";

    public static Context context;

    public static void init(Context context, String appId, String appSecret) {
        LFCardOcr.context = context;
        LFCardOcr.appId = appId;
        LFCardOcr.appSecret = appSecret;
    }
}
