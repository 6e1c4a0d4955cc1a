/*
 * Declares the head section of the mine screen: load, reload and refresh entry points, plus
 * getters for the data they produce, such as account, shop summary, skin, member type and common
 * entrance. Two update methods let outside code push a new SaveBean or shop summary into the
 * presenter.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.MemberTypeBo
import com.prirarix.obleto.bo.MineHeadBo
import com.prirarix.obleto.bo.MineSkinBo
import com.prirarix.obleto.bo.SaveBean
import com.prirarix.obleto.bo.TaskPanel
import com.obleto.prirarix.personalized.bo.AccountBo
import com.obleto.prirarix.personalized.bo.CommonEntranceInfo
import com.obleto.prirarix.personalized.bo.ShopSummaryBo
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo

/**
 * 个人头像
 */
interface IMineHeadPresenter {
    fun loadMineHead()
    fun loadHeadInfo()
    /**
     * Unlike the other getters here, this one must never return null.
     */
    fun getMineHead(): MineHeadBo
    fun getWeworkRes(): WeworkResPuInBo?
    fun showTaskPanel(taskPanel: TaskPanel?)
    fun getShopSummary(): ShopSummaryBo?
    fun getMineSkin(): MineSkinBo?
    fun getAccount(): AccountBo?
    fun loadHeadBanner()
    fun reloadMineHead()
    fun updateSaveBean(saveBean: SaveBean?)
    fun updateShopSummary(shopSummary: ShopSummaryBo?)
    fun getMemberType(): MemberTypeBo?
    fun refreshMineHead()
    fun getCommonEntrance(): CommonEntranceInfo?
}
