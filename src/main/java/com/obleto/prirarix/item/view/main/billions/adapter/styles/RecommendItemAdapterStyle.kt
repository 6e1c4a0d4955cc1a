/*
 * Binds one double-column recommendation product card: a tagged title, selling point and comment
 * lines, labels, a square image, a price line, and click handling. onBindDataForViews runs
 * bindTexts, bindLabel, bindImage, bindPrice and loadClickEvents in that order for each non-null
 * item. The price line and the share icon both depend on whether the current user is a seller. The
 * sharePopupOpen field is shared across binds of this style instance: showShareDialog sets it and
 * the popup's dismiss listener clears it, which stops a second share popup from opening while one
 * is up. styleTypes lists the type values 2 and 8 for this style.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.bo.RecommendItemBo2025
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 推荐商品列表样式
 */
class RecommendItemAdapterStyle : AbstractVersionStyle<CommonBusHandler<RecommendItemBo2025>, RecommendItemBo2025>() {
    companion object {
        /**
         * Created lazily on first access and then held in the companion, so every instance and
         * every bind reuses one typeface, which bindPrice applies.
         */
        val priceTypeface by lazy {
            TypefaceUtils.createTypeface("fonts/DINProBold.otf")
        }

        // 此样式包含的类型
        val styleTypes = listOf(2, 8)
    }


    /**
     * This is per style instance, not per row, so an open popup from any row blocks share taps on
     * every row this instance binds.
     */
    private var sharePopupOpen = false

    override fun getLayoutId(): Int {
        return R.layout.yj_item_guide_double_list_item2
    }

    override fun onBindDataForViews(
        holder: ViewHolder,
        itemBo: RecommendItemBo2025?,
        position: Int
    ) {
        // A null item returns before any view is touched.
        itemBo ?: return
        bindTexts(holder, itemBo)
        bindLabel(holder, itemBo)
        bindImage(holder, itemBo)
        bindPrice(holder, itemBo, priceTypeface)
        loadClickEvents(holder, itemBo, position, 0)
    }

    fun bindTexts(holder: ViewHolder, itemBo: RecommendItemBo2025) {
        val title: TextView? = holder.getView(R.id.tv_commodity_name)
        title?.let {
            val titleLabelHelper = TitleLabelHelper()
            // The title text and its tags are handled together by a new helper created on each
            // bind.
            titleLabelHelper.setTitleLabels(itemBo.mergeItemTags, it, itemBo.itemId, itemBo.itemName)
        }

        val point: TextView? = holder.getView(R.id.tv_commodity_point)
        point?.run {
            // TextUtils.isEmpty is true for both null and "", so either one hides the line. For
            // example, sellingPoint = "" gives GONE.
            visibility = if (TextUtils.isEmpty(itemBo.sellingPoint)) View.GONE else View.VISIBLE
            text = itemBo.sellingPoint
        }

        val recommend: TextView? = holder.getView(R.id.tv_commodity_recommend)
        recommend?.run {
            visibility = if (TextUtils.isEmpty(itemBo.goodComment)) View.GONE else View.VISIBLE
            text = itemBo.goodComment
        }
    }

    fun bindLabel(holder: ViewHolder, itemBo: RecommendItemBo2025) {
        val label = holder.findViewInHolder<LinearLayout>(R.id.ll_label)
        // The label row height is passed as 16 through the named argument.
        LabelRuleNewUtils.setLabel(itemBo, null, null, label, true, labelHeight = 16)
    }

    fun bindImage(holder: ViewHolder, itemBo: ItemBo) {
        // The same value is used for width and height, which keeps the image square.
        val imgSize = 171f
        val view = holder.getView<ImageView>(R.id.iv_commodity_img)
        view?.let {
            UIUtils.setSize(it, imgSize, imgSize)
            ImageLoaderUtils.setImageRandomRound(itemBo.itemImg, view, 4, R.drawable.iv_mall_pic_default, 0, 0)
        }
    }

    /**
     * Copies the item's fields into the ShopItemBo the share popup expects. The main image is the
     * small image, shopId comes from the current Authentication instance, and pageId and pointId
     * are fixed strings.
     */
    fun buildShopItem(itemBo: RecommendItemBo2025): ShopItemBo {
        val shopItem = ShopItemBo()
        shopItem.itemId = itemBo.itemId
        shopItem.itemName = itemBo.itemName
        shopItem.subtitle = itemBo.subtitle
        shopItem.itemMainImg = itemBo.smallImg
        shopItem.bigImgList = itemBo.bigImgList
        shopItem.price = itemBo.itemPrice
        // shareProfit is a formatted string from mathCommission, not the raw number.
        shopItem.shareProfit = CommonTools.formatDecimal(itemBo.mathCommission)
        shopItem.shopPrice = itemBo.itemVipPrice
        shopItem.startTime = itemBo.startTime
        shopItem.taxPrice = itemBo.taxPrice
        shopItem.itemChannel = itemBo.itemChannel
        shopItem.itemCategory = itemBo.itemCategory
        shopItem.actualPrice = itemBo.actualPrice
        shopItem.limitActivityId = itemBo.limitActivityId
        shopItem.spikeActivityId = itemBo.spikeActivityId
        shopItem.shopId = Authentication.getInstance().shopId
        shopItem.pointId = "22159"
        shopItem.pageId = "10001"
        shopItem.urlParams = itemBo.urlParams
        return shopItem
    }

