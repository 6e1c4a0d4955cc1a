/*
 * Binds one product entry of a two-column recommendation grid into a recycler ViewHolder and wires
 * up its share and item taps. bindData is the only public entry point and runs four private steps
 * in order: card and image layout, name with recommend text and labels, a styled price and
 * commission line, then click handlers. Column, margins and the reported index all come from
 * position relative to doubleStart, the adapter position where the grid begins. The mIsShow field
 * is shared by every item bound through the same instance, so one open share popup can block share
 * taps on other items.
 */
package com.obleto.prirarix.item.widget.itemview

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.functions.Consumer

class HomeRecommendItemView {
    private val xml: Int = R.layout.yj_item_guide_double_list_item
    /**
     * Set by onShareClickEvent when a popup opens for an item whose isNeedShare is true, and reset
     * to false by that popup's dismiss listener.
     */
    private var mIsShow = false

    /**
     * A null item returns before touching any view, so a recycled holder keeps whatever content it
     * showed last.
     */
    fun bindData(holder: ViewHolder, itemBo: ItemBo?, position: Int, doubleStart: Int) {
        if (itemBo == null) {
            return
        }
        loadCommodityImg(holder, itemBo, position, doubleStart)
        loadCommodityNameAndLabel(holder, itemBo)
        loadCommodityPrice(holder, itemBo)
        loadClickEvents(holder, itemBo, position, doubleStart)
    }

    /**
     * 加载商品图片
     */
    private fun loadCommodityImg(holder: ViewHolder, itemBo: ItemBo, position: Int, doubleStart: Int) {
        Log.d("HomeRecommendItemView", "position${position} doubleStart${doubleStart}")
        val cvItemLayout = holder.getView<View>(R.id.cv_item_layout) as CardView?
        cvItemLayout?.let {
            UIUtils.setSize(it, 172f, 290f)
            // Offset is position - doubleStart; offsets 0 and 1 form the grid's first row and get
            // a 16 top margin, later rows get 7. For example, position 12 with doubleStart 10
            // gives offset 2 and a margin of 7.
            val marginTopBottom = if (position - doubleStart < 2) 16f else 7f
            // Odd offsets are the right column, with 3.5 on the left and 12 on the right. Even
            // offsets, including 0, mirror that for the left column, so the gap between columns is
            // 3.5 + 3.5. Offsets below zero also take the left-column branch.
            if (position - doubleStart > 0 && (position - doubleStart) % 2 == 1) {
                UIUtils.setMargins2(it, 3.5f, marginTopBottom, 12f, 0f)
            } else {
                UIUtils.setMargins2(it, 12f, marginTopBottom, 3.5f, 0f)
            }
        }
        val ivCommodityImg = holder.getView<View>(R.id.iv_commodity_img) as ImageView?
        ivCommodityImg?.let {
            UIUtils.setSize(it, 172f, 172f)
            ImageLoaderUtils.setImageRandomRound(itemBo.smallImg,
                    it, 4,
                    R.drawable.iv_mall_pic_default, 0, 0)
        }
    }

