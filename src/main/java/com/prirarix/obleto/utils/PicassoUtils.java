/*
 * Loads a URL into an ImageView with Picasso and resizes the view to the bitmap's aspect ratio.
 * The Transformation returns the bitmap unchanged and only posts a layout change to the UI thread.
 * Its key includes the URL, so cached results are kept per URL.
 */
package com.prirarix.obleto.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PicassoUtils {
    public static void setScaleImage(final Activity context, final String url, final ImageView iv){
        Transformation transformation = new Transformation() {
            @Override
            public Bitmap transform(final Bitmap source) {
                // Picasso calls transform off the main thread, so the view is changed in a posted
                // Runnable.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Bitmap返回后，才去计算，计算后setLayoutParams会立即生效
                        int phoneW = PhoneUtil.getScreenWidth(context);
                        // Integer division: 480 dpi gives 3, while 240 dpi gives 1.
                        int dpi = context.getResources().getDisplayMetrics().densityDpi/ DisplayMetrics.DENSITY_DEFAULT;
                        int viewWidth = iv.getMeasuredWidth();

                        // A width at or below two density units, e.g. 0 before layout, is replaced
                        // by the screen width.
                        if (viewWidth <= dpi * 2) {
                            viewWidth = phoneW;
                        }
                        double w = source.getWidth();
                        double h = source.getHeight();
                        ViewGroup.LayoutParams lp = iv.getLayoutParams();
                        double prop = w / h;

                        lp.width = viewWidth;
                        // E.g. an 800x400 bitmap in a 1080 px view gives prop 2.0 and height 540.
                        lp.height = (int) (viewWidth / prop);

                        iv.setLayoutParams(lp);
                    }
                });

                return source;
            }

            @Override
            public String key() {
                //返回Transformation 装换的唯一ID，这个标识将被缓存到Picasoo Cache 标识Bitmap；这可以用于图像的变换控制
                return "transformation" + url;
            }
        };

        Picasso.with(context).load(url).transform(transformation).into(iv);
    }
}
