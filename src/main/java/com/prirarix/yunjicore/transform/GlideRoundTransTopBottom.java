/*
 * Rounds either the two top corners or the two bottom corners of a bitmap with one radius, chosen
 * at construction. The image is painted through a clamped BitmapShader inside a rounded-rectangle
 * path, so pixels outside the path stay transparent. The radii array feeds the drawing, the disk
 * key, equals and hashCode alike, so instances with the same corners share cache entries.
 */
package com.prirarix.yunjicore.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.util.Arrays;

public class GlideRoundTransTopBottom extends BitmapTransformation {

    /**
     * Eight values in Path.addRoundRect order: the x and y radius for top-left, top-right,
     * bottom-right, then bottom-left.
     */
    public float[] cornerRadii  = new float[8];

    public GlideRoundTransTopBottom(Context context, int radius, boolean isTop){
        if(isTop){
            // Indices 0 to 3 are the top-left and top-right pairs; the bottom corners stay 0 and
            // remain square.
            cornerRadii[0] = radius;
            cornerRadii[1] = radius;
            cornerRadii[2] = radius;
            cornerRadii[3] = radius;
        }else {
            // Indices 4 to 7 are the bottom-right and bottom-left pairs, leaving the top corners
            // square.
            cornerRadii[4] = radius;
            cornerRadii[5] = radius;
            cornerRadii[6] = radius;
            cornerRadii[7] = radius;
        }

    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {

        int w = toTransform.getWidth();
        int h = toTransform.getHeight();

        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);

        if(bitmap == null){
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);

        // 抗锯齿
        paint.setAntiAlias(true);

        // The path matches the bitmap's own bounds, so the shader maps source pixels one to one
        // and CLAMP edges are never reached.
        BitmapShader mBitmapShader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(mBitmapShader);

        Path mPath = new Path();
        // 通过Path类画一个圆角矩形出来
        mPath.addRoundRect( new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        // 重点实现圆角化
        canvas.drawPath(mPath, paint);

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update((getClass().getName() + Arrays.toString(cornerRadii)).getBytes("UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the disk key depend on the class and on the corner radii.
        return o instanceof GlideRoundTransTopBottom
                && Arrays.equals(cornerRadii, ((GlideRoundTransTopBottom) o).cornerRadii);
    }

    @Override
    public int hashCode() {
        return -300114047 + 31 * Arrays.hashCode(cornerRadii);
    }
}
