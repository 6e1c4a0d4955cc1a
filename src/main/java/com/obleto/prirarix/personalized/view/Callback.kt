/*
 * Declares click, long-click and holder-action hooks for an ItemBo shown in an item view, each
 * returning a Boolean.
 */
package com.obleto.prirarix.personalized.view

import android.view.View

import com.obleto.prirarix.personalized.bo.ItemBo

interface Callback {
    fun onItemClick(view: View, itemBo: ItemBo): Boolean

    fun onItemLongClick(view: View, itemBo: ItemBo): Boolean

    fun onHolderAction(view: View, holder: CommonGuideItemView.CommonGuideItemHolderWrapper, itemBo: ItemBo, actionType: Int): Boolean

    companion object
}
