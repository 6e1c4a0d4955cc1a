/*
 * Subclasses Volley's NetworkImageView so that each loaded bitmap resizes the view to a fixed box
 * chosen by the bitmap's orientation: 250×325 dp for portrait, 170×170 dp otherwise. Non-bitmap
 * drawables pass through unchanged. The constructor sets adjustViewBounds and centre crop, so the
 * image fills its box.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.utils.PhoneUtil;

public class YJNetworkImageView extends NetworkImageView{

    private Context context;
    private int screenWidth;
    private Bitmap bitmap;
    /**
     * An integer density ratio: densityDpi 480 gives 3, and 240 gives 1 because 1.5 is truncated.
     */
    private int dpi;
    
    public YJNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public YJNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        /** 获取屏幕的宽度 */
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        dpi = densityDpi/160;
        setAdjustViewBounds(true);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        
    }

    public YJNetworkImageView(Context context) {
        this(context, null);
    }
    
    
    /**
     * A bitmap drawable is rewrapped and then resized by setLayout; any other drawable, or null,
     * is passed straight through.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        bitmap = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap == null) {
            super.setImageDrawable(drawable);
        } else {
            BitmapDrawable cDrawable = new BitmapDrawable(bitmap);
            super.setImageDrawable(cDrawable);
            setLayout();
        }
    }

    private void setLayout() {
        if(bitmap != null){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The view must already have layout params, from being in a parent, when a bitmap
            // arrives, because they are written to directly.
            ViewGroup.LayoutParams params = getLayoutParams();
            // Only height greater than width counts as portrait; a square image gets the 170 dp
            // box.
            if(height > width){//长图的 高大于宽
                params.width = PhoneUtil.dip2px(context, 250);
                params.height = PhoneUtil.dip2px(context, 325);
            }else{
                params.width = PhoneUtil.dip2px(context, 170);
                params.height = PhoneUtil.dip2px(context, 170);
            }
            setLayoutParams(params);
        }
    }
}
