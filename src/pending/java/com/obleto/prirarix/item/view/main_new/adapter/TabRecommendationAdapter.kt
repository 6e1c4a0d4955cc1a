/*
 * Feeds a two-column grid section with a recommendation tab: a full-width header at position 0,
 * then product, store, subject and rank cards chosen by each entry's type. getItemViewType maps
 * the entry type to a view type, onCreateViewHolder inflates the matching layout, and convert
 * binds it, sizes the card and wires click reports and navigation through JumpUtil. Each bind can
 * raise exposureEnd, and onLeaveExposureReport sends the ids from exposureStart to exposureEnd as
 * one exposure report, then moves exposureStart past them. The adapter registers itself with the
 * default EventBus when it is constructed, so unregisterEventBus has to be called when it is
 * discarded.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GoHandler
import com.prirarix.utils.log.KLog
import com.prirarix.utils.log.LogUtils
import com.prirarix.yunjicore.kt.notEmpty
import com.prirarix.yunjicore.kt.setLayoutParams
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.kt.ternary
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.databinding.RecommendationStoreItemBinding
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main.adapter.ItemViewType
import com.obleto.prirarix.item.view.main_new.constants.JumpUtil
import com.obleto.prirarix.item.widget.itemview.TabRecommendRankView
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

import io.reactivex.rxjava3.functions.Consumer
import rx.functions.Action1

/**
 * The grid helper has two spans. The lookup gives the whole span count to the first position of
 * the helper's range and one span to every other position, so the header fills a row and later
 * cards pair up two per row; auto-expand is off, so a lone card in a row is not widened.
 */
