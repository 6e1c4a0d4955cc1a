package com.obleto.record.common.widget.beautysetting.utils;

import android.content.Context;

import java.io.File;

/**
 * Storage folders of the recorder.
 */
public class VideoDeviceUtil {

    /** The app's external files folder of that type, or its internal one where there is no external storage. */
    public static File getExternalFilesDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        return dir != null ? dir : new File(context.getFilesDir(), type);
    }
}
