/*
 * Declares cache upkeep, image saving and many loading variants. The loading variants differ by
 * placeholder type (resource id or Drawable), by source (url string or Uri), by target size and by
 * callback. Implementations decide how each one is carried out.
 */
package com.prirarix.yunjicore.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import io.reactivex.rxjava3.functions.Action;

/**
 * How ImageLoader loads, caches and saves images; GlideImageLoaderStrategy does it with Glide.
 */
public interface BaseImageLoaderStrategy {
    void clearImageDiskCache(Context context);

    void clearImageMemoryCache(Context context);

    /**
     * Returns the size as text, not a number.
     */
    String getCacheSize(Context context);

    void loadCircleBorderImage(String url, int placeholderResId, ImageView imageView, float borderWidth, int borderColor);

    void loadCircleImage(String url, int placeholderResId, ImageView imageView);

    void loadGifImage(String url, int placeholderResId, ImageView imageView);

    /**
     * No placeholder here, unlike loadImageWithPrepareCall; both report through a
     * SourceReadyListener.
     */
    void loadGifWithPrepareCall(String url, ImageView imageView, SourceReadyListener sourceReadyListener);

    void loadImage(String url, int placeholderResId, ImageView imageView);

    /**
     * Also takes an RxJava Action; the interface does not say when it is run.
     */
    void loadImage4AI(String url, int placeholderResId, ImageView imageView, int width, int height, Action action);

    void loadImageWithAppCxt(String url, ImageView imageView);

    void loadImageWithPrepareCall(String url, ImageView imageView, int placeholderResId, SourceReadyListener sourceReadyListener);

    /**
     * Target folder and file name come separately; the outcome goes to imageSaveListener.
     */
    void saveImage(Context context, String url, String savePath, String saveFileName, ImageSaveListener imageSaveListener);

    void trimMemory(Context context, int level);

    void loadImage(Context context, String url, int placeholderResId, ImageView imageView);

    void loadImage4AI(String url, int placeholderResId, ImageView imageView, int width, int height);

    void loadImage(String url, ImageView imageView);

    void loadCircleBorderImage(String url, int placeholderResId, ImageView imageView, float borderWidth, int borderColor, int width, int height);

    /**
     * A Drawable serves as the placeholder here, where the other overloads take a resource id.
     */
    void loadImage4AI(String url, Drawable drawable, ImageView imageView, int width, int height);

    void loadImage4AI(Uri uri, int placeholderResId, ImageView imageView, int width, int height);

}
