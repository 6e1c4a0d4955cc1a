/*
 * Declares loading and refreshing of the gift section, plus getters for package sales and
 * community sales that may both return null.
 */
package com.prirarix.obleto.activity.main.contract

import com.obleto.prirarix.personalized.bo.CommunitySalesBo
import com.obleto.prirarix.personalized.bo.SalesOfPackageBo

/**
 * 礼包
 */
interface IGiftPresenter {
    fun getSalesOfPackage(): SalesOfPackageBo?
    fun getCommunitySales(): CommunitySalesBo?
    fun loadGift()
    fun refreshGift()
}
