package com.prirarix.obleto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images off the main thread (through NewImageUtils, with round corners) and hands each to
 * its callback on the main thread.
 */
public class AsyncImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncImageLoader(Context context) {
    }

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, String imageUrl);
    }

    /**
     * @param isSave whether the image also goes into the file and memory caches
     */
    public void downloadImage(final String imageUrl, final boolean isSave, final ImageCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = new NewImageUtils().getBitmapFromUrl(imageUrl, isSave);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoaded(bitmap, imageUrl);
                        }
                    }
                });
            }
        });
    }
}
