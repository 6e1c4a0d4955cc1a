/*
 * Names the three page kinds that Point uses as keys for its ids.
 */
package com.obleto.prirarix.item.view.search.element.kt

enum class PageType {
    SHOP,
    GLOBAL,
    SUBJECT
}
