/*
 * Loads, scales and caches album images and video thumbnails on worker threads. A shared instance
 * keeps an LruCache of bitmaps keyed by path, width and height, JPEG files in a cache directory,
 * and a list of pending paths. Callers addPending a path and then call loadImage; the queued task
 * decodes through decodeToDiskCache only if the path is still pending when it runs, then reports
 * through ILoadImageCallback. cancelAllTasks and clearCache empty the pending list and the
 * executor queue.
 */
package com.obleto.prirarix.album.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AlbumBitmapCacheHelper {
    /**
     * The constructor overwrites this with AlbumUtil.getMemoryCacheSize; shrinkCache halves this
     * budget and restoreCacheSize returns to it.
     */
    public int cacheSize = 15 * 1024 * 1024;//15M
    public LruCache<String, Bitmap> bitmapCache;
    public Context context;
    /**
     * Worker threads read this list, so every access synchronizes on the list itself.
     */
    public ArrayList<String> pendingPaths;
    /**
     * With an unbounded LinkedBlockingQueue the pool never grows past its two core threads;
     * further tasks wait in the queue that cancelAllTasks empties.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    public static volatile AlbumBitmapCacheHelper instance = null;
    /**
     * new Handler() binds to the Looper of the thread that first builds the instance, so that
     * thread must have one, normally the main thread.
     */
    public final Handler mainHandler;

    public AlbumBitmapCacheHelper(Context context) {
        cacheSize = AlbumUtil.getMemoryCacheSize(context);
        this.context = context;
        // Entries are weighed with getBitmapByteSize, so the limit counts bitmap size rather than
        // entry count.
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return AlbumUtil.getBitmapByteSize(bitmap);
            }
        };

        File cacheFileDir = AlbumUtil.getAlbumCacheDir(context);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdirs();
        }

        pendingPaths = new ArrayList<>();
        mainHandler = new Handler();
    }

    /**
     * Double-checked locking on the volatile field builds one instance; keeping the application
     * context stops the singleton from holding an Activity.
     */
    public static AlbumBitmapCacheHelper getInstance(Context context){
        if(instance == null){
            synchronized (AlbumBitmapCacheHelper.class){
                if(instance == null){
                    instance = new AlbumBitmapCacheHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void shrinkCache(){
        bitmapCache.resize(cacheSize / 2);
    }

    public void restoreCacheSize(){
        bitmapCache.resize(cacheSize);
    }

    public void clearCache(){
        bitmapCache.evictAll();
        cancelAllTasks();
    }

    public void cancelAllTasks(){
        synchronized (pendingPaths) {
            pendingPaths.clear();
        }
        // Only queued runnables are removed; a task that has already started but not yet checked
        // pendingPaths finds its path gone and skips the decode.
        for (Runnable runnable: executor.getQueue()){
            executor.remove(runnable);
        }
    }

    /**
     * Returns the largest power of two that keeps both decoded sides at least the requested size,
     * or 1 when a request is 0 or the image fits. For 4000x3000 and 200x200, the halves are 2000
     * and 1500, and the factor goes 2, 4, 8, stopping at 8 since 1500/8 = 187 < 200.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        if(reqWidth == 0 || reqHeight == 0){
            return 1;
        }
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int inSampleSize = 1;
        if (originalHeight > reqHeight || originalWidth > reqWidth) {
            int halfHeight = originalHeight / 2;
            int halfWidth = originalWidth / 2;

            // 计算压缩比例值，为2的指数
            while((halfHeight/inSampleSize) >= reqHeight && (halfWidth/inSampleSize) >= reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Duplicates are kept; removePending drops one occurrence per call, so a path added twice
     * stays pending until removed twice.
     */
    public void addPending(String path){
        synchronized (pendingPaths) {
            pendingPaths.add(path);
        }
    }

    public void removePending(String path){
        synchronized (pendingPaths) {
            if (pendingPaths.contains(path)){
                pendingPaths.remove(path);
            }
        }
    }

    /**
     * On a memory hit it returns the bitmap at once; on a miss it queues a load, returns null, and
     * later posts the bitmap, or null, through mainHandler. It ignores pendingPaths.
     */
    public Bitmap loadThumbnailAsync(final String path, final int width, final int height, final ILoadImageCallback callback,
                                     final Object... args) {
        final String cacheKey = path + "_" + width + "_" + height;
        Bitmap bitmap = bitmapCache.get(cacheKey);
        if (bitmap != null){
            return bitmap;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap thumBitmap = null;
                try {
                    Uri uri = Uri.parse(path);
                    // From Android Q the resolver scales to the requested size; earlier versions
                    // read the URI's file path and always give a MICRO_KIND thumbnail.
                    if(VersionUtil.isAndroidQOrLater()){
                        thumBitmap = context.getContentResolver().loadThumbnail(uri,new Size(width, height),new CancellationSignal());
                    }else{
                        thumBitmap = ThumbnailUtils.createVideoThumbnail(uri.getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                if(thumBitmap != null && bitmapCache != null){
                    bitmapCache.put(cacheKey, thumBitmap);
                }
                final Bitmap loaded = thumBitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callback != null){
                            callback.onImageLoaded(loaded, path, args);
                        }
                    }
                });
            }
        });
        return bitmap;
    }

    public Bitmap loadImage(final String path, final long sourceTime, final int width, final int height, final ILoadImageCallback callback,
            final Object... args) {
        return loadImageFromMemoryOrQueue(path, sourceTime, width, height, true, callback, args);
    }

    /**
     * A hit calls the callback synchronously and returns the bitmap; a miss returns null and
     * queues a task only when a callback exists to receive the result.
     */
    public Bitmap loadImageFromMemoryOrQueue(final String path, final long sourceTime, final int width, final int height,
            final boolean postToMain, final ILoadImageCallback callback, final Object... args) {
        Bitmap bitmap = getFromMemory(path, width, height);
        if (bitmap != null){
            if (callback != null){
                callback.onImageLoaded(bitmap, path, args);
            }
        }else{
            if (callback != null){
                submitLoadTask(path, sourceTime, width, height, postToMain, callback, args);
            }
        }
        return bitmap;
    }

    public final void submitLoadTask(final String path, final long sourceTime, final int width, final int height, final boolean postToMain,
            @NonNull final ILoadImageCallback callback,
            final Object... args) throws OutOfMemoryError {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean pending;
                synchronized (pendingPaths) {
                    // Checked when the task runs, not when it is queued, so a path removed in
                    // between is skipped and its callback never fires.
                    pending = pendingPaths.contains(path);
                }
                if(pending && bitmapCache != null){
                    final boolean isOriginal = width == 0 || height == 0;
                    Bitmap bitmap = null;
                    if (isOriginal){
                        bitmap = decodeToDiskCache(null, sourceTime, path, 0, 0);
                    }else{
                        bitmap = decodeToDiskCache(null, sourceTime, path, width, height);
                    }

                    // Full-size results stay only on disk, not in memory; the callback may still
                    // get null after a failed decode.
                    if (bitmap != null && bitmapCache != null && !isOriginal){
                        bitmapCache.put(path + "_" + width + "_" + height, bitmap);
                    }
                    final Bitmap finalBitmap = bitmap;

                    if (postToMain){
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(finalBitmap, path, args);
                            }
                        });
                    }else {
                        callback.onImageLoaded(finalBitmap, path, args);
                    }
                }
            }
        });
    }

    @Nullable
    public final Bitmap decodeToDiskCache(Bitmap bitmap, long sourceTime, String path, int reqWidth, int reqHeight) {
        final boolean isOriginal = reqWidth == 0 || reqHeight == 0;
        // 先看磁盘上有没有缓存的图片，有的话加载进来，没有才解码
        String transcodePath = AlbumUtil.getAlbumCachePath(context)
                + AlbumUtil.md5Digest(path + "_" + reqWidth + "_" + reqHeight) + ".temp";
        // The name hashes path_reqWidth_reqHeight, so each requested size has its own file, and
        // full-size requests use 0_0.
        final File transcodeFile = new File(transcodePath);
        // sourceTime is compared directly with lastModified milliseconds; an older file is ignored
        // and rewritten below.
        if (transcodeFile.exists() && sourceTime <= transcodeFile.lastModified()) {
            bitmap = BitmapFactory.decodeFile(transcodePath);
        }

        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            //第一次解析,获取图片尺寸
            options.inJustDecodeBounds = true;
            Uri uri = Uri.parse(path);
            AlbumUtil.decodeBitmapFromUri(context, uri, options);

            //第二次解析
            if (isOriginal){
                // Full-size requests bound both sides by screen width: a 4000x3000 photo on a
                // 1080-wide screen samples by 2 to 2000x1500.
                options.inSampleSize = calculateInSampleSize(options, AlbumUtil.getScreenWidth(context), AlbumUtil.getScreenWidth(context));
            }else {
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            }
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            //内存不足时返回空
            try {
                bitmap = AlbumUtil.decodeBitmapFromUri(context, uri,options);
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }

            // 裁剪成等比
            if(bitmap != null && !isOriginal){
                // A 500x375 decode becomes 375x375 cut from x = 62.
                int srcLen = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = AlbumBitmapCacheHelper.cropCenter(bitmap, srcLen);
            }

            //解码完毕，接下来保存图片
            if (bitmap != null) {
                try {
                    if (!transcodeFile.exists()) {
                        transcodeFile.createNewFile();
                    } else {
                        transcodeFile.delete();
                        transcodeFile.createNewFile();
                    }

                    FileOutputStream outputStream = new FileOutputStream(transcodeFile);
                    // The JPEG at quality 90 is built in memory, then copied; write errors are
                    // only logged and the bitmap is still returned.
                    ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(65536);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, arrayOutputStream);
                        arrayOutputStream.writeTo(outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    arrayOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public final Bitmap getFromMemory(String path, int width, int height) {
        return bitmapCache.get(path + "_" + width + "_" + height);
    }

    /**
     * Returns a centered newWidth square, recycling the input, which callers must then not use.
     * Null or a non-positive size gives null; zero margins or running out of memory return the
     * input.
     */
    public static Bitmap cropCenter(Bitmap bitmap, int newWidth) {
        if(bitmap == null || newWidth <= 0){
            return null;
        }
        // 正方形则不需要裁剪
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int halfX = (width - newWidth) / 2;
        int halfY = (height - newWidth) / 2;

        if(halfX == 0 && halfY == 0){
            return bitmap;
        }

        Bitmap temp = null;
        try {
            temp = Bitmap.createBitmap(bitmap,halfX,halfY,newWidth, newWidth);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
        try {
            //释放
            bitmap.recycle();
        } catch (OutOfMemoryError error) {
            return temp;
        }
        return temp;
    }

    public interface ILoadImageCallback {
        public void onImageLoaded(Bitmap bitmap, String path, Object... objects);
    }
}
