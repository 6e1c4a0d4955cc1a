/*
 * A home-page module that parses a module's resourceData JSON into a HotSaleInfoRes and shows it
 * through a single HotSaleAdapter2025. The adapter is created on the first bind and only refilled
 * with data on later binds. Page pause and resume are passed on to that adapter. After a
 * successful bind, a scroll listener is added to the shared RecyclerView.
 */
package com.obleto.prirarix.item.view.main.hotsale

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.item.view.main.listener.OnMallScrollListener
import com.obleto.prirarix.personalized.bo.HotSaleInfoRes

class HotSaleView2025(contextParams: ContextParams) : AbstractSampleWorkModule<HotSaleInfoRes, HotSaleAdapter2025>(contextParams) {
    override fun moduleType(): Int {
        return TYPE
    }
    override fun onBindSuccess() {
        super.onBindSuccess()
        contextParams.recyclerView.addOnScrollListener(object : OnMallScrollListener() {
            override fun onScrollOffsetChanged(recyclerView: RecyclerView?, scrollValue: Int, dy: Int) {
                getModuleAdapter()
            }
        })
    }

    override fun onPageDestroy() { super.onPageDestroy() }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onPagePause()
    }
    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.onPageResume()
    }
    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): HotSaleInfoRes? {
        val type = object : TypeToken<HotSaleInfoRes>() {}.type
        // A null result from parsing, or an empty saleV2List, makes this method return null, so no
        // adapter is made for the module. A null saleV2List is still accepted.
        return fromJson<HotSaleInfoRes>(moduleModel.resourceData, type)?.apply {
            if (saleV2List?.isEmpty() == true) return null
            bottomLineType = moduleModel.bottomLineType
        }
    }
    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: HotSaleInfoRes, position: Int, vararg otherParams: Any): HotSaleAdapter2025? {
        // The same adapter instance is reused across refreshes, and only its data is replaced.
        if (getModuleAdapter() == null) {
            setModuleAdapter(HotSaleAdapter2025(contextParams.fragment, model))
        } else {
            getModuleAdapter()?.replaceData(model)
        }
        return getModuleAdapter()
    }

    companion object {
        /**
         * TYPE is the value that moduleType reports.
         */
        const val TYPE = 24
        const val ITEM_VIEW_TYPE = 66
    }
}
