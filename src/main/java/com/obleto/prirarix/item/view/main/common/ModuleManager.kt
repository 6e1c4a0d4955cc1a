/*
 * Acts as a front for the home page's module cache: every IModuleManager call is passed to the
 * strategy held in mModuleManager, so with no strategy set the calls do nothing, queries return
 * null and contains returns false. initOrRequestModules installs a ModuleManagerImpl when none is
 * set, then empties the cache, adapterList and the page's DelegateAdapter before passing the call
 * on. The companion object works out layout heights for the home screen. Its bindModule finds the
 * module class configured for a model's type, reuses the cached instance or builds one by
 * reflection, binds the data, and then marks the module as shown or removes it from the cache.
 */
package com.obleto.prirarix.item.view.main.common

import androidx.annotation.Keep
import com.alibaba.android.vlayout.DelegateAdapter
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.item.bo.main.HomeModuleBo
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.utils.GrayUtils

@Keep
class ModuleManager : IModuleManager {
    /**
     * Strategy that does the real work; while null, every override below is a no-op.
     */
    private var mModuleManager: IModuleManager? = null

    val adapterList by lazy {
        ArrayList<DelegateAdapter.Adapter<*>>(24)
    }

    var moduleData: HomeModuleBo? = null

    fun setStrategy(moduleManager: IModuleManager): ModuleManager {
        this.mModuleManager = moduleManager
        return this
    }

    /**
     * Builds a fresh ConfigModuleImpl, lets the caller fill it in, and passes it to the strategy;
     * if no strategy is set yet, the config is dropped, so call setStrategy first.
     */
    fun configModules(configModuleAction: (ConfigModuleImpl) -> Unit): ModuleManager {
        ConfigModuleImpl().also(configModuleAction).also {
            setConfigModule(it)
        }
        return this
    }

    override fun setConfigModule(configModule: IConfigModule) {
        mModuleManager?.setConfigModule(configModule)
    }

    override fun addModule(module: IWorkModule<*, *, *>?) {
        mModuleManager?.addModule(module)
    }

    override fun removeModule(module: IWorkModule<*, *, *>?) {
        mModuleManager?.removeModule(module)
    }

    override fun removeModule(module: Class<*>, moduleId: Int) {
        mModuleManager?.removeModule(module, moduleId)
    }

    override fun showModule(module: IWorkModule<*, *, *>?) {
        mModuleManager?.showModule(module)
    }

    override fun clearCacheModule(removeResultCallback: ((List<IWorkModule<*, *, *>>) -> Boolean)?) {
        mModuleManager?.clearCacheModule(removeResultCallback)
    }

    override fun getConfigModule(moduleType: Int): Class<*>? = mModuleManager?.getConfigModule(moduleType)

    override fun initOrRequestModules(contextParams: ContextParams) {
        // The strategy must exist before clear() so that the clear reaches it; the DelegateAdapter
        // is emptied and notified before the strategy is asked to build modules again.
        if (mModuleManager == null) setStrategy(ModuleManagerImpl())
        clear()
        adapterList.clear()
        contextParams.delegateAdapter.clear()
        contextParams.delegateAdapter.notifyDataSetChanged()

        mModuleManager?.initOrRequestModules(contextParams)
    }

    override fun <T : IWorkModule<*, *, *>> queryModule(moduleCls: Class<T>, moduleId: Int): T? = mModuleManager?.queryModule(moduleCls, moduleId)

    override fun <T : IWorkModule<*, *, *>> queryModules(moduleCls: Class<T>): List<T>? = mModuleManager?.queryModules(moduleCls)

    override fun clear() {
        mModuleManager?.clear()
    }

    override fun contains(moduleCls: Class<*>, moduleId: Int): Boolean = mModuleManager?.contains(moduleCls, moduleId) ?: false

