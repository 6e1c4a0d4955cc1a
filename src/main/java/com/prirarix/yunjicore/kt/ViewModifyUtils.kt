/*
 * Resizes, spaces and decorates Android views from numbers taken off a design mockup, scaling them
 * to the real screen or converting them from dp. Most setters resolve each value through
 * scaleValueWithDesign into scaleDesignSize, compare it with the view's current value, and write
 * only what differs. The value -10000 means "leave this side or dimension unchanged" and survives
 * scaling untouched, so wrappers pass it for every side they skip. Layout-param setters change the
 * params object in place and, when isImmediateRefresh is set, reassign it to the view so a
 * relayout is requested. scaleChildren applies the same scaling to a whole view subtree.
 */
package com.prirarix.yunjicore.kt

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.round

/**
 * desc  :  属性获取设置的工具类
 */
class ViewModifyUtils private constructor() {

    companion object {
        /**
         * 根据设计图尺寸缩放数值
         * @param dpValue 原始数值
         * @param designWidth 设计图宽度
         * @param designHeight 设计图高度
         */
        @JvmStatic
        @JvmOverloads
        fun scaleValueWithDesign(dpValue: Int, designWidth: Int = 375, designHeight: Int = -10000): Int {
            // A real designWidth takes priority over designHeight, so the height is only used when
            // the width is passed as -10000.
            return if (designWidth != -10000) {
                scaleDesignSize(dpValue, designWidth, -10000)
            } else if (designHeight != -10000) {
                scaleDesignSize(dpValue, -10000, designHeight)
            } else {
                // When both design sizes are -10000, the value is scaled against a 375-wide
                // design.
                scaleDesignSize(dpValue, 375, -10000)
            }
        }

        /**
         * set margin and scale value with design size
         */
        @JvmStatic
        @JvmOverloads
        fun setMarginsScaled(
            targetView: View?, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = -10000
        ) {
            // Values are scaled here and then passed with isDpValue = false so setMarginsWithFlags
            // does not scale them a second time; a -10000 side comes back from scaling as -10000
            // and stays untouched.
            setMarginsWithFlags(
                targetView,
                scaleValueWithDesign(leftMargin, designWidth, designHeight),
                scaleValueWithDesign(topMargin, designWidth, designHeight),
                scaleValueWithDesign(rightMargin, designWidth, designHeight),
                scaleValueWithDesign(bottomMargin, designWidth, designHeight),
                isImmediateRefresh = isImmediateRefresh,
                isDpValue = false
            )
        }

        /**
         * set margin, value in dp (scaled) or in px
         */
        @JvmStatic
        @JvmOverloads
        fun setMarginsWithFlags(
            targetView: View?, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true
        ) {
            val layoutParams = targetView?.layoutParams
            // Only MarginLayoutParams carry margins; a null view, missing params or any other
            // params type makes the whole call a no-op.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                var isMarginChanged = false
                // Each side is handled on its own, so passing -10000 for one side keeps its
                // current margin while the others change.
                if (leftMargin != -10000) {
                    val (changed, newMargin) = computeMarginChange(layoutParams.leftMargin, leftMargin, isDpValue)
                    if (changed) {
                        layoutParams.leftMargin = newMargin
                        isMarginChanged = true
                    }
                }
                if (topMargin != -10000) {
                    val (changed, newMargin) = computeMarginChange(layoutParams.topMargin, topMargin, isDpValue)
                    if (changed) {
                        layoutParams.topMargin = newMargin
                        isMarginChanged = true
                    }
                }
                if (rightMargin != -10000) {
                    val (changed, newMargin) = computeMarginChange(layoutParams.rightMargin, rightMargin, isDpValue)
                    if (changed) {
                        layoutParams.rightMargin = newMargin
                        isMarginChanged = true
                    }
                }
                if (bottomMargin != -10000) {
                    val (changed, newMargin) = computeMarginChange(layoutParams.bottomMargin, bottomMargin, isDpValue)
                    if (changed) {
                        layoutParams.bottomMargin = newMargin
                        isMarginChanged = true
                    }
                }
                // Reassigning the same params object makes the view request a new layout; with
                // isImmediateRefresh false the fields are still changed and show up at the next
                // layout pass.
                if (isImmediateRefresh && isMarginChanged) {
                    targetView?.layoutParams = layoutParams
                }
            }
        }

        /**
         * Resolves the requested value and reports whether it differs from the current one;
         * setLayoutSize uses it for width and height as well as margins.
         */
        private fun computeMarginChange(oldMargin: Int, newMargin: Int, isDpValue: Boolean): Pair<Boolean, Int> {
            val resolved = resolveMarginValue(newMargin, isDpValue)
            return (resolved != oldMargin) to resolved
        }