    /**
     * 加载商品名字和标签
     */
    private fun loadCommodityNameAndLabel(holder: ViewHolder, itemBo: ItemBo) {
        val tvCommodityName = holder.getView<View>(R.id.tv_commodity_name) as TextView?
        tvCommodityName?.let {
            it.text = itemBo.itemName
            UIUtils.setMargins2(it, 8f, 4f, 8f, 0f)
        }

        val tvCommodityRecommend = holder.getView<View>(R.id.tv_commodity_recommend) as TextView?
        tvCommodityRecommend?.let {
            // An empty or null recommend hides the view, but the text is still assigned either
            // way.
            it.visibility = if (TextUtils.isEmpty(itemBo.recommend)) View.GONE else View.VISIBLE
            it.text = itemBo.recommend
            UIUtils.setMargins2(it, 8f, 4f, 8f, 0f)
        }

        // Unlike the views above, ll_label and both label views are cast without a null check, so
        // the item layout must contain them.
        val llLabel = holder.getView<View>(R.id.ll_label) as LinearLayout
        UIUtils.setSize(llLabel, 0f, 16f)
        UIUtils.setMargins2(llLabel, 8f, 8f, 8f, 0f)

        val tvLabelOne = holder.getView<View>(R.id.tv_label_one) as TextView
        // Only the first two entries of itemMarks are shown and any later marks are ignored; an
        // empty list hides both labels.
        tvLabelOne.visibility = if (itemBo.itemMarks.size > 0) View.VISIBLE else View.GONE
        tvLabelOne.text = if (itemBo.itemMarks.size > 0) itemBo.itemMarks[0] else ""

        val tvLabelTwo = holder.getView<View>(R.id.tv_label_two) as TextView
        tvLabelTwo.visibility = if (itemBo.itemMarks.size > 1) View.VISIBLE else View.GONE
        tvLabelTwo.text = if (itemBo.itemMarks.size > 1) itemBo.itemMarks[1] else ""

        // 设置标签最大宽度，如果有第二个标签，一个标签最大宽度为100dp，如果没有第二个标签，一个标签最大宽度为150dp
        if (tvLabelTwo.visibility == View.VISIBLE) {
            tvLabelOne.maxWidth = UIUtils.scaleDp(holder.context, 100f).toInt()
        } else {
            tvLabelOne.maxWidth = UIUtils.scaleDp(holder.context, 150f).toInt()
        }
    }

    /**
     * 加载商品价格
     */
    private fun loadCommodityPrice(holder: ViewHolder, itemBo: ItemBo) {
        val tvItemPrice = holder.getView<View>(R.id.tv_item_price) as TextView?
        tvItemPrice?.let {
            UIUtils.setMargins2(it, 8f, 0f, 8f, 10f)
            // Commission is shown with two decimals, dropping to one when mathCommission is 100 or
            // more; for example, 120 gives scale 1.
            var commScale = 2
            if (itemBo.mathCommission >= 100) {
                commScale = 1
            }
            // Builds a single spannable line: currency symbol, price at two decimals, a slash, the
            // earn label and the commission amount. Each setter styles the span appended just
            // before it.
            it.text = SpanUtils()
                    .append(Cxt.getStr(R.string.rmb_symbol))
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .setFontSize(10, true)
                    .append(CommonTools.formatWithScale( 2,itemBo.itemPrice))
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .setFontSize(15, true)
                    .setBold()
                    .appendSpace(2)
                    .append("/")
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .setFontSize(16, true)
                    .appendSpace(2)
                    .append(Cxt.getStr(R.string.earn_str))
                    .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                    .setFontSize(12, true)
                    .append(CommonTools.formatWithScale(commScale, itemBo.minCommission))
                    .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                    .setFontSize(14, true)
                    .setBold()
                    .create()
        }
    }

    /**
     * 加载点击事件
     */
    private fun loadClickEvents(holder: ViewHolder, itemBo: ItemBo, position: Int, doubleStart: Int) {
        val ivShare = holder.getView<View>(R.id.iv_share) as ImageView?
        ivShare?.let { shareView ->
            UIUtils.setSize(shareView, 24f, 24f)
            UIUtils.setMargins2(shareView, 0f, 0f, 8f, 9f)
            // The listener captures the itemBo from this bind, so tapping share always uses the
            // item most recently bound to this holder.
            CommonTools.setClickListener(shareView, Consumer<View> { onShareClickEvent(shareView, itemBo) })
        }

        // The callback sends the click report with the position and doubleStart from this bind,
        // and returns false to ItemBindDataUtils.
        ItemBindDataUtils.bindItemClick(holder, itemBo, position) { _: View, clickedItemBo: ItemBo, _: Int ->
            onItemViewClickReport(clickedItemBo, position, doubleStart)
            false
        }
    }

