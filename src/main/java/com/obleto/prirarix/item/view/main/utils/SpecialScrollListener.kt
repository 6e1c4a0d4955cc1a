/*
 * Declares an empty interface that has only an empty companion object.
 */
package com.obleto.prirarix.item.view.main.utils

interface SpecialScrollListener {

    companion object
}
