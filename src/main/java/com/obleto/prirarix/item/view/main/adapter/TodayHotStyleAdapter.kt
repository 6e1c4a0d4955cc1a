/*
 * Binds a single-layout home block that shows a horizontal list of hot-style items, each with a
 * strip of rolling texts. convert hands off to bindHotStyle, which binds the block's data binding,
 * wires the title click to a jump plus report event, and, when more than two items exist, builds a
 * fresh item adapter whose bindItem fills and starts each item's ViewFlipper. The fields binding
 * and lastBo together let a repeated bind of equal data to the same view return early.
 * dividerDecoration is created once and reused across binds.
 */
package com.obleto.prirarix.item.view.main.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.kt.setVisibilityAll
import com.prirarix.yunjicore.view.DividerDecoration
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TodayHotStyleBo
import com.obleto.prirarix.item.bo.TodayHotStyleItemBo
import com.obleto.prirarix.item.databinding.HotStyleItemBinding
import com.obleto.prirarix.item.databinding.TodayHotStyleBinding
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main.constants.JumpUtil
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter
import com.obleto.report.behavior.news.YjReportEvent

/**
 * Each instance binds one TodayHotStyleBo and keeps per-instance state, so it assumes it owns a
 * single block view at a time.
 */
class TodayHotStyleAdapter(context: Context, bo: TodayHotStyleBo) :
    BaseLinearAdapter<TodayHotStyleBo>(context, SingleLayoutHelper(), bo, R.layout.yj_item_today_hot_style_layout) {
    private var binding: TodayHotStyleBinding? = null
    /**
     * Assigned only in the branch for more than two items, and read only right after that
     * assignment.
     */
    private lateinit var itemAdapter: CommonBaseQuickAdapter<TodayHotStyleItemBo, BaseViewHolder>
    private var dividerDecoration: DividerDecoration? = null
    /**
     * Compared with ==, so TodayHotStyleBo's equals decides whether a bind is skipped. It is set
     * after every non-null bind, even when no binding was obtained or the block was hidden.
     */
    private var lastBo: TodayHotStyleBo? = null

    override fun convert(holder: ViewHolder, t: TodayHotStyleBo?, position: Int) {
        bindHotStyle(holder, t, position)
    }

    protected fun bindHotStyle(holder: ViewHolder, b: TodayHotStyleBo?, position: Int) {
        if (b == null) {
            return
        }
        // Rebinding is skipped when the same data as the last bind arrives for the same view, so
        // the item adapter is not rebuilt and running flippers are not restarted.
        if (b == lastBo && this.binding?.root === holder.itemView) {
            KLog.d("TodayHotStyleAdapter", "convert 数据一致，不刷新")
            return
        }
        KLog.d("TodayHotStyleAdapter", "convert 数据不一致，刷新")
        // If this yields null, nothing below runs except the lastBo update at the end.
        val binding = DataBindingUtil.bind<TodayHotStyleBinding>(
            holder.itemView
        )
        if (binding != null) {
            this.binding = binding
            binding.setStyleBo(b)

            binding.titleText.setOnClickAction {
                // The lambda receives the content type and id from JumpUtil and reports them under
                // point 24992. The module name falls back to the literal title when moduleName is
                // null.
                JumpUtil.jump(type = 1, value = b.subjectId.toString()) { contentType: String, contentId: String ->
                    YjReportEvent.others().withPointId("24992")
                        .withEventName("首页今日爆款模块点击右上角榜单")
                        .putValue("module_name", b.moduleName ?: "今日爆款")
                        .putValue("content_type", contentType)
                        .withContentId(contentId)
                        .send()
                }
            }
            // With three items the row is built and shown. With two, none, or a null list, the
            // root gets visibility 8 (View.GONE).
            if ((b.itemList?.size ?: 0) > 2) {
                setVisibilityAll(0, binding.root)
                val recyclerView = binding.recyclerView
                // A new layout manager and adapter are created on every non-skipped bind,
                // replacing whatever the RecyclerView held before.
                val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView.layoutManager = layoutManager
                // The anonymous adapter captures b, so item clicks report the moduleName of the
                // bind that created it.
                itemAdapter = object : CommonBaseQuickAdapter<TodayHotStyleItemBo, BaseViewHolder>(
                    R.layout.yj_item_today_hot_style_item_layout, b.itemList
                ) {
                    override fun convertItem(holder: BaseViewHolder, item: TodayHotStyleItemBo?) {
                        bindItem(holder, item)
                    }

                    // Stops the rolling text when an item leaves the window, so off-screen
                    // flippers do not keep animating.
                    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
                        stopFlipping(holder)
                    }

                    private fun bindItem(helper: BaseViewHolder, item: TodayHotStyleItemBo?) {
                        if (item == null) {
                            return
                        }
                        val itemBinding = DataBindingUtil.bind<HotStyleItemBinding>(
                            helper.itemView
                        ) ?: return
                        // The stock check further down reads the item back through
                        // itemBinding.itemBo, so this assignment must come first.
                        itemBinding.itemBo = item

                        itemBinding.root.setOnClickAction {
                            // The same report lambda is passed to whichever jump is taken, tagging
                            // seller_status as "0" only when sellerStatus is 0 and "1" for any
                            // other value.
                            val function = { contentType: String, contentId: String ->
                                YjReportEvent.others().withPointId("24991")
                                    .withEventName("首页今日爆款模块点击商品")
                                    .putValue("module_name", b.moduleName ?: "今日爆款")
                                    .putValue("content_type", contentType)
                                    .withContentId(contentId)
                                    .putValue("seller_status", if (item.sellerStatus == 0) "0" else "1")
                                    .send()
                            }
                            // Jump to the subject when there is one, otherwise to the item itself
                            if (item.subjectId != 0) {
                                JumpUtil.jump(type = 1, value = item.subjectId.toString(), action = function)
                            } else {
                                JumpUtil.jump(type = 2, value = item.itemId.toString(), action = function)
                            }
                        }
                        val viewFlipper = itemBinding.rollTxtFlipper
                        // Holders are recycled, so texts left from a previously bound item are
                        // cleared before this item's texts are added.
                        viewFlipper.removeAllViews()
                        item.rollTxts?.forEach {
                            // Each text becomes a single-line, centred, white 10dp TextView that
                            // is ellipsized at the end.
                            val textView = TextView(viewFlipper.context).apply {
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
                                text = it
                                setTextColor(Cxt.getColor(R.color.white))
                                maxLines = 1
                                includeFontPadding = false
                                gravity = Gravity.CENTER
                                ellipsize = TextUtils.TruncateAt.END
                            }
                            viewFlipper.addView(textView, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                        // Start flipping only for items in stock with at least two texts and not yet flipping
                        if (itemBinding.itemBo?.stock!! > 0 && viewFlipper.childCount >= 2) {
                            if (viewFlipper.isFlipping.not()) {
                                viewFlipper.startFlipping()
                            }
                        } else {
                            // Also stops a flipper that was left running by an earlier item bound
                            // to this recycled holder.
                            viewFlipper.stopFlipping()
                        }
                    }

                    private fun stopFlipping(holder: BaseViewHolder) {
                        // Finds the flipper by the id copywriting_vf and does nothing when getView
                        // returns null.
                        holder.getView<ViewFlipper>(R.id.copywriting_vf)?.let {
                            KLog.d("TodayHotStyleAdapter", "onViewDetachedFromWindow position = ${holder.adapterPosition}")
                            it.stopFlipping()
                        }
                    }
                }
                recyclerView.adapter = itemAdapter
                // The decoration uses an 8dp spacing converted to pixels and is created only on
                // the first bind that builds the row.
                if (dividerDecoration == null) {
                    dividerDecoration = DividerDecoration(DpUtil.dp2px(8F), 5, R.color.transparent)
                }
                // The RecyclerView keeps its decorations between binds, so the one at index 0 is
                // removed before re-adding, to keep spacing from stacking up.
                if (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecorationAt(0)
                }
                dividerDecoration?.let {
                    recyclerView.addItemDecoration(it)
                }
            } else {
                setVisibilityAll(8, binding.root)
            }
        }
        // Recorded last so the early-return check in the next call compares against this data.
        lastBo = b
    }
}
