/*
 * Turns a home-page module's JSON into a limited-time discount model and keeps one
 * LimitedTimeAdapter for it across rebinds. onCreateAdapterModel parses resourceData into a
 * SkipDataBean, drops it when its spike list is present but empty, fills in parsed axis items and
 * copies the module's bottom line type. onCreateModuleAdapter then either pushes that model into
 * the existing adapter or builds the first one. Page pause and destroy are forwarded to the
 * adapter after the base class has handled them.
 */
package com.obleto.prirarix.item.view.main.limitedtime

import com.google.gson.reflect.TypeToken
import com.prirarix.utils.GsonUtils
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.billions.bo.SkipDataBean
import com.obleto.prirarix.item.view.main.common.AbstractSampleWorkModule
import com.obleto.prirarix.item.view.main.common.ContextParams
import com.obleto.prirarix.personalized.bo.AxisItemBo

/**
 * @description 限时折扣
 */
class LimitedTimeBuyerView(
        contextParams: ContextParams
) : AbstractSampleWorkModule<SkipDataBean, LimitedTimeAdapter>(contextParams) {

    companion object {
        private val TAG = "LimitedTimeBuyerView"

        /**
         * Module type id returned by moduleType(); the 2024 view uses 21.
         */
        const val TYPE = 19

    }

    override fun moduleType(): Int {
        return TYPE
    }

    override fun onBindSuccess() {
        super.onBindSuccess()
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        // The adapter is null when no model has been bound yet, so the safe call skips it.
        getModuleAdapter()?.onDestroy()
    }

    override fun onPagePause() {
        super.onPagePause()
        getModuleAdapter()?.onPagePause()
    }

    override fun onPageResume() {
        super.onPageResume()
    }

    override fun onCreateAdapterModel(moduleModel: HomeModuleBo.ModuleBo, vararg otherParams: Any): SkipDataBean? {
        val modelType = object : TypeToken<SkipDataBean>() {}.type
        val model = fromJson<SkipDataBean>(moduleModel.resourceData, modelType)

        if (model == null) {
            return null
        }
        // Only a present but empty list rejects the model; a null spikeItemList still passes and
        // the model is returned.
        if (model.spikeItemList != null && model.spikeItemList.isEmpty()) {
            return null
        }
        // Only entries with type 1 get itemBo, parsed from timesAxisItemBo; a null or unparsable
        // string leaves itemBo null, and other types keep their current itemBo.
        model.spikeItemList?.forEach {
            if (it.type == 1) {
                it.itemBo = it.timesAxisItemBo.fromJson(AxisItemBo::class.java)
            }
        }
        model.bottomLineType = moduleModel.bottomLineType
        return model
    }

    override fun onCreateModuleAdapter(moduleModel: HomeModuleBo.ModuleBo, model: SkipDataBean, position: Int, vararg otherParams: Any): LimitedTimeAdapter? {
        // On later binds the existing adapter takes the new model; on the first bind it is null,
        // so the model goes in through the constructor instead.
        getModuleAdapter()?.replaceData(model)
        if (getModuleAdapter() == null) {
            // The fragment must be attached, since a null context throws here.
            setModuleAdapter(LimitedTimeAdapter(contextParams.fragment.context!!, model))
        }
        return getModuleAdapter()
    }


    /**
     * Parses this JSON string into [cls]; returns null for a null string or on a parse error.
     */
    private fun <T> String?.fromJson(cls: Class<T>): T? {
        if (this == null) {
            return null
        }
        var t: T? = null
        try {
            t = GsonUtils.fromJson(this, cls) as T
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return t
    }

}
