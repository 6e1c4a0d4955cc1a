/*
 * Turns a home module's JSON resource data into a brand list model, and builds or refreshes a
 * brand adapter from that model. After a successful bind, it adds a listener to the shared
 * recycler view that asks the adapter to report its first brand whenever the scroll offset
 * changes. Page pause and resume stop and restart the adapter's auto scroll. A single adapter is
 * kept: it is created on the first call and later calls update it in place.
 */
package com.obleto.prirarix.item.view.main.brandgroup

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.item.view.main.listener.OnMallScrollListener
import com.obleto.prirarix.personalized.bo.BrandsManageResponse
import com.obleto.prirarix.personalized.bo.ItemBrandInfo
import java.lang.reflect.Type

/**
 * 品牌会模块
 *
 */
class BrandGroupView(contextParams: ContextParams) : AbstractSampleWorkModule<BrandsManageResponse, BrandGroupAdapter>(contextParams) {

    companion object {
        internal const val TYPE = 17
    }

    override fun moduleType(): Int = TYPE

    override fun onBindSuccess() {
        super.onBindSuccess()
        // Report calls are driven by the page's own scroll events, so they fire even when the
        // scroll comes from other modules on the same list.
        contextParams.recyclerView.addOnScrollListener(object : OnMallScrollListener() {
            override fun onScrollOffsetChanged(recyclerView: RecyclerView?, scrollValue: Int, dy: Int) {
                getModuleAdapter()?.reportFirstBrand()
            }
        })
    }


    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.pauseAutoScroll()
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.resumeAutoScroll()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): BrandsManageResponse? {
        val type: Type = object : TypeToken<List<ItemBrandInfo>>() {}.type
        val data: MutableList<ItemBrandInfo>? = fromJson(moduleModel.resourceData, type)
        // Null or empty parsed data yields no model, so a module whose resource data holds no
        // brands gets no adapter model.
        if (data?.isNotEmpty() != true) return null
        return BrandsManageResponse().apply {
            bottomLineType = moduleModel.bottomLineType
            moduleName = moduleModel.moduleName
            this.data = data
        }
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: BrandsManageResponse, position: Int, vararg otherParams: Any): BrandGroupAdapter? {
        // On later calls the existing adapter is reused: the prepared value is compared with the
        // current first item before replaceData overwrites it, so needInit is true only when the
        // content really changed.
        getModuleAdapter()?.let { adapter ->
            adapter.prepareBrands(model).also {
                adapter.needInit = it != adapter.getItem(0)
                adapter.replaceData(it)
            }
        }
        // Only reached with no adapter on the first call, so the adapter is built once from the
        // model.
        if (getModuleAdapter() == null) {
            setModuleAdapter(BrandGroupAdapter(contextParams.fragment.context, model, contextParams.fragment))
        }
        return getModuleAdapter()
    }

}
