/*
 * Opens a WeChat mini program at either one live room or a live room list. Both entry points skip
 * empty input and ask BaseWechatUtils for the mini program config. The room uses request code "7"
 * and the list uses "8". When the response is non-null and has data, they build a WxMiniProgramBo.
 * Its path is the returned base path plus query parameters joined by
 * ShareOtherUtils.buildShareUrl, and the object is passed to ShareOtherUtils.launchMiniProgram. A
 * failed request shows a toast, but only when the server sends a message.
 */
package com.obleto.prirarix.personalized.utils

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import java.util.HashMap

object LiveShareHelper {
    /**
     * 跳转到小程序，并跳到指定的直播间
     */
    fun jumpMiniAppLetLiveRoom(roomId: String) {
        // An empty roomId returns before any request is made, so the user sees nothing.
        if (roomId.isEmpty()) return
        val wechatUtils = BaseWechatUtils()
        wechatUtils.requestMiniAppletByUrl("7", object : BaseYJSubscriber<MiniAppletResponse?>() {
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                // Errors with a null or empty message are dropped silently.
                if (!StringUtils.isNullOrEmpty(errorMessage)) {
                    CommonTools.showToastMessage(Cxt.get(), errorMessage)
                }
            }

            override fun doNext(t: MiniAppletResponse?) {
                // A null response, or one without data, is dropped without feedback, so no mini
                // program opens.
                t?.let {
                    if (t.data == null) return@let
                    val shareOtherBo = WxMiniProgramBo()
                    val params = HashMap<String, String>()
                    // The "" + prefix turns the auth values into strings, so a null appCont or
                    // shopId is sent as the text "null" instead of failing.
                    params["appCont"] = "" + Authentication.getInstance().authAppCont
                    params["shopId"] = "" + Authentication.getInstance().shopId
                    params["roomId"] = roomId
                    shareOtherBo.appId = t.data.weixinAppId
                    val path = ShareOtherUtils.buildShareUrl(t.data.path, params)
                    shareOtherBo.path = path
                    shareOtherBo.id = t.data.userName
                    shareOtherBo.miniprogramType = t.data.miniProgramType
                    ShareOtherUtils.launchMiniProgram(shareOtherBo)
                }
            }
        })
    }

    /**
     * 跳转到小程序，并跳到指定直播间列表
     */
    fun jumpMiniAppLetLiveRoomList(sourceId: String) {
        // Same flow as jumpMiniAppLetLiveRoom, but with request code "8" and sourceId as the only
        // path parameter; appCont and shopId are not added here.
        if (sourceId.isEmpty()) return
        val wechatUtils = BaseWechatUtils()
        wechatUtils.requestMiniAppletByUrl("8", object : BaseYJSubscriber<MiniAppletResponse?>() {
            override fun doNextError(errorCode: Int, errorMessage: String?) {
                if (!StringUtils.isNullOrEmpty(errorMessage)) {
                    CommonTools.showToastMessage(Cxt.get(), errorMessage)
                }
            }

            override fun doNext(t: MiniAppletResponse?) {
                t?.let {
                    if (t.data == null) return@let
                    val shareOtherBo = WxMiniProgramBo()
                    val params = HashMap<String, String>()
                    params["sourceId"] = sourceId
                    shareOtherBo.appId = t.data.weixinAppId
                    val path = ShareOtherUtils.buildShareUrl(t.data.path, params)
                    shareOtherBo.path = path
                    shareOtherBo.id = t.data.userName
                    shareOtherBo.miniprogramType = t.data.miniProgramType
                    ShareOtherUtils.launchMiniProgram(shareOtherBo)
                }
            }

        })
    }
}
