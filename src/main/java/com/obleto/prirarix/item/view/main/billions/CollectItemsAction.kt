/*
 * Appends each incoming batch of items to the list given at construction, so repeated calls add to
 * it in call order and keep duplicates.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.bo.main.TimeSessionDataBo

internal class CollectItemsAction(private val list: ArrayList<TimeSessionDataBo.IdTypesBo>) :
    (ArrayList<TimeSessionDataBo.IdTypesBo>) -> Unit {
    override fun invoke(items: ArrayList<TimeSessionDataBo.IdTypesBo>) {
        collectItems(items)
    }

    private fun collectItems(items: ArrayList<TimeSessionDataBo.IdTypesBo>) {
        list.addAll(items)
    }
}
