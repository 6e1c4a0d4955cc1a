/*
 * Passes the files to yunjicore's Luban as one batch and turns Luban's multi-file listener into
 * PicCompressCallback's two outcomes: a success carrying a list copy, or a bare failure; Luban's
 * start event is ignored.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;

import com.prirarix.yunjicore.image.Luban;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shrinks pictures before they are uploaded, through yunjicore's Luban.
 */
public class PicCompressUtils {

    public interface PicCompressCallback {
        /** The compressed copies, in the order of the input. */
        void onCompressed(CopyOnWriteArrayList<File> list);

        void onCompressFailed();
    }

    public static void compress(final List<File> files, Context context, final PicCompressCallback callback) {
        Luban.form(context).load(files).executeMulti(new Luban.OnMultiCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<File> list) {
                // The result is copied into a CopyOnWriteArrayList, so the callback gets its own
                // list that it can read while it is changed elsewhere.
                callback.onCompressed(new CopyOnWriteArrayList<>(list));
            }

            @Override
            public void onError(Throwable e, File file) {
                // The throwable and the failing file are dropped; the caller only learns that
                // compression failed.
                callback.onCompressFailed();
            }
        });
    }
}
