/*
 * Crops a portrait bitmap to the bottom slice whose aspect ratio matches the target ImageView, and
 * returns square or landscape bitmaps untouched. The crop is sized from the view's measured size.
 * If the view has not been laid out yet, the screen size is used instead and the view is sized to
 * the screen. Scale type and layout changes are posted to the view rather than applied inside the
 * transform. Every instance shares one cache key, so the held view never affects caching.
 */
package com.prirarix.yunjicore.transform;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prirarix.utils.Cxt;

import java.security.MessageDigest;

public class GlideFitEndCropTransformation extends BitmapTransformation {

    public ImageView imageView;

    public GlideFitEndCropTransformation(ImageView imageView){
        this.imageView = imageView;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {


        if (toTransform == null) {
            return toTransform;
        }

        int sourceWidth = toTransform.getWidth();// 原图的宽
        int sourceHeight = toTransform.getHeight();// 原图的高


        // Only images taller than they are wide get cropped; a square image also returns here
        // unchanged.
        if (sourceHeight <= sourceWidth) {
            return toTransform;
        }

        if (imageView == null) {
            return toTransform;
        }

        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();

        ViewGroup.LayoutParams params;
        // A zero size means the view has not been measured yet. Falling back to the screen size
        // keeps the ratio below defined and keeps the division from using a zero width.
        if(viewWidth == 0 || viewHeight == 0){
            viewWidth = Cxt.getRes().getDisplayMetrics().widthPixels;
            viewHeight = Cxt.getRes().getDisplayMetrics().heightPixels;

            params = imageView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            params.width = viewWidth;
            params.height = viewHeight;
            // Copied into an effectively final local so the anonymous Runnable can capture it.
            ViewGroup.LayoutParams finalLayoutParam = params;
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if(imageView != null){
                        imageView.setLayoutParams(finalLayoutParam);
                    }
                }
            });
        }

        // Source height that matches the view's aspect ratio at the source width, using integer
        // division. For a 1080x1920 view and a 1000x3000 source, 1920*1000/1080 = 1777, so 1777
        // rows are kept.
        int cutHeight = viewHeight * sourceWidth / viewWidth;

        Bitmap dest;

        if(sourceHeight > cutHeight){
            // Starting at y = sourceHeight - cutHeight keeps the bottom of the image; in the
            // example the slice begins at row 1223. FIT_XY then stretches a slice that already has
            // the view's ratio.
            dest = Bitmap.createBitmap(toTransform, 0, sourceHeight - cutHeight, sourceWidth, cutHeight, null, false);
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if(imageView != null){
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            });
        }else {
            // The source is no taller than the view's ratio, so it is kept whole and FIT_END
            // aligns it to the bottom-right of the view.
            dest = toTransform;
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    if(imageView != null){
                        imageView.setScaleType(ImageView.ScaleType.FIT_END);
                    }
                }
            });
        }

        if(!toTransform.equals(dest) && !toTransform.isRecycled()){
        }
        return dest;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update(getClass().getName().getBytes("UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any two instances compare equal, whatever view they hold, in line with the class-name-only
     * disk key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideFitEndCropTransformation;
    }

    @Override
    public int hashCode() {
        return 1802276483;
    }
}
