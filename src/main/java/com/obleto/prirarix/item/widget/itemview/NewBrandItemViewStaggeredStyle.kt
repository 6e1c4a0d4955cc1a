/*
 * Binds a staggered-list brand card: a rounded background, a circular logo, a title, a benefit
 * line, a card click passed through commonBusiness, and a banner of brand items. The banner
 * auto-plays without looping, and a page click sends a click report and opens that item's detail.
 * The card also tracks exposure for each holder.position. A bind creates an entry, the first
 * attach reports exposure start, and a detach or a fragment pause reports the end and drops both
 * the entry and its lifecycle observer. Both maps are keyed by holder.position, while the stored
 * index is the position argument of the bind.
 */
package com.obleto.prirarix.item.widget.itemview

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams
import com.obleto.prirarix.item.view.main.billions.adapter.styles.version.VersionD
import com.obleto.prirarix.item.view.main.billions.trace.LeaveHomeHelper
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.NewBrandItemViewHolder
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.HolderCreator
import com.zhpan.bannerview.indicator.IndicatorView

class NewBrandItemViewStaggeredStyle : AbstractVersionStyle<CommonBusParams, TimeSessionDataBo.ItemListBo>() {

    override fun getLayoutId(): Int {
        return R.layout.yj_item_new_brand_item_staggered_style
    }

    /**
     * Runs the action only when commonBusiness is set; when it is null, a card click does nothing.
     */
    private fun applyParams(action: (CommonBusParams) -> Unit) {
        commonBusiness?.let { action.invoke(it) }
    }

    private fun initViewPager(holder: ViewHolder,
                              bannerView: BannerViewPager<AxisItemBo, NewBrandItemViewHolder>, list: List<AxisItemBo>) {
        // Each banner page gets a new NewBrandItemViewHolder from this creator.
        val creator = HolderCreator { NewBrandItemViewHolder() }
        val indicatorView: IndicatorView = holder.getView(R.id.indicator_view)
        // The pager auto-advances every 3000 ms with a 1000 ms scroll and stops at the last page
        // because looping is off. create(list) must come last, since it builds the pages using the
        // settings made above it.
        bannerView.setIndicatorView(indicatorView)
                .setIndicatorVisibility(View.VISIBLE)
                .setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorColor(ResUtils.getColor(R.color.c_ffffff_50), ResUtils.getColor(R.color.c_FFFFFF))
                .setIndicatorStyle(0)
                .setIndicatorGravity(0)
                .setIndicatorGap(CommonTools.dpToPx(6))
                .setScrollDuration(1000) //Viewpager的滚动时间
                .setIndicatorRadius(PhoneUtils.dp2px(2.5f))
                .setHolderCreator(creator)
                .setOnPageClickListener { position ->
                    val bo: AxisItemBo = bannerView.list[position]
                    // The clicked item is read back from the banner's own list by page index, and
                    // the click is reported before navigation. The content id is the PREFIX_ITEM
                    // key followed by the item's itemId.
                    YjReportEvent.clickList()
                            .withPageId("10001")
                            .withAbTestIdNotEmpty("" + GrayUtils.getInstance().getMallSpecialAxis())
                            .withPointId("22169")
                            .withTabId(ItemReportUtil.getTabAxisTimeMark())
                            .withContentId(YJPID.PREFIX_ITEM.key + bo.itemId)
                            .withSubTabName(ItemReportUtil.getSubTabName())
                            .withTabName(ItemReportUtil.getTabName())
                            .withModuleName("时间轴")
                            .send()
                    // Opens detail for the clicked item only after the report has been sent.
                    ACTLaunch.getInstance().openItemDetailBo(bo)
                }
                .create(list)
    }

