/*
 * Shows or hides a floating hot-zone banner on the home page, sizes its image to the screen width,
 * and routes taps on its hot zones by conference type. Callers set hotZoneBo and enabled, then
 * call updateView. If the data is usable, loadImage binds the click listener, resizes the
 * ImageView and loads the picture. Once the picture has loaded, updateOverlayViews adds or removes
 * the countdown and gif overlays. The one shared instance keeps countDownView and gifManager
 * across updates, so unsubscribeCountDown is what stops the countdown subscription.
 */
package com.obleto.prirarix.item.view.main.utils

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.item.widget.CTAParallelSessions
import com.obleto.prirarix.item.widget.CountDownView
import com.obleto.prirarix.item.widget.view.HotZoneGifManager
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.HontZoneBo
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.model.sku.DiamondModel
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.prirarix.personalized.view.bubble.bo.NotifyCenterFloatBo
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

/**
 *  首页中部浮层热区的展示与点击处理
 */
class CenterFloatHotViewHelper private constructor()  {
    /**
     * Must be set before updateView. loadImage, onHotZoneItemClick and updateOverlayViews all
     * dereference it with !!, so they assume it stays non-null once the view is shown.
     */
    var hotZoneBo: HontZoneBo? = null

    /**
     * While false, updateView always hides the banner, whatever hotZoneBo holds.
     */
    var enabled : Boolean = false

    private var countDownView: CountDownView? = null
    private var visible = false

    /**
     * Remembers the last non-null notifyBo passed to updateView, so a later hide call made with
     * null still reports to that callback.
     */
    private var notifyBo : NotifyCenterFloatBo? = null

    private var gifManager: HotZoneGifManager? = null

    /**
     * Does nothing when no countdown view exists yet. The view itself stays referenced and stays
     * in the layout.
     */
    fun unsubscribeCountDown() {
        countDownView?.unsubscribe()
    }

    //计算高度
    fun calculateImageHeight(dataBean: HontZoneBo.DataBean): Double {
        // Scales the image height to the screen width while keeping the aspect ratio. For example,
        // screen 1080, imgWidth 750 and imgHigh 200 give 1080 / 750 * 200 = 288.0. A zero width
        // returns 0.0 instead of dividing by zero.
        return if (dataBean.imgWidth != 0) {
            getScreenWidth().toDouble() / dataBean.imgWidth * dataBean.imgHigh
        } else {
            0.0
        }
    }

    fun getScreenWidth(): Int {
        return PhoneUtils.getScreenWidth(Cxt.get())
    }

    fun updateView(activity : Activity, itemView : RelativeLayout, imageView: ImageView, notifyBo: NotifyCenterFloatBo? ) {
        // Hides the banner when there is no data, no conference image, or the helper is disabled.
        if(hotZoneBo == null || hotZoneBo!!.data == null || TextUtils.isEmpty(hotZoneBo!!.data.conferenceImg) || !enabled){
            itemView.visibility = View.GONE
            visible = false
            // The notifyBo argument is only stored on this hiding path, and the callback is told
            // false so its caller knows nothing is shown.
            if(notifyBo != null) {
                this.notifyBo = notifyBo
            }
            this.notifyBo?.callback?.onResult(false)
            return
        }

        loadImage(activity, itemView, imageView)

        itemView.setBackgroundColor(Color.TRANSPARENT)

        //处理显示状态
        if (itemView.visibility != View.VISIBLE) {
            // The exposure is reported only when the banner goes from not visible to visible,
            // because the visibility is set to VISIBLE only after this check. Repeated updates
            // while it is already shown send nothing.
            YjReportEvent.exposure()
                    .withPageId("10001")
                    .withPointId("31012")
                    .withModuleName(hotZoneBo?.data?.getUniqueBo()?.hotName)
                    .send()
        }

        itemView.visibility = View.VISIBLE
        visible = true
    }


    private fun loadImage(activity : Activity, itemView : RelativeLayout, imageView: ImageView) {
        // The click listener is bound again on every load, so taps always use the current
        // hotZoneBo.
        CTAParallelSessions.init(imageView, hotZoneBo).setListener { view, bean, position ->
            onHotZoneItemClick(activity, view, bean, position)
        }

        val screenWidth = getScreenWidth()
        val dataBean = hotZoneBo!!.data
        val height = calculateImageHeight(dataBean).toInt()
        val layoutParams = imageView!!.layoutParams
        // Layout params are reassigned only when the size changed, which avoids requesting a
        // layout on every update with the same data.
        if (layoutParams.width != screenWidth || layoutParams.height != height) {
            layoutParams.width = screenWidth
            layoutParams.height = height
            imageView.layoutParams = layoutParams
        }

        // The overlays are placed only after the image has loaded, in the load callback.
        ImageLoaderUtils.transitionLoadImg(hotZoneBo!!.data.getConferenceImg(), imageView, screenWidth, height, 0, {
            updateOverlayViews(imageView, itemView)
        })
    }

