/*
 * Forwards each Glide load outcome to an OnLoadDrawableListener: the drawable on success, null on
 * failure. Each call is posted through HandlerTools rather than made inside the Glide callback
 * itself.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.yunjicore.utils.HandlerTools;

/**
 * 自定义listener回调使用
 */
public final class ImageLoaderUtils$9 implements RequestListener<Drawable> {

    /**
     * May be null. In that case both callbacks skip posting entirely.
     */
    public final ImageLoaderUtils.OnLoadDrawableListener listener;

    public ImageLoaderUtils$9(ImageLoaderUtils.OnLoadDrawableListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (listener != null) {
            HandlerTools.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoad(null);
                }
            });
        }
        // Returning false lets Glide continue its normal failure handling on the target. The
        // listener is notified in addition to that.
        return false;
    }

    @Override
    public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (listener != null) {
            HandlerTools.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoad(resource);
                }
            });
        }
        // Returning false lets Glide still deliver the resource to the target.
        return false;
    }
}
