/*
 * Decides whether a gift-bag bubble is shown at the bottom of a host view and keeps it in step
 * with bubbleData from the GiftBagViewModel repository. attachBubble makes a BubbleViewWrapper for
 * the parent, registers one observer and asks the repository to load; the observer routes each
 * result to doBindHandle or hideBubble. pendingPage (1 while a load awaits its result, -1
 * otherwise) and isBinding (true while a bubble is shown) gate every entry point. Whenever a
 * bubble is not shown or is removed, an OnStatusListener is told, so it can hand over to the next
 * bubble. release drops the observer, view and listener.
 */
package com.obleto.prirarix.personalized.view.bubble

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagBubbleBo
import com.obleto.prirarix.personalized.view.bubble.data.GiftBagViewModel
import com.obleto.prirarix.personalized.view.bubble.listeners.IGiftBag
import com.obleto.prirarix.personalized.view.bubble.listeners.Interceptor
import com.obleto.prirarix.personalized.view.bubble.listeners.OnStatusListener

class BubbleViewBinder {

    /**
     * -1 means no load is awaiting its result and 1 means one is. Only in the second case does an
     * errorCode 0 result reach doBindHandle.
     */
    private var pendingPage = -1
    private var isBinding = false
    private var viewWrapper: BubbleViewWrapper? = null
    private var giftBagListener: IGiftBag? = null
    private var context: Any? = null
    private var marginParams: ViewGroup.MarginLayoutParams? = null
    private var dataObserver: Observer<GiftBagBubbleBo?>? = null

    /**
     * Starts a load unless one is already pending, so repeated calls before the result arrives do
     * nothing.
     */
    fun bind(context: Any?, showPage: Int, parentView: ViewGroup) {
        if (pendingPage == -1) {
            pendingPage = 1
            attachBubble(context, showPage, parentView)
        }
    }

    /**
     * Unlike bind, this acts only while a bubble is already shown, and reattaches it when no load
     * is pending.
     */
    fun tryBind(context: Any?, showPage: Int, parentView: ViewGroup) {
        if (!isBinding) {
            return
        }
        if (pendingPage == -1) {
            pendingPage = 1
            attachBubble(context, showPage, parentView)
        }
    }

    /**
     * isClear also drops the wrapper's view and parent, so isAttachedTo then returns false.
     * Passing isNeedNextBubble as false suppresses the status callback, as release does.
     */
    fun clearBubble(isClear: Boolean = false, isNeedNextBubble: Boolean = true) {
        isBinding = false
        pendingPage = -1
        viewWrapper?.removeBubbleView(isClear)
        if (isNeedNextBubble) {
            notifyStatusChanged()
        }
    }

    fun doBindHandle(showPage: Int, bubbleBo: GiftBagBubbleBo?) {
        // A shown bubble is kept, and new data is ignored until clearBubble resets isBinding.
        if (isBinding) {
            return
        }

        val notIntercepted = !isIntercepted()
        val bubbleType = bubbleBo?.data?.receiveStatus ?: -1
        val notClosedToday = !GiftBagBubbleHelper.isClosedToday(bubbleType, showPage)
        YjLog.appInfoLog("BubbleViewBinder",
            "doBindHandle isInterceptShow="+ notIntercepted + " bubbleType=" + bubbleType + " isNextBubble=" + notClosedToday)
        // Shown for status 1, or for status 2 when it carries gift entries; otherwise hand over to the next bubble
        if (!(notIntercepted && notClosedToday && bubbleBo?.data?.receiveStatus == 1) &&
            (!notIntercepted || !notClosedToday || (bubbleBo?.data?.receiveStatus != 2 || !bubbleBo?.data?.giftBubbleROS.isNotEmpty()))) {
            // Example: status 2 with an empty gift list, or status 1 while intercepted or closed
            // today, ends here. Null data gives bubbleType -1 and also ends here.
            isBinding = false
            pendingPage = -1
            notifyStatusChanged()
            return
        }
        // The pending load is now done, and isBinding blocks further doBindHandle calls.
        // showBubble itself ignores null data.
        pendingPage = -1
        isBinding = true
        viewWrapper?.showBubble(bubbleBo?.data, marginParams)
    }

    fun hideBubble() {
        // With nothing shown, only a pending load is cancelled and no status callback is sent.
        if (!isBinding) {
            pendingPage = -1
            return
        } else {
            clearBubble()
        }
    }

    fun isIntercepted(): Boolean  {
        // False unless the listener also implements Interceptor.
        return (giftBagListener as? Interceptor)?.shouldIntercept()?: false
    }

