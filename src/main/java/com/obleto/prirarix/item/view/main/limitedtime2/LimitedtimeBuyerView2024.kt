/*
 * Builds the 2024 limited-time module from home-page JSON and keeps a single
 * LimitedTimeAdapter2024 for it. onCreateAdapterModel parses resourceData into a
 * LimitedTimeItemBo2024, rejects it when items is present but empty and copies bottomLineType.
 * onCreateModuleAdapter feeds that model to the existing adapter or builds the first one. Pause
 * and destroy are forwarded to the adapter after the base class has run.
 */
package com.obleto.prirarix.item.view.main.limitedtime2

import com.google.gson.reflect.TypeToken
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.bo.main.LimitedTimeItemBo2024
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams

class LimitedtimeBuyerView2024 (
    contextParams: ContextParams,
) : AbstractSampleWorkModule<LimitedTimeItemBo2024, LimitedTimeAdapter2024>(contextParams) {

    companion object {
        private val TAG = "LimitedtimeBuyerView2024"

        /**
         * Module type id returned by moduleType(); the older limited-time view uses 19.
         */
        const val TYPE = 21
    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        getModuleAdapter()?.onDestroy()
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onPagePause()
    }

    override fun onPageResume() {
        super.onPageResume()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): LimitedTimeItemBo2024? {
        val modelType = object : TypeToken<LimitedTimeItemBo2024>() {}.type
        val model = fromJson<LimitedTimeItemBo2024>(moduleModel.resourceData, modelType)

        if (model == null) {
            return null
        }

        // A null items list passes this check and the model is returned; only an empty list
        // rejects it.
        if (model.items?.isEmpty() == true) {
            return null
        }

        model.bottomLineType = moduleModel.bottomLineType
        return model
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: LimitedTimeItemBo2024, position: Int, vararg otherParams: Any): LimitedTimeAdapter2024? {
        // On later binds the existing adapter gets the new model through updateData; on the first
        // bind the model goes in through the constructor, which needs an attached fragment
        // context.
        getModuleAdapter()?.updateData(model)
        if (getModuleAdapter() == null) {
            setModuleAdapter(LimitedTimeAdapter2024(contextParams.fragment.context!!, model))
        }
        return getModuleAdapter()
    }
}
