/*
 * Drives a repeating label flip between two views using four animator sets inflated from
 * resources. loadAnimators must run before start, because the play methods dereference the sets
 * with !! and throw NullPointerException while they are null. start binds each set to its view and
 * attaches end listeners. When the start-out set ends, playEnd follows 3000 ms later, and when the
 * end-out set ends, playStart follows, so the phases alternate while started is true.
 */
package com.obleto.prirarix.item.utils

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.ItemBo

class LabelAnimTools {

    /**
     * Each set is null until loadAnimators assigns it.
     */
    var startInAnim: AnimatorSet? = null
    var startOutAnim: AnimatorSet? = null
    var endInAnim: AnimatorSet? = null
    var endOutAnim: AnimatorSet? = null
    /**
     * Set to true by the first posted start task; both end listeners check it before scheduling
     * the next phase after delayMillis.
     */
    private var started: Boolean = false
    private val delayMillis: Long = 3000L

    private fun playStart(inView: View?, outView: View?) {
        // Each half starts only if neither related set is running, so a delayed call cannot
        // restart an animation in flight.
        if (!startOutAnim?.isStarted!! && !endOutAnim?.isStarted!! && inView != null) {
            inView.visibility = View.VISIBLE
            startOutAnim?.start()
        }
        if (!startInAnim?.isStarted!! && !endInAnim?.isStarted!! && outView != null) {
            outView.visibility = View.VISIBLE
            startInAnim?.start()
        }
    }

    private fun playEnd(inView: View?, outView: View?) {
        if (!endOutAnim?.isStarted!! && outView != null) {
            outView.visibility = View.VISIBLE
            endOutAnim?.start()
        }
        if (!endInAnim?.isStarted!! && inView != null) {
            inView.visibility = View.VISIBLE
            endInAnim?.start()
        }
    }

    fun loadAnimators(context: Context): LabelAnimTools {
        startInAnim =
            AnimatorInflater.loadAnimator(context, R.animator.start_home_item_label_anim_in) as AnimatorSet
        startOutAnim =
            AnimatorInflater.loadAnimator(context, R.animator.start_home_item_label_anim_out) as AnimatorSet
        endInAnim =
            AnimatorInflater.loadAnimator(context, R.animator.end_home_item_label_anim_in) as AnimatorSet
        endOutAnim =
            AnimatorInflater.loadAnimator(context, R.animator.end_home_item_label_anim_out) as AnimatorSet
        return this
    }

    fun start(itemBo: ItemBo?, inView: View, outView: View) {
        val scale = inView.context.resources.displayMetrics.density
        // Camera distance scales with screen density: a density of 2.0 gives 32000.
        inView.cameraDistance = 16000 * scale
        outView.cameraDistance = 16000 * scale
        inView.alpha = 1f
        inView.rotationY = 0f
        outView.alpha = 1f
        outView.rotationY = 0f
        startOutAnim?.setTarget(inView)
        startInAnim?.setTarget(outView)
        startOutAnim?.addListener(object : AnimatorListenerAdapter() {
            // inView is hidden and outView shown, and both are reset to alpha 1 and rotation 0, so
            // the next phase starts from a flat pose.
            override fun onAnimationEnd(animation: Animator) {
                inView?.let {
                    it.visibility = View.GONE
                    it.alpha = 1f
                    it.rotationY = 0f
                }
                outView?.let {
                    it.visibility = View.VISIBLE
                    it.alpha = 1f
                    it.rotationY = 0f
                }
                if (started) {
                    inView.postDelayed({ playEnd(inView, outView) }, delayMillis)
                }
            }
        })
        endOutAnim?.setTarget(outView)
        endInAnim?.setTarget(inView)
        endOutAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                inView?.let {
                    it.visibility = View.VISIBLE
                    it.alpha = 1f
                    it.rotationY = 0f
                }
                outView?.let {
                    it.visibility = View.GONE
                    it.alpha = 1f
                    it.rotationY = 0f
                }
                if (started) {
                    inView.postDelayed({ playStart(inView, outView) }, delayMillis)
                }
            }
        })
        // A 0 ms post defers the first flip to the view's message queue, and the started check
        // stops a second start call from launching a second cycle.
        inView.postDelayed({
            if (!started) {
                started = true
                playStart(inView, outView)
            }
        }, 0L)
    }
}
