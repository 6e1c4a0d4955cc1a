/*
 * Static holder for recording settings: setupCamera passes the thumbnail path and portrait flag to
 * VCamera, catching any Throwable, and setSavePath stores a shared save path.
 */
package com.video.mrecord;

import android.content.Context;

import com.video.mrecord.camera.VCamera;

public class RecordYJUtil {

    public static String savePath = "";

    public static void setupCamera(Context context, String thumStr, boolean isPortrait) {
        try {
            VCamera.setThumbPath(thumStr);
            VCamera.setPortrait(isPortrait);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setSavePath(String savePath) {
        RecordYJUtil.savePath = savePath;
    }
}
