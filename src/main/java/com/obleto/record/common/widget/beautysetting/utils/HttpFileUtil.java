/*
 * Downloads one URL into a file, entirely on the thread that calls run, so that thread is blocked
 * for the whole transfer. Bytes go first to a ".tmp" file beside the target, and only a finished
 * copy is renamed to the final name. The listener may be null. When set, it gets progress
 * callbacks if reportProgress is true, then onSaveSuccess or onFailed, and always onProcessEnd
 * last.
 */
package com.obleto.record.common.widget.beautysetting.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into a folder, reporting progress in percent; the file is written under a
 * temporary name and renamed once complete.
 */
public class HttpFileUtil implements Runnable {

    private final String url;
    private final String folder;
    private final String fileName;
    private final HttpFileListener listener;
    private final boolean reportProgress;

    public HttpFileUtil(String url, String folder, String fileName, HttpFileListener listener,
                        boolean reportProgress, Context context) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
        this.listener = listener;
        this.reportProgress = reportProgress;
    }

    @Override
    public void run() {
        // The partial file sits beside the target, so a half-written download never carries the
        // final name.
        File target = new File(folder, fileName);
        File part = new File(folder, fileName + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200, including other 2xx codes, ends in the failure path as an
            // IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length; percent then stays 0 for the whole
            // download.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The long arithmetic avoids overflow on large files. With total 2,000,000,
                    // the first 8192 bytes give 819200 / 2000000 = 0, so callbacks fire only when
                    // this whole percent changes.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (reportProgress && listener != null && percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgressUpdate(percent);
                    }
                }
            }
            // The old file is deleted first because File.renameTo over an existing file behaves
            // differently across platforms.
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part);
            }
            if (listener != null) {
                listener.onSaveSuccess(target);
            }
        } catch (IOException | RuntimeException e) {
            // A RuntimeException thrown by onProgressUpdate or onSaveSuccess also lands here, so
            // onFailed can follow onSaveSuccess.
            part.delete();
            if (listener != null) {
                listener.onFailed(target, e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // In the finally block, so it runs after both success and failure.
            if (listener != null) {
                listener.onProcessEnd();
            }
        }
    }
}
