/*
 * Base tab view that builds an icon above a name label inside the tab container. It reuses views
 * found by id in the inflated layout, or creates them in code when they are absent. Selection
 * changes restyle both views. In give mode the icon takes the give size and is lifted by a bottom
 * margin, and the label is hidden. release stops any icon drawable that is still animating.
 */
package com.prirarix.obleto.view.bottombar.tab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.prirarix.yunjicore.kt.logTabInfo

abstract class AbstractSampleTabView @JvmOverloads constructor(
    iconLoader: IconLoader? = null
) : AbstractTabView(iconLoader) {
    private var clickable: Boolean = true
    /**
     * Stays null until setItemView finds or creates it, and every update skips a null view.
     */
    private var iconView: ImageView? = null
    private var nameView: TextView? = null

    fun getIconView(): ImageView? = iconView

    fun getNameView(): TextView? = nameView

    /**
     * The position is passed through to the icon loader so a custom loader can tell tabs apart.
     */
    override fun updateSelection(position: Int, selected: Boolean) {
        iconView?.let {
            applyIconStatus(it, selected, position)
        }
        nameView?.let {
            applyNameStatus(it, selected)
        }
    }

    /**
     * The order matters: the icon is resolved first so that createNameView can anchor the label
     * under it.
     */
    override fun setItemView(layout: Int) {
        super.setItemView(layout)
        var iconViewId = getIconViewId()
        var nameViewId = getNameViewId()

        //创建icon
        iconView = findOrCreateView(iconViewId) {
            // When the layout has no icon view, both ids are replaced with fresh ones. The label
            // is then created in code too, even if the layout held one under the old name id,
            // which keeps the pair in one chain.
            iconViewId = View.generateViewId()
            nameViewId = View.generateViewId()
            createIconView(iconViewId, nameViewId)
        }?.apply {
            // -1 marks an initial apply with no known position.
            applyIconStatus(this, isItemSelected(), -1)
        }

        //name
        nameView = findOrCreateView<TextView>(nameViewId) {
            createNameView(nameViewId)
        }?.apply {
            applyNameStatus(this)
        }
    }

    /**
     * In give mode the icon is shifted up by the give bottom margin; otherwise translationY goes
     * back to 0. Each write happens only when the value differs.
     */
    fun updateIconTranslation(targetView: ImageView) {
        updateIconLayout(targetView)
        if (targetView.translationY != model.getGiveBottomMargin() && model.isGive()) {
            targetView.translationY = -model.getGiveBottomMargin()
        } else if (targetView.translationY != 0f) {
            targetView.translationY = 0f
        }
    }

    /**
     * Example: in give mode with a 60x60 give size and current params of 40x40, both sizes are set
     * and layoutParams is reassigned once. Equal sizes leave the layout untouched, so no relayout
     * is requested.
     */
    fun updateIconLayout(targetView: ImageView) {
        var needLayout = false
        val oldParams = targetView.layoutParams
        // Params that are not margin params are replaced by fresh constraint params, whose 0x0
        // size is overwritten below.
        val params = (oldParams as? ViewGroup.MarginLayoutParams)
            ?: ConstraintLayout.LayoutParams(0, 0)


        val targetWidth = if (model.isGive()) model.getGiveWidth() else model.getIconWidth()
        val targetHeight = if (model.isGive()) model.getGiveHeight() else model.getIconHeight()

        if (params.width != targetWidth) {
            needLayout = true
            params.width = targetWidth
        }

        if (params.height != targetHeight) {
            needLayout = true
            params.height = targetHeight
        }

        if (needLayout) {
            targetView.layoutParams = params
        }
    }

    /**
     * The context argument is not used; views are built against the bound container.
     */
    override fun initContext(context: Context) {
        setItemView(getLayoutRes())
    }

    /**
     * Only the icon drawable is handled, and only while it is still animating.
     */
    override fun release() {

        val drawable = iconView?.drawable
        if (drawable is APNGDrawable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
        }
        if (drawable is GifDrawable) {
            if (drawable.isRunning) {
                drawable.stop()
            }
        }
        // This GIF type reports playback through isPlaying rather than isRunning.
        if (drawable is pl.droidsonroids.gif.GifDrawable) {
            if (drawable.isPlaying) {
                drawable.stop()
            }
        }
    }

    override fun applyIconStatus(targetView: ImageView, selected: Boolean, position: Int) {
        super.applyIconStatus(targetView, selected, position)
        // Size and translation are applied again after the icon source on every status change.
        updateIconTranslation(targetView)
    }

    override fun applyNameStatus(targetView: TextView, selected: Boolean, defaultSelectedColor: Int, defaultUnselectedColor: Int, position: Int) {
        logTabInfo("AbstractSampleTabView", "id=${model} tabName=${model.getTabName()} isGive=${model.isGive()}")
        // In give mode the text and colour are left as they are and the label is hidden.
        if (!model.isGive()) {
            super.applyNameStatus(
                targetView,
                selected,
                defaultSelectedColor,
                defaultUnselectedColor,
                position
            )
        }
        targetView.visibility = if (model.isGive()) View.GONE else View.VISIBLE
    }

    /**
     * The icon and label form a packed vertical chain centred in the parent. constrainedHeight
     * keeps the wrap-content icon inside its constraints, and bottomMargin sets the gap to the
     * label.
     */
    private fun createIconView(iconViewId: Int, nameViewId: Int): ImageView {
        return ImageView(getContext()).apply {
            id = iconViewId
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                constrainedHeight = true
                bottomToTop = nameViewId
                topToTop = PARENT_ID
                leftToLeft = PARENT_ID
                rightToRight = PARENT_ID
                verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                bottomMargin = model.getIconToNameInterval()
            }
            // The view is added to the container at once so that later lookups by id find it.
            addChildView(this)
        }
    }

    private fun createNameView(nameViewId: Int): TextView {
        return TextView(getContext()).apply {
            id = nameViewId
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftToLeft = PARENT_ID
                rightToRight = PARENT_ID
                bottomToBottom = PARENT_ID
                // The label is anchored under the icon when one exists, otherwise to the top of
                // the parent.
                iconView?.let {
                    topToBottom = it.id
                } ?: let {
                    topToTop = PARENT_ID
                }
            }
            addChildView(this)
        }
    }

    /**
     * These are ids looked up in the inflated layout; a missing icon id makes both views get
     * created in code.
     */
    abstract fun getIconViewId(): Int
    abstract fun getNameViewId(): Int
    abstract fun getLayoutRes(): Int

    companion object
}
