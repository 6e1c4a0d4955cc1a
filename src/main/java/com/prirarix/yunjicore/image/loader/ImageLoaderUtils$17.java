/*
 * Glide bitmap request listener that posts the load's result through HandlerTools.getInstance() to
 * an ImageLoaderUtils.OnLoadBitmapListener. It passes the bitmap on success and null on failure,
 * so listeners must handle null.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.yunjicore.utils.HandlerTools;

public final class ImageLoaderUtils$17 implements RequestListener<Bitmap> {
    public final ImageLoaderUtils.OnLoadBitmapListener listener;

    public ImageLoaderUtils$17(ImageLoaderUtils.OnLoadBitmapListener listener){
        super();
        this.listener = listener;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        if (this.listener != null) {
            // Posting defers onLoad until after this Glide callback has returned, onto the thread
            // HandlerTools posts to.
            HandlerTools.getInstance().post(new Runnable() {
                public void run() {
                    ImageLoaderUtils$17.this.listener.onLoad((Bitmap) null);
                }
            });
        }

        // Returning false keeps Glide's own failure handling for the target.
        return false;
    }

    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        if (this.listener != null) {
            HandlerTools.getInstance().post(new Runnable() {
                public void run() {
                    // The Runnable captures the resource, so the listener receives the exact
                    // bitmap Glide supplied.
                    ImageLoaderUtils$17.this.listener.onLoad(resource);
                }
            });
        }

        // Returning false means Glide still hands the bitmap to the target.
        return false;
    }
}
