/*
 * Shows a one-time, full-screen tip over the activity's content root, with a looping Lottie
 * animation and a button, until the user dismisses it. showVideoDetailTip goes through
 * runWithCallback, which just runs its block, into showTipIfNeeded, which returns early once the
 * saved shown flag is set. While the tip is attached, the content root is disabled and
 * non-clickable, and its earlier states come back when the tip detaches. A button tap or an upward
 * swipe of more than 150 px saves the flag, calls onEnd and removes the tip view.
 */
package com.obleto.found.utils

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.dpToPx
import com.prirarix.yunjicore.kt.getActivityOffset
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.found.R
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class TipHelper
{
    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun showVideoDetailTip(view: View, onShow: (() -> Unit)? = null)
        {
            runWithCallback(view) {
                showTipIfNeeded(view) { onShow?.invoke() }
            }
        }

        @JvmStatic
        fun runWithCallback(view: View, onEnd: (() -> Unit)?)
        {
            // Runs onEnd at once on the calling thread and ignores view, so the whole tip flow
            // happens inside this call.
            onEnd?.invoke()
        }

        fun showTipIfNeeded(view: View, onEnd: (() -> Unit)?)
        {
            // When the flag is already saved, onEnd runs immediately and nothing is inflated, so
            // callers get onEnd on both paths.
            if (YJPersonalizedPreference.getInstance().getBoolean("slide_video_is_show_consumerId_", false)) {
                onEnd?.invoke()
                return
            }

            // Inflated with a null root, so its size comes from the match-parent params given when
            // it is added to the content root below.
            val mView = LayoutInflater.from(Cxt.getActivity(view)).inflate(R.layout.yj_found_video_detail_tip_layout, null, false)

            mView?.apply {
                val btn = findViewById<TextView>(R.id.video_detail_tip_btn)
                btn?.apply {
                    layoutParams = LinearLayout.LayoutParams(dpToPx(140), dpToPx(44))

                    background = ShapeBuilder()
                        .stroke(R.color.line_eeeeee, 1F)
                        .corner(22f)
                        .build()
                }

                val lottie = findViewById<LottieAnimationView>(R.id.lottie_view)!!

                // lottie area keeps a 375:328 aspect ratio at full activity width
                val width = getActivityOffset(Cxt.getActivity(view)!!)
                // For example, a width of 750 gives a height of 750 * 328 / 375 = 656.
                lottie.layoutParams = LinearLayout.LayoutParams(width, (width * 328f / 375f).toInt())

                lottie.setAnimation("video_scroll_tip.json")
                lottie.repeatCount = ValueAnimator.INFINITE
                lottie.playAnimation()

                mView.findViewById<View>(R.id.video_detail_tip_btn)?.setOnClickListener { view ->
                    onTipButtonClick(mView, onEnd, view)
                }
                // Shared between touch events, so ACTION_MOVE and ACTION_UP measure distance from
                // the y of the latest ACTION_DOWN.
                val lastY = Ref.FloatRef()
                val contentView = CommonTools.getContentRootView<View>(Cxt.getActivity(view))
                val wasEnabled = contentView.isEnabled
                val wasClickable = contentView.isClickable
                // These are restored by the detach listener below. Any removal of the tip, by
                // dismissTip or by the window going away, therefore puts back the values captured
                // just above.
                contentView.isEnabled = false
                contentView.isClickable = false
                mView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}
                    override fun onViewDetachedFromWindow(v: View) {
                        contentView.isEnabled = wasEnabled
                        contentView.isClickable = wasClickable
                    }
                })
                // The touch listener returns true for every event, so the click listener below
                // runs only through the performClick call in onTipTouch.
                mView.setOnTouchListener { view, event ->
                    onTipTouch(lastY, mView, onEnd, view, event)
                }
                mView.setOnClickListener { view ->
                    onTipBackgroundClick(view)
                }

                (CommonTools.getContentRootView<View>(Cxt.getActivity(view)) as? ViewGroup)?.addView(mView, ViewGroup.LayoutParams(-1, -1))
            }
        }

        private fun onTipBackgroundClick(view: View)
        {
        }

        private fun onTipTouch(lastY: Ref.FloatRef, mView: View, onEnd: (() -> Unit)?, view: View?, event: MotionEvent): Boolean
        {
            when (event.action)
            {
                MotionEvent.ACTION_DOWN -> lastY.element = event.y
                MotionEvent.ACTION_MOVE -> {
                    YjLog.appInfoLog("TipHelper", "event.y: ${event.y} event.y - lasty = ${event.y - lastY.element}")
                    // swiping up far enough dismisses the tip
                    if (event.y < lastY.element && abs(event.y - lastY.element) > 150f)
                        dismissTip(mView, onEnd)

                }
                MotionEvent.ACTION_UP -> {
                    // A short movement counts as a tap. Down at y 400 and up at y 300 gives 100 ≤
                    // 150, so performClick fires; it reaches only the empty background handler and
                    // the tip stays open.
                    if (abs(event.y - lastY.element) <= 150f)
                        mView.performClick()
                }
            }
            // Consuming every event keeps the rest of the gesture on the tip and stops touches
            // from reaching views underneath.
            return true
        }

        private fun onTipButtonClick(mView: View, onEnd: (() -> Unit)?, view: View)
        {
            dismissTip(mView, onEnd)
        }

        private fun dismissTip(mView: View, onEnd: (() -> Unit)?)
        {
            // Saved before removal, so later showTipIfNeeded calls take the early return.
            YJPersonalizedPreference.getInstance().save("slide_video_is_show_consumerId_", true)
            onEnd?.invoke()
            (mView.parent as? ViewGroup)?.removeView(mView)
        }
    }
}
