/*
 * Builds the first-level time-axis tab strip inside a list item and keeps it in step with its
 * FirstTabBo data. On the first bind to a new EvenTabLayout it fills the layout from
 * model.activityTimesList: each tab carries its FirstTabBo as tag and an inflated custom view. The
 * tab flagged selected == 1 is chosen after a 10 ms post. Selection listeners write the selected
 * flag back onto the FirstTabBo, recolor the tab view and report to the tab operator. A scroll
 * listener shows a pinned copy of the selected tab at the left or right edge once it scrolls out
 * of view, and hides the copies when it returns. Clicking a pinned copy hides it and scrolls the
 * strip back to the selection.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.first

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setHeightDp
import com.prirarix.yunjicore.kt.setPaddingDp
import com.prirarix.yunjicore.kt.setTextSizeSp
import com.prirarix.yunjicore.kt.getListItemOrDefault
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.adapter.tab.IAxisTab
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo.FirstTabBo
import com.obleto.prirarix.item.widget.EvenTabLayout
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * desc   : 一级坐标轴tab
 */
@Suppress("MemberVisibilityCanBePrivate", "DEPRECATION", "OVERRIDE_DEPRECATION")
class TimeAxisTab(
    private var adapter: FirstAxisTabAdapter
) : AbstractAxisTab() {

    /**
     * Pinned edge views, captured on the first full bind and rebound by the scroll and unselect
     * listeners; they stay null until then, and every use is null-safe.
     */
    private var leftLastTab: View? = null
    private var rightLastTab: View? = null
    /**
     * Created lazily from the context of the first tab view inflated, then reused for every later
     * tab.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Created on demand by getTabOperator, so one operator instance serves this tab for its
     * lifetime.
     */
    private var tabOperator: IAxisTab.TabOperator<FirstTabBo>? = null

    private val mTypeface by lazy {
        TypefaceUtils.getDinSemiBoldTypeface()
    }
    /**
     * Matches one character in the range U+4E00..U+9FA5; containsChinese uses find(), so one such
     * character anywhere in the text is enough.
     */
    private val mChinesePattern by lazy {
        Pattern.compile("[\u4e00-\u9fa5]")//正则判断是否是中文
    }

    /**
     * Listeners go through this method rather than the field, so the operator exists before the
     * first notify call.
     */
    override fun getTabOperator(): IAxisTab.TabOperator<FirstTabBo>? {
        if (tabOperator == null) {
            tabOperator = InnerDefaultTabOperatorImpl(this)
        }
        return tabOperator
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_one_level_tab_time_view
    }

    override fun bindDataForViewsByPayloads(
        holder: ViewHolder, model: BillionsForecastBo.Data?, position: Int, payloads: MutableList<Any>
    ) {
        // Payload-only bind: only the "unSticky" payload changes anything, resetting both edge
        // backgrounds to bg_f7f7f7; any other payload is ignored here.
        if (payloads.contains("unSticky")) {//取消吸顶时恢复tab背景色
            holder.findViewInHolder<View>(R.id.right_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
            holder.findViewInHolder<View>(R.id.left_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
        }
    }

    override fun bindDataForViews(holder: ViewHolder, model: BillionsForecastBo.Data?, position: Int) {
        super.bindDataForViews(holder, model, position)
        // The item height is set to 62dp before the null check, so an item with no model still
        // keeps that height.
        holder.itemView.setHeightDp(height = 62)
        if (model == null) {
            return
        }
        val tabLayout = holder.findViewInHolder<EvenTabLayout>(R.id.tab_content)

        // Tabs are rebuilt only when the holder supplies a different layout instance than the one
        // stored. A rebind with the same layout does not duplicate tabs or listeners; it only
        // applies the sticky background.
        if (this.tabLayout != tabLayout) {
            this.tabLayout = tabLayout
            //重置listener并清除所有tab
            this.tabLayout?.clearOnTabSelectedListeners()
            // Clears the newly stored layout so that listeners and tabs left from any earlier use
            // of that view do not remain.
            this.tabLayout?.removeAllTabs()
            tabLayout?.run {
                setTabChangeCallback(this)
                val activityTimesList = model.activityTimesList
                // 需要选中的tab
                var needSelectTab: Tab? = null
                activityTimesList?.forEachIndexed { index, data ->
                    val tab = newTab()
                    tab.tag = data
                    tab.customView = createTabView(context, data)
                    // Added with selection off, so the selection listeners stay silent while the
                    // list is built.
                    addTab(tab, false)
                    // If several items have selected == 1, the last one wins, but each gets
                    // checked = -2. If none does, needSelectTab stays null.
                    if (data.selected == 1) {
                        setDefaultPosition(index)
                        needSelectTab = tab
                        data.checked = -2
                    }
                }
                //10毫秒后选中tab
                delayHandler.postDelayed2(10L) {
                    selectTab(needSelectTab)
                }
            }
            // Pinned views start hidden but marked selected, so updateTabColors always paints them
            // in the selected style when they are bound.
            leftLastTab = holder.findViewInHolder<View>(R.id.left_last_tab)?.apply {
                visibility = View.GONE
                isSelected = true
                findViewById<View>(R.id.left_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
                setLastTabClickListener(this)
            }
            rightLastTab = holder.findViewInHolder<View>(R.id.right_last_tab)?.apply {
                visibility = View.GONE
                isSelected = true
                findViewById<View>(R.id.right_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
                setLastTabClickListener(this)
            }
        } else if (model.isSticky == 1) {
            holder.findViewInHolder<View>(R.id.left_tab)?.setBackgroundResource(R.color.white)
            holder.findViewInHolder<View>(R.id.right_tab)?.setBackgroundResource(R.color.white)
        }
    }



    /**
     * 刷新数据
     */
    private fun notifyTabChanged() {
        // Asks the adapter to rebind position 0 with an empty-string payload.
        adapter.notifyItemChanged(0, "")
    }

    internal fun getTypeface() = mTypeface

    /**
     * 获取中文判断
     */
    private fun getChinesePattern() = mChinesePattern

    /**
     * 是否包含中文
     */
    private fun containsChinese(text: String?): Boolean {
        // A null title counts as not Chinese, so it gets the 18sp custom-font style.
        if (text == null) {
            return false
        }
        val pattern: Pattern = getChinesePattern()//正则判断
        val matcher: Matcher = pattern.matcher(text)
        return matcher.find()
    }

    /**
     * 创建Tab的view
     */
    private fun createTabView(context: Context, model: FirstTabBo): View? {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context)
        }
        // Any inflation or binding exception yields null, and the tab is then added with no custom
        // view.
        return try {
            val tabView = layoutInflater
                ?.inflate(
                    R.layout.yj_item_home_one_level_tab_time_item_view, null
                )
            tabView?.apply {
                // The icon uses model.selected, but colors come from the fresh view's isSelected,
                // which is false at this point.
                bindTabView(this, model, false, model.selected == 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun parseTabColor(bo: FirstTabBo, defaultColor: Int): Int {
        return try {
            // Empty or unparseable selfDefColor falls back to the default color resource. For
            // example, "#3366FF" is used as given, while "abc" throws and yields defaultColor.
            if (bo.selfDefColor.isEmpty2()) Cxt.getColor(defaultColor) else Color.parseColor(bo.selfDefColor)
        } catch (e: Exception) {
            Cxt.getColor(defaultColor)
        }
    }

    // 绑定tabView
    private fun bindTabView(container: View, tabModel: FirstTabBo?, isNotify: Boolean, selected: Boolean) {
        //tabModel为空不需要绑定
        tabModel?.run {
            //主标题
            val tabTitleView = container.findViewById<TextView>(R.id.tab_title_tv)
            // A null tabModel skips all content binding and only hides the container; this is how
            // the pinned copies are hidden. Icon tabs show a 66x15dp image and hide the text
            // title; text tabs do the reverse.
            val titleImgView = container.findViewById<ImageView>(R.id.tab_title_img)
            if (isIcon()) {//icon类型
                titleImgView.setHeightDp(66, 15)
                ViewModifyUtils.setVisibility(tabTitleView)
                ViewModifyUtils.setVisibility(titleImgView, View.VISIBLE)
                IconCheckedStatueImpl.loadTabIcon(titleImgView, this, selected)
            } else {//文本类型
                ViewModifyUtils.setVisibility(tabTitleView, View.VISIBLE)
                ViewModifyUtils.setVisibility(titleImgView)
                tabTitleView?.run {
                    minWidth = ViewModifyUtils.scaleValueWithDesign(65)
                    //标题含中文时15号加粗，否则18号使用自定义字体
                    val hasChinese = containsChinese(activityTimesName)
                    setTextSizeSp(hasChinese.selectByCondition(15, 18))
                    paint.isFakeBoldText = hasChinese
                    // Example: a title such as "10:00" has no ideograph, so it gets 18sp, no fake
                    // bold and the DIN semibold typeface. A title containing Chinese gets 15sp,
                    // fake bold and the default typeface.
                    typeface = if (hasChinese) null else this@TimeAxisTab.getTypeface()
                    text = activityTimesName ?: ""
                }
            }
            //副标题
            container.findViewById<TextView>(R.id.tab_subtitle_tv)?.run {
                setTextSizeSp(12)
                text = subTitle ?: ""
                typeface = null
                this.setPaddingDp(bottom = 3)
            }
            //更新字体颜色
            updateTabColors(container, this)
        }
        //tabModel为空需要隐藏容器
        ViewModifyUtils.setVisibility(container, if (tabModel == null) View.GONE else View.VISIBLE)
        //是否需要通知刷新数据
        if (isNotify) {
            // Only scroll-driven binds pass isNotify = true; they ask for a rebind of item 0 on a
            // later post, not immediately.
            delayHandler.post2 {
                notifyTabChanged()
            }
        }
        logTabInfo("TimeAxisTab", "======tabModel=$tabModel========")
    }

    /**
     * Colors follow the container's current isSelected state, not the model's selected flag, so
     * callers must set the view state first.
     */
    private fun updateTabColors(container: View?, model: FirstTabBo?) {
        container ?: return
        model ?: return
        // A non-empty, parseable selfDefColor overrides the default colors for both states: the
        // title uses it whether selected or not, and the subtitle text uses it when unselected.
        val selected = container.isSelected
        //副标题
        container.findViewById<TextView>(R.id.tab_subtitle_tv)?.run {
            this.setPaddingDp(bottom = 3)
            setTextSizeSp(12)
            //边界
            background = ShapeBuilder()
                .cornerRadius(if (selected) 20f else 0f)
                .solidColorRes(R.color.c_ee2523)
                .solidColor(if (selected) model.selfDefColor else "#00000000")
                .build()
            //文字颜色
            setTextColor(
                if (selected) Cxt.getColor(R.color.white) else parseTabColor(model, R.color.text_999999)
            )
        }
        //标题
        container.findViewById<TextView>(R.id.tab_title_tv)?.run {
            // Selected titles default to c_ee2523 and unselected ones to text_333333 when
            // selfDefColor is empty or invalid.
            setTextColor(
                if (selected) parseTabColor(
                    model, R.color.c_ee2523
                ) else parseTabColor(model, R.color.text_333333)
            )
        }
    }

    override fun isLastTab(operator: IAxisTab<*>?): Boolean {
        // True only when the base check passes and the given operator also reports last. A null
        // operator counts as last.
        return super.isLastTab(operator) && (operator?.isLastTab(null) ?: true)
    }

    /**
     * Returns "" when no item exists at the selected position or its name is null.
     */
    override fun getSelectedTabName(): String =
        firstTabList.getListItemOrDefault(getSelectedPosition())?.activityTimesName ?: ""

    override val pageType: Int
        get() = adapter.pageType



    private fun setTabChangeCallback(tabLayout: EvenTabLayout) {
        // Three listeners are registered: icon swapping, selection state with operator
        // notification, and scroll tracking for the pinned copies.
        tabLayout.addOnTabSelectedListener(IconCheckedStatueImpl())
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                tab ?: return
                val activityTime = tab.tag as? FirstTabBo ?: return
                // The flag is set before recoloring and notifying. checked is reset to 0 only
                // after notifyTabClicked, so on the first selection of a tab bound with selected
                // == 1, the operator still sees checked == -2.
                activityTime.selected = 1
                updateTabColors(tab.customView, activityTime)
                val tabOperator = getTabOperator()
                tabOperator?.notifyTabClicked(tab.position, activityTime)
                activityTime.checked = 0
            }

            override fun onTabUnselected(tab: Tab?) {
                tab ?: return
                val activityTime = tab.tag as? FirstTabBo ?: return
                activityTime.selected = 0
                // Any unselect hides both pinned copies, because each is rebound with null.
                leftLastTab?.run {
                    bindTabView(this, null, false, false)
                }
                rightLastTab?.run {
                    bindTabView(this, null, false, false)
                }
                updateTabColors(tab.customView, activityTime)
                val tabOperator = getTabOperator()
                tabOperator?.notifyTabSelected(tab.position, activityTime)
            }

            override fun onTabReselected(tab: Tab?) {
            }
        })
        tabLayout.addScrollListener(object : EvenTabLayout.OnScrollListener {
            private val mSelectTabLocation by lazy { IntArray(2) }
            // Example: if the selected tab's window x is -30, the left copy is shown. If x is 300,
            // the view width is 100 and measuredWidth is 360, then itemEndLoc is 400, which is at
            // least 361, so the right copy is shown. Otherwise both copies are hidden.
            override fun onScrolled(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val tabLayout = v as? TabLayout ?: return
                val selectTab = tabLayout.getTabAt(getSelectedPosition()) ?: return
                selectTab.view?.getLocationInWindow(mSelectTabLocation)
                // The end position uses the custom view's width, or 0 when the tab has no custom
                // view.
                val itemEndLoc = mSelectTabLocation[0] + (selectTab.customView?.width ?: 0)
                val bo = selectTab.tag as? FirstTabBo ?: return
                when {
                    mSelectTabLocation[0] <= -1 -> {
                        // The visibility checks let a pinned copy be rebound only when its state
                        // changes. This avoids a rebind and an adapter notify on every scroll
                        // frame.
                        if (leftLastTab?.visibility != View.VISIBLE) {
                            leftLastTab?.run {
                                bindTabView(this, bo, true, true)
                            }
                        }
                    }
                    itemEndLoc >= tabLayout.measuredWidth + 1 -> {
                        if (rightLastTab?.visibility != View.VISIBLE) {
                            rightLastTab?.run {
                                bindTabView(this, bo, true, true)
                            }
                        }
                    }
                    else -> {
                        if (leftLastTab?.visibility != View.GONE) {
                            leftLastTab?.run {
                                bindTabView(this, null, true, false)
                            }
                        }
                        if (rightLastTab?.visibility != View.GONE) {
                            rightLastTab?.run {
                                bindTabView(this, null, true, false)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun setLastTabClickListener(container: View) {
        // The click goes through the throttled binder, so rapid repeated taps do not each trigger
        // a scroll.
        ViewModifyUtils.bindThrottledClick(container, View.OnClickListener { view ->
            onLastTabClick(view)
        })
    }

    /**
     * 左右tab点击回调
     */
    private fun onLastTabClick(view: View) {
        // Hides the clicked copy, then moves the strip to the selected position with no offset and
        // without changing the selected text state.
        view.visibility = View.GONE
        logTabInfo("TimeAxisTab", "======currSelectedTab=${getSelectedPosition()}========")
        tabLayout?.setScrollPosition(getSelectedPosition(), 0F, false)
    }

    /**
     * 内部的Tab操作
     */
    internal class InnerDefaultTabOperatorImpl(
        axisTab: IAxisTab<FirstTabBo>
    ) : AbstractAxisTab.AbstractFirstTabOperator(axisTab) {

        /**
         * When the base check says the operator is not in the same group, this tries to move to
         * the next tab unless the current tab is the last. The result of that selectTab call
         * becomes the answer.
         */
        override fun isSameTabGroup(operator: IAxisTab<*>?): Boolean {
            var isSame = super.isSameTabGroup(operator)
            if (!isSame) {
                //考虑现在是最后一个是否能选中
                isSame = if (axisTab.isLastTab(null)) {
                    false
                } else {
                    selectTab(axisTab.getSelectedPosition() + 1)
                }
            }
            return isSame
        }
    }

    /**
     * TabLayout的IconCheckedStatueImpl
     */
    internal class IconCheckedStatueImpl : OnTabSelectedListener {
        override fun onTabReselected(tab: Tab?) {

        }

        /**
         * Swaps icon images on selection changes; tabs whose FirstTabBo is not an icon type are
         * left untouched.
         */
        override fun onTabSelected(tab: Tab?) {
            tab ?: return
            updateIcon(tab)
        }

        override fun onTabUnselected(tab: Tab?) {
            tab ?: return
            updateIcon(tab)
        }

        fun updateIcon(tab: Tab) {
            val bo = tab.tag as? FirstTabBo ?: return
            if (bo.isIcon()) {
                tab.customView?.findViewById<ImageView>(R.id.tab_title_img)?.run {
                    loadTabIcon(this, bo, tab.isSelected)
                }
            }
        }

        companion object {
            /**
             * Loads checkedImg when selected and uncheckedImg otherwise, with
             * ic_home_tab_icon_loading as the placeholder.
             */
            fun loadTabIcon(imageView: ImageView, data: FirstTabBo, isSelected: Boolean) {
                ImageLoaderUtils.setDynamicImage(
                    if (isSelected) data.checkedImg else data.uncheckedImg,
                    imageView, R.drawable.ic_home_tab_icon_loading, 0
                )
            }
        }
    }

    companion object
}
