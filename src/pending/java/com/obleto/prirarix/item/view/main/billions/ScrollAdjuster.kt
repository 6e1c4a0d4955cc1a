/*
 * Callback that first asks the VirtualLayoutManager to adjust its layout, then passes
 * contextParams.clearRecommend() and state 0 to the view's data handler.
 */
package com.obleto.prirarix.item.view.main.billions

import com.alibaba.android.vlayout.VirtualLayoutManager

internal class ScrollAdjuster(manager: VirtualLayoutManager, view: BillionsForecastView) :
    () -> Unit {
    private val manager = manager
    private val view = view
    override fun invoke() {
        manager.runAdjustLayout()
        with(view) {
            mDataHandler.onScrollStateChanged(contextParams.clearRecommend(), 0)
        }
    }

}
