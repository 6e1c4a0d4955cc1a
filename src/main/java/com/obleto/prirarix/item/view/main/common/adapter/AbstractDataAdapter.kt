/*
 * Wraps a nullable list and an optional vlayout LayoutHelper as a DelegateAdapter.Adapter. Item
 * count and lookups read dataList directly. Every add, remove and clear goes through
 * applyDataOperation, so it only acts when dataList is an ArrayList, and each change sends the
 * matching RecyclerView notify call when refresh is requested. getItemViewType is final and adds
 * viewTypeBase to the subclass's non-negative type from getGeneralItemViewType. The rank field is
 * reported through getRankPosition.
 */
package com.obleto.prirarix.item.view.main.common.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.widget.styles.StyleBindHelper

@Suppress("UNCHECKED_CAST")
abstract class AbstractDataAdapter<V : RecyclerView.ViewHolder, T> @JvmOverloads constructor(
        var context: Context? = null,
        var dataList: List<T>? = ArrayList(2),
        var layoutHelper: LayoutHelper? = null
) : DelegateAdapter.Adapter<V>(), IRankAdapter {

    override fun onCreateLayoutHelper(): LayoutHelper? {
        return layoutHelper
    }

    var rank: Int = 0
    var viewTypeBase: Int = 0

    /**
     * The StyleBindHelper is built on the first getStyleBindHelper call, and the same instance is
     * reused after that.
     */
    private val styleBindHelperLazy: Lazy<StyleBindHelper<ViewHolder>> = lazy { StyleBindHelper<ViewHolder>() }


    fun getStyleBindHelper(): StyleBindHelper<ViewHolder> {
        return styleBindHelperLazy.value
    }

    override fun getRankPosition(): Int {
        return rank
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    fun getItem(position: Int): T? {
        if (isIndexInvalid(position)) {
            return null
        }
        return dataList?.get(position)
    }

    fun isIndexInvalid(index: Int): Boolean {
        // For example, with 3 items only 0 to 2 are valid, so -1 and 3 are rejected. With an empty
        // list every index is rejected.
        return index < 0 || index >= itemCount || (index == 0 && itemCount == 0)
    }

    @JvmOverloads
    fun clear(notifyRefresh: Boolean = true) {
        // Clearing, the staggered reset and the refresh all sit inside applyDataOperation, so none
        // of them run when dataList is not an ArrayList.
        applyDataOperation {
            it.clear()
            // Resets a staggered helper through onClear(null). Any exception it throws is printed
            // and swallowed, so clear still completes.
            clearStaggeredLayout()
            if (notifyRefresh) {
                notifyDataSetChanged()
            }
        }
    }

    fun clearStaggeredLayout() {
        if (layoutHelper is StaggeredGridLayoutHelper) {
            try {
                (layoutHelper as StaggeredGridLayoutHelper).onClear(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun applyDataOperation(operator: (data: ArrayList<T>) -> Unit) {
        // The property is copied to a local so the ArrayList smart cast holds even though dataList
        // is a var.
        val dataList = dataList
        if (dataList is ArrayList<T>) {
            operator(dataList)
        }
    }

    @JvmOverloads
    open fun replaceData(t: T?, index: Int = 0, needCheckEquals: Boolean = true): T? {
        val oldItem = getItem(index)
        // If there is no item at index and t is non-null, t is appended at the end rather than at
        // index. If an item exists and differs from t, or equality checking is off, it is removed
        // and t is inserted at index. Otherwise null is returned. Example: for [a, b],
        // replaceData(c, 1) gives [a, c] and returns b. A null t only removes the old item,
        // because addData ignores null.
        when {
            oldItem == null && t != null -> addData(t)
            (oldItem != null && needCheckEquals && oldItem != t) || oldItem != null && !needCheckEquals -> {
                removeData(index)
                addData(index, t)
            }
            else -> return null
        }
        return oldItem
    }

    @JvmOverloads
    fun addData(index: Int, t: T?, refresh: Boolean = true) {
        if (t == null) {
            return
        }
        applyDataOperation {
            // The index is clamped into 0..size. Example: with 3 items, 7 becomes 3, which
            // appends, and -2 becomes 0.
            val validIndex = when {
                index < 0 -> 0
                index > it.size -> it.size
                else -> index
            }
            it.add(validIndex, t)
            if (refresh) {
                notifyItemInserted(validIndex)
            }
        }

    }

    /**
     * 该方法已经被废弃，使用时请使用getGeneralItemViewType()方法，否则无法获取到你自己设置类型的值
     */
    @Deprecated("该方法已经被废弃，使用时请使用getGeneralItemViewType()方法，否则无法获取到你自己设置类型的值")
    final override fun getItemViewType(position: Int): Int {
        val generalItemViewType = getGeneralItemViewType(position)
        // Example: with viewTypeBase 100, a general type of 2 gives 102, and any negative general
        // type gives 100.
        return viewTypeBase + if (generalItemViewType < 0) 0 else generalItemViewType
    }

    open fun getGeneralItemViewType(position: Int): Int {
        return 0
    }

    @JvmOverloads
    fun addData(t: T?, refresh: Boolean = true) {
        if (t == null) {
            return
        }
        applyDataOperation {
            if (it.add(t) && refresh) {
                // The appended item always sits at the last position.
                val indexOf = it.size - 1
                notifyItemInserted(indexOf)
            }
        }
    }

    @JvmOverloads
    fun removeData(index: Int, refresh: Boolean = true) {
        if (isIndexInvalid(index)) {
            return
        }
        applyDataOperation {
            // The removal notification is skipped when the removed element itself is null.
            val removeAt = it.removeAt(index)
            if (removeAt != null && refresh) {
                notifyItemRemoved(index)
            }
        }
    }

    @JvmOverloads
    fun addAll(list: List<T>?, refresh: Boolean = true) {
        if (list == null || list.isEmpty()) {
            return
        }
        applyDataOperation {
            // The count is taken before adding so the inserted range starts at the old size.
            // Example: with 5 items, adding 3 notifies the range starting at 5 with count 3.
            val initCount = itemCount
            val isCurrentListEmpty = it.isEmpty()
            if (it.addAll(list) && refresh) {
                val layoutHelper = layoutHelper
                // A staggered helper, or a list that was empty before the add, gets a full refresh
                // instead of a range insert.
                if (layoutHelper is StaggeredGridLayoutHelper || isCurrentListEmpty && refresh) {
                    notifyDataSetChanged()
                } else {
                    if (refresh) {
                        notifyItemRangeInserted(initCount, list.size)
                    }
                }
            }
        }
    }
}
