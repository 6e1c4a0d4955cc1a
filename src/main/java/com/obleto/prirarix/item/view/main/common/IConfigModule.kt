package com.obleto.prirarix.item.view.main.common

/**
 * 说明: 业务模块配置
 */
interface IConfigModule {
    /**
     * 获取某个业务模块对应的类，如果已经对其完成配置，则返回其对应的类，否则返回null
     *
     * @param moduleType 业务模块类型
     * @return 如果已经对其完成配置，则返回其对应的类，否则返回null
     */
    fun getModuleClass(moduleType: Int): Class<*>?




}
