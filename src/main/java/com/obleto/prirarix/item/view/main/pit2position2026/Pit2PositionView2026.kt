/*
 * Parses a module's resource data as a list of ItemBannerInfo, wraps it in a BannerManageResponse,
 * and binds it to one HomePit2PositionAdapter2026. The module size comes from the first item's
 * image. onCreateModuleAdapter builds the adapter on the first bind and later refreshes it in
 * place, using a top-space flag taken from the extra parameters. Page resume and pause are passed
 * on to the adapter.
 */
package com.obleto.prirarix.item.view.main.pit2position2026

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo

/**
 * 坑位
 */
class Pit2PositionView2026(contextParams: ContextParams) : AbstractSampleWorkModule<BannerManageResponse, HomePit2PositionAdapter2026>(contextParams) {

    companion object {
        /**
         * Holds the same value, 32, as Pit2PositionView2025.TYPE.
         */
        const val TYPE: Int = 32
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): BannerManageResponse? {
        val type = object : TypeToken<List<ItemBannerInfo>>() {}.type
        val data: List<ItemBannerInfo>? = fromJson(moduleModel.resourceData, type)
        var bannerManageResponse: BannerManageResponse? = null
        // A null or empty list yields a null model.
        if (data != null && data.isNotEmpty()) {
            bannerManageResponse = BannerManageResponse()
            bannerManageResponse.bottomLineType = moduleModel.bottomLineType
            bannerManageResponse.data = data
            // the first item's image size decides the module size
            data[0].apply {
                // Both sides must be positive. If either is zero, for example a height of 0,
                // mallWidth and mallHight keep the BannerManageResponse defaults.
                if (imgWidth > 0 && imgHeight > 0) {
                    bannerManageResponse.mallWidth = imgWidth
                    bannerManageResponse.mallHight = imgHeight
                }
            }
        }
        return bannerManageResponse
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: BannerManageResponse, position: Int, vararg otherParams: Any): HomePit2PositionAdapter2026? {
        // A model with no items gets no adapter.
        if (model.data.isNullOrEmpty()) return null
        // Only a Boolean first extra parameter turns on the top space; if it is missing or of
        // another type, the flag is false.
        val hasTopMarin = otherParams.getOrNull(0) as? Boolean ?: false
        if (getModuleAdapter() == null) {
            return HomePit2PositionAdapter2026(contextParams.fragment, model, hasTopMarin)
        } else {
            // The existing adapter is updated in place with the current flag and the new model.
            getModuleAdapter()?.apply {
                setHasTopSpace(hasTopMarin)
                replaceData(model)
            }
        }
        return getModuleAdapter()
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onPageResume() {
        super.onPageResume()
        // Forwarded after the base class has handled resume; this does nothing if no adapter
        // exists.
        getModuleAdapter()?.onPageResume()
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onPagePause()
    }

    override fun isRegisteredEventBus(): Boolean {
        // Returning false keeps this module off the event bus.
        return false
    }
}
