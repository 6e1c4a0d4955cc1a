/*
 * Orders camera sizes by pixel area, largest first. Comparing 1920x1080 with 1280x720 returns -1,
 * so sorting puts 1920x1080 ahead.
 */
package com.prirarix.yunjicore.utils;

import android.hardware.Camera;

import java.util.Comparator;

final class CameraConfigurationUtils$1 implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size size1, Camera.Size size2) {
        int area1 = size1.height * size1.width;
        int area2 = size2.height * size2.width;
        if (area2 < area1) {
            return -1;
        } else {
            return area2 > area1 ? 1 : 0;
        }
    }
}
