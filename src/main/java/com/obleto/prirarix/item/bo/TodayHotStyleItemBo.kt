/*
 * Holds one hot-style item as Gson fills it, with the JSON key itemMarks stored in newItemMark.
 * Each read of rollTxts filters the stored list in place, so the list keeps its filtered state
 * between reads.
 */
package com.obleto.prirarix.item.bo

import com.google.gson.annotations.SerializedName
import com.prirarix.yunjicore.kt.isEmpty2

data class TodayHotStyleItemBo(
        var sellerTxt: String = "",
        val sellerStatus: Int = 0,
        @SerializedName("itemMarks")
        val newItemMark: String,// 商品角标
        val startTime: Long,
        val subtitle: String,
        val itemImg: String,
        val itemId: Int,
        val subjectId: Int,
        val stock: Int
) {

    //数据源可能异常 这里处理下，也可不处理
    var rollTxts: ArrayList<String>? = null
            get() {
                // Any Throwable thrown while removing is printed and swallowed, so the getter
                // still returns the list, possibly left unfiltered.
                try {
                    if (field != null && field!!.size > 0) {
                        field?.removeAll { it.isEmpty2() }
                    }
                } catch (e: Throwable) {
                    (e as java.lang.Throwable).printStackTrace()
                }
                return field
            }

}
