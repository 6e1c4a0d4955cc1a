/*
 * Factory returning a new, empty adapter list with initial capacity 4 on each call.
 */
package com.obleto.prirarix.item.view.main.billions

import androidx.recyclerview.widget.RecyclerView

object TailAdapterListProvider : () -> ArrayList<RecyclerView.Adapter<*>> {
    override fun invoke() = ArrayList<RecyclerView.Adapter<*>>(4)
}
