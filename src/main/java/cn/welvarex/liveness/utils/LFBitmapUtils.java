/*
 * Converts and reshapes camera frames and bitmaps: NV21 buffers are measured for brightness,
 * rotated, or decoded into a Bitmap through an in-memory JPEG, and bitmaps are rescaled,
 * compressed to JPEG bytes or copied out as raw pixels. rotateNv21 writes into one shared static
 * buffer that obtainBuffer reallocates only when the frame size changes, so each result is
 * overwritten by the next rotation, and clearBuffer drops it.
 */
package cn.welvarex.liveness.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.TimingLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class LFBitmapUtils {

    /**
     * Averages only every tenth byte of the Y (luma) plane, which gives a rough brightness value
     * without reading the whole frame.
     */
    public static long averageBrightness(byte[] nv21, int width, int height) {

        int size = width * height;
        long total = 0L;

        // Works only when the length equals width*height*1.5, the NV21 size; for 640x480 that is
        // 460800 bytes. Any other length returns the fixed value 100.
        if (Math.abs(nv21.length - size * 1.5f) < 0.00001f) {
            int i = 0;
            while (i < size) {
                int greyPixelValue = nv21[i] & 0xff;
                total = total + greyPixelValue;
                i = i + 10;
            }
            // For 640x480 the loop reads 30720 samples and divides their sum by 307200/10 = 30720.
            return total / (size / 10);
        }
        return 100;
    }

    /**
     * Shrinks only when the longer side exceeds side and keeps the aspect ratio; 2048x1536 with
     * side 1024 gives ratio 0.5 and a 1024x768 result.
     */
    private static Bitmap scaleToMaxSide(Bitmap bitmap, int side) {
        int w, h, max_side;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        max_side = w >= h ? w : h;

        if (max_side > side) {
            float scale_ratio = side / (float) max_side;
            Matrix m = new Matrix();
            m.postScale(scale_ratio, scale_ratio);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
        }
        return bitmap;
    }


    /**
     * Scales x and y independently, so the aspect ratio changes whenever width/height differs from
     * the source.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int w, h;
        w = bitmap.getWidth();
        h = bitmap.getHeight();

        Matrix m = new Matrix();
        m.postScale((float) width / w, (float) height / h);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
        return bitmap;
    }


    private static byte[] cachedBuffer;

    public static void clearBuffer() {
        cachedBuffer = null;
    }

    private static byte[] obtainBuffer(int width, int height) {
        // An NV21 frame needs width*height luma bytes plus half that again for interleaved VU.
        if (cachedBuffer == null || cachedBuffer.length != width * height * 3 / 2) {
            cachedBuffer = new byte[width * height * 3 / 2];
        }
        return cachedBuffer;
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        // Caps the longer side at 1024 before JPEG quality 50; the stream capacity is only an
        // initial size.
        bitmap = scaleToMaxSide(bitmap, 1024);
        ByteArrayOutputStream s = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, s);
        return s.toByteArray();
    }

    @SuppressLint("NewApi")
    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        TimingLogger timingLogger = new TimingLogger("STTiming", "NV21ToRGBABitmap");
        Rect rect = new Rect(0, 0, width, height);
        YuvImage img = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        timingLogger.addSplit("NV21 bytes to YuvImage");
        Bitmap bitmap = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes the full frame at quality 90 so that BitmapFactory can decode it into a
            // Bitmap.
            img.compressToJpeg(rect, 90, baos);
            byte[] data = baos.toByteArray();
            timingLogger.addSplit("YuvImage crop and compress to Jpeg Bytes");
            rect.right -= rect.left;
            rect.left = 0;
            rect.bottom -= rect.top;
            rect.top = 0;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            timingLogger.addSplit("Jpeg Bytes to Bitmap");
            timingLogger.dumpToLog();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        //只适用于RGBA_8888格式
        ByteBuffer buffers = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffers);
        byte[] rgba = buffers.array();
        return rgba;
    }

    /**
     * 逆时针90度旋转  Nv21
     *
     * @param nv21 原始数据
     * @param w    原始数据宽
     * @param h    原始数据高
     */
    public static byte[] rotateNv21(byte[] nv21, int w, int h) {
        // The rotated frame is h wide and w tall but has the same byte count as the source.
        byte[] buffer = obtainBuffer(w, h);
        int index = 0;
        // Reads columns from right to left, each one top to bottom, so output row k is source
        // column w-1-k, which is a counter-clockwise turn.
        for (int col = w - 1; col >= 0; col--) {
            for (int row = 0; row < h; row++) {
                buffer[index++] = nv21[row * w + col];
            }
        }
        // The chroma output starts right after the h*w luma bytes.
        index = h * w;
        // Each pass copies one V/U pair (col-1, col) down all h/2 chroma rows; starting at col =
        // w-1 and stepping by two keeps pairs aligned when w is even.
        for (int col = w - 1; col > 0; col -= 2) {
            for (int row = 0; row < h / 2; row++) {
                int endRow = (row * w) + h * w;
                buffer[index++] = nv21[col - 1 + endRow];
                buffer[index++] = nv21[col + endRow];
            }
        }
        return buffer;
    }


}
