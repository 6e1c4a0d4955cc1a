/*
 * Drives a two-column vlayout grid of recommendations: position 0 is always a header row, and
 * every later position is bound as a goods item, store, subject or rank card according to its
 * bo.type. Each card's click sends a click report built from tabId, pageId and sourceId. convert
 * raises reportEnd to the furthest position bound so far, and onScrollEnd sends one exposure
 * report for reportStart..reportEnd and then moves reportStart past that range. The header's top
 * margin follows hasRank, which sticky EventBus events for the matching tabId update. Registration
 * in init has to be paired with a later release() call.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GoHandler
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.databinding.RecommendationStoreItemBinding
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.item.view.main.constants.JumpUtil
import com.obleto.prirarix.item.widget.itemview.TabRecommendRankView
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.prirarix.personalized.view.CommonGuideItemView
import com.obleto.prirarix.personalized.view.SimpleCallback
import com.obleto.report.behavior.news.YjReportEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabRecommendationAdapter(context: Context, data: List<TabRecommendationBo>)
    : BaseLinearAdapter<TabRecommendationBo>(context, GridLayoutHelper(2).also { helper ->
        // the first item of the range spans the whole row
        helper.setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
            // The position is compared with the helper's range lower bound. With a range starting
            // at 0, position 0 gets helper.spanCount (2) columns and every other position gets 1,
            // so cards after the header pair up two per row.
            override fun getSpanSize(position: Int): Int {
                val posRang = helper.range
                val lower = posRang.lower
                return (null != lower && position == lower).selectByCondition(helper.spanCount, 1)
            }
        })
        /**
         * Turns off vlayout's widening of cells in a row that is not full, so a lone card in the
         * last row keeps its one-column width.
         */
        helper.setAutoExpand(false)
    }, data, -1) {

    // Kept for onCreateViewHolder, which needs a Context to inflate layouts.
    val mContext = context
    // This is the list given at construction. onScrollEnd checks its report range against this
    // list's size while it reads the cards from getDatas().
    val dataList = data

    // tabId, pageId and sourceId go into every click and exposure report as tab id, tab name and
    // module name. tabId also picks which EventBusBo events and sticky events belong to this
    // adapter.
    var tabId: String? = null
    var pageId: String? = null
    var sourceId: String? = null
    // When true, the header gets a top margin of 0 dp instead of 10 dp. It is set from
    // refreshHeaderMargin.
    var hasRank = false

    // This is the inclusive range of positions that onScrollEnd has not yet reported. It starts at
    // 1, so the header at position 0 is left out.
    var reportStart = 1
    var reportEnd = 1

    // The subscription is sticky, so an EventBusBo posted before this adapter existed is delivered
    // right after registering. The bus keeps this adapter registered until release() is called.
    init {
        EventBus.getDefault().register(this)
    }

    // Even positions get 5 dp left and 12 dp right; odd positions get 12 dp left and 5 dp right.
    // For example, position 3 has side 1, so it gets 12 dp left and 5 dp right. The size is the
    // 171 x 280 design value scaled for the screen. If the params are not MarginLayoutParams,
    // nothing changes.
    fun applyLayoutMargins(position: Int, holder: ViewHolder) {
        val params = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.apply {
            val side = position % 2
            leftMargin = DpUtil.dp2px((if (side == 0) 5 else 12).toFloat())
            rightMargin = DpUtil.dp2px((if (side == 0) 12 else 5).toFloat())
            topMargin = DpUtil.dp2px(8F)
            width = ViewModifyUtils.scaleValueWithDesign(171)
            height = ViewModifyUtils.scaleValueWithDesign(280)
            holder.itemView.layoutParams = this
        }
    }


    // Example: with 10 entries, an onScrollEnd that reported through index 9 sets reportStart to
    // 10, so this returns true.
    override fun hasReachedEnd() : Boolean {
        // Everything counts as reported only once reportStart has passed reportEnd and reportEnd
        // has reached the last index.
        return reportStart > reportEnd && reportEnd >= getDatas().size - 1
    }

    // After a reset, the next onScrollEnd reports again from position 1 up to the positions bound
    // from then on.
    override fun resetScrollState() {
        reportStart = 1
        reportEnd = 1
    }

    override fun getItemCount(): Int {
        return getDatas().size
    }

    // Position 0 is the header whatever its type is, so the entry at index 0 of getDatas() never
    // shows its own content. Types outside 0..3 are shown as goods items.
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return ItemViewType.TAB_RECOMMENDATION_HEADER.value
        }
        val type = getDatas()[position].type
        return when (type) {
            0 -> {
                ItemViewType.TAB_RECOMMENDATION_ITEM.value
            }
            1 -> {
                ItemViewType.TAB_RECOMMENDATION_STORE.value
            }
            2 -> {
                ItemViewType.TAB_RECOMMENDATION_RANK.value
            }
            3 -> {
                ItemViewType.TAB_RECOMMENDATION_SUBJECT.value
            }
            else -> {
                ItemViewType.TAB_RECOMMENDATION_ITEM.value
            }
        }
    }

    // Store and subject cards inflate the same layout and differ only in convert. Unknown view
    // types fall back to the goods item layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when {
            viewType == ItemViewType.TAB_RECOMMENDATION_ITEM.value -> {
                ViewHolder.createViewHolder(mContext, parent, CommonGuideItemView.getGuideDoubleLayout())
            }
            viewType == ItemViewType.TAB_RECOMMENDATION_STORE.value -> {
                ViewHolder.createViewHolder(mContext, parent, R.layout.yj_item_tab_recommendation_store_item_layout)
            }
            viewType == ItemViewType.TAB_RECOMMENDATION_SUBJECT.value -> {
                ViewHolder.createViewHolder(mContext, parent, R.layout.yj_item_tab_recommendation_store_item_layout)
            }
            viewType == ItemViewType.TAB_RECOMMENDATION_RANK.value -> {
                ViewHolder.createViewHolder(mContext, parent, R.layout.yj_item_tab_recommendation_rank_layout)
            }
            viewType == ItemViewType.TAB_RECOMMENDATION_HEADER.value -> {
                ViewHolder.createViewHolder(mContext, parent, R.layout.yj_item_tab_recommend_header_layout)
            }
            else -> {
                ViewHolder.createViewHolder(mContext, parent, CommonGuideItemView.getGuideDoubleLayout())
            }
        }
    }

    // setCompoundDrawables draws at the drawable's own bounds, so the 4 x 8 dp bounds must be set
    // first. The given view must contain store_view_tv.
    fun applyArrowDrawable(rootView: View) {
        val tvStoreView = rootView.findViewById<TextView>(R.id.store_view_tv)
        val icon = Cxt.getRes().getDrawable(R.drawable.ic_white_arrow)
        icon.setBounds(0, 0, DpUtil.dp2px(4F), DpUtil.dp2px(8F))
        tvStoreView.setCompoundDrawables(null, null, icon, null)
    }

    // The card is read from getDatas() by position, not taken from t.
    override fun convert(viewHolder: ViewHolder, t: TabRecommendationBo?, position: Int) {
        val bo: TabRecommendationBo = getDatas()[position]
        // reportEnd only grows. Binding position 5 after 3 sets it to 5, and binding 2 afterwards
        // leaves it at 5.
        reportEnd = if(position > reportEnd) position else reportEnd
        val itemViewType = getItemViewType(position)
        when {
            itemViewType == ItemViewType.TAB_RECOMMENDATION_HEADER.value -> {
                viewHolder.let {
                    // Bottom margin is always 11 dp. The top margin is 0 dp when hasRank is true
                    // and 10 dp otherwise.
                    it.itemView.setMarginsDp(0, if(hasRank) 0 else 10, 0, 11)
                    it.setImageResource(R.id.header_iv, R.drawable.icon_recommend_for_you)
                }
            }
            itemViewType == ItemViewType.TAB_RECOMMENDATION_ITEM.value -> {
                // This anonymous subclass adds grid margins, a share button for non-guest users,
                // the recommend text as subtitle, and its own click report.
                object : CommonGuideItemView(viewHolder) {
                    override fun onBindComplete() {
                        applyLayoutMargins(position, viewHolder)
                        if (!Authentication.getInstance().isGuest) {
                            ViewModifyUtils.setVisibility(holderWrapper.shareView, View.VISIBLE)
                        }
                    }

                    override fun getSubtitleText(itemBo: ItemBo): CharSequence? {
                        return itemBo.recommend
                    }

                    /**
                     * This report uses point id 24811, which is not the 24456 that the callback
                     * below sends on item click.
                     */
                    override fun reportItemClickEvent() {
                        YjReportEvent.clickList()
                            .withPageId("80483")
                            .withPointId("24811")
                            .withTabId(tabId)
                            .withTabName(pageId)
                            .withModuleName(sourceId)
                            .withContentType(ContentType.ITEM.contentName)
                            .withIndex(position)
                            .withContentId(ContentType.ITEM.getContentId(bo.itemId))
                            .send()
                    }
                }
                    .setDouble(true)
                    .setSeller(Authentication.getInstance().isSeller)
                    .setMarking(true)
                    .setMarkAdapter(true)
                    .setAdapterScreen(true)
                    .setCustomMargin(true)
                    .setDesignHeight(280)
                    .setCallback(object : com.obleto.prirarix.personalized.view.SimpleCallback() {
                        // Sends the click report first, then returns whatever the base callback
                        // decides.
                        override fun onItemClick(view: View, itemBo: ItemBo): Boolean {
                            YjReportEvent.clickList()
                                    .withPageId("80483")
                                    .withPointId("24456")
                                    .withTabId(tabId)
                                    .withTabName(pageId)
                                    .withModuleName(sourceId)
                                    .withContentType(ContentType.ITEM.contentName)
                                    .withIndex(position)
                                    .withContentId(ContentType.ITEM.getContentId(itemBo.itemId))
                                    .send()
                            return super.onItemClick(view, itemBo)
                        }
                    })
                    .bindItem(getDatas()[position], position)
            }
            itemViewType == ItemViewType.TAB_RECOMMENDATION_STORE.value -> {
                // bind returns null when the view has no data binding, and then nothing on the
                // card is set.
                val binding = DataBindingUtil.bind<RecommendationStoreItemBinding>(viewHolder.itemView)
                binding?.apply {
                    applyLayoutMargins(position, viewHolder)
                    applyArrowDrawable(root)
                    setTabRecommendation(getDatas()[position])
                    this.root.setOnClickAction {
                        // Only a non-empty shopCode leads to a jump. JumpUtil calls the lambda
                        // with the content type and id, and the lambda sends the click report.
                        bo.shopCode.takeIf { it.isNotEmpty() }?.apply {
                            JumpUtil.jump(root.context, 8, this) { contentType, contentId ->
                                YjReportEvent.clickList()
                                    .withPageId("80483")
                                    .withPointId("24456")
                                    .withTabId(tabId)
                                    .withTabName(pageId)
                                    .withModuleName(sourceId)
                                    .withContentType(contentType)
                                    .withIndex(position)
                                    .withContentId(contentId)
                                    .send()
                            }
                        }
                    }
                }
            }
            // Binds the same way as a store card, but the jump uses recommendId and jump kind 1.
            itemViewType == ItemViewType.TAB_RECOMMENDATION_SUBJECT.value -> {
                val binding = DataBindingUtil.bind<RecommendationStoreItemBinding>(viewHolder.itemView)
                binding?.apply {
                    applyLayoutMargins(position, viewHolder)
                    applyArrowDrawable(root)
                    setTabRecommendation(getDatas()[position])
                    root.setOnClickAction {
                        bo.recommendId.takeIf { it.isNotEmpty() }?.apply {
                            JumpUtil.jump(root.context, 1, this) { contentType, contentId ->
                                YjReportEvent.clickList()
                                    .withPageId("80483")
                                    .withPointId("24456")
                                    .withTabId(tabId)
                                    .withTabName(pageId)
                                    .withModuleName(sourceId)
                                    .withContentType(contentType)
                                    .withIndex(position)
                                    .withContentId(contentId)
                                    .send()
                            }
                        }
                    }
                }
            }
            // Unlike store and subject cards, the rank jump runs without checking whether
            // recommendId is empty.
            itemViewType == ItemViewType.TAB_RECOMMENDATION_RANK.value -> {
                applyLayoutMargins(position, viewHolder)
                TabRecommendRankView(viewHolder).setCallBack(fun() {
                    JumpUtil.jump(viewHolder.context, 7, bo.recommendId) { contentType, contentId ->
                        YjReportEvent.clickList()
                            .withPageId("80483")
                            .withPointId("24456")
                            .withTabId(tabId)
                            .withTabName(pageId)
                            .withModuleName(sourceId)
                            .withContentType(contentType)
                            .withIndex(position)
                            .withContentId(contentId)
                            .send()
                    }
                }).bindData(getDatas()[position], position)
            }
        }
    }

    // Events are delivered on the main thread, and the body runs 100 ms later. Only events flagged
    // isRefreshRecommendMargin whose tabId matches this adapter change hasRank.
    // notifyItemChanged(0) rebinds the header so convert applies the new top margin.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshHeaderMargin(bo: EventBusBo) {
        GoHandler.getInstance().postDelayed({
            if (bo.isRefreshRecommendMargin && tabId == bo.tabId.toString()) {
                YjLog.appInfoLog(
                    "TabRecommendationAdapter",
                    "refreshHeaderMargin this = ${hashCode()} hasRank $hasRank ")
                hasRank = bo.isHasRank
                notifyItemChanged(0)
            }
        }, 100)
    }

    // Call this when the adapter is done with. It stops event delivery and removes this tab's
    // sticky event.
    fun release() {
        EventBus.getDefault().unregister(this)
        // Clears the sticky EventBusBo aimed at this tab, so a later subscriber does not receive
        // it; sticky events of other tabs and types stay.
        EventBus.getDefault().getStickyEvent(EventBusBo::class.java)
            ?.takeIf { tabId == it.tabId.toString() }
            ?.let { EventBus.getDefault().removeStickyEvent(it) }
    }

    // On refresh with null or empty data, the list is cleared and redrawn at once. On refresh with
    // data, the new list replaces the old one through a full notify. Otherwise data is appended:
    // 10 entries plus 6 new ones gives notifyItemRangeInserted(10, 6). reportStart and reportEnd
    // are left as they are; resetScrollState resets them.
    fun updateData(isRefresh: Boolean, data: List<TabRecommendationBo>?) {
        if (isRefresh) {
            getDatas().clear()
            if (data == null || data.isEmpty()) {
                notifyDataSetChanged()
            }
        }
        data?.takeIf { it.isNotEmpty() }?.let {
            val start = getDatas().size
            getDatas().addAll(it)
            if (isRefresh) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(start, it.size)
            }
        }
    }

    override fun onScrollEnd() {
        try {
            // Returns when nothing is pending or the range runs past dataList. Example: with 8
            // entries and reportEnd 8, reportEnd + 1 = 9 > 8, so nothing is sent.
            if (reportStart > reportEnd || (reportEnd + 1) > dataList.size || reportStart > dataList.size) {
                return
            }

            // content ids of the not yet reported range, joined with commas
            val contentIds = getDatas().subList(reportStart, reportEnd + 1)?.map {
                // Each card's content id comes from the field matching its type. It is wrapped in
                // a one-element list, so the fold below only ever fills key 0.
                arrayListOf(when (it.type) {
                    0 -> ContentType.ITEM.getContentId(it.itemId)
                    1 -> ContentType.STORE.getContentId(it.shopCode)
                    2 -> ContentType.RANK.getContentId(it.recommendId)
                    3 -> ContentType.SUBJECT.getContentId(it.recommendId)
                    else -> ContentType.ITEM.getContentId(it.itemId)
                })
            }?.foldIndexed(linkedMapOf<Int, String>(), { index, sum, element ->
                element.forEachIndexed { i, str ->
                    val joined = sum[i]
                    // The ids are joined in order, with a comma before every id except the first.
                    // Ids a, b, c build up "a", then "a,b", then "a,b,c".
                    sum[i] = (joined ?: "") + (if (index != 0 && joined != null) "," else "") + str
                }
                sum
            }) ?: linkedMapOf()

            // One exposure report covers the whole range. Its index is the last reported position,
            // and its content id is the joined string.
            YjReportEvent.exposure()
                .withPageId("80483")
                .withPointId("24465")
                .withTabId(tabId)
                .withTabName(pageId)
                .withModuleName(sourceId)
                .withContentType("离开曝光")
                .withIndex(reportEnd)
                .withContentId(contentIds[0])
                .send()
            // The next onScrollEnd starts after the last reported position. This step is skipped
            // when anything above throws.
            reportStart = reportEnd + 1
        } catch (e: Throwable) {
            (e as java.lang.Throwable).printStackTrace()
            // Any failure is only printed and logged. reportStart stays as it was, so the same
            // range is tried again on the next scroll end.
            YjLog.appInfoLog("TabRecommendationAdapter", e)
        }
    }

    companion object
}
