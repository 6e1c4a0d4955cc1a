/*
 * Exposes a page type, which is 0 unless overridden.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.tab

/**
 * tab 页面
 */
interface ITabPage {

    val pageType: Int
        get() = 0
}
