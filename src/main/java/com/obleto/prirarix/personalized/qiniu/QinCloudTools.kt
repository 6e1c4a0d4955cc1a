/*
 * Uploads a local file, a byte array or a content Uri to Qiniu storage with the token from a
 * CloudTokenInfo, and reports the resulting https URL or an error to an optional listener. The
 * three public entry points map to source types 0, 1 and 2 of upload, which validates the source,
 * builds a fresh UploadManager and starts the put. Completion is handled in onUploadComplete,
 * which builds the URL from the token's domain, reports failures and deletes any temporary copy
 * made from a Uri.
 */
package com.obleto.prirarix.personalized.qiniu

import android.net.Uri
import com.prirarix.yunjicore.utils.FileUtils
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.obleto.prirarix.base.BaseApplication
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.CloudTokenInfo
import java.io.File
import org.json.JSONObject

/**
 * 七牛云上传插件工具类
 */
object QinCloudTools : BaseCloudUpload {

    /**
     * 构造七牛云存储上传实例
     * @return UploadManager 上传实例
     */
    fun createUploadManager(): UploadManager {
        // A new manager is built for every upload. Above the 512 KiB threshold, data is sent in
        // 256 KiB pieces, so a 1 MiB file goes up as 4 pieces; smaller data goes in a single
        // request.
        return UploadManager(
                Configuration.Builder()
                        .chunkSize(256 * 1024)        // 分片上传时，每片的大小
                        .putThreshhold(512 * 1024)   // 启用分片上传阀值
                        .connectTimeout(5)           // 链接超时
                        .responseTimeout(10)         // 服务器响应超时
                        .retryMax(2) // 重试次数
                        .useHttps(true) // 启用https
                        .build()
        )
    }

    /***
     * 上传文件到云存储
     * @srcFilePath 本地文件路径
     * @fileNameKey 文件名称key值
     * @resCall 回调
     */
    fun uploadFile(tokenInfo: CloudTokenInfo, fileNameKey: String?, srcFilePath: String?,
                   resCall: CloudUploadListener?) {
        // Source type 0; the existence check on the path happens inside upload.
        upload(resCall, tokenInfo, fileNameKey, 0, srcFilePath)
    }

    /***
     * 上传文件到云存储-bytes字节流
     * @srcFileArr 文件资源
     * @fileNameKey 文件名称key值
     * @resCall 回调
     */
    fun uploadBytes(tokenInfo: CloudTokenInfo, fileNameKey: String, srcFileArr: ByteArray?,
                    resCall: CloudUploadListener?) {
        upload(resCall, tokenInfo, fileNameKey, 1, null, srcFileArr)
    }

    /***
     * 上传文件到云存储-uri链接
     * @srcFileUri 文件去连接
     * @fileNameKey 文件名称key值
     * @resCall 回调
     */
    fun uploadUri(tokenInfo: CloudTokenInfo, fileNameKey: String, srcFileUri: Uri,
                  resCall: CloudUploadListener?) {
        upload(resCall, tokenInfo, fileNameKey, 2, null, null, srcFileUri)
    }

    /***
     * 上传文件到云存储
     * 【0-文件路径上传；1-字节流上传；2-链接uri上传】
     * @resCall回调
     * @srcFilePath文件路径【file】
     * @fileNameKey生成的文件名字
     * @srcTye 文件类型
     * @srcFileByte文件字节流【bytes】
     * @srcFileUri链接资源【uri】
     */
    fun upload(resCall: CloudUploadListener?, tokenInfo: CloudTokenInfo, fileNameKey: String?,
               srcTye: Int, srcFilePath: String?, srcFileByte: ByteArray? = null,
               srcFileUri: Uri? = null) {
        val uptoken = tokenInfo.uptoken
        // 由uri复制出的临时文件，上传完毕后删除
        var tempFile: File? = null

        // The manager is created before the source is checked; any srcTye other than 0, 1 or 2
        // falls to the final branch and returns without calling resCall.
        val uploadManager = createUploadManager()
        // The handler is built before tempFile is set, but a Kotlin lambda captures the var
        // itself, so the completion sees the file assigned in the Uri branch.
        val handler = UpCompletionHandler { key, info, response ->
            onUploadComplete(tokenInfo, resCall, tempFile, srcTye, fileNameKey, srcFileUri, srcFilePath, key, info, response)
        }

        // 选择文件来源
        when (srcTye) {
            // 文件路径上传
            0 -> {
                // A null path, or a path whose file does not exist, fails at once with onFailed
                // and no request is sent.
                val file = if (null != srcFilePath) File(srcFilePath) else null
                if (file != null && file.exists()) {
                    uploadManager.put(file, fileNameKey, uptoken, handler, null)
                } else {
                    resCall?.onFailed("选择资源不能为空")
                    return
                }
            }

            // 字节流上传
            1 -> {
                // An empty array is treated the same as a missing one.
                if (srcFileByte != null && srcFileByte.isNotEmpty()) {
                    uploadManager.put(srcFileByte, fileNameKey, uptoken, handler, null)
                } else {
                    resCall?.onFailed("选择资源不能为空")
                    return
                }
            }

            // 链接uri上传
            2 -> {
                try {
                    // A null Uri throws at the !! and, like a failed copy, is caught here, leaving
                    // tempFile null so the check below reports the failure.
                    tempFile = FileUtils.copyUriToDirectory(srcFileUri!!, FileUtils.getFilesDirectory())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val uriFile = tempFile
                if (null == uriFile || !uriFile.exists()) {
                    resCall?.onFailed("选择资源不能为空")
                    return
                } else {
                    uploadManager.put(uriFile, fileNameKey, uptoken, handler, null)
                }
            }

            else -> return
        }
    }

    /***
     * 上传文件到云存储完毕后回调
     * @ResponseInfo key：七牛云返回的文件key值，响应信息
     * @JSONObject response：七牛云返回的文件结果信息
     */
    private fun onUploadComplete(tokenInfo: CloudTokenInfo, listener: CloudUploadListener?, tempFile: File?,
                                 srcType: Int, fileNameKey: String?, srcFileUri: Uri?,
                                 srcFilePath: String?, key: String?, info: ResponseInfo,
                                 response: JSONObject) {
        YjLog.trace("CloudToolsQT", ">>QN>>上传结果:, $response")
        if (info.statusCode == 200) {
            //如果成功
            val resultKey = if (key.isNullOrEmpty()) response.getString("key") else key
            val cUrl = "https://${tokenInfo.domain}/${resultKey}"
            listener?.onSuccess(cUrl)
        } else {
            // Failures are passed on and reported only when a listener exists, so uploads started
            // without one, such as the secondary copy in CloudTools' dual routes, fail silently.
            listener?.let {
                it.onFailed("Unexpected code $response")
                BaseApplication.getTopActivity()?.let {
                    var errorAddr = fileNameKey ?: ""
                    // The reported address is the name key for byte uploads, the Uri text for Uri
                    // uploads and the local path otherwise.
                    when (srcType) {
                        1 -> {
                        }

                        2 -> {
                            errorAddr = "$srcFileUri"
                        }

                        else -> {
                            errorAddr = srcFilePath ?: ""
                        }
                    }
                    CloudTools.reportUploadError("${BaseApplication.getTopActivity().javaClass.simpleName}", errorAddr,
                            "Unexpected code $response", "七牛云")
                }
            }
        }

        // 删除已上传资源
        if (tempFile != null) {
            // This runs after both success and failure, so the copy made from a Uri is removed
            // either way; early validation failures return before any request and never reach this
            // point.
            tempFile.delete()
        }
    }
}
