/*
 * Shows a floating activity icon for an ActivityIconBo and, on tap, opens the target that bizType
 * selects. The view is available only when iconBo is non-null and iconSwitch is 1. When the view
 * is created, it loads the image and sends one exposure event. A tap then calls handleClick, which
 * opens the target and sends an "others" event whose point id comes from the overridable
 * getPageId. Types 12, 13 and 14 first fetch mini-program settings asynchronously and launch only
 * after that request succeeds.
 */
package com.obleto.prirarix.item.view.main.fab.floatView

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ActivityIconBo
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.utils.UrlUtils
import com.obleto.report.behavior.news.YJPID.PREFIX_ITEM
import com.obleto.report.behavior.news.YJPID.PREFIX_LIV
import com.obleto.report.behavior.news.YJPID.PREFIX_SUB
import com.obleto.report.behavior.news.YJPID.PREFIX_WEB
import com.obleto.report.behavior.news.YjReportEvent
import java.util.HashMap

open class IconFloatView(val iconBo: ActivityIconBo?, val iconSwitch:Int) : AbstractFloatView() {

    /**
     * Both conditions must hold, so a zero or other non-1 switch hides the icon even when iconBo
     * is set.
     */
    override fun isAvailable(): Boolean {
        return iconBo != null
                && iconSwitch == 1
    }

    override fun getLayoutRes(): Int {
        return R.layout.yj_item_layout_fab_icon
    }

    override fun onViewCreated(context: Context, view: View) {

        // The non-null assertion throws if this runs while iconBo is null, a case in which
        // isAvailable reports false.
        val iconBo = iconBo!!

        // If the layout lacks this image view, the method returns before loading, reporting or
        // attaching the click listener.
        val createIv: ImageView = view.findViewById(R.id.yj_item_image_uptotop3) ?: return
        // 60dp is converted to pixels once and used as both width and height of the loaded image.
        val size = PhoneUtils.dpToPx(Cxt.get(), 60f)
        ImageLoaderUtils.transitionLoadImg(iconBo.imageUrl, createIv, size, size, 0)

        // Despite its name, this sends an exposure event each time the view is created, before any
        // tap.
        reportIconClick(iconBo)

        CommonTools.setClickListener(createIv) {
            handleClick(context, iconBo)
        }
    }

