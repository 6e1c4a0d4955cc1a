/*
 * Brings the fragment's share panel in line with the first-axis tab state. The panel is shown only
 * when the tab list has entries and the axis model is not 3. Its content is set to the selected
 * tab's name.
 */
package com.obleto.prirarix.item.view.main.billions

import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.billions.adapter.tab.IAxisTab
import com.obleto.prirarix.item.view.main.billions.adapter.tab.first.FirstAxisTabAdapter
import com.obleto.prirarix.item.view.main.billions.bo.BillionsForecastBo

internal class ApplyTabSelectionAction(
    private val bo: BillionsForecastBo.FirstTabBo,
    private val view: BillionsForecastView
) : (SaleHomeFragment) -> Unit {
    override fun invoke(fragment: SaleHomeFragment) {
        applyTabSelection(fragment)
    }

    private fun applyTabSelection(fragment: SaleHomeFragment) {
        fragment.showSharePanel(bo.tabList.isNotEmpty() && view.axisModel != 3)
        // A null moduleAdapter casts to null, but a non-null adapter of another type throws
        // ClassCastException here.
        val moduleAdapter = view.moduleAdapter as FirstAxisTabAdapter?
        val tab: IAxisTab<BillionsForecastBo.FirstTabBo>? = moduleAdapter?.axisTab
        // When there is no adapter or no tab, the share content is set to null.
        val selectedTabName = if (moduleAdapter != null && tab != null) {
            tab.getSelectedTabName()
        } else {
            null
        }
        fragment.setShareContent(selectedTabName)
    }
}
