/*
 * Handles download callbacks for one video. It saves the finished file to the gallery, optionally
 * shares it, and then passes the gallery Uri to a callback. Progress updates drive the loading
 * dialog, and onSuccess, onCancel, onFailure and onPause each dismiss it. Cancelling the dialog
 * pauses the download in DownloadManager by videoUrl. After release(), a later onSuccess skips the
 * save, share and callback.
 */
package com.prirarix.obleto.activity.main.videoshop.utils

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.FileUtils
import com.obleto.prirarix.personalized.listener.DownLoadCallBack.IntentUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.ud.download.DownloadListener
import com.obleto.prirarix.ud.download.DownloadManager

import io.reactivex.rxjava3.functions.Consumer

import java.io.File

class VideoDownloadListener(//当前activity
        private var activity: Activity, private var loadingDialog: YJDialog?, private val videoUrl: String,//保存到相册后是否需要分享
        private val needShare: Boolean, //分享渠道
        private val shareType: Int, //下载完成回调
        private var downloadCallback: Consumer<Uri>?) : DownloadListener {

    /**
     * Set only by release(). onSuccess checks it after showing the toast and dismissing the
     * dialog.
     */
    private var cancelled = false

    init {
        // The cancel listener captures this listener and pauses by videoUrl, so it acts on
        // whatever download DownloadManager holds for that url.
        loadingDialog?.setOnCancelListener { di -> onLoadingCancel(this, di) }
    }

    companion object {
        private fun onLoadingCancel(listener: VideoDownloadListener, di: DialogInterface) {
            DownloadManager.getInstance().pause(listener.videoUrl)
        }
    }

    override fun onSuccess(newPath: File) {
        CommonTools.showToastNow(Cxt.get(), "下载视频成功")
        loadingDialog?.dismiss()
        if (cancelled) {
            return
        }
        // Stays Uri.EMPTY if saveVideoToGallery throws, which skips both the share and the
        // callback below.
        var uri = Uri.EMPTY
        try {
            uri = FileUtils.saveVideoToGallery(newPath, "YJ_video")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The downloaded file is deleted whether or not the gallery copy succeeded.
            newPath.delete()
        }
        if (uri !== Uri.EMPTY && needShare) {
            // share type 1 hands the saved file to an intent, others share the video url
            if (shareType == 1) {
                IntentUtils.shareVideoToWechat(activity, uri, "video/*", "", "")
            } else {
                ShareOtherUtils.shareVideoFromUrl(activity, "", "", "", videoUrl, shareType)
            }
        }
        if (uri !== Uri.EMPTY) {
            downloadCallback?.accept(uri)
        }
    }

    override fun onProgress(totalSize: Long, progress: Float, networkSpeed: Float) {
        // The progress value goes straight to the dialog, and nothing happens once release() has
        // set the dialog to null.
        loadingDialog?.setDownloadProgress(progress)
    }

    /**
     * Drops the dialog and callback references so they are no longer reached from download
     * callbacks that arrive later.
     */
    fun release() {
        cancelled = true
        loadingDialog = null
        downloadCallback = null
    }

    override fun onCancel() {
        loadingDialog?.dismiss()
    }

    override fun onFailure() {
        loadingDialog?.dismiss()
        CommonTools.showToastNow(Cxt.get(), "下载视频失败")
    }

    override fun onPause() {
        loadingDialog?.dismiss()
    }

}
