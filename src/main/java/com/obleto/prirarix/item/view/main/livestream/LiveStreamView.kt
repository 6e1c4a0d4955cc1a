/*
 * Plugs the live module into the home page: it parses a module's resourceData JSON into a
 * HomeLiveBo and serves one HomeLiveAdapter for it. The parsed model takes the module's
 * bottomLineType and moduleName, and moduleName later becomes the module name in LiveStreamTrace
 * reports.
 */
package com.obleto.prirarix.item.view.main.livestream

import com.obleto.prirarix.item.bo.HomeLiveBo
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams

class LiveStreamView(contextParams: ContextParams) : AbstractSampleWorkModule<HomeLiveBo, HomeLiveAdapter>(contextParams) {

    companion object{
        const val TYPE = 14
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): HomeLiveBo? {
        val data = moduleModel.resourceData
        // A null parse result skips the apply and returns null.
        return fromJson<HomeLiveBo>(data,HomeLiveBo::class.java)?.apply {
            bottomLineType = moduleModel.bottomLineType
            moduleName = moduleModel.moduleName
        }
    }

    /**
     * Reuses the existing adapter and swaps its data; the adapter then skips rebinding if the new
     * model equals the last one bound.
     */
    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: HomeLiveBo, position: Int, vararg otherParams: Any): HomeLiveAdapter? {
        return if (getModuleAdapter() == null) {
            // The !! throws if the fragment has no context at this point.
            HomeLiveAdapter(contextParams.fragment.context!!, model)
        }else{
            getModuleAdapter()?.apply { replaceData(model) }
        }
    }
}
