/*
 * Starts the view's shared smoothScroller on its RecyclerView, and does nothing when no layout
 * manager is set.
 */
package com.obleto.prirarix.item.view.main.billions

internal class LocationTo99SmoothScrollAction(private val view: BillionsForecastView) : () -> Unit {
    override fun invoke() {
        view.contextParams.getRecyclerView().layoutManager?.startSmoothScroll(view.smoothScroller)
    }
}
