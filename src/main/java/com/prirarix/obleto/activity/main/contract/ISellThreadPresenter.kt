/*
 * Declares a refresh entry point and a getter for the shop sell line that may return null.
 */
package com.prirarix.obleto.activity.main.contract

import com.obleto.prirarix.personalized.bo.UserConsumerCardInfoResp

interface ISellThreadPresenter {
    fun getShopSellLine(): UserConsumerCardInfoResp.ShopSellLineRo?

    fun refreshSellThread()
}
