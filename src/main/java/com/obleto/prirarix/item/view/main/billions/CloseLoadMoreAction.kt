/*
 * Turns off load-more paging on the fragment's refresh layout, and does nothing when that layout
 * is null.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment

internal object CloseLoadMoreAction : (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        closeLoadMore(fragment)
    }

    private fun closeLoadMore(fragment: SaleHomeFragment) {
        fragment.mRefreshLayout?.setEnableLoadMore(false)
    }
}
