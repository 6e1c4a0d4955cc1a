/*
 * Glide transformation that center-crops a bitmap to the output aspect ratio and draws it with
 * rounded corners into a pooled ARGB_8888 bitmap. The constructor takes the bitmap pool from the
 * Glide instance and the radius in output pixels. setCorners then picks corners, and each corner
 * flagged true is painted back square over the rounded rectangle. transform returns the result
 * wrapped so Glide can recycle it into the same pool.
 */
package com.prirarix.yunjicore.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 圆角转换
 */

public class CornerTransform implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    public float radius;

    public boolean cornerTopLeft;
    public boolean cornerTopRight;
    public boolean cornerBottomLeft;
    public boolean cornerBottomRight;

    public CornerTransform(Context context, float r) {
        bitmapPool = Glide.get(context).getBitmapPool();
        radius = r;
    }

    /**
     * 设置哪些圆角是需要处理的
     * @param cornerTopLeft 左上
     * @param cornerTopRight 右上
     * @param cornerBottomLeft 左下
     * @param cornerBottomRight 右下
     */
    public void setCorners(boolean cornerTopLeft,boolean cornerTopRight,boolean cornerBottomLeft,boolean cornerBottomRight){
        // Flags default to false, so without this call all four corners stay rounded.
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerBottomRight = cornerBottomRight;
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hashCode and the disk cache key include the radius and the corners, so only
        // matching instances share cached results.
        if (o instanceof CornerTransform) {
            CornerTransform other = (CornerTransform) o;
            return Float.compare(radius, other.radius) == 0
                    && cornerTopLeft == other.cornerTopLeft
                    && cornerTopRight == other.cornerTopRight
                    && cornerBottomLeft == other.cornerBottomLeft
                    && cornerBottomRight == other.cornerBottomRight;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk cache key, so equal instances hash alike.
        return (getClass().getName() + ";" + radius + ";" + cornerTopLeft + ";" + cornerTopRight + ";"
                + cornerBottomLeft + ";" + cornerBottomRight).hashCode();
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        int result = 0;
        int length = 0;
        // If the matching height exceeds the bitmap, the full height is kept and the width shrinks
        // instead. Example: output 200x100 on an 800x600 bitmap gives an 800x400 crop.
        if (outWidth > outHeight) {//宽高比并不一样，outWidth>outHeight，裁剪宽为图片的宽，截去多余的上下，高度自适应
            float percent = (float) outHeight / outWidth;
            result = bitmap.getWidth();
            length = (int) (bitmap.getWidth() * percent);
            if (length > bitmap.getHeight()) {
                length = bitmap.getHeight();
                result = (int) (bitmap.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {//裁剪高为图片的高，截去多余的左右，宽度自适应
            // Example: output 100x200 on an 800x600 bitmap gives a 300x600 crop; on a 200x600
            // bitmap the width 300 is too wide, so the crop becomes 200x400.
            float percent = (float) outWidth / outHeight;
            length = bitmap.getHeight();
            result = (int) (bitmap.getHeight() * percent);
            if (result > bitmap.getWidth()) {
                result = bitmap.getWidth();
                length = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
            }
        } else { //裁剪 宽高一样
            // Square output uses the bitmap height for both sides.
            result = bitmap.getHeight();
            length = result;
        }
        // Scales the radius from output pixels to crop pixels. Example: radius 10, length 500,
        // outHeight 200 gives 25. The field is left as given, as equals and the cache key use it.
        float radius = this.radius * ((float) length / outHeight);

        Bitmap mbd = bitmapPool.get(result, length, Bitmap.Config.ARGB_8888);
        if (mbd == null) {
            mbd = Bitmap.createBitmap(result, length, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(mbd);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // These offsets centre the crop. For the 800x400 crop of an 800x600 bitmap, x is 0 and y
        // is 100, so the shader is shifted up 100 pixels.
        int x = (bitmap.getWidth() - result) / 2;
        int y = (bitmap.getHeight() - length) / 2;

        if (x != 0 || y != 0) {//需要做截取处理，把矩阵平移到截取点
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        // The shader covers the whole canvas, so this one call both draws the cropped image and
        // leaves the four corners transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each flagged corner gets a radius-sized square drawn with the same shader, which
        // repaints the image there and removes the rounding.
        if (cornerTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (cornerTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (cornerBottomLeft) {
            canvas.drawRect(0, canvas.getHeight()-radius, radius, canvas.getHeight(), paint);
        }
        if (cornerBottomRight) {
            canvas.drawRect(canvas.getWidth()-radius, canvas.getHeight()-radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping with the pool lets Glide return mbd to it when the resource is released.
        return BitmapResource.obtain(mbd, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // getBytes with a charset name declares a checked exception; if it throws, nothing is
        // added to the digest.
        try {
            messageDigest.update((getClass().getName() + ";" + radius + ";" + cornerTopLeft + ";" + cornerTopRight + ";"
                    + cornerBottomLeft + ";" + cornerBottomRight).getBytes("UTF-8"));
        }catch (final Exception e){
            e.printStackTrace();
        }
    }
}
