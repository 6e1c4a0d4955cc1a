/*
 * Callbacks DownloadTask delivers from its message handler: progress, success, pause, cancel,
 * failure.
 */
package com.obleto.prirarix.ud.download;

import java.io.File;

public interface DownloadListener {
    void onSuccess(File file);

    void onProgress(long total, float progress, float speed);

    void onCancel();

    void onFailure();

    void onPause();
}
