/*
 * Process-wide holder for credentials and the Context, kept in static fields so other code can
 * read them without going through the instance.
 */
package cn.welvarex;

import android.annotation.SuppressLint;
import android.content.Context;

public class LFLivenessSDK {
    private static final String TAG = "LFLivenessSDK";
    @SuppressLint("StaticFieldLeak")
    private static volatile LFLivenessSDK instance;
    public static String appId;
    public static String appKey;
    public static Context context;
    public static String version = "5.3.0";

    private LFLivenessSDK(Context context) {
        LFLivenessSDK.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates a single instance, and the Context
     * passed on later calls is ignored.
     */
    public static LFLivenessSDK getInstance(Context context) {
        if (instance == null) {
            synchronized (LFLivenessSDK.class) {
                if (instance == null) {
                    instance = new LFLivenessSDK(context);
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the static credentials, so the latest call wins for every reader.
     */
    public void setCredentials(String appId, String appKey) {
        LFLivenessSDK.appId = appId;
        LFLivenessSDK.appKey = appKey;
    }
}
