/*
 * Callable that, given a SaleHomeFragment, writes a fixed page name into the shared ObjectRef for
 * page id 1 or 2 and leaves it unchanged for any other id.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab.first

import com.obleto.prirarix.item.view.main.SaleHomeFragment

import kotlin.jvm.internal.Ref

internal class PageNameApplier(val result: Ref.ObjectRef<String>) : (SaleHomeFragment) -> Unit {
  infix fun applyPageName(fragment: SaleHomeFragment){
    if (fragment.getPageId() == 1) {
      result.element = "精选"
    } else if (fragment.getPageId() == 2) {
      result.element = "健康"
    }
  }

  override fun invoke(fragment: SaleHomeFragment) {
    applyPageName(fragment)
  }
}
