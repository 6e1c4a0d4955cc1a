/*
 * Renders one goods card in the version D layout and tracks its exposure for leave-home reporting.
 * Each bind stores a ReportIndexInfo and a lifecycle observer, both keyed by holder.position.
 * Attaching the view reports exposure start once per stored record. Detaching the view, or the
 * LeaveHomeHelper fragment pausing, reports exposure end and removes both entries. Most view
 * filling goes through commonBusiness and its busParams, followed by TopLabelHandler and the
 * sold-out mask, while click handlers are set up afterwards in onBindDataAfter.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles.version

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setVisible
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.GoodsItemAdapterStyle
import com.obleto.prirarix.item.view.main.billions.trace.LeaveHomeHelper
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.report.behavior.news.YJPID

class VersionD: AbstractVersionStyle<GoodsItemAdapterStyle.CommonBusDisposeWrapper, TimeSessionDataBo.ItemListBo>(null) {

    private val topLabelHandler by lazy { TopLabelHandler() }
    /**
     * Keyed by holder.position. Entries are removed on detach, so a key is tracked again only
     * after its next bind.
     */
    private var reportIndexMap = mutableMapOf<Int, ReportIndexInfo>()
    /**
     * Holds one observer per key, registered on the fragment lifecycle from LeaveHomeHelper and
     * unregistered in onViewDetachedFromWindow.
     */
    var observerMap = mutableMapOf<Int, LifecycleEventObserver>()

    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_normal_goods_version_d
    }

    override fun onBindDataAfter(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataAfter(holder, model, position)
        val itemBo = model?.itemBo ?: return
        commonBusiness?.apply {
            // Pre-sale items go through the calendar permission check. Other items forward the tap
            // to the item view, so the action button acts like tapping the card.
            holder.setOnClickListener(R.id.actionTv) { _ -> if (itemBo.isPreSell) busParams.checkCalendarPermission(holder, itemBo, position) else holder.itemView.performClick() }
            // Opens the weekly sales URL and also reports the tap with the list position and item
            // id.
            holder.getView<LinearLayout>(R.id.bottom_rank_layout)?.setOnClickListener { ACTLaunch.getInstance().openWebUrl(itemBo.weekSaleRecJumpUrl); LeaveHomeHelper.instance.reportTimeAxisItem(position, itemBo.itemId) }
        }
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        val itemBo = model?.itemBo ?: return

        val reportInfo = ReportIndexInfo(position, itemBo.itemId, false)
        // An entry is stored only if the key is absent, so a rebind keeps the existing record and
        // its flag. For example, if key 3 already has third = true, a rebind at key 3 does not
        // report the start again.
        if (!reportIndexMap.containsKey(holder.position)) {
            reportIndexMap[holder.position] = reportInfo
        }

        // Registered once per key. When the fragment pauses, the holder is treated as detached, so
        // the exposure end is reported for cards still on screen.
        if (!observerMap.containsKey(holder.position)) {
            observerMap[holder.position] = LifecycleEventObserver { source, event ->  if (event == Lifecycle.Event.ON_PAUSE) onViewDetachedFromWindow(holder) }
            LeaveHomeHelper.instance.fragment?.lifecycle?.addObserver(observerMap[holder.position]!!)
        }

        commonBusiness?.apply {
            bindWeekSaleImage(holder, itemBo, R.drawable.ic_goods_placeholder_square, 171f)
            bindRecommendTitle(holder, itemBo, true)
            bindItemExtras(holder, itemBo)
            bindLabelTags(holder, itemBo)
            bindNoteImage(holder, itemBo)
            busParams.apply {
                bindBusinessTagSmall(holder, itemBo)
                bindShareIcons(holder, itemBo)
                bindPriceAndCommissionSmall(holder, itemBo)
                bindSaleRank(holder, itemBo)
            }

            // Runs only when commonBusiness is non-null, because it sits inside the apply block.
            topLabelHandler.bindTopLabel(holder, itemBo)
        }
        // Runs even when commonBusiness is null.
        bindSoldOutMask(holder, itemBo)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The third flag stops a record from reporting start more than once, for example when the
        // view is reattached without being unbound.
        reportIndexMap[holder.position]?.let {
            if (!it.third) {
                it.third = true
                LeaveHomeHelper.instance
                    .reportLeaveExposureStart(it.first, YJPID.PREFIX_ITEM.key + it.second)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Acts only when a record exists, so a second detach for the same key (for example, a
        // pause followed by a real detach) reports nothing more.
        reportIndexMap[holder.position]?.apply {
            reportIndexMap.remove(holder.position)
            observerMap[holder.position]?.also {
                LeaveHomeHelper.instance.fragment?.lifecycle?.removeObserver(it)
                observerMap.remove(holder.position)
            }
            LeaveHomeHelper.instance.reportLeaveExposureEnd(this.first, YJPID.PREFIX_ITEM.key + this.second)
        }
    }

    /**
     * Disabled takes priority over stock, so disabled = 1 with stock 0 shows the disabled icon.
     * Any stock of 0 or below counts as sold out. If either view is missing, the method returns
     * without changes.
     */
    fun bindSoldOutMask(holder: ViewHolder, itemBo: ItemBo) {
        val soldOutView = holder.getView<ImageView>(R.id.soldOutIv) ?: return
        val maskView = holder.getView<View>(R.id.ll_img_mask) ?: return

        when {
            itemBo.disabled == 1 -> {
                maskView.setVisible()
                soldOutView.setImageResource(R.drawable.icon_item_disabled)
            }
            itemBo.stock <= 0 -> {
                maskView.setVisible()
                soldOutView.setImageResource(R.drawable.icon_item_sold_out_new)
            }
            else -> maskView.setGone()
        }
    }

    // first: list position, second: item id, third: whether the exposure start has been reported
    data class ReportIndexInfo(var first: Int, var second: Int, var third: Boolean)
    class TopLabelHandler {
        private val  typeface by lazy { TypefaceUtils.getDinSemiBoldTypeface() }
        /**
         * Shows businessTagTv only when timeaxisTagImg is non-empty according to isEmpty2.
         * Otherwise the view is set to GONE.
         */
        fun bindTopLabel(holder: ViewHolder, itemBo: AxisItemBo) {
            ViewModifyUtils.setVisibility(holder.findViewInHolder<View>(R.id.businessTagTv),
                if (itemBo.timeaxisTagImg.isEmpty2()) View.GONE else View.VISIBLE)
        }

        companion object
    }

    companion object
}
