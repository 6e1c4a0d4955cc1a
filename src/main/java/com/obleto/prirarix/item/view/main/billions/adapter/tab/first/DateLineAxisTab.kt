/*
 * Builds and binds a horizontal strip of date tabs inside a list item, one TabLayout tab per entry
 * of model.activityTimesList, each showing either an icon or a weekday and title pair with an
 * optional subtitle. Tabs are rebuilt only when the holder supplies a different EvenTabLayout from
 * the cached one. The selection listeners then keep each FirstTabBo's selected flag, its styling,
 * the separators and the tab operator callbacks in step. A scroll listener shows a pinned copy of
 * the selected tab at the left or right edge while that tab is scrolled out of view. Rebinding a
 * copy with notify posts notifyItemChanged(0, "") to the adapter.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.first

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.logTabInfo
import com.prirarix.yunjicore.kt.setPaddingDp
import com.prirarix.yunjicore.kt.setPaddingDpLines
import com.prirarix.yunjicore.kt.setSizeWithFlags
import com.prirarix.yunjicore.kt.setTextSizeSp
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.adapter.tab.IAxisTab
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.widget.EvenTabLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateLineAxisTab(private val adapter: FirstAxisTabAdapter) : AbstractAxisTab() {

    /**
     * Pinned copies of the selected tab, found in bindDataForViews and hidden at first. The scroll
     * listener shows them, and a click on them or an unselect hides them again.
     */
    private var leftLastTab: View? = null
    private var rightLastTab: View? = null
    /**
     * Swaps the image of icon tabs between the checked and unchecked picture as tabs gain or lose
     * selection. It is registered before the styling listener in setTabChangeCallback.
     */
    class IconCheckedStatueImpl : TabLayout.OnTabSelectedListener {

        companion object {
            /**
             * 根据Tab选中与否加载对应图标
             */
            fun loadTabIcon(imageView: ImageView, data: BillionsForecastBo.FirstTabBo, isSelected: Boolean) {
                // The selected state picks checkedImg, otherwise uncheckedImg, with the loading
                // drawable shown as a placeholder.
                ImageLoaderUtils.setDynamicImage(
                    if (isSelected) data.checkedImg else data.uncheckedImg,
                    imageView, 
                    R.drawable.ic_home_tab_icon_loading, 
                    0
                )
            }
        }

        /**
         * 更新Tab图标的选中状态
         */
        private fun updateIconState(tab: TabLayout.Tab?) {
            // Null tabs, tabs without a FirstTabBo tag and text tabs are left untouched.
            if (tab == null) return
            
            (tab.tag as? BillionsForecastBo.FirstTabBo)?.let { model ->
                if (model.isIcon()) {
                    // A tab with no custom view, or no image view inside it, is skipped silently.
                    tab.customView?.findViewById<ImageView>(R.id.tab_title_img)?.let { imageView ->
                        loadTabIcon(imageView, model, tab.isSelected)
                    }
                }
            }
        }

        /**
         * Reselecting keeps the current icon.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            updateIconState(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            updateIconState(tab)
        }
    }


    /**
     * Operator whose same-group check falls back to moving forward one tab.
     */
    class InnerDefaultTabOperatorImpl(axisTab: IAxisTab<BillionsForecastBo.FirstTabBo>) : AbstractAxisTab.AbstractFirstTabOperator(axisTab) {
        override fun isSameTabGroup(operator: IAxisTab<*>?): Boolean {
            // If the base check fails and the current tab is not the last, it selects
            // getSelectedPosition() + 1 and returns whether that worked. For example, with
            // position 2 of 5 selected it tries position 3.
            return super.isSameTabGroup(operator) || run {
                // 当前不是最后一个Tab时，尝试选中下一个Tab
                !axisTab.isLastTab(null) && selectTab(axisTab.getSelectedPosition() + 1)
            }
        }
    }



    /**
     * Created on the first createTabView call and reused for every later tab.
     */
    private var inflater: LayoutInflater? = null

    private var innerTabOperator: IAxisTab.TabOperator<BillionsForecastBo.FirstTabBo>? = null

    /**
     * Created lazily once, so the selection listeners and all other callers share the same
     * operator instance.
     */
    override fun getTabOperator(): IAxisTab.TabOperator<BillionsForecastBo.FirstTabBo>? {
        if (innerTabOperator == null) {
            innerTabOperator = InnerDefaultTabOperatorImpl(this)
        }
        return innerTabOperator
    }

    override fun getLayoutId(): Int = R.layout.yj_item_home_one_level_tab_date_line_view
    /**
     * Delegated to the owning adapter.
     */
    override val pageType: Int
        get() = adapter.pageType

    override fun bindDataForViews(
        holder: ViewHolder,
        model: BillionsForecastBo.Data?,
        position: Int,
    ) {
        super.bindDataForViews(holder, model, position)
        // Height is set before the null check, so a null model still gets the 73-unit item height.
        holder.itemView.setSizeWithFlags(0, 73, false)

        if (model == null) {
            return
        }

        // 找到TabLayout
        val newTabLayout = holder.findViewInHolder<EvenTabLayout>(R.id.tab_content)

        // The full build runs only for a new layout instance. A rebind onto the same layout only
        // updates the sticky backgrounds in the else branch.
        if(tabLayout != newTabLayout) {
            tabLayout = newTabLayout

            // Listeners are cleared first so that setTabChangeCallback does not stack a second set
            // onto a reused layout.
            tabLayout?.clearOnTabSelectedListeners()
            tabLayout?.removeAllTabs()
            tabLayout?.also { layout ->

                setTabChangeCallback(layout)


                // Ends up as the last tab whose selected flag is 1. If no tab has that flag, it
                // stays null and selectTab is passed null.
                var currSelectedTab: TabLayout.Tab? = null

                model.activityTimesList?.forEachIndexed { index, firstTabBo ->
                    layout.newTab().also { tab ->
                        tab.tag = firstTabBo
                        val context = layout.context
                        tab.customView = createTabView(
                            context,
                            firstTabBo,
                            index,
                            model.activityTimesList?.size ?: 0,
                        )
                        // Adding with setSelected false keeps insertion from firing selection;
                        // selection happens once, in the delayed block below.
                        layout.addTab(tab, false)

                        if (firstTabBo.selected == 1) {
                            currSelectedTab = tab
                            // Marks the initial selection with -2, so notifyTabClicked in the
                            // selection listener sees it before that listener resets checked to 0.
                            firstTabBo.checked = -2
                            setDefaultPosition(index)
                        }
                    }

                }

                // Deferred by 10 ms. Selecting here fires the listeners registered above, which
                // style the tab and notify the operator, and then the separators are refreshed.
                delayHandler.postDelayed2(10) {
                    layout.selectTab(currSelectedTab)
                    updateSeparators(getSelectedPosition())
                }

            }

            // Both copies start hidden, are marked selected, get the grey background and share one
            // click handler.
            leftLastTab = holder.findViewInHolder<View>(R.id.left_last_tab)
            leftLastTab?.also {
                it.visibility = View.GONE
                it.isSelected = true
                it.findViewById<View>(R.id.left_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
                bindLastTabClick(it)
            }

            rightLastTab = holder.findViewInHolder<View>(R.id.right_last_tab)
            rightLastTab?.also {
                it.visibility = View.GONE
                it.isSelected = true
                it.findViewById<View>(R.id.right_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
                bindLastTabClick(it)
            }

        } else {
            // A sticky item gets white tab backgrounds. The "unSticky" payload below restores the
            // grey ones.
            if (model.isSticky == 1) {
                holder.findViewInHolder<View>(R.id.left_tab)?.setBackgroundResource(R.color.white)
                holder.findViewInHolder<View>(R.id.right_tab)?.setBackgroundResource(R.color.white)
            }
        }
    }

    /**
     * Only the "unSticky" payload has an effect here; other payloads do nothing, and the full bind
     * is not called.
     */
    override fun bindDataForViewsByPayloads(
        holder: ViewHolder,
        model: BillionsForecastBo.Data?,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.contains("unSticky")) {
            holder.findViewInHolder<View>(R.id.right_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
            holder.findViewInHolder<View>(R.id.left_tab)?.setBackgroundResource(R.color.bg_f7f7f7)
        }
    }
    /**
     * A throttled click hides the copy and scrolls the strip back to the selected tab with zero
     * offset.
     */
    private fun bindLastTabClick(tab: View) {
        ViewModifyUtils.bindThrottledClick(tab, {
            it.visibility = View.GONE
            logTabInfo(
                "TimeAxisTab",
                "======currSelectedTab=${getSelectedPosition()}========"
            )
            tabLayout?.setScrollPosition(getSelectedPosition(), 0f, false)
        })
    }


    /**
     * Inflates one tab view and sizes it from the number of tabs. With 1 to 3 tabs they share the
     * screen width minus 24 design units. For example, if that inset scaled to 72 px on a 1080 px
     * screen, 2 tabs get (1080 - 72) / 2 = 504 px each. With 0 or more than 3 tabs, each tab gets
     * a fixed width of 90 design units.
     */
    private fun createTabView(context: Context, model: BillionsForecastBo.FirstTabBo, index: Int, size: Int): View? {
        val screenWidth: Float = if (size in 1..3) {
            (DpUtil.getScreenWidth(Cxt.get()) - ViewModifyUtils.scaleValueWithDesign(24))
                .toFloat() / size
        } else {
            0.0f
        }

        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context)
        }

        var view: View? = null

        // An inflation failure is printed and null is returned, so that tab gets no custom view.
        try {
            view = this.inflater?.inflate(
                R.layout.yj_item_home_one_level_tab_date_item_view,
                null
            )

            view?.also {
                it.setSizeWithFlags(0, 61, false)

                val wv = it.findViewById<View?>(R.id.itemContent)
                wv?.also { content ->
                    content.setPaddingDp(if (index == 0) 12 else 0, 0, 0, 0, false)
                    if (screenWidth > 0) {
                        content.layoutParams.width = screenWidth.toInt()
                    } else {
                        content.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(90)
                    }
                    content.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(61)
                }
                // isNotify stays false, so building the tabs posts no adapter refresh.
                this.bindTabContent(it, model, selected = model.selected == 1)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return view
    }


    override fun getSelectedTabName(): String {
        return ResUtils.getString(R.string.yj_item_home_99)
    }


    /**
     * Fills both real tab views and the pinned copies. A null model hides the view, which is how
     * the copies are cleared. With isNotify set, item 0 of the adapter is refreshed on the handler
     * after binding.
     */
    private fun bindTabContent(
        tabView: View, tabModel: BillionsForecastBo.FirstTabBo? = null, isNotify: Boolean = false, selected: Boolean = true
    ) {
        if (tabModel != null) {
            val textView = tabView.findViewById<TextView?>(R.id.tab_title_tv)
            val dayView = tabView.findViewById<TextView?>(R.id.date_line_date_tv)
            val imageView = tabView.findViewById<ImageView?>(R.id.tab_title_img)
            // Icon tabs show only the image, sized 66 by 15. Text tabs hide the image and show the
            // text container instead.
            if (tabModel.isIcon()) {
                imageView.setSizeWithFlags(66, 15)
                ViewModifyUtils.setVisibility(tabView.findViewById<View>(R.id.tab_text_container))
                ViewModifyUtils.setVisibility(imageView, View.VISIBLE)
                IconCheckedStatueImpl.loadTabIcon(imageView!!, tabModel, selected)
            } else {
                ViewModifyUtils.setVisibility(tabView.findViewById<View>(R.id.tab_text_container), View.VISIBLE)
                ViewModifyUtils.setVisibility(imageView)

                // The first element goes to the small date view and the second to the main title.
                // See splitTitle for which one is the weekday.
                val (dayLabel, mainTitle) = splitTitle(tabModel)
                dayView?.also { view ->
                    view.text = dayLabel
                    // An empty first element hides the date view, so a title without a weekday
                    // shows as a single line.
                    view.visibility = if (dayLabel.isEmpty()) View.GONE else View.VISIBLE
                    view.setTextSizeSp(10)
                }

                textView?.also {
                    it.setTextSizeSp(13)
                    // This bold flag is overwritten by applyTabStyle below, which bolds only
                    // selected tabs.
                    it.paint.isFakeBoldText = true
                    it.typeface = null
                    it.text = mainTitle
                }
            }


            val subtitleView = tabView.findViewById<TextView?>(R.id.tab_subtitle_tv)
            subtitleView?.also {
                it.setTextSizeSp(11)
                it.text = tabModel.subTitle ?: ""
                it.typeface = null
                it.setPaddingDpLines(0, 0, 0, 2, 0, 0, false)
            }

            // Styling reads model.selected, so a pinned copy takes on the current selection look.
            applyTabStyle(tabView, tabModel)
        }
        ViewModifyUtils.setVisibility(tabView, if (tabModel != null) View.VISIBLE else View.GONE)
        if (isNotify) {
            delayHandler.post2 {
                adapter.notifyItemChanged(0, "")
            }
        }
        logTabInfo(
            "TimeAxisTab",
            "======tabModel=${tabModel}========"
        )
    }

    /**
     * Applies the selection look to one tab view, reading only model.selected, model.today and the
     * subtitle.
     */
    private fun applyTabStyle(tabView: View?, model: BillionsForecastBo.FirstTabBo?) {
        if (tabView == null) return
        if (model == null) return
        val isSelected = model.selected == 1
        tabView.findViewById<View?>(R.id.itemContent)?.also { container ->
            val background = if (model.isIcon()) null else {
                if (isSelected) {
                    ShapeBuilder().solidColor(if (EmptyUtils.isNotEmpty(model.selfDefColor)) model.selfDefColor ?: "#FEE7EC" else "#FEE7EC")
                        .stroke("#EE2532", 0.5f)
                        .radius(4f)
                        .build()
                } else {
                    ShapeBuilder().solidColor("#00000000")
                        .radius(4f)
                        .build()

                }
            }
            container.background = background
        }


        val subtitleView = tabView.findViewById<TextView?>(R.id.tab_subtitle_tv)
        subtitleView?.also {
            // The subtitle is hidden when it is empty, whatever the selection state.
            it.visibility = if (EmptyUtils.isNotEmpty(model.subTitle)) View.VISIBLE else View.GONE
            it.setPaddingDpLines(0, 0, 0, 2, 0, 0, false)
            it.setTextSizeSp(11)
            it.background = null
            val color = Cxt.getColor(R.color.text_EE2532)
            // The subtitle always takes the resource color at full opacity, whatever alpha the
            // resource has.
            it.setTextColor(Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)))
        }


        val textView = tabView.findViewById<TextView?>(R.id.tab_title_tv)
        textView?.also {
            // Selected tabs use the resource color and bold text; unselected tabs use a fixed grey
            // and regular weight.
            it.setTextColor(if (isSelected) Cxt.getColor(R.color.text_EE2532) else Color.parseColor("#333333"))
            it.paint.isFakeBoldText = isSelected
            it.setCompoundDrawables(null, null, null, null)
        }

        val dayView = tabView.findViewById<TextView?>(R.id.date_line_date_tv)
        dayView?.also {
            it.setTextColor(Cxt.getColor(if (isSelected) R.color.text_EE2532 else R.color.text_666666))
        }

        val todayIcon = tabView.findViewById<ImageView?>(R.id.date_line_today_icon)
        todayIcon?.also {
            // The today icon appears and is loaded only when today == 1.
            it.visibility = if (model.today == 1) View.VISIBLE else View.GONE
            if (model.today == 1) {
                ImageLoaderUtils.setImage("https://static.cdn.example/qnUpload/app/new_home_calendar.png", todayIcon)
            }
        }


    }


    /**
     * 设置Tab切换回调
     */
    private fun setTabChangeCallback(tabLayout: EvenTabLayout?) {
        // TabLayout calls listeners in the order they were added, so the icon swap runs before the
        // styling and operator callbacks.
        tabLayout?.also { it ->
            // 图标状态更新
            it.addOnTabSelectedListener(IconCheckedStatueImpl())
            
            // Tab选中状态更新和回调
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // 重新选中不需要处理
                }

                // selected is set to 1 before applyTabStyle, because the styling reads that flag.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab ?: return
                    
                    (tab.tag as? BillionsForecastBo.FirstTabBo)?.apply {
                        this.selected = 1

                        // 更新当前Tab视图
                        applyTabStyle(tab.customView, this)

                        // Separators next to the newly selected tab are hidden.
                        updateSeparators(tab.position)

                        getTabOperator()?.notifyTabClicked(tab.position, this)

                        // Reset only after notifyTabClicked, so the callback can still see the -2
                        // left by the initial selection.
                        this.checked = 0
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab ?: return
                    
                    (tab.tag as? BillionsForecastBo.FirstTabBo)?.apply {
                        // Both pinned copies are cleared by binding them with no model, which
                        // hides them without notifying the adapter. notifyTabSelected is then
                        // called with the position of the tab being left.
                        this.selected = 0

                        leftLastTab?.let { bindTabContent(it) }
                        rightLastTab?.let { bindTabContent(it) }

                        // 更新当前Tab视图
                        applyTabStyle(tab.customView, this)
                        
                        getTabOperator()?.notifyTabSelected(tab.position, this)
                    }
                }
            })
            // 选中的Tab滑出可见区域时，在左侧或右侧显示其悬浮副本
            it.addScrollListener(object : EvenTabLayout.OnScrollListener {
                // Reused on every scroll event to hold the window x and y of the selected tab.
                private val mSelectTabLocation by lazy { IntArray(2) }

                override fun onScrolled(
                    v: View?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    (v as? TabLayout?)?.also {
                            tabLayout->
                        tabLayout.getTabAt(getSelectedPosition())?.also {
                            tab ->
                            tab.view.getLocationInWindow(mSelectTabLocation)
                            // r is the right edge of the selected tab: its window x plus the width
                            // of its custom view, or plus 0 if it has none.
                            val r=mSelectTabLocation[0]+(tab.customView?.width?:0)
                            (tab.tag as? BillionsForecastBo.FirstTabBo)?:return
                            // A negative left x, for example -40, means the tab has scrolled past
                            // the left edge. A right edge beyond the layout's measured width means
                            // it has scrolled past the right edge. In either case the matching
                            // copy is bound and shown, only if it is not already visible, so
                            // repeated scroll events do not post repeated refreshes.
                            if(mSelectTabLocation[0]<=-1){
                                if(leftLastTab?.visibility!=View.VISIBLE){
                                    leftLastTab?.also { firstTabBo ->
                                        bindTabContent(firstTabBo,tab.tag as? BillionsForecastBo.FirstTabBo,true)
                                    }
                                }
                            }else if(r>=tabLayout.measuredWidth+1){
                                if(rightLastTab?.visibility!=View.VISIBLE){
                                    rightLastTab?.also { firstTabBo ->
                                        bindTabContent(firstTabBo,tab.tag as? BillionsForecastBo.FirstTabBo,true)
                                    }
                                }
                            }else{
                                // Once the tab is fully in view, any copy not already gone is
                                // hidden and the adapter is refreshed.
                                if(leftLastTab?.visibility!=View.GONE){
                                    leftLastTab?.also { firstTabBo ->
                                        bindTabContent(firstTabBo,isNotify = true)
                                    }
                                }

                                if(rightLastTab?.visibility!=View.GONE){
                                    rightLastTab?.also { firstTabBo ->
                                        bindTabContent(firstTabBo,isNotify = true)
                                    }
                                }
                            }
                        }
                    }

                }
            })
        }
    }

    /**
     * Returns a pair of (date view text, title text). With two or more non-empty lines, the first
     * goes to the date view and the rest are joined as the title, so "A\nB\nC" gives ("A", "BC").
     * With one line and a weekday found, the line goes to the date view and the weekday becomes
     * the title. Without a weekday the result is ("", line).
     */
    private fun splitTitle(bo: BillionsForecastBo.FirstTabBo): Pair<String, String> {
        val lines = (bo.activityTimesName ?: "").split('\n').filter { it.isNotEmpty() }
        if (lines.size > 1) {
            return lines.first() to lines.drop(1).joinToString("")
        }
        val main = lines.firstOrNull().orEmpty()
        val day = formatWeekday(bo.resourceTime)
        return if (day.isNotEmpty()) main to day else "" to main
    }

    /**
     * Returns "" when the value is empty, shorter than 10 characters, not a strict yyyy-MM-dd date
     * in the first 10 characters, or unparseable.
     */
    private fun formatWeekday(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        val datePart = value.take(10)
        if (datePart.length != 10) return ""
        return try {
            val tz = TimeZone.getTimeZone("Asia/Shanghai")
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply {
                isLenient = false
                timeZone = tz
            }
            val date = sdf.parse(datePart) ?: return ""
            val calendar = Calendar.getInstance(tz).apply { time = date }
            // Labels are ordered Sunday first, since DAY_OF_WEEK runs from 1 for Sunday to 7 for
            // Saturday; index = DAY_OF_WEEK - 1.
            val labels = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
            labels.getOrElse(calendar.get(Calendar.DAY_OF_WEEK) - 1) { "" }
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * True only when the base check holds and the given operator is null or itself reports that it
     * is on its last tab.
     */
    override fun isLastTab(operator: IAxisTab<*>?): Boolean {
        return super.isLastTab(operator) && operator?.isLastTab(null) != false
    }

    /**
     * Hides the separator of the first tab and the separators on both sides of the selected tab.
     * For example, with 5 tabs and position 2 selected, only the separators of tabs 1 and 4 are
     * shown.
     */
    private fun updateSeparators(selectedPosition: Int) {
        val layout = tabLayout ?: return
        for (index in 0 until layout.tabCount) {
            val separator = layout.getTabAt(index)?.customView?.findViewById<View?>(R.id.date_line_separator) ?: continue
            val showSeparator = index > 0 && index != selectedPosition && index - 1 != selectedPosition
            separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
        }
    }

    companion object {

    }

}
