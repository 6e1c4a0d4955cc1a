/*
 * Camera and display helpers: converts pixels to dp, sets a legacy Camera preview's display
 * orientation from a Surface rotation constant, and cuts a rectangle out of an NV21 frame into a
 * new compact NV21 buffer.
 */
package cn.welvarex.liveness.utils;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

public class Util {
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest dp; 100 px at density 3 gives 33.83 and then 34.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void setCameraDisplayOrientation(int degrees, int mCameraId, Camera camera) {
        int rotation = degrees;
        int degrees2 = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // Expects a Surface.ROTATION_* constant, not degrees; any other value leaves degrees2 at
        // 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees2 = 0;
                break;
            case Surface.ROTATION_90:
                degrees2 = 90;
                break;
            case Surface.ROTATION_180:
                degrees2 = 180;
                break;
            case Surface.ROTATION_270:
                degrees2 = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera example: sensor 270 with ROTATION_90 gives (270+90)%360 = 0, then
            // (360-0)%360 = 0.
            result = (info.orientation + degrees2) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            // Back camera example: sensor 90 with ROTATION_90 gives (90-90+360)%360 = 0.
            result = (info.orientation - degrees2 + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public static byte[] cropNv21(
            byte[] src,
            int offsetX,
            int offsetY,
            int width,
            int height,
            int srcWidth,
            int srcHeight) {
        int size = width * height;
        byte[] y, vu, cropData;
        y = new byte[size];
        vu = new byte[size / 2];
        int i = 0;
        // Copies one source luma row of width bytes, starting at offsetX, into each output row.
        for (int j = offsetY; j < offsetY + height; j++) {
            System.arraycopy(src, j * srcWidth + offsetX, y, i * width, width);
            i++;
        }
        i = 0;
        // The VU plane begins after srcWidth*srcHeight luma bytes; an even offsetX keeps each V/U
        // pair together.
        int start = srcWidth * srcHeight + offsetX;
        // One chroma row serves two luma rows, so the loop covers half as many rows as the Y copy.
        for (int j = offsetY / 2; j < (offsetY + height) / 2; j++) {
            System.arraycopy(src, start + j * srcWidth, vu, i * width, width);
            i++;
        }
        cropData = new byte[size * 3 / 2];
        System.arraycopy(y, 0, cropData, 0, size);
        System.arraycopy(vu, 0, cropData, size, size / 2);
        return cropData;
    }
}
