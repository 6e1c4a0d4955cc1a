/*
 * Adapter seeded with one string item, so the list shows a single row from the home placeholder
 * layout and binds nothing into it.
 */
package com.obleto.prirarix.item.view.main.placeholder

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter

class PlaceholderAdapter : AbstractViewAdapter<String>() {

    init {
        // The item's text is never read.
        this.addData("temp-ph")
    }

    override fun onBindDataForViews(holder: ViewHolder, data: String, position: Int) {
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.yj_item_home_placeholder
}
