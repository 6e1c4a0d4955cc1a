/*
 * Clears autoScrollToTop, the flag that LocationTo99Scroller sets when it starts.
 */
package com.obleto.prirarix.item.view.main.billions

internal class ResetAutoScrollAction(private val view: BillionsForecastView) : () -> Unit {
    override fun invoke() {
        view.autoScrollToTop = false
    }
}
