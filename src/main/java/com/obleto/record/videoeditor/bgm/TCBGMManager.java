package com.obleto.record.videoeditor.bgm;

import android.content.Context;
import android.text.TextUtils;

import com.obleto.foundlib.bo.TCBGMInfo;
import com.obleto.record.common.widget.beautysetting.utils.VideoDeviceUtil;
import com.obleto.record.videoeditor.bgm.utils.TCBGMDownloadProgress;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads background music into the app's "bgm" folder, one file per music name, and tells
 * the page that asked (by its tag) how each download of a list row goes.
 */
public class TCBGMManager {

    public interface LoadBgmListener {
        void onDownloadProgress(int position, int progress);

        void onDownloadSuccess(int position, String localPath);

        void onDownloadFail(int position, String message);
    }

    private static TCBGMManager instance;

    private final Context context;
    private final Map<String, LoadBgmListener> listeners = new HashMap<>();

    private TCBGMManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TCBGMManager getInstance(Context context) {
        if (instance == null) {
            instance = new TCBGMManager(context);
        }
        return instance;
    }

    public synchronized void setLoadBgmListener(String tag, LoadBgmListener listener) {
        if (listener == null) {
            listeners.remove(tag);
        } else {
            listeners.put(tag, listener);
        }
    }

    /** Marks the rows whose music is already on the device as downloaded (status 3). */
    public void updateBgmList(List<TCBGMInfo> list) {
        if (list == null) {
            return;
        }
        for (TCBGMInfo info : list) {
            String path = getBgmPath(info.name);
            if (path != null) {
                info.status = 3;
                info.localPath = path;
            }
        }
    }

    /** The downloaded file of that music, or null while it is not on the device. */
    public String getBgmPath(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(VideoDeviceUtil.getExternalFilesDir(context, "bgm"), name);
        return file.exists() ? file.getPath() : null;
    }

    public void downloadBgm(final String tag, String name, final int position, String url) {
        if (TextUtils.isEmpty(name)) {
            notifyFail(tag, position, "");
            return;
        }
        new TCBGMDownloadProgress(name, position, url, context).download(new TCBGMDownloadProgress.Downloadlistener() {
            @Override
            public void onSuccess(String bgmPath) {
                LoadBgmListener listener = listener(tag);
                if (listener != null) {
                    listener.onDownloadSuccess(position, bgmPath);
                }
            }

            @Override
            public void onProgress(int progress) {
                LoadBgmListener listener = listener(tag);
                if (listener != null) {
                    listener.onDownloadProgress(position, progress);
                }
            }

            @Override
            public void onError(String info) {
                notifyFail(tag, position, info);
            }
        });
    }

    private void notifyFail(String tag, int position, String message) {
        LoadBgmListener listener = listener(tag);
        if (listener != null) {
            listener.onDownloadFail(position, message);
        }
    }

    private synchronized LoadBgmListener listener(String tag) {
        return listeners.get(tag);
    }

    /** Nothing plays through the manager: leaving the chooser drops the pages' download callbacks. */
    public void stopMusic() {
        release();
    }

    public synchronized void release() {
        listeners.clear();
    }
}
