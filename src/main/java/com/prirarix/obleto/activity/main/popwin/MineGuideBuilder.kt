/*
 * Holds a popup-chain step until the container's next global layout, then hands the chain to the
 * callback, or advances it itself when no callback is set.
 */
package com.prirarix.obleto.activity.main.popwin

import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.prirarix.yunjicore.popwin.queue.PopChain
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder

/**
 * 我的界面引导弹窗
 */
class MineGuideBuilder : PopWinBuilder<Any> {

    private lateinit var container: ViewGroup
    private var callBack: CallBack? = null

    interface CallBack {
        fun onChainReady(chain: PopChain)
    }

    override fun build2(t: Any?, chain: PopChain) {
        container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so it fires only once for each build2 call.
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (callBack != null) {
                    callBack?.onChainReady(chain)
                } else {
                    chain.next()
                }
            }
        })
    }
}