    /**
     * 分享点击事件
     */
    internal fun onShareClickEvent(ivShare: View, itemBo: ItemBo) {
        // A share view with no context returns without showing anything or reporting.
        if (ivShare.context == null)
            return
        // While mIsShow is true the whole tap is ignored: no popup, no saved item and no report.
        if (!mIsShow) {
            val shareData = getShareData(itemBo)
            val popuWindow = WeChatPopuWindow(Cxt.getActivity(ivShare))
            popuWindow.setShareData(shareData, itemBo.smallImg, 2, itemBo.isNeedShare)
            itemBo.itemId
            GsonUtils.toJson(shareData)
            // Choosing a channel in the popup sends a list-click event carrying the channel name
            // returned by getShareTypeName for that position.
            popuWindow.setOnWeChatItemClick(WeChatPopuWindow.OnWeChatItemClick { position: Int ->
                val status = WeChatPopuWindow.getShareTypeName(position)
                YjReportEvent.clickList()
                        .withPageId("10001")
                        .withPointId("21136")
                        .withShareMethod(status)
                        .send()
            })
            // The item is saved to preferences before the popup is shown.
            AppPreference.getInstance().saveShareItem(itemBo)
            popuWindow.show(ivShare)
            // With isNeedShare true, this sets mIsShow to true (it was false to get here), so
            // repeat taps open no second popup until the dismiss listener clears it. With
            // isNeedShare false the flag stays false.
            mIsShow = if (!itemBo.isNeedShare) itemBo.isNeedShare else !mIsShow
            // The listener is attached after show(). Dismissing calls popuwindowDismiss and clears
            // mIsShow, which lets the next share tap open a popup again.
            popuWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    popuWindow.popuwindowDismiss()
                    mIsShow = false
                }
            })
        }
    }

    /**
     * Copies the item's display and pricing fields into a new ShopItemBo for the popup.
     * shareProfit is mathCommission passed through formatDecimal, and shopId comes from the
     * current Authentication instance rather than from the item. The page and point ids are fixed
     * values.
     */
    private fun getShareData(itemBo: ItemBo): ShopItemBo {
        val shareItem = ShopItemBo()
        shareItem.itemId = itemBo.itemId
        shareItem.itemName = itemBo.itemName
        shareItem.subtitle = itemBo.subtitle
        shareItem.itemMainImg = itemBo.smallImg
        shareItem.bigImgList = itemBo.bigImgList
        shareItem.price = itemBo.itemPrice
        shareItem.shareProfit = CommonTools.formatDecimal(itemBo.mathCommission)
        shareItem.shopPrice = itemBo.itemVipPrice
        shareItem.startTime = itemBo.startTime
        shareItem.taxPrice = itemBo.taxPrice
        shareItem.itemChannel = itemBo.itemChannel
        shareItem.itemCategory = itemBo.itemCategory
        shareItem.actualPrice = itemBo.actualPrice
        shareItem.limitActivityId = itemBo.limitActivityId
        shareItem.spikeActivityId = itemBo.spikeActivityId
        shareItem.shopId = Authentication.getInstance().getShopId()
        shareItem.pointId = "22159"
        shareItem.pageId = "10001"
        return shareItem
    }

    /**
     * 上报商品点击事件
     */
    private fun onItemViewClickReport(itemBo: ItemBo, position: Int, doubleStart: Int) {
        // The index is one-based within the grid: position 10 with doubleStart 10 reports 1. The
        // home tab id is converted to a string for the sub-page id.
        YjReportEvent.clickList()
                .withPageId("10001")
                .withPointId("26352")
                .withSubPageId((ItemReportUtil.getHomeTabId()).toString())
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withItemTrackData(itemBo.itemTrackData)
                .withContentType("\u5546\u54c1")
                .withReckeyWord(YJPID.PREFIX_ITEM.key + itemBo.itemId)
                .withIndex(position - doubleStart + 1)
                .withModuleName("\u65f6\u95f4\u8f74")
                .send()
    }
}
