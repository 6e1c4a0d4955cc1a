/*
 * Callbacks VideoGoodsView fires as its card slides in or out.
 */
package com.obleto.found.dialog

interface OnViewDialogStateChangedListener {
    fun onShow()

    fun onDismiss()
}
