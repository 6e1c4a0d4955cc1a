/*
 * Handles video download events. It keeps a loading dialog's progress current and dismisses the
 * dialog on success, cancel, pause and failure. On success it saves the file to the gallery,
 * optionally shares it to WeChat, and passes the resulting Uri to downloadCallback; failure and
 * cancel pass Uri.EMPTY instead. Cancelling the dialog pauses the download for videoUrl through
 * DownloadManager. release() marks the listener cancelled and drops the dialog and callback, so a
 * later success returns without saving.
 */
package com.obleto.prirarix.personalized.utils

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.FileUtils
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils
import com.obleto.prirarix.ud.download.DownloadListener
import com.obleto.prirarix.ud.download.DownloadManager
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

/**
 *
 * Desc: 下载视频回调
 */
class VideoDownloadListener constructor(activity: Activity, loadingDialog: YJDialog?,
                                        videoUrl: String, isShare: Boolean, isToast: Boolean,
                                        downloadCallback: Consumer<Uri?>?) : DownloadListener {
    private var activity: Activity
    private var loadingDialog: YJDialog?
    private var videoUrl: String
    private var showAfterDownload = false //是否下载后分享
    private var showToast : Boolean // 是否显示toast
    private var downloadCallback: Consumer<Uri?>?
    private var cancelled: Boolean = false //是否手动取消

    override fun onSuccess(newPath: File) {
        if (showToast) {
            // The toast and the dismiss run before the cancelled check, so the toast still appears
            // after release().
            CommonTools.showToastNow(Cxt.get(), "下载视频成功")
        }
        loadingDialog?.dismiss()
        if (cancelled) {//手动取消下载后不再回调
            return
        }
        // uri stays Uri.EMPTY if saving throws. The downloaded file is deleted in finally in every
        // case, so only the gallery copy remains.
        var uri: Uri = Uri.EMPTY
        try {
            uri = FileUtils.saveVideoToGallery(newPath, "YJ_video")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            newPath.delete()
        }
        // Sharing needs both a saved uri and isShare. The callback still receives Uri.EMPTY when
        // the save failed.
        if (uri !== Uri.EMPTY && showAfterDownload) {
            IntentUtils.shareVideoToWechat(activity, uri, "video/*", "", "")
        }
        downloadCallback?.accept(uri)
    }

    override fun onCancel() {
        loadingDialog?.dismiss()
        downloadCallback?.accept(Uri.EMPTY)
    }

    /**
     * A pause only closes the dialog; downloadCallback is not called.
     */
    override fun onPause() {
        loadingDialog?.dismiss()
    }

    override fun onFailure() {
        loadingDialog?.dismiss()
        if (showToast) {
            CommonTools.showToastNow(Cxt.get(), "下载视频失败")
        }
        downloadCallback?.accept(Uri.EMPTY)
    }

    override fun onProgress(totalSize: Long, progress: Float, networkSpeed: Float) {
        loadingDialog?.setDownloadProgress(progress)
    }

    fun release() {
        cancelled = true
        loadingDialog = null
        downloadCallback = null
    }

    /**
     * Cancelling the dialog pauses the download keyed by videoUrl rather than reporting a cancel
     * itself.
     */
    private fun onLoadingDialogCancel(di: DialogInterface) {
        DownloadManager.getInstance().pause(videoUrl)
    }

    init {
        this.activity = activity
        this.loadingDialog = loadingDialog
        this.videoUrl = videoUrl
        showAfterDownload = isShare
        showToast = isToast
        this.downloadCallback = downloadCallback
        loadingDialog?.setOnCancelListener { di: DialogInterface ->
            onLoadingDialogCancel(
                    di)
        }
    }
}
