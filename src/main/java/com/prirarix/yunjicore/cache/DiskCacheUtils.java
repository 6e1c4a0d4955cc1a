/*
 * Turns cached image bytes into a Bitmap and a Bitmap into a BitmapDrawable on the app resources
 * from Cxt.getRes, and checks whether a permission is granted.
 */
package com.prirarix.yunjicore.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;

/**
 * Conversions of cached images and the storage permission check.
 */
public class DiskCacheUtils {

    public static Bitmap bytesToBitmap(byte[] bytes) {
        // Defaults to full colour, ARGB_8888.
        return bytesToBitmap(bytes, true);
    }

    /** With fullColor false the bitmap takes RGB_565, half the memory of ARGB_8888. */
    public static Bitmap bytesToBitmap(byte[] bytes, boolean fullColor) {
        // Null or empty input gives null without calling the decoder; undecodable bytes give null
        // from BitmapFactory too.
        if (bytes == null || bytes.length == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = fullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(Cxt.getRes(), bitmap);
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
