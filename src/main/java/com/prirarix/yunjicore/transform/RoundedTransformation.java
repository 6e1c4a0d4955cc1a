/*
 * A Glide bitmap transformation that rounds each corner of the image by the set radius with
 * Glide's own corner helper and its bitmap pool. Cache key, equality and hash depend only on the
 * class id and the radius, so equal radii share cached results.
 */
package com.prirarix.yunjicore.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds all four corners of an image by a radius in px.
 */
public class RoundedTransformation extends BitmapTransformation {
    private static final String ID = "com.prirarix.yunjicore.transform.RoundedTransformation";

    private final int radius;

    public RoundedTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Radii below 1 are raised to 1, keeping the helper's radius positive: 0 and -4 both round
        // by 1 px.
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(1, radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds the radius as given, before that clamping.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedTransformation && ((RoundedTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
