/*
 * Rounds only the two top corners of a bitmap, using a fixed radius given at construction. Each
 * call creates a new ARGB_8888 bitmap of the source's size rather than taking one from the pool.
 * The source is painted into a rounded-rectangle path through a clamped BitmapShader, so the
 * output stays transparent outside the curves. The radii feed the disk key, equals and hashCode,
 * so equal radii share cached results.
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

/**
 * @功能描述 只有顶部圆角的transform
 */
public class RoundTransformTop extends BitmapTransformation {

    /**
     * Path.addRoundRect order of x and y radii: top-left, top-right, bottom-right, bottom-left.
     * Only the first two pairs are set, so the bottom corners stay square.
     */
    public float[] cornerRadii  = new float[8];

    public RoundTransformTop(Context context, int radius){
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);



        // 抗锯齿
        paint.setAntiAlias(true);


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
        // Two instances compare equal only when their radii match, consistent with the
        // disk key.
        return o instanceof RoundTransformTop
                && Arrays.equals(cornerRadii, ((RoundTransformTop) o).cornerRadii);
    }

    @Override
    public int hashCode() {
        // Combines a class constant with the radii hash, so instances equal under equals also hash
        // alike.
        return 31 * -1987152169 + Arrays.hashCode(cornerRadii);
    }
}
