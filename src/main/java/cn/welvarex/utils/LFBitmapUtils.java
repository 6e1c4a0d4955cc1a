/*
 * Bitmap helpers for the detector: JPEG encoding for upload, raw pixel bytes for native blur
 * scoring, fixed-size scaling for the model input, and centre cropping.
 */
package cn.welvarex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class LFBitmapUtils {

    public static byte[] toJpegBytes(Bitmap image) {
        // Caps the longer side at 1024, then encodes JPEG at quality 50; the output stream is
        // presized to the bitmap's byte count.
        Bitmap resized = scaleDown(image, 1024);
        LogDebug.debug( "resizedBitmap width:" + resized.getWidth() + ";height:" + resized.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream(resized.getByteCount());
        resized.compress(Bitmap.CompressFormat.JPEG, 50, out);
        return out.toByteArray();
    }

    public static byte[] getPixelBytes(Bitmap sourceImage) {
        // The bytes follow the bitmap's own config and row layout, for example four bytes per
        // pixel for ARGB_8888.
        ByteBuffer buffer = ByteBuffer.allocate(sourceImage.getByteCount());
        sourceImage.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static Bitmap resize(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Each axis is scaled separately, so the aspect ratio is not kept: 640x480 to 128x128 uses
        // 0.2 and about 0.267.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
    }

    private static Bitmap scaleDown(Bitmap realImage, int maxImageSize) {
        int width = realImage.getWidth();
        int height = realImage.getHeight();
        int compressSize = width >= height ? width : height;
        // Images already within the cap are returned as they are, without a copy.
        if (compressSize <= maxImageSize) {
            return realImage;
        }

        // One ratio taken from the longer side keeps the shape: 4000x3000 gives 0.256 and about
        // 1024x768.
        float ratio = maxImageSize / (float) compressSize;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap resizedBitmap = Bitmap.createBitmap(realImage, 0, 0,
                width, height, matrix, false);
        return resizedBitmap;
    }

    public static Bitmap cropCenter(Bitmap source, int centerImagePercent) {
        int imgWidth = source.getWidth();
        int imgHeight = source.getHeight();

        // For 40% the rate is 0.3, so a 1000x500 image yields a 400x200 crop starting at (300,
        // 150).
        double wrate = 0.5 - 0.5 * (double) centerImagePercent / 100;
        double hrate = 0.5 - 0.5 * (double) centerImagePercent / 100;

        int xstart = (int) ((double) (imgWidth) * wrate);
        int ystart = (int) ((double) (imgHeight) * hrate);

        int xwidth = (int) centerImagePercent * imgWidth / 100;
        int yheight = (int) centerImagePercent * imgHeight / 100;
        return Bitmap.createBitmap(source, xstart, ystart, xwidth, yheight);
    }

}
