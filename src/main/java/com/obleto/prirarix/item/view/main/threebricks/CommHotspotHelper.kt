/*
 * Binds a floor hotspot image. It sizes the ImageView from the available width and the image's
 * original aspect ratio, and wires CommHotSessions so that a tapped hotspot bean goes to
 * jumpActivity. After the image loads, it resizes the view and loads or removes GIF overlays in
 * the container. jumpActivity dispatches on the bean's jump type to a topic, an item detail, a web
 * page or another screen, or it launches a WeChat mini program. The mini program target comes
 * either from the bean's own fields or from a BaseWechatUtils request. One object-level GIF
 * manager is shared by every binding.
 */
package com.obleto.prirarix.item.view.main.threebricks

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.item.view.main.MainItemJump
import com.obleto.prirarix.item.widget.CommHotSessions
import com.obleto.prirarix.item.widget.CommHotZoneGifManager
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.HotspotBean
import com.obleto.prirarix.personalized.bo.HotspotBeanModel
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import java.util.HashMap

object CommHotspotHelper {
    /**
     * Created lazily inside the first load callback that passes the container check, using that
     * call's context and width. Every later binding reuses it, so the width it was built with
     * stays fixed.
     */
    @SuppressLint("StaticFieldLeak")
    private var gifManager: CommHotZoneGifManager? = null

    /**
     *加载频道楼层热区图片，并处理热区视图和事件点击。
     * @param hotContainer 用于承载GIF图片的布局。
     * @param hotBgImg 频道楼层热区图片的显示视图。
     * @param dataBean 包含频道楼层热区图片信息的数据对象。
     * @param hotBgWidth 父类楼层视图的宽度，用于计算图片的显示宽度。
     */
    fun bindHotspot(hotContainer: RelativeLayout, hotBgImg: ImageView, dataBean: HotspotBeanModel, hotBgWidth: Int) {
        //计算楼层热区图片的显示视图宽高
        val width = resolveWidth(hotBgWidth)
        // The height keeps the image's aspect ratio and is truncated to Int. For example, a width
        // of 1080 with a 750x300 original gives 1080 / 750 * 300 = 432.
        val height = scaledHeight(width, dataBean).toInt()
        //初始化热区视图
        CommHotSessions.init(hotBgImg, dataBean, width)
                .setListener { _, bean, _ ->
                    jumpActivity(bean)
                }
        //加载图片，并处理热区视图
        ImageLoaderUtils.transitionLoadImg(dataBean.conferenceImg, hotBgImg, width, height, 0) {
            //更新布局参数
            val hotLayoutParams = hotBgImg.layoutParams
            val hotLayoutParamsWidth = hotLayoutParams.width
            val hotLayoutParamsHeight = hotLayoutParams.height
            // Assigning layoutParams requests a new layout pass, so the view is only updated when
            // the loaded size differs from the current one.
            if (hotLayoutParamsWidth != width || hotLayoutParamsHeight != height) {
                hotLayoutParams.width = width
                hotLayoutParams.height = height
                hotBgImg.layoutParams = hotLayoutParams
            }

            //加载 gif 热区图片
            if (hotContainer.isEmpty2()) {
                if (gifManager == null) {
                    gifManager = CommHotZoneGifManager(hotBgImg.context, width)
                }
                if (gifManager != null) {
                    if (dataBean.getNewGifLists().size > 0) {
                        gifManager?.loadGifImage(dataBean, hotContainer)
                    } else {
                        gifManager?.removeView(hotContainer)
                    }
                }
            }
        }
    }


    /**
     * 计算图片缩放后的高度。
     * @param width 图片显示的宽度
     * @param dataBean 图片的数据对象
     * @return 缩放后的高度
     */
    private fun scaledHeight(width: Int, dataBean: HotspotBeanModel): Double {
        val realWidth = dataBean.imgWidth//图片原始宽度
        val realHeight = dataBean.imgHigh//图片原始高度
        // An original width of 0 returns 0.0 instead of dividing, which leaves the view at height
        // 0.
        return if (realWidth == 0) 0.0 else width.toDouble() / realWidth * realHeight
    }


