/*
 * Forwards every image call to one replaceable strategy and is reached through a lazily created,
 * process-wide instance. The strategy starts as the Glide-backed one. Most methods pass their
 * arguments through unchanged. A few fill in defaults, such as the view's own context or zero
 * sizes, or route to a strategy method with a different name.
 */
package com.prirarix.yunjicore.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import io.reactivex.rxjava3.functions.Action;

public class ImageLoader {
    public static final int LOAD_STRATEGY_DEFAULT = 0;
    public static final int PIC_DEFAULT_TYPE = 0;
    /**
     * Being volatile means a thread that reads a non-null reference sees a fully constructed
     * instance, which the double-checked locking in getInstance relies on.
     */
    private static volatile ImageLoader mInstance;
    /**
     * Shared by every caller of the single instance, so replacing it through setLoadImgStrategy
     * affects all later calls from anywhere.
     */
    private BaseImageLoaderStrategy mStrategy = new GlideImageLoaderStrategy();

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ImageLoader getInstance() {
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clears disk first, then memory, both with the application context. With the Glide strategy
     * the disk clear moves to a background thread when called on the main thread, and the memory
     * clear happens only when called on the main thread.
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context.getApplicationContext());
        clearImageMemoryCache(context.getApplicationContext());
    }

    public void clearImageDiskCache(Context context) {
        this.mStrategy.clearImageDiskCache(context);
    }

    public void clearImageMemoryCache(Context context) {
        this.mStrategy.clearImageMemoryCache(context);
    }

    public String getCacheSize(Context context) {
        return this.mStrategy.getCacheSize(context);
    }

    public void loadCircleBorderImage(String url, int placeholderResId, ImageView imageView, float borderWidth, int borderColor) {
        this.mStrategy.loadCircleBorderImage(url, placeholderResId, imageView, borderWidth, borderColor);
    }

    public void loadCircleImage(String url, int placeholderResId, ImageView imageView) {
        this.mStrategy.loadCircleImage(url, placeholderResId, imageView);
    }

    public void loadGifImage(String url, int placeholderResId, ImageView imageView) {
        this.mStrategy.loadGifImage(url, placeholderResId, imageView);
    }

    public void loadGifWithPrepareCall(String url, ImageView imageView, SourceReadyListener sourceReadyListener) {
        this.mStrategy.loadGifWithPrepareCall(url, imageView, sourceReadyListener);
    }

    public void loadImage(String url, int placeholderResId, ImageView imageView) {
        // Supplies the view's own context to the strategy's context-taking overload.
        this.mStrategy.loadImage(imageView.getContext(), url, placeholderResId, imageView);
    }

    public void loadImage4AI(String url, int placeholderResId, ImageView imageView) {
        // Passes zero width and height, as the Uri overload below does too.
        this.mStrategy.loadImage4AI(url, placeholderResId, imageView, 0, 0);
    }

    public void loadImageWithAppCxt(String url, ImageView imageView) {
        this.mStrategy.loadImageWithAppCxt(url, imageView);
    }

    public void loadImageWithPrepareCall(String url, ImageView imageView, int placeholderResId, SourceReadyListener sourceReadyListener) {
        this.mStrategy.loadImageWithPrepareCall(url, imageView, placeholderResId, sourceReadyListener);
    }

    public void saveImage(Context context, String url, String savePath, String saveFileName, ImageSaveListener imageSaveListener) {
        this.mStrategy.saveImage(context, url, savePath, saveFileName, imageSaveListener);
    }

    public void setLoadImgStrategy(BaseImageLoaderStrategy baseImageLoaderStrategy) {
        this.mStrategy = baseImageLoaderStrategy;
    }

    public void trimMemory(Context context, int level) {
        this.mStrategy.trimMemory(context, level);
    }

    public void loadCircleBorderImage(String url, int placeholderResId, ImageView imageView, float borderWidth, int borderColor, int width, int height) {
        this.mStrategy.loadCircleBorderImage(url, placeholderResId, imageView, borderWidth, borderColor, width, height);
    }

    /**
     * Routes to the strategy's loadImage4AI with an action, which in the Glide strategy always
     * takes the loadGif path and runs the action once the image is ready.
     */
    public void loadImage(String url, int placeholderResId, ImageView imageView, int width, int height, Action action) {
        this.mStrategy.loadImage4AI(url, placeholderResId, imageView, width, height, action);
    }

    public void loadImage4AI(Uri uri, int placeholderResId, ImageView imageView) {
        this.mStrategy.loadImage4AI(uri, placeholderResId, imageView, 0, 0);
    }

    public void loadImage(String url, ImageView imageView) {
        // The strategy keeps a copy of the view's current drawable as the placeholder.
        this.mStrategy.loadImage(url, imageView);
    }

    public void loadImage4AI(Uri uri, int placeholderResId, ImageView imageView, int width, int height) {
        this.mStrategy.loadImage4AI(uri, placeholderResId, imageView, width, height);
    }

    public void loadImage4AI(String url, int placeholderResId, ImageView imageView, int width, int height) {
        this.mStrategy.loadImage4AI(url, placeholderResId, imageView, width, height);
    }

    public void loadImage4AI(String url, Drawable drawable, ImageView imageView, int width, int height) {
        // The strategy copies the drawable before use, so the caller's own instance is never put
        // into the request.
        this.mStrategy.loadImage4AI(url, drawable, imageView, width, height);
    }
}
