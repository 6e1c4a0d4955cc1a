/*
 * Adapter for a single data item that renders as a tab bar pinned by a StickyLayoutHelper. The
 * init block adds the data and installs a sticky listener. When the bar sticks or unsticks, the
 * listener sets item 0's isSticky to 1 or -1, posts a refresh to the view and sends a
 * TabShareEventBo event on EventBus. Item 0's axisTabMode selects one of three styles.
 * onBindViewHolder stores the bound root view, which updateLayoutGravity and isHeaderStuck later
 * read to measure the bar's screen position.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.first

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.billions.adapter.tab.IAxisTab
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo
import com.obleto.prirarix.item.view.main.common.ModuleManager
import com.obleto.prirarix.item.view.main.common.adapter.AbstractMultiViewAdapter
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.eventbusbo.TabShareEventBo

import org.greenrobot.eventbus.EventBus

class FirstAxisTabAdapter(
        context: Context, data: BillionsForecastBo.Data,
        private var fragment: Fragment
) : AbstractMultiViewAdapter<BillionsForecastBo.Data, CommonBusHandler<BillionsForecastBo.Data>>(context) {
    /**
     * view的位置
     */
    val rootViewLocation by lazy {
        // Reused buffer for getLocationOnScreen, where index 1 holds the root view's y position on
        // screen.
        IntArray(2)
    }
    val pageType: Int
        get() {
            // Stays 0 when the fragment is not a SaleHomeFragment.
            var type = 0

            withSaleHomeFragment { type = it.getPageId() }
            return type
        }


    fun isYj99Tab(): Boolean {
        // True only when item 0's axisTabMode is 1 or 3, since createAdapterStyle maps both of
        // those to Yj99AxisTab.
        return getAxisTab() is Yj99AxisTab
    }

    fun isSticky(): Boolean {
        // False when no layout helper is set or the helper is not a StickyLayoutHelper.
        return layoutHelper?.let {
            it as? StickyLayoutHelper
        }?.isStickyNow ?: false
    }


    fun withSaleHomeFragment(action: (SaleHomeFragment) -> Unit) {
        val fm = fragment as? SaleHomeFragment
        if (fm != null) {
            action.invoke(fm)
        }
    }

    init {
        this.addData(data)
        val layoutHelper = StickyLayoutHelper()
        layoutHelper.setStickyListener(object : StickyLayoutHelper.StickyListener {
            override fun onSticky(pos: Int, view: View?) {
                // Only item 0 is updated, because the adapter holds the one data item added in
                // init.
                val data = getItem(0)
                data?.isSticky = 1
                // Posting runs the refresh after this listener callback returns rather than inside
                // it.
                view?.post {
                    notifyStuck(this@FirstAxisTabAdapter)
                }
            }

            override fun onUnSticky(pos: Int, view: View?) {
                val data = getItem(0)
                data?.isSticky = -1
                view?.post {
                    notifyUnstuck(this@FirstAxisTabAdapter)
                }
            }

        })
        this.layoutHelper = layoutHelper
    }


    /**
     * 根布局居中处理
     */
    private var centered = false

    /**
     * 更新根布局布局属性，判断当前是否应该吸顶
     */
    fun updateLayoutGravity() {
        // Does nothing until onBindViewHolder has stored a view.
        itemView?.let {
            val layout = it.findViewById<LinearLayout>(R.id.layout_root)
            layout?.let {
                val now = isHeaderStuck()
                // Gravity is changed and the adapter is refreshed only when the stuck state flips,
                // so repeated calls in the same state cost nothing.
                if (centered != now) {
                    // When stuck, content is centred both ways; otherwise it sits at the top and
                    // is centred horizontally.
                    it.gravity = if (now) Gravity.CENTER else Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    centered = now
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 当前是否吸顶
     */
    fun isHeaderStuck(): Boolean {
        // If no view is bound yet, the previous coordinates stay in the buffer, which starts at
        // (0, 0).
        itemView?.getLocationOnScreen(rootViewLocation)
        // A y of 0 is resolved by the helper's own state: it counts as stuck only if a fixed view
        // exists and isStickyNow is true. Any other y counts as stuck when it is at or above the
        // top bar's bottom, e.g. top bar 100 and y 80 gives true.
        return if (rootViewLocation[1] == 0) {
            val layoutHelper = layoutHelper
            layoutHelper is StickyLayoutHelper && layoutHelper.fixedView != null && layoutHelper.isStickyNow
        } else {
            rootViewLocation[1] <= ModuleManager.getTopBarHeight()
        }
    }

    override fun getGeneralItemViewType(position: Int): Int {
        val item = getItem(position)
        // A missing item gives type 0, which createAdapterStyle turns into TimeAxisTab.
        return item?.axisTabMode ?: 0
    }

    override fun createAdapterStyle(viewType: Int): IAdapterStyle<ViewHolder, BillionsForecastBo.Data> {
        val result: IAdapterStyle<ViewHolder, BillionsForecastBo.Data> = when (viewType) {
            // Types 1 and 3 map to Yj99AxisTab, 5 maps to DateLineAxisTab, and any other value,
            // including 0, maps to TimeAxisTab.
            1, 3 ->
                Yj99AxisTab(this)
            5 ->
                DateLineAxisTab(this)
            else ->
                TimeAxisTab(this)
        }
        return result
    }


    fun getAxisTab(): IAxisTab<BillionsForecastBo.FirstTabBo>? {
        // Looks up the style for item 0's view type and returns null when that style is not an
        // IAxisTab.
        val style = getAdapterStyle(getGeneralItemViewType(0))
        if (style is IAxisTab<*>) {
            if (style is IAxisTab<*>) {
                return style as IAxisTab<BillionsForecastBo.FirstTabBo>
            }
        }
        return null
    }


    /**
     * Holds the most recently bound root view and is overwritten on each bind; it is null before
     * the first bind.
     */
    private var itemView: View? = null
    fun getRootView(): View? {
        return itemView
    }

    /**
     * Kept here so getStickyOffset can return it, even when the helper is not a
     * StickyLayoutHelper.
     */
    private var offset: Int = 0

    fun getStickyOffset(): Int {
        return offset
    }

    fun setStickyOffset(offset: Int) {
        this.offset = offset;
        (this.layoutHelper as? StickyLayoutHelper)?.setOffset(offset)

    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        this.itemView = viewHolder.itemView
        // consume clicks on the tab bar so they do not reach views below it
        this.itemView?.setOnClickListener { }
        val item = getItem(position)
        // isSticky is 1 only after onSticky. Any other value gets a grey background that depends
        // on item 0's type: type 1 uses bg_f5f5f5 and the rest use bg_f7f7f7.
        if (item?.isSticky == 1) {
            viewHolder.itemView.setBackgroundResource(R.color.white)
        } else {
            if (getGeneralItemViewType(0) == 1) {
                viewHolder.itemView.setBackgroundResource(R.color.bg_f5f5f5)
            } else {
                viewHolder.itemView.setBackgroundResource(R.color.bg_f7f7f7)
            }
        }
        super.onBindViewHolder(viewHolder, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The "unSticky" payload comes only from notifyUnstuck and resets the background without a
        // full rebind.
        if (payloads.contains("unSticky")) {
            if (getGeneralItemViewType(0) == 1) {
                holder.itemView.setBackgroundResource(R.color.bg_f5f5f5)
            } else {
                holder.itemView.setBackgroundResource(R.color.bg_f7f7f7)
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun notifyStuck(adapter: FirstAxisTabAdapter) {
        // A full refresh makes onBindViewHolder apply the white sticky background.
        adapter.notifyDataSetChanged()
        EventBus.getDefault().post(TabShareEventBo(true))
    }

    private fun notifyUnstuck(adapter: FirstAxisTabAdapter) {
        // A partial update whose payload is handled by the payload overload of onBindViewHolder.
        adapter.notifyItemChanged(0, "unSticky")
        EventBus.getDefault().post(TabShareEventBo(false))
    }

    override fun createBusHandler(): CommonBusHandler<BillionsForecastBo.Data>? {
        return null
    }

    override fun replaceData(data: BillionsForecastBo.Data?, index: Int, isEqual: Boolean): BillionsForecastBo.Data? {
        val result = super.replaceData(data, index, isEqual)
        // A null result from super leaves the style bind helper untouched.
        if (result != null) {
            getStyleBindHelper().clear()
        }
        return result
    }

    companion object


}
