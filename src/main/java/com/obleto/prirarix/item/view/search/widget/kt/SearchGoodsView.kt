/*
 * Binds one ItemBo search result into a list cell that uses either a two-column ("double") layout
 * or a single-row layout, chosen by getLayoutId. A caller chains the setters first; the flags and
 * drawables they store then steer each bind step. bindData runs a fixed sequence: click listener,
 * image, live marker, stock mask, name, layout-specific sizing and attributes, sales text, labels,
 * price, and then the share, replenish, buy-now, group-buy and item-level share steps. Several of
 * these steps set the visibility of the same share, buy-now and replenish views, so a later step
 * overrides an earlier one. Each step sets both the shown and the hidden state of its views, so
 * whatever an earlier item left in the holder gets replaced.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ConstraintHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.choose
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.getOrDefaultAt
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotNullOrEmpty
import com.prirarix.yunjicore.kt.setHolderLayout
import com.prirarix.yunjicore.kt.setHolderPadding
import com.prirarix.yunjicore.kt.setHolderText
import com.prirarix.yunjicore.kt.setHolderTextSize
import com.prirarix.yunjicore.kt.setHolderVisibility
import com.prirarix.yunjicore.kt.setTextSizeAndBold
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.kt.setViewMargin
import com.prirarix.yunjicore.kt.setViewPadding
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.adapter.styles.TitleLabelHelper
import com.obleto.prirarix.item.view.search.element.DataBinding
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils
import com.obleto.prirarix.personalized.view.OneLineLayout
import com.obleto.prirarix.personalized.view.kt.OverflowView

import com.prirarix.utils.DpUtil
/**
 * All views are reached through mainHolder from SimpleItemView, and every setter returns this so
 * that configuration can be chained before bindData.
 */
