/*
 * Feeds a list of ItemListBo entries into a layout helper driven list, picking a general view type
 * per item and then a card style for that type. Layout depends on tabStyle: 3 builds a staggered
 * two-column helper, and any other value builds a padded linear helper with an optional
 * background. updateLayoutHelper must run after setTabStyle for a layout change to show.
 * getGeneralItemViewType applies one of three rule sets (gray-type fragment, double column,
 * default) and writes its result back onto the item, and createAdapterStyle maps those same
 * numbers to style objects. Countdown timers live in the CommonBusParams bus and are stopped
 * through cancelCountDownTimers.
 */
package com.obleto.prirarix.item.view.main.billions.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.AdvertisingCardStyle
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams
import com.obleto.prirarix.item.view.main.billions.adapter.styles.EmptyViewStyle
import com.obleto.prirarix.item.view.main.billions.adapter.styles.GoodsItemAdapterStyle
import com.obleto.prirarix.item.view.main.billions.adapter.styles.JKGoodsItemAdapterStyle
import com.obleto.prirarix.item.view.main.billions.adapter.styles.SecKillCardStyle
import com.obleto.prirarix.item.view.main.billions.adapter.styles.VideoCardAdapterStyle
import com.obleto.prirarix.item.view.main.billions.helper.StaggeredLayoutHelper
import com.obleto.prirarix.item.view.main.billions.helper.YjLinearLayoutHelper
import com.obleto.prirarix.item.view.main.common.IWorkModule
import com.obleto.prirarix.item.view.main.common.adapter.AbstractMultiViewAdapter
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer
import com.obleto.prirarix.item.widget.itemview.HomeSimilarGoodsView
import com.obleto.prirarix.item.widget.itemview.NewBrandItemView
import com.obleto.prirarix.item.widget.itemview.NewBrandItemViewStaggeredStyle
import com.obleto.prirarix.item.widget.itemview.ResourceViewStaggeredStyle
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.utils.GrayUtils

/**
 * @ClassName Goods99SelectAdapter
 * @Description 商品精选的adapter
 */
