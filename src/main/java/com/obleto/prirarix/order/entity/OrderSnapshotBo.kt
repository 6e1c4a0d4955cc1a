/*
 * Models a BaseYJBo response whose nullable data carries one flag.
 */
package com.obleto.prirarix.order.entity

import com.google.gson.annotations.SerializedName
import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * desc   : 订单快照设置 Bo
 */
data class OrderSnapshotBo(
    val data: Data?
) : BaseYJBo() {

    /**
     * Gson fills isOpen from the JSON key open.
     */
    data class Data(
        @SerializedName("open")
        val isOpen: Boolean
    )

}
