/*
 * Base for search result rows that wrap a RecyclerView.ViewHolder: callers configure it through
 * chained setters, bindData then fills the row, and subclasses use setDoubleItemMargin and
 * bindClick for spacing and taps. The setters return the subtype T, so a chain keeps the concrete
 * type.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setMargins

/**
 *
 * @desc 搜索结果列表类
 */

abstract class AbstractItemView<D, T : AbstractItemView<D, T, V>, V : RecyclerView.ViewHolder>
constructor(val mainHolder: V) {
    var typeface: Typeface? = null    //字体
        private set
    var abTestId: String? = null
        private set
    var pageId: String? = null
        private set

    private var isDouble = false
    var isSeller = true
        private set
    private var clickCallback: ((D?, Int) -> Unit)? = null

    fun setSeller(isSeller: Boolean): T {
        this.isSeller = isSeller
        // The unchecked cast holds only when each subclass passes itself as T.
        return this as T
    }

    fun setPageId(pageId: String?): T{
        this.pageId = pageId
        return this as T
    }

    fun setDouble(isDouble: Boolean): T {
        this.isDouble = isDouble
        return this as T
    }

    fun isDouble(): Boolean {
        return isDouble
    }

    fun setAbTestId(abTestId: String?): T {
        this.abTestId = abTestId
        return this as T
    }

    /**
     * Binds one row's data; the adapters call this after the setters.
     */
    abstract fun bindData(data: D?, position: Int)

    fun setClickCallback(clickCallback:  (D?, Int) -> Unit): T {
        this.clickCallback = clickCallback
        return this as T
    }

    /**
     * 设置item的margin值
     */
    open fun setDoubleItemMargin(position: Int, singleCallback: (() -> Unit)? = null) {
        if (isDouble) {
            // In two-column mode even positions sit on the left with margins 12 left and 4 right,
            // and odd positions mirror that, leaving a gap of 8 between the columns.
            if (position % 2 == 0) {
                mainHolder.itemView.setMargins(12, 8, 4, 0)
            } else {
                mainHolder.itemView.setMargins(4, 8, 12, 0)
            }
        } else {
            // Single-column rows leave their margins to the caller's callback.
            singleCallback?.invoke()
        }
    }

    fun bindClick(data: D?, position: Int, callback: () -> Boolean) {
        ViewModifyUtils.bindThrottledClick(mainHolder.itemView, {
            // A callback that returns true marks the tap as handled, so clickCallback is skipped.
            if (!callback()) {
                clickCallback?.invoke(data, position)
            }
        })
    }
}
