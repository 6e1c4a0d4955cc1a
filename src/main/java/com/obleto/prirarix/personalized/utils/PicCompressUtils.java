package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirarix.yunjicore.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Shrinks pictures before they are uploaded: each file is scaled down until its longer side is at
 * most MAX_SIDE pixels and written as a JPEG into the app's cache. Files that cannot be read are
 * left out, so callers compare the result's size with what they passed in.
 */
public class PicCompressUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface PicCompressCallback {
        /** The compressed copies, in the order of the input; unreadable files are missing. */
        void onCompressed(CopyOnWriteArrayList<File> list);

        void onCompressFailed();
    }

    public static void compress(final List<File> files, Context context, final PicCompressCallback callback) {
        Observable.fromCallable(() -> {
            CopyOnWriteArrayList<File> result = new CopyOnWriteArrayList<>();
            File dir = FileUtils.getAppCacheDir("compress");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (File file : files) {
                File out = compressFile(file, dir);
                if (out != null) {
                    result.add(out);
                }
            }
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onCompressed, throwable -> callback.onCompressFailed());
    }

    private static File compressFile(File file, File dir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
