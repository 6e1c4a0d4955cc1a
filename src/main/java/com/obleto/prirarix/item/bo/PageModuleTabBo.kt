/*
 * Describes one page module tab; moduleId defaults to -1 when not given.
 */
package com.obleto.prirarix.item.bo

data class PageModuleTabBo(
        val moduleId: Int = -1,
        val moduleName: String,
        val moduleType: Int) {
}