        /**
         * "dp" here means scaled against the default 375-wide design via scaleValueWithDesign, not
         * converted with DpUtil.dp2px.
         */
        private fun resolveMarginValue(margin: Int, isDpValue: Boolean): Int {
            return if (isDpValue) scaleValueWithDesign(margin) else margin
        }

        /**
         * set height and width with flags
         */
        @JvmStatic
        @JvmOverloads
        fun setLayoutSize(
            targetView: View?, width: Int, height: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true
        ) {
            // Width and height exist on every LayoutParams, so unlike the margin setter no type
            // check is needed.
            val layoutParams = targetView?.layoutParams ?: return
            var isSizeChanged = false
            // With isDpValue true, MATCH_PARENT or WRAP_CONTENT would be scaled like any other
            // number (for example -1 on a 1080 px wide screen becomes round(-2.88) = -3), so such
            // constants must be passed with isDpValue = false.
            if (width != -10000) {
                val (changed, newWidth) = computeMarginChange(layoutParams.width, width, isDpValue)
                if (changed) {
                    layoutParams.width = newWidth
                    isSizeChanged = true
                }
            }
            if (height != -10000) {
                val (changed, newHeight) = computeMarginChange(layoutParams.height, height, isDpValue)
                if (changed) {
                    layoutParams.height = newHeight
                    isSizeChanged = true
                }
            }
            // As with margins, the view is only asked to relayout when something changed and the
            // caller asked for it.
            if (isImmediateRefresh && isSizeChanged) {
                targetView?.layoutParams = layoutParams
            }
        }

