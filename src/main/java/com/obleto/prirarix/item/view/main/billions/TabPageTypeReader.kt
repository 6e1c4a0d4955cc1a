/*
 * Copies the given fragment's pageId, as text, into a shared Ref holder so the caller can read it
 * afterwards.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.SaleHomeFragment
import kotlin.jvm.internal.Ref

internal class TabPageTypeReader(private val tabPageType: Ref.ObjectRef<String>) :
    (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        tabPageType.element = fragment.pageId.toString()
    }
}
