/*
 * Factory function returning a fresh DelayHandler on each call.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler

object DelayHandlerProvider : () -> DelayHandler {
    override fun invoke() = DelayHandler()
}
