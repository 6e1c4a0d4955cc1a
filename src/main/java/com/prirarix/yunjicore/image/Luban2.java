/*
 * Each picture is handled in three steps. First only its bounds are read and a power-of-two sample
 * size is picked from them; then it is decoded at that size and encoded to JPEG in memory; last,
 * the bytes go to a new file in the cache folder. Multi runs do all files before all uris, while
 * single runs take the first uri if there is one, else the first file. Runs from any instance
 * share one static background thread, so they go one at a time, and builder calls fill the lists
 * and settings that later runs read.
 */
package com.prirarix.yunjicore.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image compression for upload: each picture (a file or a content uri) is scaled down to a long side
 * of at most 1280 px and written as a JPEG in the cache folder. The "custom" runs lower the quality
 * until the file fits a size in KB. Work runs on a background thread; listeners hear on the main one.
 */
public class Luban2 {
    private static final int MAX_SIDE = 1280;
    /**
     * Static and single-threaded: runs from every Luban2 instance queue here and execute one after
     * another.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private final List<Uri> uris = new ArrayList<>();
    /**
     * RGB_565 uses two bytes per pixel and has no alpha; compressConfig can change it.
     */
    private Bitmap.Config config = Bitmap.Config.RGB_565;
    /**
     * Starting JPEG quality; the size-limited loop only goes down from here.
     */
    private int quality = 60;

    private Luban2(Context context) {
        // Holds the application context when there is one, so the cache folder and content
        // resolver come from it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban2 with(Context context) {
        return new Luban2(context);
    }

    public Luban2 load(File file) {
        files.add(file);
        return this;
    }

    public Luban2 load(List<File> list) {
        files.addAll(list);
        return this;
    }

    public Luban2 loadUri(Uri uri) {
        uris.add(uri);
        return this;
    }

    public Luban2 loadUris(List<Uri> list) {
        uris.addAll(list);
        return this;
    }

    public Luban2 compressConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public Luban2 setBestQuality(int quality) {
        // Clamped to 1..100: 150 becomes 100, 0 becomes 1.
        this.quality = Math.max(1, Math.min(100, quality));
        return this;
    }

    /** Compresses the first picture loaded. */
    public void execute(final OnCompressListener listener) {
        // onStart runs on the calling thread, before any work is queued.
        listener.onStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // With neither a uri nor a file loaded, get(0) throws inside the try, so the
                    // listener hears onError.
                    final File out = uris.isEmpty() ? compress(files.get(0), 0) : compress(uris.get(0), 0);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    public void executeMulti(OnMultiCompressListener listener) {
        executeCustom(0, listener);
    }

    /** Compresses every picture loaded, each to at most maxKb KB (0: no size limit), keeping their order. */
    public void executeCustom(final int maxKb, final OnMultiCompressListener listener) {
        listener.onStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Filled only on this thread; it is wrapped read-only before going to the
                // listener.
                final List<File> result = new ArrayList<>();
                for (final File file : files) {
                    try {
                        result.add(compress(file, maxKb));
                    } catch (final Exception e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e, file);
                            }
                        });
                        // Stops at the first failure: outputs already written stay in the cache
                        // folder and onSuccess never comes.
                        return;
                    }
                }
                for (final Uri uri : uris) {
                    try {
                        result.add(compress(uri, maxKb));
                    } catch (final Exception e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Uri failures go to the Uri overload, whose default does nothing.
                                listener.onError(e, uri);
                            }
                        });
                        return;
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(Collections.unmodifiableList(result));
                    }
                });
            }
        });
    }

    /** Compresses the first picture on the calling thread, to at most maxKb KB. */
    public File syncExecuteCustom(int maxKb) throws IOException {
        // Runs on the caller's thread and throws to it instead of calling a listener.
        return uris.isEmpty() ? compress(files.get(0), maxKb) : compress(uris.get(0), maxKb);
    }

    private File compress(File file, int maxKb) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are decoded.
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        BitmapFactory.Options options = decodeOptions(bounds);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return write(bitmap, maxKb, file.getPath());
    }

    private File compress(Uri uri, int maxKb) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        Bitmap bitmap;
        // The first stream is used up by the bounds pass, so a second one is opened for the real
        // decode.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions(bounds));
        }
        return write(bitmap, maxKb, uri.toString());
    }

    private BitmapFactory.Options decodeOptions(BitmapFactory.Options bounds) throws IOException {
        // A size of zero or less means the bounds pass could not read the picture.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image");
        }
        int sample = 1;
        // Doubles the sample until the long side divided by it is at most 1280: 4000 x 3000 gives
        // 4000, 2000, then 1000, so sample 4 and a picture of about 1000 x 750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return options;
    }

    private File write(Bitmap bitmap, int maxKb, String source) throws IOException {
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        // Lowers quality by 10 while the JPEG is over maxKb * 1024 bytes and stops once q is 10 or
        // less. Starting at 60 that is at most five retries, and the result may still be over the
        // limit. maxKb 0 skips the loop.
        while (maxKb > 0 && bytes.size() > maxKb * 1024 && q > 10) {
            q -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        }
        // The bitmap is not used after encoding, so its pixels are freed before the file write.
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Named by System.nanoTime, not by the source.
        File out = new File(dir, System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
        return out;
    }

    private static void post(Runnable runnable) {
        // A new Handler on the main looper each time, so listeners are called on the main thread
        // whatever thread posts.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface OnCompressListener {
        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    public interface OnMultiCompressListener {
        void onStart();

        void onSuccess(List<File> files);

        /** A loaded file failed; the run stops there. */
        default void onError(Throwable e, File file) {
        }

        /** A loaded uri failed; the run stops there. */
        default void onError(Throwable e, Uri uri) {
        }
    }
}
