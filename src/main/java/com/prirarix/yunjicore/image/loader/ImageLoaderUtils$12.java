/*
 * Glide request listener that forwards a drawable load's outcome to an ImageLoaderUtils.Callback,
 * passing the GlideException on failure and nothing on success; a null callback is skipped.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoaderUtils$12 implements RequestListener<Drawable> {
    public final ImageLoaderUtils.Callback callback;
    public ImageLoaderUtils$12(ImageLoaderUtils.Callback callback){
        super();
        this.callback = callback;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (callback != null) {
            callback.onError(e);
        }

        // Returning false lets Glide carry on with its normal failure handling, such as showing an
        // error drawable on the target.
        return false;
    }

    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

        if (callback != null) {
            callback.onSuccess();
        }

        // Returning false lets Glide still deliver the drawable to the target.
        return false;
    }
}
