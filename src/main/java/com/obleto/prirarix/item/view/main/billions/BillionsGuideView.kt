/*
 * Shows a one-time animated guide over the sale home list and hides it for good once the user
 * scrolls far enough. showGuide inflates the stub, and the scroll listener counts vertical scroll
 * until it reaches 30. At that point the listener hides the guide, removes itself and saves a
 * preference flag, after which shouldShowGuide returns false. The companion keeps attached
 * fragments in a stack plus a pending flag, so a resume can ask the front fragment, or the next
 * one attached, to set up the guide.
 */
package com.obleto.prirarix.item.view.main.billions

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.prirarix.yunjicore.kt.isInflated
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper
import java.util.LinkedList

class BillionsGuideView(target: SaleHomeFragment, viewStub: ViewStub) {
    private var guideStub: ViewStub = viewStub
    private var guideView: View? = null

    /**
     * Read once at construction from the saved flag; afterwards only the scroll listener changes
     * it, and only to false.
     */
    private var guideEnabled: Boolean = shouldShowGuide()
    /**
     * Running sum of dy, where upward scrolls subtract; for example dy 20, then -5, then 15 gives
     * 30 and triggers dismissal.
     */
    private var scrollOffset = 0
    private var scrollListener: ScrollListener? = null

    fun attachScrollListener(recyclerView: RecyclerView) {
        // Registers at most one listener per instance, and none when the guide was already
        // dismissed.
        if (guideEnabled && scrollListener == null) {
            val l = ScrollListener()
            recyclerView.addOnScrollListener(l)
            scrollListener = l
        }
    }

    /**
     * 显示引导页
     */
    fun showGuide() {
        // A ViewStub can be inflated only once, and guideEnabled stays false after dismissal, so
        // repeated calls add nothing.
        if (guideEnabled && !guideStub.isInflated()) {
            guideStub.layoutResource = R.layout.yj_item_view_billions_guide
            val view = guideStub.inflate()
            view.visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.ivBillionsGuide)
                .setImageDrawable(
                    APNGDrawable.fromAsset(
                        guideStub.context,
                        "images/cg_billion_guide_pop.png"
                    )
                )

            // Kept so the scroll listener can hide it; stays null if showGuide never inflated
            // anything.
            guideView = view
        }
    }

    /**
     * 刷新引导
     */
    fun refreshGuide() {
        // Goes through the same checks as showGuide, so it does nothing once the guide exists or
        // was dismissed.
        showGuide()
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollOffset += dy
            if (scrollOffset >= 30) {
                guideEnabled = false
                guideView?.let { it.visibility = View.GONE }
                GiftBagBubbleHelper.setBubbleShowFinish(1)
                // Removing itself stops further counting once the guide is gone.
                recyclerView.removeOnScrollListener(this)
                // Persisting the flag makes shouldShowGuide false, including for instances created
                // later.
                YJPersonalizedPreference.getInstance()
                    .saveBoolean("billion_forecast_guide_cache_key", true)
            }
        }
    }

    companion object {
        /**
         * Set on resume and cleared by the next attachFragment call.
         */
        private var pendingGuide = false
        /**
         * The most recently attached fragment sits first; a fragment already present is not added
         * again.
         */
        private val fragmentStack = LinkedList<SaleHomeFragment>()

        @JvmStatic
        fun shouldShowGuide(): Boolean {
            return !YJPersonalizedPreference.getInstance()
                .getBoolean("billion_forecast_guide_cache_key", false)
        }

        @JvmStatic
        fun onFragmentResumed() {
            pendingGuide = true
            // Only the front fragment is asked; with an empty stack nothing runs here and the flag
            // waits for an attach.
            fragmentStack.peekFirst()?.initBillionsGuide(true)
        }

        @JvmStatic
        fun attachFragment(target: SaleHomeFragment) {
            if (!fragmentStack.contains(target)) {
                fragmentStack.offerFirst(target)
            }

            // The pending flag is cleared even when the saved flag says the guide was already
            // shown.
            if (pendingGuide) {
                pendingGuide = false
                if (shouldShowGuide()) {
                    target.initBillionsGuide(true)
                }
            }
        }

        @JvmStatic
        fun detachFragment(target: SaleHomeFragment) {
            // Drops the fragment being detached, wherever it sits in the stack.
            fragmentStack.remove(target)
        }
    }
}
