/*
 * Holds one app-wide, reassignable placeholder adapter, created when this object is first
 * accessed.
 */
package com.obleto.prirarix.item.view.main.placeholder

object PlaceholderView {
    var adapter = PlaceholderAdapter()
}
