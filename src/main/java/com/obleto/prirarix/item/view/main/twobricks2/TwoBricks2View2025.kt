/*
 * A home page module of type 30 that turns a module's JSON resource data into a TwoBricks2InfoRes
 * and binds it to a single long-lived TwoBricks2Adapter2025. onCreateModuleAdapter takes the model
 * that onCreateAdapterModel produces. The first bind creates the adapter, and later binds push new
 * data into that same adapter. Page pause and resume are passed on to the adapter.
 */
package com.obleto.prirarix.item.view.main.twobricks2

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.TwoBricks2InfoRes

class TwoBricks2View2025(contextParams: ContextParams) :
    AbstractSampleWorkModule<TwoBricks2InfoRes, TwoBricks2Adapter2025>(contextParams) {

    companion object {
        const val TYPE = 30
    }

    override fun moduleType(): Int = TYPE

    /**
     * Runs the action only when the host fragment is a SaleHomeFragment; with any other fragment,
     * or null, nothing happens.
     */
    private fun applyFragment(action: SaleHomeFragment.() -> Unit) {
        val fragment = contextParams.fragment
        (fragment as? SaleHomeFragment)?.run { action(this) }
    }

    override fun onBindSuccess() {
        super.onBindSuccess()

    }

    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onStop()
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.onRelease()
    }


    override fun onCreateAdapterModel(
        moduleModel: HomeModuleBo.ModuleBo,
        vararg otherParams: Any
    ): TwoBricks2InfoRes? {
        // Missing or empty resource data gives null, so no model is built for this module.
        val moduleData = moduleModel.resourceData ?: return null
        if (moduleData.isEmpty()) return null
        val type = object : TypeToken<TwoBricks2InfoRes>() {}.type
        val bean = fromJson<TwoBricks2InfoRes?>(moduleData, type) ?: return null
        // Copies the module-level bottom line type onto the parsed bean so the adapter receives it
        // along with the data.
        bean.bottomLineType = moduleModel.bottomLineType
        return bean
    }

    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo,
        model: TwoBricks2InfoRes,
        position: Int,
        vararg otherParams: Any
    ): TwoBricks2Adapter2025? {
        // The adapter is built only once; later binds reuse it and replace its data, so its
        // counter keeps the value set on the first bind.
        if (getModuleAdapter() == null) {
            setModuleAdapter(TwoBricks2Adapter2025(contextParams.fragment, model))
            applyFragment {
                getModuleAdapter()?.counter = pageId
            }

        } else {
            getModuleAdapter()?.replaceData(model)
        }
        return getModuleAdapter()
    }


}
