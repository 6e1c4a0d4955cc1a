/*
 * Gives list items a view type for the adapter, which defaults to 0.
 */
package com.obleto.prirarix.item.comm

interface IMultipleItem {
    fun getMultipleItemType(): Int = 0

    companion object
}
