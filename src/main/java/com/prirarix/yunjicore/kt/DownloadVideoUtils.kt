/*
 * Starts video downloads through the DownloadManager singleton: it checks the URL, picks a file
 * name, looks for a saved copy with FileUtils.findVideoUri under "YJ_video", and reports each
 * outcome with a global toast. downloadVideo also requires a network connection, while
 * downloadVideoWithListener prefixes names with "v." and accepts a caller listener and an
 * already-downloaded callback. VideoDownloadListener, the default listener, hands a finished file
 * to FileUtils.saveVideoToGallery and then deletes the downloaded file.
 */
package com.prirarix.yunjicore.kt

import android.net.Uri
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.R
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.FileUtils
import com.obleto.prirarix.ud.download.DownloadListener
import com.obleto.prirarix.ud.download.DownloadManager
import java.io.File

object DownloadVideoUtils {
    @JvmStatic
    public fun downloadVideo(videoUrl: String?, videoName: String? = null) {
        if (!CommonTools.isNetworkConnected(Cxt.get())) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_download_fail)
            return
        }
        if (videoUrl.isEmpty2()) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_download_fail)
            return
        }
        val targetFileDir = Cxt.getVideoDir()
        // An accepted videoName is used as given; otherwise the name comes from the URL, e.g.
        // "a/b/clip.mp4?t=1" gives "clip.mp4".
        val targetFileName = videoName.takeUnless { it.isEmpty2() } ?: videoUrl.fileNameFromUrl()
        val verifyUri = FileUtils.findVideoUri(targetFileName, "YJ_video")
        // Only Uri.EMPTY counts as "no saved copy"; any other Uri shows the exists toast and
        // nothing is downloaded.
        if (verifyUri == Uri.EMPTY) {
            // Asking the manager by URL first keeps a URL already in progress from being added
            // again; the user gets the wait toast instead.
            if (!DownloadManager.getInstance().isDownloading(videoUrl)) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_downloading)
                DownloadManager.getInstance().addAndStartWithName(
                    videoUrl,
                    targetFileDir,
                    targetFileName,
                    VideoDownloadListener(videoUrl)
                )
            } else {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_downloading_wait)
            }
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.the_video_exist)
        }
    }

    @JvmStatic
    public fun downloadVideoWithListener(
        videoUrl: String?,
        videoName: String?,
        listener: DownloadListener?,
        alreadyDownloaded: AlreadyDownloadedBeforeCallBack?
    ) {
        if (videoUrl.isEmpty2()) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_download_fail)
            return
        }
        val targetFileDir = Cxt.getVideoDir()
        val targetFileName = when {
            // The "v." prefix means the same video is looked up and saved under a different name
            // than downloadVideo uses, e.g. videoName "a.mp4" becomes "v.a.mp4".
            videoName.isEmpty2() -> "v." + videoUrl.fileNameFromUrl()
            else -> "v.$videoName"
        }
        val verifyUri = FileUtils.findVideoUri(targetFileName, "YJ_video")
        if (verifyUri == Uri.EMPTY) {
            if (!DownloadManager.getInstance().isDownloading(videoUrl)) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_downloading)
                DownloadManager.getInstance().addAndStartWithName(
                    videoUrl,
                    targetFileDir,
                    targetFileName,
                    listener ?: VideoDownloadListener(videoUrl)
                )
            } else {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_downloading_wait)
            }
        } else {
            // When a saved copy exists, no toast is shown here; only the optional callback runs.
            alreadyDownloaded?.onAlreadyDownloaded()
        }
    }

    /**
     * A null receiver returns "" at once, while a non-null empty string falls through and becomes
     * ".mp4".
     */
    fun String?.fileNameFromUrl(): String {
        if (this == null) return ""
        var fileName = if (this.contains("?")) {
            // lastIndexOf searches backward from the '?', so slashes inside the query are ignored,
            // e.g. "v/clip?x=a/b" gives "clip". With no '/', -1 + 1 starts the name at index 0.
            this.substring(this.lastIndexOf("/", this.indexOf("?")) + 1, this.indexOf("?"))
        } else {
            this.substring(this.lastIndexOf("/") + 1, this.length)
        }
        // A dot anywhere counts as an extension, so only dotless names gain ".mp4", e.g. "clip"
        // becomes "clip.mp4".
        if (!fileName.contains(".")) {
            fileName = "$fileName.mp4"
        }
        return fileName
    }

    class VideoDownloadListener(var downloadUrl: String?) : DownloadListener {
        /**
         * Progress, cancel and pause are ignored; only success and failure give the user feedback.
         */
        override fun onProgress(totalSize: Long, progress: Float, networkSpeed: Float) {
        }

        override fun onSuccess(newPath: File) {
            // The task is removed by URL before the save is attempted, whatever the save's
            // outcome.
            DownloadManager.getInstance().remove(downloadUrl)

            try {
                FileUtils.saveVideoToGallery(newPath, "YJ_video")
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.download_success)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed save shows the download-failed toast even though the download itself
                // finished.
                onFailure()
            } finally {
                // The downloaded file is deleted after every save attempt, including a failed one.
                newPath.delete()
            }
        }

        override fun onFailure() {

            CommonTools.showGlobalToastFromResourceIdAlt(R.string.video_download_fail)
        }

        override fun onCancel() {
        }

        override fun onPause() {
        }

    }
}