        @JvmStatic
        @JvmOverloads
        fun setPaddingWithAdapter(
            targetView: View?, left: Int, top: Int = -10000, right: Int = -10000, bottom: Int = -10000, isAdapter: Boolean = true
        ) {
            // Only left is required; top, right and bottom default to -10000 and keep their
            // current padding.
            if (targetView == null) {
                return
            }
            // Each side is resolved and compared in turn; a single setPadding call at the end
            // applies all four at once.
            val newLeft = resolveDimen(left, targetView.paddingLeft, isAdapter)
            var changed = newLeft != targetView.paddingLeft
            val newTop = resolveDimen(top, targetView.paddingTop, isAdapter)
            changed = changed || newTop != targetView.paddingTop
            val newRight = resolveDimen(right, targetView.paddingRight, isAdapter)
            changed = changed || newRight != targetView.paddingRight
            val newBottom = resolveDimen(bottom, targetView.paddingBottom, isAdapter)
            changed = changed || newBottom != targetView.paddingBottom
            if (changed) {
                targetView.setPadding(newLeft, newTop, newRight, newBottom)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun setPaddingTopWithAdapter(targetView: View?, top: Int, isAdapter: Boolean = true) {
            // Changes only the top padding by passing -10000 for the other three sides.
            setPaddingWithAdapter(targetView, -10000, top, -10000, -10000, isAdapter)
        }

        /**
         * 未指定时保留原值，否则按适配缩放或dp转px
         */
        private fun resolveDimen(dimen: Int, oldDimen: Int, isAdapter: Boolean): Int {
            // With isAdapter false the value goes through DpUtil.dp2px, whereas the margin and
            // size setters pass values through unchanged when isDpValue is false, so the two flags
            // do not mean the same thing.
            return when (dimen) {
                -10000 -> oldDimen
                else -> {
                    if (isAdapter) scaleValueWithDesign(dimen)
                    else DpUtil.dp2px(dimen)
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun setRightMarginWithFlags(targetView: View?, rightMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
            // This and the other single-side *WithFlags wrappers pass -10000 for the three sides
            // they leave alone.
            setMarginsWithFlags(targetView, -10000, -10000, rightMargin, -10000, isDpValue, isImmediateRefresh)
        }

        /**
         * 设置LeftMargin
         */
        @JvmStatic
        @JvmOverloads
        fun setLeftMarginWithFlags(targetView: View?, leftMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
            setMarginsWithFlags(targetView, leftMargin, -10000, -10000, -10000, isDpValue, isImmediateRefresh)
        }

        @JvmStatic
        @JvmOverloads
        fun setLeftMarginScaled(
            targetView: View?, leftMargin: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = -10000
        ) {
            // The *Scaled single-side wrappers forward the design size, and the -10000 sides pass
            // through scaling unchanged, so only the named side moves.
            setMarginsScaled(targetView, leftMargin, -10000, -10000, -10000, isImmediateRefresh, designWidth, designHeight)
        }

        @JvmStatic
        @JvmOverloads
        fun setRightMarginScaled(
            targetView: View?, rightMargin: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = -10000
        ) {
            setMarginsScaled(targetView, -10000, -10000, rightMargin, -10000, isImmediateRefresh, designWidth, designHeight)
        }

        @JvmStatic
        @JvmOverloads
        fun setBottomMarginWithFlags(targetView: View?, bottomMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
            setMarginsWithFlags(targetView, -10000, -10000, -10000, bottomMargin, isDpValue, isImmediateRefresh)
        }

        @JvmStatic
        @JvmOverloads
        fun setBottomMarginScaled(
            targetView: View?, bottomMargin: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = -10000
        ) {
            setMarginsScaled(targetView, -10000, -10000, -10000, bottomMargin, isImmediateRefresh, designWidth, designHeight)
        }

        @JvmStatic
        @JvmOverloads
        fun setTopMarginWithFlags(targetView: View?, topMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
            setMarginsWithFlags(targetView, -10000, topMargin, -10000, -10000, isDpValue, isImmediateRefresh)
        }

        @JvmStatic
        @JvmOverloads
        fun setTopMarginScaled(
            targetView: View?, topMargin: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = -10000
        ) {
            setMarginsScaled(targetView, -10000, topMargin, -10000, -10000, isImmediateRefresh, designWidth, designHeight)
        }

        /*********************************************************
         * 缩放尺寸
         *******************************************************/

        @JvmStatic
        @JvmOverloads
        fun setSizeScaled(
            targetView: View?, width: Int, height: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = 667
        ) {
            // Both dimensions are scaled before setLayoutSize, with isDpValue = false so they are
            // not scaled again; because designWidth wins in scaleValueWithDesign, the default 667
            // height only matters when designWidth is passed as -10000.
            setLayoutSize(
                targetView, scaleValueWithDesign(width, designWidth, designHeight), scaleValueWithDesign(height, designWidth, designHeight), isDpValue = false, isImmediateRefresh = isImmediateRefresh
            )
        }

        @JvmStatic
        @JvmOverloads
        fun setWidthWithFlags(targetView: View?, width: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
            setLayoutSize(targetView, width, -10000, isDpValue, isImmediateRefresh)
        }

        @JvmStatic
        @JvmOverloads
        fun setHeightWithFlags(targetView: View?, height: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
            setLayoutSize(targetView, -10000, height, isDpValue, isImmediateRefresh)
        }

        @JvmStatic
        @JvmOverloads
        fun setWidthScaled(targetView: View?, width: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = -10000) {
            // The height passed here is -10000, which scaling returns unchanged, so setLayoutSize
            // leaves the height alone.
            setSizeScaled(targetView, width, -10000, isImmediateRefresh, designWidth, designHeight)
        }

        @JvmStatic
        @JvmOverloads
        fun setHeightScaled(targetView: View?, height: Int, isImmediateRefresh: Boolean = true, designWidth: Int = 375, designHeight: Int = -10000) {
            setSizeScaled(targetView, -10000, height, isImmediateRefresh, designWidth, designHeight)
        }

        @JvmStatic
        @JvmOverloads
        fun setCompoundDrawablesWithIds(
            targetView: TextView?, leftDrawable: Int, topDrawable: Int, rightDrawable: Int, bottomDrawable: Int, drawablePadding: Int = -10000
        ) {
            setCompoundDrawablesWithPadding(
                targetView, getDrawableById(targetView, leftDrawable), getDrawableById(targetView, topDrawable), getDrawableById(targetView, rightDrawable), getDrawableById(targetView, bottomDrawable), drawablePadding
            )
        }

        private fun getDrawableById(targetView: TextView?, resId: Int): Drawable? {
            // A resource id of 0 or less, or a null view, yields no drawable, so 0 is how callers
            // say "no drawable on this side".
            return if (resId > 0 && targetView != null) {
                ContextCompat.getDrawable(targetView.context, resId)
            } else null
        }

        @JvmStatic
        @JvmOverloads
        fun setCompoundDrawablesWithPadding(
            targetView: TextView?, left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?, drawablePadding: Int = -10000
        ) {
            // The relative setter treats the first and third drawables as start and end, which
            // swap sides in right-to-left layouts. It replaces all four drawables on every call,
            // so a side passed as null is cleared.
            targetView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                left, top, right, bottom
            )
            // -10000 keeps the current drawable padding; any other value is scaled against the
            // 375-wide design.
            if (drawablePadding != -10000 && targetView != null) {
                targetView.compoundDrawablePadding = resolveMarginValue(drawablePadding, isDpValue = true)
            }
        }

        @JvmStatic
        fun clearCompoundDrawables(targetView: TextView?) {
            // Removes all four drawables and sets the drawable padding to 0, since scaling 0 gives
            // 0.
            setCompoundDrawablesWithPadding(targetView, null, null, null, null, 0)
        }

        @JvmStatic
        @JvmOverloads
        fun setLeftDrawablePadding(targetView: TextView?, left: Drawable?, drawablePadding: Int = -10000) {
            // Only the start drawable is set; any top, end or bottom drawable already on the view
            // is removed.
            setCompoundDrawablesWithPadding(targetView, left, null, null, null, drawablePadding)
        }

        @JvmStatic
        @JvmOverloads
        fun setRightDrawablePadding(targetView: TextView?, right: Drawable?, drawablePadding: Int = -10000) {
            setCompoundDrawablesWithPadding(targetView, null, null, right, null, drawablePadding)
        }

        @JvmStatic
        @JvmOverloads
        fun setRightDrawableResPadding(targetView: TextView?, drawableResId: Int, drawablePadding: Int = -10000) {
            // The other three ids are 0, so getDrawableById returns null for them and those sides
            // are cleared.
            setCompoundDrawablesWithIds(targetView, 0, 0, drawableResId, 0, drawablePadding)
        }

        @JvmStatic
        @JvmOverloads
        fun setLeftDrawableResPadding(targetView: TextView?, drawableResId: Int, drawablePadding: Int = -10000) {
            setCompoundDrawablesWithIds(targetView, drawableResId, 0, 0, 0, drawablePadding)
        }

        @JvmStatic
        fun setPaddingBottom(targetView: View?, bottom: Int) {
            // Uses the default isAdapter = true, so the bottom value is scaled against the design
            // rather than converted with dp2px.
            setPaddingWithAdapter(targetView, -10000, -10000, -10000, bottom)
        }

        /**
         * 按圆角裁剪视图，radius 单位为 dp
         */
        @JvmStatic
        fun setRoundRadius(targetView: View?, radius: Int) {
            // The radius is converted once, when the provider is created, so later density changes
            // are not picked up until this is called again.
            val radiusPx = DpUtil.dp2px(radius.toFloat()).toFloat()
            // The outline reads the view's size each time it is computed, so the rounded rectangle
            // follows later resizes.
            targetView?.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
                }
            }
            // Without clipping, the outline would only shape shadows and would not cut the content
            // to the rounded corners.
            targetView?.clipToOutline = true
        }

        /**
         * 设置字间距，spacing 单位为 dp
         */
        @JvmStatic
        fun setTextSpacing(targetView: TextView?, spacing: Int) {
            targetView ?: return
            // letterSpacing is measured in ems, that is as a fraction of the text size, so a zero
            // text size would divide by zero.
            if (targetView.textSize > 0) {
                // Pixel spacing divided by the pixel text size gives ems; for example 6 px of
                // spacing on 42 px text gives about 0.143.
                targetView.letterSpacing = DpUtil.dp2px(spacing.toFloat()) / targetView.textSize
            }
        }

        @JvmStatic
        fun isVisible(targetView: View?): Boolean {
            // A null view and both INVISIBLE and GONE count as not visible.
            return targetView != null && targetView.visibility == View.VISIBLE
        }

        @JvmStatic
        @JvmOverloads
        fun setVisibility(targetView: View?, visibility: Int = View.GONE) {
            // The elvis binds tighter than ==, so a null view is treated as already GONE. An
            // unchanged visibility returns early and is not set again.
            if (targetView?.visibility ?: View.GONE == visibility) {
                return
            }
            targetView?.visibility = visibility
        }

        /**
         * 测量完成的回调
         */
        @JvmStatic
        fun afterMeasured(targetView: View?, callbackFunc: (View) -> Unit) {
            targetView?.let { view ->
                view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        callbackFunc(view)
                    }
                })
            }
        }

        /**
         * 缩放所有子组件
         */
        @JvmStatic
        @JvmOverloads
        fun scaleChildren(targetView: ViewGroup?, isImmediateRefresh: Boolean = false, designWidth: Int = 375, designHeight: Int = -10000) {
            // The group's own params are scaled first, then each direct child; child groups
            // recurse through scaleView, so each view in the subtree is scaled once per call.
            val viewGroup = targetView ?: return
            scaleLayoutParams(viewGroup, isImmediateRefresh, designWidth, designHeight)
            val childCount = viewGroup.childCount
            // Params are read from their current values, so calling this twice on the same tree
            // scales everything twice.
            for (containerIndex in 0 until childCount) {
                scaleView(viewGroup.getChildAt(containerIndex), isImmediateRefresh, designWidth, designHeight)
            }
        }

        /**
         * 按设计图缩放layoutParams中大于0的宽高和非0的Margin
         */
        private fun scaleLayoutParams(targetView: View?, isImmediateRefresh: Boolean, designWidth: Int, designHeight: Int) {
            val params = targetView?.layoutParams
            // Views whose params are not MarginLayoutParams are skipped, and nothing in them is
            // scaled.
            if (params is ViewGroup.MarginLayoutParams) {
                val layoutParams = params
                // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 keep their
                // meaning.
                if (layoutParams.width > 0) {
                    layoutParams.width = scaleFromPx(layoutParams.width, designWidth, designHeight)
                }
                if (layoutParams.height > 0) {
                    layoutParams.height = scaleFromPx(layoutParams.height, designWidth, designHeight)
                }
                // Any non-zero margin is scaled, negative ones included, and zero margins are left
                // as they are.
                if (layoutParams.leftMargin != 0) {
                    layoutParams.leftMargin = scaleFromPx(layoutParams.leftMargin, designWidth, designHeight)
                }
                if (layoutParams.topMargin != 0) {
                    layoutParams.topMargin = scaleFromPx(layoutParams.topMargin, designWidth, designHeight)
                }
                if (layoutParams.bottomMargin != 0) {
                    layoutParams.bottomMargin = scaleFromPx(layoutParams.bottomMargin, designWidth, designHeight)
                }
                if (layoutParams.rightMargin != 0) {
                    layoutParams.rightMargin = scaleFromPx(layoutParams.rightMargin, designWidth, designHeight)
                }
                // scaleChildren and scaleView default this flag to false, so by default the scaled
                // values show up at the next layout pass and no relayout is requested.
                if (isImmediateRefresh) {
                    targetView?.layoutParams = layoutParams
                }
            }
        }

        private fun scaleFromPx(pxValue: Int, designWidth: Int, designHeight: Int): Int {
            // The stored pixel value is first turned back into dp with DpUtil.px2dp and then
            // scaled against the design size.
            return scaleValueWithDesign(DpUtil.px2dp(pxValue), designWidth, designHeight)
        }

        @JvmStatic
        @JvmOverloads
        fun scaleView(targetView: View?, isImmediateRefresh: Boolean = false, designWidth: Int = 375, designHeight: Int = -10000) {
            // Groups go through scaleChildren, which also scales the group's own params, so
            // scaleLayoutParams is not called twice for them.
            if (targetView is ViewGroup) {
                scaleChildren(targetView, isImmediateRefresh, designWidth, designHeight)
            } else {
                scaleLayoutParams(targetView, isImmediateRefresh, designWidth, designHeight)
            }
        }

        private fun scaleDesignSize(designSize: Int, designWidth: Int, designHeight: Int): Int {
            // Returning the sentinel unchanged is what lets callers scale all four sides and still
            // skip the ones marked -10000.
            if (designSize == -10000) {
                return -10000
            }
            // Both sizes come from Cxt.getDisplayMetrics(), so the result depends on the display
            // and orientation at the time of the call.
            val screenWidth = Cxt.getDisplayMetrics().widthPixels
            val screenHeight = Cxt.getDisplayMetrics().heightPixels
            return when {
                // The shorter screen side is used, so the result is the same in portrait and
                // landscape; for example with a 1080 x 2340 screen, 10 on a 375 design gives 1080
                // * 10 / 375 = 28.8, which rounds to 29.
                designWidth != -10000 -> round((if (screenWidth > screenHeight) screenHeight else screenWidth).toFloat() * designSize / designWidth).toInt()
                // Height mode scales against the full screen height; for example 10 on a 667-high
                // design with a 2340 px tall screen gives 2340 * 10 / 667 ≈ 35.08, which rounds to
                // 35.
                designHeight != -10000 -> round(screenHeight.toFloat() * designSize / designHeight).toInt()
                else -> resolveMarginValue(designSize, isDpValue = true)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun bindThrottledClick(targetView: View?, listener: View.OnClickListener?, second: Int = 1): Disposable? {
            if (targetView == null) {
                return null
            }

            // clicks() puts its own click listener on the view, so any listener set earlier is
            // replaced; the caller must keep the returned Disposable and dispose it to stop
            // listening.
            return targetView.clicks()
                .throttleFirst(second.toLong(), TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A null listener still consumes the clicks but calls nothing; the listener
                    // always receives targetView itself.
                    listener?.onClick(targetView)
                }
        }
    }
}
