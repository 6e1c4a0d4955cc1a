/*
 * Reports whether a reminder is stored for the item's id and limit activity id. Any exception from
 * the lookup is printed and counts as not set.
 */
@file:JvmName("VersionDKt")

package com.obleto.prirarix.item.widget.itemview

import com.obleto.prirarix.item.db.ShopRemindDAO
import com.obleto.prirarix.personalized.bo.ItemBo

fun ShopRemindDAO.isSettingRemindMe(itemBo: ItemBo) =
        try {
            hasRemind(itemBo.itemId, itemBo.limitActivityId)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
