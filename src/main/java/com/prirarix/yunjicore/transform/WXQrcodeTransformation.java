/*
 * A Glide bitmap transformation that scales a picture to fit inside a given image view while
 * keeping its aspect ratio, through Glide's fitCenter helper. The view's laid-out size is used
 * when it has one, Glide's requested size otherwise. Cache key, equality and hash are the same for
 * every instance, whichever view it holds.
 */
package com.prirarix.yunjicore.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Fits a WeChat QR code picture whole into its image view, keeping its proportions, so no part
 * of the code is cut off.
 */
public class WXQrcodeTransformation extends BitmapTransformation {
    private static final String ID = "com.prirarix.yunjicore.transform.WXQrcodeTransformation";

    private final ImageView imageView;

    public WXQrcodeTransformation(Context context, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is chosen on its own: before layout a view reports 0, so an unlaid view with a
        // 300 by 300 request fits the picture into 300 by 300.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : outWidth;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : outHeight;
        return TransformationUtils.fitCenter(pool, toTransform, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WXQrcodeTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
