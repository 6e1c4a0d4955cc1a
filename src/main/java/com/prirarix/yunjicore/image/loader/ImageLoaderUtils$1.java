/*
 * Loads a drawable through Glide into any View and sets it as that view's background, not as image
 * content; a failed or cleared load leaves the current background as it is.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoaderUtils$1 extends CustomViewTarget<View, Drawable> {
    public ImageLoaderUtils$1(View view){
        super(view);
    }

    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    public void onResourceCleared(@Nullable Drawable placeholder) {
    }

    /**
     * getView returns the view given to the constructor, so the drawable always lands on that same
     * view.
     */
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        this.getView().setBackground(resource);
    }
}
