/*
 * Carries one item's names, prices, images, stock and linked coupon details as a mutable data
 * class.
 */
package com.obleto.prirarix.personalized.bo

/**
 * All parameters have defaults, so a no-argument instance is possible; nullable numbers start at
 * zero, not null.
 */
data class ItemPopBo(
        var id: Int?=0,
        var itemId: Int?=0,
        var itemName: String = "",
        var couponId: Int?=0,
        var status: Int?=0,
        var score: Int?=0,
        var dayExchangeTimes: Int?=0,
        var couponName: String= "",
        var couponValue: String = "",
        var validityTime: String = "",
        var itemPrice: Double?=0.00,
        var itemVipPrice: Double?=0.00,
        var itemOrderPrice: Double?=0.00,
        var itemImgSmall: String = "",
        var itemImgBig: String = "",
        var stock: Int?=0
)
