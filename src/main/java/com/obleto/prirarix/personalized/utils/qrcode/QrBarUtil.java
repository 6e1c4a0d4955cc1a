/*
 * Decodes a barcode from an image file. The image is loaded downsampled and converted to a YUV
 * 4:2:0 buffer, with luma first and interleaved V and U bytes after it, and ZXing decodes the luma
 * plane. The conversion buffer is a static cache reused across calls.
 */
package com.obleto.prirarix.personalized.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prirarix.yunjicore.utils.FileSizeUtil;
import com.prirarix.yunjicore.utils.FileUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class QrBarUtil {

    /**
     * 解析二维码
     * @param url   本地图片路径
     */
    public static Result decodeQrCode(String url) {
        Bitmap bitmap = decodeSampledBitmap(url, 256, 256);
        Result result = null;
        if (bitmap == null) {
            return result;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pix = new int[width * height];
            bitmap.getPixels(pix, 0, width, 0, 0, width, height);
            // getYuvFromBitmap recycles bitmap, so the bitmap must not be touched after this call;
            // width and height are read beforehand.
            byte[] data = getYuvFromBitmap(width, height, bitmap);
            // PlanarYUVLuminanceSource reads only the first width times height bytes, the luma
            // plane, so the chroma bytes and any padding are ignored.
            LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatReader reader1 = new MultiFormatReader();
            try {
                result = reader1.decode(binaryBitmap, hints);
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;

        Uri uri = Uri.parse(pathName);

        FileUtils.loadBitmap(uri, options);

        options.inSampleSize = FileSizeUtil.calculateInSampleSize(options, reqWidth, reqHeight);

        // The second pass decodes the real bitmap at the computed sample size; decodeQrCode
        // returns null if this yields null.
        options.inJustDecodeBounds = false;

        return FileUtils.loadBitmap(uri, options);

    }


    /**
     * RGB 转 YUV
     */
    public static void rgbToYuv(byte[] yuv, int[] rgb, int width, int height) {
        final int frameSize = width * height;
        int Y;
        int U;
        int V;
        int yIndex = 0;
        int uvIndex = frameSize;

        int R;
        int G;
        int B;
        int rgbIndex = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (rgb[rgbIndex] & 0xff0000) >> 16;
                G = (rgb[rgbIndex] & 0xff00) >> 8;
                B = rgb[rgbIndex] & 0xff;
                rgbIndex++;

                // RGB to YUV
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // Integer BT.601 coefficients give studio range: white (255,255,255) gives Y =
                // (56228 >> 8) + 16 = 235 and U = V = 128, while black gives Y = 16; the clamp
                // keeps each value within a byte.
                Y = Y < 0 ? 0 : (Y > 255 ? 255 : Y);
                U = U < 0 ? 0 : (U > 255 ? 255 : U);
                V = V < 0 ? 0 : (V > 255 ? 255 : V);

                yuv[yIndex++] = (byte) Y;
                // One V then U pair is written per 2 by 2 block, taken from its top-left pixel.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uvIndex++] = (byte) V;
                    yuv[uvIndex++] = (byte) U;
                }
            }
        }
    }

    /**
     * 临时缓存
     */
    public static byte[] yuvBuffer;

    /**
     * Bitmap 转 YUV
     */
    public static byte[] getYuvFromBitmap(int width, int height, Bitmap bitmap) {
        int rgb[] = new int[width * height];
        bitmap.getPixels(rgb, 0, width, 0, 0, width, height);

        // Odd sides are rounded up so the size covers the chroma pair of a partial block; a 3 by 3
        // image allocates 4*4*3/2 = 24 bytes for the 9 luma plus 8 chroma bytes written.
        int yuvWidth = width % 2 == 0 ? width : width + 1;
        int yuvHeight = height % 2 == 0 ? height : height + 1;

        int yuvSize = yuvWidth * yuvHeight * 3 / 2;
        byte[] tempBuffer = yuvBuffer;
        // A cached buffer that is large enough is zeroed and reused, so the returned array may be
        // longer than needed and is overwritten by the next call.
        if (tempBuffer == null || tempBuffer.length < yuvSize) {
            tempBuffer = new byte[yuvSize];
            yuvBuffer = tempBuffer;
        } else {
            Arrays.fill(tempBuffer, (byte) 0);
        }
        rgbToYuv(tempBuffer, rgb, width, height);
        bitmap.recycle();
        return tempBuffer;
    }
}
