/*
 * Configures Glide with a disk cache size, a default decode format, an OkHttp loader that reports
 * download progress, and GIF decoding into pl.droidsonroids GifDrawable. Progress flows from
 * OkHttpProgressResponseBody, which counts bytes as Glide reads the body, to the shared static
 * DispatchingProgressListener. That listener posts throttled callbacks to the main thread for URLs
 * registered with expect. Callers must call expect with the URL string as OkHttp renders it before
 * the load starts. A registration ends on forget or when its download completes.
 */
package com.prirarix.yunjicore.image.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.gif.DrawableBytesTranscoder;
import com.prirarix.yunjicore.image.gif.GifLibByteBufferDecoder;
import com.prirarix.yunjicore.image.gif.GifLibBytesTranscoder;
import com.prirarix.yunjicore.image.gif.GifLibDecoder;
import com.prirarix.yunjicore.image.gif.GifLibEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import pl.droidsonroids.gif.GifDrawable;

@GlideModule
public final class SuperGlideModule extends AppGlideModule{

    /**
     * A single static instance is shared by the interceptor and by the expect and forget API, so
     * registrations outlast individual loads.
     */
    private static DispatchingProgressListener progressListener = new DispatchingProgressListener();

    public static void forget(String url) {
        progressListener.forget(url);
    }

    public static void expect(String url, FastImageProgressListener listener) {
        progressListener.expect(url, listener);
    }

    @Override
    public boolean isManifestParsingEnabled(){
        // Returning false makes Glide skip scanning the manifest for modules.
        return false;
    }

