/*
 * Base adapter for a vlayout DelegateAdapter that keeps a list of items, inflates one layout per
 * view type and passes each non-null item to the subclass's onBindDataForViews. The add, insert,
 * remove, replace and clear methods change the list only when it is an ArrayList, and each can
 * optionally fire the matching RecyclerView notification. View types are raised by
 * itemViewTypeOffset in getItemViewType and lowered by the same amount in onCreateViewHolder, so
 * both steps must see the same offset. hashCode returns a value set by the caller, while equals
 * keeps reference identity.
 */
package com.obleto.prirarix.item.view.main.common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirarix.yunjicore.kt.callDeclaredMethod
import com.prirarix.yunjicore.kt.getInvisibleField
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main_new.adapter.IExposureAdapter

/**
 *
 * Function: 公共的ViewAdapter
 *
 *
 */
abstract class AbstractViewAdapter<T> @JvmOverloads constructor(
    val context: Context? = null,
    val dataList: List<T>? = ArrayList(2),
    var layoutHelper: LayoutHelper = SingleLayoutHelper()) : DelegateAdapter.Adapter<ViewHolder>(), IExposureAdapter {
    /**
     * Read once from the constructor's context on first use and cached after that.
     */
    val screenWidth: Int by lazy {
        PhoneUtils.getScreenWidth(context)
    }
    private val screenHeight: Int by lazy {
        PhoneUtils.getScreenHeight(context)
    }
    /**
     * Created on the first onCreateViewHolder from the parent's context, not from the
     * constructor's context.
     */
    private var inflater: LayoutInflater? = null

    abstract fun getLayoutResId(i: Int): Int

    @JvmOverloads
    fun addData(data: T?, notify: Boolean = true) {
        data ?: return
        if (dataList is ArrayList<T>) {
            val arrayList = dataList
            if (arrayList.add(data) && notify) {
                notifyItemInserted(arrayList.size - 1)
            }
        }
    }
    @JvmOverloads
    fun replaceFirstData(data: T?): T? {
        return replaceData(data, 0)
    }
    @JvmOverloads
    open fun replaceData(data: T?, position: Int = 0, notify: Boolean = true): T? {
        val oldData = getItem(position)
        return when {
            oldData == null && data != null -> {
                addData(data)
                null
            }
            // && binds tighter than ||, so a replace happens when the new data differs and notify
            // is true, or whenever notify is false.
            oldData != null && notify && oldData != data || oldData != null && !notify -> {
                removeData(position, notify)
                insertData(position, data, notify)
                oldData
            }
            else -> null
        }
    }
    @JvmOverloads
    fun insertData(position: Int, data: T?, notify: Boolean = true) {
        data ?: return
        if (dataList is ArrayList<T>) {
            val arrayList = dataList
            // Out-of-range positions are clamped: -3 becomes 0, and 10 on a list of 4 becomes 4,
            // which appends.
            var toPos = position
            when {
                toPos < 0 -> toPos = 0
                toPos > arrayList.size -> toPos = arrayList.size
            }
            arrayList.add(toPos, data)
            if (notify) {
                notifyItemInserted(toPos)
            }
        }
    }

    @JvmOverloads
    fun removeData(position: Int, notify: Boolean = true) {
        // Invalid positions are ignored without an error.
        if (isInvalidPosition(position)) return
        if (dataList is ArrayList<T>) {
            val arrayList = dataList
            val removeData = arrayList.removeAt(position)
            // No notification is sent if the removed element was null.
            if (removeData != null && notify) {
                notifyItemRemoved(position)
            }
        }
    }

    @JvmOverloads
    fun clear(notify: Boolean = true) {
        if (dataList is ArrayList<T>) {
            dataList.clear()
            // Span assignments cached by the staggered layout are cleared so the next items are
            // laid out from an empty state.
            clearSpanLookup()
            if (notify) {
                notifyDataSetChanged()
            }
        }
    }

    // 反射清除瀑布流布局缓存的span信息
    private fun clearSpanLookup(){
        if (layoutHelper is StaggeredGridLayoutHelper){
            try {
                // Reads the helper's private field by reflection. If the field is missing, the
                // method returns. Any exception is printed and swallowed, so clear still notifies.
                val mLazySpanLookup = layoutHelper.getInvisibleField<Any>("mLazySpanLookup") ?: return
                mLazySpanLookup.callDeclaredMethod("clear")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmOverloads
    fun addAll(list: List<T>?, notify: Boolean = true) {
        if (list == null || list.isEmpty()) return
        if (dataList is ArrayList<T>) {
            val arrayList = dataList
            // Taken before addAll, so the range starts at the first new index: 3 items plus 2 new
            // gives notifyItemRangeInserted(3, 2).
            val oldSize = itemCount
            val isEmptyFromEmpty = arrayList.isEmpty()
            if (arrayList.addAll(list) && notify) {
                // A staggered layout, or a list that was empty before, gets a full refresh instead
                // of a range insert.
                if (layoutHelper is StaggeredGridLayoutHelper || (isEmptyFromEmpty && notify)) {
                    notifyDataSetChanged()
                } else if (notify) {
                    notifyItemRangeInserted(oldSize, list.size)
                }
            }
        }
    }

    fun getItem(position: Int): T? {
        return if (isInvalidPosition(position) || dataList==null) null else dataList[position]
    }

    private fun isInvalidPosition(position: Int): Boolean{
        return position < 0 || position >= itemCount || position == 0 && itemCount == 0
    }

    private var itemViewTypeOffset = 0

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // Removes the offset added in getItemViewType to get back the subclass's own type.
        val layoutId = getLayoutResId(i-itemViewTypeOffset)
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        val itemView = inflater?.inflate(layoutId, parent, false)
        return ViewHolder.createViewHolder(parent.context, itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = getItem(position)
        data?.run {
            onBindDataForViews(holder, data, position)
        }
    }

    abstract fun onBindDataForViews(holder: ViewHolder, data: T, position: Int)

    override fun getItemCount(): Int {
        return dataList?.size?:0
    }

    override fun onCreateLayoutHelper(): LayoutHelper{
        return layoutHelper
    }

    @Deprecated("该方法已经被废弃，使用时请使用getGeneralItemViewType()方法，否则无法获取到你自己设置类型的值")
    final override fun getItemViewType(position: Int): Int {
        val customViewType = getCustomViewType(position)
        // Negative custom types become 0. With offset 100 and custom type 2 this returns 102, and
        // onCreateViewHolder passes 2 to getLayoutResId.
        return itemViewTypeOffset + if (customViewType < 0) 0 else customViewType
    }

    /**
     * Exposure defaults: the adapter always reports itself as finished, and reset and leave do
     * nothing.
     */
    override fun isFinishExposure(): Boolean{
        return true
    }

    override fun onResetExposure() {

    }

    override fun onLeaveExposureReport() {
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    private var hashCodeValue = 0

    fun getHashCodeValue(): Int {
        return hashCodeValue
    }

    fun setHashCodeValue(hashCodeValue: Int) {
        this.hashCodeValue = hashCodeValue
    }

    /**
     * Every adapter hashes to 0 until setHashCodeValue is called. Because equals stays
     * identity-based, equal adapters still share a hash.
     */
    override fun hashCode(): Int {
        return hashCodeValue
    }

    fun getItemViewTypeOffset(): Int {
        return itemViewTypeOffset
    }

    /**
     * View types already handed out carry the old offset, so change this before view holders are
     * created.
     */
    fun setItemViewTypeOffset(itemViewTypeOffset: Int) {
        this.itemViewTypeOffset = itemViewTypeOffset
    }

    protected open fun getCustomViewType(position: Int): Int{
        return 0
    }

}
