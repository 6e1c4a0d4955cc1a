/*
 * Declares the order section: loading orders and order tips, selecting an order tab by index, and
 * getters, of which getOrderList is the only one that cannot return null.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.MineOrderBo
import com.prirarix.obleto.bo.MineSkinBo
import com.prirarix.obleto.bo.OrderTipsData

/**
 * 订单状态
 */
interface IOrderPresenter {
    fun loadOrder()
    fun loadOrderTips()
    fun getOrderList(): MineOrderBo
    fun getMineSkin(): MineSkinBo?
    fun selectOrderTab(index: Int)
    fun refreshOrder()

    fun getOrderTips(): OrderTipsData?
}
