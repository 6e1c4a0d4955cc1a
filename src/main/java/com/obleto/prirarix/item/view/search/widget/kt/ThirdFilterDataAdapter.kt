/*
 * Binds ThirdFilterBo items into a horizontal strip of image-and-name cells for ThirdFilterView.
 * Each bind sets margins and a white background that depend on the cell's position, sizes the
 * image and the selection icon, and colours the name by selection state. Taps are throttled and
 * passed back to the owning view's handleItemClick. That method flips the selection and asks this
 * adapter to rebind the changed rows.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.*
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.search.bo.kotlin.ThirdFilterBo
import com.obleto.lifecyclecache.LifecycleCacheUtils

class ThirdFilterDataAdapter(context: Context,private val thirdFilterView: ThirdFilterView) : CommonAdapter<ThirdFilterBo>(context, R.layout.yj_item_rv_category_filter_item, ArrayList()){

    /**设置背景*/
    private fun setItemBackgroundByPosition(itemView: View, position: Int) {
        // Cache-key suffix: 0 for the first cell, the position itself for the last cell, and -1
        // for every middle cell. With 5 items the last key is 4, so lists of different lengths
        // cache separate last-cell drawables. A one-item list matches the first branch and gets
        // key 0.
        val countType = when (position) {
            0 -> 0
            itemCount - 1 -> position
            else -> -1
        }
        // The builder block runs only on a cache miss. The first and last cells get mirrored 8f
        // corner patterns, and middle cells match neither branch and stay square.
        val drawable = LifecycleCacheUtils.getCached("ThirdFilterView-background$countType") {
            ShapeBuilder()
                .setSolidColor(R.color.white)
                .let { builder ->
                    when(position) {
                        0-> { builder.setCornerRadii(8f,0f,8f,0f) }
                        itemCount-1->{ builder.setCornerRadii(0f,8f,0f,8f) }
                    }
                    builder
                }.build()
        }
        // Each view gets its own drawable built from the cached one's constant state, so cells
        // never share one drawable instance. A null cache result passes null as the background.
        ViewCompat.setBackground(itemView, drawable?.constantState?.newDrawable())
     }

    private fun setItemPaddingByPosition(itemView: View, position: Int) {
        // The first cell gets a left margin of 12 instead of 1, and the last cell a right margin
        // of 12 instead of 0, which gives the strip spacing at both ends.
        val left = (position == 0).selectByCondition(12, 1)
        val rightMargin = (position == itemCount - 1).selectByCondition(12, 0)
        itemView.setViewMargins(
            left = left, right = rightMargin
        )
    }

    override fun convert(holder: ViewHolder?, filterBo: ThirdFilterBo?, position: Int) {
        holder ?: return
        // Rows whose holder or item is null are left exactly as they were last bound.
        filterBo?:return
        setItemPaddingByPosition(holder.itemView, position)
        setItemBackgroundByPosition(holder.itemView, position)
        //调整大小
        holder.setHolderSizeAndMargins(R.id.category_id_cv, width = 60, height = 60)
        holder.findViewInHolder<ImageView>(R.id.category_id_iv)?.let { ImageLoaderUtils.loadImage(it, filterBo.img, R.drawable.ic_placeholde_square_all_round) }
        // The selection icon is shown only for a selected item and is removed from layout
        // otherwise; a selected item's name also takes the highlight colour below.
        ViewModifyUtils.setVisibility(holder.getView(R.id.select_icon_iv), if (filterBo.isSelected) View.VISIBLE else View.GONE)
        holder.setHolderSizeAndMargins(R.id.select_icon_iv, width = 16, height = 16)
        (holder.getView<TextView>(R.id.category_id_tv))?.let {
            // A null name shows as empty text, so a reused row never keeps a previous item's name.
            it.text = filterBo.name?:""
            it.setTextColor(if (filterBo.isSelected) Cxt.getColor(R.color.text_F10D3B) else Cxt.getColor(R.color.text_333333))
        }
        // The position is captured at bind time and sent back as an index; ThirdFilterView then
        // reads the item from this adapter at that index.
        ViewModifyUtils.bindThrottledClick(holder.itemView, fun(_: View) {
            thirdFilterView.handleItemClick(position)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // This runs once per created holder, before convert applies the per-position margins
            // on each bind.
            ViewModifyUtils.setRightMarginScaled(itemView, 80)
        }
    }
}
