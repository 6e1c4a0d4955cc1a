/*
 * Downloads a file over HTTP through one shared OkHttp client and saves it under a .pdf name in an
 * app cache directory, reporting progress and outcome through DownloadListener. downloadPdf tags
 * each request with its URL, so cancelCalls can later stop it by matching tags among the client's
 * queued and running calls. The body is streamed to a temp_-prefixed file that rename then moves
 * to its final name. delete and rename synchronize on the static LOCK, so calls to them run one at
 * a time.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.report.http.OkHttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PdfDownloadUtil {
    /**
     * Static monitor for delete and rename; an empty array is enough because only its identity is
     * used.
     */
    public static final byte[] LOCK = new byte[0];
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile PdfDownloadUtil instance;
    /**
     * Shared by every download; its dispatcher is also what cancelCalls searches.
     */
    public OkHttpClient client = OkHttpClientProvider.createClient();

    public interface DownloadListener {
        void onProgress(float progress);
        void onSuccess(String filePath);
        /**
         * Called for a network error, a non-2xx response, or any exception while saving the file.
         */
        void onFailure2();
    }

    private PdfDownloadUtil() {}

    public static PdfDownloadUtil getInstance() {
        if (instance == null) {
            synchronized (PdfDownloadUtil.class) {
                if (instance == null) {
                    instance = new PdfDownloadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels queued and running calls whose request tag matches one of tags. A String tag matches
     * when it contains the request's tag as a substring, so passing a download URL cancels the
     * call tagged with that URL; other tag objects must be equal. Exceptions are printed and
     * swallowed, which ends the scan at that point.
     */
    public void cancelCalls(Object... tags) {
        try {
            if(client == null) return;

            for (Call call : client.dispatcher().queuedCalls()) {
                for (Object tag : tags) {
                    if (tag instanceof String) {
                        if(call.request().tag() != null){
                            CharSequence charSequence = (CharSequence) call.request().tag();
                            if(charSequence != null && ((String) tag).contains(charSequence)){
                                call.cancel();//通过这个方法停止网络请求
                            }
                        }
                    } else {
                        if(tag.equals(call.request().tag())){
                            call.cancel();//通过这个方法停止网络请求
                        }
                    }
                }
            }

            // Cancelling a running download makes it end in onFailure2, either through OkHttp's
            // failure callback or through a read error while streaming.
            for (Call call : client.dispatcher().runningCalls()) {
                for (Object tag : tags) {
                    if (tag instanceof String) {
                        if(call.request().tag() != null){
                            CharSequence charSequence = (CharSequence) call.request().tag();
                            if(charSequence != null && ((String) tag).contains(charSequence)){
                                call.cancel();//通过这个方法停止网络请求
                            }
                        }
                    } else {
                        if(tag.equals(call.request().tag())){
                            call.cancel();//通过这个方法停止网络请求
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Starts an asynchronous download; a null, empty or non-http URL (https also passes) returns
     * at once without calling the listener. path is handed to FileUtils.getAppCacheDir to choose
     * the output directory. Listener calls arrive on OkHttp's background thread, not the UI
     * thread.
     */
    public void downloadPdf(String url, String path, DownloadListener listener) {
        if(StringUtils.isNullOrEmpty(url)) return;
        if(!url.startsWith("http")) return;

        // Tagging with the URL lets cancelCalls(url) find this call.
        Request request = new Request.Builder().tag(url).url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closing the unread response releases its connection before failure is
                    // reported.
                    response.close();
                    listener.onFailure2();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;

                // Fallback name from the current time, kept when no usable Content-Disposition
                // file name is found.
                String defaultPdfName = System.currentTimeMillis() + ".pdf";
                try {
                    String contDis  = response.header("Content-Disposition");
                    if(StringUtils.hasLength(contDis)){
                        // For 'attachment; filename=report.pdf' the second ';' part is '
                        // filename=report.pdf', its text after '=' is 'report.pdf', and getName
                        // drops any directories. A quoted name ends with a quote and so falls back
                        // to the timestamp; a header without ';' or '=' throws here and the
                        // timestamp name stays.
                        defaultPdfName = new File(contDis.split(";")[1].split("=")[1]).getName();
                        if(!defaultPdfName.endsWith(".pdf")){
                            defaultPdfName = System.currentTimeMillis() + ".pdf";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    File outDir = FileUtils.getAppCacheDir(path);
                    String savePath = outDir.getAbsolutePath();
                    // Writing to a temp_ file first means the final name appears only once the
                    // body is fully written.
                    String tempFilePath = savePath + File.separator + "temp_" + defaultPdfName;
                    String fileFilePath = savePath + File.separator + defaultPdfName;

                    delete(tempFilePath);
                    if (response.body() != null) {
                        is = response.body().byteStream();
                    }
                    // contentLength is -1 when the size is unknown, so total is non-positive and
                    // no progress is reported.
                    long total = response.body() != null ? response.body().contentLength() : 0;
                    long sum = 0;

                    File file = new File(tempFilePath);
                    fos = new FileOutputStream(file);
                    if (is != null) {
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Progress is a fraction from 0 to 1, e.g. 1024 of 4096 bytes
                                // gives 0.25.
                                listener.onProgress(sum * 1.0f / total);
                            }
                        }
                    }
                    fos.flush();

                    // Moves the completed temp file onto the path that onSuccess reports.
                    rename(tempFilePath, fileFilePath);
                    listener.onSuccess(fileFilePath);
                } catch (Exception e) {
                    listener.onFailure2();
                } finally {
                    // Each stream is closed in its own try so a failure closing one still closes
                    // the other.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Deletes a file or a directory tree; an empty path or a missing file counts as success. For a
     * directory, children go first (subdirectories recursively, re-entering LOCK, which Java
     * monitors allow), their results are ignored, and the return value is whether the directory
     * itself was removed.
     */
    public final boolean delete(String path) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(path)) {
                return true;
            }

            File file = new File(path);
            if (!file.exists()) {
                return true;
            }

            if (file.isFile()) {
                return file.delete();
            }

            if (!file.isDirectory()) {
                return false;
            }

            File[] childList = file.listFiles();
            if (childList != null) {
                for (File f : childList) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        delete(f.getAbsolutePath());
                    }
                }
            }

            return file.delete();
        }
    }

    /**
     * Returns false when oldPath does not exist, otherwise File.renameTo's result, which can also
     * be false.
     */
    public final boolean rename(String oldPath, String newPath) {
        synchronized (LOCK) {
            File old = new File(oldPath);
            File new1 = new File(newPath);
            if (!old.exists()) {
                return false;
            } else {
                boolean success = old.renameTo(new1);
                return success;
            }
        }
    }
}
