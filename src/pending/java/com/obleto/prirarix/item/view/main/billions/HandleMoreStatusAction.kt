/*
 * Runs HandleMoreStatusFragmentAction against the view's fragment and then calls onComplete, so
 * the completion callback comes after the share-panel update.
 */
package com.obleto.prirarix.item.view.main.billions

internal class HandleMoreStatusAction(
    private val view: BillionsForecastView,
    private val onComplete: () -> Unit,
    private val handler: BillionsForecastView.GoodsDataHandler
) : () -> Unit {
    override fun invoke() {
        view.applyFragment(HandleMoreStatusFragmentAction(view, handler))
        onComplete()
    }
}
