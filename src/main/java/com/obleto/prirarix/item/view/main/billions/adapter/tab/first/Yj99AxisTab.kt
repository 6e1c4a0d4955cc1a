/*
 * Builds a row of selectable tabs for a page list item and keeps their look in step with the
 * current selection. bindDataForViews sizes and colours the item from the bound Data, and rebuilds
 * the tabs only when the holder's EvenTabLayout instance changes; each tab gets a custom view from
 * createTabView and bindTabView. Selection changes reach the listener in addTabSelectionListener,
 * which flips the model's selected flag, restyles the tab through updateTabStyle, reports to the
 * tab operator and posts an item refresh. Deferred work goes through delayHandler, which
 * onPagePause clears.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.first

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setHeightScaled
import com.prirarix.yunjicore.kt.setMarginsScaled
import com.prirarix.yunjicore.kt.setPaddingScaled
import com.prirarix.yunjicore.kt.setTextSizeScaled
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.adapter.tab.IAxisTab
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.widget.EvenTabLayout
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

import java.util.regex.Pattern

/**
 * Tab strip bound to one FirstAxisTabAdapter, whose pageType it reports and whose first item it
 * refreshes after selection changes.
 */
class Yj99AxisTab(private val adapter: FirstAxisTabAdapter) : AbstractAxisTab() {
    private var inflater: LayoutInflater? = null
    /**
     * Created on the first getTabOperator call and cached, so every later call returns the same
     * operator instance.
     */
    private var tabOperator = null as IAxisTab.TabOperator<BillionsForecastBo.FirstTabBo>?
    // 直接覆盖 父类方法
    override fun getTabOperator(): IAxisTab.TabOperator<BillionsForecastBo.FirstTabBo>? = tabOperator ?: InnerDefaultTabOperatorImpl(this).also { tabOperator = it }
    private var paused = false
    private var sticky = false
    /**
     * Typeface used for titles with no Chinese characters; it is loaded on first use and then
     * reused.
     */
    private val typefaceLazy = lazy { TypefaceUtils.getDinSemiBoldTypeface() }
    /**
     * Matches any single character in the U+4E00 to U+9FA5 range; containsChinese only needs one
     * match anywhere in the string.
     */
    private val chinesePatternLazy = lazy { Pattern.compile("[\u4E00-\u9FA5]") }


