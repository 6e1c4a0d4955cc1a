/*
 * Renders the presenter's hotspot list as a vertical run of full-width image rows inside a
 * delegate adapter. onBindViewHolder reads the current hotspot data, hides rows that have no image
 * and hands the rest to bindHotspotItem. bindHotspotItem attaches a click session whose callback
 * routes the tapped HotspotBean through jumpActivity and reports a click. It then loads the image
 * at a height from calcImageHeight, and once loaded, updateGifLayout sizes the view and updates
 * GIF overlays through one lazily created gifManager shared by all rows. Each bean reports its
 * exposure only once, tracked by its own isHasExpose flag.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IMinePresenter
import com.prirarix.obleto.bo.MineHotspotBo
import com.prirarix.obleto.utils.MineHotspotGifManager
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.item.view.main.MainItemJump
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.report.behavior.news.YjReportEvent

import java.util.HashMap

class MineHospotAdapter(
    val mContext: Context,
    val mPresenter: IMinePresenter
) : DelegateAdapter.Adapter<ViewHolder>() {

    /**
     * Created on the first updateGifLayout call from the image view's context, then reused for
     * every row this adapter binds.
     */
    var gifManager: MineHotspotGifManager? = null

    fun getScreenWidth(): Int {
        return PhoneUtils.getScreenWidth(Cxt.get())
    }

    // Height that keeps the image's aspect ratio at full screen width
    fun calcImageHeight(data: MineHotspotBo.MineHotspotBean): Double {
        val w = data.imgWidth
        val h = data.imgHigh
        // Example: screen width 1080 and image 540x300 give (1080 / 540) * 300 = 600.0. A zero
        // width returns 0.0 instead of an infinite or undefined height.
        return if (w != 0) {
            val screenW = getScreenWidth().toDouble()
            val displayH = (screenW / w) * h
            displayH
        } else {
            0.0
        }
    }

    /**
     * Checks jumpType against each code in turn, and every matching branch returns. A type that
     * matches no code does nothing.
     */
    fun jumpActivity(bo: MineHotspotBo.HotspotBean) {
        val jumpType = bo.jumpType
        if (jumpType == JUMP_TYPE_TOPIC) {
            if (!bo.hotspotValue.isNullOrEmpty()) {
                ACTLaunch.getInstance().openSpecialTopicById(bo.hotspotValue)
            }
            return
        }

        if (jumpType == JUMP_TYPE_ITEM) {
            // -1 marks both a null value and text that fails to parse, such as "abc", so an id of
            // -1 is never opened.
            var itemId = -1
            try {
                itemId = bo.hotspotValue?.toInt() ?: -1
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            if (-1 != itemId) {
                ACTLaunch.getInstance().openItemDetailById(itemId)
            } else {
                YjLog.appInfoLog("MineHospotAdapter", "itemId有问题")
            }
            return
        }

        if (jumpType == JUMP_TYPE_URL) {
            if (!bo.hotspotValue.isNullOrEmpty()) {
                ACTLaunch.getInstance().openWebUrl(bo.hotspotValue)
            }
            return
        }

        if (jumpType == JUMP_TYPE_MINI_HOME) {
            // A null hotspotValue falls back to "0". It is read before the asynchronous request so
            // that the callback can use it.
            val roomId = bo.hotspotValue ?: "0"
            // The mini program's target comes from an asynchronous request, and only doNext
            // launches it. Errors show a toast only when a message is present.
            BaseWechatUtils().requestMiniAppletByUrl("7",
                object : BaseYJSubscriber<MiniAppletResponse>() {
                    override fun doNextError(code: Int, msg: String?) {
                        if (!StringUtils.isNullOrEmpty(msg)) {
                            CommonTools.showToastMessage(Cxt.get(), msg)
                        }
                    }

                    override fun doNext(bo: MiniAppletResponse?) {
                        // A null response or one without data launches nothing.
                        if (bo?.data != null) {
                            val miniProgramBo = WxMiniProgramBo()
                            val map = HashMap<String, String>()
                            map["appCont"] = "" + Authentication.getInstance().authAppCont
                            map["shopId"] = "" + Authentication.getInstance().shopId
                            map["roomId"] = roomId
                            miniProgramBo.appId = bo.data.weixinAppId
                            // The app, shop and room ids are added as parameters to the path that
                            // the server returned.
                            miniProgramBo.path = ShareOtherUtils.buildShareUrl(
                                bo.data.path,
                                map
                            )
                            miniProgramBo.id = bo.data.userName
                            miniProgramBo.miniprogramType = bo.data.miniProgramType
                            ShareOtherUtils.launchMiniProgram(miniProgramBo)
                        }
                    }
                })
            return
        }

        if (jumpType == JUMP_TYPE_MATERIAL) {
            ACTLaunch.getInstance().openActivityMaterial()
            return
        }

        if (jumpType == JUMP_TYPE_MAIN) {
            // Passes the type code itself along with the raw hotspotValue, which may be null.
            MainItemJump.jump(JUMP_TYPE_MAIN, bo.hotspotValue)
            return
        }

        if (jumpType == JUMP_TYPE_OUTSIDE_MINI) {
            // Unlike JUMP_TYPE_MINI_HOME, this launches straight from the bean's own app id, path,
            // user name and type, with no request and no room id.
            val miniProgramBo = WxMiniProgramBo()
            val map = HashMap<String, String>()
            map["appCont"] = "" + Authentication.getInstance().authAppCont
            map["shopId"] = "" + Authentication.getInstance().shopId
            miniProgramBo.appId = bo.weixinAppId
            miniProgramBo.path = ShareOtherUtils.buildShareUrl(bo.path, map)
            miniProgramBo.id = bo.userName
            miniProgramBo.miniprogramType = bo.miniProgramType
            ShareOtherUtils.launchMiniProgram(miniProgramBo)
            return
        }
    }

    fun bindHotspotItem(
        itemLayout: RelativeLayout,
        imageView: ImageView,
        data: MineHotspotBo.MineHotspotBean
    ) {
        // The listener receives the tapped HotspotBean and its position. The reported index is
        // position + 1, so it counts from 1.
        com.prirarix.obleto.utils.HotspotParallelSessions.create(imageView, data)
            .setListener { _, bean, position ->
                jumpActivity(bean)
                com.obleto.report.behavior.news.YjReportEvent.clickList()
                    .withPageId("10101").withPointId("31588").putValue("biz_id", data.bizId).withIndex(position + 1)
                    .putValue("target_id", data.id).send()
            }

        // The image always spans the screen width. Its height is calcImageHeight truncated to Int,
        // so a zero image width gives a zero height.
        val imgWidth = getScreenWidth()
        val imgHeight = calcImageHeight(data).toInt()
        ImageLoaderUtils.transitionLoadImg(
            data.conferenceImg,
            imageView,
            imgWidth,
            imgHeight,
            0
        ) {
            // Runs as the load callback, so view sizing and GIF overlays follow the image load.
            updateGifLayout(imageView, imgWidth, imgHeight, data, itemLayout)
        }
    }

    fun updateGifLayout(
        imageView: ImageView,
        imgWidth: Int,
        imgHeight: Int,
        data: MineHotspotBo.MineHotspotBean,
        itemLayout: RelativeLayout
    ) {
        val params = imageView.layoutParams
        // The layout params are reassigned only when the size changes, which avoids requesting a
        // new layout when a row is rebound at the same size.
        if (params.width != imgWidth || params.height != imgHeight) {
            params.width = imgWidth
            params.height = imgHeight
            imageView.layoutParams = params
        }
        if (gifManager == null) {
            gifManager = MineHotspotGifManager(imageView.context)
        }
        gifManager?.let {
            // A row whose gif list is empty goes to removeExtraViews instead of showGifHotspots.
            if (EmptyUtils.isNotEmpty(data.gifLists)) {
                it.showGifHotspots(data, itemLayout)
            } else {
                it.removeExtraViews(itemLayout)
            }
        }
    }

    override fun onCreateLayoutHelper(): com.alibaba.android.vlayout.LayoutHelper {
        return com.alibaba.android.vlayout.layout.LinearLayoutHelper()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_mine_hotspot)
    }

    /**
     * The row count follows the presenter's current list. A null hotspot or null data gives 0
     * rows.
     */
    override fun getItemCount(): Int {
        val bo = mPresenter.getHotspot()
        return bo?.data?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return 10024
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val bo = mPresenter.getHotspot()
        val data = bo?.data?.get(position)
        // This flag has only one use here: the first non-null row bound after a refresh resets it
        // to false on the presenter.
        val refreshData = mPresenter.getHotspot()?.isRefreshData ?: false
        // A row with an empty image is collapsed to GONE, but it is still bound when its data is
        // non-null.
        val visible = data != null && !data.conferenceImg.isNullOrEmpty()
        holder.itemView.visibility = if (visible) View.VISIBLE else View.GONE
        if (data == null) {
            return
        }

        if (refreshData) {
            mPresenter.getHotspot()?.isRefreshData = false
        }

        val hotspotLayout = holder.getView<RelativeLayout>(R.id.item_hotspot_layout)
        val imageView = holder.getView<ImageView>(R.id.iv_mine_hot_zone)
        bindHotspotItem(hotspotLayout, imageView, data)

        // The flag lives on the bean, so rebinding the same bean never sends a second exposure
        // report.
        if (!data.isHasExpose) {
            YjReportEvent.exposure().withPageId("10101").withPointId("31589")
                .putValue("biz_id", data.bizId).putValue("target_id", data.id).send()
            data.isHasExpose = true
        }
    }

    /**
     * Jump type codes compared in jumpActivity.
     */
    companion object {
        @JvmStatic
        private val JUMP_TYPE_TOPIC = 1

        @JvmStatic
        private val JUMP_TYPE_ITEM = 2

        @JvmStatic
        private val JUMP_TYPE_URL = 3

        @JvmStatic
        private val JUMP_TYPE_MINI_HOME = 14

        @JvmStatic
        private val JUMP_TYPE_MATERIAL = 20

        @JvmStatic
        private val JUMP_TYPE_MAIN = 21

        @JvmStatic
        private val JUMP_TYPE_OUTSIDE_MINI = 22
    }
}
