/*
 * Declares how modules are added, removed, shown and looked up by class and id, along with cache
 * clearing, initialisation and the type-to-class config lookup.
 */
package com.obleto.prirarix.item.view.main.common

/**
 * 说明:  添加/移除/查询 业务模块
 */
interface IModuleManager {
    fun <T : IWorkModule<*, *, *>> queryModules(moduleCls: Class<T>): List<T>?
    fun <T : IWorkModule<*, *, *>> queryModule(moduleCls: Class<T>, moduleId: Int = -1): T?
    fun contains(moduleCls: Class<*>, moduleId: Int): Boolean
    fun addModule(module: IWorkModule<*, *, *>?)
    fun removeModule(module: IWorkModule<*, *, *>?)
    fun removeModule(module: Class<*>, moduleId: Int)
    fun showModule(module: IWorkModule<*, *, *>?)
    /**
     * getConfigModule takes a module type and returns a class, the same shape as
     * IConfigModule.getModuleClass.
     */
    fun setConfigModule(configModule: IConfigModule)
    fun getConfigModule(moduleType: Int): Class<*>?

    fun clearCacheModule(removeResultCallback: ((List<IWorkModule<*, *, *>>) -> Boolean)?) // 清除缓存数据
    fun initOrRequestModules(contextParams: ContextParams)
    fun clear()

    companion object {

    }
}
