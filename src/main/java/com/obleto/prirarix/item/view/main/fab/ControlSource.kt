/*
 * Callbacks a floating-button controller gets for scroll state and reload.
 */
package com.obleto.prirarix.item.view.main.fab

interface ControlSource {
    fun onStateChanged(newState: Int)

    fun reload()

}
