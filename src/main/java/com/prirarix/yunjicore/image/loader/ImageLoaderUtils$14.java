/*
 * Glide bitmap target that hands a mutable copy of the loaded bitmap to an RxJava Consumer;
 * clearing does nothing.
 */
package com.prirarix.yunjicore.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.rxjava3.functions.Consumer;

public final class ImageLoaderUtils$14 extends CustomTarget<Bitmap> {
    public final Consumer consumer;

    public ImageLoaderUtils$14(Consumer consumer){
        super();
        this.consumer = consumer;
    }

    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // With the mutable flag the consumer gets its own bitmap that it can draw on, apart from
        // the one Glide manages; copy returns null when it cannot make one, and then the original
        // is passed on.
        Bitmap bitmap = resource.copy(resource.getConfig(), true);
        if (bitmap == null) {
            bitmap = resource;
        }

        try {
            // Consumer.accept may throw any Throwable, so errors are caught and printed here.
            this.consumer.accept(bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
