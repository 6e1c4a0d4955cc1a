/*
 * Receives an upload's result: the file's https URL on success, otherwise an error message.
 */
package com.obleto.prirarix.personalized.qiniu

/**
 * 七牛云上传资源通知回调
 */
interface CloudUploadListener {
    fun onSuccess(cUrl: String)
    fun onFailed(error: String)
}
