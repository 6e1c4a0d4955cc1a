/*
 * Removes item from the given list by equality. It notifies adapter at index only when refresh is
 * set and the removal succeeded, so adapter must be assigned before invoking.
 */
package com.obleto.prirarix.item.view.main.common.adapter

import androidx.recyclerview.widget.RecyclerView

class RemoveDataOperation : (ArrayList<Any>) -> Unit {
    override fun invoke(t: ArrayList<Any>) {
        if (t.remove(item) && refresh) {
            adapter.notifyItemRemoved(index)
        }
    }

    lateinit var adapter: AbstractDataAdapter<RecyclerView.ViewHolder, Any>
    /**
     * index is used only for the notification, never for the removal itself.
     */
    var index: Int = 0
    var item: Any? = null
    var refresh = false
}
