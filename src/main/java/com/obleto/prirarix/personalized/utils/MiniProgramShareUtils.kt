/*
 * Turns a share URI into a WeChat mini program share. Only a shareChannel of "1", matched
 * case-insensitively, is handled. For that channel, the query parameters are read, URL-decoded as
 * UTF-8, copied into a MiniProgramShare and sent through ShareOtherUtils.sendMiniApplet4Web. When
 * the URI has no appId, one is requested first, and AppUrlConfig.WECHATAPPID is used if that
 * request fails. An exception in the outer block ends the share and is only printed.
 */
package com.obleto.prirarix.personalized.utils

import android.net.Uri
import com.prirarix.yunjicore.kt.parseIntOrDefault
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.bo.MiniProgramShare
import java.net.URLDecoder

object MiniProgramShareUtils {

    /**
     * 小程序分享
     */
    @JvmStatic
    fun handleShareUri(uri: Uri){
        try {
            // A missing shareChannel makes !! throw, and the outer catch swallows it, so nothing
            // is shared.
            val shareChannel = uri.getQueryParameter("shareChannel")!!
            if ("1".equals(shareChannel, ignoreCase = true)) {//小程序
                //初始化bo
                val webpageUrl = URLDecoder.decode(uri.getQueryParameter("webpageUrl"), "UTF-8")
                val userName = uri.getQueryParameter("userName")
                var path = uri.getQueryParameter("path")
                // path and title are decoded inside their own try blocks. A missing or malformed
                // value keeps the raw, possibly null, text instead of ending the share.
                try {
                    path = URLDecoder.decode(path, "UTF-8")
                } catch (e: Exception) {
                }
                val miniProgramType = uri.getQueryParameter("miniProgramType")
                val hdImageUrl = URLDecoder.decode(uri.getQueryParameter("hdImageURL"), "UTF-8")
                var title = uri.getQueryParameter("title")
                try {
                    title = URLDecoder.decode(title, "UTF-8")
                } catch (e: Exception) {
                }
                var description = uri.getQueryParameter("description")

                // description is decoded only when it is non-empty, and a decoding error keeps the
                // raw text.
                if (StringUtils.isNotEmptyObject(description)) {
                    try {
                        description = URLDecoder.decode(description, "UTF-8")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                val thumbImageUrl = URLDecoder.decode(uri.getQueryParameter("thumbImageURL"), "UTF-8")
                val scene = uri.getQueryParameter("scene")
                val shareOtherBo = MiniProgramShare()
                shareOtherBo.appid = uri.getQueryParameter("appId")
                shareOtherBo.description = description
                shareOtherBo.title = title
                shareOtherBo.miniProgramType = miniProgramType.parseIntOrDefault()
                shareOtherBo.userName = userName
                shareOtherBo.webpageUrl = webpageUrl
                shareOtherBo.thumbImageURL = thumbImageUrl
                shareOtherBo.hdImageURL = hdImageUrl
                shareOtherBo.path = path
                shareOtherBo.scene = scene.parseIntOrDefault()
                if (StringUtils.isNullOrEmpty(shareOtherBo.appid)){//appid没传该动态请求
                    // Both callbacks end by sending the share, so it goes out whether the appid
                    // request succeeds or fails.
                    BaseWechatUtils().requestWechatAppId(object : BaseWechatUtils.YJWechatCallBack {
                        override fun onError(errorCode: Int, errorMessage: String) {
                            shareOtherBo.appid = AppUrlConfig.WECHATAPPID
                            ShareOtherUtils.sendMiniApplet4Web(shareOtherBo)
                        }

                        override fun onSuccess(appid: String) {
                            shareOtherBo.appid = appid
                            ShareOtherUtils.sendMiniApplet4Web(shareOtherBo)
                        }
                    })
                }else{
                    //拉起微信
                    ShareOtherUtils.sendMiniApplet4Web(shareOtherBo)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