    /**
     * 处理商品点击
     * @param view
     * @param bean
     * @param position
     */
    private fun onHotZoneItemClick(activity: Activity, view : View, bean: HontZoneBo.HontZoneBean, position : Int) {
        val hotName = this.hotZoneBo!!.data?.getUniqueBo()?.hotName
        jumpActivity(activity, view, bean, hotName)
    }

    /**
     * 处理 运营位的点击事件
     * @param view
     * @param hotName
     */
     fun jumpActivity(activity: Activity, view: View, bo: HontZoneBo.HontZoneBean, hotName: String?) {
        // Picks the destination from conferenceType. Types without a branch do nothing and report
        // nothing.
        when(bo.conferenceType) {
            // 商品ID
            1 -> {
                var liveId: Int

                try {
                    val conferenceValue = bo.conferenceValue
                    // A non-numeric value becomes -1. Then no detail page opens, but the click is
                    // still reported with id -1, for example "abc" gives the item prefix key plus
                    // "-1".
                    liveId = conferenceValue.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    liveId = -1
                }

                if (-1 != liveId) {
                    ACTLaunch.getInstance().openItemDetailById(liveId)
                } else {
                    YjLog.appInfoLog("CenterFloatHotViewHelper", "分会场itemId有问题")
                }

                reportClick(hotName, YJPID.PREFIX_ITEM.key + liveId, YJPID.PREFIX_ITEM.describe)
            }

            // 专题ID
            2 -> {
                // An empty topic id skips both the navigation and the report.
                if (!TextUtils.isEmpty(bo.conferenceValue)) {
                    ACTLaunch.getInstance().openSpecialTopicById(bo.conferenceValue)
                    reportClick(hotName, YJPID.PREFIX_SUB.key + bo.conferenceValue, YJPID.PREFIX_SUB.describe)
                }
            }

            // 链接
            3 -> {
                if (!TextUtils.isEmpty(bo.conferenceValue)) {
                    ACTLaunch.getInstance().openWebUrl(bo.conferenceValue)
                    reportClick(hotName, YJPID.PREFIX_WEB.key + bo.conferenceValue, "链接")
                }
            }

            // 直播
            5 -> {
                // Stays -1 when the value is empty or does not parse. The live room is still
                // opened and reported with -1 in that case.
                var roomId = -1
                if (!TextUtils.isEmpty(bo.conferenceValue)) {
                    try {
                        roomId = Integer.parseInt(bo.conferenceValue)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                ACTLaunch.getInstance().openLiveRoom(view.context, roomId, 0,3)
                reportClick(hotName, YJPID.PREFIX_LIV.key + roomId, "直播")
            }
            // URL(optionURL)
            6 -> {
                val conferenceValue = bo.conferenceValue
                // Only "obleto:" links are routed. Guests get the login page instead, and nothing
                // is reported for this type.
                if (conferenceValue.startsWith("obleto:")) {
                    // 未登录不给跳
                    if (Authentication.getInstance().isGuest) {
                        ACTLaunch.getInstance().openLoginPage()
                    } else {
                        try {
                            // Routing failures are caught and only logged, so a bad link does not
                            // crash the tap.
                            ARouter.getInstance().build(Uri.parse(bo.conferenceValue)).navigation()
                        } catch (e: Exception) {
                            YjLog.appInfoLog("CenterFloatHotViewHelper", "ARouter: " + e.message)
                        }

                    }
                }
            }
            // drop item没地方跳
            7 -> if (bo.extraData != null) {
                // Type 7 has no destination. It only reports an SKU event for the home page, and
                // only when extraData is present.
                DiamondModel.getInstance().reportSkuEventWithPage(bo.extraData, "homePage")
            }
            // 跳转运小店v2助理弹窗
            10 -> ACTLaunch.getInstance().openV2Prompt(activity, bo.conferenceValue, 1)
            // TwocolumnServiceB版本提示
            11 ->if ("TwocolumnServiceB" == GrayUtils.getInstance().storeTwoColumnAb) {
                // Type 11 opens the prompt, in mode 2, only for users in the TwocolumnServiceB
                // gray group. Type 10 opens it unconditionally in mode 1.
                ACTLaunch.getInstance().openV2Prompt(activity, bo.conferenceValue, 2)
            }
            //小程序直播
            12 -> {
                val roomId : String
                // A missing value is sent to the mini program as room "0".
                if (bo.conferenceValue == null) {
                    roomId = "0"
                } else {
                    roomId = bo.conferenceValue!!
                }
                // Fetches the mini program info asynchronously. The launch happens in doNext,
                // after this method has already returned.
                BaseWechatUtils().requestMiniAppletByUrl("7", object : BaseYJSubscriber<MiniAppletResponse>(){

                    override fun doNext(t: MiniAppletResponse?) {
                        // A response without data is ignored silently. On success, the returned
                        // path gets appCont, shopId and roomId appended as parameters before the
                        // launch.
                        if(t?.data != null) {
                            val wxMiniProgramBo = WxMiniProgramBo()
                            val params = HashMap<String, String>()
                            params["appCont"] = "" + Authentication.getInstance().authAppCont
                            params["shopId"] = "" + Authentication.getInstance().shopId
                            params["roomId"] = roomId
                            wxMiniProgramBo.appId = t.data.weixinAppId
                            wxMiniProgramBo.path = ShareOtherUtils.buildShareUrl(t.data.path, params)
                            wxMiniProgramBo.id = t.data.userName
                            wxMiniProgramBo.miniprogramType = t.data.miniProgramType
                            ShareOtherUtils.launchMiniProgram(wxMiniProgramBo)
                        }
                    }

                    override fun doNextError(errorCode: Int, errorMessage: String?) {
                        // Only a non-empty error message is shown as a toast. Other failures pass
                        // without feedback.
                        if (!StringUtils.isNullOrEmpty(errorMessage)) {
                            CommonTools.showToastMessage(Cxt.get(), errorMessage)
                        }
                    }
                });
            }
            else -> {}
        }
    }

    /**
     * All hot-zone clicks share one page and point id. The content id and type distinguish the
     * destination, for example the item prefix key plus the id.
     */
    fun reportClick(hotName: String?, contentId: String, prefixItem: String) {
        YjReportEvent.clickList()
                .withPageId("10001")
                .withPointId("31010")
                .withContentType(prefixItem)
                .withContentId(contentId)
                .withModuleName(hotName)
                .send()
    }

    private fun updateOverlayViews(imageView: ImageView, layout: RelativeLayout) {
        // Runs after every image load, so the countdown overlay follows the current isCountDown
        // flag of the data.
        if (hotZoneBo!!.data.isCountDown) {
            // The countdown view is created when there is none and then reused. Later updates only
            // refresh its data and position.
            if (countDownView == null) {
                countDownView = CountDownView.init(imageView.context)
                countDownView!!.setData(hotZoneBo!!.data)
                countDownView!!.loadView(layout)
            } else {
                countDownView!!.setData(hotZoneBo!!.data)
                countDownView!!.updateCoordinate()
            }

        } else if (countDownView != null) {
            // The countdown view is removed from the layout and released, so a later update
            // creates and adds a new one.
            layout.removeView(countDownView!!.view)
            countDownView!!.unsubscribe()
            countDownView = null
        }

        // The gif manager is created once, on the first load, and then reused for every later
        // update.
        if (gifManager == null) {
            gifManager = HotZoneGifManager(imageView.context)
        }

        if (gifManager != null) {
            // A gif overlay is loaded when the data is marked as gif. Otherwise any earlier gif
            // view is removed from the layout.
            if (hotZoneBo!!.data.isGif) {
                gifManager!!.loadGifImage(hotZoneBo!!.data, layout)
            } else {
                gifManager!!.removeView(layout)
            }
        }
    }
    companion object {

        /**
         * Volatile so that a thread reading outside the lock sees a fully constructed instance.
         */
        @Volatile
        private var instance: CenterFloatHotViewHelper? = null

        @JvmStatic
        val obtainInstance: CenterFloatHotViewHelper
            get() {
                // Fast path: once the instance exists, it is returned without locking.
                val helper = instance
                if (helper != null) return helper
                synchronized(this) {
                    // Checked again inside the lock, so two threads racing past the fast path
                    // still create only one instance.
                    return instance ?: CenterFloatHotViewHelper()
                            .also { instance = it }
                }
            }

    }
}
