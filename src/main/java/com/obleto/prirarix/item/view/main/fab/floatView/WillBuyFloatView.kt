/*
 * Shows a floating icon for a configured activity, with its own close button, on top of
 * IconFloatView. The icon model and a fixed second argument of 1 go to the parent, and the sizes
 * are scaled from design units on first read. onViewCreated sizes the icon, loads both images and
 * binds throttled clicks: the icon hands off to handleClick, and the close button sets a companion
 * flag and detaches the view. Because that flag is shared, isAvailable returns false for every
 * instance once the user closes one, and canAttach removes any copy that is still visible.
 */
package com.obleto.prirarix.item.view.main.fab.floatView

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.getVisibilityOrDefault
import com.prirarix.yunjicore.kt.setViewOffsetDp
import com.prirarix.yunjicore.kt.setViewPaddingDp
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.ActivityIconBo

/**
 * 待购清单悬浮图标
 *
 */
class WillBuyFloatView : IconFloatView {
    /**
     * Design sizes 76 by 70 and offset 41 pass through scaleValueWithDesign once, on first access,
     * and then the values are reused.
     */
    val viewWidthLazy = lazy { ViewModifyUtils.scaleValueWithDesign(76) }
    val viewHeightLazy = lazy { ViewModifyUtils.scaleValueWithDesign(70) }
    val animaValueLazy = lazy { ViewModifyUtils.scaleValueWithDesign(41).toFloat() }
    val viewWidth get() = viewWidthLazy.value
    val viewHeight get() = viewHeightLazy.value
    val animaValue get() = animaValueLazy.value

    var tabType = 0

    /**
     * Only the model and the fixed value 1 reach the parent. tabType is simply stored on the
     * instance.
     */
    constructor(willBuyModel: ActivityIconBo?, tabType: Int) : super(willBuyModel, 1) {
        this.tabType = tabType
    }

    override fun getPageId(): String = "29244"
    override fun getOffset(): Float = animaValue
    override fun getLayoutRes(): Int = R.layout.yj_item_layout_will_buy_float
    /**
     * The view counts as available only when a model exists and the shared close flag is still
     * unset.
     */
    override fun isAvailable(): Boolean {
        return iconBo != null && !closedByUser
    }

    /**
     * Returns true only when it has just detached a closed but visible view. In every other case
     * it returns false.
     */
    override fun canAttach(parent: ViewGroup): Boolean {
        // 用户已关闭但视图仍可见时，将其移除
        if (closedByUser && view.getVisibilityOrDefault() == View.VISIBLE) {
            detach(parent)
            return true
        }
        return false
    }

    override fun onViewCreated(context: Context, view: View) {
        // If either early return fires, the view stays without images or click listeners.
        val iconBo = iconBo ?: return
        val iconIv = view.findViewById<ImageView>(R.id.iconIv) ?: return
        val closeBtn = view.findViewById<AppCompatImageView>(R.id.close_btn)
        // The close image loads at the scaled size 22 by 52, which matches the 22 left and 52 top
        // padding set just below.
        val closeBtnWidth = ViewModifyUtils.scaleValueWithDesign(21 + 1)
        val closeBtnHeight = ViewModifyUtils.scaleValueWithDesign(40 + 12)
        iconIv.setViewOffsetDp(0, 152)
        closeBtn.setViewPaddingDp(
            22,
            52,
            0,
            7
        )
        ViewModifyUtils.setLayoutSize(iconIv, viewWidth, viewHeight, false)
        ImageLoaderUtils.transitionLoadImg(iconBo.imageUrl, iconIv, viewWidth, viewHeight, 0)
        ImageLoaderUtils.transitionLoadImg(iconBo.closeImg, closeBtn, closeBtnWidth, closeBtnHeight, 0)
        ViewModifyUtils.bindThrottledClick(iconIv, View.OnClickListener {
            handleClick(context, iconBo)
        })
        ViewModifyUtils.bindThrottledClick(closeBtn, View.OnClickListener {
            // The flag is set before detaching, so isAvailable turns false at once for this and
            // every other instance.
            closedByUser = true
            // detach runs only when the content view still has a parent.
            contentView?.parent?.let { detach(it as ViewGroup) }
        })
    }

    /**
     * Held in the companion, so every instance shares it for the life of the process. Nothing here
     * resets it.
     */
    companion object {
        // 用户点击关闭后不再展示
        var closedByUser = false
    }
}
