/*
 * Adapts a home-page timeline list to one section of a vlayout DelegateAdapter, laid out as a
 * two-column grid. getItemViewType turns each entry's raw type into a view type, in some cases
 * also using its item category, its biz type, the timeline id or a gray switch. onCreateViewHolder
 * maps that view type to a layout, and onBindViewHolder hands the holder to a binder object
 * created for that type. Reminder tools, the price typeface and the seller flag are built lazily
 * on first use and shared by all binds. Brand countdown timers are collected as they start so they
 * can be cancelled later, and visible video players are released when their row detaches.
 */
package com.obleto.prirarix.item.view.main.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.hasData
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.db.BrandRemindDAO
import com.obleto.prirarix.item.db.ShopRemindDAO
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.view.base.HomeModuleType
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.contract.HomeItemViewType
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer
import com.obleto.prirarix.item.view.main.utils.HomeItemUtils
import com.obleto.prirarix.item.widget.itemview.HomeItemAdverImg
import com.obleto.prirarix.item.widget.itemview.HomePersonalizedView
import com.obleto.prirarix.item.widget.itemview.HomeRecommendItemView
import com.obleto.prirarix.item.widget.itemview.HomeSimilarGoodsView
import com.obleto.prirarix.item.widget.itemview.HomeSpikeItemView
import com.obleto.prirarix.item.widget.itemview.NewBrandItemView
import com.obleto.prirarix.item.widget.itemview.NineTyNineMallSubjectView
import com.obleto.prirarix.item.widget.itemview.TimelineGoodsItemView
import com.obleto.prirarix.item.widget.itemview.ranking.LeaderboardView
import com.obleto.prirarix.item.widget.video.HomeVideoPlayer
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.config.ConfigUtil
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.xaop.annotation.CatchException

