/*
 * Gathers files, then hands them to a new Luban2 built on the same context and passes each Luban2
 * callback on unchanged to its own listener types. Nothing is compressed here. Luban2's defaults
 * apply (RGB_565, quality 60, no size limit), and callbacks arrive on the main thread as Luban2
 * posts them.
 */
package com.prirarix.yunjicore.image;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The first compression entry: pictures of files, compressed as {@link Luban2} does with its defaults.
 */
public class Luban {
    private final Context context;
    private final List<File> files = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    /**
     * Each call gives a new builder with an empty file list.
     */
    public static Luban form(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban load(List<File> list) {
        files.addAll(list);
        return this;
    }

    /**
     * Only the first loaded file is compressed; with none loaded, Luban2's lookup of the first
     * file fails and onError is called.
     */
    public void execute(final OnCompressListener listener) {
        Luban2.with(context).load(files).execute(new Luban2.OnCompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(File file) {
                listener.onSuccess(file);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Compresses all loaded files in order; the first failure ends the run with onError for that
     * file, and onSuccess is not called.
     */
    public void executeMulti(final OnMultiCompressListener listener) {
        Luban2.with(context).load(files).executeMulti(new Luban2.OnMultiCompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(List<File> list) {
                listener.onSuccess(list);
            }

            @Override
            public void onError(Throwable e, File file) {
                listener.onError(e, file);
            }
        });
    }

    public interface OnCompressListener {
        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    public interface OnMultiCompressListener {
        void onStart();

        void onSuccess(List<File> list);

        void onError(Throwable e, File file);
    }
}
