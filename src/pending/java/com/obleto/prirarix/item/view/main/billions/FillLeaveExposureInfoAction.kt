/*
 * Fills a leave-exposure record with the view's current tab id, axis time mark and tab name, plus
 * the sub-tab id and name fixed at construction.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.billions.trace.AbstractGoodsLeaveExImpl
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil

internal class FillLeaveExposureInfoAction(
    private val view: BillionsForecastView,
    private val subTabId: Int,
    private val subTabName: String
) : (AbstractGoodsLeaveExImpl.ExIndexInfo) -> Unit {
    override fun invoke(info: AbstractGoodsLeaveExImpl.ExIndexInfo) {
        fillLeaveExposureInfo(info)
    }

    private fun fillLeaveExposureInfo(info: AbstractGoodsLeaveExImpl.ExIndexInfo) {
        info.setTabId(view.selectedTabId)
        info.setAxisTimeMark(view.axisTimeMarkStr)
        // The tab name is looked up from the view's tabPageType, not from selectedTabId.
        info.setTabName(ItemReportUtil.getTabNameById(view.tabPageType))
        info.setSubTabId(subTabId)
        info.setSubTabName(subTabName)
    }
}