class SearchGoodsView(
    holder: ViewHolder
) : SimpleItemView<ItemBo, SearchGoodsView>(holder) {

    companion object {
        @JvmStatic
        fun getLayoutId(isDouble: Boolean): Int =
            isDouble.choose(R.layout.yj_item_rv_search_goods_item_double, R.layout.yj_item_rv_search_goods_item_single)
    }

    /**
     * Used only by the single layout's enter-shop binding, and only together with a false
     * fightGroupItem.
     */
    private var enterStoreSwitch = false
    /**
     * When true, bindPrice uses buildPriceText, the price background and the new-born icon, and
     * the flag is also passed to LabelRuleNewUtils.
     */
    private var newPersonLabel = false
    /**
     * Passed as it stands to ItemBindDataUtils.bindSalesText.
     */
    private var salesPlanType = 0
    /**
     * When true, the share, enter-shop, attribute, sales and label parts are suppressed and
     * bindGroupPrice replaces the normal price.
     */
    private var fightGroupItem = false

    /**
     * Template for attribute chips; each chip gets its own copy through
     * constantState.newDrawable(), and a null value leaves chips with no background.
     */
    private var attrsBgDrawable: Drawable? = null
    /**
     * A null value makes setReplenishmentInfo return early, so replenish binding only happens
     * after setReplenishment has been called with a drawable.
     */
    private var replenishmentDrawable: Drawable? = null
    /**
     * Applied to the price frame only while newPersonLabel is true; otherwise the frame background
     * is cleared.
     */
    private var newBordPriceBgDrawable: Drawable? = null
    /**
     * A null value skips sell-time binding, which happens only in the single layout.
     */
    private var sellTimeBgDrawable: Drawable? = null
    /**
     * Invoked on a replenish click before the REPLENISH report is sent.
     */
    private var replenishmentCallback: ((ItemBo, Int) -> Unit)? = null
    /**
     * Every report in this class goes through this nullable callback, so with no callback the
     * clicks still act but nothing is reported.
     */
    private var clickReportCallback: DataBinding.IDataReportCallback? = null

    fun setAttrsBgDrawable(attrsBgDrawable: Drawable?): SearchGoodsView {
        this.attrsBgDrawable = attrsBgDrawable
        return this
    }

    fun setClickReportCallback(clickReportCallback: DataBinding.IDataReportCallback?): SearchGoodsView {
        this.clickReportCallback = clickReportCallback
        return this
    }

    /**
     * The drawable, not the callback, enables replenish binding: a null drawable disables it even
     * though a callback is stored.
     */
    fun setReplenishment(
        replenishmentDrawable: Drawable?,
        replenishmentCallback: (ItemBo, Int) -> Unit
    ): SearchGoodsView {
        this.replenishmentDrawable = replenishmentDrawable
        this.replenishmentCallback = replenishmentCallback
        return this
    }

    fun setEnterStoreSwitch(isEnterStoreSwitch: Boolean): SearchGoodsView {
        this.enterStoreSwitch = isEnterStoreSwitch
        return this
    }

    fun setFightGroupItem(isFightGroupItem: Boolean): SearchGoodsView {
        this.fightGroupItem = isFightGroupItem
        return this
    }

    /**
     * Sets both the flag and the background that bindPrice uses while the flag is on.
     */
    fun setNewPersonLabel(isNewPersonLabel: Boolean, newBordPriceBgDrawable: Drawable?): SearchGoodsView {
        this.newPersonLabel = isNewPersonLabel
        this.newBordPriceBgDrawable = newBordPriceBgDrawable
        return this
    }

    fun setSalesPlanType(salesPlanType: Int): SearchGoodsView {
        this.salesPlanType = salesPlanType
        return this
    }

    fun setSellTimeBgDrawable(sellTimeBgDrawable: Drawable?): SearchGoodsView {
        this.sellTimeBgDrawable = sellTimeBgDrawable
        return this
    }

    /**
     * A null item returns before anything is touched, so the cell keeps what it showed before. The
     * layout branch runs before bindPraiseRate and later steps because it sets the sizes and
     * padding of views that those steps fill in.
     */
    override fun bindData(item: ItemBo?, adapterPos: Int) {
        item ?: return
        // The item carries abTestId before any listener that receives it is attached.
        item.setABTestId(abTestId)
        setItemClickListener(item, adapterPos)
        bindIcon(item)
        bindLiveState(item)
        bindNoGoodsMask(item)
        bindName(item)
        if (isDouble()) {
            bindDoubleData(item, adapterPos)
        } else {
            bindSingleData(item, adapterPos)
        }
        bindPraiseRate(item)
        bindLabel(item)
        bindPrice(item)
        setShareButton(item, adapterPos)
        setReplenishmentInfo(item, adapterPos)
        bindBuyNow(item, adapterPos)
        bindFightGroup(item)
        // Runs last so that a non-null item.shareEnabled overrides the share, buy-now and
        // replenish visibility set by the earlier steps.
        applyCustomSearchShare(item, adapterPos)
    }

    /**
     * With shareEnabled null nothing changes. With a value, the buy-now card is always hidden;
     * true shows the share button with its label and icon (65x22 double, 70x24 single) and hides
     * replenish, while false hides the share button. The click is bound in both cases, and
     * showButton is passed along with it.
     */
    private fun applyCustomSearchShare(item: ItemBo, position: Int) {
        val shareEnabled = item.shareEnabled
        shareEnabled ?: return
        val showButton = shareEnabled
        mainHolder.setHolderVisibility(R.id.itemBuyNowCardView, View.GONE)
        mainHolder.setHolderVisibility(R.id.item_share_iv, if (showButton) View.VISIBLE else View.GONE)
        if (showButton) {
            mainHolder.setHolderVisibility(R.id.item_replenishment_tv, View.GONE)
            mainHolder.setHolderLayout(R.id.item_share_iv, width = if (isDouble()) 65 else 70, height = if (isDouble()) 22 else 24)
            mainHolder.getView<TextView>(R.id.tv_share)?.text = "分享赚"
            ResUtils.setLeftDrawable(
                mainHolder.getContext(), mainHolder.getView(R.id.tv_share), R.drawable.ic_share_yellow,
                PhoneUtils.dp2px(if (isDouble()) 12f else 14f), PhoneUtils.dp2px(if (isDouble()) 12f else 14f)
            )
        }
        ItemBindDataUtils.bindSearchShareClick(
            mainHolder, R.id.item_share_iv, item, position, pageId,
            "22319", { b, p -> clickReportCallback?.onReport(DataBinding.ReportType.SHARE, b, p) },
            { t, it, s -> clickReportCallback?.onReport(DataBinding.ReportType.SHARE_RESULT, t, it, s) }, showButton
        )
    }

    /**
     * The card is hidden first, so it shows only for itemCategory 4 with spikeActivityId > 0 and
     * stock > 0. Such a spike item also loses its share button even when out of stock. For
     * example, category 4, spike id 7, stock 0: both share and buy-now are hidden.
     */
    private fun bindBuyNow(item: ItemBo, position: Int) {
        mainHolder.setHolderVisibility(R.id.itemBuyNowCardView, View.GONE)
        if (item.itemCategory == 4 && item.spikeActivityId > 0) {
            mainHolder.setHolderVisibility(R.id.item_share_iv, View.GONE)
            if (item.stock > 0) {
                mainHolder.setHolderVisibility(R.id.itemBuyNowCardView, View.VISIBLE)
            }
        }
    }

    /**
     * The group container is hidden and left unfilled unless fightGroupItem is set.
     */
    private fun bindFightGroup(item: ItemBo) {
        if (!fightGroupItem) {
            mainHolder.setHolderVisibility(R.id.item_fight_group_cl, View.GONE)
            return
        } else {
            mainHolder.setHolderVisibility(R.id.item_fight_group_cl, View.VISIBLE)
        }
        ItemBindDataUtils.bindFightGroupInfo(mainHolder, R.id.fight_group_tv, R.id.fight_group_tv_suffix, item)
    }

    /**
     * bindReplenish gets the drawable lazily, plus a visibility callback for the share button and
     * a click handler. That callback applies only when shareEnabled is null (otherwise
     * applyCustomSearchShare decides), the user is not a guest and the item is not a group item.
     */
    private fun setReplenishmentInfo(item: ItemBo, position: Int) {
        if (replenishmentDrawable == null) {
            return
        }
        ItemBindDataUtils.bindReplenish(
            mainHolder, R.id.item_replenishment_tv, item, position, isDouble(),
            { replenishmentDrawable!! },
            { visibility ->
                if (item.shareEnabled == null && !Authentication.getInstance().isGuest() && !fightGroupItem) {
                    // && binds tighter than ||: the share button is forced hidden when
                    // superSupplyChainMemberType is not 3 and pageType is 1, or when the user is a
                    // guest; otherwise it follows the visibility bindReplenish passes in.
                    val shareVisibility =
                        if (BoHelp.getInstance().shopSummaryBo.superSupplyChainMemberType != 3 && item.pageType == 1 ||
                            Authentication.getInstance().isGuest()
                        ) View.GONE else visibility
                    mainHolder.setHolderVisibility(R.id.item_share_iv, shareVisibility)
                }
            }
        ) { _, b, p ->
            replenishmentCallback?.invoke(b, p)
            // The caller's callback runs before the report, and the handler returns true to
            // bindReplenish.
            clickReportCallback?.onReport(DataBinding.ReportType.REPLENISH, b, p)
            true
        }
    }

    /**
     * Single-layout counterpart of bindDoubleData: fixed sizing, then subtitle, enter-shop, rank
     * badge, sell time and up to three attribute slots.
     */
    private fun bindSingleData(data: ItemBo, position: Int) {
        // Sizes are reapplied on every bind because the holder may have been sized for another
        // item.
        bindStoreLayout(data)
        mainHolder.setHolderText(R.id.item_subtitle_tv, data.subtitle, textSize = 11)
        // The last argument is the show flag, which is true only when enterStoreSwitch is on and
        // the item is not a group item.
        ItemBindDataUtils.bindEnterShopClick(
            mainHolder, R.id.item_enter_store_tv, data, position,
            { b, p -> clickReportCallback?.onReport(DataBinding.ReportType.ENTER_SHOP, b, p); false },
            enterStoreSwitch && !fightGroupItem
        )
        ItemBindDataUtils.bindRankBadge(
            mainHolder, R.id.leader_board_cl, R.id.leader_board_tv_prefix,
            R.id.leader_board_ic, R.id.leader_board_tv_suffix, data, true
        )
        sellTimeBgDrawable?.let { drawable ->
            ItemBindDataUtils.bindSellTime(mainHolder, R.id.open_sell_time_tv, data, true) { drawable }
        }
        // Clears all three slots first, so that group items, items without frontProps and items
        // with fewer props show no leftover text or dividers.
        hideAttrHints()
        if (!fightGroupItem) {
            data.frontProps?.let { props ->
                var attrs = props
                // Only the first three props are shown; for example, five props bind only the
                // brand, age and weight slots.
                if (props.size > 3) {
                    attrs = props.subList(0, 3)
                }
                // Receives the bound attrs size, matching the at most three entries bound
                // below.
                layoutAttrConstraints(attrs.size)
                attrs.forEachIndexed { i, attr ->
                    bindAttrText(attr.frontValueName, attr.frontKeyName, i + 1)
                }
            }
        }
    }

    // position 1 is the brand slot, 2 the age slot, anything else the weight slot
    private fun bindAttrText(text: String?, key: String?, position: Int) {
        // When both value and key are null or empty the slot stays cleared by hideAttrHints, and
        // its divider stays hidden.
        if (!text.isNotNullOrEmpty() && !key.isNotNullOrEmpty()) {
            return
        }
        when (position) {
            1 -> {
                mainHolder.setHolderText(R.id.brand_content_tv, text ?: "", textSize = 10)
                bindHintText(R.id.brand_hint_tv, key)
            }
            2 -> {
                // The first divider becomes visible only when a second slot is filled, so a single
                // attribute shows no divider.
                mainHolder.setHolderVisibility(R.id.gap_line_1_v, View.VISIBLE)
                mainHolder.setHolderText(R.id.age_content_tv, text ?: "", textSize = 10)
                bindHintText(R.id.age_hint_tv, key)
            }
            else -> {
                mainHolder.setHolderVisibility(R.id.gap_line_2_v, View.VISIBLE)
                mainHolder.setHolderText(R.id.weight_content_tv, text ?: "", textSize = 10)
                bindHintText(R.id.weight_hint_tv, key)
            }
        }
    }

    /**
     * Hides both dividers and all hint views and blanks all six texts; the content views keep
     * their visibility and show empty text.
     */
    private fun hideAttrHints() {
        mainHolder.setHolderVisibility(R.id.gap_line_1_v, View.GONE)
        mainHolder.setHolderVisibility(R.id.gap_line_2_v, View.GONE)
        mainHolder.setHolderVisibility(R.id.brand_hint_tv, View.GONE)
        mainHolder.setHolderVisibility(R.id.age_hint_tv, View.GONE)
        mainHolder.setHolderVisibility(R.id.weight_hint_tv, View.GONE)
        mainHolder.setHolderText(R.id.brand_content_tv, "")
        mainHolder.setHolderText(R.id.brand_hint_tv, "")
        mainHolder.setHolderText(R.id.age_content_tv, "")
        mainHolder.setHolderText(R.id.age_hint_tv, "")
        mainHolder.setHolderText(R.id.weight_content_tv, "")
        mainHolder.setHolderText(R.id.weight_hint_tv, "")
    }

    /**
     * Single-layout sizing and text sizes. The sales view gets a narrower cap (140 instead of 180,
     * via dp2px) when a store name is present.
     */
    private fun bindStoreLayout(data: ItemBo) {
        mainHolder.findViewInHolder<OverflowView>(R.id.item_praise_rate_tv)?.apply {
            setTextSizeDp(10)
            setViewPadding(top = 6, bottom = 8)
            maxWidth = DpUtil.dp2px(data.storeName.isNotNullOrEmpty().choose(140, 180))
        }
        mainHolder.setHolderTextSize(R.id.item_replenishment_tv, 10)
        mainHolder.setHolderTextSize(R.id.leader_board_tv_suffix, 10)
        mainHolder.setHolderTextSize(R.id.leader_board_tv_prefix, 10)
        mainHolder.setHolderTextSize(R.id.item_enter_store_tv, 10)
        mainHolder.setHolderLayout(R.id.item_icon_iv, width = 140, startMargin = 12, topMargin = 10, bottomMargin = 10)
        mainHolder.setHolderLayout(R.id.item_mark_iv, width = 45, height = 30)
        mainHolder.setHolderLayout(R.id.item_icon_mask_iv, width = 80, height = 80)
        mainHolder.setHolderLayout(R.id.item_name_tv, startMargin = 10, endMargin = 12)
        mainHolder.setHolderLayout(R.id.item_subtitle_tv, topMargin = 5)
        mainHolder.setHolderLayout(R.id.item_core_attrs_cl, height = 46)
        mainHolder.setHolderLayout(R.id.item_mark_ll, height = 14)
        mainHolder.setHolderLayout(R.id.item_price_fl, topMargin = 8, endMargin = 2)
        // The wider share slot holds the label and icon. The 28dp slot is used when the user is
        // a guest.
        if (!Authentication.getInstance().isGuest()) {
            mainHolder.setHolderLayout(R.id.item_share_iv, width = 70, bottomMargin = 10, bottomPadding = 16)
        } else {
            mainHolder.setHolderLayout(R.id.item_share_iv, width = 28, bottomMargin = 14, bottomPadding = 16)
        }
        // The buy-now card takes the same 70-wide slot as a non-guest share button.
        mainHolder.setHolderLayout(R.id.itemBuyNowCardView, width = 70, bottomMargin = 10, bottomPadding = 16)
        mainHolder.setHolderLayout(R.id.item_replenishment_tv, bottomMargin = 29)
        mainHolder.setHolderLayout(R.id.leader_board_cl, height = 22)
        mainHolder.setHolderLayout(R.id.dividing_line_view, topMargin = 10, topPadding = 2)
        mainHolder.setHolderPadding(R.id.item_enter_store_tv, top = 6, bottom = 8)
    }

    /**
     * Double-layout sizing, called from bindDoubleData on every bind; the share slot is 65x22 for
     * signed-in users and 26x26 for guests.
     */
    private fun layoutViews() {
        mainHolder.setHolderLayout(R.id.item_price_fl, bottomMargin = 4)
        mainHolder.setHolderLayout(R.id.item_icon_mask_iv, width = 80, height = 80)
        mainHolder.setHolderLayout(R.id.item_name_tv, startMargin = 10, topMargin = 6, endMargin = 10)
        mainHolder.setHolderLayout(R.id.item_subtitle_tv, startMargin = 10, topMargin = 1, endMargin = 10)
        mainHolder.setHolderLayout(R.id.item_core_attrs_ll, startMargin = 10, topMargin = 5, endMargin = 10)
        mainHolder.setHolderLayout(R.id.mark_container_cl, startMargin = 10, endMargin = 10)
        mainHolder.setHolderLayout(R.id.item_mark_ll, height = 14)
        mainHolder.setHolderLayout(R.id.price_container, startMargin = 10, endMargin = 10)
        mainHolder.setHolderLayout(R.id.sale_volume_fl, bottomMargin = 13)
        if (!Authentication.getInstance().isGuest()) {
            mainHolder.setHolderLayout(R.id.item_share_iv, width = 65, height = 22, startMargin = 6, bottomMargin = 8)
        } else {
            mainHolder.setHolderLayout(R.id.item_share_iv, width = 26, height = 26, startMargin = 10, bottomMargin = 10)
        }
        mainHolder.setHolderLayout(R.id.itemBuyNowCardView, width = 65, height = 22, startMargin = 6, bottomMargin = 8)
        mainHolder.setHolderLayout(R.id.item_replenishment_tv, bottomMargin = 10)
        mainHolder.setHolderTextSize(R.id.item_praise_rate_tv, 10)
        mainHolder.setHolderTextSize(R.id.item_replenishment_tv, 10)
    }

    /**
     * The live container and its animation show together, only when liveLink is not empty.
     */
    private fun bindLiveState(item: ItemBo) {
        val visibility = if (StringUtils.isNotEmpty(item.liveLink)) View.VISIBLE else View.GONE
        mainHolder.setHolderVisibility(R.id.live_container, visibility)
        mainHolder.setHolderVisibility(R.id.live_anim_lav, visibility)
    }

    private fun bindNoGoodsMask(item: ItemBo) {
        ItemBindDataUtils.bindNoGoodsMask(mainHolder, R.id.item_icon_mask_ll, R.id.item_icon_mask_iv, item)
    }

    /**
     * Margin depends on the adapter position; layoutViews runs before bindCoreAttrs, which may
     * show the subtitle view that layoutViews sizes.
     */
    private fun bindDoubleData(item: ItemBo, position: Int) {
        setDoubleItemMargin(position)
        layoutViews()
        bindCoreAttrs(item)
    }

    /**
     * Makes the hint visible (0 is View.VISIBLE) with 10-size text; a null key still shows the
     * view with empty text.
     */
    private fun bindHintText(viewId: Int, key: String?) {
        mainHolder.findViewInHolder<TextView>(viewId)?.run {
            ViewModifyUtils.setVisibility(this, 0)
            text = key ?: ""
            setTextSizeDp(10)
            setViewMargin(top = 2)
        }
    }

    /**
     * Reworks the single-layout attribute row for the bound count. One: brand content and hint are
     * aligned to both sides. Two: brand lies left of the first divider and age right of it. Three:
     * age lies between the two dividers. The weight views are not touched here. Any other count,
     * including 0 from an empty list, adds no constraints before applyTo.
     */
    private fun layoutAttrConstraints(propsSize: Int) {
        mainHolder.findViewInHolder<ConstraintLayout>(R.id.item_core_attrs_cl)?.run {
            val helper = ConstraintHelper().apply { attachLayout(this@run) }
            when (propsSize) {
                1 -> {
                    helper.forView(R.id.brand_content_tv).setChainStyle(2).alignLeft(0, 2).alignRight(0, 2)
                        .forView(R.id.brand_hint_tv).setChainStyle(2).alignLeft(0, 2).alignRight(0, 2)
                }
                2 -> {
                    helper.forView(R.id.brand_content_tv).setChainStyle(2)
                        .alignLeft(margin = 2)
                        .toLeftOf(R.id.gap_line_1_v, 2)
                        .forView(R.id.brand_hint_tv).setChainStyle(2)
                        .alignLeft(margin = 2)
                        .toLeftOf(R.id.gap_line_1_v, 2)
                        .forView(R.id.age_content_tv).setChainStyle(2).toRightOf(R.id.gap_line_1_v, 2)
                        .alignRight(margin = 2)
                        .forView(R.id.age_hint_tv).setChainStyle(2).toRightOf(R.id.gap_line_1_v, 2)
                        .alignRight(margin = 2)
                }
                3 -> {
                    helper.forView(R.id.brand_content_tv).setChainStyle(2)
                        .alignLeft(margin = 2)
                        .toLeftOf(R.id.gap_line_1_v, 2)
                        .forView(R.id.brand_hint_tv).setChainStyle(2)
                        .alignLeft(margin = 2)
                        .toLeftOf(R.id.gap_line_1_v, 2)
                        .forView(R.id.age_content_tv).setChainStyle(2).toRightOf(R.id.gap_line_1_v, 2)
                        .toLeftOf(R.id.gap_line_2_v, 2)
                        .forView(R.id.age_hint_tv).setChainStyle(2).toRightOf(R.id.gap_line_1_v, 2)
                        .toLeftOf(R.id.gap_line_2_v, 2)
                }
            }
            helper.applyTo(this)
        }
    }

    /**
     * Rebuilds the double-layout chip row from nothing on each bind. The subtitle is hidden by
     * default and shown instead of chips when there are no props or the item is a group item.
     */
    private fun bindCoreAttrs(item: ItemBo) {
        mainHolder.findViewInHolder<LinearLayout>(R.id.item_core_attrs_ll)?.run {
            removeAllViews()
            mainHolder.setHolderVisibility(R.id.item_subtitle_tv, View.GONE)
            if (item.frontProps.isNullOrEmpty() || fightGroupItem) {
                mainHolder.setHolderVisibility(R.id.item_subtitle_tv, View.VISIBLE)
                mainHolder.findViewInHolder<TextView>(R.id.item_subtitle_tv)?.run {
                    ViewModifyUtils.setVisibility(this, 0)
                    text = item.subtitle ?: ""
                    setTextSizeDp(11)
                }
                return
            }
            val propsSize: Int
            val attrs: List<ItemBo.FrontProp>
            // Same cap of three as the single layout; propsSize equals attrs.size in both
            // branches.
            if (item.frontProps.size > 3) {
                attrs = item.frontProps.subList(0, 3)
                propsSize = attrs.size
            } else {
                attrs = item.frontProps
                propsSize = attrs.size
            }
            val attrWidths = computeAttrWidths(attrs, propsSize)
            // The first chip has no start margin and the others have 4 (via dp2px), which matches
            // the gaps subtracted in computeAttrWidths. A missing width falls back to -2, which is
            // WRAP_CONTENT.
            attrs.forEachIndexed { i, attr ->
                val view = TextView(context).apply {
                    text = attr.frontValueName ?: ""
                    setTextSizeDp(9)
                    maxLines = 1
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    setTextColor(Cxt.getColor(R.color.text_808080))
                    setViewPadding(top = 2, bottom = 2)
                    // Each chip gets a new drawable so that chips do not share one drawable
                    // instance; null when no template is set.
                    background = attrsBgDrawable?.constantState?.newDrawable()
                }
                val params = LinearLayout.LayoutParams(
                    attrWidths.getOrDefaultAt(i, -2)!!, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = DpUtil.dp2px((i == 0).choose(0, 4))
                }
                addView(view, params)
            }
        }
    }

    /**
     * The row budget is 152 minus 4 per gap, converted with dp2px: three props give 144 and one
     * prop gives 152. Each value is measured at the chips' 9 text size, and then fitAttrWidths
     * shrinks the widest entries to fit.
     */
    private fun computeAttrWidths(
        attributes: List<ItemBo.FrontProp>,
        propsSize: Int
    ): ArrayList<Int> {
        val viewTotalWidth = DpUtil
            .dp2px(152 - (propsSize - 1) * 4)
        val paint = Paint().apply {
            textSize = DpUtil.dp2px(9).toFloat()
        }
        val widthList = ArrayList<Int>(propsSize)
        attributes.forEach { widthList.add(measureTextWidth(paint, it.frontValueName)) }
        fitAttrWidths(widthList, 0, widthList.sum(), viewTotalWidth)
        return widthList
    }

    /**
     * Sums the per-glyph widths and adds dp2px(10) for chip padding; null text or a zero width
     * returns WRAP_CONTENT instead. For example, glyphs summing to 60px with dp2px(10) = 30 give
     * 90.
     */
    private fun measureTextWidth(paint: Paint, text: String?): Int {
        var width = ViewGroup.LayoutParams.WRAP_CONTENT
        text?.let {
            val widths = FloatArray(it.length)
            paint.getTextWidths(it, widths)
            val w = widths.sum().toInt()
            width = (w > 0).choose(w + DpUtil.dp2px(10), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return width
    }

    // Shrinks the widest entry by the overflow (not below a third of the row), at most three passes
    private fun fitAttrWidths(
        widths: ArrayList<Int>,
        depth: Int,
        totalWidth: Int,
        viewWidth: Int
    ) {
        // Worked case with viewWidth 300 and widths [200,150,100] (sum 450, extra 150): 200 would
        // become 50 but is raised to the 100 floor, giving [100,150,100]. The next pass has extra
        // 50, so 150 becomes 100, giving [100,100,100], and the sum 300 ends the recursion.
        val extra = totalWidth - viewWidth
        if (extra > 0 && depth < 3) {
            val maxWidth = widths.maxOrNull() ?: 0
            val maxIndex = widths.indexOf(maxWidth)
            val adjusted = maxWidth - extra
            val minWidth = viewWidth / 3
            // remove(Object) drops the first match, the same entry indexOf found, so the new width
            // goes back at the same index.
            widths.remove(maxWidth)
            widths.add(maxIndex, (adjusted < minWidth).choose(minWidth, adjusted))
            fitAttrWidths(widths, depth + 1, widths.sum(), viewWidth)
        }
    }

    /**
     * Group items skip this because bindGroupPrice writes the single-purchase price into this view
     * in the single layout. The tag shows in the double layout, and in the single layout only when
     * the store name is empty.
     */
    private fun bindPraiseRate(data: ItemBo) {
        if (fightGroupItem) return
        val showTag = isDouble() || !isDouble() && data.storeName.isEmpty2()
        ItemBindDataUtils.bindSalesText(mainHolder, R.id.item_praise_rate_tv, data, salesPlanType, showTag)
        if (isDouble() && !fightGroupItem) {
            // In the double layout the single-purchase price view is hidden for normal items,
            // since bindGroupPrice shows it only for group items.
            mainHolder.setHolderVisibility(R.id.single_purchase_price_tv, View.GONE)
        }
    }

    /**
     * The mark image is always passed, but the label row is passed as null (and then hidden) for
     * group items and for double-layout items of category 3.
     */
    private fun bindLabel(item: ItemBo) {
        val skip = fightGroupItem || isDouble() && item.itemCategory == 3
        LabelRuleNewUtils.setLabel(
            item,
            mainHolder.findViewInHolder<ImageView>(R.id.item_mark_iv),
            null,
            if (skip) null else mainHolder.findViewInHolder<OneLineLayout>(R.id.item_mark_ll),
            isDouble(), newPersonLabel, isAdapterScreen = true
        )
        if (isDouble() && item.itemCategory == 3 || fightGroupItem) {
            mainHolder.setHolderVisibility(R.id.item_mark_ll, View.GONE)
        }
    }

    /**
     * Group items take the group price path instead. Otherwise the text is the new-person price
     * when newPersonLabel is on, or a PriceManager price in all white. Category 3 gets two lines,
     * and every other category gets one.
     */
    private fun bindPrice(data: ItemBo) {
        if (fightGroupItem) {
            bindGroupPrice(data)
            return
        }
        mainHolder.findViewInHolder<TextView>(R.id.item_price_tv)?.setTextColor(Color.WHITE)
        val showGuide = newPersonLabel
        val priceText = if (showGuide) buildPriceText(data) else PriceManager.create()
            .setSeller(isSeller)
            .setHidden(data.isSuyeItem)
            .styleFor(data)
            .getPriceText(isAllWhite = true)
        mainHolder.setHolderText(
            R.id.item_price_tv, priceText,
            textMaxLine = (data.itemCategory == 3).choose(2, 1)
        )
        // Background, bottom margin (7 or 4) and end padding are set on every bind, so turning
        // newPersonLabel off restores the plain frame.
        mainHolder.findViewInHolder<View>(R.id.item_price_fl)?.run {
            ViewCompat.setBackground(this,
                newPersonLabel.choose(newBordPriceBgDrawable, null))
            setViewMargin(bottom = newPersonLabel.choose(7, 4))
            setViewPadding(end = (newPersonLabel && isDouble()).choose(4, 0))
        }
        mainHolder.findViewInHolder<ImageView>(R.id.item_new_people_iv)?.run {
            ViewModifyUtils.setVisibility(this,
                newPersonLabel.choose(View.VISIBLE, View.GONE))
            setBackgroundResource(getNewBornIcon(data))
        }
    }

    /**
     * newBornItemType 1 picks the first icon, and any other value, 0 included, picks the second.
     */
    private fun getNewBornIcon(item: ItemBo): Int =
        if (item.newBornItemType == 1) R.drawable.ic_new_born_type_1
        else R.drawable.ic_new_born_type_2

    /**
     * White price text: yen prefix at 9, price at 18. The commission part (slash, profitTxt and
     * profit price, all at 12) is added only for a seller whose item shows commission and is not a
     * Suye item.
     */
    private fun buildPriceText(data: ItemBo): CharSequence {
        val builder = PriceManager.PriceBuilder()
            .setItemPrice(data)
            .appendYenPrefix()
            .setFontSizeAdaptive(9f, true)
            .setFontColor(Color.WHITE)
            .appendSpace2(1)
            .appendSellerPrice()
            .setFontColor(Color.WHITE)
            .setFontSizeAdaptive(18f, true)
        if (isSeller && data.isShowCommission && !data.isSuyeItem) {
            builder.appendSpace2(4)
                .appendSlash()
                .setFontColor(Color.WHITE)
                .setFontSizeAdaptive(12f)
                .appendSpace2(4)
                .appendText(data.profitTxt)
                .setFontColor(Color.WHITE)
                .setFontSizeAdaptive(12f)
                .appendSpace2(1)
                .appendProfitPrice()
                .setFontColor(Color.WHITE)
                .setFontSizeAdaptive(12f)
        }
        return builder.buildSpannable()
    }

    /**
     * The group price goes on the price line in red and bold. The single-purchase line uses the
     * VIP price in grey: it goes to its own view in the double layout, where the sales view is
     * hidden, and replaces the sales text in the single layout.
     */
    private fun bindGroupPrice(data: ItemBo) {
        val groupPrice = PriceManager.PriceBuilder()
            .setItemPrice(data)
            .appendText(Cxt.getStr(R.string.group_price))
            .setFontColorRes(R.color.c_ee2523)
            .setFontSizeAdaptive(12f, true)
            .bold()
            .appendSpace2(2)
            .appendYenPrefix()
            .setFontSizeAdaptive(10f, true)
            .setFontColorRes(R.color.c_ee2523)
            .bold()
            .appendSpace2(2)
            .appendSellerPrice()
            .setFontSizeAdaptive(18f, true)
            .setFontColorRes(R.color.c_ee2523)
            .buildSpannable()
        mainHolder.setHolderText(R.id.item_price_tv, groupPrice, textMaxLine = 1)
        val singlePrice = PriceManager.PriceBuilder()
            .setItemPrice(data)
            .appendText(Cxt.getStr(R.string.single_purchase_price))
            .setFontColorRes(R.color.text_9a9a9a)
            .setFontSizeAdaptive(12f, true)
            .appendSpace2(2)
            .appendYenPrefix()
            .setFontColorRes(R.color.text_9a9a9a)
            .setFontSizeAdaptive(12f, true)
            .appendSpace2(2)
            .appendVipPrice()
            .setFontColorRes(R.color.text_9a9a9a)
            .setFontSizeAdaptive(12f, true)
            .buildSpannable()
        if (isDouble()) {
            mainHolder.setHolderVisibility(R.id.item_praise_rate_tv, View.GONE)
            mainHolder.setHolderVisibility(R.id.single_purchase_price_tv, View.VISIBLE)
        }
        mainHolder.setHolderText(
            isDouble().choose(R.id.single_purchase_price_tv, R.id.item_praise_rate_tv), singlePrice,
            textSize = 12
        )
    }

    /**
     * Shown for signed-in users with a left icon (12 double, 14 single) and hidden for guests.
     * Group items also hide it and return before a click is bound.
     */
    private fun setShareButton(item: ItemBo, position: Int) {
        if (!Authentication.getInstance().isGuest()) {
            mainHolder.setHolderVisibility(R.id.item_share_iv, View.VISIBLE)
            ResUtils.setLeftDrawable(
                mainHolder.getContext(), mainHolder.getView(R.id.tv_share), R.drawable.ic_share_yellow,
                PhoneUtils.dp2px(isDouble().choose(12f, 14f)), PhoneUtils.dp2px(isDouble().choose(12f, 14f))
            )
        } else {
            mainHolder.setHolderVisibility(R.id.item_share_iv, View.GONE)
        }
        if (fightGroupItem) {
            mainHolder.setHolderVisibility(R.id.item_share_iv, View.GONE)
            return
        }
        ItemBindDataUtils.bindShareClick(
            mainHolder, R.id.item_share_iv, item, position, pageId,
            "22319",
            { b, p -> clickReportCallback?.onReport(DataBinding.ReportType.SHARE, b, p); Unit },
            { b, p, r -> clickReportCallback?.onReport(DataBinding.ReportType.SHARE_RESULT, b, p, r); Unit }
        )
    }

    /**
     * The double layout shows only the first merged tag and the single layout shows all of them.
     * An empty tag list passes an empty list to TitleLabelHelper.
     */
    private fun bindName(data: ItemBo) {
        mainHolder.getView<TextView>(R.id.item_name_tv)?.run {
            setTextSizeAndBold(14, true)
            maxLines = 2
            val tags = arrayListOf<String>().apply {
                if (data.mergeItemTags.size > 0) {
                    if (isDouble()) add(data.mergeItemTags[0])
                    else addAll(data.mergeItemTags)
                }
            }
            TitleLabelHelper().setTitleLabels(tags, this, data.itemId, data.itemName)
        }
        // Browsed items get the grey name colour, which matches what the click listener sets when
        // the item is opened.
        if (data.isBrowsed) {
            mainHolder.setTextColor(R.id.item_name_tv, Cxt.getColor(R.color.text_999999))
        } else {
            mainHolder.setTextColor(R.id.item_name_tv, Cxt.getColor(R.color.text_212121))
        }
    }

    /**
     * Uses the small image when present and the big one otherwise. The background is tinted when
     * liveItem is 1; otherwise it is a shape in the double layout and white in the single layout.
     */
    private fun bindIcon(data: ItemBo) {
        ItemBindDataUtils.bindIcon(
            mainHolder, R.id.item_icon_iv,
            data.itemImgSmall.isNotNullOrEmpty().choose(data.itemImgSmall, data.itemImgBig)
        )
        if (data.liveItem == 1) {
            ItemBindDataUtils.getViewById<ConstraintLayout>(mainHolder, R.id.item_container_cl)?.setBackgroundColor(
                Cxt.getColor(R.color.bg_FFF6EB))
        } else {
            val container = ItemBindDataUtils.getViewById<ConstraintLayout>(mainHolder, R.id.item_container_cl)
            container?.run {
                if (isDouble()) {
                    setBackgroundResource(R.drawable.yj_item_shape_less_result_bg)
                } else {
                    setBackgroundColor(Cxt.getColor(R.color.white))
                }
            }
        }
        val liveIcon = ItemBindDataUtils.getViewById<ImageView>(mainHolder, R.id.item_icon_iv)
        liveIcon?.apply {
            // Clicking the image opens the live link. Without a link the listener is removed and
            // the image is made unclickable, so a reused cell cannot open the previous item's
            // link.
            if (StringUtils.isNotEmpty(data.liveLink)) {
                isClickable = true
                setOnClickListener { _ -> ACTLaunch.getInstance().openWebUrl(data.liveLink) }
            } else {
                setOnClickListener(null as View.OnClickListener?)
                isClickable = false
                isFocusable = false
            }
        }
    }

    /**
     * On click the item is marked browsed and the name is greyed at once, so the cell matches what
     * bindName shows on the next bind. ENTER_DETAIL is then reported, and false is returned to
     * bindItemClick.
     */
    private fun setItemClickListener(data: ItemBo, position: Int) {
        ItemBindDataUtils.bindItemClick(mainHolder, data, position) { target, itemBo, index ->
            itemBo.isBrowsed = true
            mainHolder.setTextColor(R.id.item_name_tv, Cxt.getColor(R.color.text_999999))
            clickReportCallback?.onReport(DataBinding.ReportType.ENTER_DETAIL, itemBo, index)
            false
        }
    }
}