    companion object {
        /**
         * Style the home modules are laid out in: the time-axis tab mode the last home response
         * stored (1 when none was stored yet).
         */
        @JvmStatic
        fun getModuleStyle() = YJPersonalizedPreference.getInstance().axisTabMode

        /**
         * Status bar height plus the design value 84 scaled to the screen.
         */
        fun getTopBarHeight() = PhoneUtils.getStatusBarHeight(Cxt.get()) + ViewModifyUtils.scaleValueWithDesign(84)

        /**
         * Adds the status bar to a bottom bar height; with the gray mode always enabled, the top
         * also gets a scaled 44 and the bottom is twice the scaled 36, otherwise the bottom is a
         * scaled 44. For example, with a 24 status bar in gray mode the sum is 24 + scaled 44 + 2
         * × scaled 36.
         */
        fun getFixedHeight(): Int {
            val statusBarHeight = PhoneUtils.getStatusBarHeight(Cxt.get())
            val topBarHeight: Int
            val bottomBarHeight: Int
            if (GrayUtils.getInstance().isAlwaysEnabled) {
                topBarHeight = statusBarHeight + ViewModifyUtils.scaleValueWithDesign(44)
                bottomBarHeight = ViewModifyUtils.scaleValueWithDesign(36) * 2
            } else {
                topBarHeight = statusBarHeight
                bottomBarHeight = ViewModifyUtils.scaleValueWithDesign(44)
            }

            return topBarHeight + bottomBarHeight
        }

        /**
         * 获取模块实例
         * @param moduleCls 模块类
         * @param contextParams 上下文用于初始化模块
         */
        fun <T : IWorkModule<*, *, *>> createModuleInstance(moduleCls: Class<*>, contextParams: ContextParams): T? {
            // Needs a public constructor that takes ContextParams; a missing constructor, a
            // constructor that throws, or an instance that is not an IWorkModule gives null.
            var module: T? = null
            try {
                (moduleCls.getConstructor(ContextParams::class.java).newInstance(contextParams) as? IWorkModule<*, *, *>)?.apply { (this as? T)?.also { module = it } }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return module
        }

        /**
         * 模块初始化、数据初始化
         * @param contextParams 上下文用于初始化模块
         * @param moduleModel 模块数据
         * @param position 模块ViewHolder中位置
         * @param params 额外参数
         */
        @JvmStatic
        fun <T : IWorkModule<HomeModuleBo.ModuleBo, *, *>> bindModule(contextParams: ContextParams, moduleModel: HomeModuleBo.ModuleBo, position: Int, vararg params: Any) {
            // Types with no configured class are skipped without touching the cache.
            val configModule = contextParams.fragment.getModuleManager()?.getConfigModule(moduleModel.moduleType)
            if (configModule == null) return
            var module = contextParams.fragment.getModuleManager()?.queryModule(configModule as Class<T>, moduleModel.moduleId)
            var isCreateModule = false
            // Starts as true, so a model with empty resourceData removes any cached module with
            // this id.
            var isRemoveModule = true
            if (moduleModel.resourceData.isNotEmpty()) {
                if (module == null) {
                    module = createModuleInstance(configModule, contextParams)
                    isCreateModule = true
                } else if (module is AbstractWorkModule<*, *, *>) {
                    (module as? AbstractWorkModule<*, *, *>)?.contextParams = contextParams
                }

                module?.bindModule(moduleModel, position, *params)
                // Remove when there is no adapter and the module is not marked always-exist; for
                // example, a null adapter with isAlwaysExist false gives true.
                isRemoveModule = module?.getModuleAdapter() == null && (module?.isAlwaysExist() != true)
                // 新建的模块有适配器或始终存在时才加入缓存
                if (isCreateModule && (!isRemoveModule || module?.isAlwaysExist() == true)) contextParams.fragment.getModuleManager()?.addModule(module)
            }

            // Modules marked shown here survive the next clearCacheModule; a null module is
            // ignored by both calls.
            if (isRemoveModule) contextParams.fragment.getModuleManager()?.removeModule(module)
            else contextParams.fragment.getModuleManager()?.showModule(module)
        }
    }
}
