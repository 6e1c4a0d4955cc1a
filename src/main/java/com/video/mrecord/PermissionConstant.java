/*
 * Holds arrays of manifest permission names, grouped for requestPermission calls.
 */
package com.video.mrecord;

import android.Manifest;

/**
 * Permission groups the recording screens ask for.
 */
public interface PermissionConstant {

    interface PermissionGroup {
        String[] CAMERA = new String[]{Manifest.permission.CAMERA};
        String[] AUDIO = new String[]{Manifest.permission.RECORD_AUDIO};
        /**
         * Camera is in this group too, so one request covers storage and camera.
         */
        String[] storageAndCamera = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }
}
