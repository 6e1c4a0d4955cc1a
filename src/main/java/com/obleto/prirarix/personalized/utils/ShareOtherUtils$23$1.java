/*
 * Observer of the bitmap-to-file encoding started by ShareOtherUtils$23. In both outcomes it
 * shares the bitmap through shareBitmapWithListener, passing the written path on success and an
 * empty path on error, so a failed write still leads to a share attempt.
 */
package com.obleto.prirarix.personalized.utils;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

class ShareOtherUtils$23$1 implements Observer<String> {
    public final ShareOtherUtils$23 this$0;
    public final Bitmap bitmap;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    ShareOtherUtils$23$1(ShareOtherUtils$23 this$0, Bitmap bitmap) {
        this.this$0 = this$0;
        this.bitmap = bitmap;
    }

    @Override
    public void onNext(@NonNull String path) {
        // Each emitted path triggers one share call with the context and QQ listener held by the
        // outer listener.
        ShareOtherUtils.shareBitmapWithListener(this.this$0.context, this.bitmap, path, this.this$0.listener);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The throwable is not logged; only the empty path marks the failed write.
        ShareOtherUtils.shareBitmapWithListener(this.this$0.context, this.bitmap, "", this.this$0.listener);
    }

    @Override
    public void onComplete() {
    }
}
