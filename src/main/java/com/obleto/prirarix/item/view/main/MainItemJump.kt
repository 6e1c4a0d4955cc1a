/*
 * Routes a numeric jump type plus a string value to a destination. Types 1, 2 and 3 open a special
 * topic, an item detail or a web URL through ACTLaunch. Types 14, 21 and 22 first request
 * mini-program details from BaseWechatUtils, then in the success callback fill a WxMiniProgramBo
 * and launch it through ShareOtherUtils. In those three cases a failed request shows its error
 * message as a toast when the message is non-empty. Any other jump type does nothing.
 */
package com.obleto.prirarix.item.view.main

import android.text.TextUtils
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils

object MainItemJump {
    /**
     *
     * 跳转到相应页面
     *
     * @param jumpType  跳转类型
     * @param jumpValue 跳转参数
     */
    @JvmStatic
    fun jump(jumpType: Int, jumpValue: String?) {
        when (jumpType) {
            // A null or empty value opens nothing.
            1 ->if (!TextUtils.isEmpty(jumpValue)) jumpValue?.let {ACTLaunch.getInstance().openSpecialTopicById(it)}
            2 ->{if (TextUtils.isEmpty(jumpValue)) return
                // The value must be a decimal integer string; Integer.parseInt throws for input
                // such as "12a", and nothing here catches it.
                val id = Integer.parseInt(jumpValue!!)
                ACTLaunch.getInstance().openItemDetailById(id)
            }
            3 ->{if (!TextUtils.isEmpty(jumpValue)) ACTLaunch.getInstance().openWebUrl(jumpValue!!)}

            14 -> {//魔楼列表，jumpValue为空时，默认是0
                // Only null becomes "0"; an empty string is passed on as an empty roomId.
                val roomId = if (jumpValue == null) "0" else jumpValue
                BaseWechatUtils().requestMiniAppletByUrl("7", object : BaseYJSubscriber<MiniAppletResponse?>() {
                    override fun doNextError(errorCode: Int, errorMessage: String?) {
                        if (!StringUtils.isNullOrEmpty(errorMessage)) {
                            CommonTools.showToastMessage(Cxt.get(), errorMessage)
                        }
                    }

                    override fun doNext(t: MiniAppletResponse?) {
                        // A null response or one without data launches nothing.
                        t?.let {
                            // A response without data launches nothing.
                            if (t.data == null) return@let
                            val weChapMiniProgramBo = WxMiniProgramBo()
                            val launchOptions = HashMap<String, String>()
                            // String concatenation turns the auth values into text for the
                            // String-typed map.
                            launchOptions["appCont"] = "" + Authentication.getInstance().authAppCont
                            launchOptions["shopId"] = "" + Authentication.getInstance().shopId
                            launchOptions["roomId"] = roomId
                            weChapMiniProgramBo.appId = t.data.weixinAppId
                            // The response's path is combined with appCont, shopId and roomId by
                            // buildShareUrl, unlike types 21 and 22, which use a path built
                            // locally.
                            weChapMiniProgramBo.path = ShareOtherUtils.buildShareUrl(t.data.path, launchOptions) //微信小程序path，用于直接打开
                            weChapMiniProgramBo.id = t.data.userName
                            weChapMiniProgramBo.miniprogramType = t.data.miniProgramType
                            ShareOtherUtils.launchMiniProgram(weChapMiniProgramBo)
                        }
                    }
                })
            }
            21->{// 魔聊列表
                // Null becomes empty, giving a path that ends in "id=".
                val finalRoomId = if (jumpValue == null) "" else jumpValue
                // The page path is fixed here with the room id appended; the response supplies
                // only the app id, user name and program type.
                val path = "/mall/pages/live-room-detail/live-room-detail?id=$finalRoomId"
                BaseWechatUtils().requestMiniAppletWithPath("11", "", object : BaseYJSubscriber<MiniAppletResponse>() {
                    override fun doNextError(errorCode: Int, errorMessage: String) {
                        if (!StringUtils.isNullOrEmpty(errorMessage)) {
                            CommonTools.showToastMessage(Cxt.get(), errorMessage)
                        }
                    }

                    override fun doNext(t: MiniAppletResponse) {
                        if (t.data != null) {
                            val weChapMiniProgramBo = WxMiniProgramBo()
                            weChapMiniProgramBo.appId = t.data.weixinAppId
                            weChapMiniProgramBo.path = path //微信小程序path，用于直接打开
                            weChapMiniProgramBo.id = t.data.userName
                            weChapMiniProgramBo.miniprogramType = t.data.miniProgramType
                            ShareOtherUtils.launchMiniProgram(weChapMiniProgramBo)
                        }
                    }
                })
            }
            22-> {//魔聊-跳转活动页
                // The jump value is used unchanged as the mini-program path, including when it is
                // null.
                val path = jumpValue
                BaseWechatUtils().requestMiniAppletWithPath("11", "", object : BaseYJSubscriber<MiniAppletResponse>() {
                    override fun doNextError(errorCode: Int, errorMessage: String) {
                        if (!StringUtils.isNullOrEmpty(errorMessage)) {
                            CommonTools.showToastMessage(Cxt.get(), errorMessage)
                        }
                    }

                    override fun doNext(miniAppletResponse: MiniAppletResponse) {
                        // The object is created before the data check, but it is launched only
                        // when data is present.
                        val weChapMiniProgramBo = WxMiniProgramBo()
                        if (miniAppletResponse.data != null) {
                            weChapMiniProgramBo.appId = miniAppletResponse.data.weixinAppId
                            weChapMiniProgramBo.path = path //微信小程序path，用于直接打开
                            weChapMiniProgramBo.miniprogramType = miniAppletResponse.data.miniProgramType
                            weChapMiniProgramBo.id = miniAppletResponse.data.userName
                            ShareOtherUtils.launchMiniProgram(weChapMiniProgramBo)
                        }
                    }
                })
            }
        }
    }
}
