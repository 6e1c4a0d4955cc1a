/*
 * Exposes sharing helpers to JavaScript under the name RNShareModule: copying text to the
 * clipboard, sending a web page to WeChat, saving or sharing an image, and turning text into a QR
 * code returned as Base64 PNG. Each method answers through the Promise passed in from JavaScript.
 * The two image methods follow the same path. The URI's encoded path is copied into the album by
 * ImageUtils, the result is observed on the main thread, and the new file is handed to
 * CommonTools.scanMediaFile before the promise resolves with that path. The QR method instead
 * receives its bitmap as a Handler message.
 */
package com.obleto.prirarix.rn.module

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ImageUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.utils.YJQrcodeUtils
import com.tencent.tauth.DefaultUiListener
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.ShareBo
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.ByteArrayOutputStream

/**
 * @desc 分享module
 */
class LocalShareModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "LocalShareModule"
    }

    /**
     * 复制内容到剪切板
     *
     * @param content
     * @param promise
     */
    @ReactMethod
    fun pasteToClipboard(content: String, promise: Promise) {
        // Failures are reported as a resolved false rather than a rejection, so JavaScript only
        // has to check the boolean.
        try {
            StringUtils.copyTextWithToast(reactApplicationContext, content, "", false)
            promise.resolve(true)
        } catch (e: Exception) {
            e.printStackTrace()
            promise.resolve(false)
        }

    }

    override fun getName(): String {
        // JavaScript finds this module as RNShareModule, not by the class name.
        return "RNShareModule"
    }

    /**
     * 分享微信
     *
     * @param title
     * @param description
     * @param thumImageUrl
     * @param url
     * @param promise
     */
    @ReactMethod
    fun shareToWeixinWebpage(
        title: String, description: String, thumImageUrl: String,
        url: String, promise: Promise
    ) {
        try {
            val bo = ShareBo()
            bo.title = title
            bo.desc = description
            bo.img = thumImageUrl
            bo.url = url
            // The promise resolves with true as soon as shareToWechat returns without throwing.
            ShareOtherUtils.shareToWechat(reactApplicationContext, bo, 1)

            promise.resolve(true)
        } catch (e: Exception) {
            e.printStackTrace()
            promise.resolve(false)
        }

    }

    /**
     *保存到相册
     *
     */
    @ReactMethod
    fun saveToRoll(content: String, promise: Promise) {
        YjLog.appInfoLog(TAG, "STR>> $content")
        if (content.isNotEmpty()) {
            try {
                val sendPath = Uri.parse(content).encodedPath
                ImageUtils.copyImageToAlbum(sendPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: String) {
                            // The copied file is passed to scanMediaFile before the promise is
                            // resolved with its path.
                            CommonTools.scanMediaFile(Cxt.get(), Uri.parse(t))
                            promise.resolve(t)
                        }

                        override fun onError(e: Throwable) {
                            // Any copy error rejects the promise, and the Throwable itself is not
                            // forwarded.
                            promise.reject("")
                        }

                        override fun onComplete() {

                        }

                    })
            } catch (e: Exception) {
                // This catch only sees exceptions thrown while parsing the URI or building the
                // chain; errors inside the stream go to onError.
                e.printStackTrace()
                promise.reject("")
            }

        } else {
            // Empty content rejects at once without touching the album.
            promise.reject("")
        }
    }

    /**
     * 分享图片
     *
     */
    @ReactMethod
    fun shareImg(content: String, type: Int, promise: Promise) {
        YjLog.appInfoLog(TAG, "shareImg>>>>>>>> $content, type>>>>>>>>>$type")
        if (content.isNotEmpty()) {
            try {
                val sendPath = Uri.parse(content).encodedPath
                ImageUtils.copyImageToAlbum(sendPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: String) {
                            CommonTools.scanMediaFile(Cxt.get(), Uri.parse(t))
                            // The promise is resolved with the album path before the type-specific
                            // step runs, so JavaScript does not wait for the toast or share.
                            promise.resolve(t)

                            // type chooses what follows a successful copy: 1 shows a toast, 2
                            // shares with "Wechat", 3 with "Wechat_Moments", and any other value
                            // only saves.
                            when (type) {
                                1 -> CommonTools.showGlobalToastMessage("已存入手机相册")
                                2 -> ShareOtherUtils.shareBitmapToWechatWithCallback(
                                    null,
                                    "Wechat",
                                    t,
                                    DefaultUiListener()
                                )
                                3 -> ShareOtherUtils.shareBitmapToWechatWithCallback(
                                    null,
                                    "Wechat_Moments",
                                    t,
                                    DefaultUiListener()
                                )
                            }
                        }

                        override fun onError(e: Throwable) {
                            promise.reject("")
                        }

                        override fun onComplete() {
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
                promise.reject("")
            }

        } else {
            promise.reject("")
        }
    }

    /**
     * 二维码生成
     */
    @ReactMethod
    fun generateQRCode(content: String, qrCodeWidth: Double, promise: Promise?) {
        // Widths of zero or less fall back to 250; positive widths are truncated, so 180.7 becomes
        // 180.
        val width = if (qrCodeWidth > 0) {
            qrCodeWidth.toInt()
        } else {
            250
        }
        // The encoder reports back through this Handler: a message with what 0 carries the Bitmap
        // in obj, and any other what rejects the promise.
        YJQrcodeUtils.encodeQrWithBackground(
            reactApplicationContext,
            content,
            width,
            0xF7F7FA,
            Handler(
                Handler.Callback {
                    when (it.what) {
                        0 -> {
                            val bitmap = it.obj as Bitmap
                            val baos = ByteArrayOutputStream()
                            val base64Qr = try {
                                // The bitmap is written as PNG at quality 100, then Base64-encoded
                                // with Base64.DEFAULT, which inserts line breaks into the output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                                baos.flush()
                                baos.close()
                                Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                            } catch (e: Exception) {
                                baos.flush()
                                baos.close()
                            }
                            // promise is nullable, so a call without one still encodes the QR code
                            // but reports nothing.
                            promise?.resolve(base64Qr)
                        }
                        else -> promise?.reject("")
                    }
                    // Returning false lets the Handler run its own handleMessage after this
                    // callback.
                    false
                }
            ),
            "L"
        )
    }

}
