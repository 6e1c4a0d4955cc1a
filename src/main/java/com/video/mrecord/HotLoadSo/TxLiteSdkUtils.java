package com.video.mrecord.HotLoadSo;

/**
 * Whether the LiteAV recording SDK's native library is in this process. A library found once stays
 * loaded; while it is missing every ask tries again, so a library the app downloads later counts.
 */
public final class TxLiteSdkUtils {

    private static boolean loaded;

    private TxLiteSdkUtils() {
    }

    public static synchronized boolean isSdkLoaded() {
        if (!loaded) {
            try {
                System.loadLibrary("liteavsdk");
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
