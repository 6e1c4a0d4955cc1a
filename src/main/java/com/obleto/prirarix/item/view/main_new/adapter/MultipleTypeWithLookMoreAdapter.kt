/*
 * A multi-type adapter that holds a look-more flag and a span count; CommonItemProvider reads
 * spanCount to choose item margins.
 */
package com.obleto.prirarix.item.view.main_new.adapter

import com.obleto.prirarix.item.comm.CommonMultipleItemAdapter
import com.obleto.prirarix.item.comm.IMultipleItem

open class MultipleTypeWithLookMoreAdapter(isLookMore: Boolean = true) : CommonMultipleItemAdapter<IMultipleItem>() {
    //默认都显示查看更多
    var lookMore: Boolean = isLookMore

    var spanCount = 1
}
