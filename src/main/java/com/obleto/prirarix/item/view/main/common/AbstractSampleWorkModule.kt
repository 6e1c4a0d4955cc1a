/*
 * Base for home modules configured by HomeModuleBo.ModuleBo. It records the module id on bind and
 * gives subclasses Gson parsing. When a subclass returns true from isRegisteredEventBus, it also
 * holds a registration on the default EventBus from bind success until page destroy.
 */
package com.obleto.prirarix.item.view.main.common

import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.item.view.main.common.adapter.AbstractDataAdapter
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Type

abstract class AbstractSampleWorkModule<Model, Adapter : AbstractDataAdapter<ViewHolder, Model>>(
        contextParams: ContextParams)
    : AbstractWorkModule<HomeModuleBo.ModuleBo, Model, Adapter>(contextParams) {

    /**
     * Stays -1 until onBindModule stores the bound module's id.
     */
    private var mModuleId: Int = -1


    /**
     * T is not checked against type, so the caller's declared result type must match the TypeToken
     * it passes.
     */
    fun <T> fromJson(resourceData: String, type: Type): T? {
        return GsonUtils.getInstance().fromJson(resourceData, type)
    }

    open fun isRegisteredEventBus(): Boolean {
        return false
    }

    final override fun moduleId() = mModuleId


    override fun onBindSuccess() {
        super.onBindSuccess()
        if (isRegisteredEventBus()) try {
            // The isRegistered check stops a repeated bind success from registering twice, and any
            // exception is only printed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        if (isRegisteredEventBus()) try {
            // Unregisters only if registered, so a destroy without an earlier registration is a
            // no-op.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindModule(moduleModel: HomeModuleBo.ModuleBo, position: Int, vararg otherParams: Any): Boolean {
        // Stores the id before returning, so moduleId reflects the most recently bound model.
        mModuleId = moduleModel.moduleId
        return false
    }


}
