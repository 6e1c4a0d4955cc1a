/*
 * Contract for a tab's content: bind it to a model and container, update its selection, and
 * release its resources; release does nothing by default.
 */
package com.prirarix.obleto.view.bottombar.tab

import com.prirarix.obleto.view.bottombar.TabItemView

interface TabView : TouchEvent {
    fun setPosition(position: Int)

    fun updateSelection(position: Int, selected: Boolean)

    fun setIconLoader(iconLoader: IconLoader?)

    fun bind(model: TabItemView.TabItemModel, itemContainer: TabItemView)

    fun getPosition(): Int

    fun release() {}
}
