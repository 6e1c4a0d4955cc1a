/*
 * Sets the footer type and, on a refresh, turns off load-more, but unlike AddItemTypeViewAction it
 * keeps the adapter's existing data.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment

internal class AddRecommendItemTypeViewAction(
    private val view: BillionsForecastView,
    private val footerType: Int,
    private val isRefresh: Boolean
) : (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        applyRecommendItemTypeView(fragment)
    }

    private fun applyRecommendItemTypeView(fragment: SaleHomeFragment) {
        // The adapter is only checked for presence, and without one the footer stays as it was.
        if (view.mItemDataAdapter != null) {
            view.mItemFooterAdapter.updateFooter(footerType)
            if (isRefresh) {
                fragment.mRefreshLayout?.setEnableLoadMore(false)
            }
        }
    }
}
