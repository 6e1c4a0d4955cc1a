/*
 * Wraps one shared OkHttpClient for the download code, limited to 32 concurrent requests and 8 per
 * host, with retries on connection failure. Every request built here is tagged with its url, so
 * cancelByTag can abort all waiting and running calls of one download. DownloadTask calls
 * getFromBeginning to learn the size and whether ranges work, then calls getRange once for each
 * thread's slice.
 */
package com.obleto.prirarix.ud.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadOkHttp {

    public OkHttpClient client;

    public static volatile DownloadOkHttp instance;

    private DownloadOkHttp() {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(32);
        dispatcher.setMaxRequestsPerHost(8);
        client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dispatcher(dispatcher)
                .build();
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * client.
     */
    public static DownloadOkHttp getInstance() {
        if (instance == null) {
            synchronized (DownloadOkHttp.class) {
                if (instance == null) {
                    instance = new DownloadOkHttp();
                }
            }
        }
        return instance;
    }

    /**
     * 根据Tag取消请求
     */
    public void cancelByTag(Object tag) {
        // Queued calls are cancelled as well as running ones, so a slice whose request has not
        // been sent yet does not go on to write after a cancel.
        for (Call call : client.dispatcher().queuedCalls()) {
            // tag must be non-null, since equals is called on it.
            if (tag.equals(call.request().tag()))
                call.cancel();
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
    }

    public final void enqueue2(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    public final Response execute2(Request request) throws IOException {
        return client.newCall(request).execute();
    }

    /**
     * 同步下载
     */
    public Response executeSync(String url) throws IOException {
        Request request = new Request.Builder().url(url).tag(url).build();
        return execute2(request);
    }

    /**
     * 异步下载
     */
    public void get(String url, Callback callback) {
        Request request = new Request.Builder().url(url).tag(url).build();
        enqueue2(request, callback);
    }

    /**
     * 根据第start，end下载
     */
    public void getRange(String url, final long start, final long end, Callback callback) {
        // The range end is inclusive, so start 0 and end 999 ask for 1000 bytes.
        Request request = new Request.Builder()
                .header("Range", "bytes=" + start + "-" + end)
                .header("Connection", "Keep-Alive")
                .url(url)
                .tag(url)
                .build();
        enqueue2(request, callback);
    }

    /**
     * 断点续传
     */
    public void getFromBeginning(String url, Callback callback) {
        // An open-ended range with identity encoding lets a server that supports ranges answer 206
        // for the whole file. The body length then reflects the uncompressed file size.
        Request request = new Request.Builder()
                .header("Connection", "Keep-Alive")
                .header("Accept-Encoding", "identity")
                .header("Range", "bytes=0-")//断点续传要用到的，指示下载的区间
                .url(url)
                .tag(url)
                .build();
        enqueue2(request, callback);
    }

}
