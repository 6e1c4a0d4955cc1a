/*
 * Home-page module of type 1 that turns a module's JSON data into a BannerManageResponse and binds
 * it to a banner adapter. onCreateAdapterModel parses the data, onCreateModuleAdapter either
 * refreshes the existing adapter or creates one whose class depends on bannerStyle, and the page
 * pause and resume callbacks stop and start the adapter's auto play. Scrolling of the shared
 * recyclerView triggers the adapter's exposure reporting.
 */
package com.obleto.prirarix.item.view.main.banner

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.item.view.main.listener.OnMallScrollListener
import com.obleto.prirarix.personalized.bo.BannerManageResponse
import com.obleto.prirarix.personalized.bo.ItemBannerInfo
import com.obleto.prirarix.personalized.bo.ItemBannerUnique

class BannerView(contextParams: ContextParams) : AbstractSampleWorkModule<BannerManageResponse, BaseBannerAdapter>(contextParams) {

    companion object {
        const val TYPE = 1
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): BannerManageResponse? {
        // uniqueData is parsed only when it is non-empty; the method returns null when
        // resourceData yields a null or empty list, so no model is built without banners.
        val uniqueInfo: ItemBannerUnique? = if (moduleModel.uniqueData.isNotEmpty()) {
            fromJson(moduleModel.uniqueData, object : TypeToken<ItemBannerUnique>()
                {}.type)
        } else {
            null
        }
        val bannerInfoList: List<ItemBannerInfo>? = fromJson(moduleModel.resourceData, object : TypeToken<List<ItemBannerInfo>>()
            {}.type)
        if (bannerInfoList != null && bannerInfoList.isNotEmpty()) {
            val bannerManageResponse = BannerManageResponse()
            bannerManageResponse.bottomLineType = moduleModel.bottomLineType
            // banner图
            bannerManageResponse.data = bannerInfoList
            // 从第一张图片读取宽高并赋值
            bannerManageResponse.mallWidth = bannerInfoList[0].imgWidth
            bannerManageResponse.mallHight = bannerInfoList[0].imgHeight
            bannerManageResponse.uniqueData = uniqueInfo
            return bannerManageResponse
        }
        return null
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: BannerManageResponse, position: Int, vararg otherParams: Any): BaseBannerAdapter? {
        // On a repeat bind, needsRebind is true only when the filtered response is not equal to
        // the adapter's current first item, and the data is replaced either way.
        getModuleAdapter()?.let {
            val moduleResponse = it.filterResponse(model)
            it.needsRebind = moduleResponse != it.getItem(0)
            it.replaceData(moduleResponse)
        }
        // The adapter class is chosen only at first creation: bannerStyle 0 gives
        // HomeBannerAdapter, while any other style or missing uniqueData gives
        // HomeBanner2022Adapter; a later style change keeps the existing adapter.
        if (getModuleAdapter() == null) {
            setModuleAdapter(if (model.uniqueData?.bannerStyle == 0) {
                HomeBannerAdapter(contextParams.fragment.context, model, 0, true)
            } else {
                HomeBanner2022Adapter(contextParams.fragment.context, model)
            })
        }
        return getModuleAdapter()
    }

    override fun onBindSuccess() {
        super.onBindSuccess()
        // Each call registers another listener on the shared recyclerView; every scroll offset
        // change asks the adapter to report exposures.
        contextParams.recyclerView.addOnScrollListener(object : OnMallScrollListener() {
            override fun onScrollOffsetChanged(recyclerView: RecyclerView?, scrollValue: Int, dy: Int) {
                getModuleAdapter()?.reportExposure()
            }
        })
    }

    /**
     * Auto play stops here and restarts in onPageResume, so it runs only while the page is active.
     */
    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.stopAutoPlay()
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.startAutoPlay()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
    }
}
