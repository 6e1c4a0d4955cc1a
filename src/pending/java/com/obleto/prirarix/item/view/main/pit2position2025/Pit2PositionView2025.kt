/*
 * Parses a module's resource data as a list of ItemBannerInfo and binds it to one
 * HomePit2PositionAdapter2025. onCreateAdapterModel returns null for missing or empty data.
 * onCreateModuleAdapter creates the adapter once and afterwards pushes new models into it through
 * updateData. Page resume and pause are passed on to the adapter, and the module stays off the
 * event bus.
 */
package com.obleto.prirarix.item.view.main.pit2position2025

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo

/**
 * 坑位
 */
class Pit2PositionView2025(contextParams: ContextParams) : AbstractSampleWorkModule<BannerManageResponse, HomePit2PositionAdapter2025>(contextParams) {

    companion object {
        const val TYPE: Int = 32
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any?): BannerManageResponse? {
        val type = object : TypeToken<List<ItemBannerInfo>>() {}.type
        val data: List<ItemBannerInfo>? = fromJson(moduleModel.resourceData, type)
        var bannerManageResponse: BannerManageResponse? = null
        // A null or empty list yields a null model, and only bottomLineType and the items are
        // copied.
        if (data != null && data.isNotEmpty()) {
            bannerManageResponse = BannerManageResponse()
            bannerManageResponse.bottomLineType = moduleModel.bottomLineType
            bannerManageResponse.data = data
        }
        return bannerManageResponse
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: BannerManageResponse, position: Int, vararg otherParams: Any?): HomePit2PositionAdapter2025? {
        // On the first bind a new adapter is built from the model; later binds reuse the existing
        // adapter.
        if (moduleAdapter == null) {
            return HomePit2PositionAdapter2025(contextParams.fragment, model)
        } else {
            moduleAdapter?.updateData(model)
        }
        return moduleAdapter
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onPageResume() {
        super.onPageResume()
        // Forwarded after the base class has handled resume; this does nothing if no adapter
        // exists.
        moduleAdapter?.onPageResume()
    }

    override fun onPagePause() {
        super.onPagePause()
        // Forwarded after the base class has handled pause, in the same way as resume.
        moduleAdapter?.onPagePause()
    }

    override fun isRegisteredEventBus(): Boolean {
        return false
    }
}
