/*
 * Keys one tip by order, sub-order, item and Int type.
 */
package com.prirarix.obleto.bo

data class OrderTipsBo constructor(val orderId: String = "", val subOrderId: String = "", val itemId: String = "", val type: Int = 0) {

    /**
     * Body properties are outside the data-class equals, hashCode, copy and toString.
     */
    val itemName: String = ""
    val barcode: String = ""
    val itemImg: String = ""
    val text: String = ""

}
