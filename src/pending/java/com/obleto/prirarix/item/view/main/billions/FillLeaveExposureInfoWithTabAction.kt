/*
 * Writes five fields into a leave-exposure record: the tab id, axis time mark and tab name come
 * from the view, and the sub-tab id and name come from the constructor.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.billions.trace.AbstractGoodsLeaveExImpl
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil

internal class FillLeaveExposureInfoWithTabAction(
    private val view: BillionsForecastView,
    private val subTabId: Int,
    private val subTabName: String
) : (AbstractGoodsLeaveExImpl.ExIndexInfo) -> Unit {
    override fun invoke(info: AbstractGoodsLeaveExImpl.ExIndexInfo) {
        fillLeaveExposureInfoWithTab(info)
    }

    private fun fillLeaveExposureInfoWithTab(info: AbstractGoodsLeaveExImpl.ExIndexInfo) {
        // The view's fields are read at call time, so they reflect its state when the record is
        // filled, not when this action was built.
        info.setTabId(view.selectedTabId)
        info.setAxisTimeMark(view.axisTimeMarkStr)
        info.setTabName(ItemReportUtil.getTabNameById(view.tabPageType))
        info.setSubTabId(subTabId)
        info.setSubTabName(subTabName)
    }
}
