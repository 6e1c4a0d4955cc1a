/*
 * Home-page module that turns a module's JSON resourceData into one strip item and keeps a single
 * adapter for it. onCreateAdapterModel returns null for unusable data, and onCreateModuleAdapter
 * reuses the adapter across refreshes by replacing its data.
 */
package com.obleto.prirarix.item.view.main.mindstrip

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.HomeMindStripItem

/**
 * 首页心智条资源位
 */
internal class HomeMindStripView(contextParams: ContextParams) :
    AbstractSampleWorkModule<HomeMindStripItem, HomeMindStripAdapter>(contextParams) {

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onCreateAdapterModel(
        moduleModel: HomeModuleBo.ModuleBo,
        vararg otherParams: Any
    ): HomeMindStripItem? {
        val resourceData = moduleModel.resourceData
        // Null or empty JSON yields null, and so does a parsed item with an empty image URL below.
        if (resourceData.isNullOrEmpty()) {
            return null
        }
        val type = object : TypeToken<HomeMindStripItem>() {}.type
        return (fromJson(resourceData, type) as HomeMindStripItem?)?.takeIf {
            it.imageUrl.length > 0
        }
    }

    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo,
        model: HomeMindStripItem,
        position: Int,
        vararg otherParams: Any
    ): HomeMindStripAdapter? {
        // The adapter is created once; later calls replace its data, so the same instance is
        // returned.
        if (getModuleAdapter() == null) {
            setModuleAdapter(HomeMindStripAdapter(contextParams.fragment, model))
        } else {
            getModuleAdapter()?.replaceData(model)
        }
        return getModuleAdapter()
    }

    companion object {
        const val TYPE = 35
    }
}
