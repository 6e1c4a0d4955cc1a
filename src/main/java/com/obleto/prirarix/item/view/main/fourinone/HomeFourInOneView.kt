/*
 * Registers the home four-in-one module as type 36. It parses the module's JSON into
 * HomeFourInOneRes, drops modules with no content, and keeps one HomeFourInOneAdapter across
 * refreshes. It also forwards page pause and resume to the adapter's auto scroll.
 */
package com.obleto.prirarix.item.view.main.fourinone

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.HomeFourInOneRes

/**
 * 首页四合一模块
 */
class HomeFourInOneView : AbstractSampleWorkModule<HomeFourInOneRes, HomeFourInOneAdapter> {

    constructor(contextParams: ContextParams) : super(contextParams)

    companion object {
        const val TYPE = 36
    }

    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo,
        model: HomeFourInOneRes,
        position: Int,
        vararg otherParams: Any
    ): HomeFourInOneAdapter? {
        // The second extra parameter sets the top spacing in dp. It defaults to 0 when missing or
        // not an Int.
        val index = (otherParams.getOrNull(1) as? Int) ?: 0
        // The adapter is created once. Later calls update its spacing and replace its data instead
        // of rebuilding it.
        if (getModuleAdapter() == null) {
            setModuleAdapter(HomeFourInOneAdapter(contextParams.fragment, model, index))
        } else {
            getModuleAdapter()?.updateTopSpacing(index)
            getModuleAdapter()?.replaceData(model)
        }
        return getModuleAdapter()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): HomeFourInOneRes? {
        val data = moduleModel.resourceData
        // Empty resource data gives null. Parsed live cards with neither image nor video are
        // dropped and capped at five, and super cards without an image are dropped and capped at
        // two.
        return if (data.isNullOrEmpty()) null else {
            val type = object : TypeToken<HomeFourInOneRes>() {}.type
            fromJson<HomeFourInOneRes>(data, type)?.apply {
                bottomLineType = moduleModel.bottomLineType
                liveCards = liveCards.orEmpty()
                    .filter { it.imageUrl.isNotEmpty() || it.videoUrl.isNotEmpty() }
                    .take(5).toMutableList()
                superWednesdayCards = superWednesdayCards
                    ?.filter { it.imageUrl.isNotEmpty() }
                    ?.take(2)?.toMutableList()
            }.takeIf { it?.liveCards.orEmpty().isNotEmpty() || it?.superWednesdayCards.orEmpty().isNotEmpty() ||
                it?.flashSaleCard?.imageUrl.orEmpty().isNotEmpty()
             || it?.goldFruitCard?.imageUrl.orEmpty().isNotEmpty()}
        }
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onPagePause() {
        super.onPagePause()
        // 页面不可见时停止自动滚动
        getModuleAdapter()?.pauseAutoScroll()
    }

    override fun onPageResume() {
        super.onPageResume()
        // 页面可见时恢复自动滚动
        getModuleAdapter()?.resumeAutoScroll()
    }
}
