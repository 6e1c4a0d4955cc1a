/*
 * Redraws the source bitmap onto an ARGB_8888 bitmap of the same width and height, taken from
 * Glide's pool. The scale factor is fixed at 1.0, so the output has the source's size and content
 * in that pixel format. Equality, hashCode and the disk key depend only on the class, so all
 * instances share cache entries.
 */
package com.prirarix.yunjicore.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideHDTransformation extends BitmapTransformation {


    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        float scale = 1.0f;
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // 从池中获取ARGB_8888格式的目标位图
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);

        // If no bitmap came back from the pool, one of the same size and format is created
        // directly.
        if(bitmap == null){
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // 创建画布
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();// 创建画笔
        Matrix matrix = new Matrix();// 创建矩阵
        // 缩放
        matrix.setScale(scale, scale);
        // The identity-scale matrix draws the source at its own size from the top-left corner.
        canvas.drawBitmap(toTransform,matrix,paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update(getClass().getName().getBytes("UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideHDTransformation;
    }

    @Override
    public int hashCode() {
        return -577763158;
    }


}
