/*
 * Zips the log files in the debug config's cache folder and passes the zip to the configured
 * uploader, with an AtomicBoolean keeping just one upload running at a time. startUpload checks
 * the uploader and folder on the caller's thread, claims the flag, flushes the log and starts
 * upload on a thread named YjLogUpload. upload picks the files, resolves the identity, zips them
 * and calls Uploader.startUpload. Each exit on the worker thread releases the flag: the early
 * returns, a caught exception, and the result callback, which also deletes the zip. showResult
 * posts a toast to the main looper unless the upload is silent.
 */
package com.obleto.prirarix.log.print.file.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.config.online.OnlineConfig
import com.obleto.prirarix.log.extends_.trace
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Zips the cached log files and hands the zip to the configured uploader, one upload at a time,
 * off the calling thread.
 */
class UploadHandler {

    /**
     * Set from the moment startUpload claims it until the upload ends; while it is set,
     * compareAndSet makes any further call return at once.
     */
    private val uploading = AtomicBoolean(false)
    /**
     * Created on first use; posting through it lets showResult run from the worker thread or from
     * the uploader's callback.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun startUpload(context: Context, config: ConfigWrapper, uploadUrl: String?, uniqueIdentity: String?,
                    uploadCondition: Uploader.Condition?, isSilentlyUpload: Boolean,
                    isCheckUseInfo: Boolean) {
        val uploader = config.debugConfig.fileUploader
        val cacheDir = config.debugConfig.cacheDir
        // With no uploader or no cache folder, failure is shown (unless silent) and the busy flag
        // is never claimed, so there is nothing to release.
        if (uploader == null || cacheDir.isNullOrEmpty()) {
            showResult(context, isSilentlyUpload, false)
            return
        }
        // Only the caller that flips the flag from false to true goes on; a call made during
        // another upload returns with no toast.
        if (!uploading.compareAndSet(false, true)) {
            return
        }
        // What is still buffered reaches the files before they are zipped.
        YjLog.flushLogInfo()
        // The worker and the toast keep the application context, not the activity that was passed;
        // when it is null the given context is used.
        val appContext = context.applicationContext ?: context
        Thread({
            try {
                upload(appContext, config, uploader, File(cacheDir), uploadUrl, uniqueIdentity,
                        uploadCondition, isSilentlyUpload, isCheckUseInfo)
            } catch (e: Exception) {
                // Any exception from the sleep, listing, zipping or uploader call ends here: the
                // flag is released and failure is reported.
                e.printStackTrace()
                uploading.set(false)
                showResult(appContext, isSilentlyUpload, false)
            }
        }, "YjLogUpload").start()
    }

    private fun upload(context: Context, config: ConfigWrapper, uploader: Uploader, cacheDir: File,
                       uploadUrl: String?, uniqueIdentity: String?, uploadCondition: Uploader.Condition?,
                       isSilentlyUpload: Boolean, isCheckUseInfo: Boolean) {
        // Let the flush reach the file printer first.
        Thread.sleep(FLUSH_WAIT_MILLIS)
        // With no online config or an empty list this is an empty suffix list, and then the suffix
        // test below lets every file through.
        val suffixes = config.onlineConfig.get()?.logAutoUploadList
                ?.split(OnlineConfig.SEPARATOR)?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        // A file is zipped only if it is a plain file, the uploader returns exactly 1 for it, and,
        // when suffixes are set, its name ends with one of them; a null listing counts as no
        // files.
        val files = cacheDir.listFiles()?.filter { file ->
            file.isFile && uploader.shouldAddZipFile(file) == 1
                    && (suffixes.isEmpty() || suffixes.any { file.name.endsWith(it) })
        }.orEmpty()
        // No files, or a Condition that refuses the names, ends the run quietly: the flag is
        // released and no toast is shown.
        if (files.isEmpty() || (uploadCondition != null && !uploadCondition.shouldUpload(files.map { it.name }))) {
            uploading.set(false)
            return
        }
        // Non-null arguments are stored on the uploader, so they also apply to later uploads.
        if (uploadUrl != null) uploader.uploadUrl = uploadUrl
        if (uniqueIdentity != null) uploader.uniqueIdentity = uniqueIdentity
        // The identity is taken from the argument, then from UploadInfo, then from the uploader's
        // own field; with isCheckUseInfo set, a null or empty result fails the upload.
        val identity = uniqueIdentity ?: uploader.uploadInfo?.uniqueIdentity ?: uploader.uniqueIdentity
        if (isCheckUseInfo && identity.isNullOrEmpty()) {
            uploading.set(false)
            showResult(context, isSilentlyUpload, false)
            return
        }
        // The zip goes in the app's cache folder; for example, identity 42 at time 1000 gives
        // log_42_1000.zip, and a null identity gives log_unknown_1000.zip.
        val zipFile = File(context.cacheDir, "log_${identity ?: "unknown"}_${System.currentTimeMillis()}.zip")
        zip(files, zipFile)
        trace("upload ${zipFile.name} with ${files.size} files")
        uploader.startUpload(zipFile, object : Uploader.ResultCallback {
            override fun onUploadSuccess() = finish(true)

            override fun onUploadFail() = finish(false)

            // Both outcomes delete the zip and release the flag before the toast, so a new upload
            // can start straight away.
            private fun finish(success: Boolean) {
                zipFile.delete()
                uploading.set(false)
                showResult(context, isSilentlyUpload, success)
            }
        })
    }

    private fun zip(files: List<File>, zipFile: File) {
        // Each file becomes one entry named by its bare file name and copied in full; use closes
        // the zip stream even when a copy throws.
        ZipOutputStream(FileOutputStream(zipFile)).use { out ->
            files.forEach { file ->
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }

    /**
     * A silent upload tells the user nothing.
     */
    private fun showResult(context: Context, isSilentlyUpload: Boolean, success: Boolean) {
        if (isSilentlyUpload) return
        // Toast needs a looper thread, so the toast is posted to the main one, whichever thread
        // reports the result.
        mainHandler.post {
            Toast.makeText(context, if (success) "日志上传成功" else "日志上传失败", Toast.LENGTH_SHORT).show()
        }
    }

    private companion object {
        /**
         * Half a second, the pause that upload makes before it lists the files.
         */
        const val FLUSH_WAIT_MILLIS = 500L
    }
}
