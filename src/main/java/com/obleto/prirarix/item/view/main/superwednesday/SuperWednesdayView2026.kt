/*
 * Home-page module of type 33 that parses a Super Wednesday JSON payload and keeps one adapter
 * across rebinds. The parsed model is stamped with the module's bottomLineType. The adapter is
 * created once with the fragment and later refreshed through replaceData. On first creation, when
 * the host is a SaleHomeFragment, the adapter's scrollIndex is seeded from that fragment's pageId,
 * and page pause and resume pause and resume its auto-scroll.
 */
package com.obleto.prirarix.item.view.main.superwednesday

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.SuperWednesdayInfoRes

class SuperWednesdayView2026(contextParams: ContextParams) :
    AbstractSampleWorkModule<SuperWednesdayInfoRes, SuperWednesdayAdapter2026>(contextParams) {

    companion object {
        const val TYPE = 33
    }

    /**
     * Runs the block with the fragment as receiver only when it is a SaleHomeFragment; for any
     * other fragment it does nothing.
     */
    private fun applyFragment(action: SaleHomeFragment.() -> Unit) {
        (contextParams.fragment as? SaleHomeFragment)?.apply(action)
    }

    override fun moduleType() = TYPE

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.pauseAutoScroll()
    }

    override fun onPageResume() {
        super.onPageResume()
        getModuleAdapter()?.resumeAutoScroll()
    }

    /**
     * Yields null, with no parse attempted, when resourceData is null or empty. A null parse
     * result also yields null; otherwise the result gets the module's bottomLineType.
     */
    override fun onCreateAdapterModel(
        moduleModel: HomeModuleBo.ModuleBo,
        vararg otherParams: Any
    ): SuperWednesdayInfoRes? = moduleModel.resourceData
        ?.takeIf { it.isNotEmpty() }
        ?.let { fromJson<SuperWednesdayInfoRes>(it, object : TypeToken<SuperWednesdayInfoRes>() {}.type) }
        ?.apply { bottomLineType = moduleModel.bottomLineType }

    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo,
        model: SuperWednesdayInfoRes,
        position: Int,
        vararg otherParams: Any
    ): SuperWednesdayAdapter2026? {
        if (getModuleAdapter() == null) {
            setModuleAdapter(SuperWednesdayAdapter2026(contextParams.fragment, model))
            // Happens only when the adapter is first created; later rebinds keep whatever
            // scrollIndex the adapter already holds.
            applyFragment { getModuleAdapter()?.scrollIndex = pageId }
        } else {
            getModuleAdapter()?.apply { replaceData(model) }
        }
        return getModuleAdapter()
    }
}
