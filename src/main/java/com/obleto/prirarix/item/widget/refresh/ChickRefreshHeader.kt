/*
 * Supplies a SmartRefreshLayout header that plays Lottie animations over a colored background
 * view. onInitialized stores the kernel, which is then used to paint the header background
 * whenever bgColor changes. While pulling, onMoving toggles the background; onStateChanged starts
 * or hides the refreshing animation, and onFinish loads a success or failure one. Each animation
 * goes through loadAnim, whose one shared listener halts playback at the end, and styleChange
 * picks the white asset when each animation is loaded.
 */
package com.obleto.prirarix.item.widget.refresh

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.prirarix.utils.NetworkUtils
import com.prirarix.yunjicore.kt.ConstraintHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setItemGap
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.utils.GrayUtils

class ChickRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : ConstraintLayout(context, attrs, defaultStyle), RefreshHeader
{
    companion object
    {
        // Milliseconds returned from onFinish, giving the success or failure animation time to
        // play before the layout closes the header.
        const val FINISH_DELAY_TIME = 500
    }

    private var mRefreshKernel: RefreshKernel? = null

    // One lazily created instance is reused, so loadAnim can remove it before adding it and never
    // registers it twice.
    private val mAnimatorUpdateListener by lazy { AnimatorUpdateListenerImpl() }

    private var mRefreshAnimIv: LottieAnimationView? = null

    private var mBgView: View? = null

    // Before onInitialized the kernel is null, so setting this only colors mBgView; onInitialized
    // then reapplies the stored value through the kernel.
    var bgColor: Int = 0
        set(value)
        {
            field = value
            setRefreshHeaderBackground(value)
        }

    private var styleChange = false

    init
    {
        inflate(context, R.layout.yj_item_view_chick_refresh, this)
        mRefreshAnimIv = findViewById<LottieAnimationView>(R.id.refreshAnimIv)?.apply {
            setImageAssetsFolder("images/")
        }
        mBgView = findViewById(R.id.bgView)
    }

    private fun loadAnim(resId: String)
    {
        mRefreshAnimIv?.apply {
            if (isAnimating)
            {
                pauseAnimation()
                cancelAnimation()
            }
            setAnimation(resId)
            repeatCount = 1
            removeUpdateListener(mAnimatorUpdateListener)
            addAnimatorUpdateListener(mAnimatorUpdateListener)
            ViewModifyUtils.setVisibility(this, View.VISIBLE)
            playAnimation()
        }
    }

    private fun setRefreshHeaderBackground(color: Int)
    {
        mRefreshKernel?.refreshLayout?.refreshHeader?.let { mRefreshKernel?.requestDrawBackgroundFor(it, color) }
        mBgView?.setBackgroundColor(color)
    }

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.Translate

    override fun getView(): View = this

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int
    {
         // A failed refresh or a missing network connection shows the fail animation, even when
         // success is true.
         if (!success || !NetworkUtils.isConnected()) loadAnim(if (styleChange) "home_refresh_fail_white.json" else "home_refresh_fail.json") else loadAnim(if (styleChange) "home_refresh_success_white.json" else "home_refresh_success.json")
        return FINISH_DELAY_TIME
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int)
    {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int)
    {
        mRefreshKernel = kernel
        setRefreshHeaderBackground(bgColor)
    }

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int)
    {
        // Drag feedback runs only when the gray test homepage flag is on; otherwise views keep
        // whatever visibility the state callbacks gave them.
        if (GrayUtils.getInstance().isTestHomepage())
        {
            // At offset zero or below, both views are reset to the helper's default visibility. A
            // positive offset shows the background only while the finger is still dragging.
            if (offset <= 0)
            {
                ViewModifyUtils.setVisibility(mRefreshAnimIv)
                ViewModifyUtils.setVisibility(mBgView)
            } else if (isDragging and(offset > 0))
            {
                ViewModifyUtils.setVisibility(mBgView, View.VISIBLE)
            }
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int)
    {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int)
    {
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState)
    {
        when (newState)
        {
            RefreshState.Refreshing -> loadAnim(if (styleChange) "home_refreshing_white.json" else "home_refreshing.json")
            // Returning to None hides the animation view once the refresh cycle has ended.
            RefreshState.None -> ViewModifyUtils.setVisibility(mRefreshAnimIv, View.GONE)
            else ->
            {
            }
        }
    }

    fun setAnimatorOffset(verticalBias: Float, topMargin: Int)
    {
        // Moves the animation by changing the space view's vertical bias and top margin within
        // this layout's constraints.
        ConstraintHelper().attachLayout(this).forView(R.id.space).verticalBias(verticalBias).setMargins(topMargin = topMargin).applyTo(this)
    }


    fun setGapHeight(height: Int)
    {
        mBgView.setItemGap(exceptTop = height)
    }


    override fun setPrimaryColors(vararg colors: Int)
    {
    }


    // Only affects animations loaded afterwards; one already playing keeps its asset.
    fun setStyleChange(isChange: Boolean)
    {
        styleChange = isChange
    }

    inner class AnimatorUpdateListenerImpl : ValueAnimator.AnimatorUpdateListener
    {
        override fun onAnimationUpdate(animation: ValueAnimator?)
        {
            // Fraction 1f marks the end of a pass, and pausing and cancelling there stops the view
            // instead of letting it continue.
            if (animation?.animatedFraction == 1f)
            {
                mRefreshAnimIv?.apply {
                    pauseAnimation()
                    cancelAnimation()
                }
            }
        }
    }
}
