/*
 * Sets the forecast view's list footer to a given type once an item adapter exists. On a refresh
 * it also clears the adapter's data before the footer update and turns off load-more after it.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment

internal class AddItemTypeViewAction(
    private val view: BillionsForecastView,
    private val isRefresh: Boolean,
    private val footerType: Int
) : (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        applyItemTypeView(fragment)
    }

    private fun applyItemTypeView(fragment: SaleHomeFragment) {
        val adapter = view.mItemDataAdapter
        // With no item adapter, nothing changes, and that includes the footer.
        if (adapter != null) {
            if (isRefresh) {
                adapter.resetData()
            }
            view.mItemFooterAdapter.updateFooter(footerType)
            if (isRefresh) {
                fragment.mRefreshLayout?.setEnableLoadMore(false)
            }
        }
    }
}
