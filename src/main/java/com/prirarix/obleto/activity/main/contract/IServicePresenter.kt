/*
 * Declares the services section: loading, selecting a service by position or a tab, and getters
 * for the full, common and more service lists, the index page data and the VIP user info. The
 * vip2Shop switch has a matching setter and getter.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.IndexPageInfoForAppBo
import com.prirarix.obleto.bo.MineServiceBo
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity

/**
 * 我的服务
 */
interface IServicePresenter {
    /**
     * An empty companion object lets extension members be declared on IServicePresenter itself.
     */
    companion object

    fun loadService()
    fun selectService(position: Int)
    fun selectServiceTab(tab: Int)
    fun getIndexPageInfo(): IndexPageInfoForAppBo.IndexPageInfoForAppData?
    fun getServiceList(): MutableList<MineServiceBo?>

    fun setServiceTab(tab: Int)
    fun getVipUserInfo(): VipUserInfoEntity?
    fun saveToolOrder(commonTool: MutableList<Int?>, moreTool: MutableList<Int?>)
    fun isServiceEnabled(): Boolean
    fun getServiceCount(): Int
    fun setVip2ShopSwitch(vip2ShopSwitch: Vip2ShopSwitchBo?)
    fun getVip2ShopSwitch(): Vip2ShopSwitchBo?
    fun getServiceStatus(): Int
    fun getServiceTab(): Int
    fun getMoreServiceList(): List<MineServiceBo?>
    fun getCommonServiceList(): List<MineServiceBo?>
}
