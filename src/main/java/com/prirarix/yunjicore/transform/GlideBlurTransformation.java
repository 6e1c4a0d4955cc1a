/*
 * Glide transformation that blurs a bitmap: it shrinks the source by a sampling factor into a
 * pooled bitmap, then blurs that smaller copy. On API 23 and above it tries SupportRSBlur, falls
 * back to RSBlur if that throws, and then to FastBlur; older versions go straight to FastBlur.
 * Radius and sampling feed equals, hashCode and the disk cache key.
 */
package com.prirarix.yunjicore.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prirarix.yunjicore.transform.blur.FastBlur;
import com.prirarix.yunjicore.transform.blur.RSBlur;
import com.prirarix.yunjicore.transform.blur.SupportRSBlur;
import com.obleto.prirarix.log.YjLog;

import java.security.MessageDigest;

/**
 * 模糊图片
 */

public class GlideBlurTransformation extends BitmapTransformation{
    public static int MAX_RADIUS = 25;
    public static int DEFAULT_SAMPLING = 1;

    public int radius;//模糊混合度
    public int sampling;//降低的缩放量

    public Context context;

    public GlideBlurTransformation(Context context, int radius) {
        this(context, radius, DEFAULT_SAMPLING);
    }

    public GlideBlurTransformation(Context context, int radius, int sampling) {
        this.context = context;
        // Any radius outside 1 to 25 falls back to 15; both 0 and 30 become 15.
        if(radius>0 && radius<=25) {
            this.radius = radius;
        } else {
            YjLog.appInfoLog("GlideBlurTransformation","blur 模糊度越界了"+radius);
            this.radius = 15;//给个默认值
        }
        this.sampling = sampling;
    }

    /**
     * Grows the factor with the output size in steps of 360x640. Example: output 1080x1920 gives
     * ceilings 3 and 3, so 3. Output 720x640 gives 2 and 1; since both must exceed 1, the field
     * value is kept.
     */
    public final int computeSampling(int outWidth, int outHeight) {
        int sampling = this.sampling;
        int compScale = (int) Math.ceil((outWidth / (float) 360));
        int compHei = (int) Math.ceil((outHeight / (float) 640));
        if(compScale>1 && compHei>1) {
            if(compScale>compHei){
                sampling = compScale;
            } else {
                sampling = compHei;
            }
        }
        return sampling;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (sampling <= 0) {
          sampling = DEFAULT_SAMPLING;
        }
        // A factor of 1 is replaced by the computed one and stored in the field. Later calls
        // therefore skip this step, and equals, hashCode and the cache key see the new value.
        if(sampling == 1){
            sampling =  computeSampling(outWidth,outHeight);
        }

        YjLog.appInfoLog("GlideBlurTransformation","blur 动态比"+sampling);
        // Integer division: a 1000x1500 source with sampling 3 becomes 333x500.
        int width = toTransform.getWidth() / sampling;
        int height = toTransform.getHeight() / sampling;
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if(bitmap == null){
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        bitmap.setDensity(toTransform.getDensity());

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling fits the full-size source into the smaller bitmap; the
        // filter flag smooths the downscale.
        canvas.scale(1/(float) sampling, 1/(float) sampling);

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                bitmap = SupportRSBlur.blur(this.context, bitmap, radius);
                YjLog.appInfoLog("GlideBlurTransformation","blur for v8");
            }catch (Throwable e){
                e.printStackTrace();
                try {
                    bitmap = RSBlur.blur(bitmap, radius,context);
                    YjLog.appInfoLog("GlideBlurTransformation","blur for rs");
                }catch (Throwable e1){
                    e1.printStackTrace();
                    YjLog.appInfoLog("GlideBlurTransformation","blur for fastBlur");
                    bitmap = FastBlur.blur(bitmap, radius, bitmap.isMutable());
                }

            }
        } else {
            bitmap = FastBlur.blur(bitmap, radius, bitmap.isMutable());
        }

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and sampling are appended with no separator, so radius 15 and sampling 1 give a
        // key ending in 151.
        messageDigest.update(("com.prirarix.yunjicore.transform.GlideBlurTransformation" + radius + sampling).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideBlurTransformation) {
            GlideBlurTransformation other = (GlideBlurTransformation) o;
            return (other.radius == radius) && (other.sampling == sampling);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: radius 15 and sampling 1 give 730141522.
        return 730126512 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "GlideBlurTransformation(radius=" + radius + ", sampling=" +
                sampling + ")";
    }
}
