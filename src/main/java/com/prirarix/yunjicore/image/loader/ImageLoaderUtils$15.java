/*
 * Glide drawable target that hands the drawable and a fixed view to an RxJava BiFunction, which
 * decides how to apply it. The function's return value is dropped and anything it throws is
 * printed.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.functions.BiFunction;

public final class ImageLoaderUtils$15 extends CustomTarget<Drawable> {
    public final BiFunction function;
    public final View view;

    public ImageLoaderUtils$15(BiFunction function, View view){
        super();
        this.function = function;
        this.view = view;
    }

    /**
     * On clear the placeholder is passed to the function in place of the resource; failures are not handled.
     */
    public void onLoadCleared(@Nullable Drawable placeholder) {
        try {
            this.function.apply(placeholder, this.view);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        try {
            // Both callbacks pass the view stored at construction, so one BiFunction serves both
            // loading and clearing.
            this.function.apply(resource, this.view);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
}
