/*
 * Bitmap helpers for share images: shrinking an icon to a small rounded square for the middle of a
 * QR code, rounding corners with a Porter-Duff mask, and writing video thumbnails into the app's
 * cache. toCircleBitmap and createRoundedScaledBitmap feed roundCorners; the two thumbnail methods
 * stand apart and return a file path or a Uri.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.IOUtils;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapQrUtils {

    /**
     * Delegates to createRoundedScaledBitmap, so the result is a rounded-corner square, not a
     * circle.
     */
    public static Bitmap toCircleBitmap(Context context, Bitmap bitmap){
        return createRoundedScaledBitmap(context,bitmap);
    }

    /**
     * Returns the saved file's absolute path, or an empty string when there is no external cache
     * dir or writing fails.
     */
    public static String saveThumbnail(String filePath, Bitmap thumbnail) {
        File cacheFileDir = Cxt.get().getExternalCacheDir();
        if (cacheFileDir == null) {
            return "";
        }
        FileOutputStream outputStream = null;
        try {
            if (!cacheFileDir.exists()) {
                cacheFileDir.mkdirs();
            }
            String fileName;
            // A path ending in .mp4 keeps its last segment with the extension swapped, e.g.
            // /videos/clip.mp4 gives clip.png; any other path uses one fixed name, so each such
            // call overwrites the previous thumbnail.
            if (filePath.endsWith(".mp4")) {
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length())
                        .replace(".mp4", ".png");
            } else {
                fileName = "videoThumbnail.png";
            }
            File file = new File(cacheFileDir, fileName);

            if (file.exists()) {
                file.delete();
            }

            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();

            return file.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
        return "";
    }
    
    public static Bitmap createRoundedScaledBitmap(Context context,Bitmap foregroundImageBitmap){
        if(foregroundImageBitmap == null) return null;
        Matrix matrix = new Matrix();
        float mWidth = foregroundImageBitmap.getWidth();
        float mHeight = foregroundImageBitmap.getHeight();
        // Width and height are scaled separately to 25 dp, so aspect ratio is lost: a 100x50
        // bitmap on a screen where 25 dp is 75 px gets factors 0.75 and 1.5 and becomes 75x75.
        matrix.setScale(PhoneUtils.dpToPx(context,25f) /mWidth, PhoneUtils.dpToPx(context,25f) / mHeight);
        //生成缩放后的图像
        Bitmap bitmapToShow = Bitmap.createBitmap(foregroundImageBitmap, 0, 0, (int) mWidth, (int) mHeight, matrix, true);
       // Corner radius is 10 raw pixels, not dp.
       return BitmapQrUtils.roundCorners(bitmapToShow,10);
    }

    /**
     * 截取视频指定时间的一帧，保存为缩略图并返回其Uri
     */
    public static Uri getVideoThumbnailFile(Uri videoUri, long timeMs) throws IOException {
        // A missing Uri fails with FileNotFoundException before any frame is read.
        if (!FileUtils.uriExists(videoUri)) {
            throw new FileNotFoundException("文件不存在: " + videoUri);
        }
        String videoPath = videoUri.toString();
        String fileName = FileUtils.getFileName(videoUri);
        if (!TextUtils.isEmpty(fileName)) {
            // Keeps the name up to the first dot, so "clip.v2.mp4" gives "clip.png". A name with
            // no dot is kept whole.
            int dot = fileName.indexOf('.');
            fileName = (dot < 0 ? fileName : fileName.substring(0, dot)) + ".png";
        } else {
            fileName = "videoThumbnail.png";
        }
        //获取一帧视频作为截图
        Bitmap bmp = VideoUtils.extractFrame(videoPath, timeMs);
        //保存截图到缓存文件
        Uri thumbnailFileUri = FileUtils.saveBitmapToCache(bmp,"",fileName);
        return thumbnailFileUri;
    }

    /**
     *圆角
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels){
        Bitmap output = null;
        try {
             // Fresh ARGB_8888 bitmap of the same size, so areas outside the mask can stay
             // transparent.
             output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff313131;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = pixels;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // Only the alpha of this fill matters: SRC_IN below keeps bitmap pixels where the
            // rounded rect was drawn, scaled by its alpha, and leaves the corners transparent.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }catch (Exception e){
            e.printStackTrace();
        }
       // Null if creating the output bitmap fails; a later failure returns it only partly drawn.
       return output;
    }
}
