/*
 * Holds one ranked item's id, name, large image, price and minimum commission.
 */
package com.obleto.prirarix.item.bo

data class TabRecommendationRankBo(
    var itemId: Int = 0,
    var itemImgBig: String = "",
    var itemName: String = "",
    var itemPrice: Double = 0.toDouble(),
    var minCommission: Double = 0.toDouble()
)