class Goods99SelectAdapter
    (context: Context, private var hasSecondTab: Boolean, private var fragmentType:Int):
        AbstractMultiViewAdapter<ItemListBo, CommonBusParams>(context){

    private val sidePadding = ViewModifyUtils.scaleValueWithDesign(12)

    /**
     * 跳转顶部的view
     */
    private var topSkipView: View? = null
    /**
     * 布局样式，3为双列
     */
    private var tabStyle = 1

    // Built lazily on the first linear layout with tabStyle 1, then reused by each later rebuild.
    private val firstBackgroundDrawable:Drawable by lazy {   ShapeBuilder().gradient(R.color.bg_f7f7f7, R.color.transparent, 270).build() }

    // Used instead of the gradient only when fragmentType is 2, tabStyle is 1 and there is no
    // second tab; loaded from Cxt resources on first use.
    private val firstBackgroundDrawableJk:Drawable by lazy {   Cxt.getRes().getDrawable(R.drawable.home_jk_jb_2025) }

    fun getTopSkipView() = topSkipView

    // Companion state is shared by every instance, so whichever adapter last ran
    // updateLayoutHelper decides topGap, and the skip flag is one global value rather than one per
    // list.
    companion object{
        private var topGap = 0
        private var topSkipFlag:Boolean = false
        fun getTopGap() = topGap

        /**
         * 是否添加顶部 跳转view
         */
        fun getTopSkipFlag(): Boolean {
            return topSkipFlag
        }

        /**
         * @param flag 是否添加了 跳转顶部view
         */
        fun setTopSkipFlag(flag:Boolean){
            topSkipFlag = flag
        }
    }

    // Runs after the property initializers above, so tabStyle is already 1 and the first layout
    // built here is the linear one. The list has room for 120 entries up front, and rank and
    // viewTypeBase take the same value derived from code 1003 (the footer and recommend adapters
    // use 1006 and 1005).
    init {
        dataList = ArrayList(120)
        updateLayoutHelper(false)
        rank = IWorkModule.typeToBase(1003)
        viewTypeBase = rank
    }

    /**
     * @param hasTopSkipView 是否添加了跳转view
     */
    fun updateLayoutHelper(hasTopSkipView: Boolean ){
        if (tabStyle != 3){
            // 非双列 布局
            val gap = ViewModifyUtils.scaleValueWithDesign(12)
            // Raw 12, not passed through scaleValueWithDesign; it drops to 0 when a skip view or a
            // second tab sits above. For example, hasTopSkipView false and hasSecondTab false give
            // 12.
            topGap = if (hasTopSkipView || hasSecondTab ) 0 else 12
            // tabStyle为1时使用渐变背景
            var backgroundDrawable: Drawable? = if (tabStyle == 1) firstBackgroundDrawable else null

            // Example: fragmentType 2 with tabStyle 1 and no second tab gets the JK drawable.
            // fragmentType 1 with the same settings keeps the gradient, and tabStyle 2 has no
            // background.
            if (fragmentType==2 && tabStyle == 1 && !hasSecondTab){
                backgroundDrawable = firstBackgroundDrawableJk
            }

            layoutHelper = YjLinearLayoutHelper(backgroundDrawable, 0).apply {
                setPadding(gap, 0, gap, 0)
            }
        }else{
            // 双列
            val gap = ViewModifyUtils.scaleValueWithDesign(9)
            // Two-column mode: 9-unit gaps both ways, 12-unit side padding and a 4-unit top inset,
            // all passed through scaleValueWithDesign.
            val staggeredLayoutHelper = StaggeredLayoutHelper()
            staggeredLayoutHelper.hGap = gap
            staggeredLayoutHelper.vGap = gap
            val padding = ViewModifyUtils.scaleValueWithDesign(12)
            staggeredLayoutHelper.setPadding(padding, ViewModifyUtils.scaleValueWithDesign(4), padding, 0)
            layoutHelper = staggeredLayoutHelper
        }
        // Full refresh, because a new helper changes how every row is placed.
        notifyDataSetChanged()
    }

    override fun getGeneralItemViewType(position: Int): Int {
        val item = getItem(position)
        var generalItemViewType = 0
        if (item == null) {
            return generalItemViewType
        }
        val bo = item.itemBo
        // Gray-type fragments: forecast category 4 and bomb styles 6, 7 and 2 all end as 999,
        // including the 1 first set for style 2. Otherwise item.type 2 gives 2, and every other
        // type gives 993.
        if (GrayUtils.getInstance().isType2(fragmentType)) {
            if (bo!= null && bo.itemCategory == 4) {//预告
                generalItemViewType = 999
            } else if (bo != null && bo.isBombStyle == 6) {//预告
                generalItemViewType = 999
            } else if (bo != null && bo.isBombStyle == 7) {//预告
                generalItemViewType = 999
            } else if (null != bo && bo.isBombStyle == 2) {//秒杀
                generalItemViewType = 1
            }
            if (generalItemViewType == 0) {
                generalItemViewType = if (item.type == 2) {
                    2
                } else {
                    993
                }
            } else {
                generalItemViewType = 999
            }
        } else if (tabStyle == 3) {
            if (null != bo && bo.itemCategory == 4) {//预告
                generalItemViewType = 998
            } else if (bo?.stock ?:0 > 0 && bo?.mall99VideoUrl.isNotEmpty()) {//视频
                generalItemViewType = 995
            } else {
                val biz = item.bizBo
                if (null != biz && biz.bizType == 4) {
                    generalItemViewType = 1
                }
                if (generalItemViewType == 0) {
                    generalItemViewType = when (item.type) {
                        1 -> 5
                        2 -> 3
                        4 -> 6
                        994 -> 995
                        999 -> 998
                        else -> {
                            item.type
                        }
                    }
                } else {
                    generalItemViewType = 6
                }
            }
        } else {
            // Checks run in order and the first match wins: type 70 beats every itemBo check, and
            // a video item with bizType 4 still gets 994.
            generalItemViewType = if (item.type == 70) {
                70
            } else if (null != bo && bo.itemCategory == 4) {//预告
                999
            } else if (bo != null && bo.isBombStyle == 6) {//预告
                999
            } else if (bo != null && bo.isBombStyle == 7) {//预告
                999
            } else if (null != bo && bo.isBombStyle == 2) {//秒杀
                999
            } else if (bo?.stock ?:0 > 0 && bo?.mall99VideoUrl.isNotEmpty()) {//视频
                994
            } else if (item.bizBo?.bizType == 4) {
                4
            } else {
                item.type
            }
        }
        // The chosen type is stored in itemBo.homeViewType; nothing is stored when the item or its
        // itemBo is null.
        getItem(position)?.itemBo?.homeViewType = generalItemViewType
        return generalItemViewType
    }

    /**
     * @param k 布局样式，3为双列
     */
    fun setTabStyle(k: Int) {
        // Only stores the value; the layout stays as it was until updateLayoutHelper runs, while
        // getGeneralItemViewType and createAdapterStyle read the new value on their next call.
        tabStyle = k
    }

    /**
     *  销毁CountDownTimers
     */
    fun cancelCountDownTimers() {
        // Walks countDownMap by index through keyAt, so every stored timer is cancelled. Entries
        // stay in the map afterward, and nothing happens when there is no bus handler.
        val params = getCommonBusHandler()
        if (params != null) {
            val len = params.countDownMap.size()
            for (i in 0 until len) {
                val timer = params.countDownMap[params.countDownMap.keyAt(i)] as BrandCountDownTimer?
                if (timer != null) {
                    timer.cancel()
                }
            }
        }
    }
    // Supplies the CommonBusParams whose countDownMap cancelCountDownTimers walks.
    override fun createBusHandler(): CommonBusParams {
        return CommonBusParams(context)
    }

    override fun createAdapterStyle(viewType: Int): IAdapterStyle<ViewHolder, ItemListBo> {
        var variable: IAdapterStyle<ViewHolder, ItemListBo>
        // Types 1, 5 and 995 share GoodsItemAdapterStyle built with the current tabStyle. 999 from
        // both the gray and default rules gets SecKillCardStyle, and any value without a branch
        // falls to EmptyViewStyle.
        variable = when (viewType) {
            1 -> {
                GoodsItemAdapterStyle(tabStyle)
            }
            4 -> {
                AdvertisingCardStyle() //广告
            }
            993 ->{
                JKGoodsItemAdapterStyle(fragmentType)
            }
            2 -> {
                NewBrandItemView()
            }
            3 -> {
                NewBrandItemViewStaggeredStyle()
            }
            7 -> {
                ResourceViewStaggeredStyle()
            }
            5 -> {
                GoodsItemAdapterStyle(tabStyle)
            }
            995 -> {
                GoodsItemAdapterStyle(tabStyle)
            }
            999 -> {
                SecKillCardStyle()
            }

            994 -> {
                VideoCardAdapterStyle()
            }

            70 ->{
                HomeSimilarGoodsView()
            }

            else -> EmptyViewStyle()
        }
        return variable
    }

    /**
     * @return 布局样式，3为双列
     */
    fun getTabStyle(): Int {
        return tabStyle
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

}
