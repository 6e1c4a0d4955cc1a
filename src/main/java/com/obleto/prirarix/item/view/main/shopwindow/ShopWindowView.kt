/*
 * Home-page shop-window module that turns a module's JSON resourceData into a ShopWindowResponse,
 * then builds or refreshes a single ShopWindowAdapter for it. onCreateAdapterModel returns null
 * unless both the banner list and the channel modules were parsed. onCreateModuleAdapter takes a
 * non-null model and keeps one adapter across rebinds. After a successful bind, banner exposure
 * tracking follows the shared RecyclerView's scrolling, and page pause and resume stop and restart
 * the adapter's auto-scroll.
 */
package com.obleto.prirarix.item.view.main.shopwindow

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.item.view.main.listener.OnMallScrollListener
import com.obleto.prirarix.personalized.bo.ShopWindowResponse

import java.lang.reflect.Type

class ShopWindowView(contextParams: ContextParams) : AbstractSampleWorkModule<ShopWindowResponse, ShopWindowAdapter>(contextParams) {
    override fun moduleType(): Int {
        return TYPE
    }

    companion object {
        const val TYPE = 15
    }

    /**
     * Registers a listener on the page's shared RecyclerView so banner exposure is re-checked on
     * each scroll offset change; the adapter is looked up inside every callback, so a missing
     * adapter just skips tracking.
     */
    override fun onBindSuccess() {
        super.onBindSuccess()
        contextParams.recyclerView.addOnScrollListener(object : OnMallScrollListener() {
            override fun onScrollOffsetChanged(v: RecyclerView?, scrollOffset: Int, dy: Int) {
                getModuleAdapter()?.apply {
                    trackBannerExposure()
                }
            }
        })
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    /**
     * Stops banner auto-scroll while the page is paused; onPageResume restarts it, so the two
     * calls must stay paired.
     */
    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.stopAutoScroll()
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.startAutoScroll()
    }

    override fun onCreateAdapterModel(
        moduleModel: HomeModuleBo.ModuleBo,
        vararg otherParams: Any
    ): ShopWindowResponse? {

        // An anonymous TypeToken subclass yields the Gson Type for ShopWindowResponse, which
        // fromJson uses to parse the module's raw resourceData.
        val types: Type = object : TypeToken<ShopWindowResponse>() {}.type
        val response = fromJson<ShopWindowResponse>(moduleModel.resourceData, types)
        var shopWindowResponse: ShopWindowResponse? = null
        // Only a response carrying both the banner list and the channel modules is shown
        response?.apply {
            if (bannerChannelBoList != null && channelModuleBos != null) {
                // A fresh object is returned rather than the parsed one, copying only the two
                // lists plus the module's bottomLineType, so no other parsed fields reach the
                // adapter.
                shopWindowResponse = ShopWindowResponse()
                shopWindowResponse!!.bottomLineType = moduleModel.bottomLineType
                shopWindowResponse!!.bannerChannelBoList = bannerChannelBoList
                shopWindowResponse!!.channelModuleBos = channelModuleBos
            }
        }
        return shopWindowResponse
    }

    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo,
        model: ShopWindowResponse,
        position: Int,
        vararg otherParams: Any
    ): ShopWindowAdapter? {

        // An existing adapter receives the new model through replaceData; otherwise one is created
        // with the fragment's context. Either way the stored adapter is returned.
        getModuleAdapter()?.apply { replaceData(model) }
        if (getModuleAdapter() == null) {
            setModuleAdapter(ShopWindowAdapter(contextParams.fragment.context, model))
        }
        return getModuleAdapter()
    }
}
