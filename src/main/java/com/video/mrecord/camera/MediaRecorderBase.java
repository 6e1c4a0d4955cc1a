package com.video.mrecord.camera;

import android.hardware.Camera;

import com.video.mrecord.camera.model.MediaObject;

/**
 * Creates the takes of a recording session.
 */
public abstract class MediaRecorderBase {

    /** True when the device has a front-facing camera. */
    public static boolean isSupportFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /** A new take named key in the folder dir. */
    public MediaObject createMediaObject(String key, String dir) {
        return new MediaObject(key, dir);
    }
}
