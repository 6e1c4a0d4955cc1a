/*
 * Glide request listener that runs an RxJava Action after a drawable loads successfully; a failed
 * load runs nothing.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.rxjava3.functions.Action;

public final class ImageLoaderUtils$2 implements RequestListener<Drawable> {
    public final Action loadEndCallback;

    public ImageLoaderUtils$2(Action loadEndCallback){
        this.loadEndCallback = loadEndCallback;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (this.loadEndCallback != null) {
            try {
                // Action.run may throw any Throwable, so it is caught and printed, and Glide's
                // callback still returns normally.
                this.loadEndCallback.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Returning false leaves Glide to put the drawable on the target.
        return false;
    }
}
