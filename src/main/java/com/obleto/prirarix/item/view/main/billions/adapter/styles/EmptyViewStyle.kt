/*
 * Supplies the layout for an empty list row whose binding does nothing, so each row using it shows
 * that layout the same way regardless of its model.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.widget.styles.IAdapterStyle

class EmptyViewStyle : IAdapterStyle<ViewHolder, TimeSessionDataBo.ItemListBo> {
    override fun getLayoutId() = R.layout.yj_item_empty

    override fun bindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // no-op
    }
}
