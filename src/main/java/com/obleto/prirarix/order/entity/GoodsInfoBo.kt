/*
 * Describes a bought item: nullable text fields, with count and prices defaulting to zero.
 */
package com.obleto.prirarix.order.entity

data class GoodsInfoBo(var itemName: String? = null, var itemModel: String? = null, var itemImg: String? = null, var buyCount: Int = 0, var itemPrice: Double = 0.0, var totalPrice: Double = 0.0, )
