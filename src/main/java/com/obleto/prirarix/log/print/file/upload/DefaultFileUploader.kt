/*
 * Fetches temporary cloud-storage credentials from a configured URL, then uploads a zipped log
 * file to Tencent COS with them. startUpload reads the URL and identity from uploadInfo, reads the
 * response body, and parses it with Gson into QiNiuTokenBo. It then passes the nested Data to
 * upLoadFileToService, which builds session credentials, a COS client and a TransferManager
 * upload. Every success or failure path reports back through resultCallback.
 */
package com.obleto.prirarix.log.print.file.upload

import android.content.Context

import androidx.annotation.Keep

import com.google.gson.Gson
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.obleto.prirarix.log.tools.DateTool

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HttpsURLConnection

/**
 * 默认文件上传类 - 实现zip压缩文件默认上传处理.
 *
 * @param uploadInfo 上传信息[com.obleto.prirarix.log.print.file.upload.Uploader.UploadInfo]对象实例，可选项.
 */
class DefaultFileUploader @JvmOverloads constructor(uploadInfo: Uploader.UploadInfo? = null)
    : AbstractFileUploader(uploadInfo) {
    /**
     * Lazily built date formatter; generateKey uses its yyyyMMdd output as a per-day folder in the
     * object key.
     */
    private val dateTool: DateTool by lazy {
        DateTool("yyyyMMdd")
    }

    /**
     * Returns 1 regardless of the file, so every candidate file gets the same answer.
     */
    override fun shouldAddZipFile(targetFile: File): Int {
        return 1
    }

    /**
     * 检测上传的相关参数信息.
     *
     */
    private fun checkUploadInfo() {
        // Re-read on each upload so later changes to uploadInfo take effect; a null uploadInfo
        // leaves both fields null.
        uploadUrl = uploadInfo?.uploadUrl
        uniqueIdentity = uploadInfo?.uniqueIdentity
    }

    /**
     * QiNiu - uploadFile文件上传操作.
     *
     * @param logZipFile 目标文件[File].
     * @param resultCallback 文件上传结果回调[Uploader.ResultCallback]接口.
     */
    override fun startUpload(logZipFile: File, resultCallback: Uploader.ResultCallback) {
        checkUploadInfo() //检测上传地址url，必填的.
        val uploadUrl = this.uploadUrl
        // Without a URL the upload fails at once and no connection is attempted.
        if (uploadUrl == null) {
            resultCallback.onUploadFail()
            return
        }
        // A malformed URL throws here and is reported as a failure rather than propagating.
        var connection = try {
            URL(uploadUrl).openConnection()
        } catch (e: Exception) {
            e.printStackTrace()
            resultCallback.onUploadFail()
            return
        }
        if (connection == null) {
            resultCallback.onUploadFail()
            return
        }
        // getting qiniuToken from service
        try {
            connection.setRequestProperty("accept", "*/*")
            connection.setRequestProperty("connection", "Keep-Alive")
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)")
            connection.connect()
            // HttpsURLConnection extends HttpURLConnection, so both branches read the same status;
            // a non-HTTP connection fails the cast and lands in the catch below.
            var responseCode = if (connection is HttpsURLConnection) {
                (connection as HttpsURLConnection).responseCode //HTTPS请求
            } else {
                (connection as HttpURLConnection).responseCode //HTTP请求
            }
            // Any status other than 200 is a failure; the finally block still disconnects after
            // this return.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                resultCallback.onUploadFail()
                return
            }
            BufferedReader(InputStreamReader(connection.inputStream)).use {
                var currentLine: String?
                val stringBuilder = StringBuilder()
                // readLine strips line terminators, so a multi-line JSON body is joined into one
                // line before parsing.
                while (it.readLine().also { line -> currentLine = line } != null) {
                    stringBuilder.append(currentLine)
                }
                val jsonString = stringBuilder.toString()
                // Gson yields null for an empty body, and the safe calls below turn that into a
                // failure.
                val qiNiuTokenInfo = Gson().fromJson(jsonString, QiNiuTokenBo::class.java)
                val tokenInfo = qiNiuTokenInfo?.data
                // run returns the Unit from upLoadFileToService, which is never null, so the
                // invoked lambda after ?: runs only when tokenInfo is null.
                tokenInfo?.run {
                    upLoadFileToService(tokenInfo, generateKey(logZipFile.name), logZipFile.absolutePath, resultCallback)
                } ?: {
                    resultCallback.onUploadFail()
                }()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            resultCallback.onUploadFail()
        } finally {
            //释放资源.
            try {
                // Runs on every exit path, including the early returns inside the try.
                when (connection) {
                    is HttpsURLConnection -> connection.disconnect()//HTTPS请求
                    is HttpURLConnection -> connection.disconnect()//HTTP请求
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 自定义上传的文件名
     *
     * @param fileName 上传的文件名/包含后缀名或路径。
     */
    private fun generateKey(fileName: String): String {
        // With uniqueIdentity "dev1", file "a.zip" and today's yyyyMMdd value D, this gives
        // logcat/android3/dev1/D/a.zip; a null identity is rendered as the text "null".
        return "logcat/android3/${uniqueIdentity}/${dateTool.getCurrentDate()}/$fileName"
    }

    /**
     * Only null and the exact empty string count; a whitespace-only string returns false.
     */
    fun isNullOrEmpty(key: String?): Boolean = null == key || "" == key

    /**
     * 上传文件到腾讯云存储服务
     * @param data 从服务器获取到的数据
     * @param srcFilePath 需要上传到云存储的文件，绝对路径
     */
    private fun upLoadFileToService(data: QiNiuTokenBo.Data, fileNameKey: String?, srcFilePath: String?, resultCallback: Uploader.ResultCallback) {
        try {
            val context: Context? = uploadInfo?.context
            // Missing start or expiry times from the response fall back to 0L.
            val credentialProvider = SessionQCloudCredentials(
                    data.tmpSecretId,
                    data.tmpSecretKey,
                    data.tencentToken,
                    data.startTime ?: 0L,
                    data.expiredTime ?: 0L)

            val cosXmlServiceConfig = CosXmlServiceConfig.Builder()
                    .setRegion(data.tencentRegion)
                    .isHttps(true)   // 使用 https 请求
                    .builder()

            // Files of 2 MiB or more are sent as multipart uploads in 1 MiB slices, so a 5 MiB
            // file goes up in 5 parts, while a 1.5 MiB file goes in a single request.
            val cosXmlService = CosXmlSimpleService(context, cosXmlServiceConfig)
            //初始化 TransferConfig
            val transferConfig = TransferConfig.Builder()
                    .setDivisionForUpload(2 * 1024 * 1024) // 设置大于等于 2M 的文件进行分块上传
                    .setSliceSizeForUpload(1024 * 1024) //设置默认分块上传的块大小 1M
                    .setForceSimpleUpload(false) // 不强制简单上传
                    .build()
            //初始化 TransferManager
            val transferManager = TransferManager(cosXmlService, transferConfig)
            val bucket = data.tencentBucket
            val cosPath = fileNameKey
            // A null source path becomes an empty string instead of being passed as null.
            val srcPath = srcFilePath ?: ""

            val putObjectRequest = PutObjectRequest(bucket, cosPath, srcPath)
            // Credentials are set on this request, not on the service config built above.
            putObjectRequest.setCredential(credentialProvider)

            //开始上传
            val cosxmlUploadTask = transferManager.upload(putObjectRequest, null)
            //设置返回结果回调
            cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    val cOSXMLUploadTaskResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                    StringBuilder().append(">>QN>>腾讯云>>>>上传成功").append(cOSXMLUploadTaskResult.accessUrl)
                    // The service returning success alone is not enough; the result must also
                    // carry a non-empty access URL.
                    if (!isNullOrEmpty(cOSXMLUploadTaskResult.accessUrl)) {
                        resultCallback.onUploadSuccess()
                    } else {
                        resultCallback.onUploadFail()
                    }
                }

                // Client-side and service-side errors are both reported the same way, with no
                // details passed on.
                override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                    resultCallback.onUploadFail()
                }
            })
        } catch (e: Exception) {
            // Covers exceptions thrown while building the client and starting the task.
            e.printStackTrace()
            resultCallback.onUploadFail()
        }
    }

    /**
     * QiNiu - tokenInfo.
     *
     */
    @Keep
    data class QiNiuTokenBo(var code: Int = 0,
                            var message: String? = null,
                            var data: Data? = null) {
        @Keep
        class Data {
            var domain: String? = null
            var uptoken: String? = null
            /**
             * 0:七牛云
             * 1:七牛云 + 腾讯云
             * 2:腾讯云 - tencent
             */
            var upSwitch: String? = null

            var tencentCdnDomain: String? = null
            var tencentBucket: String? = null
            var tencentRegion: String? = null
            var tencentToken: String? = null
            var tmpSecretId: String? = null
            var tmpSecretKey: String? = null
            /**
             * Gson can still set these to null from a JSON null, which is why the credential setup
             * supplies its own 0L fallback.
             */
            var startTime: Long? = 0L
            var expiredTime: Long? = 0L

            /**
             * upSwitch is compared as text, so any value other than "0", "1" or "2", including
             * null, makes all three checks false.
             */
            fun isQiNiuChannel(): Boolean {
                return "0" == upSwitch
            }

            fun isQiNiuAndTencentChannel(): Boolean {
                return "1" == upSwitch
            }

            fun isTencentChannel(): Boolean {
                return "2" == upSwitch
            }

        }
    }

}
