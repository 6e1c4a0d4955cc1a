package com.prirarix.yunjicore.transform.blur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The RenderScript blur tried first on newer systems; it runs on the platform's RenderScript.
 */
public class SupportRSBlur {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return RSBlur.blur(bitmap, radius, context);
    }
}
