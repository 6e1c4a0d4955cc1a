/*
 * Holds one order message row. The refresh flag lives outside the constructor, so equals and copy
 * ignore it.
 */
package com.obleto.prirarix.market.entitys

data class MessageBoxOrderBo(
        val buyerName: String = "",
        val orderStatus:String = "",
        val orderCount:String = "",
        val imUrl:String = "",
        val itemImgUrl:String = "",
        val orderId:String = "") {
    var refresh:Boolean = false
}
