package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prirarix.yunjicore.transform.blur.FastBlur;

/**
 * Blurred copies of the screen, laid behind dialogs and sheets.
 */
public final class BlurUtil {

    /** The blur radius where none is given. */
    private static final int DEFAULT_RADIUS = 25;
    /** The screen is shrunk this many times before blurring, which also widens the blur. */
    private static final int SCALE = 4;

    private BlurUtil() {
    }

    /** The activity's window as drawn now; null before it has a size. */
    public static Bitmap captureScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureActivity(Activity activity) {
        return captureScreen(activity);
    }

    public static Bitmap getScreenBitmap(Activity activity) {
        return captureScreen(activity);
    }

    public static Bitmap takeScreenShot(Context context) {
        return context instanceof Activity ? captureScreen((Activity) context) : null;
    }

    /** A blurred, shrunk copy of the bitmap; null for null. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / SCALE),
                Math.max(1, bitmap.getHeight() / SCALE), true);
        return FastBlur.blur(small, Math.max(1, radius / SCALE), true);
    }

    public static Bitmap blur(Bitmap bitmap) {
        return blur(bitmap, DEFAULT_RADIUS);
    }

    public static Bitmap blur(Context context, Bitmap bitmap) {
        return blur(bitmap, DEFAULT_RADIUS);
    }

    public static Bitmap getBlurBitmap(Activity activity) {
        return blur(captureScreen(activity));
    }
}