class TabRecommendationAdapter(private val context: Context, private val sourceData: MutableList<TabRecommendationBo>) : BaseLinearAdapter<TabRecommendationBo>(context, GridLayoutHelper(2).also {
    // the first row of the range spans the whole width
    it.setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // With a range starting at 0 and spanCount 2, position 0 gets span 2 and positions 1,
            // 2, 3 each get span 1.
            return (position == it.range.lower).ternary(it.spanCount, 1)
        }
    })
    it.setAutoExpand(false)
}, sourceData = sourceData, layoutId = -1) {

    // First adapter position not yet sent in a leave-exposure report; it starts at 1 because
    // position 0 is the header.
    private var exposureStart: Int = 1
    // Highest adapter position bound so far, raised in convert and never lowered except by
    // onResetExposure.
    private var exposureEnd: Int = 1
    // Compared with the tab id of incoming events and sent in every report, together with pageId
    // and sourceId.
    var tabId: String?=null
    var pageId: String?=null
    var sourceId:String?=null
    // Set only from refreshHeaderMargin; convert reads it to choose the header's top spacing.
    private var hasRank:Boolean=false
    init {
        // From here until unregisterEventBus the default bus holds a reference to this adapter.
        EventBus.getDefault().register(this)
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
        // removeAllStickyEvents clears every sticky event on the default bus, not only the
        // EventBusBo this adapter subscribes to.
        EventBus.getDefault().removeAllStickyEvents()
    }

    // A fresh load replaces the list and redraws everything; otherwise the new entries go at the
    // end and only that range is announced.
    fun appendData(isFresh: Boolean, sourceData: MutableList<TabRecommendationBo>?) {
        // The list is cleared before the emptiness check, so a fresh load with null or empty data
        // leaves datas empty and sends no notify call.
        if (isFresh) datas.clear()
        if (sourceData.notEmpty()) {
            val curSize = datas.size
            datas.addAll(sourceData!!)
            if (isFresh) {
                notifyDataSetChanged()
            } else {
                // With 10 entries already present and 6 appended, this announces 6 insertions
                // starting at position 10.
                notifyItemRangeInserted(curSize, sourceData!!.size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Store and subject rows inflate the same layout because convert binds both through
        // RecommendationStoreItemBinding; any unknown view type gets the product double-item
        // layout.
        val holder =
            //商品数据
            when (viewType) {
                ItemViewType.TAB_RECOMMENDATION_ITEM.value -> {
                    ViewHolder.createViewHolder(context, parent, CommonGuideItemView.getDoubleItemLayoutId())
                }
                //门店数据
                ItemViewType.TAB_RECOMMENDATION_STORE.value -> ViewHolder.createViewHolder(
                    context, parent, R.layout.yj_item_tab_recommendation_store_item_layout
                )
                //主题数据
                ItemViewType.TAB_RECOMMENDATION_SUBJECT.value -> ViewHolder.createViewHolder(
                    context, parent, R.layout.yj_item_tab_recommendation_store_item_layout
                )
                //排行榜
                ItemViewType.TAB_RECOMMENDATION_RANK.value ->
                    ViewHolder.createViewHolder(context, parent, R.layout.yj_item_tab_recommendation_rank_layout)

                ItemViewType.TAB_RECOMMENDATION_HEADER.value ->
                    ViewHolder.createViewHolder(context, parent, R.layout.yj_item_tab_recommend_header_layout)
                else -> {
                    //默认是商品数据
                    ViewHolder.createViewHolder(context, parent, CommonGuideItemView.getDoubleItemLayoutId())
                }
            }
        return holder
    }

    override fun getItemViewType(position: Int): Int {

        // Position 0 is always the header whatever datas[0] holds, so the first entry's type is
        // never used to pick a card.
        return if (position == 0) {
            ItemViewType.TAB_RECOMMENDATION_HEADER.value
        } else
            when (datas[position].type) {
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
                else -> ItemViewType.TAB_RECOMMENDATION_ITEM.value
            }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    // Even positions get 5dp left and 12dp right, odd positions 12dp left and 5dp right. With the
    // header at 0, position 1 sits in the left column with its wide margin at the outer edge and
    // position 2 mirrors it in the right column.
    private fun applyItemMargins(position: Int,holder:ViewHolder){
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.leftMargin = DpUtil.dp2px((position % 2 == 0).ternary(5f, 12f))
            layoutParams.rightMargin = DpUtil.dp2px((position % 2 == 0).ternary(12f, 5f))
            layoutParams.topMargin = DpUtil.dp2px(8f)
            // Width 171 and height 280 go through ViewModifyUtils scaling; 280 matches the
            // setItemHeight(280) given to product cards.
            layoutParams.width = ViewModifyUtils.getScaledSize(171)
            layoutParams.height = ViewModifyUtils.getScaledSize(280)
            // Assigning the params back makes the view request a new layout with the changed
            // margins and size.
            itemView.layoutParams = layoutParams
        }
    }
    private fun applyStoreArrow(itemView: View) {
        val tvStoreCenter = itemView.findViewById<TextView>(R.id.store_view_tv)
        val drawableRight = Cxt.getRes().getDrawable(R.drawable.ic_white_arrow)
        // setCompoundDrawables uses these bounds as given, so the arrow is drawn at 4 by 8 dp
        // rather than at its intrinsic size.
        drawableRight.setBounds(0, 0, DpUtil.dp2px(4f), DpUtil.dp2px(8f))
        tvStoreCenter.setCompoundDrawables(null, null, drawableRight, null)
    }

    // Being sticky, the last posted EventBusBo is also delivered right at registration, so an
    // adapter built after the event still receives it.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshHeaderMargin(bo: EventBusBo) {
        // The check runs 100 ms later on the main handler, and only an event whose tab id string
        // equals this adapter's tabId with the margin flag set has any effect.
        GoHandler.getInstance().postDelayed({
            if (bo.isRefreshRecommendMargin && tabId==bo.tabId.toString()) {
                KLog.d("TabRecommendationAdapter", "refreshHeaderMargin this = ${hashCode()} hasRank ${hasRank} ")
                hasRank = bo.isHasRank
                // Only the header row is rebound, which reapplies its top spacing from the new
                // hasRank.
                notifyItemChanged(0)
            }
        }, 100)
    }



    // Binds the row chosen by getItemViewType; item is read from datas and used by the click and
    // exposure closures.
    override fun convert(holder: ViewHolder, bo: TabRecommendationBo?, position: Int) {
        val item = datas[position]
        // Binding positions 1 to 7 leaves exposureEnd at 7; scrolling back and binding 3 keeps it
        // at 7.
        exposureEnd = if (position > exposureEnd) position else exposureEnd
        when (getItemViewType(position)) {
            ItemViewType.TAB_RECOMMENDATION_HEADER.value -> {
                // The second argument is 0 when a rank is present and 10 otherwise; the image is
                // fixed.
                holder.itemView.setLayoutParams(0, hasRank.ternary(0, 10), 0, 11)
                holder.setImageResource(R.id.header_iv, R.drawable.icon_recommend_for_you)
            }
            // datas[position] must be an ItemBo here, otherwise the cast in bindData throws
            // ClassCastException.
            ItemViewType.TAB_RECOMMENDATION_ITEM.value -> {
                // A new CommonGuideItemView wraps the holder on every bind; onBindView applies the
                // grid margins and collapses the commission view to zero width for users who are
                // not VIP.
                val itemView=  object : CommonGuideItemView(holder){
                    override fun onBindView() {
                        applyItemMargins(position,holder)
                        val authentication= Authentication.getInstance()
                        if (!authentication.isVip()){
                            ViewModifyUtils.setViewWidth(getViews().getCommissionView(), 0)
                        }
                    }

                    // Sends one exposure event for this card, with its adapter position and the
                    // product content id of the entry captured at bind time.
                    public override fun onExposure() {
                        YjReportEvent.others()
                            .putValue("page_code", "80483").putValue("event_code", "24811")
                            .putValue("tab_id", tabId)
                            .putValue("page_id", pageId)
                            .putValue("source_id", sourceId)
                            .putValue("content_type", ContentType.ITEM.contentName)
                            .putValue("position", position)
                            .withContentId(ContentType.ITEM.getContentId(item.itemId))
                            .send()
                    }
                    override fun getRecommendText(itemBo: ItemBo): CharSequence? {
                        return  itemBo.recommend
                    }
                }.setDoubleItem(true)
                itemView.setShopOwner(
                    Authentication.getInstance().isSeller()
                )
                    .setShowTag(true)
                    .setShowPrice(true)
                    .setShowSales(true)
                    .setShowRecommend(true)
                    .setItemHeight(280)
                    .setCallback(object : SimpleCallback() {
                        override fun onItemClick(v: View, bo: ItemBo): Boolean {
                            YjReportEvent.others()
                                .putValue("page_code", "80483").putValue("event_code", "24456")
                                .putValue("tab_id", tabId)
                                .putValue("page_id", pageId)
                                .putValue("source_id", sourceId)
                                .putValue("content_type", ContentType.ITEM.contentName)
                                .putValue("position", position)
                                .withContentId(ContentType.ITEM.getContentId(bo.itemId))
                                .send()
                            // After the click report, the base callback still runs and its return
                            // value is passed back unchanged.
                            return super.onItemClick(v, bo)
                        }
                    }).bindData(datas[position] as ItemBo, position)
            }
            ItemViewType.TAB_RECOMMENDATION_STORE.value -> {
                val binding = DataBindingUtil.bind<RecommendationStoreItemBinding>(holder.itemView)
                // If no binding is produced, convert returns before margins, arrow, data or click
                // handling are applied.
                if (binding == null) return
                //外层修改边距
                applyItemMargins(position,holder)
                var itemView = binding.getRoot()
                //添加小箭头
                applyStoreArrow(itemView)
                binding.setBo(datas[position])

                // The click only navigates when shopCode is non-null and non-empty; JumpUtil then
                // calls back with a content type and id, which are sent as the click report.
                binding.getRoot().setOnClickAction(Consumer {
                    item.shopCode?.let {
                        if(it.notEmpty())
                            JumpUtil.jump(binding.root.context,8
                                ,item.shopCode){contentType, contentId ->
                                YjReportEvent.others()
                                    .putValue("page_code", "80483").putValue("event_code", "24456")
                                    .putValue("tab_id", tabId)
                                    .putValue("page_id", pageId)
                                    .putValue("source_id", sourceId)
                                    .putValue("content_type", contentType)
                                    .putValue("position", position)
                                    .withContentId(contentId)
                                    .send()
                            }
                    }
                })
            }
            // Same binding, layout, margins and arrow as a store row; it differs only in jumping
            // with recommendId and jump code 1 instead of shopCode and 8.
            ItemViewType.TAB_RECOMMENDATION_SUBJECT.value -> {
                val binding = DataBindingUtil.bind<RecommendationStoreItemBinding>(holder.itemView)
                if (binding == null) return
                //外层修改边距
                applyItemMargins(position,holder)
                var itemView = binding.getRoot()
                //添加小箭头
                applyStoreArrow(itemView)

                binding.setBo(datas[position])
                binding.getRoot().setOnClickAction(Consumer {
                    item.recommendId?.let {
                        if(it.notEmpty())
                            JumpUtil.jump(binding.root.context,1
                                ,item.recommendId){contentType, contentId ->
                                YjReportEvent.others()
                                    .putValue("page_code", "80483").putValue("event_code", "24456")
                                    .putValue("tab_id", tabId)
                                    .putValue("page_id", pageId)
                                    .putValue("source_id", sourceId)
                                    .putValue("content_type", contentType)
                                    .putValue("position", position)
                                    .withContentId(contentId)
                                    .send()
                            }
                    }
                })

            }
            ItemViewType.TAB_RECOMMENDATION_RANK.value -> {
                applyItemMargins(position,holder)
                TabRecommendRankView(holder).setCallBack {
                    // Unlike store and subject rows, the rank jump passes recommendId without
                    // checking for null or empty.
                    JumpUtil.jump(holder.context,7,item.recommendId){contentType, contentId ->
                        YjReportEvent.others()
                            .putValue("page_code", "80483").putValue("event_code", "24456")
                            .putValue("tab_id", tabId)
                            .putValue("page_id", pageId)
                            .putValue("source_id", sourceId)
                            .putValue("content_type", contentType)
                            .putValue("position", position)
                            .withContentId(contentId)
                            .send()
                    }
                }.bindData(datas[position],position)
            }
        }
    }

    // Both bounds go back to 1, so the next leave report starts again after the header.
    override fun onResetExposure() {
        exposureStart = 1
        exposureEnd = 1
    }

    override fun onLeaveExposureReport() {
        try {
            // With exposureStart 1, exposureEnd 7 and 20 entries, the check passes; when no new
            // position was bound since the last report, exposureStart exceeds exposureEnd and
            // nothing is sent.
            if (exposureStart < exposureEnd && exposureEnd + 1 <= sourceData.size && exposureStart <= sourceData.size
            ) {
                // subList's end is exclusive, so adding 1 includes the row at exposureEnd:
                // positions 1 to 7 give 7 entries.
                val exposureData = datas.subList(exposureStart, exposureEnd + 1)
                val exposureMap = LinkedHashMap<Int, String>()
                var contentIdList = ArrayList<String>(2)
                exposureData?.forEachIndexed { index, item ->
                    var contentId = when (item.type) {
                        0 ->
                            ContentType.ITEM.getContentId(item.itemId)
                        1 ->
                            ContentType.STORE.getContentId(item.shopCode)
                        2 ->
                            ContentType.RANK.getContentId(item.recommendId)
                        3 ->
                            ContentType.SUBJECT.getContentId(item.recommendId)
                        else -> ContentType.ITEM.getContentId(item.itemId)
                    }
                    contentIdList.add(contentId)
                    // contentIdList holds exactly one id each time, so only key 0 is filled; ids
                    // A, B, C end up as "A,B,C" in exposureMap[0].
                    contentIdList.forEachIndexed { contentIndex, s ->
                        val itemContentId = exposureMap[contentIndex] ?: ""
                        exposureMap[contentIndex] = itemContentId.plus(if (index != 0) ",".plus(s) else s)
                    }
                    contentIdList.clear()
                }
                // One exposure event carries all collected ids joined by commas, with exposureEnd
                // as its position.
                YjReportEvent.exposure()
                    .putValue("page_code", "80483").putValue("event_code", "24465")
                    .putValue("tab_id", tabId)
                    .putValue("page_id", pageId)
                    .putValue("source_id", sourceId)
                    .withContentType("离开曝光")
                    .putValue("position", exposureEnd)
                    .withContentId(exposureMap[0])
                    .send()
                // The next report starts right after the last row just sent, so no row is reported
                // twice until onResetExposure.
                exposureStart = exposureEnd + 1
            }
        } catch (e: Throwable) {
            (e as java.lang.Throwable).printStackTrace()
            // Any failure while collecting or sending is only printed and logged, and
            // exposureStart stays where it was.
            LogUtils.setLog(e)
        }
    }
    override fun isFinishExposure(): Boolean {
        // With 20 entries, exposureEnd 19 and exposureStart 20 after a report, this is true; a
        // list scrolled only to position 15 stays unfinished.
        return exposureStart >= exposureEnd && exposureEnd >= datas.size - 1
    }


}
