/*
 * Blurs a bitmap with RenderScript's intrinsic blur: the bitmap is wrapped as an input allocation,
 * blurred into a second allocation of the same type, and copied back over the original, which is
 * returned. The RenderScript context is destroyed even when a step throws.
 */
package com.prirarix.yunjicore.transform.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap in place with the platform's RenderScript blur, whose radius tops out at 25.
 */
public class RSBlur {

    public static Bitmap blur(Bitmap bitmap, int radius, Context context) {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // Clamped to the 1 to 25 range the intrinsic accepts: 0 becomes 1, 40 becomes 25.
            blur.setRadius(Math.min(25, Math.max(1, radius)));
            blur.forEach(output);
            output.copyTo(bitmap);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }
}
