/*
 * Renders one advertisement card in a list adapter and routes its click by the item's jump type.
 * Margins come from the adapter's shared top-gap state before binding. After that the image is
 * loaded and the click is wired. On click, jumpToAdTarget opens the destination, builds a content
 * id from a prefix plus the raw jump value, and sends one click report.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.setHeightDefault
import com.prirarix.yunjicore.kt.setRightMarginScaled
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

class AdvertisingCardStyle : AbstractVersionStyle<CommonBusParams,
        TimeSessionDataBo.ItemListBo>(null) {

    override fun getLayoutId() = R.layout.yj_item_home_ad_item

    override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // Only the first row can get the adapter's top gap. For example, position 0 with a gap of
        // 20 gives 20, and position 3 gives 0. If the skip flag is set, the gap is 0 even for row
        // 0.
        val topGap = if (position == 0) Goods99SelectAdapter.getTopGap() else 0
        val fixedGap = if (Goods99SelectAdapter.getTopSkipFlag()) 0 else topGap
        holder.itemView.setRightMarginScaled(0, fixedGap, 0, 12)
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // With no model or no bizBo the method returns early, so this row gets no image load and
        // no click listener.
        val adModel = model?.bizBo ?: return
        val imageView = holder.findViewInHolder<AppCompatImageView>(R.id.ad_img_iv)
        imageView?.run {
            setHeightDefault(0, 142)
            ImageLoaderUtils.setImageDefaultWithConfig565(adModel.backgroundImg, this, R.drawable.placeholde_rectangle)
            setOnClickListener {
                val context = it.context
                jumpToAdTarget(context, adModel)
            }
        }
    }

    //跳到目标地址
    fun jumpToAdTarget(context: Context, bo: TimesBizInfo) {
        val jumpValue = bo.jumpValue
        // The when yields the content id for the report. An unknown jumpType navigates nowhere and
        // reports an empty id.
        val contentId = when (bo.jumpType) {
            2 -> {
                ACTLaunch.getInstance().openWebUrl(jumpValue)
                YJPID.PREFIX_WEB.getKey() + jumpValue
            }
            1 -> {
                // A jumpValue of "123" opens item 123 with content id prefix plus "123". A value
                // like "abc" throws in toInt, gets logged, and the id still ends in "abc".
                try {
                    ACTLaunch.getInstance().openItemDetailById(jumpValue.toInt())
                } catch (e: Exception) {
                    YjLog.appInfoLog("AdvertisingCardStyle", "String 转 int 失败 >>> jumpValue:" + jumpValue)
                }
                YJPID.PREFIX_ITEM.getKey() + jumpValue
            }
            0 -> {
                try {
                    ACTLaunch.getInstance().openSubWebViewPush(jumpValue, 0, jumpValue.toInt(), false, false, "")
                } catch (e: Exception) {
                    YjLog.appInfoLog("AdvertisingCardStyle", "String 转 int 失败 >>> jumpValue:" + jumpValue)
                }
                YJPID.PREFIX_SUB.getKey() + jumpValue
            }
            else -> ""
        }
        // This is sent after every branch, including failed conversions and unknown types.
        YjReportEvent.clickList()
                .withPageId("10001")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                .withPointId("22169")
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withContentId(contentId)
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withTabName(ItemReportUtil.getTabName())
                .withModuleName("时间轴")
                .send()
    }

    companion object

}
