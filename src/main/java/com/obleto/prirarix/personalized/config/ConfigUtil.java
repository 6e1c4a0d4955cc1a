/*
 * Holds process-wide settings in static fields and, through one shared instance, two bitmap slots
 * plus a helper that loads an image from a URL with Glide. Callers extend BitmapCallback with the
 * size they want and pass it to loadBitmap, which builds a CustomTarget of that size and forwards
 * each ready bitmap to the callback. The main and backup bitmaps live on that one instance, so all
 * code that goes through getInstance sees the same references.
 */
package com.obleto.prirarix.personalized.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

public class ConfigUtil {
    public static boolean enabled = true;
    public static int retryCount = 2;
    public static String cachedKey;
    public static String cachedValue = "";
    public static String defaultId = "0";
    public static int statusCode = -1;
    public static boolean loaded = false;
    public static int widthLimit = 0;
    public static int heightLimit = 0;
    public static int quality = 0;
    public Bitmap mainBitmap = null;
    public Bitmap backupBitmap = null;
    public boolean copyEnabled = true;

    /**
     * Returns the object held by HolderSigle; it is created when that nested class is first
     * initialized, so every call returns the same instance.
     */
    public static ConfigUtil getInstance() {
        return (ConfigUtil.HolderSigle.getInstance());
    }

    private ConfigUtil() {

    }

    /**
     * Encodes the enabled flag as "1" when true and "0" when false.
     */
    public static String getEnabledValue() {
        return enabled ? "1" : "0";
    }

    /**
     * Carries the target size that loadBitmap passes to Glide; subclasses supply onResourceReady
     * to receive the bitmap.
     */
    public abstract static class BitmapCallback extends SimpleTarget<Bitmap> {
        public final int overrideWidth;
        public final int overrideHeight;

        /**
         * Target.SIZE_ORIGINAL in both dimensions asks Glide for the image at its own size, with
         * no downsampling.
         */
        public BitmapCallback() {
            this(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL );
        }

        public BitmapCallback(int overrideWidth, int overrideHeight) {
            this.overrideWidth = overrideWidth;
            this.overrideHeight = overrideHeight;
        }
    }

    public void loadBitmap(@NonNull final Context context, @NonNull final String url, @NonNull final BitmapCallback callback ) {
        // With a null context or an empty URL nothing is requested and the callback is never
        // called.
        if (context != null && !TextUtils.isEmpty(url)) {
            ImageLoaderUtils.glideSimpleTarget(context, url, new CustomTarget<Bitmap>(callback.overrideWidth,callback.overrideHeight) {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@androidx.annotation.NonNull Bitmap bitmap,  @Nullable Transition<? super Bitmap> transition){
                    // Hand over a mutable copy; fall back to the loaded bitmap if copying fails
                    Bitmap temp = bitmap.copy(bitmap.getConfig(), true);
                    if (temp == null) {
                        temp = bitmap;
                    }
                    callback.onResourceReady(temp, transition);
                }
            });
        }
    }



    public Bitmap getBackupBitmap() {
        return backupBitmap;
    }

    public void setBackupBitmap(Bitmap backupBitmap) {
        this.backupBitmap = backupBitmap;
    }

    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public static class HolderSigle {
        public static ConfigUtil instance = new ConfigUtil();

        public static ConfigUtil getInstance() {
            return instance;
        }
    }
}