    /**
     * Exposure record for each holder position: first is the bind position, second is the brand
     * bizId, and third records whether exposure start has already been reported.
     */
    private var bindIndexData: MutableMap<Int, VersionD.ReportIndexInfo> = mutableMapOf()
    /**
     * Fragment lifecycle observer for each holder position, kept so that a detach can unregister
     * it.
     */
    private var bindIndexLife: MutableMap<Int, LifecycleEventObserver> = mutableMapOf()

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Start is reported at most once per entry, because third becomes true before the report.
        // If there is no entry, for example when the bind returned early for a missing bizBo,
        // nothing is reported.
        val indexInfo = bindIndexData[holder.position]
        if (indexInfo != null) {
            val realIndex: Int = indexInfo.first
            val bizId: Int = indexInfo.second
            val isReport1: Boolean = indexInfo.third
            if (!isReport1) {
                indexInfo.third = true
                LeaveHomeHelper.instance.reportLeaveExposureStart(realIndex, YJPID.PREFIX_SUB.key+bizId)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Removing the entry here means the next bind creates a fresh one, so the next attach
        // reports a new start.
        val indexInfo = bindIndexData[holder.position]
        if (indexInfo != null) {
            val realIndex: Int = indexInfo.first
            val bizId: Int = indexInfo.second
            val isReport1: Boolean = indexInfo.third
            bindIndexData.remove(holder.position)
            val observer = bindIndexLife[holder.position]
            if (observer != null) {
                // If the fragment is null, the observer is only dropped from the map.
                LeaveHomeHelper.instance.fragment?.lifecycle?.removeObserver(observer)
                bindIndexLife.remove(holder.position)
            }
            LeaveHomeHelper.instance.reportLeaveExposureEnd(realIndex, YJPID.PREFIX_SUB.key+bizId)
        }
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // Without bizBo, no views are bound and no tracking entry is created.
        val bizBo = model?.bizBo?: return
		// Only the first bind for a position creates the entry, so a rebind of the same brand keeps
		// the isReported flag. A different brand ends the old entry and replaces it.
		val oldInfo = bindIndexData[holder.position]
		// When the bizId differs, the old exposure ends first. The new entry's reported flag
		// equals the current attachment, so an attached view starts the new exposure at once and a
		// later attach does not repeat it.
		if (oldInfo != null && oldInfo.second != bizBo.bizId) {
            bindIndexData.remove(holder.position)
            LeaveHomeHelper.instance.reportLeaveExposureEnd(oldInfo.first, YJPID.PREFIX_SUB.key+oldInfo.second)
            val attached = holder.itemView.isAttachedToWindow
            bindIndexData[holder.position] = VersionD.ReportIndexInfo(position, bizBo.bizId, attached)
            if (attached) {
                LeaveHomeHelper.instance.reportLeaveExposureStart(position, YJPID.PREFIX_SUB.key+bizBo.bizId)
            }
        }
		// For example, the first bind at holder position 3 with bizId 7 stores (position, 7,
		// false), and the following attach reports start for the PREFIX_SUB key plus 7.
		if (bindIndexData.containsKey(holder.position).not()) {
            bindIndexData[holder.position] = VersionD.ReportIndexInfo(position, bizBo.bizId, false)
        }
        if (bindIndexLife.containsKey(holder.position).not()) {
            // ON_PAUSE reuses the detach path, which ends the exposure and unregisters this same
            // observer. After a pause, tracking for this position resumes only on the next bind.
            bindIndexLife[holder.position] = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE) {
                    onViewDetachedFromWindow(holder)
                }
            }
            // The observer just stored is fetched back and registered. With no fragment, it stays
            // in the map unregistered.
            LeaveHomeHelper.instance.fragment?.lifecycle?.addObserver(bindIndexLife[holder.position]!!)
        }

        val bgIcon: AppCompatImageView = holder.getView(R.id.ivBrandBg)
        val logoIcon: AppCompatImageView = holder.getView(R.id.ivBrandHead)
        val titleText: AppCompatTextView = holder.getView(R.id.tvBrandTitle)
        val subText: AppCompatTextView = holder.getView(R.id.tvBrandSubTitle)
        val bannerView: BannerViewPager<AxisItemBo, NewBrandItemViewHolder> = holder.getView(R.id.banner_view)

        ImageLoaderUtils.setImageRound(4f, bizBo.backgroundImgShu, bgIcon, R.drawable.iv_mall_pic_default)
        ImageLoaderUtils.setImageCircle(bizBo.logoImg, logoIcon, R.drawable.brand_head_default_icon)
        // A null or empty title is shown as empty text.
        titleText.text = if (!TextUtils.isEmpty(bizBo.mainTitle)) bizBo.mainTitle else ""
        subText.text = if (!TextUtils.isEmpty(bizBo.benefit)) bizBo.benefit else ""

        // The listener is replaced on every bind and captures this bind's bizBo and position.
        holder.itemView.setOnClickListener {
            applyParams { cb ->
                CommonJumpTools.onItemClick(bizBo, cb.className, cb.activityTimesId, position, cb.isSeller)
            }
        }
        // The banner is rebuilt from subjectItemList on every bind that reaches this point.
        initViewPager(holder, bannerView, bizBo.subjectItemList)
    }
}
