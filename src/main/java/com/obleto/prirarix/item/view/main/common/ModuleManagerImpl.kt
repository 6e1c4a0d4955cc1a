/*
 * Caches home modules by concrete class, keeping them in moduleMap and recording in shownModuleMap
 * the ones shown during the current binding pass. clearCacheModule is meant to run after such a
 * pass. It clears the adapters of cached modules that were not shown, replaces the cache with the
 * shown set, and resets the shown set for the next pass.
 */
package com.obleto.prirarix.item.view.main.common

import com.prirarix.yunjicore.kt.isNotEmpty

class ModuleManagerImpl: IModuleManager {
    private var configModule: IConfigModule? = null

    /**
     * Cache of modules keyed by their runtime class.
     */
    private val moduleMap: LinkedHashMap<Class<*>, MutableList<IWorkModule<*, *, *>>> = LinkedHashMap(24)

    private val shownModuleMap: LinkedHashMap<Class<*>, MutableList<IWorkModule<*, *, *>>> = LinkedHashMap(24)

    override fun setConfigModule(configModule: IConfigModule) {
        this.configModule = configModule
    }

    /**
     * An id of -1 matches the first cached instance of exactly that class; any other id matches
     * the first item whose moduleId equals it.
     */
    private fun findModule(moduleCls: Class<*>, moduleId: Int): IWorkModule<*, *, *>? {
        var module: IWorkModule<*, *, *>? = null
        val modules = moduleMap[moduleCls]
        if (modules.isNotEmpty()) {
            for (item in modules!!) {
                if ((item.javaClass == moduleCls && moduleId == -1) || (item.moduleId() == moduleId)) {
                    module = item
                    break
                }
            }
        }

        return module
    }

    /**
     * Appends to the list for the module's class, skipping a module already in it; the first
     * module of a class creates the list.
     */
    override fun addModule(module: IWorkModule<*, *, *>?) {
        if (module == null) return
        val moduleCls = module.javaClass
        val modules = moduleMap[moduleCls]
        when {
            modules != null && !modules.contains(module) -> modules.add(module)
            modules == null -> ArrayList<IWorkModule<*, *, *>>()
                    .also {
                        it.add(module)
                        moduleMap[moduleCls] = it
                    }
        }
    }

    override fun removeModule(module: IWorkModule<*, *, *>?) {
        if (module == null) return
        val moduleCls = module.javaClass
        removeModule(moduleCls, module.moduleId())
    }

    /**
     * Lets the module drop its cached adapter before it leaves the list; the class key stays even
     * when its list becomes empty.
     */
    override fun removeModule(module: Class<*>, moduleId: Int) {
        findModule(module, moduleId).let {
            if (it != null) {
                it.onClearCacheAdapter()
                moduleMap[module]?.remove(it)
            }
        }
    }

    override fun showModule(module: IWorkModule<*, *, *>?) {
        if (module == null) return
        val moduleCls = module.javaClass
        val modules = shownModuleMap[moduleCls]

        when {
            modules != null && !modules.contains(module) -> modules.add(module)
            modules == null -> ArrayList<IWorkModule<*, *, *>>()
                    .also {
                        it.add(module)
                        shownModuleMap[moduleCls] = it
                    }
        }
    }

    /**
     * Example: cache A:[a1,a2] and shown A:[a1] clear a2 and leave the cache as A:[a1]. A class
     * never shown has all of its modules cleared. The cache is replaced by the shown lists only
     * when something was removed, and the callback's return value is ignored.
     */
    override fun clearCacheModule(removeResultCallback: ((List<IWorkModule<*, *, *>>) -> Boolean)?) {
        var result = false
        val removed = ArrayList<IWorkModule<*, *, *>>()
        moduleMap.forEach { (moduleCls, it) ->
            if (!shownModuleMap.contains(moduleCls) || shownModuleMap[moduleCls] == null) {
                it.forEach { item ->
                    item.onClearCacheAdapter()
                    removed.add(item)
                    result = true
                }
                return@forEach
            }

            it.forEach { item ->
                if (!shownModuleMap[moduleCls]!!.contains(item)) {
                    item.onClearCacheAdapter()
                    removed.add(item)
                    result = true
                }
            }
        }

        if (result) {
            moduleMap.clear()
            moduleMap.putAll(shownModuleMap)
        }

        shownModuleMap.clear()
        removeResultCallback?.invoke(removed)
    }

    override fun getConfigModule(moduleType: Int): Class<*>? = configModule?.getModuleClass(moduleType)

    override fun initOrRequestModules(contextParams: ContextParams) {}

    override fun <T: IWorkModule<*, *, *>> queryModule(moduleCls: Class<T>, moduleId: Int): T? = findModule(moduleCls, moduleId) as? T

    /**
     * Returns the cached list itself rather than a copy, or null when the class has none.
     */
    override fun <T: IWorkModule<*, *, *>> queryModules(moduleCls: Class<T>): List<T>? = moduleMap[moduleCls] as? ArrayList<T>

    override fun contains(moduleCls: Class<*>, moduleId: Int): Boolean = findModule(moduleCls, moduleId) != null

    override fun clear() {
        moduleMap.clear()
        shownModuleMap.clear()
    }
}
