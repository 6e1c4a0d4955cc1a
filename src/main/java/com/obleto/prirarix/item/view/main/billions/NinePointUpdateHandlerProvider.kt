/*
 * Factory function that builds a new NinePointUpdateHandler each time it is invoked, so callers
 * never share one.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.billions.helper.NinePointUpdateHandler

/**
 * 9点更新的Handler
 */
object NinePointUpdateHandlerProvider : () -> NinePointUpdateHandler {
    override fun invoke() = NinePointUpdateHandler()
}
