/*
 * Home-page module that parses a module's JSON resourceData into ThreeBricksInfoRes and keeps a
 * single ThreeBricksAdapter2025 across rebinds. Page pause calls stopAndReport on that adapter and
 * page resume calls resumeAutoScroll.
 */
package com.obleto.prirarix.item.view.main.threebricks

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.ThreeBricksInfoRes
import java.lang.reflect.Type

class ThreeBricksView2025 : AbstractSampleWorkModule<ThreeBricksInfoRes, ThreeBricksAdapter2025> {

    constructor(contextParams: ContextParams) : super(contextParams) {

    }

    /**
     * The action runs only when the hosting fragment is a SaleHomeFragment; for any other fragment
     * nothing happens.
     */
    private fun applyFragment(action: (SaleHomeFragment) -> Unit) {
        val fragment = contextParams.fragment
        (fragment as? SaleHomeFragment)?.let(action)
    }

    override fun moduleType(): Int  = TYPE

    override fun onBindSuccess() {
        super.onBindSuccess()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()

    }
    override fun onPagePause() {
        super.onPagePause()
        // Before the first bind there is no adapter, so pause and resume do nothing.
        getModuleAdapter()?.stopAndReport()
    }


    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.resumeAutoScroll()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): ThreeBricksInfoRes?{
        val types: Type = object : TypeToken<ThreeBricksInfoRes>() {}.type
        val resourceData: String = moduleModel.resourceData
        // A null parse result yields null. Otherwise the module's bottomLineType overrides
        // whatever the parsed model holds.
        val data: ThreeBricksInfoRes? = fromJson<ThreeBricksInfoRes?>(resourceData, types)
        return data?.apply { bottomLineType = moduleModel.bottomLineType }
    }

    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo, model: ThreeBricksInfoRes,  position: Int, vararg otherParams: Any
    ): ThreeBricksAdapter2025? {
        // The first bind creates the adapter and sets tracePosition from the fragment's page id.
        // Later binds only pass the new model to replaceData, so tracePosition is not set again.
        if(getModuleAdapter() == null){
            setModuleAdapter(ThreeBricksAdapter2025(contextParams.fragment,model))
            applyFragment {
                getModuleAdapter()?.tracePosition = it.getPageId()
            }
            
        }else{
            getModuleAdapter()?.replaceData(model)
        }
        return getModuleAdapter()
    }

    companion object{
         const val TYPE = 28
    }
}
