package com.obleto.prirarix.log.print.file.upload

import android.content.Context
import java.io.File

/**
 * Sends a zip of the log files to the log service.
 */
interface Uploader {

    var uploadInfo: UploadInfo?

    var uploadUrl: String?

    var uniqueIdentity: String?

    /**
     * 1 puts the log file into the zip; any other value leaves it out.
     */
    fun shouldAddZipFile(targetFile: File): Int

    fun startUpload(logZipFile: File, resultCallback: ResultCallback)

    /**
     * What the app tells the uploader: where to get the upload token, who the user is, and the
     * identity whose last two digits pick the gray-scale group.
     */
    interface UploadInfo {
        val context: Context?
        val uploadUrl: String?
        val uniqueIdentity: String?
        val grayIdentity: String?
    }

    /**
     * Told the names of the files about to be zipped; false cancels the upload.
     */
    interface Condition {
        fun shouldUpload(list: List<String>): Boolean
    }

    interface ResultCallback {
        fun onUploadSuccess()
        fun onUploadFail()
    }
}
