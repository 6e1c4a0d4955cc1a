/*
 * Shows a recommendation row as a ViewPager2 banner carousel that advances on its own, with a row
 * of page indicators. Each bind adds edge copies to the source list. A swipe past either end lands
 * on a copy, and the page-change callback swaps it for the real page once scrolling stops; the
 * same callback keeps the indicators in step. A posted runnable advances the pager every five
 * seconds while the row is attached; bind and attach start it, detach stops it, and the
 * autoScrolling flag prevents a second post. The nested adapter shows one banner per page and, on
 * click, jumps to the page's target and reports the click.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.MainItemJump
import com.obleto.prirarix.item.view.main.billions.bo.RecommendItemBo2025
import com.obleto.prirarix.item.view.main.billions.bo.RecommendWaterfallRes
import com.obleto.prirarix.item.view.main.billions.bo.RecommendWaterfallRes.ReWaterfallInfo
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.report.behavior.news.YjReportEvent

import kotlin.math.max

/**
 * 底部瀑布流banner样式
 */
class RecommendAdAdapterStyle(
    private var context: Context?
) : AbstractVersionStyle<CommonBusHandler<RecommendItemBo2025>, RecommendItemBo2025>() {

    private var viewPager: ViewPager2? = null
    private var indicatorLayout: LinearLayout? = null

    // ViewPager2相关
    private var looperAdapter: BricksLooperAdapter? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Carousel list read by the pager callback, the indicators and the runnable. With n ≥ 2 source
     * items it holds the last item, the n originals, then the first and second items, so n + 3
     * entries; with fewer items it holds the source as is.
     */
    private val waterfallItems: ArrayList<ReWaterfallInfo> = ArrayList()
    private val spareItems: ArrayList<ReWaterfallInfo> = ArrayList()

    private var startIndex: Int = 0
    private var currentPosition:Int = 0
    private var attached: Boolean = false

    /**
     * Checks isAutoScrolling on every run, so a stop ends the loop. It reads the viewPager field
     * each time, so after a rebind it advances and reposts on the newly bound pager.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (isAutoScrolling) {
                if (waterfallItems.size > 1) {
                    val nextItem = (viewPager?.currentItem ?: 0) + 1
                    // Moves one page forward with the default smooth scroll. It usually reaches an
                    // edge copy, e.g. from 3 to 4 in a six-entry list, which the idle handler then
                    // swaps back; it wraps to 0 only when the pager is already on the last entry.
                    viewPager?.setCurrentItem(if (nextItem > waterfallItems.size - 1) 0 else nextItem)
                }
                viewPager?.postDelayed(this, SCROLL_INTERVAL_MS)
            }
        }
    }
    /**
     * autoScrollEnabled turns true once a list of two or more items is bound; autoScrolling stays
     * true while the runnable is posted.
     */
    private var autoScrollEnabled: Boolean = false
    private var autoScrolling: Boolean = false

    override fun getLayoutId(): Int = R.layout.yj_item_guide_double_list_item2_ad

    override fun onBindDataForViews(holder: ViewHolder, itemBo: RecommendItemBo2025?, position: Int) {
        if (itemBo == null) {
            return
        }
        // Removes the callback from the previously bound pager before the field is replaced,
        // because that callback writes this instance's state.
        pageChangeCallback?.let { viewPager?.unregisterOnPageChangeCallback(it) }
        viewPager = holder.getView(R.id.viewpager) as ViewPager2
        indicatorLayout = holder.getView(R.id.indicator) as LinearLayout

        // 构建轮播数据：前、复制最后1条，中间、原始数据，后，复制第1、2条
        waterfallItems.clear()
        itemBo.reWaterList?.let { waterfallItems.addAll(it) }

        // 记录每条数据的原始索引
        for (i in 1..waterfallItems.size) {
            // The edge copies added below are the same objects, so each copy carries its
            // original's index into onPageSelected and the click report.
            waterfallItems[i - 1].indexPosition = i - 1
        }
        if (waterfallItems.size > 1) {
            indicatorLayout?.visibility = View.VISIBLE
            if (waterfallItems.size > 1) {
                val firstItem = waterfallItems.first()
                val secondItem = waterfallItems[1]
                val lastItem = waterfallItems[waterfallItems.size - 1]

                // Example: A, B, C becomes C, A, B, C, A, B; a two-item list A, B becomes B, A, B,
                // A, B.
                waterfallItems.add(0, lastItem)
                waterfallItems.add(firstItem)
                waterfallItems.add(secondItem)
            }
        } else {
            indicatorLayout?.visibility = View.GONE
        }
        ViewModifyUtils.setSizeScaled(viewPager, 172, 258)

        // The adapter copies the list in its init, so later edits to waterfallItems do not reach
        // it; a null context throws here.
        looperAdapter = BricksLooperAdapter(context!!, waterfallItems, 0)
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                val dataSize = looperAdapter?.itemCount ?: 0
                // When scrolling settles on an edge copy, jumps without animation to the real
                // page. With six entries C, A, B, C, A, B, page 0 goes to 3 (C), page 4 to 1 (A)
                // and page 5 to 2 (B). A single-page adapter is left alone.
                if (state == ViewPager2.SCROLL_STATE_IDLE && dataSize > 1) {
                    // 滚动停止到末尾后，切换到真实的数据
                    if (pageIndex == 0) {
                        viewPager?.setCurrentItem(dataSize - 3, false)
                    } else if (pageIndex == dataSize - 2) {
                        viewPager?.setCurrentItem(1, false)
                    } else if (pageIndex > dataSize - 2) {
                        viewPager?.setCurrentItem(2, false)
                    }
                }
            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stored for the idle handler above, which acts on the last selected position.
                pageIndex = position
                // 记录浏览到的最大索引位置
                currentPosition = max(currentPosition, waterfallItems.get(position).indexPosition)

                updateIndicatorSelection(indicatorLayout!!, viewPager!!, looperAdapter!!)
            }
        }
        viewPager?.registerOnPageChangeCallback(pageChangeCallback!!)

        viewPager?.adapter = looperAdapter
        // Keeps up to three pages built on each side of the current one.
        viewPager?.offscreenPageLimit = 3

        // 设置初始位置为第二个元素（实际的第一个Bricks元素）
        if (waterfallItems.size > 1) {
            // 默认从第二个元素开始
            viewPager?.setCurrentItem(startIndex + 1, false)
            // Only a bind with several items turns auto-scroll on; startAutoScroll also checks
            // that there is more than one entry.
            autoScrollEnabled = true
        }
        // 构建指示器
        buildIndicators(indicatorLayout!!, waterfallItems)
        // 更新指示器选中状态
        updateIndicatorSelection(indicatorLayout!!, viewPager!!, looperAdapter!!)
        // 启动自动轮播
        startAutoScroll()
    }

    /**
     * Position last reported by onPageSelected, -1 until the first selection.
     */
    private var pageIndex: Int = -1

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        attached = true
        // Resumes the carousel when the row comes back, if a multi-item list was bound and nothing
        // is posted yet.
        startAutoScroll()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Removes the pending runnable so the carousel stops advancing while the row is off
        // screen.
        stopAutoScroll()
    }

    /****************************** 轮播Adapter **********************************/
    /**
     * 轮播适配器
     */
    class BricksLooperAdapter(val context: Context, list: List<ReWaterfallInfo>, type: Int) : RecyclerView.Adapter<ViewHolder> () {
        // 数据列表
        private val items: MutableList<ReWaterfallInfo> = ArrayList()
        // 样式类型
        private var adapterType: Int = 1
        private var spacing: Int = ViewModifyUtils.scaleValueWithDesign(4)

        init {
            items.addAll(list)
            adapterType = type
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val layoutView = R.layout.yj_item_adapter_recommend_ad_2025
            val itemView = ViewHolder.createViewHolder(context, parent, layoutView!!)
            return itemView
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val good =  items.get(position)
            val bannerView = holder.getView(R.id.banner) as ImageView
            var coverUrl = good.img
            ViewModifyUtils.setSizeScaled(bannerView, 172, 258)

            // Loads the image only for a non-empty img, with iv_mall_pic_default as the
            // placeholder.
            if (StringUtils.isNotEmptyObject(coverUrl)) {
                ImageLoaderUtils.setImageGif(coverUrl!!, bannerView, R.drawable.iv_mall_pic_default)
            }
            // Jumps to the page's jumpType/jumpValue target, then reports the click; edge copies
            // act like their originals.
            bannerView.setOnClickListener {
                jumpToItem(good)
                reportItemClick(good)
            }
        }

        private fun jumpToItem(good: RecommendWaterfallRes.ReWaterfallInfo) {
            val itemType = good.jumpType
            val target = good.jumpValue
            MainItemJump.jump(itemType, target)
        }

        /**
         * 上报banner点击
         * @param good ReWaterfallInfo
         */
        private fun reportItemClick(good:ReWaterfallInfo?) {
            if (good == null) {
                return
            }
            // Reports a 1-based index taken from indexPosition and a content type of
            // jumpType:jumpValue, e.g. index 1 for A and for its edge copies.
            YjReportEvent.others().withPageId("10001")
                .withPointId("33086")
                .withPointName("底部瀑布流banner点击")
                .withContentType("${good.jumpType}:${good.jumpValue}")
                .withContentId(good.contentId)
                .withIndex(good.indexPosition + 1)
                .send()
        }
    }

    /**
     * 创建指示器
     */
    private fun buildIndicators(indicatorLayout: LinearLayout, listData: List<RecommendWaterfallRes.ReWaterfallInfo>) {
        indicatorLayout.removeAllViews()
        if (listData.size > 1) {
            // Builds one indicator per original item: for a list of n + 3 entries, i runs from 1
            // to n, e.g. three indicators for six entries. Each indicator except the last gets an
            // end margin equal to its 3 dp height.
            for (i in 1 until listData.size - 2) {
                val indicator = TextView(context)
                val height = DpUtil.dp2px(3F)
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
                if (i < listData.size - 3) {
                    lp.marginEnd = height
                }
                indicator.layoutParams = lp
                indicatorLayout.addView(indicator)
            }
        }
    }

    /**
     * 更新指示器
     */
    private fun updateIndicatorSelection(
        indicatorLayout: LinearLayout,
        viewPager: ViewPager2,
        adapter: BricksLooperAdapter
    ) {
        val childCount = indicatorLayout.childCount
        val dataSize = adapter.itemCount
        val index = viewPager.currentItem
        // Maps the pager position to an indicator. With six entries and three indicators, 1, 2 and
        // 3 map to 0, 1 and 2; copy 4 maps to 0, copy 5 to 1, and 0 maps to the last one, 2.
        val toSelectIndex = when {
            index >= dataSize - 2 -> index - (dataSize - 2)  // 最右侧的哨兵位置，对应第一、二个指示器
            index == 0 -> childCount - 1          // 最左侧的哨兵位置，选中最后一个指示器
            else -> index - 1                     // 正常数据区，需要减1适配指示器index
        }
        // Both drawables are built again on every call, that is on every page selection.
        val selectBg = ShapeBuilder()
            .stroke(R.color.white, 0f)
            .solid(R.color.bg_FFFFFF)
            .corner(6)
            .build()
        val unSelectBg = ShapeBuilder()
            .stroke(R.color.bg_80FFFFFF, 0f)
            .solid(R.color.bg_80FFFFFF)
            .corner(6)
            .build()
        if (childCount > 1) {
            for (i in 0 until childCount) {
                styleIndicator(indicatorLayout, i, toSelectIndex, selectBg, unSelectBg)
            }
        }
    }

    /**
    * 设置指示器样式 选中指示器宽度为12，非选中指示器宽度为6，高度统一为3
    * @param indicatorLayout LinearLayout
    * @param i Int
    * @param toSelectIndex Int
    */
    private fun styleIndicator(
        indicatorLayout: LinearLayout,
        i: Int,
        toSelectIndex: Int,
        selectBg: Drawable,
        unSelectBg: Drawable,
    ) {
        // Expects each child to be a TextView added by buildIndicators.
        val indicator: TextView = indicatorLayout.getChildAt(i) as TextView
        if (toSelectIndex == i) {
            ViewModifyUtils.setSizeScaled(indicator, 12, 3)
            indicator.background = selectBg
        } else {
            ViewModifyUtils.setSizeScaled(indicator, 6, 3)
            indicator.background = unSelectBg
        }
    }

    /**
     * 检查是否正在轮播
     * @return Boolean
     */
    private val isAutoScrolling: Boolean
        get() = autoScrolling

    /**
     * 启动轮播
     */
    @Synchronized
    private fun startAutoScroll() {
        // Posts once per start, so a second bind or attach cannot add another runnable.
        if (autoScrollEnabled && !autoScrolling && waterfallItems.size > 1) {
            viewPager?.postDelayed(autoScrollRunnable, SCROLL_INTERVAL_MS)
            autoScrolling = true
        }
    }

    /**
     * 停止轮播
     */
    @Synchronized
    private fun stopAutoScroll() {
        // Removes the pending post from the current pager and clears the flag that the runnable
        // checks before it reposts.
        if (autoScrollEnabled && autoScrolling) {
            viewPager?.removeCallbacks(autoScrollRunnable)
            autoScrolling = false
        }
    }

    /**
     * Delay in milliseconds before the first advance and between later ones.
     */
    private val SCROLL_INTERVAL_MS = 5000L

    companion object

}
