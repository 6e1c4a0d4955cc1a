/*
 * Uploads a file to Tencent Cloud COS with temporary session credentials from a CloudTokenInfo,
 * taking the source as a path, byte array or Uri. Each public entry point passes an integer source
 * code to upLoadFileToService. That method builds a fresh credential, service and TransferManager
 * on every call, picks the PutObjectRequest form by the code and starts the upload. Results arrive
 * asynchronously: success gives the listener a CDN URL, while failure gives it the message and,
 * when a top activity exists, files an error report through CloudTools.
 */
package com.obleto.prirarix.personalized.qiniu

import android.net.Uri
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.isNotEmpty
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
import com.obleto.prirarix.base.BaseApplication
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.CloudTokenInfo

/**
 * 腾讯云上传工具类
 */
object TxCloudTools : BaseCloudUpload {
    /**
     * Source-type codes passed to upLoadFileToService; they choose both the PutObjectRequest
     * constructor and the reference reported on failure.
     */
    val srcTyeFilePath = 0      //路径上传
    val srcTyeFileBytes= 1      //字节流
    val srcTyeFileUri = 2       //Uri

    /**
     * 根据文件路径
     */
    fun uploadFileByPath(tokenInfo: CloudTokenInfo, fileNameKey: String?, srcFilePath : String?, resCall: CloudUploadListener?){
        upLoadFileToService(resCall , tokenInfo , fileNameKey , srcTyeFilePath , srcFilePath)
    }

    /**
     * 根据文件字节
     */
    fun uploadFileByBytes(tokenInfo: CloudTokenInfo, fileNameKey : String, srcFileArr :ByteArray?, resCall: CloudUploadListener?){
        upLoadFileToService(resCall , tokenInfo , fileNameKey , srcTyeFileBytes , null , srcFileArr)
    }

    /**
     * 根据uri
     */
    fun uploadFileByUri(tokenInfo: CloudTokenInfo, fileNameKey : String, srcFileUri :Uri, resCall: CloudUploadListener?){
        upLoadFileToService(resCall , tokenInfo , fileNameKey , srcTyeFileUri , null , null , srcFileUri)
    }


    /**
     * 三种上传真正的执行入口
     */
    fun upLoadFileToService(resCall: CloudUploadListener?, tokenInfo: CloudTokenInfo,
                                    fileNameKey: String?, srcTye: Int ,
                                    srcFilePath: String? = null, srcFileByte: ByteArray? = null, srcFileUri: Uri? = null) {
        try {
            val context = Cxt.getApplication()
            val tmpSecretId = tokenInfo.tmpSecretId
            val tmpSecretKey = tokenInfo.tmpSecretKey
            val tencentToken = tokenInfo.tencentToken
            // A null expiry or start time is passed to the credential as 0.
            val expiredTime: Long = tokenInfo.expiredTime?.toLong()?:0
            val startTime: Long = tokenInfo.startTime?.toLong()?:0
            val qCloudCredentialProvider = SessionQCloudCredentials(tmpSecretId, tmpSecretKey, tencentToken, startTime, expiredTime)
            val tencentRegion = tokenInfo.tencentRegion
            val cosXmlServiceConfig = CosXmlServiceConfig.Builder().setRegion(tencentRegion).isHttps(true).builder()
            // The transfer config set up next sends sources of 2,097,152 bytes or more in parts of
            // 1,048,576 bytes, so a 5 MiB file goes as five parts; smaller sources go in one
            // simple upload.
            val respService: CosXmlSimpleService = CosXmlSimpleService(context, cosXmlServiceConfig)
            //创建 TransferConfig 对象，对请求进行个性化配置
            val transferConfig = TransferConfig.Builder()
                    .setDivisionForUpload(2 * 1024 * 1024) // 设置大于等于多少字节使用分块上传
                    .setSliceSizeForUpload(1024 * 1024) // 设置分块上传时每个块的大小
                    .setForceSimpleUpload(false) // 设置强制使用简单上传, 即在任何情况下，都不会用分块上传
                    .build()
            //初始化 TransferManager
            val transferManager = TransferManager(respService, transferConfig)
            //上传文件
            var putObjectRequest: PutObjectRequest? = null
            // Any code other than the three constants falls back to the path form, so srcTye 5
            // uploads srcFilePath.
            when (srcTye) {
                srcTyeFilePath ->  putObjectRequest = PutObjectRequest(tokenInfo.tencentBucket, fileNameKey, srcFilePath ?: "")
                srcTyeFileBytes ->  putObjectRequest = PutObjectRequest(tokenInfo.tencentBucket, fileNameKey, srcFileByte)
                srcTyeFileUri ->  putObjectRequest = PutObjectRequest(tokenInfo.tencentBucket, fileNameKey, srcFileUri)
                else ->  putObjectRequest = PutObjectRequest(tokenInfo.tencentBucket, fileNameKey, srcFilePath ?: "")
            }
            // The session credential is attached to the request itself rather than to the service
            // config.
            putObjectRequest?.setCredential(qCloudCredentialProvider)
            val cosxmlUploadTask = transferManager.upload(putObjectRequest, null)
            cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    val ret = result as COSXMLUploadTask.COSXMLUploadTaskResult
                    YjLog.trace("CloudToolsQT",">>QN>>腾讯云>>>>上传成功${ret}")
                    if (ret.accessUrl.isNotEmpty()) {
                        val resUrl = "https://${tokenInfo.tencentCdnDomain}/$fileNameKey"
                        resCall?.onSuccess(resUrl)
                    }
                }

                override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                    var errMsg = ""
                    // A client-side exception takes precedence; the service exception's message is
                    // used only when there is no client exception, and a missing message becomes
                    // an empty string.
                    if (exception != null) {
                        errMsg = exception.message ?: ""
                        exception.printStackTrace()
                    } else {
                        errMsg = serviceException?.message ?: ""
                        serviceException?.printStackTrace()
                    }
                    // Errors are reported only when a listener was supplied and a top activity
                    // exists; that activity's class name records where the upload came from.
                    if(resCall!=null) {
                        resCall.onFailed(errMsg)
                        BaseApplication.getTopActivity()?.let {
                            //上报错误
                            val upFrom = BaseApplication.getTopActivity().javaClass.simpleName
                            var refferUrl = ""
                            when (srcTye) {
                                srcTyeFilePath -> refferUrl = srcFilePath?:""
                                // Byte uploads have no source location, so the object key is
                                // reported as the reference.
                                srcTyeFileBytes -> refferUrl = fileNameKey ?: ""
                                srcTyeFileUri -> refferUrl = "$srcFileUri"
                                else -> refferUrl = srcFilePath?:""
                            }
                            CloudTools.reportUploadError(upFrom,refferUrl , errMsg , "腾讯云")
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            // Only exceptions thrown while building the request and starting the task land here;
            // upload failures arrive through onFail.
            resCall?.onFailed(e.message ?: "代码抛出异常")
        }
    }
}
