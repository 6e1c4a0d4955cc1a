/*
 * Loads images into ImageView widgets through Glide, manages Glide's disk and memory caches, and
 * saves a downloaded image to a file. Public entry points either build a Glide request directly or
 * turn a placeholder resource id into a Drawable and pass through the private loadNormal and
 * loadGif overloads. Both of those end in one request that uses the same drawable as placeholder
 * and error image, an override size and automatic disk caching. The static copy helper snapshots a
 * view's current drawable so it can stand in as the placeholder while the next image loads.
 */
package com.prirarix.yunjicore.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IOUtils;
import com.prirarix.yunjicore.transform.GlideCircleTransform;
import com.prirarix.yunjicore.utils.CommonTools;

import io.reactivex.rxjava3.functions.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Holds no state of its own, so each call builds an independent Glide request and one instance can
 * serve every caller.
 */
public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {

    /**
     * Resolves the resource id only when it is positive. An id of 0 or below leaves the drawable
     * null, so the request gets neither a placeholder nor an error image.
     */
    private void loadGif(Context context, Uri uri, int placeholderResId, ImageView imageView, int width, int height, Action action) {
        Drawable drawable = null;
        if (placeholderResId > 0) {
            drawable = ContextCompat.getDrawable(context, placeholderResId);
        }
        loadGif(context, uri, drawable, imageView, width, height, action);
    }

    /**
     * Passes 0 for both sizes, and the final loadNormal overload hands them to Glide's override
     * unchanged.
     */
    private void loadNormal(Context context, String url, int placeholderResId, ImageView imageView) {
        loadNormal(context, url, placeholderResId, imageView, 0, 0);
    }

    /**
     * Returns a new BitmapDrawable over a copy of the source pixels, or null when the drawable is
     * null, is not one of the handled bitmap or GIF types, or has a missing or recycled bitmap.
     * For a TransitionDrawable only layer 1, the image being faded to, is copied. The copy owns
     * its own bitmap, so it stays drawable even if the source bitmap is later recycled.
     */
    public static Drawable copy(Drawable drawable) {
        Bitmap bitmap = null;
        // take the end layer of a transition
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GifDrawable) {
            // The droidsonroids GIF gives the frame it is currently showing, while Glide's own GIF
            // type below gives its first frame.
            bitmap = ((GifDrawable) drawable).getCurrentFrame();
        } else if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            bitmap = ((com.bumptech.glide.load.resource.gif.GifDrawable) drawable).getFirstFrame();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // The copied bitmap keeps the source's config and mutability flag.
        return new BitmapDrawable(Cxt.getRes(), bitmap.copy(bitmap.getConfig(), bitmap.isMutable()));
    }

    @Override
    public void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread. On the main thread the work
            // goes to a new background thread and this method returns at once; on any other thread
            // it runs synchronously before returning.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            // Only failures raised on the calling thread reach this handler; an exception thrown
            // inside the background thread is not caught here.
            e.printStackTrace();
        }
    }

    @Override
    public void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory has to be called on the main thread, so when this method is
            // called from any other thread it does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCacheSize(Context context) {
        try {
            // Sums the sizes of the files under Glide's photo cache directory and formats the
            // total with CommonUtils. Any failure yields an empty string instead of an exception.
            return CommonUtils.getFormatSize(CommonUtils.getFolderSize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void loadCircleBorderImage(String url, int placeholderResId, ImageView imageView, float borderWidth, int borderColor) {
        // placeholder(int) passes the id straight to Glide, without the positive-id check the
        // private helpers apply. dontAnimate drops the fade so the circle appears at once. DATA
        // caches only the original downloaded bytes, so the transform is applied again on every
        // load from disk.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderResId).dontAnimate().transform(new GlideCircleTransform(borderWidth, borderColor)).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    @Override
    public void loadCircleImage(String url, int placeholderResId, ImageView imageView) {
        // Same request as the border variant, with the transform built by its no-argument
        // constructor.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderResId).dontAnimate().transform(new GlideCircleTransform()).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    @Override
    public void loadGifImage(String url, int placeholderResId, ImageView imageView) {
        // Parses the URL into a Uri and loads it with zero sizes and no action, so no request
        // listener is attached.
        loadGif(imageView.getContext(), Uri.parse(url), placeholderResId, imageView, 0, 0, null);
    }

    @Override
    public void loadGifWithPrepareCall(String url, ImageView imageView, final SourceReadyListener sourceReadyListener) {
        // skipMemoryCache(true) makes Glide bypass its memory cache for this load. The listener
        // reports the drawable's intrinsic width and height, and both callbacks return false so
        // that Glide still puts the result or the error into the view.
        Glide.with(imageView.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Drawable>() {
            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                sourceReadyListener.onResourceReady(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadImage(String url, int placeholderResId, ImageView imageView) {
        loadNormal(imageView.getContext(), url, placeholderResId, imageView);
    }

    @Override
    public void loadImage4AI(String url, int placeholderResId, ImageView imageView, int width, int height, Action action) {
        // Always takes the loadGif path, whatever the URL's extension, and runs the action once
        // the image is ready.
        loadGif(imageView.getContext(), Uri.parse(url), placeholderResId, imageView, width, height, action);
    }

    @Override
    public void loadImageWithAppCxt(String url, ImageView imageView) {
        // The application context ties the request to the app rather than the view's screen, so it
        // is not paused or cleared with it. A copy of the view's current drawable is the placeholder.
        Glide.with(imageView.getContext().getApplicationContext()).load(url).placeholder(copy(imageView.getDrawable())).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    @Override
    public void loadImageWithPrepareCall(String url, ImageView imageView, int placeholderResId, final SourceReadyListener sourceReadyListener) {
        // Same as loadGifWithPrepareCall with a placeholder added. The size callback fires only on
        // success and never on failure.
        Glide.with(imageView.getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(placeholderResId).listener(new RequestListener<Drawable>() {
            public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                sourceReadyListener.onResourceReady(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void saveImage(final Context context, String url, final String savePath, final String saveFileName, final ImageSaveListener imageSaveListener) {
        // Fails at once, without starting a request, when CommonUtils reports no SD card or the
        // URL is null or empty; TextUtils.isEmpty treats both cases alike.
        if (!CommonUtils.isSDCardExsit() || TextUtils.isEmpty(url)) {
            imageSaveListener.onSaveFail();
        } else {
            // asFile asks Glide for the downloaded source as a file in its cache, and the bytes
            // are then copied from that file to the requested location.
            Glide.with(context).asFile().load(url).into(new CustomTarget<File>() {
                public void onLoadCleared(@Nullable Drawable drawable) {
                }

                public void onLoadFailed(@Nullable Drawable drawable) {
                    super.onLoadFailed(drawable);
                    imageSaveListener.onSaveFail();
                }

                public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        // A null or missing file counts as a failure before any directory or
                        // output file is created.
                        if (file == null || !file.exists()) {
                            imageSaveListener.onSaveFail();
                            return;
                        }
                        File saveDir = new File(savePath);
                        if (!saveDir.exists()) {
                            // mkdir creates only the last directory level, so the parent of
                            // savePath must already exist. If it does not, opening the output
                            // stream below throws and the catch block reports failure.
                            saveDir.mkdir();
                        }
                        // The saved name is saveFileName followed by whatever suffix getPicType
                        // derives from the cached file's path.
                        File targetFile = new File(saveDir, saveFileName + CommonUtils.getPicType(file.getAbsolutePath()));
                        inputStream = new FileInputStream(file);
                        outputStream = new FileOutputStream(targetFile);
                        // Copies in 1024-byte chunks. read returns -1 at end of file, which ends
                        // the loop, and only then is the file passed to scanMediaFileByPath and
                        // success reported.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read > 0) {
                                outputStream.write(buffer, 0, read);
                            } else {
                                CommonTools.scanMediaFileByPath(context, targetFile);
                                imageSaveListener.onSaveSuccess();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including one partway through the copy, is printed and
                        // reported as a failure.
                        e.printStackTrace();
                        imageSaveListener.onSaveFail();
                    } finally {
                        // Runs on every exit, including the early return and the success return,
                        // so both streams are closed whichever way the method leaves.
                        IOUtils.closeQuietly(inputStream);
                        IOUtils.closeQuietly(outputStream);
                    }
                }
            });
        }
    }

    @Override
    public void trimMemory(Context context, int level) {
        // Passes the system trim level straight to Glide, which frees cache memory according to
        // that level.
        Glide.get(context).trimMemory(level);
    }

    /**
     * Resolves the id the same way the first loadGif overload does, then parses the URL into a Uri
     * for the final overload.
     */
    private void loadNormal(Context context, String url, int placeholderResId, ImageView imageView, int width, int height) {
        Drawable drawable = null;
        if (placeholderResId > 0) {
            drawable = ContextCompat.getDrawable(context, placeholderResId);
        }
        loadNormal(context, Uri.parse(url), drawable, imageView, width, height);
    }

    @Override
    public void loadImage(Context context, String url, int placeholderResId, ImageView imageView) {
        loadNormal(context, url, placeholderResId, imageView);
    }

    @Override
    public void loadImage4AI(String url, int placeholderResId, ImageView imageView, int width, int height) {
        // Takes the GIF path when ".gif" or ".GIF" appears anywhere in the URL, so "a.gif?x=1"
        // matches while a mixed-case ".Gif" takes the normal path. Both paths set the same request
        // options, and the GIF one gets no listener here because no action is passed.
        if (url.contains(".gif") || url.contains(".GIF")) {
            loadGif(imageView.getContext(), Uri.parse(url), placeholderResId, imageView, width, height, null);
        } else {
            loadNormal(imageView.getContext(), url, placeholderResId, imageView, width, height);
        }
    }

    /**
     * Builds the same settings that loadNormal chains directly, but as a RequestOptions that is
     * then applied. A listener is attached only when an action is given. It runs the action each
     * time Glide reports a ready resource, prints and swallows anything the action throws, and
     * returns false so that Glide still sets the image into the view.
     */
    private void loadGif(Context context, Uri uri, Drawable drawable, ImageView imageView, int width, int height, final Action action) {
        RequestListener requestListener;
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(drawable).error(drawable).override(width, height);
        if (action != null) {
            requestListener = new RequestListener<Drawable>() {
                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (action != null) {
                        try {
                            action.run();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    return false;
                }
            };
        } else {
            requestListener = null;
        }
        Glide.with(context).load(uri).apply(options).listener(requestListener).into(imageView);
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // Keeps a copy of the view's current drawable as the placeholder, so the old image stays
        // until the new one arrives.
        Glide.with(imageView.getContext()).load(url).placeholder(copy(imageView.getDrawable())).into(imageView);
    }

    /**
     * Only parses the URL. The drawable is used as given, including when it is null.
     */
    private void loadNormal(Context context, String url, Drawable drawable, ImageView imageView, int width, int height) {
        loadNormal(context, Uri.parse(url), drawable, imageView, width, height);
    }

    @Override
    public void loadCircleBorderImage(String url, int placeholderResId, ImageView imageView, float borderWidth, int borderColor, int width, int height) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderResId).dontAnimate().transform(new GlideCircleTransform(borderWidth, borderColor, width, height)).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    /**
     * The same drawable serves as placeholder and error image, so a failed load shows the
     * placeholder again; width and height go to override unchanged.
     */
    private void loadNormal(Context context, Uri uri, Drawable drawable, ImageView imageView, int width, int height) {
        Glide.with(context).load(uri).placeholder(drawable).error(drawable).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(width, height).into(imageView);
    }

    @Override
    public void loadImage4AI(String url, Drawable drawable, ImageView imageView, int width, int height) {
        // The caller's drawable is replaced by a copy, which is null when copy cannot snapshot it.
        // The GIF check below works as in the resource-id variant.
        drawable = copy(drawable);
        if (url.contains(".gif") || url.contains(".GIF")) {
            loadGif(imageView.getContext(), Uri.parse(url), drawable, imageView, width, height, null);
        } else {
            loadNormal(imageView.getContext(), url, drawable, imageView, width, height);
        }
    }

    @Override
    public void loadImage4AI(Uri uri, int placeholderResId, ImageView imageView, int width, int height) {
        // Takes an already built Uri, so there is no extension check, and always goes through
        // loadGif with no action.
        loadGif(imageView.getContext(), uri, placeholderResId, imageView, width, height, null);
    }
}
