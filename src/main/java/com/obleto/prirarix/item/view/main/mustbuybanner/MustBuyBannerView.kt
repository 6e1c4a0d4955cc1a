/*
 * Turns a home module's JSON resource data into a MustBuyModuleResourceRO and shows it through one
 * HomeMustBuyAdapter that is reused across binds. onCreateAdapterModel parses and filters the
 * data. onCreateModuleAdapter sends an exposure event, then refreshes the existing adapter or
 * creates the first one. The adapter is held by the base class through getModuleAdapter and
 * setModuleAdapter, and onPageDestroy releases it.
 */
package com.obleto.prirarix.item.view.main.mustbuybanner

import com.google.gson.reflect.TypeToken
import com.prirarix.utils.EmptyUtils
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.bo.main.MustBuyModuleResourceRO
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.report.behavior.news.YjReportEvent

/**
 * des: 必买精选, Banner入口样式
 */
class MustBuyBannerView(contextParams: ContextParams) : AbstractSampleWorkModule<MustBuyModuleResourceRO, HomeMustBuyAdapter>(contextParams) {

    companion object {
        const val TYPE = 18
        private const val TAG = "MustBuyBannerView"
    }

    override fun moduleType(): Int {
        return TYPE
    }

    /**
     * 当绑定成功
     */
    override fun onBindSuccess() {
        super.onBindSuccess()
    }

    /**
     * 当页面onResume中
     */
    override fun onPageResume() {
        super.onPageResume()
    }

    /**
     * 当页面销毁中
     */
    override fun onPageDestroy() {
        super.onPageDestroy()
        // Runs after the base teardown; if no adapter was ever created, nothing more happens.
        getModuleAdapter()?.onDestroy()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): MustBuyModuleResourceRO? {
        val type = object : TypeToken<MustBuyModuleResourceRO>() {}.type
        // A null parse result falls through to the final return null, so the module is not shown.
        val result = fromJson<MustBuyModuleResourceRO>(moduleModel.resourceData, type)
        if (result != null) {
            // only an explicitly empty list drops the module; a missing list keeps it
            if (result.mainList?.isEmpty() == true) {
                return null
            } else {
                // Copies the module's bottomLineType onto the parsed model that is handed to the
                // adapter.
                result.bottomLineType = moduleModel.bottomLineType
                return result
            }
        }
        return null
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: MustBuyModuleResourceRO, position: Int, vararg otherParams: Any): HomeMustBuyAdapter? {
        if (EmptyUtils.isNotEmpty(model)) {
            var isNewUser = "0"
            // Member types 4 and 5 set the report flag to "1"; any other value, such as 3, leaves
            // "0".
            val bagCount = BoHelp.getInstance().shopSummaryBo.aggregateMemberType
            if (bagCount == 4 || bagCount == 5) {
                isNewUser = "1"
            }
            // Sent on every call with a non-empty model, so both first creation and each refresh
            // count as an exposure.
            YjReportEvent.exposure().withPageId("10001")
                    .withPointId("31211")
                    .withReactFlag(isNewUser)
                    .send()
        }
        // On the first call there is no adapter yet, so this does nothing and the adapter is built
        // below with the model already in it.
        getModuleAdapter()?.replaceData(model)

        if (getModuleAdapter() == null) {
            setModuleAdapter(HomeMustBuyAdapter(contextParams.fragment.getContext(), model))
        }
        return getModuleAdapter()
    }

}
