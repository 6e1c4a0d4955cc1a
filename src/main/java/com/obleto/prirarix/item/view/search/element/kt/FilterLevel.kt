/*
 * Declares five filter levels, NEXT_PAGE, NONE, FIRST, SECOND and THIRD, with no behaviour
 * attached.
 */
package com.obleto.prirarix.item.view.search.element.kt

enum class FilterLevel {
    NEXT_PAGE,
    NONE,
    FIRST,
    SECOND,
    THIRD
}
