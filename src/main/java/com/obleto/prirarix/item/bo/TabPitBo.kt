/*
 * Holder for a nullable, read-only list of tab pit items that cannot be reassigned.
 */
package com.obleto.prirarix.item.bo

data class TabPitBo(
    val dataList: List<TabPitItemBo>?
)
