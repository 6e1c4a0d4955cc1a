/*
 * Reads and edits the data list behind three kinds of RecyclerView adapters through one lookup,
 * getDataList, which every add, remove, replace, clear and query method goes through. The lookup
 * returns the adapter's own backing list, so changes land directly in the adapter's data. The
 * plain mutators do not notify; the "AndNotify" variants add the matching notify call only after a
 * successful change. A null adapter, an adapter of any other type, or a backing list that is not
 * an ArrayList yields null, so mutators return false and queries return their empty defaults.
 */
package com.obleto.prirarix.item.utils.kotlin

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.search.adapter.BaseAdapter

@SuppressWarnings("ConstantConditions")
class AdapterUtils private constructor() {

    companion object {

        @JvmStatic
        fun <T> insertItem(adapter: RecyclerView.Adapter<ViewHolder>?, position: Int, data: T?): Boolean {
            if (data != null && isValidPosition(adapter, position)) {
                val list = getDataList<T>(adapter)
                if (list != null) {
                    list.add(position, data)
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun <T> addItem(adapter: RecyclerView.Adapter<ViewHolder>?, data: T?): Boolean {
            if (data != null) {
                val list = getDataList<T>(adapter)
                if (list != null) {
                    return list.add(data)
                }
            }
            return false
        }

        @JvmStatic
        fun <T> addItems(adapter: RecyclerView.Adapter<ViewHolder>?, dataList: List<T>?): Boolean {
            if (dataList != null) {
                val list = getDataList<T>(adapter)
                if (list != null) {
                    return list.addAll(dataList)
                }
            }
            return false
        }

        @JvmStatic
        fun <T> addItemsAndNotify(adapter: RecyclerView.Adapter<ViewHolder>?, dataList: List<T>?) {
            // Sends a full data-set refresh only when addAll reports a change, so an empty or null
            // dataList causes no notify.
            if (addItems(adapter, dataList)) {
                adapter?.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun <T> addItemAndNotify(adapter: RecyclerView.Adapter<ViewHolder>?, data: T?) {
            if (addItem(adapter, data) && adapter != null) {
                // Relies on itemCount already including the appended item; a list growing from 4
                // to 5 items notifies position 4.
                adapter.notifyItemInserted(adapter.itemCount - 1)
            }
        }

        @JvmStatic
        fun <T> clearItems(adapter: RecyclerView.Adapter<ViewHolder>?) {
            val list = getDataList<T>(adapter)
            list?.clear()
        }

        @JvmStatic
        fun <T> replaceItems(adapter: RecyclerView.Adapter<ViewHolder>?, dataList: List<T>?): Boolean {
            if (dataList != null) {
                val list = getDataList<T>(adapter)
                if (list != null) {
                    // Refills the adapter's existing list in place instead of swapping in
                    // dataList, so later edits to dataList do not reach the adapter.
                    list!!.clear()
                    list!!.addAll(dataList)
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun <T> replaceItemsAndNotify(adapter: RecyclerView.Adapter<ViewHolder>?, dataList: List<T>?) {
            if (replaceItems(adapter, dataList)) {
                adapter?.notifyDataSetChanged()
            }
        }

        @JvmStatic
        fun <T> clearAndNotify(adapter: RecyclerView.Adapter<ViewHolder>?) {
            clearItems<T>(adapter)
            // Notifies even when no list was found, so the adapter redraws regardless of whether
            // clearing happened.
            adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun <T> containsItem(adapter: RecyclerView.Adapter<ViewHolder>?, data: T): Boolean {
            val list = getDataList<T>(adapter)
            return list?.contains(data) ?: false
        }

        @JvmStatic
        fun <T> getArrayParam(arrayParams: Array<Any>, index: Int, defaultValue: T?): T? {
            // Out-of-range indexes and null entries both fall back to defaultValue; index 5 on a
            // 3-element array returns defaultValue.
            val value: T? = if (index >= 0 && index < arrayParams.size) {
                arrayParams[index] as T
            } else {
                null
            }
            return value ?: defaultValue
        }

        @JvmStatic
        fun <T> getDataList(adapter: RecyclerView.Adapter<ViewHolder>?): ArrayList<T>? {
            // For each supported adapter type a missing list is first replaced by an empty one, so
            // a fresh adapter still yields a usable list.
            if (adapter is MultiItemTypeAdapter<*>) {
                if ((adapter as MultiItemTypeAdapter<T>?)?.datas == null) {
                    adapter.datas = ArrayList()
                }
                val datas: MutableList<T>? = adapter.datas
                // Only an ArrayList can be returned under the declared return type; a list of any
                // other class gives null even when the adapter holds data.
                if (datas is ArrayList<T>) {
                    return datas
                }
            } else if (adapter is BaseAdapter<*>) {
                if ((adapter as BaseAdapter<T>)?.items == null) {
                    adapter.items = ArrayList()
                }
                val items: List<T>? = adapter.items
                if (items is ArrayList<T>) {
                    return items
                }
            } else if (adapter is BaseQuickAdapter<*, *>) {
                if (adapter.data == null) {
                    adapter.setNewData(null)
                }
                val data: MutableList<T> = (adapter as BaseQuickAdapter<*, *>).data as MutableList<T>
                if (data is ArrayList<T>) {
                    return data
                }
            }
            return null
        }

        fun <T> indexOfItem(adapter: RecyclerView.Adapter<ViewHolder>?, data: T): Int {
            val list = getDataList<T>(adapter)
            // Matches by equals and returns the first match, or -1 when there is no list or no
            // match.
            return list?.indexOf(data) ?: -1
        }

        @JvmStatic
        fun <T> getItem(adapter: RecyclerView.Adapter<ViewHolder>?, index: Int): T? {
            // The index is checked against itemCount, then against the list size.
            if (isValidPosition(adapter, index)) {
                val list = getDataList<T>(adapter)
                if (list != null) {
                    return getItemAt(list, index)
                }
            }
            return null
        }

        @JvmStatic
        fun <T> getFirstItem(list: List<T>?): T? {
            return getItemAt(list, 0)
        }

        @JvmStatic
        fun <T> getItemAt(list: List<T>?, index: Int): T? {
            return getItemOrDefault(list, null, index)
        }

        @JvmStatic
        fun <T> getItemOrDefault(list: List<T>?, defaultValue: T?, index: Int): T? {
            // With a 2-item list, index 2 or -1 returns defaultValue; a null element stored at a
            // valid index is returned as null, not replaced by the default.
            return if (list == null) defaultValue
            else if (index >= 0 && index < list.size) list.get(index)
            else defaultValue
        }

        @JvmStatic
        fun getItemCount(adapter: RecyclerView.Adapter<ViewHolder>?): Int {
            return adapter?.itemCount ?: 0
        }

        @JvmStatic
        fun <T> isEmpty(adapter: RecyclerView.Adapter<ViewHolder>?): Boolean {
            val list = getDataList<T>(adapter)
            // True when no list can be found, so an unsupported or null adapter counts as empty.
            return list?.isEmpty() ?: true
        }

        @JvmStatic
        fun <T> isNotEmpty(adapter: RecyclerView.Adapter<ViewHolder>?): Boolean {
            return !isEmpty<T>(adapter)
        }

        // position 0 is also accepted for an empty adapter so that inserting into an empty list works
        fun isValidPosition(adapter: RecyclerView.Adapter<ViewHolder>?, position: Int): Boolean {
            val size = getItemCount(adapter)
            return position >= 0 && position < size || size == 0 && position == 0
        }

        @JvmStatic
        fun notifyDataChanged(adapter: RecyclerView.Adapter<ViewHolder>?) {
            adapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun notifyItemChanged(adapter: RecyclerView.Adapter<ViewHolder>?, index: Int) {
            if (adapter == null) {
                return
            } else if (index >= 0 && index < adapter!!.itemCount) {
                adapter!!.notifyItemChanged(index)
            }
        }

        @JvmStatic
        fun <T> removeItem(adapter: RecyclerView.Adapter<ViewHolder>?, data: T?): Boolean {
            if (data != null) {
                val list = getDataList<T>(adapter)
                // Removes only the first equal element; the contains check makes a missing element
                // return false without touching the list.
                if (list != null && list.contains(data)) {
                    return list!!.remove(data)
                }
            }
            return false
        }

        @JvmStatic
        fun <T> removeAndNotify(adapter: RecyclerView.Adapter<ViewHolder>?, data: T?) {
            // The index is read before removal, since afterwards indexOf would no longer find the
            // element and the position to notify would be lost.
            val index = indexOfItem(adapter, data)
            if (removeItem(adapter, data) && index >= 0) {
                adapter?.notifyItemRemoved(index)
            }
        }

    }

}
