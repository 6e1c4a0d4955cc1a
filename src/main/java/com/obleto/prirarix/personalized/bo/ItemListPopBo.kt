package com.obleto.prirarix.personalized.bo

/**
 * 相关商品列表pop
 */
data class ItemListPopBo(
    var itemExchangeAmount: Double? = 0.0,
    var itemExchangeText: String? = "",
    var title: String? = "",
    var subTitle: String? = "",
    var exchangedFlag: Int? = 0,
    var countDowntimeStamps: Long? = 0,
    var buttonName: String = "",
    var items: List<ItemPopBo>? = null
)
