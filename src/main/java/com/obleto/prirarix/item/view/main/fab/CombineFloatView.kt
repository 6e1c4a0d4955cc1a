/*
 * Drives one floating button that is fetched for a tab and page, attached to a parent view group,
 * and slid sideways while a list scrolls. Construction registers the controller with the fragment
 * lifecycle and starts observing FabViewModel data. Each delivered bo goes through handleData,
 * which detaches the old float, binds a new one and builds its show and hide translationX
 * animators. Scroll states then schedule those animators, and pause, resume and destroy reset
 * scrolling, drop the animators or remove the observer.
 */
package com.obleto.prirarix.item.view.main.fab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.GoHandler
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo
import com.obleto.prirarix.item.view.main.common.IModuleLifecycleAdapter
import com.obleto.prirarix.item.view.main.fab.floatView.BargainFloatView
import com.obleto.prirarix.item.view.main.fab.floatView.FloatView
import com.obleto.prirarix.item.view.main.fab.floatView.IconFloatViewFactory
import com.obleto.prirarix.item.view.main.fab.floatView.QwIconFloatView

class CombineFloatView @JvmOverloads constructor(
        @JvmField val fragment: Fragment,
        @JvmField val parent: ViewGroup,
        @JvmField val tabType: Int = 1,
        @JvmField val pageType: Int = -1,
        @JvmField var floatType: FloatView.Type = FloatView.Type.ACTIVITY
) : ControlSource, IModuleLifecycleAdapter {
    /**
     * True while the last reported state was not idle; the delayed show re-checks it, so a scroll
     * that restarts within 600 ms keeps the button hidden.
     */
    private var scrolling = false
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    private var animating: Boolean = false
    private var floatView: FloatView? = null
    private var fabObserverRemover: (() -> Unit)? = null

    init {
        fragment.lifecycle.addObserver(this)
        observeFabData()
    }

    /**
     * Starts at Int.MIN_VALUE so the first reported state is never treated as a repeat.
     */
    private var lastState = Int.MIN_VALUE
    override fun onStateChanged(newState: Int) {
        if (lastState == newState) {
            return
        }
        lastState = newState

        // Only IDLE brings the button back; dragging followed by settling schedules the hide
        // twice, and the second start is skipped while the first is running.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrolling = false
            scheduleShowAnimator()
        } else {
            scrolling = true
            scheduleHideAnimator()
        }
    }

    override fun reload() {
        observeFabData()
    }

    /**
     * The keyframes (animaValue, 0, 0) finish the slide at the midpoint of the 400 ms fraction and
     * then hold. For example, an offset of 120 goes 120 → 0 and stays at 0.
     */
    private fun createShowAnimator(view: View?, animaValue: Float): ObjectAnimator? {
        if (view == null) {
            return null
        }
        return ObjectAnimator.ofFloat(view, "translationX", animaValue, 0f, 0f).apply {
            repeatCount = 0
            duration = 400L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                }

                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }
            })
        }
    }

    /**
     * The keyframes (0, animaValue, animaValue) push the view out to the offset and hold it there;
     * returns null when there is no view.
     */
    private fun createHideAnimator(view: View?, animaValue: Float): ObjectAnimator? {
        if (view == null) {
            return null
        }
        return ObjectAnimator.ofFloat(view, "translationX", 0f, animaValue, animaValue).apply {
            repeatCount = 0
            duration = 400L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animating = true
                }

                override fun onAnimationStart(animation: Animator) {
                    animating = false
                }
            })
        }
    }

    /**
     * Does nothing until handleData has created the animator, then waits 600 ms and checks the
     * flags again before starting.
     */
    private fun scheduleShowAnimator() {
        if (!scrolling && showAnimator != null) GoHandler.getInstance().postDelayed({
            if (!scrolling && animating) {
                showAnimator.takeIf { it?.isRunning == false }?.start()
            }
        }, 600)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onPageCreate() {
        super.onPageCreate()
    }

    /**
     * observeForever is not bound to the lifecycle, so without this removal handleData would keep
     * running after the page is gone.
     */
    override fun onPageDestroy() {
        super.onPageDestroy()
        fabObserverRemover?.invoke()
        fabObserverRemover = null
        floatView?.detach(parent)
    }

    override fun onPagePause() {
        super.onPagePause()
        resetScroll()
    }

    override fun onPageResume() {
        super.onPageResume()
        // If the float can attach, both animators are cancelled and dropped, so scroll events stop
        // sliding it until handleData builds new ones; otherwise scrolling is reset and a show is
        // scheduled.
        val fv = floatView
        if (fv?.canAttach(parent) == true) {
            hideAnimator?.cancel()
            showAnimator?.cancel()
            hideAnimator = null
            showAnimator = null
        } else {
            resetScroll()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }

    private fun scheduleHideAnimator() {
        if (!animating && scrolling && hideAnimator != null) GoHandler.getInstance().post {
            hideAnimator.takeIf { it?.isRunning == false }?.start()
        }
    }

    fun resetScroll() {
        scrolling = false
        scheduleShowAnimator()
    }

    /**
     * 处理数据 (绑定FloatView)
     */
    private fun handleData(bo: NewActivityCTABo?) {
        val data = bo?.data
        val goodsCtaBo = data?.itemMeetingplaceAppResponse
        // Only arrposidType 2 with a non-null goods CTA replaces the float; any other response
        // returns early and leaves the current float attached.
        if (data == null || data.arrposidType != 2 || goodsCtaBo == null) return
        val group = parent
        floatView?.detach(group)

        when (floatType) {
            // WILL_BUY builds its icon with tabType and binds one view. Other types build without
            // tabType, then chain the bargain and qw icon views onto the result.
            FloatView.Type.WILL_BUY -> {
                FloatView.BindChain.bind(IconFloatViewFactory.create(goodsCtaBo, floatType, tabType)) {
                    attach(group.context, group)
                    view.apply {
                        showAnimator = createShowAnimator(this, this@bind.getOffset())
                        hideAnimator = createHideAnimator(this, this@bind.getOffset())
                    }
                    this@CombineFloatView.floatView = this
                }
            }
            else -> {
                FloatView.BindChain.bind(IconFloatViewFactory.create(goodsCtaBo, floatType)) {
                    attach(group.context, group)
                    view.apply {
                        showAnimator = createShowAnimator(this, this@bind.getOffset())
                        hideAnimator = createHideAnimator(this, this@bind.getOffset())
                    }
                    this@CombineFloatView.floatView = this
                }.run {
                    val bargainView = BargainFloatView(goodsCtaBo.bargainIcon)
                    FloatView.BindChain.resolveChain(this, bargainView)
                }.run {
                    val qwFloatView = QwIconFloatView(goodsCtaBo.qwchatIcon)
                    FloatView.BindChain.resolveChain(this, qwFloatView)
                }
            }
        }
    }

    fun setVisible(show: Boolean) {
        val runnable = Runnable { floatView?.updateVisibility(show) }
        // Runs inline on the main looper and otherwise posts the same runnable through GoHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            GoHandler.getInstance().post(runnable)
        }
    }

    private fun observeFabData() {
        // The view model is scoped to the fragment, so both controllers share it, yet each call
        // still gets a new LiveData.
        val model = ViewModelProviders.of(fragment).get(FabViewModel::class.java)
        // Request type is 1 for ACTIVITY and 3 for every other type, including WILL_BUY.
        val type = if (floatType == FloatView.Type.ACTIVITY) 1 else 3
        // Each call, including every reload, starts a new request, removes the previous observer
        // and adds a forever observer to the new LiveData.
        fabObserverRemover?.invoke()
        val live = model.getFabLive(tabType, type, pageType)
        val observer = Observer<NewActivityCTABo?> { bo -> handleData(bo) }
        live.observeForever(observer)
        fabObserverRemover = { live.removeObserver(observer) }
    }
}
