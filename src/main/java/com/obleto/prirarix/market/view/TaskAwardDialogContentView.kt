/*
 * Award dialog content that adds floating coins, a pulsing share button and a total-amount line to
 * the common award view. Construction looks up the extra views, runs initViews, and starts two
 * endlessly repeating animators. An attach listener restarts them when the root joins a window and
 * cancels them when it leaves. The overridden bind adds the total line and shows or hides it
 * together with its dividers.
 */
package com.obleto.prirarix.market.view

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.obleto.prirarix.market.R
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop

class TaskAwardDialogContentView(activity: Activity,
                                 dialog: Dialog,
                                 rootView: View
) : TaskAwardDialogCommonView(activity, dialog){

    /**
     * Declared above init, so these lookups are done before init runs.
     */
    private val leftCoinView: ImageView = rootView.findViewById(R.id.iv_float_left_coin)
    private val rightCoinView: ImageView = rootView.findViewById(R.id.iv_float_right_coin)
    private val shareView: ImageView = rootView.findViewById(R.id.iv_share)
    private val leftDivider: View = rootView.findViewById(R.id.divider_left)
    private val rightDivider: View = rootView.findViewById(R.id.divider_right)

    /**
     * Animates toward 4dp, reversing every 1000 ms, to move the coins up and down.
     */
    private val floatAnimator = ValueAnimator.ofFloat(DpUtil.dp2px(4f).toFloat())
    /**
     * Scales 1 → 1.1 → 1 every 2000 ms. It restarts each cycle because no repeat mode is set.
     */
    private val scaleAnimator = ValueAnimator.ofFloat(1F, 1.1F, 1F)

    init {
        initViews(rootView)

        floatAnimator.duration = 1000
        floatAnimator.repeatCount = ValueAnimator.INFINITE
        floatAnimator.repeatMode = ValueAnimator.REVERSE
        floatAnimator.addUpdateListener {
            leftCoinView.translationY = it.animatedValue as Float
            // The right coin moves opposite to the left: at value v the left is at v and the right
            // at 8dp - v, so both sit at 4dp when v reaches 4dp.
            rightCoinView.translationY = DpUtil.dp2px(8f) - (it.animatedValue as Float)
        }
        scaleAnimator.duration = 2000
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.addUpdateListener {
            shareView.scaleX = it.animatedValue as Float
            shareView.scaleY = it.animatedValue as Float
        }
        floatAnimator.start()
        scaleAnimator.start()
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Both animators already started in init, so the isStarted check keeps the first
                // attach from restarting them. Later attaches restart them after a detach has
                // cancelled them.
                if (!floatAnimator.isStarted) floatAnimator.start()
                if (!scaleAnimator.isStarted) scaleAnimator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling stops the listeners from updating the coin and share views while the
                // root is off the window.
                floatAnimator.cancel()
                scaleAnimator.cancel()
            }
        })
    }

    override fun bind(bo: AwardPop) {
        super.bind(bo)
        // With no total, the total line and both dividers are hidden. The text below is still
        // assigned.
        if (bo.totalRewardAmount.isNullOrEmpty()) {
            leftDivider.visibility = View.GONE
            rightDivider.visibility = View.GONE
            totalView?.visibility = View.GONE
        } else {
            leftDivider.visibility = View.VISIBLE
            rightDivider.visibility = View.VISIBLE
            totalView?.visibility = View.VISIBLE
        }
        // The label, then " amount" in the shared typeface at size 18, then " " plus the currency
        // unit at size 12.
        totalView?.text = SpanUtils()
                .append(Cxt.getStr(R.string.yj_market_task_award_dialog_total))
                .append(" " + bo.totalRewardAmount).setTypeface(typeface)
                .setFontSizeAndVerticalCenter(18F)
                .append(" " + Cxt.getStr(R.string.yuan)).setFontSize(12, true)
                .create()
    }

    /**
     * Replaces any earlier listener on the share button.
     */
    fun setShareClickListener(clickListener: () -> Unit) {
        shareView.setOnClickListener {
            clickListener()
        }
    }


    /**
     * Uses GONE instead of INVISIBLE, so hidden content gives up its layout space.
     */
    fun setContentVisible(isVisible: Boolean){
        with(ViewModifyUtils) {
            setVisibility(awardContent, if (isVisible) View.VISIBLE else View.GONE)
        }
    }
}
