package com.prirarix.obleto.network;

import android.content.Context;
import android.os.Environment;

import com.prirarix.download.AppUpdateManager;

import java.io.File;

/**
 * Downloads the new version's package from the settings screen, through the app's update
 * download, with its progress in a notification.
 */
public class DownloadApk {

    private static final String APK_NAME = "obleto.apk";

    private final Context context;
    private final String url;

    /**
     * @param type the kind of download; the settings screen only asks for the app update (0)
     */
    public DownloadApk(Context context, String url, int type) {
        this.context = context;
        this.url = url;
    }

    public void downloadApk() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        AppUpdateManager.getSharedInstance().download(context, url, dir.getPath(), APK_NAME, true);
    }
}
