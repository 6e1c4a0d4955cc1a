/*
 * Glide request listener that logs failed drawable loads through YjLog and runs an RxJava Action
 * only when a load succeeds.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.functions.Action;

public final class ImageLoaderUtils$4 implements RequestListener<Drawable> {
    public final Action loadEndCallback;

    public ImageLoaderUtils$4(Action loadEndCallback) {
        this.loadEndCallback = loadEndCallback;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failure with a null exception is not logged; others are logged with their toString
        // under the tag ImageLoaderUtils.
        if (e != null) {
            YjLog.appInfoLog("ImageLoaderUtils", "onLoadFailed: " + e.toString());
        }

        // Returning false keeps Glide's normal failure handling for the target.
        return false;
    }

    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (this.loadEndCallback != null) {
            try {
                // Action.run may throw any Throwable, so it is caught and printed rather than
                // passed back to Glide.
                this.loadEndCallback.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Returning false lets Glide still deliver the drawable to the target.
        return false;
    }
}
