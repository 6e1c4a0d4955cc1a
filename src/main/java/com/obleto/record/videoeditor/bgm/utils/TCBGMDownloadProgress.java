/*
 * Downloads one background-music file from url into a "bgm" folder under the app's external files
 * directory, and reports start, progress, success or failure to a Downloadlistener supplied by the
 * caller. download() marks the instance busy, builds an HttpFileListener that forwards the HTTP
 * callbacks to that listener, then submits an HttpFileUtil task to an executor created on first
 * use. The listener reference is dropped after a success or failure callback. The busy flag is
 * cleared only by the end-of-process callback or by the failed storage check, so another download
 * on the same instance is ignored until one of those happens.
 */
package com.obleto.record.videoeditor.bgm.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obleto.found.R;
import com.obleto.prirarix.personalized.executor.YJThreadFactory;
import com.obleto.record.common.widget.beautysetting.utils.HttpFileListener;
import com.obleto.record.common.widget.beautysetting.utils.HttpFileUtil;
import com.obleto.record.common.widget.beautysetting.utils.VideoDeviceUtil;

import java.io.File;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Module:   TCBGMDownloadProgress
 *
 * BGM 下载进度代理
 */
public class TCBGMDownloadProgress {
    public String              fileName;
    public int                 type;
    public String              url;
    public Context             context;
    public static final int    processorCount = Runtime.getRuntime().availableProcessors();
    public DownloadThreadPool  threadPool;
    /**
     * True from the start of download() until onProcessEnd or a storage error; while set, further download() calls
     * are ignored.
     */
    public boolean             downloading;
    public Downloadlistener    listener;

    public interface Downloadlistener {
        void onSuccess(String bgmPath);

        void onProgress(int progress);

        void onError(String info);
    }

    public TCBGMDownloadProgress(String fileName, int type, String url, Context context) {
        this.fileName = fileName;
        this.type = type;
        this.url = url;
        this.context = context;
        this.downloading = false;
    }

    /**
     * The executor is created on first use and replaced if it has been shut down; synchronized so
     * two concurrent callers cannot each create a pool for this instance.
     */
    public synchronized ThreadPoolExecutor getThreadPool() {
        if (threadPool == null || threadPool.isShutdown()) {
            //并发数为8
            threadPool = new DownloadThreadPool(8);
        }
        return threadPool;
    }

    /**
     * Returns silently, with no callback, when the listener is null, url is empty or a download is
     * already running; otherwise progress 0 is reported before any work is queued.
     */
    public void download(Downloadlistener downloadListener) {
        if(downloadListener == null || TextUtils.isEmpty(url)  || downloading) return;

        listener = downloadListener;
        downloading = true;
        listener.onProgress(0);

        HttpFileListener httpFileListener = new HttpFileListener() {
            @Override
            public void onProcessEnd() {
                downloading = false;
            }

            @Override
            public void onFailed(File file, Exception e) {
                // Uses a fixed message when no exception is supplied.
                listener.onError((e == null) ? "未知错误" : e.getMessage());
                clearListener();
            }

            @Override
            public void onSaveSuccess(File file) {
                listener.onSuccess(file.getPath());
                clearListener();
            }

            @Override
            public void onProgressUpdate(int percent) {
                listener.onProgress(percent);

            }
        };
        File folder = VideoDeviceUtil.getExternalFilesDir(context, "bgm");
        // A missing directory, or one whose name begins with "null", is treated as lacking storage
        // space; downloading is reset here because nothing is queued, so onProcessEnd cannot fire.
        if (folder == null || folder.getName().startsWith("null")) {
            listener.onError(context.getResources().getString(R.string.tc_bgm_download_progress_no_enough_storage_space));
            clearListener();
            downloading = false;
            return;
        }
        //创建文件夹
        if (!folder.exists()) {
            folder.mkdirs();
        }
        getThreadPool().execute(new HttpFileUtil(url, folder.getPath(), fileName, httpFileListener, true, context));
    }

    public void clearListener(){
        listener = null;
    }

    public static class DownloadThreadPool extends ThreadPoolExecutor {
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public DownloadThreadPool(int coreThreads) {
            super(0, coreThreads,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<>(),
                    new YJThreadFactory("dl"),
                    new AbortPolicy());
        }
    }
}
