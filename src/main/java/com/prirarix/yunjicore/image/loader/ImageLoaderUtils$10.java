/*
 * Glide bitmap transformation that scales a decoded bitmap to a fixed target width and keeps its
 * aspect ratio. One identity string, built from the URL and the width, drives equals, hashCode and
 * the disk cache key. Two instances with the same URL and width therefore count as one
 * transformation for Glide's caching.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.obleto.prirarix.log.YjLog;

import java.security.MessageDigest;

public final class ImageLoaderUtils$10 extends BitmapTransformation {

    public final String finalUrl;
    public final int targetWidth;
    /**
     * equals, hashCode and updateDiskCacheKey all read this one value, and they must stay in step
     * for Glide's cache lookups to match.
     */
    private final String ID;

    public ImageLoaderUtils$10(String finalUrl, int targetWidth) {
        this.finalUrl = finalUrl;
        this.targetWidth = targetWidth;
        // The ID, and so the hash and disk cache key, includes the URL and target width, so each
        // URL and width gets its own cache entry for this transformation.
        this.ID = "ImageAutoFitScreen_" + this.finalUrl + "_" + this.targetWidth;
    }

    public boolean equals(Object o) {
        return o instanceof ImageLoaderUtils$10 && this.ID.equals(((ImageLoaderUtils$10) o).ID);
    }

    public int hashCode() {
        return this.ID.hashCode();
    }

    /**
     * Adds the UTF-8 bytes of ID to the digest that Glide uses for the transformed-resource key;
     * if encoding throws, the stack trace is printed and nothing is added.
     */
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update(this.ID.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * outWidth and outHeight are ignored, so only targetWidth decides the size of the result.
     */
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        YjLog.appInfoLog("ImageLoaderUtils", "source.getHeight()=" + source.getHeight() + ",source.getWidth()=" + source.getWidth() + ",targetWidth=" + this.targetWidth);
        // A zero source width would make the ratio divide by zero, so the bitmap is returned
        // unchanged.
        if (source.getWidth() == 0) {
            return source;
        } else {
            double sourceHeight = (double) source.getHeight();
            double sourceWidth = (double) source.getWidth();
            Double.isNaN(sourceHeight);
            Double.isNaN(sourceWidth);
            double ratio = sourceHeight / sourceWidth;
            double width = (double) this.targetWidth;
            Double.isNaN(width);
            // Example: a 400x300 source with targetWidth 1080 gives a ratio of 0.75 and a
            // targetHeight of 810; the int cast truncates any fraction.
            int targetHeight = (int) (width * ratio);
            // A zero dimension is not valid for createScaledBitmap, so in that case the source
            // comes back as is; filter false scales without bilinear filtering.
            return targetHeight != 0 && this.targetWidth != 0 ? Bitmap.createScaledBitmap(source, this.targetWidth, targetHeight, false) : source;
        }
    }
}
