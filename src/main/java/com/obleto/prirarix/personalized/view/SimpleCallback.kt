/*
 * Implements Callback with every method returning false. A subclass overrides only the hooks it
 * needs, and the rest keep answering false.
 */
package com.obleto.prirarix.personalized.view

import android.view.View

import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * 默认不处理任何事件的回调实现
 */
open class SimpleCallback : Callback {
    override fun onItemClick(view: View, itemBo: ItemBo): Boolean {
        return false
    }

    override fun onItemLongClick(view: View, itemBo: ItemBo): Boolean {
        return false
    }

    override fun onHolderAction(view: View, holder: CommonGuideItemView.CommonGuideItemHolderWrapper, itemBo: ItemBo, actionType: Int): Boolean {
        return false
    }
}
