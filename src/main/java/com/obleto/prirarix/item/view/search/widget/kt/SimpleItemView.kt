/*
 * Base type for item views that use the shared recycler ViewHolder.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder

abstract class SimpleItemView<D, T: AbstractItemView<D, T, ViewHolder>>(mainHolder: ViewHolder): AbstractItemView<D, T, ViewHolder>(mainHolder)
