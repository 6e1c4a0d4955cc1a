/*
 * Serves image actions requested from a web page: saving an image to the phone album and sharing
 * it to Wechat or Wechat_Moments, with the result reported back to the page's JavaScript. Each
 * public base64Img method reads a type flag: "1" means imgStr is URL-encoded and is decoded as
 * UTF-8 first, "0" means it holds base64 image data, and any other value does nothing. Base64 data
 * for sharing is decoded into a bitmap and passed to one of the two bitmap sharing methods, which
 * write it to a file before sharing. A JavaScript callback runs only when funcName is not empty.
 */
package com.obleto.prirarix.personalized.urlfilter.js

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebView
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.tencent.tauth.DefaultUiListener
import com.obleto.prirarix.personalized.utils.ImageUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object JsHelpers {
    /**
     * Does nothing for a null bitmap; otherwise encodes it to a file named "base64_" plus the
     * current time in milliseconds and shares that file uri as "Wechat", falling back to sharing
     * the bitmap alone if encoding fails.
     */
    fun shareBitmapToWechat(uiListener: DefaultUiListener, bitmap: Bitmap?) {
        bitmap?.run {
            com.prirarix.yunjicore.utils.ImageUtils.encodeBitmapToFile(bitmap, "base64_" + System.currentTimeMillis(), false)
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(fileUri: String) {
                        ShareOtherUtils.shareBitmapToWechatWithCallback(bitmap, "Wechat", fileUri, uiListener)
                    }

                    override fun onError(e: Throwable) {
                        ShareOtherUtils.shareBitmapWithType(bitmap, "Wechat", uiListener)
                    }

                    override fun onComplete() {}
                })
        }
    }

    /**
     * Same flow as shareBitmapToWechat, but both the file share and the fallback use the type
     * "Wechat_Moments".
     */
    fun shareBitmapToWechatMoments(uiListener: DefaultUiListener, bitmap: Bitmap?) {
        bitmap?.run {
            com.prirarix.yunjicore.utils.ImageUtils.encodeBitmapToFile(bitmap, "base64_" + System.currentTimeMillis(), false)
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(fileUri: String) {
                        ShareOtherUtils.shareBitmapToWechatWithCallback(bitmap, "Wechat_Moments", fileUri, uiListener)
                    }

                    override fun onError(e: Throwable) {
                        ShareOtherUtils.shareBitmapWithType(bitmap, "Wechat_Moments", uiListener)
                    }

                    override fun onComplete() {}
                })
        }
    }

    //存取base64图片的值传入js
    @Throws(UnsupportedEncodingException::class)
    fun base64ImgSaveAlbum(imgStr: String?, type: String, funcName: String?, mContext: Context, mWebView: WebView?) {
        if (type == "1") {
            // May throw UnsupportedEncodingException, which is why the method declares it.
            val realImage = URLDecoder.decode(imgStr, "utf-8")
            // The handler is bound to the main looper, so the toast and the JavaScript call run on
            // the UI thread whatever thread sends the message.
            ImageUtils.downloadWatermarkedImages(mContext, realImage, 0, object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    var isSuccess = 0
                    // Only a message with what == 2 counts as success; any other value leaves
                    // isSuccess at 0, so the page still gets a callback reporting failure.
                    if (msg.what == 2) {
                        CommonTools.showGlobalToastMessage("已存入手机相册")
                        isSuccess = 1
                    }
                    if (StringUtils.isNotEmptyObject(funcName)) {
                        WebViewUtils.callJsFunctionWithArgs(mWebView, funcName, isSuccess)
                    }
                }
            })
        } else if (type == "0") {
            // Here imgStr is passed as is, with no URL decoding.
            ImageUtils.saveBase64Image(mContext, imgStr, object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    var isSuccess = 0
                    if (msg.what == 2) {
                        CommonTools.showGlobalToastMessage("已存入手机相册")
                        isSuccess = 1
                    }
                    if (StringUtils.isNotEmptyObject(funcName)) {
                        WebViewUtils.callJsFunctionWithArgs(mWebView, funcName, isSuccess)
                    }
                }
            })
        }
    }

    //分享图片至微信好友
    @Throws(UnsupportedEncodingException::class)
    fun base64ImgShareWx(imgStr: String?, type: String, funcName: String?, mContext: Context, mWebView: WebView?) {
        // The page is called back with '1' only from onComplete; no other listener outcome calls
        // it back.
        val uiListener: DefaultUiListener = object : DefaultUiListener() {
            override fun onComplete(p0: Any?) {
                super.onComplete(p0)
                if (StringUtils.isNotEmptyObject(funcName)) {
                    WebViewUtils.callJsFunctionWithArgs(mWebView, funcName, '1')
                }
            }
        }
        if (type == "1") {
            val realImage = URLDecoder.decode(imgStr, "utf-8")
            ShareOtherUtils.shareImageByPath(mContext, realImage, uiListener)
        } else if (type == "0") {
            // The decoded bitmap goes to shareBitmapToWechat, so this shares as "Wechat".
            ImageUtils.decodeBase64Bitmap(imgStr) {
                shareBitmapToWechat(uiListener, it)
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun base64ImgShareWxFriends(imgStr: String?, type: String, funcName: String?, mContext: Context, mWebView: WebView?) {
        val uiListener: DefaultUiListener = object : DefaultUiListener() {
            override fun onComplete(p0: Any?) {
                super.onComplete(p0)
                if (StringUtils.isNotEmptyObject(funcName)) {
                    WebViewUtils.callJsFunctionWithArgs(mWebView, funcName, '1')
                }
            }
        }

        if (type == "1") {
            val realImage = URLDecoder.decode(imgStr, "utf-8")
            // The decoded path is passed to shareImageLoadToWechat rather than to
            // shareImageByPath.
            ShareOtherUtils.shareImageLoadToWechat(mContext, realImage, uiListener)
        } else if (type == "0") {
            // The decoded bitmap goes to shareBitmapToWechatMoments, so this shares as
            // "Wechat_Moments".
            ImageUtils.decodeBase64Bitmap(imgStr) {
                shareBitmapToWechatMoments(uiListener, it)
            }
        }
    }
}
