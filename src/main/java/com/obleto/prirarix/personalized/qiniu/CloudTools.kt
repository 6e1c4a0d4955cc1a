/*
 * Routes uploads of a local path, a byte array or a content Uri to Qiniu, Tencent or both,
 * according to channel flags on a token fetched from the server. Each upload entry first calls
 * getToken, which runs fetchUploadToken and hands the token data, or null on error, to a
 * TokenCall. The token's channel predicates are checked in a fixed order, and the first true one
 * picks the route. In the dual routes, one upload carries the caller's listener and the other runs
 * without one. uploadWithToken takes the same routes for a token the caller already holds.
 */
package com.obleto.prirarix.personalized.qiniu

import android.net.Uri
import com.prirarix.yunjicore.kt.setCommonToolsString
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.bo.CloudTokenInfo
import com.obleto.prirarix.personalized.bo.UploadTokenResponse2024
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 各个渠道云存储上传工具集合
 */
object CloudTools {

    /***
     * 获取七牛云储存token令牌和上传域名
     */
    @JvmStatic
    fun fetchUploadToken(): Observable<UploadTokenResponse2024> {
        val tokenUrl = BaseYJConstants.uploadTokenUrl()
        // The request is made on the IO scheduler, and whatever the emitter receives is observed
        // on the Android main thread.
        return Observable.create<UploadTokenResponse2024> { emitter ->
            YJApiNetTools.getInstance().getAsync(tokenUrl, emitter, UploadTokenResponse2024::class.java)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传上报
     */
    @JvmStatic
    fun reportUploadError(pageName: String, url: String, errorMsg: String, type: String) {
        // Fires one behaviour event with fixed page and point ids, carrying the page, the resource
        // address, the error text and the storage channel name; QinCloudTools calls it with the
        // Qiniu channel name after a failed upload.
        YjReportEvent.others()
                .withPageId("81346")
                .withPointId("32648")
                .putStringValue("pageName", pageName)
                .putStringValue("url", url)
                .putStringValue("errorMsg", errorMsg)
                .putStringValue("type", type)
                .send()
    }

    /***
     * 上传文件到云存储-bytes字节流
     * 动态路由渠道获取策略
     */
    @JvmStatic
    fun uploadBytes(srcFileArr: ByteArray?, nameKey: String,
                    resCall: CloudUploadListener) {
        // Nothing is uploaded until the token callback runs; a failed request or a null token
        // reaches resCall as the "Token为null" failure.
        getToken(object : TokenCall {
            override fun onTokenReceived(tokenInfo: CloudTokenInfo?) {
                if (null != tokenInfo) {
                    // The predicates are tried top to bottom and the first true one wins; if none
                    // is true, no upload starts and resCall is never called.
                    when {
                        // 只有七牛上传
                        tokenInfo.isQiNiuChannel() -> {
                            QinCloudTools.uploadBytes(tokenInfo, nameKey, srcFileArr, resCall)
                        }

                        // 双上传，优先七牛，其次腾讯
                        tokenInfo.isQiNiuAndTencentChannel() -> {
                            // In this branch the caller's listener follows the Tencent upload,
                            // while the Qiniu copy is started with a null listener, so its success
                            // or failure is not reported to the caller.
                            TxCloudTools.uploadFileByBytes(tokenInfo, nameKey, srcFileArr, resCall)
                            QinCloudTools.uploadBytes(tokenInfo, nameKey, srcFileArr, null)
                        }

                        // 腾讯云上传
                        tokenInfo.isTencentChannel() -> {
                            TxCloudTools.uploadFileByBytes(tokenInfo, nameKey, srcFileArr, resCall)
                        }

                        // 双上传，优先腾讯，其次七牛
                        tokenInfo.isTencentAndQiNiuChannel() -> {
                            // Mirror of the branch above: here resCall follows the Qiniu upload
                            // and the Tencent copy runs without a listener.
                            QinCloudTools.uploadBytes(tokenInfo, nameKey, srcFileArr, resCall)
                            TxCloudTools.uploadFileByBytes(tokenInfo, nameKey, srcFileArr, null)
                        }
                    }
                } else {
                    resCall.onFailed("Token为null")
                }
            }
        })
    }

    /***
     * 上传本地文件到云存储
     * 动态路由渠道获取策略
     * @srcFilePath 本地文件路径
     */
    @JvmStatic
    fun uploadFile(srcFilePath: String, nameKey: String,
                   resCall: CloudUploadListener
    ) {
        // Same routing as uploadBytes, with the local path passed to each tool unchanged; the path
        // is not checked for existence here.
        getToken(object : TokenCall {
            override fun onTokenReceived(tokenInfo: CloudTokenInfo?) {
                if (null != tokenInfo) {
                    when {
                        // 只有七牛上传
                        tokenInfo.isQiNiuChannel() -> {
                            QinCloudTools.uploadFile(tokenInfo, nameKey, srcFilePath, resCall)
                        }

                        // 双上传，优先七牛，其次腾讯
                        tokenInfo.isQiNiuAndTencentChannel() -> {
                            TxCloudTools.uploadFileByPath(tokenInfo, nameKey, srcFilePath, resCall)
                            QinCloudTools.uploadFile(tokenInfo, nameKey, srcFilePath, null)
                        }

                        // 腾讯云上传
                        tokenInfo.isTencentChannel() -> {
                            TxCloudTools.uploadFileByPath(tokenInfo, nameKey, srcFilePath, resCall)
                        }

                        // 双上传，优先腾讯，其次七牛
                        tokenInfo.isTencentAndQiNiuChannel() -> {
                            QinCloudTools.uploadFile(tokenInfo, nameKey, srcFilePath, resCall)
                            TxCloudTools.uploadFileByPath(tokenInfo, nameKey, srcFilePath, null)
                        }
                    }
                } else {
                    resCall.onFailed("Token为null")
                }
            }
        })
    }

    /***
     * 上传文件到云存储-uri链接
     * 动态路由渠道获取策略
     * @uri 文件去连接
     */
    @JvmStatic
    fun uploadUri(uri: Uri, nameKey: String, resCall: CloudUploadListener) {
        // Same routing again for a content Uri; on the Qiniu route the Uri is copied to a
        // temporary file before the upload.
        getToken(object : TokenCall {
            override fun onTokenReceived(tokenInfo: CloudTokenInfo?) {
                if (null != tokenInfo) {
                    when {
                        // 只有七牛上传
                        tokenInfo.isQiNiuChannel() -> {
                            QinCloudTools.uploadUri(tokenInfo, nameKey, uri, resCall)
                        }

                        // 双上传，优先七牛，其次腾讯
                        tokenInfo.isQiNiuAndTencentChannel() -> {
                            TxCloudTools.uploadFileByUri(tokenInfo, nameKey, uri, resCall)
                            QinCloudTools.uploadUri(tokenInfo, nameKey, uri, null)
                        }

                        // 腾讯云上传
                        tokenInfo.isTencentChannel() -> {
                            TxCloudTools.uploadFileByUri(tokenInfo, nameKey, uri, resCall)
                        }

                        // 双上传，优先腾讯，其次七牛
                        tokenInfo.isTencentAndQiNiuChannel() -> {
                            QinCloudTools.uploadUri(tokenInfo, nameKey, uri, resCall)
                            TxCloudTools.uploadFileByUri(tokenInfo, nameKey, uri, null)
                        }
                    }
                } else {
                    resCall.onFailed("Token为null")
                }
            }
        })
    }

    /***
     * 使用已经获取的Token上传
     * @filePath 本地文件路径
     */
    @JvmStatic
    fun uploadWithToken(tokenInfo: CloudTokenInfo, filePath: String, nameKey: String?,
                        resCall: CloudUploadListener) {
        // No token request is made, so the channel choice and the domain used for the result URL
        // come from the tokenInfo passed in; nameKey may be null and is forwarded as is.
        when {
            // 只有七牛上传
            tokenInfo.isQiNiuChannel() -> {
                QinCloudTools.uploadFile(tokenInfo, nameKey, filePath, resCall)
            }

            // 双上传，优先七牛，其次腾讯
            tokenInfo.isQiNiuAndTencentChannel() -> {
                TxCloudTools.uploadFileByPath(tokenInfo, nameKey, filePath, resCall)
                QinCloudTools.uploadFile(tokenInfo, nameKey, filePath, null)
            }

            // 腾讯云上传
            tokenInfo.isTencentChannel() -> {
                TxCloudTools.uploadFileByPath(tokenInfo, nameKey, filePath, resCall)
            }

            // 双上传，优先腾讯，其次七牛
            tokenInfo.isTencentAndQiNiuChannel() -> {
                QinCloudTools.uploadFile(tokenInfo, nameKey, filePath, resCall)
                TxCloudTools.uploadFileByPath(tokenInfo, nameKey, filePath, null)
            }
        }
    }

    /**
     * Bridges the Rx request to the TokenCall callback: success passes the response's data field,
     * and the error path passes null after handing the error message to setCommonToolsString.
     */
    fun getToken(consumer: TokenCall) {
        fetchUploadToken()
                .subscribe(object : BaseYJSubscriber<UploadTokenResponse2024>() {
                    override fun doNext(t: UploadTokenResponse2024) {
                        consumer.onTokenReceived(t.data)
                    }

                    override fun doNextError(errorCode: Int, errorMessage: String?) {
                        setCommonToolsString(errorMessage)
                        consumer.onTokenReceived(null)
                    }
                })
    }
}
