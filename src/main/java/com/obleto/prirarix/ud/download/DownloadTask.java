/*
 * Downloads one file by splitting it into byte ranges that are fetched in parallel and written
 * into a pre-sized ".tmp" file, which is then renamed to the target name. start() first sends an
 * open-ended range request to learn the length and whether ranges work, then calls downloadThread
 * for each slice. Each slice keeps a ".cache" file with its next absolute offset, so a later start
 * resumes from there. Network callbacks only post status codes to this Handler; handleMessage
 * counts them per thread and notifies listener and statusListener once all threads have reported.
 */
package com.obleto.prirarix.ud.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask extends Handler {
    public final DownloadInfo info;
    public final StatusListener statusListener;
    public final DownloadListener listener;

    /**
     * Volatile because the OkHttp callback threads poll it in the write loop, while cancel() and
     * handleMessage change it.
     */
    public volatile int status;

    static final int DOWNLOADING = 1;
    static final int FINISHED = 2;
    static final int PAUSED = 3;
    static final int CANCELLED = 4;
    static final int FAILED = 5;

    public long totalLength;
    public long[] downloadedPerThread;
    public float[] speedPerThread;

    /**
     * Per-thread report counts that handleMessage compares against the number of threads. start()
     * resets them, and the cancel paths preset cancelCount so that fewer posts complete it.
     */
    public int finishCount;
    public int pauseCount;
    public int cancelCount;

    public File[] threadFiles;
    public File tempFile;

    public int threadCount;

    public DownloadTask(DownloadInfo info, DownloadListener listener, StatusListener statusListener) {
        // Multi-thread tasks use 2 threads below 4 cores and 4 otherwise. start() drops this to 1
        // if the server ignores ranges.
        if (info.isMultiThread()) {
            if (Runtime.getRuntime().availableProcessors() < 4) {
                this.threadCount = 2;
            } else {
                this.threadCount = 4;
            }
        } else {
            this.threadCount = 1;
        }
        this.info = info;
        this.threadFiles = new File[threadCount];
        this.listener = listener;
        this.statusListener = statusListener;
    }

    public final void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the code is sent; handleMessage reads all data from the task's fields.
     */
    public final void postStatus(int status) {
        synchronized (DownloadTask.class) {
            sendEmptyMessage(status);
        }
    }

    /**
     * Fetches bytes start..end inclusive for slice index and resumes from the offset stored in
     * that slice's cache file.
     */
    public void downloadThread(final long start, final long end, final int index) throws IOException {
        //断点文件指针
        File cache = new File(info.getDirectory(), "thread" + index + "_" + info.getFileName() + ".cache");
        threadFiles[index] = cache;

        final RandomAccessFile cacheFile = new RandomAccessFile(cache, "rwd");

        long tempStart = start;
        if (cache.exists()) {
            // The file holds one decimal absolute offset; an empty or unparsable line leaves
            // tempStart at start.
            String str = cacheFile.readLine();
            if (!TextUtils.isEmpty(str)) {
                try {
                    tempStart = Long.parseLong(str);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // A stored offset past end means the slice was already complete. For example, slice 0..999
        // with stored 1000 records 1000 bytes and reports FINISHED without a request.
        if (tempStart > end) {
            closeAll(cacheFile);
            downloadedPerThread[index] = tempStart - start;
            postStatus(FINISHED);
            return;
        }

        // Held in an array so the anonymous callback can reset the start offset to 0.
        final long[] finalStart = new long[]{tempStart};
        DownloadOkHttp.getInstance().getRange(info.getUrl(), finalStart[0], end, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                closeAll(cacheFile);
                postStatus(isCancelled() ? CANCELLED : FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 206 means the range was honoured. A plain 200 is accepted only with one thread,
                // where the full body starts at offset 0.
                if (response.isSuccessful() && response.code() == 206) {
                    //断点续传下载
                } else if (response.code() == 200 && threadCount == 1) {
                    //返回完整内容，则重头下载
                    finalStart[0] = 0;
                } else {
                    closeAll(cacheFile, response.body());
                    postStatus(FAILED);
                    return;
                }
                try {
                    writeChunk(index, response, finalStart[0], start, end, cacheFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Sends write errors down the same path as network failure: CANCELLED if
                    // cancel() set the status, otherwise FAILED.
                    onFailure(call, e);
                }
            }
        });

    }

    /**
     * While running, this marks the task cancelled and aborts every call tagged with the url, so
     * the write loops stop and report. Otherwise cancelCount is preset so that one posted
     * CANCELLED completes the count of the unfinished threads.
     */
    public void cancel() {
        if (this.isDownloading()) {
            this.status = DownloadTask.CANCELLED;
            DownloadOkHttp.getInstance().cancelByTag(info.getUrl());
        } else {
            // E.g. 4 threads with 1 finished: preset 2, and the single post raises it to 3 = 4 -
            // 1, so onCancel fires.
            cancelCount = threadCount - finishCount - 1;
            postStatus(CANCELLED);
        }
    }

    public boolean isCancelled() {
        return this.status == DownloadTask.CANCELLED;
    }

    public boolean isDownloading() {
        return this.status == DownloadTask.DOWNLOADING;
    }

    public boolean isFailed() {
        return this.status == DownloadTask.FAILED;
    }

    public boolean isPaused() {
        return this.status == DownloadTask.PAUSED;
    }

    public final void deleteFiles(File... files) {
        for (File file : files) {
            if (file != null) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void start() {
        // A second start while running is ignored. Any other state, including FINISHED or FAILED,
        // starts again with fresh counters and arrays.
        if (status == DOWNLOADING) return;

        cancelCount = 0;
        pauseCount = 0;
        finishCount = 0;

        downloadedPerThread = new long[threadCount];
        speedPerThread = new float[threadCount];

        status = DOWNLOADING;

        DownloadOkHttp.getInstance().getFromBeginning(info.getUrl(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (isCancelled()) {
                    // A failed probe counts as every thread cancelled: preset threadCount - 1 so
                    // the single post reaches threadCount, with finishCount at 0.
                    cancelCount = threadCount - 1;
                    postStatus(CANCELLED);
                } else {
                    postStatus(FAILED);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.code() == 206) {
                    //支持断点下载，不做处理
                } else if (response.code() == 200) {
                    //不支持断点下载，使用单线程重新下载
                    threadCount = 1;
                    // The server ignored the range, so one thread fetches the full body. The
                    // arrays are resized so that index 0 is the only slot.
                    threadFiles = new File[threadCount];
                    downloadedPerThread = new long[threadCount];
                    speedPerThread = new float[threadCount];
                } else {
                    closeAll(response.body());
                    postStatus(FAILED);
                    return;
                }
                // Taken from the probe body, which for bytes=0- is the full file length; an
                // unknown length of -1 leads to the failure branch.
                totalLength = response.body().contentLength();
                // Only the headers are needed here. The body is closed unread, and each slice
                // makes its own request.
                closeAll(response);
                if (totalLength > 0) {
                    tempFile = new File(info.getDirectory(), info.getFileName() + ".tmp");
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    // Pre-sizing the temp file lets each slice write at its own offset, since
                    // writeChunk maps regions inside it.
                    RandomAccessFile sizer = new RandomAccessFile(tempFile, "rw");
                    try {
                        sizer.setLength(totalLength);
                    } finally {
                        closeAll(sizer);
                    }
                    // Slices are split evenly and the remainder goes to the last one. For example,
                    // 10 bytes over 4 threads gives chunk 2 and slices 0-1, 2-3, 4-5, 6-9.
                    final long chunk = totalLength / threadCount;
                    for (int i = 0; i < threadCount; i++) {
                        long start = i * chunk;
                        long end = (i + 1) * chunk - 1;
                        if (i == threadCount - 1) {
                            end = totalLength - 1;
                        }
                        downloadThread(start, end, i);
                    }
                } else {
                    onFailure(call, new IOException("stream length be >0"));
                }
            }
        });
    }

    /**
     * Streams one response into the temp file from downloadStart through a memory map. After every
     * read it saves the absolute offset reached to the slice's cache file.
     */
    public final void writeChunk(int threadId, Response response, long downloadStart
            , long origTaskStart, long origTaskEnd, RandomAccessFile cacheFile) throws IOException {
        //response是请求到的文件流
        ResponseBody body = response.body();
        InputStream is = body.byteStream();
        RandomAccessFile tempFile = null;
        FileChannel chan = null;
        try {
            tempFile = new RandomAccessFile(DownloadTask.this.tempFile, "rw");
            // 跳过已经下载的，从本次请求的起始端
            tempFile.seek(downloadStart);
            chan = tempFile.getChannel();
            // 限制写入范围，“安全”地进行并发写入 body.contentLength()是本次请求到的流长度
            ByteBuffer buf = chan.map(FileChannel.MapMode.READ_WRITE, downloadStart, body.contentLength());
            long time = System.currentTimeMillis();//获取当前系统时间
            byte[] arr = new byte[1024 << 4];
            long tempDownloaded = 0;
            long writeLast = 0;
            // Ends at end of stream, or when another thread sets the status to cancelled, paused
            // or failed.
            while (!isCancelled() && !isPaused() && !isFailed()) {
                //易中断的任务
                int len = is.read(arr);
                if (len == -1) {//没数据
                    break;
                }
                buf.put(arr, 0, len);
                tempDownloaded += len;
                long currentProgress = downloadStart + tempDownloaded;
                //记录当前本地缓存文件的进度
                cacheFile.seek(0);
                cacheFile.write((currentProgress + "").getBytes("UTF-8"));
                // Truncating after the write means the file never keeps trailing digits from a
                // longer earlier offset.
                cacheFile.setLength(cacheFile.getFilePointer());
                //存储下载进度，在任务被取消或者暂停时会需要
                downloadedPerThread[threadId] = currentProgress - origTaskStart;

                long delTime = System.currentTimeMillis() - time;
                // Speed in KB/s is refreshed at most every 500 ms. For example, 256 KB read in 500
                // ms gives 512.
                if (delTime >= 500) {
                    float delSize = (tempDownloaded - writeLast) / 1024.0f;
                    if (delTime / 1000.0f == 0) {//也许小文件下载太快
                        delTime = 1000;
                    }
                    speedPerThread[threadId] = delSize / (delTime / 1000.0f);
                    time = System.currentTimeMillis();
                    writeLast = tempDownloaded;
                    postStatus(DOWNLOADING);
                }
            }
        } finally {
            closeAll(chan, tempFile, cacheFile, is, body);
        }
        // Each thread posts one terminal code after its files are closed, and the status picks
        // which one.
        if (isCancelled() || isPaused()) {
            postStatus(isCancelled() ? CANCELLED : PAUSED);
        } else if (isFailed()) {
            postStatus(FAILED);
        } else {
            postStatus(FINISHED);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Without a listener no message is handled, so the counts and status are not updated by
        // messages either.
        if (listener == null) return;

        switch (msg.what) {
            case DOWNLOADING:
                // Progress posted just before a pause, cancel or failure is dropped.
                if (isFailed() || isCancelled() || isPaused())
                    return;
                long downloadedSum = 0;
                for (long ld : downloadedPerThread) {
                    downloadedSum += ld;
                }

                float speedNumber = 0;
                int speedNumTemp = 0;
                for (float cur : speedPerThread) {
                    if (cur <= 0) continue;
                    speedNumber += cur;
                    speedNumTemp++;
                }
                // Averages only threads with a positive speed; 100 and 300 with two zero slots
                // gives 200.
                speedNumber = speedNumber / speedNumTemp;
                listener.onProgress(totalLength, downloadedSum * 1.0f / totalLength, speedNumber);

                break;
            case FINISHED:
                finishCount++;
                new StringBuilder().append("Finish:").append(finishCount);
                // Completes once every thread has reported; with 4 threads, the fourth FINISHED
                // gives 4 % 4 == 0.
                if (finishCount % threadCount != 0) return;
                status = FINISHED;
                File file = new File(info.getDirectory(), info.getFileName());
                // The rename comes before the cache files are deleted, so the resume offsets
                // disappear only after the file is in place.
                tempFile.renameTo(file);
                deleteFiles(threadFiles);
                listener.onSuccess(file);
                statusListener.onStatusChanged(FINISHED, info);
                break;
            case PAUSED:
                pauseCount++;
                new StringBuilder().append("Finish:").append(finishCount).append(", Pause:").append(pauseCount);
                // Threads that already finished send no pause, so the threshold is the unfinished
                // count. With 4 threads and 1 finished, the third PAUSED completes it.
                if (pauseCount % (threadCount - finishCount) != 0) return;
                status = PAUSED;
                pauseCount = 0;
                listener.onPause();
                statusListener.onStatusChanged(PAUSED, info);
                break;
            case CANCELLED:
                cancelCount++;
                new StringBuilder().append("Finish:").append(finishCount).append(", Cancel:").append(cancelCount);
                if (cancelCount % (threadCount - finishCount) != 0) return;
                status = CANCELLED;
                listener.onCancel();
                statusListener.onStatusChanged(CANCELLED, info);
                break;
            case FAILED:
                // Several threads can fail, but only the first FAILED deletes files and notifies;
                // this check drops the later ones.
                if (isFailed()) return;
                // Removing the temp and cache files makes the next start download from the
                // beginning.
                deleteFiles(tempFile);
                deleteFiles(threadFiles);
                status = FAILED;
                listener.onFailure();
                statusListener.onStatusChanged(FAILED, info);
                break;
        }
    }
}
