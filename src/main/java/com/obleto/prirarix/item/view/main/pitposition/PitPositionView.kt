/*
 * Home-page pit module that parses a module's resourceData JSON into a ChannelPitPositionBo and
 * binds it to a single HomePitPositionAdapter. onCreateAdapterModel builds the model, and
 * onCreateModuleAdapter takes such a model and either creates the adapter once or refills the
 * existing one. Page resume and pause also toggle isVisibleView.
 */
package com.obleto.prirarix.item.view.main.pitposition

import com.obleto.prirarix.item.bo.ChannelPitPositionBo
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams

/**
 * 首页蛋坑
 *
 */
class PitPositionView(contextParams: ContextParams)
    : AbstractSampleWorkModule<ChannelPitPositionBo, HomePitPositionAdapter>(contextParams) {

    companion object {
        const val TYPE = 3
    }

    /**
     * Starts false and becomes true only after the first onPageResume. onPagePause sets it back to
     * false.
     */
    var isVisibleView = false

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onPageResume() {
        super.onPageResume()
        isVisibleView = true
    }

    override fun onPagePause() {
        super.onPagePause()
        isVisibleView = false
    }

    override fun isRegisteredEventBus(): Boolean {
        return false
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): ChannelPitPositionBo? {
        val bo: ChannelPitPositionBo.ChannelBo? = fromJson(moduleModel.resourceData, ChannelPitPositionBo.ChannelBo::class.java)

        // A null parse result gives no model. Otherwise bottomLineType is copied from the module
        // into the new model.
        return if (bo == null) null else ChannelPitPositionBo(bo, moduleModel.bottomLineType)
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: ChannelPitPositionBo, position: Int, vararg otherParams: Any)
            :HomePitPositionAdapter? {
        // Only the first call creates an adapter. Later calls reuse that same adapter instance and
        // push the new data into it.
        return if (getModuleAdapter() == null){
            // context!! throws if the fragment has no context at this point.
            HomePitPositionAdapter(contextParams.fragment.context!!, model)
        }else{
            getModuleAdapter()?.apply {
                // The whole model and its convertData list are both pushed into the existing
                // adapter, and apply returns that adapter.
                replaceData(model)
                replaceItems(model.convertData)
            }

        }


    }

}
