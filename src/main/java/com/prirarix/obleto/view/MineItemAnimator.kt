/*
 * Slides RecyclerView items vertically while fading them. An added item is first made transparent
 * and pushed down by its own measured height, then animated back to full opacity at offset 0. A
 * removed item fades out while sliding down by its height.
 */
package com.prirarix.obleto.view

import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class MineItemAnimator : BaseItemAnimator() {

    override fun animateRemoveImpl(viewHolder: RecyclerView.ViewHolder): ViewPropertyAnimator =
            viewHolder.itemView.animate()
                    .alpha(0F).translationY(viewHolder.itemView.measuredHeight.toFloat())


    override fun animateAddImpl(viewHolder: RecyclerView.ViewHolder): ViewPropertyAnimator =
            viewHolder.itemView.animate()
                    .alpha(1F).translationY(0F)

    override fun prepareForAdd(holder: RecyclerView.ViewHolder) {
        holder.itemView.apply {
            alpha = 0f
            translationY = measuredHeight.toFloat()
        }
    }
}
