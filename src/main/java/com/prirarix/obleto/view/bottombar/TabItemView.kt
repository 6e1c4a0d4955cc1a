/*
 * Builds one bottom-bar tab as a layout whose drawing state lives in a mutable TabItemModel and
 * whose behaviour is handed to a pluggable TabView. TabItemBuilder writes its settings into the
 * model and picks a TabView, falling back to BottomTabBar.DefaultTabView. It then gives that
 * TabView the icon loader and position and constructs the TabItemView, whose init binds model and
 * host to it. At the dispatch, intercept and touch stages, the TabView is asked first, and
 * ConstraintLayout's own handling runs only when it declines. Selection changes are forwarded with
 * the view's tag as the tab index, and the font-color setters write straight into the shared
 * model.
 */
package com.prirarix.obleto.view.bottombar

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.obleto.view.bottombar.tab.IconLoader
import com.prirarix.obleto.view.bottombar.tab.TabView

/**
 * The constructor is private, so instances come only from TabItemBuilder.build, which configures
 * the TabView before init binds it.
 */
@SuppressLint("ViewConstructor")
class TabItemView private constructor(
    context: Context,
    private var tabView: TabView,
    val dataModel: TabItemModel)
    : ConstraintLayout(context) {

    /**
     * When the TabView returns true, super is skipped, so neither child views nor this layout's
     * own listeners receive the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?) =
        if (tabView.dispatchTouchEvent(ev)) true else super.dispatchTouchEvent(ev)

    init {
        // Runs after the constructor properties are assigned, so both tabView and dataModel are
        // ready; this layout is passed as the host.
        tabView.bind(dataModel, this)
    }

    /**
     * Yields an empty string when the model has no name, and otherwise the CharSequence converted
     * with toString.
     */
    val tabName: String
        get() = dataModel.getTabName()?.toString() ?: ""

    fun <T : TabView> getTabView() = tabView as? T

    /**
     * A true result makes this layout take over the gesture from its children, as ViewGroup
     * interception does.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) =
        if (tabView.interceptTouchEvent(ev)) true else super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Reads the var once into a local, so the same instance handles the whole call.
        val tabView = tabView
        return if (tabView.onTouchEvent(event)) true else super.onTouchEvent(event)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // super runs first, so isSelected already holds the new state when the TabView is told. A
        // tag that is null or not an Int is sent as -1.
        tabView.updateSelection((tag as? Int) ?: -1, selected)
    }

    /**
     * Both setters only store the value in the model; neither call triggers a redraw by itself.
     */
    fun setSelectedFontColor(selectedFontColor: Any?): Unit = dataModel.setSelectedFontColor(selectedFontColor)
    fun setUnSelectedFontColor(unselectedFontColor: Any?): Unit = dataModel.setUnselectedFontColor(unselectedFontColor)

    companion object {
        // With a model given, the builder writes into that same instance, so the caller sees every
        // change made through the builder.
        fun createBuilder(dataModel: TabItemModel? = null) =
            if (dataModel != null) TabItemBuilder(dataModel) else TabItemBuilder()
    }


    /**
     * 用于描述TabView的绘制数据model，或者说状态
     */
    data class TabItemModel(
        private var groupType: Any? = null,
        private var selectedIcon: Any? = null,
        private var unselectedIcon: Any? = null,
        @DrawableRes
        private var defaultSelectedIcon: Int = 0,
        @DrawableRes
        private var defaultUnselectedIcon: Int = 0,
        @Px
        private var iconWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        // Falls back to the icon width when no height is given
        @Px
        private var iconHeight: Int = iconWidth,
        @Px
        private var iconToNameInterval: Int = 0,
        private var tabName: CharSequence? = null,
        private var selectedFontColor: Any? = null,
        private var unselectedFontColor: Any? = null,
        private var fontSize: Float = 12f,
        private var isGive: Boolean = false,
        private var giveBottomMargin: Float = 0f,
        private var giveWidth: Int = 0,
        private var giveHeight: Int = 0,
        private var yourData: Any? = null,
        /**
         * 是否默认选中
         */
        private var isDefaultSelected: Boolean? = false
    ) {
        /**
         * As a data class, equals, hashCode and copy use only the constructor properties and
         * ignore isShowRedDot; because these setters change those properties, a model's hash
         * changes after a set.
         */
        fun setGroupType(groupType: Any?) {
            this.groupType = groupType
        }

        fun getSelectedIcon() = selectedIcon

        fun setSelectedIcon(selectedIcon: Any?) {
            this.selectedIcon = selectedIcon
        }

        fun getUnselectedIcon() = unselectedIcon

        fun getDefaultSelectedIcon() = defaultSelectedIcon

        fun setDefaultSelectedIcon(defaultSelectedIcon: Int) {
            this.defaultSelectedIcon = defaultSelectedIcon
        }

        fun getDefaultUnselectedIcon() = defaultUnselectedIcon

        fun setDefaultUnselectedIcon(defaultUnselectedIcon: Int) {
            this.defaultUnselectedIcon = defaultUnselectedIcon
        }

        fun getIconWidth() = iconWidth

        fun setIconWidth(iconWidth: Int) {
            this.iconWidth = iconWidth
        }

        fun getIconHeight() = iconHeight

        fun setIconHeight(iconHeight: Int) {
            this.iconHeight = iconHeight
        }

        fun getIconToNameInterval() = iconToNameInterval

        fun isGive() = isGive

        fun setGive(give: Boolean) {
            this.isGive = give
        }

        fun getGiveBottomMargin() = giveBottomMargin

        fun setGiveBottomMargin(giveBottomMargin: Float) {
            this.giveBottomMargin = giveBottomMargin
        }

        fun getGiveWidth() = giveWidth

        fun setGiveWidth(giveWidth: Int) {
            this.giveWidth = giveWidth
        }

        fun getGiveHeight() = giveHeight

        fun setGiveHeight(giveHeight: Int) {
            this.giveHeight = giveHeight
        }

        fun setUnselectedIcon(unselectedIcon: Any?) {
            this.unselectedIcon = unselectedIcon
        }

        fun getTabName() = tabName

        fun setTabName(tabName: CharSequence?) {
            this.tabName = tabName
        }

        fun getSelectedFontColor() = selectedFontColor

        fun setSelectedFontColor(selectedFontColor: Any?) {
            this.selectedFontColor = selectedFontColor
        }

        fun getUnselectedFontColor() = unselectedFontColor

        fun setUnselectedFontColor(unselectedFontColor: Any?) {
            this.unselectedFontColor = unselectedFontColor
        }

        fun getFontSize() = fontSize

        fun setFontSize(fontSize: Float) {
            this.fontSize = fontSize
        }

        fun getYourData() = yourData

        fun setYourData(yourData: Any?) {
            this.yourData = yourData
        }

        /**
         * This value is nullable and may be null when set directly, although the builder always
         * passes a non-null Boolean.
         */
        fun getDefaultSelected() = isDefaultSelected

        fun setDefaultSelected(defaultSelected: Boolean?) {
            this.isDefaultSelected = defaultSelected
        }

        /** Whether the tab shows its red dot; the main screens ask it before their own badges. */
        var isShowRedDot: Boolean = false
    }


    /**
     * Each setter writes into the model right away rather than at build, and returns the builder
     * so calls can be chained.
     */
    class TabItemBuilder(
        private val model: TabItemModel = TabItemModel()
    ) {
        /**
         * A null value here means build creates a new default TabView.
         */
        private var tabView: TabView? = null
        /**
         * Passed to the TabView as it is, null included.
         */
        private var iconLoader: IconLoader? = null
        fun setIcons(selectedIcon: Any?, unselectedIcon: Any?): TabItemBuilder {
            with(model) {
                setSelectedIcon(selectedIcon)
                setUnselectedIcon(unselectedIcon)
            }
            return this
        }

        fun setDefaultIcons(@DrawableRes defaultSelectedIcon: Int, @DrawableRes defaultUnselectedIcon: Int): TabItemBuilder {
            with(model) {
                setDefaultSelectedIcon(defaultSelectedIcon)
                setDefaultUnselectedIcon(defaultUnselectedIcon)
            }
            return this
        }

        fun setIconSize(@Px iconWidth: Int, @Px iconHeight: Int): TabItemBuilder {
            with(model) {
                setIconWidth(iconWidth)
                setIconHeight(iconHeight)
            }
            return this
        }

        fun setFontColors(selectedFontColor: Any?, unselectedFontColor: Any?): TabItemBuilder {
            with(model) {
                setSelectedFontColor(selectedFontColor)
                setUnselectedFontColor(unselectedFontColor)
            }
            return this
        }

        fun setFontSize(fontSize: Float) : TabItemBuilder{
            model.setFontSize(fontSize)
            return this
        }

        fun setTabName(tabName: CharSequence?): TabItemBuilder {
            model.setTabName(tabName)
            return this
        }

        fun setTabView(tabView: TabView): TabItemBuilder {
            this.tabView = tabView
            return this
        }

        fun setIconLoader(iconLoader: IconLoader?): TabItemBuilder {
            this.iconLoader = iconLoader
            return this
        }

        fun setYourData(yourData: Any?): TabItemBuilder {
            model.setYourData(yourData)
            return this
        }

        fun setGroupType(groupType: Any?): TabItemBuilder {
            model.setGroupType(groupType)
            return this
        }

        fun setDefaultSelected(isDefault: Boolean): TabItemBuilder {
            model.setDefaultSelected(isDefault)
            return this
        }

        /**
         * All four give settings are written together, so a call replaces any earlier values for
         * each of them.
         */
        fun setGiveOptions(give: Boolean, @Px giveWidth: Int, @Px giveHeight: Int, giveBottomMargin: Float): TabItemBuilder {
            with(model) {
                setGive(give)
                setGiveWidth(giveWidth)
                setGiveHeight(giveHeight)
                setGiveBottomMargin(giveBottomMargin)
            }
            return this
        }

        /**
         * Nothing is copied, so two builds share one model. A TabView given through setTabView is
         * reused as well, so build(ctx, 0) followed by build(ctx, 1) leaves that view at position
         * 1.
         */
        fun build(context: Context, position: Int): TabItemView {
            // The default TabView is created fresh on each build, so views built without
            // setTabView never share a TabView.
            val view = tabView ?: BottomTabBar.DefaultTabView()
            // The loader and position are set before the constructor runs, because init binds the
            // model straight away.
            view.setIconLoader(iconLoader)
            view.setPosition(position)
            return TabItemView(
                context,
                view,
                model
            )
        }
    }
}
