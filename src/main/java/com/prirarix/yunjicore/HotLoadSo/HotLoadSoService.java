/*
 * Makes sure the live and record SDK's native libraries sit in soLibDir with matching digests.
 * When they don't, it downloads the SDK package over OkHttp, unpacks it into that folder and
 * checks the digests again. The result is posted once as InitTxLIteSdkEventBo, and
 * ProgressInputStream posts SoFileDownloadProgressEventBo while the package is read. Two static
 * fields link the calls: loading stops a second launch from starting another fetch, and generation
 * numbers each fetch so that finishIfCurrent drops the result of a fetch that stopHotLoad or a
 * forced launch has replaced.
 */
package com.prirarix.yunjicore.HotLoadSo;

import android.content.Context;

import com.obleto.prirarix.ud.download.DownloadOkHttp;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Brings the live and record SDK's native libraries in: when soLibDir does not hold them with
 * their digests, it fetches the SDK package, unpacks it there and checks again. The outcome is
 * posted as InitTxLIteSdkEventBo.
 */
public final class HotLoadSoService {

    /**
     * Set from a launch until finish or stopHotLoad clears it; while it is set, a launch without
     * force returns early.
     */
    private static volatile boolean loading;

    /**
     * Each launch and each stop raises this value, and each callback keeps the value its launch
     * got. Example: a launch gets 1 and a forced launch gets 2, so a late failure of the first
     * fetch, carrying 1, is ignored.
     */
    private static final AtomicInteger generation = new AtomicInteger();

    private HotLoadSoService() {
    }

    /** force fetches even while an earlier fetch runs. */
    public static void launchHotLoad(Context context, boolean force) {
        // Libraries already present and valid: post success with no download, leaving loading
        // untouched.
        if (SoUtils.checkSoFileMd5()) {
            EventBus.getDefault().post(new InitTxLIteSdkEventBo(true));
            return;
        }
        // With force a second download starts, and the raised generation makes the earlier one's
        // outcome be dropped.
        if (loading && !force) {
            return;
        }
        loading = true;
        final int gen = generation.incrementAndGet();
        DownloadOkHttp.getInstance().get(SoFileConstant.sdkDownloadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finishIfCurrent(gen, false, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Non-2xx status or no body: the HTTP status code and message become the error.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    finishIfCurrent(gen, false, response.code(), response.message());
                    return;
                }
                // contentLength is -1 when the length is unknown, and then advance posts no
                // progress.
                try (InputStream in = new ProgressInputStream(body.byteStream(), body.contentLength())) {
                    new File(SoFileConstant.soLibDir).mkdirs();
                    SoUtils.unzipStream(SoFileConstant.soLibDir, in);
                    boolean ok = SoUtils.checkSoFileMd5();
                    // Error codes: 0 on success, -2 when the digests still differ after unpacking,
                    // -1 for I/O or network failures, the HTTP status otherwise.
                    finishIfCurrent(gen, ok, ok ? 0 : -2, ok ? "" : "md5 mismatch");
                } catch (IOException e) {
                    finishIfCurrent(gen, false, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Drops a fetch that is running; its outcome is not posted. */
    public static void stopHotLoad(Context context) {
        DownloadOkHttp.getInstance().cancelByTag(SoFileConstant.sdkDownloadUrl);
        generation.incrementAndGet();
        loading = false;
    }

    /**
     * Synchronized, so two callbacks that finish together run the generation check and finish one
     * at a time.
     */
    private static synchronized void finishIfCurrent(int gen, boolean success, int errorCode, String errorMsg) {
        if (gen == generation.get()) {
            finish(success, errorCode, errorMsg);
        }
    }

    private static void finish(boolean success, int errorCode, String errorMsg) {
        // Posts only if loading is still set, so a result never comes out twice.
        boolean wasLoading = loading;
        loading = false;
        if (wasLoading) {
            EventBus.getDefault().post(new InitTxLIteSdkEventBo(success, errorCode, errorMsg));
        }
    }

    /** Posts SoFileDownloadProgressEventBo as the package is read, at each further percent. */
    private static final class ProgressInputStream extends FilterInputStream {
        private final long total;
        private long read;
        private int lastPercent = -1;

        ProgressInputStream(InputStream in, long total) {
            super(in);
            this.total = total;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            // -1 marks the end of the stream and is not counted.
            if (b >= 0) {
                advance(1);
            }
            return b;
        }

        @Override
        public int read(byte[] buffer, int off, int len) throws IOException {
            int n = super.read(buffer, off, len);
            if (n > 0) {
                advance(n);
            }
            return n;
        }

        private void advance(int n) {
            read += n;
            // Unknown or zero length: bytes are counted but no progress is posted.
            if (total <= 0) {
                return;
            }
            // Integer percent, e.g. 512 of 2048 bytes gives 25; an event goes out only when it
            // changes, carrying the fraction (0.25).
            int percent = (int) (read * 100 / total);
            if (percent != lastPercent) {
                lastPercent = percent;
                EventBus.getDefault().post(new SoFileDownloadProgressEventBo(read / (float) total));
            }
        }
    }
}