    fun showShareDialog(ivShare: View, itemBo: RecommendItemBo2025) {
        ivShare.context ?: return
        // Repeated taps while the popup is open are ignored.
        if (sharePopupOpen) {
            // 已经打开了，不再响应
            return
        }

        val shopItem = buildShopItem(itemBo)
        val popuWindow = WeChatPopuWindow(Cxt.getActivity(ivShare))
        popuWindow.showShopShareWithType(shopItem, itemBo.smallImg, 2, itemBo.isNeedShare)
        popuWindow.setOnWeChatItemClick {
            // 上报分享渠道
            val channel = WeChatPopuWindow.getShareTypeName(it)
            // Each chosen share channel is reported by name as it is picked, separately from the
            // share-tap report below.
            YjReportEvent.clickList().withPageId("10001").withPointId("21136")
                .withShareMethod(channel)
                .send()
        }
        // The item is saved to AppPreference before the popup is shown.
        AppPreference.getInstance().saveShareItem(itemBo)
        popuWindow.show(ivShare)
        // The guard above means sharePopupOpen is false at this point, so this makes it true when
        // isNeedShare is true and false otherwise. In the false case, a later tap can open the
        // popup again.
        sharePopupOpen = if (itemBo.isNeedShare) !sharePopupOpen else itemBo.isNeedShare

        // Dismissing clears the flag so the next tap can open a new popup.
        popuWindow.setOnDismissListener {
            popuWindow.popuwindowDismiss()
            sharePopupOpen = false
        }

        // 上报
        YjReportEvent.others().withPageId("10001").withPointId("32830")
            .withClickType("点击分享").withItemId(itemBo.itemId)
            .withTabName(ItemReportUtil.getTabRecommend(ItemReportUtil.currentTabId))
            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
            .send()
    }

    /**
     * Builds "¥" (size 12) and the price (size 18), both bold in dark grey, then appends one
     * optional tail. A seller with isShowCommission gets profitTxt plus minCommission in red. A
     * non-seller whose itemVipPrice is higher (for example, 79 against 59.9) gets the VIP price
     * struck through in grey. An equal or lower VIP price adds nothing.
     */
    fun bindPrice(holder: ViewHolder, itemBo: RecommendItemBo2025, typeface: Typeface?) {
        val priceView = holder.getView<AppCompatTextView>(R.id.tv_item_price)
        val itemPrice = itemBo.itemPrice
        val builder = PriceManager.PriceBuilder()
            .appendYenPrefix()
            .setFontSizeAdaptive(12f)
            .setFontColor(Cxt.getColor(R.color.c_262626))
            .bold()
            .appendSpace2(1)
            .appendText(CommonTools.formatWithScale(2, itemPrice))
            .setFontSizeAdaptive(18f)
            .setFontColor(Cxt.getColor(R.color.c_262626))
            .bold()
            .appendSpace2(4)

        // For a seller without isShowCommission there is no tail at all, because the VIP-price
        // branch is only reached for non-sellers.
        if (Authentication.getInstance().isSeller) {
            if (itemBo.isShowCommission) {
                builder.appendText(itemBo.profitTxt)
                    .setFontSizeAdaptive(12f)
                    .setFontSizeCenteredColor(
                        12f,
                        Cxt.getColor(R.color.c_FF2735)
                    )
                    .appendText(CommonTools.formatWithScale(2, itemBo.minCommission))
                    .setFontSizeCenteredColor(14f, Cxt.getColor(R.color.c_FF2735))
            }
        } else if (itemBo.itemVipPrice > itemPrice) {
            builder.appendVipPrice(itemBo.itemVipPrice, "¥")
                .setFontColor(Cxt.getColor(R.color.c_999999))
                .setFontSizeAdaptive(12f)
                .strikethrough()
        }
        // The typeface applies to the whole price text, including the prefix and tail spans.
        priceView.typeface = typeface
        priceView.text = builder.buildSpannable()
    }

    fun loadClickEvents(holder: ViewHolder, itemBo: RecommendItemBo2025, position: Int, doubleStart: Int) {
        val ivShare = holder.getView<View>(R.id.iv_share)
        ivShare?.let {
            // Only sellers see the share icon. The listener is attached either way, but a GONE
            // view receives no taps.
            val visible = Authentication.getInstance().isSeller
            ivShare.visibility = if (visible) View.VISIBLE else View.GONE
            CommonTools.setClickListener(ivShare) {
                showShareDialog(ivShare, itemBo)
            }
        }

        // Inside the callback, itemBo is the callback's own parameter, which shadows the outer
        // one, and that is the value the report uses.
        ItemBindDataUtils.bindItemClick(holder, itemBo, position) { _, itemBo, _ ->

            // 上报
            reportDetailView(itemBo, position, doubleStart)
            false
        }
    }

    /**
     * Reports a detail-view click with the item id and the current tab's name and title.
     */
    fun reportDetailView(
        itemBo: ItemBo,
        position: Int,
        doubleStart: Int
    ) {
        YjReportEvent.others().withPageId("10001")
            .withPointId("32830").withClickType("点击查看")
            .withItemId(itemBo.itemId)
            .withTabName(ItemReportUtil.getTabRecommend(ItemReportUtil.currentTabId))
            .putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
            .send()
    }

}
