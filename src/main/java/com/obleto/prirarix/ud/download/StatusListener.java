/*
 * Internal hook for task state changes. The DEFAULT instance, given to every task the manager
 * creates, removes the task from DownloadManager once it finishes, is cancelled or fails, and
 * leaves paused tasks registered.
 */
package com.obleto.prirarix.ud.download;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

interface StatusListener {

    /**
     * Restricts the status argument to DownloadTask's codes for lint checks only, since retention
     * is SOURCE.
     */
    @IntDef({DownloadTask.DOWNLOADING, DownloadTask.FINISHED,
            DownloadTask.PAUSED, DownloadTask.CANCELLED, DownloadTask.FAILED})
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {
    }

    void onStatusChanged(@Status int status, DownloadInfo info);

    StatusListener DEFAULT = new StatusListener() {
        @Override
        public void onStatusChanged(int status, DownloadInfo info) {
            switch (status) {
                case DownloadTask.FINISHED:
                case DownloadTask.CANCELLED:
                case DownloadTask.FAILED:
                    DownloadManager.getInstance().remove(info.getUrl());
                    break;
            }
        }
    };
}
