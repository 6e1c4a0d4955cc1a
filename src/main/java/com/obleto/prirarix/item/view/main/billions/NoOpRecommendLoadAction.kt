/*
 * An empty no-argument callback: invoking it has no effect.
 */
package com.obleto.prirarix.item.view.main.billions

internal object NoOpRecommendLoadAction : () -> Unit {
    override fun invoke() {
    }
}
