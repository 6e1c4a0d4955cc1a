/*
 * Binds a resource banner card: a non-looping, auto-playing pager of fixed resources, where a page
 * click is routed by jumpType and then reported. A rebind is skipped when the banner data equals
 * the last one bound and the pager's tag already holds it. For each holder position, a fragment
 * lifecycle observer stops the loop on pause and reports the shown resource ids. It restarts the
 * loop on resume and unregisters itself on destroy.
 */
package com.obleto.prirarix.item.widget.itemview

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams
import com.obleto.prirarix.item.view.main.billions.adapter.styles.version.VersionD
import com.obleto.prirarix.item.view.main.billions.trace.LeaveHomeHelper
import com.obleto.prirarix.item.widget.BrandResourceItemViewHolder
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.BannerResInfo
import com.obleto.prirarix.personalized.bo.BannerResourceRes
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.LiveShareHelper
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.HolderCreator
import com.zhpan.bannerview.indicator.IndicatorView

class ResourceViewStaggeredStyle : AbstractVersionStyle<CommonBusParams, TimeSessionDataBo.ItemListBo>() {

    override fun getLayoutId(): Int {
        return R.layout.yj_item_new_resource_item_staggered_style
    }

    private fun applyParams(action: (CommonBusParams) -> Unit) {
        commonBusiness?.let { action.invoke(it) }
    }

    private fun initViewPager(holder: ViewHolder,
                              bannerView: BannerViewPager<BannerResInfo, BrandResourceItemViewHolder>, list: List<BannerResInfo>) {
        // Each banner page gets a new BrandResourceItemViewHolder.
        val creator = HolderCreator { BrandResourceItemViewHolder() }
        val indicatorView: IndicatorView = holder.getView(R.id.indicator_view)
        // The pager advances every 3000 ms with a 1000 ms scroll and does not loop. create(list)
        // must be the last call so the pages use these settings.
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
                    val bannerBo: BannerResInfo? = bannerView.list[position]
                    // A null entry at the clicked index is ignored.
                    bannerBo?.let { launchOther(it) }
                }
                .create(list)
    }

    private fun launchOther(info: BannerResInfo) {
        // A jumpType not listed here opens nothing, but the click is still reported below.
        when (info.jumpType) {
            1 -> //专题
                ACTLaunch.getInstance().openSpecialTopicById(info.jumpValue)
            2 -> { //商品
                // A null or empty jumpValue becomes item id 0; "42" opens item 42.
                val value = if (!info.jumpValue.isNullOrEmpty()) info.jumpValue!!.toInt() else 0
                ACTLaunch.getInstance().openItemDetailById(value)
            }
            3 -> //Web
                ACTLaunch.getInstance().openWebUrl(info.jumpValue)
            // A null jumpValue is passed as an empty string.
            14 -> LiveShareHelper.jumpMiniAppLetLiveRoom(info.jumpValue ?: "") // 直播间
            15 -> LiveShareHelper.jumpMiniAppLetLiveRoomList("home_first_recommendation_banner") // 直播列表
        }
        // The click is reported with the resource id for every jumpType, including unknown ones.
        LeaveHomeHelper.instance.reportTimeAxisClick(info.id.toString())
    }

    private var bindIndexData: MutableMap<Int, VersionD.ReportIndexInfo> = mutableMapOf()
    /**
     * Lifecycle observer for each holder position, replaced on each full bind.
     */
    private var bindIndexLife: MutableMap<Int, LifecycleEventObserver> = mutableMapOf()
    /**
     * Holds the last banner data bound by any view of this style, so it is shared across all
     * holders.
     */
    var oldBanners: BannerResourceRes? = null

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // A missing banner, a null list or an empty list returns before anything is touched, so
        // the view keeps its previous content.
        val bannerBo = model?.bannerBo?: return
        val fixBannerList = bannerBo.recFixResourceList?: return
        if (fixBannerList.size < 1) return
        // An equal banner is not rebound to the same view, so the pager is not recreated or restarted.
        val bannerView: BannerViewPager<BannerResInfo, BrandResourceItemViewHolder> = holder.getView(R.id.banner_view)
        // Both checks are needed, because oldBanners is shared. Equal data bound into a different
        // view still goes through, since that view's tag does not match.
        if (bannerBo == oldBanners && bannerView.getTag(R.id.banner_view) == bannerBo) return
        oldBanners = bannerBo
        bannerView.setTag(R.id.banner_view, bannerBo)

        val pos = holder.position
        // The earlier observer for this position is unregistered first, so a rebound position
        // never keeps two observers.
        bindIndexLife.remove(pos)?.let { LeaveHomeHelper.instance.fragment?.lifecycle?.removeObserver(it) }
        if (bindIndexLife.containsKey(holder.position).not()) {
            // Registered per holder position, replacing the earlier one, and removed when the page is destroyed.
            bindIndexLife[holder.position] = LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_PAUSE) {
                    // Pause stops auto-play and reports the ids joined by commas; ids 5 and 9 give
                    // "5,9".
                    bannerView.stopLoop()
                    LeaveHomeHelper.instance.reportTimeAxisTap(bannerBo.recFixResourceList?.joinToString(",") { it.id.toString() } ?: "")
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    bannerView.startLoop()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Unregisters through the event's own lifecycle and drops the map entry, so a
                    // destroyed page holds no observer.
                    bindIndexLife.remove(pos)?.let { source.lifecycle.removeObserver(it) }
                }
            }
            LeaveHomeHelper.instance.fragment?.lifecycle?.addObserver(bindIndexLife[holder.position]!!)
        }
        // The list was checked for null and emptiness at the top of this method.
        val fixedResourceList: List<BannerResInfo> = bannerBo.recFixResourceList!!
        initViewPager(holder, bannerView, fixedResourceList)
    }
}
