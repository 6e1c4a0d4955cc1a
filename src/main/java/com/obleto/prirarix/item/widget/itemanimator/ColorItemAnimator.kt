package com.obleto.prirarix.item.widget.itemanimator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of the home live row: a changed item is redrawn in place, without the cross-fade
 * of the default animator, so its colours do not flash.
 */
class ColorItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true
}
