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
        int i = CommonTools.a(url, Cxt.getVideoDir());
        // Any nonzero result from CommonTools.a returns early, with no dialog and no download.
        if (i != 0){
            return;
        }
        YJDialog dialog = new YJDialog(context);
        // The listener registers itself on the dialog in its constructor, before the dialog is
        // shown.
        VideoDownLoadListener downLoadListener = new VideoDownLoadListener(dialog, context, url);
        dialog.a(YJDialog.Style.Style7);
        //下载视频 保存到本地
        DownloadManager.a().a(url, Cxt.getVideoDir(), downLoadListener);
    }

    class VideoDownLoadListener implements YJDialog.OnDialagClickListener, DownloadListener{
        private YJDialog dialog;
        private Context context;
        private String videoUrl;
        public VideoDownLoadListener(YJDialog dialog, Context context, String url) {
            this.dialog = dialog;
            this.context = context;
            this.videoUrl = url;
            // One object handles both the dialog buttons and the download callbacks, so a confirm
            // click can stop the transfer by its URL.
            this.dialog.a(this);
        }
        @Override
        public void a(long total, float progress, float speed) {
            dialog.a(progress);
        }

        @Override
        public void a() {
            dialog.dismiss();
        }

        @Override
        public void a(File file) {
            dialog.dismiss();
            CommonTools.showToastMessage(context, "视频下载成功");
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            KLog.i("文件uri=" + uri);
            CommonTools.a(context, uri);
        }

        @Override
        public void b() {
            dialog.dismiss();
        }

        @Override
        public void c() {
            dialog.dismiss();
            CommonTools.showToastMessage(context, "下载失败");
        }

        @Override
        public void onConfirmClick() {
            //取消
            DownloadManager.a().b(new String[]{videoUrl});
        }

        /**
         * The cancel button does nothing, so the download keeps running.
         */
        @Override
        public void onCancelClick() {

        }
    }



}