    /**
     * Sends an exposure event with the fixed point id "32908" and a content id built from a type
     * prefix plus a value derived from bizValue. Types 12 and 13 only read bizValue and send
     * nothing, and any unlisted type also sends nothing.
     */
    fun reportIconClick(iconBo: ActivityIconBo){
        if (iconBo.bizType == 1) {//专题
            reportClick("专题", PREFIX_SUB.key + iconBo.bizValue)
        } else if (iconBo.bizType == 8) {
            // An empty or null bizValue for a link sends no event at all.
            if (!TextUtils.isEmpty(iconBo.bizValue)) {
                val url = UrlUtils.splicingTimeParameters(iconBo.bizValue)
                reportClick("链接", PREFIX_WEB.key + url)
            }
        } else if (iconBo.bizType == 9) {//直播
            // Stays -1 when bizValue is empty or not numeric, so "abc" is reported with the live
            // prefix followed by -1.
            var id = -1
            if (!TextUtils.isEmpty(iconBo.bizValue)) {
                try {
                    id = iconBo.bizValue!!.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            reportClick("直播", PREFIX_LIV.key + id)
        } else if (iconBo.bizType == 10) {//单品
            // A null bizValue gives 0 and a non-numeric one gives null, and the report below turns
            // that null into 0 as well.
            val id = try {
                iconBo.bizValue?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            reportClick("商品", PREFIX_ITEM.key + id.let { it ?: 0 })
        } else if (iconBo.bizType == 12) {
            iconBo.bizValue
        } else if (iconBo.bizType == 13) {
            iconBo.bizValue
        } else if (iconBo.bizType == 14) {//小程序
            reportClick("小程序", PREFIX_WEB.key + iconBo.bizValue)
        }
    }

    /**
     * Supplies the point id that reportShow uses, so a subclass can override it to change that id.
     */
    open fun getPageId(): String {
        return "21704"
    }

    /**
     * Opens the target for each bizType and sends an "others" event through reportShow. Unlisted
     * types do nothing. For types 12, 13 and 14 the launch and any error toast happen later, in
     * the subscriber callbacks.
     */
    fun handleClick(context: Context, iconBo: ActivityIconBo) {
        if (iconBo.bizType == 1) {//专题
            ACTLaunch.getInstance().openSpecialTopicById(iconBo.bizValue)
            reportShow("专题", PREFIX_SUB.key + iconBo.bizValue)
        } else if (iconBo.bizType == 8) {
            // With an empty link, nothing is opened and no event is sent.
            if (!TextUtils.isEmpty(iconBo.bizValue)) {
                val url = UrlUtils.splicingTimeParameters(iconBo.bizValue)
                ACTLaunch.getInstance().openWebUrl(url)
                reportShow("链接", PREFIX_WEB.key + url)
            }
        } else if (iconBo.bizType == 9) {//直播
            // Same parsing as in reportIconClick: empty or non-numeric input opens live id -1.
            var id = -1
            if (!TextUtils.isEmpty(iconBo.bizValue)) {
                try {
                    id = iconBo.bizValue!!.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            ACTLaunch.getInstance().openLiveDefault(context, 0, id)
            reportShow("直播", PREFIX_LIV.key + id)
        } else if (iconBo.bizType == 10) {//单品
            // A null or non-numeric value opens item id 0, matching the id that is reported.
            var id = try {
                iconBo.bizValue?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            ACTLaunch.getInstance().openItemDetailById(id ?: 0)

            reportShow("商品", PREFIX_ITEM.key + id.let { it ?: 0 })
        } else if (iconBo.bizType == 12) {
            // 进入直播间
            val roomId = iconBo.bizValue ?: "0"
            // Type 12 sends no report event. On success, the room id (default "0"), appCont and
            // shopId are added as parameters to the path returned by the server.
            BaseWechatUtils().requestMiniAppletByUrl("7", object : BaseYJSubscriber<MiniAppletResponse>() {

                // The toast appears only when the error message is non-empty.
                override fun doNextError(errorCode: Int, errorMessage: String?) {
                    if (!StringUtils.isNullOrEmpty(errorMessage)) {
                        CommonTools.showToastMessage(Cxt.get(), errorMessage)
                    }
                }

                override fun doNext(t: MiniAppletResponse?) {
                    // A null response or one without data launches nothing and shows no message.
                    t?.let {
                        if (it.data == null) return@let
                        val miniProgramBo = WxMiniProgramBo()
                        val param = HashMap<String, String>()
                        // The values are interpolated into strings, so a null value becomes the
                        // text "null" in the parameter.
                        param["appCont"] = "${Authentication.getInstance().authAppCont}"
                        param["shopId"] = "${Authentication.getInstance().shopId}"
                        param["roomId"] = "$roomId"
                        miniProgramBo.appId = it.data.weixinAppId
                        miniProgramBo.path = ShareOtherUtils.buildShareUrl(it.data.path, param)
                        miniProgramBo.id = it.data.userName
                        miniProgramBo.miniprogramType =it.data.miniProgramType
                        ShareOtherUtils.launchMiniProgram(miniProgramBo)
                    }

                }
            })
        } else if (iconBo.bizType == 13) {
            // 进入短视频
            val videoId = iconBo.bizValue ?: ""
            // An empty video id stops here, before any request is made.
            if (!EmptyUtils.isNotEmpty(videoId)) return
            // Works like type 12, but uses request code "9" and a videoId parameter in place of
            // roomId.
            BaseWechatUtils().requestMiniAppletByUrl("9", object : BaseYJSubscriber<MiniAppletResponse>() {

                override fun doNextError(errorCode: Int, errorMessage: String?) {
                    if (!StringUtils.isNullOrEmpty(errorMessage)) {
                        CommonTools.showToastMessage(Cxt.get(), errorMessage)
                    }
                }

                override fun doNext(t: MiniAppletResponse?) {
                    t?.let {
                        if (it.data == null) return@let
                        val miniProgramBo = WxMiniProgramBo()
                        val param = HashMap<String, String>()
                        param["appCont"] = "${Authentication.getInstance().authAppCont}"
                        param["shopId"] = "${Authentication.getInstance().shopId}"
                        param["videoId"] = "$videoId"
                        miniProgramBo.appId = it.data.weixinAppId
                        miniProgramBo.path = ShareOtherUtils.buildShareUrl(it.data.path, param)
                        miniProgramBo.id = it.data.userName
                        miniProgramBo.miniprogramType = it.data.miniProgramType
                        ShareOtherUtils.launchMiniProgram(miniProgramBo)
                    }

                }
            })
        } else if (iconBo.bizType == 14) {
            //小程序路由配置
            BaseWechatUtils().requestMiniAppletWithPath("11", "", object : BaseYJSubscriber<MiniAppletResponse>() {

                override fun doNext(miniAppletResponse: MiniAppletResponse) {
                    var miniProgramBo = WxMiniProgramBo()
                    // Response data that is null launches nothing.
                    if (miniAppletResponse.data != null) {
                        miniProgramBo.appId = miniAppletResponse.data.weixinAppId
                        miniProgramBo.path = iconBo.bizValue
                        miniProgramBo.miniprogramType = miniAppletResponse.data.miniProgramType
                        miniProgramBo.id = miniAppletResponse.data.userName
                        ShareOtherUtils.launchMiniProgram(miniProgramBo)
                    }
                }

                // Unlike types 12 and 13, this shows the message without checking whether it is
                // empty.
                override fun doNextError(errorCode: Int, errorMessage: String) {
                    CommonTools.showToastMessage(Cxt.get(), errorMessage)
                }
            })
        }
    }



    /**
     * Despite its name, this sends an exposure event, used only when the view is created.
     */
    fun reportClick(contentType: String, contentId: String) {
        YjReportEvent.exposure()
                .withPageId("10001")
                .withPointId("32908")
                .withContentType(contentType)
                .withContentId(contentId)
                .withModuleName("浮标")
                .send()
    }

    /**
     * Sends the event for a tap, with getPageId() as the point id and page "10001" fixed.
     */
    fun reportShow(contentType: String, contentId: String) {
        YjReportEvent.others()
                .withPageId("10001")
                .withPointId(getPageId())
                .withContentType(contentType)
                .withContentId(contentId)
                .withModuleName("浮标")
                .send()
    }
}
