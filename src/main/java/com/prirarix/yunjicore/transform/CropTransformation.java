/*
 * Glide transformation that returns the bitmap untouched and instead resizes the target ImageView
 * and picks its scale type from the image proportions. Screen and image sizes are read inside
 * transform. Because Glide runs transform off the main thread, the view changes are posted to the
 * view's queue. All instances are equal and share one fixed cache key, whatever view they hold.
 */
package com.prirarix.yunjicore.transform;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.obleto.prirarix.log.YjLog;

import java.security.MessageDigest;

/**
 * description: 可以拉伸的centercrop
 */
public class CropTransformation extends  BitmapTransformation{

    public ImageView imageView;

    public CropTransformation(ImageView imageView)
    {
        super();
        this.imageView=imageView;
    }

    @Override
    public boolean equals(Object o) {
        // imageView is not compared, so transformations holding different views count as the same
        // one for caching.
        return o instanceof CropTransformation;
    }

    @Override
    public int hashCode() {
        return -591619623;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull final Bitmap toTransform, int outWidth, int outHeight) {

        /*
         * 以屏幕宽度作为显示宽度，
         * 然后获取图片的宽高，按比例计算显示高度，
         * 如果显示高度大于屏幕高度，采用拉伸显示图片的宽高
         */
        final int screenWidth=imageView.getContext().getResources().getDisplayMetrics().widthPixels;
        final int screenHeight=imageView.getContext().getResources().getDisplayMetrics().heightPixels;

        final int imageHeight=toTransform.getHeight();
        final int imageWidth=toTransform.getWidth();

        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(imageView!=null) {
                    YjLog.appInfoLog("CropTransformation","==二楼图 == 屏幕宽高：" + screenWidth + "," + screenHeight + ",图片宽高：" + imageWidth + "," + imageHeight);
                    //按比例计算显示图片的 宽高值
                    int displayHeight = (int) (screenWidth * imageHeight / imageWidth + 0.5F);
                    // FIT_XY remains only when the display height equals the screen height
                    // exactly.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    //需要拉伸，采用拉伸显示图片的宽高
                    if (displayHeight > screenHeight) {
                        imageView.getLayoutParams().height = displayHeight;
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    } else if (displayHeight < screenHeight) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
            }
        });
        return toTransform;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            messageDigest.update("CropTransformation".getBytes("UTF-8"));
        }catch (final Exception e){
            e.printStackTrace();
        }
    }
}
