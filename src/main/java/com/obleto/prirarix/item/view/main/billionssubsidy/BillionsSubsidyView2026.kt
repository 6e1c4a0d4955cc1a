/*
 * A home module of type 34. It parses the module's resourceData JSON into a BillionsSubsidyInfoRes
 * and binds that model to one long-lived adapter. Page pause and resume are forwarded to that
 * adapter.
 */
package com.obleto.prirarix.item.view.main.billionssubsidy

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.BillionsSubsidyInfoRes

/**
 * 百亿补贴模块
 *
 */
class BillionsSubsidyView2026(contextParams: ContextParams) :
    AbstractSampleWorkModule<BillionsSubsidyInfoRes, BillionsSubsidyAdapter2026>(contextParams) {

    override fun moduleType(): Int = TYPE

    override fun onCreateModuleAdapter(
        moduleModel: HomeModuleBo.ModuleBo,
        model: BillionsSubsidyInfoRes,
        position: Int,
        vararg otherParams: Any
    ): BillionsSubsidyAdapter2026? {
        // The first bind creates the adapter. Later binds keep it and only call replaceData, so
        // currentIndex is set once at creation. It stays unset if the fragment is not a
        // SaleHomeFragment.
        if (getModuleAdapter() == null) {
            setModuleAdapter(BillionsSubsidyAdapter2026(contextParams.fragment, model))
            applyFragment {
                getModuleAdapter()?.currentIndex = it.pageId
            }
        } else getModuleAdapter()?.replaceData(model)
        return getModuleAdapter()
    }

    override fun onCreateAdapterModel(
        moduleModel: HomeModuleBo.ModuleBo,
        vararg otherParams: Any
    ): BillionsSubsidyInfoRes? {
        // Null or empty resourceData gives a null model without parsing. If fromJson returns null,
        // apply is skipped and null is returned. Otherwise bottomLineType is copied from the
        // module.
        return if (moduleModel.resourceData.isNullOrEmpty()) null else
            (fromJson(moduleModel.resourceData, object :
                TypeToken<BillionsSubsidyInfoRes>() {}.type) as BillionsSubsidyInfoRes?)?.apply {
                bottomLineType = moduleModel.bottomLineType
            }
    }

    /**
     * Does nothing to the adapter if none has been created yet.
     */
    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onDetach()
    }

    override fun onPageResume() {
        super.onPageResume()
        // Resume calls onRecycle, as the counterpart of onDetach on pause, after the base class
        // has handled the resume.
        getModuleAdapter()?.onRecycle()
    }

    /**
     * Runs the action only when the fragment is a SaleHomeFragment. Otherwise the call is silently
     * skipped.
     */
    private fun applyFragment(action: (SaleHomeFragment) -> Unit) {
        (contextParams.fragment as? SaleHomeFragment)?.let(action)
    }

    companion object {
        const val TYPE = 34
    }
}
