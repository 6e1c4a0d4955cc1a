// Stand-in for Tencent's UGC upload helper (TXUGCPublish, shipped with the LiteAV demo, not by any registry; its cloud cannot be reached here): "publishes" a video by reading it on a worker thread, reporting progress, and completing with the local files' URIs.
package com.prirarix.obleto.service.videoupload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class TXUGCPublish {
    /** Codes publishVideo returns: accepted, a publish already running, a bad request, no such video file. */
    public static final int OK = 0, BUSY = 1001, BAD_PARAM = 1002, NO_FILE = 1003;

    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile boolean publishing;

    public TXUGCPublish(Context context) {
        // The real helper keeps the context for its cloud client; nothing here needs it.
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the publish; the listener hears progress and the result on the worker thread. */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        if (publishing) {
            return BUSY;
        }
        if (param == null || TextUtils.isEmpty(param.videoPath)) {
            return BAD_PARAM;
        }
        final File video = new File(param.videoPath);
        if (!video.isFile()) {
            return NO_FILE;
        }
        publishing = true;
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            long total = video.length();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(video)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    done += n;
                    if (listener != null) {
                        listener.onPublishProgress(done, total);
                    }
                }
                result.videoId = UUID.randomUUID().toString();
                result.videoURL = Uri.fromFile(video).toString();
                result.coverURL = TextUtils.isEmpty(param.coverPath) ? "" : Uri.fromFile(new File(param.coverPath)).toString();
                result.descMsg = "";
            } catch (IOException e) {
                result.retCode = NO_FILE;
                result.descMsg = e.getMessage();
            }
            publishing = false;
            if (listener != null) {
                listener.onPublishComplete(result);
            }
        }, "TXUGCPublish").start();
        return OK;
    }
}
