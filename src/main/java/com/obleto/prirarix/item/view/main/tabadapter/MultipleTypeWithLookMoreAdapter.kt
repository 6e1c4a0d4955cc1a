/*
 * A multi-item adapter carrying a lookMore flag and a span count, which CommonItemProvider reads
 * for its padding.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import com.obleto.prirarix.item.comm.CommonMultipleItemAdapter
import com.obleto.prirarix.item.comm.IMultipleItem

open class MultipleTypeWithLookMoreAdapter(
    var lookMore: Boolean = true
) : CommonMultipleItemAdapter<IMultipleItem>() {
    var spanCount = 1
}