    /**
     * Sizes are applied before the null check on model, so a null model still gets the non-mode-3,
     * non-subtitle sizing (44) and the f5f5f5 background before returning.
     */
    override fun bindDataForViews(holder: ViewHolder, model: BillionsForecastBo.Data?, position: Int) {
        super.bindDataForViews(holder, model, position)
        // Stored in a field because updateTabStyle, which runs later from the selection listener,
        // reads it to decide whether the indicator shows.
        sticky =model?.isSticky==1
        // Taken from the bound Data, not from any single tab; updateTabStyle uses each tab's own
        // hasSubTitle instead.
        val isNew= model?.hasSubTitle?:false
        holder.getView<View>(R.id.layout_root)?.let { root->
            if(model?.axisTabMode==3){
                // Mode 3 collapses the row to zero height, and the item view is also set to GONE
                // further down.
                root.setHeightScaled(height = 0)
                root.setMarginsScaled(0,0,0,0)
            }else{
                if(isNew){
                    root.setHeightScaled(height = 57)
                    root.setMarginsScaled(8,0,8,0)
                }else {
                    root.setHeightScaled(height = 44)
                    root.setMarginsScaled(0,0,0,0)
                }
            }
        }
        val tab_content = R.id.tab_content
        holder.getView<View>(tab_content)?.let { root->
            if(model?.axisTabMode==3){
                root.setHeightScaled(height = 0)
            }else{
                if(isNew){
                    root.setHeightScaled(height = 57)
                }else{
                    root.setHeightScaled(height = 44)
                }
            }
        }
        holder.itemView.let { root->
            root.background =  if(model?.axisTabMode==3){
                // The item view is taller than its content in the subtitle layout (71 against 57);
                // without a subtitle both are 44.
                root.setHeightScaled(height = 0)
                ResUtils.getDrawable(R.color.bg_f5f5f5)
            }else{
                if(isNew){
                    root.setHeightScaled(height = 71)
                    ShapeBuilder().gradient(R.color.c_FFFFFF, R.color.bg_f5f5f5, 270).build()
                }else{
                    root.setHeightScaled(height = 44)
                    if(sticky) {
                        ResUtils.getDrawable(R.color.white)
                    } else ResUtils.getDrawable(R.color.bg_f5f5f5)

                }
            }
        }

        // Mode 3 hides the whole item; every other mode shows it.
        holder.itemView.setVisibility(if(model?.axisTabMode==3) View.GONE else View.VISIBLE)
        model ?: return
        val tabLayout = holder.findViewInHolder<EvenTabLayout>(tab_content)
        // Tabs are rebuilt only when the holder supplies a different EvenTabLayout, so rebinding
        // the same holder keeps the existing tabs and selection.
        if (this.tabLayout != tabLayout) {
            this.tabLayout = tabLayout
            // Old listeners and tabs are cleared before the listener is added again, so selection
            // events are not dispatched twice.
            this.tabLayout?.clearOnTabSelectedListeners()
            this.tabLayout?.removeAllTabs()
            this.tabLayout?.let { tabLayout ->
                addTabSelectionListener(tabLayout)
                var selectedTab: TabLayout.Tab? = null
                val activityTimesList = model.activityTimesList
                activityTimesList?.forEachIndexed { index, tabItemBo ->
                    val tab = tabLayout.newTab()
                    // isFirstTab and isLastTab drive which selected background updateTabStyle
                    // picks; with a single tab both are true.
                    tabItemBo.isFirstTab = index == 0
                    tabItemBo.isLastTab = index == activityTimesList.size - 1
                    tab.tag = tabItemBo
                    tab.customView = this.createTabView(tabLayout.context, tabItemBo, index, activityTimesList.size,isNew)
                    // Added with setSelected false so adding a tab fires no selection callback;
                    // the default tab is selected later.
                    tabLayout.addTab(tab, false)
                    if (tabItemBo.selected == 1) {
                        this.setDefaultPosition(index)
                        // This tab keeps checked at -2 until onTabSelected runs, which resets it
                        // to 0 after notifyTabClicked.
                        tabItemBo.checked = -2
                        selectedTab = tab
                    }
                }
                // 延迟选中默认tab
                if (selectedTab != null) {
                    // The selection runs about 10 ms later on delayHandler; onPagePause clears
                    // that handler, so a pause before then drops the selection.
                    this.delayHandler.postDelayed2(10L) { tabLayout.selectTab(selectedTab) }
                }
            }

        }
        if (tabLayout != null) {
            //数组越界检查
            tabLayout.getTabAt(this.getSelectedPosition())?.customView?.let {
                // getTabAt returns null for an index outside the tab list, so a stale selected
                // position skips this block.
                it.findViewById<View?>(R.id.indicatorIv)?.let {
                    // Only the sticky row without a subtitle shows the indicator under the
                    // selected tab.
                    it.visibility = if(sticky && isNew == false) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.yj_item_home_one_level_tab_select_99_view
    override val pageType: Int
        get() = this.adapter.pageType


    /**
     * Always returns the same string resource, whichever tab is selected.
     */
    override fun getSelectedTabName(): String? = Cxt.getStr(R.string.yj_item_home_99)

    /**
     *  创建tab view
     */
    private fun createTabView(context: Context, model: BillionsForecastBo.FirstTabBo, index: Int, size: Int,isNew:Boolean): View? {
        // The inflater comes from the first context passed in and is reused for every later tab.
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(context)
        }
        try {
            val inflater = inflater ?: return null
            if (isNew){
                val child = inflater.inflate(R.layout.yj_item_home_tab_99_2022_item_view, this.tabLayout, false) ?: return null
                // Subtitle tabs split the screen width minus 8dp per side; at 1080px wide with 8dp
                // = 24px and 3 tabs, each is (1080 - 48) / 3 = 344px.
                child.layoutParams?.width = (DpUtil.getScreenWidth(Cxt.get())-DpUtil.dp2px(8f)*2) / size
                // Every tab except the last shows the divider, and only when there are at least
                // two tabs.
                if (size >= 2 && index != size - 1) {
                    child.findViewById<View>(R.id.tab_div_line)?.visibility = View.VISIBLE
                }
                // Styling here uses whatever selection state the new view carries at this point;
                // the styling for the selected tab comes from the listener once the delayed select
                // runs.
                this.bindTabView(child, model, selected = model.selected == 1)
                return child
            }else{
                val child = inflater.inflate(R.layout.yj_item_home_tab_99_2024_item_view, this.tabLayout, false) ?: return null
                // Tabs without a subtitle split the full screen width; at 1080px and 4 tabs, each
                // is 270px.
                child.layoutParams?.width = (DpUtil.getScreenWidth(Cxt.get())) / size
                this.bindTabView(child, model, selected = model.selected == 1)
                return child
            }

        } catch (e: Exception) {
            // Any inflation or sizing failure is logged and the method returns null, leaving that
            // tab without a custom view.
            e.printStackTrace()
        }
        return null
    }

    /**
     *  tab颜色转化
     */
    private fun BillionsForecastBo.FirstTabBo.resolveTabColor(defaultColorRes: Int): Int {
        // An empty selfDefColor uses the default resource; a value such as "#FF0000" is parsed
        // instead, and a string parseColor rejects also falls back to the default.
        return try {
            if (selfDefColor.isEmpty2()) {
                Cxt.getColor(defaultColorRes)
            } else {
                Color.parseColor(selfDefColor)
            }
        } catch (error: Exception) {
            Cxt.getColor(defaultColorRes)
        }
    }

    private fun getChinesePattern(): Pattern {
        return chinesePatternLazy.value
    }

    private fun getTypeface(): Typeface? {
        return typefaceLazy.value
    }
    /**
     * A null string counts as containing no Chinese.
     */
    private fun String?.containsChinese(): Boolean {
        this ?:return false
        val pattern = getChinesePattern()
        return pattern.matcher(this).find()
    }
    /**
     *  拼装tab view数据到界面
     */
    private fun bindTabView(root: View, tabModel: BillionsForecastBo.FirstTabBo? = null, isNotify: Boolean = false,  selected:Boolean = true) {
        // A null tabModel skips all binding and only hides the root view below.
        tabModel?.let {
            val title = root.findViewById<TextView>(R.id.tab_title_tv)
            val img = root.findViewById<ImageView>(R.id.tab_title_img)
            if (tabModel.isIcon()) {
                img.setHeightScaled(66,15)
                ViewModifyUtils.setVisibility(title)
                ViewModifyUtils.setVisibility(img, View.VISIBLE)
                TimeAxisTab.IconCheckedStatueImpl.loadTabIcon(img, tabModel, selected)
            } else {
                ViewModifyUtils.setVisibility(title, View.VISIBLE)
                ViewModifyUtils.setVisibility(img)
                // Keeps short titles from shrinking the tab below the scaled 65 design width.
                title?.minWidth = ViewModifyUtils.scaleValueWithDesign(65)
                // Chinese and non-Chinese titles get different text sizes and typefaces, chosen by
                // this flag.
                val isContainChinese = tabModel.activityTimesName.containsChinese()
                if (tabModel.hasSubTitle) {
                    title?.setTextSizeScaled(isContainChinese.selectByCondition(14, 17))
                } else {
                    title?.setTextSizeScaled(isContainChinese.selectByCondition(16, 18))
                }
                title?.paint?.isFakeBoldText = false
                // A null typeface leaves Chinese titles on the system default; other titles use
                // the lazily loaded typeface.
                title?.typeface =  if (isContainChinese) null else getTypeface()
                title?.text = tabModel.activityTimesName ?: ""
            }
            root.findViewById<TextView?>(R.id.tab_subtitle_tv)?.let { tvSubtitle ->
                tvSubtitle.setTextSizeScaled(11)
                tvSubtitle.text = tabModel.subTitle ?: ""
                tvSubtitle.typeface = null
                tvSubtitle.setPaddingScaled(0, 0,0,3)
            }
            updateTabStyle(root, tabModel)
        }
        // The root is shown whenever a model was given, and hidden otherwise.
        ViewModifyUtils.setVisibility(root, if (tabModel == null) View.GONE else View.VISIBLE)
        // When set, the first adapter item is refreshed on the next handler pass; createTabView
        // leaves this at its false default.
        if (isNotify) {
            this.delayHandler.post2 { adapter.notifyItemChanged(0, "") }
        }
    }


    private fun updateTabStyle(view: View?, model: BillionsForecastBo.FirstTabBo?) {
        view ?: return
        model ?: return
        // The selected look is driven by the view's own selected state, not by tabModel.selected,
        // so the view must already carry the new state when this runs.
        val sel = view.isSelected
        val isNew= model.hasSubTitle
        view.findViewById<TextView?>(R.id.tab_subtitle_tv)?.let { subtitle ->
            subtitle.setPaddingScaled(0, 0,0,3)
            subtitle.setTextSizeScaled(11)
            subtitle.setTextColor(if (sel) {
                Cxt.getColor(R.color.c_ffffff_80)
            } else {
                model.resolveTabColor(R.color.text_cc333333)
            })

        }
        view.findViewById<TextView?>(R.id.tab_title_tv)?.let { tvTitle ->
            val isContainChinese = model.activityTimesName.containsChinese()
            // Without a subtitle, bold marks the selected tab; with one, bold follows whether the
            // title contains Chinese.
            if(!isNew){
                tvTitle.paint.isFakeBoldText = sel
            }else{
                tvTitle.paint.isFakeBoldText =  isContainChinese
            }


            // A non-empty selfDefColor replaces all four defaults below, so such a tab shows the
            // same title colour whether selected or not.
            val textColor = if (sel) {
                model.resolveTabColor(if (isNew)  R.color.text_FFFFFF else R.color.text_EE2532)
            } else {
                model.resolveTabColor(if (isNew)  R.color.text_333333 else R.color.text_666666)
            }
            if(sel){
                if(isNew){
                    tvTitle.setTextSizeScaled(isContainChinese.selectByCondition(15, 18))
                }else tvTitle.setTextSizeScaled(isContainChinese.selectByCondition(17, 19))
            }else{
                if(isNew){
                    tvTitle.setTextSizeScaled(isContainChinese.selectByCondition(14, 17))
                }else tvTitle.setTextSizeScaled(isContainChinese.selectByCondition(16, 18))
            }


            tvTitle.setTextColor(textColor)
        }
        view.findViewById<View?>(R.id.tab_container)?.let { container ->
            if(isNew) container.background = if (sel) ShapeBuilder().radius(6f)
                .gradient(R.color.color_EE2532, R.color.c_FF2164, 180)
                .build() else null
            else {
                // With no subtitle, the selected background depends on position; a lone tab has
                // isFirstTab and isLastTab both true and gets the left-hand drawable because the
                // first branch wins.
                container.background = if(sel) {
                    if(model.isFirstTab){
                        ResUtils.getDrawable(R.drawable.yj_home_tab_mode99_sel_left)
                    }else if (model.isLastTab) {
                        ResUtils.getDrawable(R.drawable.yj_home_tab_mode99_sel_right)
                    }else {
                        ResUtils.getDrawable(R.drawable.yj_home_tab_mode99_sel_mid)
                    }
                } else null
            }
        }
        // Resource 0 clears the image, so only the selected tab shows the arrow.
        view.findViewById<ImageView?>(R.id.ivJianTou)?.let { img ->
            if (sel) {
                img.setImageResource(R.drawable.ic_jiantou)
            } else img.setImageResource(0)
        }
        // Reads the sticky flag saved by the last bindDataForViews call.
        view.findViewById<ImageView?>(R.id.indicatorIv)?.let { img ->
            img.visibility = if (sel && sticky) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     *  关联事件处理
     */
    private fun addTabSelectionListener(tabLayout: EvenTabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                // The refresh is posted before the model changes, so it runs after this callback
                // has finished updating the tab.
                this@Yj99AxisTab.delayHandler.post2 { adapter.notifyItemChanged(0, "") }
                val tabModel = tab.tag as? BillionsForecastBo.FirstTabBo ?: return
                // The model's selected flag is kept in line with the tab strip so a later bind
                // reselects the same tab.
                tabModel.selected = 1
                this@Yj99AxisTab.updateTabStyle(tab.customView, tabModel)
                this@Yj99AxisTab.getTabOperator()?.notifyTabClicked(tab.position, tabModel)
                // Reset only after notifyTabClicked, so the operator still sees -2 for the tab
                // selected by default at bind time.
                tabModel.checked = 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                val tabModel = tab.tag as? BillionsForecastBo.FirstTabBo ?: return
                // Only the style and the operator are updated on unselect; no item refresh is
                // posted.
                tabModel.selected = 0
                this@Yj99AxisTab.updateTabStyle(tab.customView, tabModel)
                this@Yj99AxisTab.getTabOperator()?.notifyTabSelected(tab.position, tabModel)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * True only when the parent rule holds and there is either no operator or that operator
     * reports itself as the first tab.
     */
    override fun isLastTab(operator: IAxisTab<*>?) = super.isLastTab(operator) && (operator == null || operator.isFirstTab(null))

    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    override fun onPagePause() {
        // The paused flag is set here and cleared in onPageResume.
        this.paused = true
        // Drops pending work such as the delayed default selection and posted item refreshes.
        delayHandler.removeAllCallbacks()
    }

    override fun onPageResume() {
        this.paused = false
    }
    class InnerDefaultTabOperatorImpl(axisTab: IAxisTab<BillionsForecastBo.FirstTabBo>) : AbstractAxisTab.AbstractFirstTabOperator(axisTab) {
        /**
         * When the parent check fails, this moves the selection: from the last tab it wraps to tab
         * 0, but only if there is more than one tab; otherwise it moves one step on, for example
         * from 1 to 2.
         */
        override fun isSameTabGroup(operator: IAxisTab<*>?) = super.isSameTabGroup(operator) ||
                when {
                    // selectTab runs only when the parent check returned false, because || stops
                    // at the first true operand.
                    axisTab.isLastTab(null) -> (axisTab.getTabCount() > 1) && selectTab(0)
                    else -> selectTab(axisTab.getSelectedPosition() + 1)
                }
    }
}