    fun isAttachedTo(parentView: ViewGroup): Boolean {
        return viewWrapper?.parentView == parentView
    }

    fun notifyStatusChanged() {
        (giftBagListener as? OnStatusListener)?.onStatusChanged()
    }

    fun release() {
        // removeDataObserver runs first because it reaches the repository through the stored
        // context, which it then clears.
        removeDataObserver()
        clearBubble(true, isNeedNextBubble = false)
        viewWrapper = null
        giftBagListener = null
    }

    private fun removeDataObserver() {
        GiftBagViewModel.obtainRepository(context) { re, cxt -> re.bubbleData.removeObservers(cxt) }
        this.context = null
        dataObserver = null
    }

    fun attachBubble(context: Any?, showPage: Int, parentView: ViewGroup) {
        this.context = context
        // The previous wrapper's view is released and fully cleared before a new wrapper replaces
        // it.
        viewWrapper?.removeBubbleView(true)
        isBinding = false
        viewWrapper = BubbleViewWrapper(showPage, parentView)
        GiftBagViewModel.obtainRepository(context)?.apply {
            // The observer is made once and uses the showPage of the current wrapper. Later attaches
            // only replace the wrapper and reload. It is observed only for a FragmentActivity or
            // Fragment context; any other context still sets dataObserver, so nothing is ever
            // registered.
            if (dataObserver == null) {
                val observer = Observer<GiftBagBubbleBo?> { bean ->
                    YjLog.appInfoLog("BubbleViewBinder", "createObserver errorCode=${bean?.errorCode}")
                    // errorCode 3 hides any shown bubble. 0 is bound only if a load is pending,
                    // and any other code just cancels the pending load.
                    when (bean?.errorCode) {
                        3 -> hideBubble()
                        // The current wrapper's page is used, so a later attach with another
                        // showPage binds with that page. The captured showPage is only the
                        // fallback when there is no wrapper.
                        0 -> if (pendingPage != -1) doBindHandle(viewWrapper?.innerShowPage ?: showPage, bean)
                        else -> pendingPage = -1
                    }
                }
                dataObserver = observer
                when (context) {
                    is FragmentActivity -> bubbleData.observe(context, observer)
                    is Fragment -> bubbleData.observe(context, observer)
                }
            }
            // Marked pending before loading so that the observer's errorCode 0 branch accepts the
            // result.
            pendingPage = 1
            loadBubbleData(showPage)
        }
    }


    fun setGiftBagListener(listener: IGiftBag?) {
        giftBagListener = listener
    }

    fun setMarginParams(params: ViewGroup.MarginLayoutParams?) {
        marginParams = params
    }

    /**
     * Owns one bubble view inside a parent. The view is made lazily with innerShowPage and reused
     * until removeBubbleView is called with isClear.
     */
    class BubbleViewWrapper (var innerShowPage: Int, var parentView: ViewGroup? = null, var bubbleView: GiftBagBubbleView? = null) {

        fun showBubble(data: GiftBagBubbleBo.Data?, margin: ViewGroup.MarginLayoutParams?) {
            if (data == null) {
                return
            }
            parentView?.let {
                if (bubbleView == null) {
                    bubbleView = GiftBagBubbleView(it.context).apply {
                        this.showPage = innerShowPage
                    }
                }
                bubbleView?.setGiftBagData(data)
                // Removing first lets an already attached view be re-added without the parent
                // rejecting a child that already has a parent.
                it.removeView(bubbleView)
                it.addView(bubbleView, margin ?: createDefaultLayoutParams())
            }
        }

        fun removeBubbleView(isClear: Boolean) {
            parentView?.also {
                bubbleView?.apply {
                    // Without isClear, the released view stays referenced and the next showBubble
                    // reuses it.
                    release()
                    it.removeView(this)
                }
            }
            if (isClear) {
                this.bubbleView = null
                this.parentView = null
            }
        }

        fun createDefaultLayoutParams(): ViewGroup.MarginLayoutParams {
            // The bubble is 40dp tall and full width, pinned to the bottom for FrameLayout,
            // RelativeLayout and ConstraintLayout. Other parents get plain margin params with no
            // position.
            val height = DpUtil.dp2px(40.0f)
            return when(parentView) {
                is FrameLayout -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                    gravity = Gravity.BOTTOM
                }
                is RelativeLayout -> RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                }
                is ConstraintLayout -> ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                else -> ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        }
    }

    companion object
}
