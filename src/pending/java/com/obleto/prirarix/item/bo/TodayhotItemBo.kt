package com.obleto.prirarix.item.bo

import com.obleto.prirarix.personalized.itemlist.ItemPrice

class TodayhotItemBo : ItemPrice {

    var hotDayType = 1
    var itemId = 0
    var transparentImage: String? = null
    /**
     * Kept as text, while surplusStock is numeric.
     */
    var saledStock: String? = null
    var sortValue = 0
    override var itemPrice: Double = 0.0
    /**
     * No separate VIP price is kept; this always equals itemPrice.
     */
    override val itemVipPrice: Double
        get() = itemPrice //vip价格
    override var minCommission: Double = 0.0
    override var minDepositPrice: Double = 0.0
    override var itemCategory: Int = 0//商品分类
    var surplusStock = 0//剩余库存
}
