/*
 * Collects drawable builders, each with an inset, and builds them into a LayerDrawable on every
 * build call. Layers are stacked in the order they were added, and the index of a layer in the
 * list is the index its inset and id are set on. Insets are turned into pixels when they are set,
 * and an id lets a ProgressBar find a layer, such as android.R.id.progress.
 */
package com.prirarix.yunjicore.drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.prirarix.utils.DpUtil

/** A LayerDrawable from builders, the first added at the bottom; insets are in dp. */
class LayerListBuilder : DrawableBuilder {

    private val layers = ArrayList<Pair<DrawableBuilder, LayerInset>>()

    fun add(builder: DrawableBuilder) = addWithInset(builder, LayerInset())
    fun addLayer(builder: DrawableBuilder) = add(builder)
    fun addWithInset(builder: DrawableBuilder, inset: LayerInset) = apply { layers.add(Pair(builder, inset)) }

    override fun build(): Drawable {
        // Calls each layer's builder again, so each build gets Drawables made by that call.
        val drawable = LayerDrawable(Array(layers.size) { layers[it].first.build() })
        layers.forEachIndexed { index, (_, inset) ->
            drawable.setLayerInset(index, inset.left, inset.top, inset.right, inset.bottom)
            // An id of 0 means none, so the layer is left without one.
            if (inset.id != 0) drawable.setId(index, inset.id)
        }
        return drawable
    }

    /** Where a layer sits inside the list, and the id a ProgressBar finds it by. */
    class LayerInset {
        var id = 0
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0

        fun id(id: Int) = apply { this.id = id }

        fun inset(inset: Number) = inset(inset, inset, inset, inset)

        fun inset(left: Number, top: Number, right: Number, bottom: Number) = apply {
            // dp becomes px when set; inset(4) gives all four sides the px of 4dp.
            this.left = DpUtil.dp2px(left.toFloat())
            this.top = DpUtil.dp2px(top.toFloat())
            this.right = DpUtil.dp2px(right.toFloat())
            this.bottom = DpUtil.dp2px(bottom.toFloat())
        }
    }
}
