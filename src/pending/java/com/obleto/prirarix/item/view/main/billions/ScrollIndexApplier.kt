/*
 * Callback that hands the view's contextParams.clearRecommend() result to the fragment's tab
 * sticky callback; nothing happens when that callback is null.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment

internal class ScrollIndexApplier(view: BillionsForecastView) : (SaleHomeFragment) -> Unit {
    private val view = view
    override fun invoke(fragment: SaleHomeFragment) {
        fragment.tabStickyCallback?.onTabSticky(view.contextParams.clearRecommend())
    }
}
