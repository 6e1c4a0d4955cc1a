/*
 * Saves remote videos into the device gallery through the shared DownloadManager, and can show a
 * YJDialog while a download runs. downloadVideoIfMissing starts a download only when CommonTools
 * reports the URL absent from the video directory. Its inner listener copies the finished file to
 * the gallery under "YJ_video" and then deletes the cached copy. loadVideoUri first looks the
 * video up in the gallery by a name built from the URL. If it is not there, it either downloads
 * the video with a lifecycle observer attached or moves an already cached file into the gallery,
 * and it can then share the URI and pass it to the consumer.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;

/**
 * 视频分享（视频缓存）
 */
public class VideoDownloadUtils {

    public VideoDownloadUtils() { }

    /**
     *  @title 下载视频到本地
     *  @describeContent  当本地不存在此文件才会下载
     */
    public void downloadVideoIfMissing(@NonNull Context context, @NonNull String videoUrl) {
        // A result of 0 is the only case that starts a download; any other value returns with no
        // dialog, toast or callback.
        if (CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir()) == 0) {
            YJDialog yjDialog = new YJDialog(context);
            // The listener registers itself as the dialog's click listener in its constructor, so
            // the confirm button is wired before the dialog is shown.
            VideoDownLoadListener listener = new VideoDownLoadListener(yjDialog, context, videoUrl);
            yjDialog.showWithStyle(YJDialog.Style.Style7);
            DownloadManager.getInstance().addAndStart(videoUrl, Cxt.getVideoDir(), listener);
        }
    }

    /**
     * Routes one download's events to its dialog: success, pause, cancel and failure each dismiss
     * it, and the confirm click pauses the download keyed by videoUrl.
     */
    public class VideoDownLoadListener implements DownloadListener, YJDialog.OnDialagClickListener {
        public YJDialog dialog;
        public Context context;
        public String videoUrl;

        public VideoDownLoadListener(YJDialog dialog, Context context, String videoUrl) {
            this.dialog = dialog;
            this.context = context;
            this.videoUrl = videoUrl;
            this.dialog.setClickListener(this);
        }

        @Override
        public void onSuccess(File file) {
            // If saving throws, onFailure dismisses the dialog and shows the failure toast; the
            // finally block deletes the downloaded file in both outcomes, so on success only the
            // gallery copy remains.
            try {
                //将下载好的文件保存到视频库中
                Uri uri = FileUtils.saveVideoToGallery(file, "YJ_video");
                dialog.dismiss();
                CommonTools.showToastMessage(context, "视频下载成功");
                YjLog.appInfoLog("VideoDownloadUtils", "文件uri=" + uri);
                CommonTools.scanMediaFile(context, uri);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure();
            } finally {
                file.delete();
            }
        }

        @Override
        public void onPause() {
            dialog.dismiss();
        }

        @Override
        public void onCancel() {
            dialog.dismiss();
        }

        @Override
        public void onFailure() {
            dialog.dismiss();
            CommonTools.showToastMessage(context, "下载失败");
        }

        @Override
        public void onProgress(long currentSize, float totalSize, float progress) {
            dialog.setDownloadProgress(totalSize);
        }

        // 对话框取消点击事件
        @Override
        public void onCancelClick() {
        }

        //对话框确认点击事件
        @Override
        public void onConfirmClick() {
            // Pauses rather than removes the download, keyed by the same URL that was passed to
            // addAndStart.
            DownloadManager.getInstance().pause(videoUrl);
        }
    }

    /**
     * 视频加载，若存在直接返回视频地址，若不存在下载并返回视频地址
     * @param activity         加载时的activity，用于某些条件判断条件活动的页面是否处于展示
     * @param lifecycleOwner   加载时的生命周期对象，用于判断生命周期，生命周期结束后进行一些处理，当前用于activity销毁时取消下载
     * @param videoUrl         视频加载地址
     * @param consumer         视频下载成功后返回文件地址
     * @param showDialog       是否的下载过程中是否显示下载提示Dialog
     * @param share 下载结束后是否弹起分享面板
     */
    public void loadVideoUri(Activity activity, @NonNull LifecycleOwner lifecycleOwner, String videoUrl, Consumer<Uri> consumer,
                             Boolean showDialog, boolean share, boolean showAfterDownload) {
        //判断生命周期是否已经销毁了
        if (!ActivityUtils.isActivityAlive(activity)) {
            // A dead activity returns before any lookup, so the consumer is not called in that
            // case.
            return;
        }
        String videoName = FileUtils.buildFileName(videoUrl);
        Uri uri = FileUtils.findVideoUri(videoName, "YJ_video");
        // The gallery is checked first; Uri.EMPTY means not found, and any other value is used
        // without touching the download directory.
        if (uri != Uri.EMPTY) {
            //表示已经存在，已经下载好了
            if (share) {
                IntentUtils.shareVideoToWechat(activity, uri, "video/*", "", "");
            }
            if (consumer != null) {
                // Consumer exceptions are printed and swallowed, so they never propagate out of
                // loadVideoUri.
                try {
                    consumer.accept(uri);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return;
        }
        //表示视频最开始进来没有下载过
        if (CommonTools.checkDownloaded(videoUrl, Cxt.getVideoDir()) == 0) {
            // A one-element array lets the anonymous observer clear the reference; it stays null
            // when showDialog is false, and the listener then receives null.
            final YJDialog[] yjDialogs = {null};
            if (showDialog) {
                yjDialogs[0] = new YJDialog(activity);
                yjDialogs[0].showWithStyle(YJDialog.Style.Style7);
            }
            VideoDownloadListener listener = new VideoDownloadListener(activity, yjDialogs[0], videoUrl, share, showAfterDownload, consumer);
            // The file is stored under videoName, the same URL-derived name that the gallery
            // lookup and the cached-file branch use.
            DownloadManager.getInstance().addAndStartWithName(videoUrl, Cxt.getVideoDir(), videoName, listener);
            // Added after the download starts, the observer acts only on ON_DESTROY.
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        //判断生命周期结束，在页面销毁时，去取消下载
                        listener.release();
                        yjDialogs[0] = null;
                    }
                }
            });

        } else {
            //表示已经下载过，直接区调用就行
            String videoFileName = FileUtils.buildFileName(videoUrl);
            File srcFile = new File(Cxt.getVideoDir(), videoFileName);

            Uri videoUri = FileUtils.findVideoUri(videoFileName, "YJ_video");
            // Saving moves the cached file into the gallery, and the finally block deletes it even
            // when saving fails, in which case videoUri stays Uri.EMPTY.
            if (videoUri == Uri.EMPTY) {
                // 若不存在，存储到视频目录
                try {
                    videoUri = FileUtils.saveVideoToGallery(srcFile, "YJ_video");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //删除Cxt.getVideoDir()里面的文件
                     srcFile.delete();
                }
            }
            if (share) {
                IntentUtils.shareVideoToWechat(activity, videoUri, "video/*", "", "");
            }
            if (consumer != null) {
                try {
                    consumer.accept(videoUri);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

        }
    }
}
