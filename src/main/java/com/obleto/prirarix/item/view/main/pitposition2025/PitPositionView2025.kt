/*
 * Newer home pit module that parses resourceData as a JSON list of ItemBannerInfo, wraps it in a
 * BannerManageResponse and feeds it to a single HomePitPositionAdapter2025. It keeps no visibility
 * flag of its own and instead forwards page resume and pause to the adapter when one exists. As in
 * the older module, the adapter is built once and refilled on later calls.
 */
package com.obleto.prirarix.item.view.main.pitposition2025

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo

/**
 * 2025改版首页蛋坑
 *
 */
class PitPositionView2025(contextParams: ContextParams)
    : AbstractSampleWorkModule<BannerManageResponse, HomePitPositionAdapter2025>(contextParams) {

    companion object {
        /**
         * Module type returned by moduleType. It differs from the older module's 3.
         */
        const val TYPE = 23
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.onPageResume()
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onPagePause()
    }

    override fun isRegisteredEventBus(): Boolean {
        return false
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): BannerManageResponse? {
        // The anonymous TypeToken subclass keeps the generic List<ItemBannerInfo> type, which a
        // plain class literal would lose to erasure.
        val types = object : TypeToken<List<ItemBannerInfo>>() {}.type
        val list:List<ItemBannerInfo>? = fromJson(moduleModel.resourceData, types)

        // A null parse and an empty list both yield no model, so an empty list never reaches the
        // adapter.
        if (list.isNullOrEmpty()){
            return null
        }

        return BannerManageResponse().apply {
            bottomLineType = moduleModel.bottomLineType
            data = list
        }
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: BannerManageResponse, position: Int, vararg otherParams: Any)
            :HomePitPositionAdapter2025? {
        return if (getModuleAdapter() == null){
            // The fragment itself is passed rather than its context, so no !! check happens here.
            HomePitPositionAdapter2025(contextParams.fragment ,model)
        }else{
            // Only replaceData is called here, unlike the older module, which also calls
            // replaceItems.
            getModuleAdapter()?.apply {
                replaceData(model)
            }

        }


    }

}
