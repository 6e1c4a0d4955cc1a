/*
 * Item model for a hot-list entry that feeds its price, commission and category fields into the
 * ItemPrice interface.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.personalized.itemlist.ItemPrice

class TodayhotItemBo : ItemPrice {

    /**
     * Starts at 1 unless the parsed data sets it.
     */
    var hotDayType = 1
    var itemId = 0
    var transparentImage: String? = null
    var saledStock: String? = null
    var sortValue = 0
    // ItemPrice is a Java interface: the fields keep their JSON names and the getters implement it.
    @JvmField var itemPrice: Double = 0.0
    @JvmField var minCommission: Double = 0.0
    @JvmField var minDepositPrice: Double = 0.0
    @JvmField var itemCategory: Int = 0//商品分类
    @JvmField var showCommission = 0
    @JvmField var profitTxt: String? = null
    override fun getItemPrice(): Double = itemPrice
    /**
     * No separate VIP field exists, so this returns the same value as getItemPrice.
     */
    override fun getItemVipPrice(): Double = itemPrice //vip价格
    override fun getMinCommission(): Double = minCommission
    override fun getMinDepositPrice(): Double = minDepositPrice
    override fun getItemCategory(): Int = itemCategory
    /**
     * Only the value 1 counts as true; 0, 2 or any other value gives false.
     */
    override fun isShowCommission(): Boolean = showCommission == 1
    override fun getProfitTxt(): String? = profitTxt
    var surplusStock = 0//剩余库存
}
