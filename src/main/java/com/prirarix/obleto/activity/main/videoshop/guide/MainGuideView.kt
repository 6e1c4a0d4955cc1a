/*
 * Shows a full-size overlay that loops a swipe-up hint: a hand image slides upward while a tail
 * view stretches under it, then both fade out, reset and start again. The steps are chained
 * through animator listeners, and the shared animating flag is what stops the chain. The overlay
 * removes itself on the first touch-down or 6 seconds after it is attached. Companion functions
 * add it to a container at most once per parent, gated by a preference, and remove it by id.
 */
package com.prirarix.obleto.activity.main.videoshop.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.prirarix.obleto.R
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.obleto.prirarix.item.view.search.widget.filter.AbstractAnimatorListener
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 首页推荐 引导动画
 */
class MainGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs)
{
    init {
        View.inflate(context, R.layout.layout_main_guide_anim, this)
    }

    /**
     * These lookups need the layout inflated by the init block above, which runs first because
     * Kotlin runs init blocks and property initializers in declaration order; moving them above it
     * would make the non-null lookups fail.
     */
    private val handImage: ImageView = findViewById(R.id.image)
    private val tailView: View = findViewById(R.id.tail)

    var imgTranslate : ObjectAnimator? = null
    var tailScalY : ObjectAnimator?  = null
    var handHideAlpha : ObjectAnimator? = null
    var handShowAlpha : ObjectAnimator? = null
    var tailHideAlpha : ObjectAnimator? = null
    var tailShowAlpha : ObjectAnimator? = null
    var animSet : AnimatorSet? = null
    private var animating = false
    private var dismissed = false
    /**
     * The no-argument Handler binds to the constructing thread's looper, so hideRunnable runs on
     * that thread.
     */
    private val handler = Handler()
    private val hideRunnable = Runnable { dismiss() }
    /**
     * Both are pixel values; only their ratio feeds the tail scale below.
     */
    private val pivotOffset = DensityUtil.dp2px(context, 30f)
    private val translateDistance = DensityUtil.dp2px(context, 64f)


    private var ignoreTouch = false

    /**
     * Any touch-down ends the guide unless ignoreTouch is set, and the event is still dispatched
     * normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && !ignoreTouch) {
            handler.removeCallbacks(hideRunnable)
            dismiss()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Clearing animating first matters because cancelling an animator also fires onAnimationEnd,
     * and the listeners below return early instead of restarting the loop.
     */
    private fun cancelAnimations() {
        animating = false
        imgTranslate?.cancel()
        tailScalY?.cancel()
        handHideAlpha?.cancel()
        handShowAlpha?.cancel()
        tailHideAlpha?.cancel()
        tailShowAlpha?.cancel()
        animSet?.cancel()
    }

    /**
     * Removing the view from its parent detaches it, so onDetachedFromWindow also drops any
     * pending hideRunnable.
     */
    private fun dismiss() {
        cancelAnimations()
        this.clearAnimation()
        dismissed = true
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun startAnimations() {
        if (this.animating)
            return
        this.animating = true

        // With a 30dp pivot and a 64dp distance, f is about 1 + 64/30 ≈ 3.13. Scaling about a
        // pivot 30dp from the top moves the top edge up to about 30 − 30 × 3.13 ≈ −64dp, so the
        // tail's top follows the hand.
        val f = (1f + translateDistance.toFloat() / pivotOffset)
        imgTranslate = ObjectAnimator.ofFloat(handImage, "translationY", 0f, -translateDistance.toFloat()).apply {
            duration = 700L
        }
        tailScalY = ObjectAnimator.ofFloat(tailView, "scaleY", 1f, f).apply {
            tailView.pivotY = pivotOffset.toFloat()
            duration = 700L
        }
        handHideAlpha = ObjectAnimator.ofFloat(handImage, "alpha", 1f, 0f).apply {
            duration = 500L
        }
        handShowAlpha = ObjectAnimator.ofFloat(handImage, "alpha", 0f, 1f).apply {
            duration = 100L
        }
        tailHideAlpha = ObjectAnimator.ofFloat(tailView, "alpha", 1f, 0f).apply {
            duration = 250L
        }
        tailShowAlpha = ObjectAnimator.ofFloat(tailView, "alpha", 0f, 1f).apply {
            duration = 300L
        }
        animSet = AnimatorSet().apply {
            playTogether(imgTranslate, tailScalY)
        }
        // Loop: tail fades in -> hand swipes up -> both fade out -> reset and repeat
        tailShowAlpha?.startDelay = 300L
        tailShowAlpha?.start()
        // When the tail starts fading in, the hand reappears quickly; when that fade ends, the
        // swipe set starts.
        tailShowAlpha?.addListener(object : AbstractAnimatorListener() {
            override fun onAnimationStart(animation: Animator?) {
                handShowAlpha?.cancel()
                handShowAlpha?.start()
            }

            override fun onAnimationEnd(animation: Animator?) {
                if (!animating) return
                animSet?.cancel()
                animSet?.start()
            }
        })
        // After the swipe, both views fade out.
        animSet?.addListener(object : AbstractAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                if (!animating) return
                tailHideAlpha?.cancel()
                tailHideAlpha?.start()
                handHideAlpha?.cancel()
                handHideAlpha?.start()
            }
        })
        // The hand fade (500ms) outlasts the tail fade (250ms), so the reset happens while both
        // views are invisible. The hand returns to its origin, the tail collapses, and the cycle
        // restarts after 300ms.
        handHideAlpha?.addListener(object : AbstractAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                if (!animating) return

                tailView.scaleY = 0f
                handImage.translationY = 0f
                tailShowAlpha?.cancel()
                tailShowAlpha?.startDelay = 300L
                tailShowAlpha?.start()
            }
        })
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()
        // Auto-dismiss timer; a touch or detach cancels it.
        handler.postDelayed(hideRunnable, 6000L)
    }

    /**
     * Drops the pending auto-dismiss so it does not run after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(hideRunnable)
    }

    companion object {
        @JvmStatic fun dismissGuide(activity: Activity) {
            activity.findViewById<MainGuideView>(R.id.id_main_guide)?.dismiss()
        }

        @JvmStatic fun addGuide(activity: Activity) {
            activity.findViewById<ViewGroup>(R.id.ll_anim_container)?.let { container ->
                addGuideIfNeeded(container)
            }
        }

        /**
         * Returns early if a guide with this id is already under the parent. The preference is
         * saved before the view is added, so once it is recorded, later calls add nothing.
         */
        @JvmStatic fun addGuideIfNeeded(parent: ViewGroup) {
            val currentGuide = parent.findViewById<MainGuideView>(R.id.id_main_guide)
            if (currentGuide != null) {
                return
            }
            if (!YJPersonalizedPreference.getInstance().isNeedHomeVideoGuide) {
                return
            } else {
                YJPersonalizedPreference.getInstance().saveHomeVideoGuide()
            }
            val ctx = parent.context
            val guide = MainGuideView(ctx).apply {
                id = R.id.id_main_guide
            }
            // -1 is MATCH_PARENT for both width and height, so the overlay covers the whole
            // parent.
            parent.addView(guide, ViewGroup.LayoutParams(-1, -1))
        }
    }


}
