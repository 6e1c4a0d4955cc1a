package com.prirarix.yunjicore.utils;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.prirarix.utils.Cxt;

/**
 * Whether the phone has a camera, and whether it can be opened now (another app may hold it).
 * A scan or shot starts only when it can.
 */
public final class CameraCheckUtil {

    private CameraCheckUtil() {
    }

    public static boolean hasCamera() {
        PackageManager pm = Cxt.get().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || Camera.getNumberOfCameras() > 0;
    }

    /** Opens and at once releases the first camera; false when there is none or it is busy. */
    @SuppressWarnings("deprecation")
    public static boolean isCameraAvailable() {
        if (!hasCamera()) {
            CommonTools.showToastMessage(Cxt.get(), "相机不可用");
            return false;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                CommonTools.showToastMessage(Cxt.get(), "相机不可用");
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            CommonTools.showToastMessage(Cxt.get(), "相机不可用");
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
