/*
 * Shows a received RxDrawable in the ImageView and reports the outcome to an optional callback:
 * onSuccess when a drawable is present, or onError(null) when it is absent.
 */
package com.prirarix.yunjicore.image.loader;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.RxDrawable;

import io.reactivex.rxjava3.functions.Consumer;

public final class ImageLoaderUtils$8 implements Consumer<RxDrawable> {
    public final ImageLoaderUtils.Callback callback;
    public final ImageView imageView;

    public ImageLoaderUtils$8(ImageView imageView, ImageLoaderUtils.Callback callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void accept(@NonNull RxDrawable rxDrawable) throws Exception {
        // A null drawable, as sent for failed, cleared or errored loads, leaves the ImageView's
        // current image unchanged.
        if (rxDrawable.getDrawable() != null) {
            imageView.setImageDrawable(rxDrawable.getDrawable());
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(null);
            }
        }
    }
}
