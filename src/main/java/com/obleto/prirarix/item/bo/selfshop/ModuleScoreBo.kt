/*
 * Holds one module's numeric score and rating text, tied to a store code.
 */
package com.obleto.prirarix.item.bo.selfshop

data class ModuleScoreBo (

    val moduleId: Int,
    val moduleName: String,
    val moduleScore: Double,
    val scoreRating: String,
    val storeCode: String
)
