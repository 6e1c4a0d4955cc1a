/*
 * Keeps one process-wide registry of DownloadTask objects keyed by url and starts, pauses or drops
 * them by url. addTask fills a missing directory from external storage and a missing name from the
 * url before it creates the task. Tasks leave the registry through StatusListener.DEFAULT when
 * they finish, are cancelled or fail. After that a url has to be added again before it can be
 * started, because start throws for an unknown url.
 */
package com.obleto.prirarix.ud.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class DownloadManager {
    public String downloadDir;
    public Map<String, DownloadTask> tasks = new HashMap<>();
    public static final AtomicReference<DownloadManager> instance = new AtomicReference<>();

    private DownloadManager() {
    }

    /**
     * Lock-free lazy singleton: if two threads race, compareAndSet lets only one new instance win,
     * and the loser reads the winner on its next pass.
     */
    public static DownloadManager getInstance() {
        for (; ; ) {
            DownloadManager manager = instance.get();
            if (manager != null) {
                return manager;
            }

            manager = new DownloadManager();
            if (instance.compareAndSet(null, manager)) {
                return manager;
            }
        }
    }

    public DownloadManager add2(String url, String filePath, String fileName, DownloadListener listener) {
        return addTask(url, filePath, fileName, true, listener);
    }

    public synchronized DownloadManager addTask(String url, String filePath, String fileName, boolean multiThread, DownloadListener listener) {
        // Only urls beginning with "http", in any case, are accepted, which includes "https".
        // Anything else is ignored, and the manager is still returned for chaining.
        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) return this;
        String downloadDir = TextUtils.isEmpty(filePath) ? getDownloadDir() : filePath;
        String downloadFileName = TextUtils.isEmpty(fileName) ? getFileNameFromUrl(url) : fileName;

        DownloadInfo info = new DownloadInfo(url, downloadDir, downloadFileName);
        info.setMultiThread(multiThread);
        if (tasks.containsKey(url)) {
            if (!tasks.containsValue(info)) {
                tasks.put(url, new DownloadTask(info, listener, StatusListener.DEFAULT));
            }
        } else {
            tasks.put(url, new DownloadTask(info, listener, StatusListener.DEFAULT));
        }
        return this;
    }

    /**
     * Pausing is done by cancelling each known task. That ends in CANCELLED, which removes the
     * task through StatusListener.DEFAULT. Unknown urls are skipped.
     */
    public void pause(String... urls) {
        for (String s : urls) {
            if (tasks.containsKey(s)) {
                tasks.get(s).cancel();
            }
        }
    }

    /**
     * A null array starts every stored task. An url that was never added throws
     * NullPointerException after the urls before it have already been started.
     */
    public synchronized void start(String... urls) {
        if (urls == null) {
            start();
            return;
        }
        for (String s : urls) {
            if (tasks.containsKey(s)) {
                tasks.get(s).start();
            }else{
                throw new NullPointerException("download task need add(...)");
            }
        }
    }

    public void start() {
        for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
            new StringBuilder().append("Key = ").append(entry.getKey()).append(", Value = ").append(entry.getValue());
            entry.getValue().start();
        }
    }

    /**
     * The default is cached after the first lookup that succeeds. It is the "download" folder on
     * external storage, set only when storage is mounted or not removable; otherwise it stays
     * null.
     */
    public final String getDownloadDir() {
        if (TextUtils.isEmpty(downloadDir) && (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())) {
            downloadDir = Environment.getExternalStorageDirectory() + File.separator + "download";
        }
        return downloadDir;
    }

    public String getFileNameFromUrl(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            String fileName = url.substring(url.lastIndexOf("/", index) + 1, index);
            return fileName;
        } else {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            return fileName;
        }
    }

    public boolean isDownloading(String url) {
        boolean isDownloading = false;
        if (tasks.containsKey(url)) {
            isDownloading = tasks.get(url).isDownloading();
        }
        return isDownloading;
    }

    public void remove(String key) {
        if (tasks.containsKey(key)) {
            tasks.remove(key);
        }
    }

    /**
     * Adds the task with multi-threading on and a null name, so the name comes from the url, then
     * starts only this url.
     */
    public void addAndStart(String downloadUrl, String downloadDir,DownloadListener listener) {
        add2(downloadUrl, downloadDir, null,listener).start(downloadUrl);
    }

    public void addAndStartWithName(String downloadUrl, String downloadDir, String downloadName,DownloadListener listener) {
        add2(downloadUrl, downloadDir, downloadName,listener).start(downloadUrl);
    }

    /**
     * Passes the caller's multithread flag straight to addTask instead of forcing it on.
     */
    public void addAndStartWithResume(String downloadUrl, String downloadDir, String downloadName, boolean multithread, DownloadListener downloadListener) {
        addTask(downloadUrl, downloadDir, downloadName,multithread,downloadListener).start(downloadUrl);
    }
}
