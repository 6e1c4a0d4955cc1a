/*
 * Downloads a video URL into the app's video directory while showing a progress dialog.
 * downloadVideo does nothing when CommonTools.checkDownloaded returns nonzero. Otherwise it
 * creates a dialog and a listener that registers itself for that dialog's clicks, shows the dialog
 * and starts the download. The listener feeds progress to the dialog and dismisses it on cancel,
 * pause, success or failure. It shows a toast on success and on failure, and passes the saved
 * file's URI to a media scan; the dialog's confirm button pauses the download.
 */
package com.obleto.prirarix.item.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import java.io.File;

/**
 * 视频下载工具
 */
public class VideoDownloadUtils {

    /**
     * 下载视频
     */
    public void downloadVideo(@NonNull Context context, @NonNull String url){
        //验证当前视频是否下载 没有下载则下载
        int i = CommonTools.checkDownloaded(url, Cxt.getVideoDir());
        // Any nonzero result from CommonTools.checkDownloaded returns early, with no dialog and no download.
        if (i != 0){
            return;
        }
        // The dialog must exist before the listener, whose constructor registers itself as the
        // dialog's click listener.
        YJDialog dialog = new YJDialog(context);
        VideoDownLoadListener downLoadListener = new VideoDownLoadListener(dialog, context, url);
        dialog.showWithStyle(YJDialog.Style.Style7);
        //下载视频 保存到本地
        DownloadManager.getInstance().addAndStart(url, Cxt.getVideoDir(), downLoadListener);
    }

    /**
     * A non-static inner class, so each listener keeps a reference to its enclosing
     * VideoDownloadUtils as well as to the context.
     */
    class VideoDownLoadListener implements YJDialog.OnDialagClickListener, DownloadListener{
        private YJDialog dialog;
        private Context context;
        private String videoUrl;
        public VideoDownLoadListener(YJDialog dialog, Context context, String url) {
            this.dialog = dialog;
            this.context = context;
            this.videoUrl = url;
            this.dialog.setClickListener(this);
        }
        @Override
        public void onProgress(long total, float progress, float speed) {
            dialog.setDownloadProgress(progress);
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
        }

        @Override
        public void onSuccess(File file) {
            dialog.dismiss();
            CommonTools.showToastMessage(context, "视频下载成功");
            // Builds a file scheme URI from the absolute path, and that URI is what the media scan
            // receives.
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            KLog.i("文件uri=" + uri);
            CommonTools.scanMediaFile(context, uri);
        }

        @Override
        public void onPause() {
            dialog.dismiss();
        }

        @Override
        public void onFailure() {
            dialog.dismiss();
            CommonTools.showToastMessage(context, "下载失败");
        }

        /**
         * Confirm pauses only this URL's task; the dialog is closed from the listener callbacks,
         * not here.
         */
        @Override
        public void onConfirmClick() {
            //取消
            DownloadManager.getInstance().pause(new String[]{videoUrl});
        }

        /**
         * The cancel button does nothing.
         */
        @Override
        public void onCancelClick() {

        }
    }



}
