/*
 * Home-page banner carousel module that parses the module's resourceData JSON into ItemBannerInfo
 * items and wraps them in a BannerManageResponse. That response feeds a single
 * HomeBannerAdapter2025, which is reused across later binds. Page pause and resume are passed on
 * to the adapter.
 */
package com.obleto.prirarix.item.view.main.banner2025

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import java.lang.reflect.Type

/**
 * 轮播图
 */
class BannerView2025(contextParams: ContextParams) : AbstractSampleWorkModule<BannerManageResponse, HomeBannerAdapter2025>(contextParams) {

    companion object {
        const val TYPE = 22
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onBindSuccess() {
        super.onBindSuccess()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    override fun onPagePause() {
        super.onPagePause()
        // Forwards pause to the adapter, if one has been created.
        getModuleAdapter()?.onPause()
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.onResume()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): BannerManageResponse? {
        // The TypeToken keeps the generic List element type, which Gson needs to build
        // ItemBannerInfo objects rather than untyped maps.
        val type: Type = object : TypeToken<List<ItemBannerInfo?>?>() {}.getType()
        val bannerList: List<ItemBannerInfo>? = fromJson<List<ItemBannerInfo>>(moduleModel.resourceData, type)
        // Null or empty parsed data yields no model.
        if (bannerList.isNullOrEmpty()) {
            return null
        }
        return BannerManageResponse().apply {
            bottomLineType = moduleModel.bottomLineType
            data = bannerList
        }
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: BannerManageResponse, position: Int, vararg otherParams: Any): HomeBannerAdapter2025? {
        // An existing adapter gets the new data in place; only the first bind creates one, and
        // pageId is copied only when the host fragment is a SaleHomeFragment.
        getModuleAdapter()?.replaceData(model)
        if (getModuleAdapter() == null) {
            setModuleAdapter(HomeBannerAdapter2025(contextParams.fragment, model))
            applyFragment {
                getModuleAdapter()?.pageId = it.pageId
            }
        }
        return getModuleAdapter()
    }

    private fun applyFragment(block: (SaleHomeFragment) -> Unit) {
        val f = contextParams.fragment
        if (f is SaleHomeFragment) {
            block(f)
        }
    }
}
