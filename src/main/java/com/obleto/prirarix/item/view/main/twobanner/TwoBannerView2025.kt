/*
 * Home-page module of type 29 that turns a module's JSON resourceData into a TwoBannerInfoRes and
 * keeps one TwoBannerAdapter2025 across rebinds. onCreateAdapterModel parses the data and copies
 * bottomLineType onto it. onCreateModuleAdapter then creates the adapter on the first bind and
 * hands new data to that same adapter on later binds. Page pause and resume toggle isShow and
 * forward to the adapter.
 */
package com.obleto.prirarix.item.view.main.twobanner

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.TwoBannerInfoRes

class TwoBannerView2025(contextParams: ContextParams) : AbstractSampleWorkModule<TwoBannerInfoRes, TwoBannerAdapter2025>(contextParams) {

    companion object{
        const val TYPE = 29
        const val MsgWat = 100
    }

    var currentModelData: TwoBannerInfoRes? = null
    /**
     * True between onPageResume and onPagePause.
     */
    var isShow = false
    var refreshTime: Long = 0
    var tempBottomLineType = 0

    /**
     * Runs the block only when the host fragment is a SaleHomeFragment. Otherwise it does nothing.
     */
    private fun applyFragment(block: (SaleHomeFragment) -> Unit) {
        val fragment = contextParams.fragment
        if (fragment is SaleHomeFragment) {
            block(fragment)
        }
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
        isShow = false

        getModuleAdapter()?.onPageExit()
    }

    override fun onPageResume() {
        super.onPageResume()
        isShow = true
        getModuleAdapter()?.onResume()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): TwoBannerInfoRes? {
        // The TypeToken carries the full generic type for Gson parsing. A null result skips the
        // bottomLineType copy and is returned as null.
        val types = object : TypeToken<TwoBannerInfoRes?>() {}.type
        var resourceData = moduleModel.resourceData
        val res: TwoBannerInfoRes? = fromJson(resourceData,types)
        res?.apply {
            bottomLineType = moduleModel.bottomLineType
        }
        return res
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: TwoBannerInfoRes, position: Int, vararg otherParams: Any): TwoBannerAdapter2025? {
        // Set before the adapter branch, so it always holds the model from the latest bind.
        currentModelData = model

        // pendingIndex is taken from the fragment's pageId only when the adapter is first created.
        // Later binds call replaceData and leave pendingIndex as it was.
        if(getModuleAdapter() == null){
            setModuleAdapter(TwoBannerAdapter2025(contextParams.fragment,model))
            applyFragment {
                getModuleAdapter()?.pendingIndex = it.pageId
            }
        }else{
            getModuleAdapter()?.replaceData(model)
        }
        return getModuleAdapter()
    }

}