    /**
     * 配置图片磁盘缓存大小及默认解码格式
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Glide stores its request on views under this tag id, which leaves the default view tag
        // free for other use.
        ViewTarget.setTagId(R.id.glide_id);
        // 磁盘缓存位于应用内部缓存目录，上限500MB
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 500 * 1024 * 1024));

        RequestOptions requestOptions = new RequestOptions();
        // Below Android P, decodes prefer RGB_565, which uses two bytes per pixel instead of the
        // four used by ARGB_8888.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            builder.setDefaultRequestOptions(requestOptions.format(DecodeFormat.PREFER_RGB_565));
        } else {
            builder.setDefaultRequestOptions(requestOptions.format(DecodeFormat.PREFER_ARGB_8888));
        }

    }


    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The client from OkHttpUrlLoader.Factory is rebuilt with the progress interceptor. It
        // then replaces Glide's default GlideUrl-to-InputStream loader, so network loads of
        // GlideUrl pass through it.
        OkHttpClient client = new OkHttpUrlLoader.Factory().getClient();
        client = client.newBuilder().addInterceptor(createInterceptor(progressListener)).build();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));

        final GifLibByteBufferDecoder gifLibByteBufferDecoder = new GifLibByteBufferDecoder(registry.getImageHeaderParsers());
        GifLibBytesTranscoder gifLibBytesTranscoder = new GifLibBytesTranscoder();
        BitmapBytesTranscoder bitmapBytesTranscoder = new BitmapBytesTranscoder();
        // The stream decoder and the ByteBuffer registration share one byte-buffer decoder.
        // Prepending puts these GIF components ahead of those Glide already registered for the
        // same types.
        GifDrawableBytesTranscoder gifDrawableBytesTranscoder = new GifDrawableBytesTranscoder();

        // 注册gif
        registry.prepend(Registry.BUCKET_GIF, InputStream.class, GifDrawable.class,
                new GifLibDecoder(registry.getImageHeaderParsers(), gifLibByteBufferDecoder, glide.getArrayPool()))
                .prepend(Registry.BUCKET_GIF, ByteBuffer.class, GifDrawable.class,
                             gifLibByteBufferDecoder).prepend(GifDrawable.class, new GifLibEncoder())
                .register(Drawable.class, byte[].class, new DrawableBytesTranscoder(glide.getBitmapPool(), bitmapBytesTranscoder,gifDrawableBytesTranscoder, gifLibBytesTranscoder))
                .register(GifDrawable.class, byte[].class, gifLibBytesTranscoder);

    }

    /**
     * Each response body is wrapped rather than read here, so progress is counted only as Glide
     * consumes the stream, keyed by the request URL string.
     */
    private static Interceptor createInterceptor(final ResponseProgressListener listener) {

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                String url = request.url().toString();
                ResponseBody body = response.body();
                return response.newBuilder()
                        .body(new OkHttpProgressResponseBody(url, body, listener))
                        .build();
            }
        };
    }

    public interface ResponseProgressListener {
        void update(String url, long bytesRead, long totalBytes);
    }

    /**
     * Every method is synchronized because updates arrive on OkHttp threads and neither map is
     * thread-safe.
     */
    public static class DispatchingProgressListener implements ResponseProgressListener {

        /**
         * Holds one listener per URL, added by expect and removed by forget or on completion.
         */
        private final Map<String, FastImageProgressListener> LISTENERS = new WeakHashMap<>();
        /**
         * Holds the last granularity bucket dispatched per URL, so repeated updates within the
         * same bucket are suppressed.
         */
        private final Map<String, Long> PROGRESSES = new HashMap<>();

        private final Handler handler;

        DispatchingProgressListener() {
            // Callbacks are posted to the main looper, so listeners run on the main thread.
            this.handler = new Handler(Looper.getMainLooper());
        }

        public synchronized void forget(String url) {
            LISTENERS.remove(url);
            PROGRESSES.remove(url);
        }

        public synchronized void expect(String url, FastImageProgressListener listener) {
            LISTENERS.put(url, listener);
        }

        @Override
        public synchronized void update(final String url, final long bytesRead, final long contentLength) {
            final FastImageProgressListener listener = LISTENERS.get(url);
            if (listener == null) {
                return;
            }
            // Once bytesRead reaches a known length, the URL is forgotten before dispatch. The
            // local listener reference still gets this final callback, and later updates for the
            // URL are dropped.
            if (contentLength >= 0 && contentLength <= bytesRead) {
                forget(url);
            }
            if (needsDispatch(url, bytesRead, contentLength, listener.getGranularityPercentage())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(url, bytesRead, contentLength);
                    }
                });
            }
        }

        private boolean needsDispatch(String url, long current, long total, float granularity) {
            // Zero granularity, a zero byte count, completion, and an unknown length of -1 always
            // dispatch without touching PROGRESSES.
            if (granularity == 0 || current == 0 || total == current || total < 0) {
                return true;
            }
            // For example, 300 of 1000 bytes with granularity 5 gives 30 percent and bucket 6. A
            // later 320 bytes (32 percent) stays in bucket 6 and is suppressed, until 350 bytes
            // reaches bucket 7.
            float percent = 100f * current / total;
            long currentProgress = (long) (percent / granularity);
            Long lastProgress = PROGRESSES.get(url);
            if (lastProgress == null || currentProgress != lastProgress) {
                PROGRESSES.put(url, currentProgress);
                return true;
            }
            return false;
        }
    }

    /**
     * Passes length and type through from the wrapped body, and counts bytes through a forwarding
     * source.
     */
    public static class OkHttpProgressResponseBody extends ResponseBody {

        private final String key;
        private final ResponseBody responseBody;
        private final ResponseProgressListener progressListener;

        public OkHttpProgressResponseBody(String url, ResponseBody responseBody,
                                                 ResponseProgressListener progressListener) {
            this.key = url;
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        private BufferedSource bufferedSource;

        @Override
        public BufferedSource source() {
            // The counting source is created once and cached, so every caller shares one stream
            // and the running total is never reset.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // super.read returns -1 at end of stream, and that value is passed back to the
                    // caller unchanged.
                    long bytesRead = super.read(sink, byteCount);
                    long fullLength = responseBody.contentLength();
                    // At end of stream the count snaps to the declared length, or an undeclared
                    // length takes the count, so the last update reports completion.
                    if (bytesRead == -1) { // this source is exhausted
                        if (fullLength == -1) {
                            fullLength = totalBytesRead;
                        } else {
                            totalBytesRead = fullLength;
                        }
                    } else {
                        totalBytesRead += bytesRead;
                    }
                    // An update is sent after every read, including the final -1 read; throttling
                    // happens in the dispatcher.
                    progressListener.update(key, totalBytesRead, fullLength);
                    return bytesRead;
                }
            };
        }
    }

}
