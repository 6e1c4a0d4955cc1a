/*
 * Reports scroll state 0 to the view's data handler, using the view's RecyclerView.
 */
package com.obleto.prirarix.item.view.main.billions

internal class StickHandleAction(private val view: BillionsForecastView) : () -> Unit {
    override fun invoke() {
        view.mDataHandler.onScrollStateChanged(view.contextParams.getRecyclerView(), 0)
    }
}
