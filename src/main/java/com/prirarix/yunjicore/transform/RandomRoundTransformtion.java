/*
 * Masks a bitmap with a rounded rectangle whose radius grows with the bitmap's size, then can fill
 * one corner back in. An opaque mask is drawn on a transparent canvas, and the source is
 * composited with SRC_IN so only pixels under the mask survive. The radius is recomputed on each
 * call and written to the radius field. The cache key, equals and hashCode depend only on the
 * corner type.
 */
package com.prirarix.yunjicore.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;

import java.security.MessageDigest;

/**
 * 功能描述：随机圆角
 */
public class RandomRoundTransformtion extends BitmapTransformation {
    /**
     * ALL leaves every corner rounded; each other value draws an extra rectangle that squares off
     * the named corner.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public int radius;
    public CornerType cornerType;
    public String cacheKey;

    public RandomRoundTransformtion(CornerType cornerType) {
        super();
        this.cornerType = cornerType;
        cacheKey = "RoundedTransformation(cornerType=" + cornerType + ")";
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int radius;

        // Thresholds are in source pixels, and both sides must be under a bound. For example,
        // 120x90 misses the first step because 120 > 100 and gets 20 dp, while 120x200 falls
        // through to the 30 dp step.
        if (width <= 100 && height <= 100) {
            radius = PhoneUtils.dpToPx(Cxt.get(), 16.0F);
        } else if (width < 130 && height < 130) {
            radius = PhoneUtils.dpToPx(Cxt.get(), 20.0F);
        } else if (width < 180 && height < 180) {
            radius = PhoneUtils.dpToPx(Cxt.get(), 24.0F);
        } else if (width < 250 && height < 250) {
            radius = PhoneUtils.dpToPx(Cxt.get(), 30.0F);
        } else {
            radius = PhoneUtils.dpToPx(Cxt.get(), 44.0F);
        }
        this.radius = radius;


        YjLog.appInfoLog("RandomRoundTransformtio", "bitmap---width=" + width + "---height=" + height + "---radius=" + radius);

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears to fully transparent so areas outside the mask stay empty after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the mask's opacity matters: SRC_IN keeps the source color wherever the mask is
        // already drawn.
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (cornerType == CornerType.TOP_LEFT) {
            // This rectangle reaches from the top-left corner to one radius short of the right and
            // bottom edges. It covers the top-left curve, while the other three corners stay
            // rounded; the other branches mirror it.
            canvas.drawRect(0, 0, width - radius, height - radius, paint);
        } else if (cornerType == CornerType.TOP_RIGHT) {
            canvas.drawRect(radius, 0, width, height - radius, paint);
        } else if (cornerType == CornerType.BOTTOM_LEFT) {
            canvas.drawRect(0, radius, width - radius, height, paint);
        } else if (cornerType == CornerType.BOTTOM_RIGHT) {
            canvas.drawRect(radius, radius, width, height, paint);
        }

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Using the same rect as source and destination draws the bitmap at its own size,
        // unscaled.
        canvas.drawBitmap(toTransform, rect, rect, paint);

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update(cacheKey.getBytes("UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RandomRoundTransformtion
                && ((RandomRoundTransformtion) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }
}