class HomeTimelineItemAdapter(
    private var context: Context,
    private var dataList: List<TimeSessionDataBo.ItemListBo>?
) : DelegateAdapter.Adapter<ViewHolder>(),
    HomeModuleType,
    HomeItemViewType {
    
    /**
     * 列表之前的条目数，用于计算 span
     */
    var headerCount = 0
    /**
     * Passed to the goods, personalized, subject and brand views. The value -200 also sends type-2
     * entries whose biz type is neither 3 nor 4 to view type 40 instead of 30.
     */
    var activityTimelineId = 0
    /**
     * Written only by the type-30 branch and never reset, so it still holds the last brand object
     * after the data list changes.
     */
    private var lastBizInfo: TimesBizInfo? = null
    /**
     * The holder that lastBizInfo was bound to.
     */
    private var lastBizHolder: ViewHolder? = null

    /**
     * Built on the first onCreateLayoutHelper call and reused after that. The lookup reads
     * headerCount and the data each time it runs, so later changes to either take effect.
     */
    private val gridLayoutHelper by lazy {
        GridLayoutHelper(2).apply {
            setBgColor(Cxt.getColor(R.color.bg_f5f5f5))
            setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Maps the layout position to this adapter's index before the type lookup.
                    // With headerCount 3, layout position 5 reads type of index 2. Type 20 takes
                    // one of the two columns and every other type spans the whole row.
                    val itemViewType = getItemViewType(position - headerCount)
                    Log.d("SpanSizeLookup", "size:${headerCount} position:${position} itemViewType:${itemViewType}")
                    // 瀑布流
                    return if (itemViewType == 20) {
                        1
                    } else 2
                }
            })
            setAutoExpand(false)
        }
    }

    /**
     * Never reassigned here, so every goods row is given true.
     */
    private var postCoupon = true

    /**
     * Replaces a null list with an empty ArrayList on first read and keeps it. After that,
     * getItemCount and getItemAt always see a list, even if it is empty.
     */
    fun getDataList() : List<TimeSessionDataBo.ItemListBo>?{
        if(dataList == null) {
            dataList = ArrayList(16)
        }
        return dataList
    }

    @CatchException
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both values come from getItemAt at the same position, so the view type always matches
        // the object being bound.
        val viewType  = getItemViewType(position)
        val wrapperBo = getItemAt(position)
        if (wrapperBo != null) {
            //限时商品
            if (viewType == 10) {
                /* 商品Item */
                TimelineGoodsItemView {
                    // A new goods view helper is made for each bind. It is given the shared lazy
                    // reminder DAO and calendar helper, the typeface, the seller flag and the
                    // timeline id before binding.
                    remindDao = this@HomeTimelineItemAdapter.remindDao
                    setReminderHelp(this@HomeTimelineItemAdapter.reminderHelp)
                    postCoupon = this@HomeTimelineItemAdapter.postCoupon
                    setTypeface(this@HomeTimelineItemAdapter.priceTypeface)
                    setSeller(this@HomeTimelineItemAdapter.isSeller)
                    setActivityTimelineId(this@HomeTimelineItemAdapter.activityTimelineId)
                    itemWrapperBo = wrapperBo
                }.bindDataForViews(holder, wrapperBo, position)
            }
            // 相似商品推荐
            else if (viewType == 70) {
                HomeSimilarGoodsView().bindData(holder, wrapperBo, position)
                // 个性化推荐模块
            } else if (viewType == 80) {
                // Stores the timeline id on the data object itself before binding, so it stays
                // with the item.
                wrapperBo.personalizedRecommend.activityTimesId = activityTimelineId
                HomePersonalizedView.bindData(holder, wrapperBo, position, priceTypeface)
            } else if (viewType == 11) {
                // Spike rows are type-1 entries whose itemBo has category 4. Only itemBo is passed
                // on, together with the shared reminder tools.
                HomeSpikeItemView().setTypeface(priceTypeface).setRemindTools(remindDao, reminderHelp).bindData(holder, wrapperBo.itemBo, position)
            } else if (viewType == 20) {
                HomeRecommendItemView().bindData(holder, wrapperBo.itemBo, position, wrapperBo.doubleStart)
            } else if (viewType == 50) {
                HomeItemAdverImg().bindData(holder, wrapperBo.bizBo)
            } else if (viewType == 60) {
                val bizBo = wrapperBo.bizBo
                LeaderboardView.getInstance(holder).loadData(bizBo, position)
            } else if (viewType == 40) {
                // Reading isSeller here runs its lazy check on the first subject bind, if it has
                // not run already.
                NineTyNineMallSubjectView(holder, false, className, activityTimelineId).setbrand(holder, position, wrapperBo.bizBo, 0, 0, isSeller)
            } else if (viewType == 30) {
                // Compares by reference, so a brand block is built and bound only when its bizBo
                // object or holder differs from the last one bound. Binding the same object to the
                // same holder again leaves the holder as it is.
                if (wrapperBo.bizBo !== lastBizInfo || holder !== lastBizHolder) {
                    lastBizInfo = wrapperBo.bizBo
                    lastBizHolder = holder
                    val brandItemView = NewBrandItemView()
                    // The typeface is asserted non-null, so if the font failed to load, this
                    // branch throws.
                    brandItemView.setTypePeface(priceTypeface!!, activityTimelineId, isSeller, className)
                    // Timers are keyed by the TextView's hashCode. A new timer for the same
                    // TextView replaces the old map entry, and the old timer can then no longer be
                    // reached by releaseCountDownTimers.
                    brandItemView.setCountdownListener { textView, timer ->
                        countDownMap.put(textView.hashCode(), timer)
                    }
                    KLog.e("HomeItemAdapter", "onBindViewHolder: 品牌团数据不一致")
                    brandItemView.bindData(holder, wrapperBo.bizBo, position, brandReminderHelp)
                } else {
                    KLog.e("HomeItemAdapter", "onBindViewHolder: 品牌团数据一致")
                }
            } else if (viewType == 100) {
                val mTvSubsidies = holder.getView(R.id.tv_subsidies) as TextView
                // A null downTxt leaves whatever text the holder's TextView already shows.
                if (wrapperBo.downTxt != null) {
                    mTvSubsidies.text = wrapperBo.downTxt
                }
            } else if (viewType == 1001) { //底部
                HomeItemUtils.setFootView(holder)
            } else if (viewType == 1000) { //加载异常
                HomeItemUtils.setViewException(holder, viewType)
            }
        }
    }

    override fun onCreateLayoutHelper(): GridLayoutHelper {
        return gridLayoutHelper
    }

    /**
     * Derives the view type in this order: type 1 becomes 11 for category-4 items, otherwise 10.
     * Type 2 is split by biz type and timeline id, and types 70, 20 and 100 pass through. Example:
     * a type-2 entry with biz type 1 and activityTimelineId -200 gives 40. With any other id it
     * gives 30.
     */
    override fun getItemViewType(position: Int): Int {
        val info = getItemAt(position)
        if (info != null) {
            when {
                info.type == 1 -> {
                    return if (info.itemBo != null && info.itemBo.itemCategory == 4)
                        11 else 10
                }
                info.type == 70 -> return 70
                info.type == 20 -> return 20
                info.type == 2 -> {
                    return when {
                        info.bizBo.bizType == 4 -> 50
                        info.bizBo.bizType == 3 -> 60
                        activityTimelineId == -200 -> 40
                        else -> 30
                    }
                }
                info.type == 100 -> return 100
                // 个性化推荐商品
                info.type == 4 -> {
                    val utils = GrayUtils.getInstance()
                    // When the switch is off, the branch falls through and returns 4. getLayoutId
                    // has no case for 4, so the row gets the empty layout and nothing is bound.
                    if (utils.isPersonalizedCardOpen()) {
                        return 80
                    }
                }
            }
            // Any other raw type is returned unchanged and must match a case in getLayoutId and
            // onBindViewHolder to show content.
            return info.type
        }
        return 0
    }

    /**
     * An in-range position returns the stored entry. A negative or too-large position returns a
     * new default ItemListBo instead of null. The span lookup relies on this for header positions,
     * where position minus headerCount is negative.
     */
    fun getItemAt(position: Int) : TimeSessionDataBo.ItemListBo? {
        var info : TimeSessionDataBo.ItemListBo? = null
        if(hasData(getDataList()) && position < itemCount && position >= 0) {
            info = getDataList()?.get(position)
        } else{
              info = TimeSessionDataBo.ItemListBo()
        }
        return info
    }

    /**
     * Must stay in step with the view types from getItemViewType and the branches in
     * onBindViewHolder. Types 1000 and 1001 share the exception layout, and 1002 has its own
     * footer layout.
     */
    private fun getLayoutId(viewType: Int): Int {
        when(viewType) {
            10 -> return TimelineGoodsItemView.getLayoutId(viewType)
            20 -> return R.layout.yj_item_guide_double_list_item
            //首页广告
            50 -> return R.layout.yj_item_adver_img
            60 -> return R.layout.yj_item_leaderboard_new_view
            40 -> return R.layout.yj_item_subject_99_mall_item
            30 -> return R.layout.yj_item_new_brand_item
            100 -> return R.layout.yj_item_home_subsidies_item
            1002 -> return R.layout.yj_item_mall_item_foot_view
            1000, 1001 -> return R.layout.yj_item_adapter_exception
            //限时秒杀
            11 -> return R.layout.yj_item_spike_item_layout
            70 -> return R.layout.yj_item_similar_goods_adapter_layout
            80 -> return R.layout.yj_item_personalized_card_layout
        }
        // Any view type with no case here, including 0 and 4, gets the empty layout.
        return R.layout.yj_item_empty
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder{
        val holder = ViewHolder.createViewHolder(parent.context, parent, getLayoutId(viewType))
        return holder
    }

    override fun getItemCount(): Int {
        return getDataList()?.size ?: 0
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }


    /**
     * Returns the same constant for every instance, while equals keeps reference identity. Two
     * adapters are therefore equal only when they are the same object.
     */
    override fun hashCode(): Int {
        return 1001
    }

    /**
     * 释放倒计时相关内容
     */
    fun releaseCountDownTimers() {
        // Cancels every stored timer but leaves the entries in the map, so a second call cancels
        // the same timers again.
        for (i in 0 until countDownMap.size()) {
            val countDownTimer = countDownMap.get(countDownMap.keyAt(i))
            countDownTimer?.cancel()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val videoPlayer = holder.findView(R.id.home_player)
        // The player is released only when the holder has a HomeVideoPlayer with that id and it is
        // currently visible. Hidden or absent players are left alone.
        if (videoPlayer is HomeVideoPlayer && videoPlayer.getVisibility() == View.VISIBLE) {
            KLog.d("HomeItemAdapter", "onViewDetachedFromWindow release")
            videoPlayer.release()
        }
    }

    private val remindDao : ShopRemindDAO by lazy {
        ShopRemindDAO.getInstance()
    }

    private  val reminderHelp: CalendarReminderHelp by lazy {
        // Shares the same lazily fetched ShopRemindDAO instance that goods and spike rows receive
        // directly.
        CalendarReminderHelp(context,remindDao)
    }

    private  val brandReminderHelp: CalendarReminderHelp by lazy {
        // Kept separate from reminderHelp so brand rows use BrandRemindDAO rather than the shop
        // reminder DAO.
        CalendarReminderHelp(context, BrandRemindDAO.getInstance())
    }

    private  val priceTypeface: Typeface? by lazy {
        // Loaded once from the font asset path and reused by the goods, spike, personalized and
        // brand rows.
        TypefaceUtils.getTypeface("fonts/DINProBold.otf")
    }

    /**
     * 是否是店主
     */
    private  val isSeller: Boolean by lazy {
        // Evaluated once, on first use. Later changes to authentication or config do not affect
        // this adapter.
        Authentication.getInstance().isSeller() && ConfigUtil.sellerEnabled
    }

    private  val className: String by lazy {
        // The fragment's simple name, passed to the subject and brand views.
        SaleHomeFragment::class.java.simpleName
    }

    private  val countDownMap: SparseArray<BrandCountDownTimer> by lazy {
        // Filled only by the brand countdown listener and read only by releaseCountDownTimers.
        SparseArray<BrandCountDownTimer>()
    }

}
