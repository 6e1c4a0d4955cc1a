/*
 * A home-page module of type 20 that parses a module's resourceData JSON into a SelectHomeItemBo,
 * then creates or reuses one SelectThemeAdapter for it. Page pause and destroy are passed on to
 * that adapter. Pausing clears the adapter's exposure flag, so the next bind reports exposure
 * again.
 */
package com.obleto.prirarix.item.view.main.theme

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.bo.main.SelectHomeItemBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams

class SelectThemeView(contextParams: ContextParams) : AbstractSampleWorkModule<SelectHomeItemBo, SelectThemeAdapter>(contextParams) {
    override fun moduleType(): Int {
        return TYPE
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        getModuleAdapter()?.apply {
            onDestroy()
        }
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.apply {
            onPagePause()
        }
    }

    override fun onPageResume() {
        super.onPageResume()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): SelectHomeItemBo? {
        // Parsing can yield null, and that null is passed on as the model.
        var itemBo = fromJson<SelectHomeItemBo>(moduleModel.resourceData, object : TypeToken<SelectHomeItemBo?>() {}.type)
        itemBo?.apply {
            // Only an empty theme list drops the module; a null list still gets a model.
            if(themes?.isEmpty() == true){
                return null
            }
            // bottomLineType and the title come from the module settings, overriding whatever the
            // JSON held.
            this.bottomLineType = moduleModel.bottomLineType
            this.title = moduleModel.moduleName
        }
        return itemBo
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: SelectHomeItemBo, position: Int, vararg otherParams: Any): SelectThemeAdapter? {
        // An existing adapter is reused with the new model; a new one is built only when none
        // exists, so at most one adapter lives per module instance.
        getModuleAdapter()?.apply {
            this.replaceData(model)
        }
        if (getModuleAdapter() == null) {
            setModuleAdapter(SelectThemeAdapter(contextParams.fragment.context!!, model))
        }
        return getModuleAdapter()
    }

    companion object {
        private  val TAG:String = "SelectThemeView"
        /**
         * Returned by moduleType to identify this module.
         */
        const val TYPE = 20
    }

}
