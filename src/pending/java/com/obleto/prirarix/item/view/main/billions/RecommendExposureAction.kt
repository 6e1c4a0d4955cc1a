/*
 * Fills an exposure record with the view's tab id, axis time mark and tab name. Unlike the
 * FillLeaveExposureInfo actions, it leaves the sub-tab fields untouched.
 */
package com.obleto.prirarix.item.view.main.billions

import com.obleto.prirarix.item.view.main.billions.trace.AbstractGoodsLeaveExImpl
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil

internal class RecommendExposureAction(private val view: BillionsForecastView) :
    (AbstractGoodsLeaveExImpl.ExIndexInfo) -> Unit {
    override fun invoke(info: AbstractGoodsLeaveExImpl.ExIndexInfo) {
        fillExposureInfo(info)
    }

    private fun fillExposureInfo(info: AbstractGoodsLeaveExImpl.ExIndexInfo) {
        info.setTabId(view.selectedTabId)
        info.setAxisTimeMark(view.axisTimeMarkStr)
        // The tab name comes from tabPageType through ItemReportUtil.
        info.setTabName(ItemReportUtil.getTabNameById(view.tabPageType))
    }
}
