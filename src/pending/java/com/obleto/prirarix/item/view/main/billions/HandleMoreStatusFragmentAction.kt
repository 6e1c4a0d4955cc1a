/*
 * Decides the fragment's share panel state. Without strict second-tab stick, the panel is
 * dismissed. With it, a hidden panel calls onVisibleChanged(true), but only when the handler's
 * scroll state is 0.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment

internal class HandleMoreStatusFragmentAction(
    private val view: BillionsForecastView,
    private val handler: BillionsForecastView.GoodsDataHandler
) : (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        applyMoreStatus(fragment)
    }

    private fun applyMoreStatus(fragment: SaleHomeFragment) {
        if (!view.isStrictSecondTabStick) {
            fragment.dismissSharePanel()
        } else if (!fragment.isSharePanelShowing() && handler.getScrollStateValue() == 0) {
            fragment.onVisibleChanged(true)
        }
    }
}
