/*
 * Callback that receives the page number whenever the current page changes.
 */
package com.obleto.prirarix.personalized.view.gui.listener

/**
 * @comment 页面变化时的监听
 */
interface OnPageChangedListener {
    fun onPageChanged(page: Int)
}
