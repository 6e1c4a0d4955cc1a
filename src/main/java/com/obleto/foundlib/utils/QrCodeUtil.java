/*
 * Reads a QR code from an image path. The image is decoded downsampled toward 256 by 256, and its
 * pixels are converted into an NV21-style buffer kept on the shared instance. ZXing's
 * MultiFormatReader then decodes a luminance source built from that buffer. An empty path gives
 * null, a successful decode gives the text, and no code found gives an empty string after the
 * exception is reported through TryCatchAspect.
 */
package com.obleto.foundlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.FileSizeUtil;
import com.prirarix.yunjicore.utils.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 二维码识别类
 */
public class QrCodeUtil {

    public static volatile QrCodeUtil instance;
    public static JoinPoint.StaticPart decodeCatchPoint;
    /**
     * Reused between calls and reallocated only when too small, so each call overwrites the
     * previous result.
     */
    public int[] pixelBuffer;

    static {
        initJoinPoints();
    }

    private QrCodeUtil() {

    }

    /**
     * 初始化解析失败时异常处理的切点信息
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("QrCodeUtil.java", QrCodeUtil.class);
        decodeCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.foundlib.utils.QrCodeUtil", "com.google.zxing.NotFoundException", "e1"), 71);
    }

    public static QrCodeUtil getInstance() {
        if (instance == null) {
            synchronized (QrCodeUtil.class) {
                if (instance == null) {
                    instance = new QrCodeUtil();
                }
            }
        }
        return instance;
    }

    public final Bitmap loadBitmap(String path, int screeWidth, int screenHeight) {
        // Paths starting with / are read as files; anything else is parsed as a URI string.
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the sample size can be computed before any
        // pixels are loaded.
        options.inJustDecodeBounds = true;
        FileUtils.loadBitmap(uri, options);
        options.inSampleSize = FileSizeUtil.calculateInSampleSize(options, screeWidth, screenHeight);
        options.inJustDecodeBounds = false;
        return FileUtils.loadBitmap(uri, options);
    }

    public final void convertArgbToYuv (int[] yuv, int[] argb, int width, int height) {
        int uvIndex = width * height;
        int yIndex = 0;
        int argbIndex = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[argbIndex];
                // Alpha bits are dropped; only the red, green and blue bytes are used.
                int r = (pixel & 0xff0000) >> 16;
                int g = (pixel & 0xff00) >> 8;
                int b = pixel & 0xff;
                argbIndex++;

                // Integer BT.601 conversion: white (255,255,255) gives Y 235, U 128, V 128, and
                // black gives Y 16, U 128, V 128.
                int y = Math.max(0, Math.min(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16, 255));
                int u = Math.max(0, Math.min(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128, 255));
                int v = Math.max(0, Math.min(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128, 255));

                // The value is narrowed to a byte before storing, so anything above 127 becomes
                // negative; for example, 235 is stored as -21.
                yuv[yIndex++] = (byte) y;
                // NV21：Y 平面之后，每 2x2 像素交错存一组 V、U
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uvIndex++] = (byte) v;
                    yuv[uvIndex++] = (byte) u;
                }
            }
        }
    }

    public int[] getYuvFromBitmap(int width, int height, Bitmap bitmap) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Preparar buffer para o YUV
        int yuvWidth = width % 2 == 0 ? width : width + 1;
        int yuvHeigth = height % 2 == 0 ? height : height + 1;
        int yuvSize = yuvWidth * yuvHeigth * 3 / 2 ;
        if (pixelBuffer == null || pixelBuffer.length < yuvSize) {
            pixelBuffer = new int[yuvSize];
        } else {
            // A reused buffer is zeroed so shorter data from this call leaves no stale values.
            Arrays.fill(pixelBuffer, 0);
        }
        convertArgbToYuv(pixelBuffer, pixels, width, height );
        // The bitmap is recycled here, so callers must read its size before this call and not use
        // it afterwards.
        bitmap.recycle();
        return pixelBuffer;
    }

    /**
     * 解析二维码
     * @param file 二维码图片路径
     */
    public String decodeQrCode(String file) {
        // An empty or null path returns null, distinct from the empty string for no code found.
        if (TextUtils.isEmpty(file)) return null;

        String content = null;
        MultiFormatReader reader;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

        Bitmap mBitmap = loadBitmap(file, 256, 256);
        // Arguments are evaluated left to right, so width and height are read before
        // getYuvFromBitmap recycles the bitmap.
        RGBLuminanceSource source = new RGBLuminanceSource(mBitmap.getWidth(), mBitmap.getHeight(), getYuvFromBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap));
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        reader = new MultiFormatReader();   //解析器构造
        try {
            Result result = reader.decode(binaryBitmap, hints);
            content = result.getText();
        } catch (NotFoundException e1) {
            JoinPoint joinPoint = Factory.makeJP(decodeCatchPoint, this, null, e1);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e1.printStackTrace();
            content = "";
        }
        return content;
    }
}
