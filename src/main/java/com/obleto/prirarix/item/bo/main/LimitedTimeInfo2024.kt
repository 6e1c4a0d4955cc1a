package com.obleto.prirarix.item.bo.main

/**
 * 限时优惠 2024 抢购 bo
 */
data class LimitedTimeInfo2024(
    val reducePrice: Double = 0.0,//降价
    val itemText: String = "",//商品名称
    val itemPrice: String = "",//商品价格
    val onSale: Int = 0,//售卖数量
    val itemId: Int = 0,
    val itemImg: String = ""
)
