/*
 * A Glide bitmap transformation that draws the loaded image into a pooled bitmap of the same size
 * and blurs that copy in place with FastBlur by the set radius; the requested output size is not
 * used. Cache key, equality and hash depend only on the class id and the radius.
 */
package com.prirarix.yunjicore.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prirarix.yunjicore.transform.blur.FastBlur;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs an image by a radius in px.
 */
public class BlurTransform extends BitmapTransformation {
    private static final String ID = "com.prirarix.yunjicore.transform.BlurTransform";

    private final int radius;

    public BlurTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A bitmap that reports no config is copied as ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() == null ? Bitmap.Config.ARGB_8888 : toTransform.getConfig();
        Bitmap copy = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        new android.graphics.Canvas(copy).drawBitmap(toTransform, 0, 0, null);
        // The reuse flag is true, so FastBlur blurs the pooled copy itself and the input bitmap
        // stays untouched.
        return FastBlur.blur(copy, radius, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so radius 5 and radius 10 are cached as separate results.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
