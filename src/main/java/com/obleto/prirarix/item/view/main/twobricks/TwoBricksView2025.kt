/*
 * Home-page module of type 25 that parses the module's resourceData into a TwoBricksInfoRes and
 * copies bottomLineType onto it. It keeps a single TwoBricksAdapter2025 and forwards page pause
 * and resume to it.
 */
package com.obleto.prirarix.item.view.main.twobricks

import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.TwoBricksInfoRes
import com.google.gson.reflect.TypeToken

class TwoBricksView2025(contextParams: ContextParams) : AbstractSampleWorkModule<TwoBricksInfoRes, TwoBricksAdapter2025>(contextParams) {

    companion object{
        const val TYPE = 25
    }

    /**
     * Runs the block only when the host fragment is a SaleHomeFragment, so traceIndex stays unset
     * for other hosts.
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
        getModuleAdapter()?.onPagePause()
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.onPageResume()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): TwoBricksInfoRes? {
        val types = object : TypeToken<TwoBricksInfoRes?>() {}.type
        var resourceData = moduleModel.resourceData
        // A null parse result is returned as is, without the bottomLineType copy.
        val res: TwoBricksInfoRes? = fromJson(resourceData,types)
        res?.apply {
            bottomLineType = moduleModel.bottomLineType
        }
        return res
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: TwoBricksInfoRes, position: Int, vararg otherParams: Any): TwoBricksAdapter2025? {
        // The first bind creates the adapter and sets traceIndex from the page id. Later binds
        // reuse the same adapter through replaceData, so traceIndex is set only once.
        if(getModuleAdapter() == null){
            setModuleAdapter(TwoBricksAdapter2025(contextParams.fragment,model))
            applyFragment {
                getModuleAdapter()?.traceIndex = it.pageId
            }
        }else{
            getModuleAdapter()?.replaceData(model)
        }
        return getModuleAdapter()
    }


}
