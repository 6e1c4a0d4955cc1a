/*
 * Mutable consignee name, phone and return address, each defaulting to null.
 */
package com.obleto.prirarix.order.entity

data class AddressBo(
        var consigneeName: String? = null,//收货人名字
        var consigneePhone: String? = null,//收货人电话
        var returnAddress: String? = null//收货地址
)
