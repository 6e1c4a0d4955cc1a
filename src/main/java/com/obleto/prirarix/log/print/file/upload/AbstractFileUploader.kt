/*
 * Base uploader that keeps the upload info given to the constructor, with URL and identity
 * starting as null.
 */
package com.obleto.prirarix.log.print.file.upload

abstract class AbstractFileUploader(uploadInfo: Uploader.UploadInfo?) : Uploader {

    override var uploadInfo: Uploader.UploadInfo? = uploadInfo

    override var uploadUrl: String? = null

    override var uniqueIdentity: String? = null
}
