/*
 * Dismisses the fragment's share panel, but only when it is showing, so a hidden panel is left
 * alone.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment

internal object ShareDismissIfShowingAction : (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        if (fragment.isSharePanelShowing()) {
            fragment.dismissSharePanel()
        }
    }
}