    /**
     * 解析渲染宽度值，如果值不为0，则返回该值，否则返回屏幕宽度。
     *
     * @param value 值
     * @return 解析后的宽度值
     */
    private fun resolveWidth(value: Int): Int = if (value != 0) value else  PhoneUtils.getScreenWidth(Cxt.get())

    /**
     * 根据传入的HotspotBean对象进行跳转操作
     * @param bo 热点Bean，包含了跳转所需的信息
     */
    private fun jumpActivity(bo: HotspotBean) {
        // Each jump type value selects one target, and types without a branch here do nothing. For
        // types 1 and 3, an empty hotspotValue also does nothing.
        if (bo.getJumpType() == 1) {
            if (!TextUtils.isEmpty(bo.hotspotValue)) {
                ACTLaunch.getInstance().openSpecialTopicById(bo.hotspotValue)
            }
        } else if (bo.getJumpType() == 2) {
            //跳转商品详情
            var itemId: Int
            // A null value maps to item id 0 and a non-numeric one maps to -1. So "123" opens item
            // 123, while "abc" is only logged and opens nothing.
            itemId = if (bo.hotspotValue == null) {
                0
            } else {
                try {
                    bo.hotspotValue!!.toInt()
                } catch (exception: NumberFormatException) {
                    exception.printStackTrace()
                    -1
                }
            }
            if (-1 != itemId) {
                ACTLaunch.getInstance().openItemDetailById(itemId)
            } else {
                YjLog.appInfoLog("MineHospotAdapter", "itemId有问题")
            }
        } else if (bo.getJumpType() == 3) {
            if (!TextUtils.isEmpty(bo.hotspotValue)) {
                ACTLaunch.getInstance().openWebUrl(bo.hotspotValue)
            }
        } else if (bo.getJumpType() == 14) {
            //小程序
            val hotspotValue : String = bo.hotspotValue ?: "0"
            // The mini program's app id, path and type come from the MiniAppletResponse, not the
            // bean. hotspotValue, defaulting to "0" when null, only supplies the roomId parameter.
            BaseWechatUtils().requestMiniAppletByUrl("7",object : BaseYJSubscriber<MiniAppletResponse>(){
                override fun doNextError(errorCode: Int, errorMessage: String?) {
                    // A failure with an empty message shows nothing; otherwise the message is
                    // shown as a toast.
                    if(!StringUtils.isNullOrEmpty(errorMessage)){
                        CommonTools.showToastMessage(Cxt.get(),errorMessage)
                    }
                }

                override fun doNext(t: MiniAppletResponse?) {
                    // A null response or one without data launches nothing.
                    t?.apply {
                        if (data == null) return@apply
                        val bo = WxMiniProgramBo()
                        val hashMap = HashMap<String, String>()
                        // appCont and shopId are read from the current Authentication at the
                        // moment the response arrives, then passed with data.path to
                        // buildShareUrl.
                        hashMap["appCont"] = "${Authentication.getInstance().authAppCont}"
                        hashMap["shopId"] = "${Authentication.getInstance().shopId}"
                        hashMap["roomId"] = hotspotValue
                        bo.appId = data.weixinAppId
                        bo.path = ShareOtherUtils.buildShareUrl(data.path,hashMap)
                        bo.id = data.userName
                        bo.miniprogramType = data.miniProgramType
                        ShareOtherUtils.launchMiniProgram(bo)
                    }
                }
            })
        }else if(bo.getJumpType() == 20){
            ACTLaunch.getInstance().openActivityMaterial()
        }else if(bo.getJumpType() == 21){
            MainItemJump.jump(21,bo.hotspotValue)
        }else if(bo.getJumpType() == 22){
            // Unlike type 14, this branch needs no request. The app id, path, user name and
            // program type come straight from the bean, a null path becomes empty, and no roomId
            // is added.
            val bo1 = WxMiniProgramBo()
            val hashMap = HashMap<String, String>()
            hashMap["appCont"] = "${Authentication.getInstance().authAppCont}"
            hashMap["shopId"] = "${Authentication.getInstance().shopId}"
            bo1.appId = bo.weixinAppId
            bo1.path = ShareOtherUtils.buildShareUrl(bo.path?:"", hashMap)
            bo1.id = bo.userName
            bo1.miniprogramType = bo.miniProgramType
            ShareOtherUtils.launchMiniProgram(bo1)
        }
    }

}
