/*
 * Writes a fixed tab label, chosen by the fragment's page id, into a shared Ref, and the caller
 * reads the result from that Ref after invoking.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment
import kotlin.jvm.internal.Ref

internal class ResolveTabPageNameAction(private val tabPageName: Ref.ObjectRef<String>) : (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        resolveTabPageName(fragment)
    }

    private fun resolveTabPageName(fragment: SaleHomeFragment) {
        // Any page id other than 1 or 2 leaves the Ref's current value unchanged.
        if (fragment.getPageId() == 1) {
            tabPageName.element = "精选"
        } else if (fragment.getPageId() == 2) {
            tabPageName.element = "健康"
        }
    }
}
