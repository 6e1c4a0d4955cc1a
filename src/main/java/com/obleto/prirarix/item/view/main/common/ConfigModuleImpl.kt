/*
 * Maps module type numbers to module classes; registering a type again replaces the earlier class,
 * and unknown types give null.
 */
package com.obleto.prirarix.item.view.main.common

import java.util.HashMap

class ConfigModuleImpl : IConfigModule {
    private val moduleClasses = HashMap<Int, Class<*>>(24)
    override fun getModuleClass(moduleType: Int): Class<*>? = moduleClasses[moduleType]

     fun registerModule(moduleType: Int, moduleCls: Class<*>) {
        moduleClasses[moduleType] = moduleCls
    }



}
