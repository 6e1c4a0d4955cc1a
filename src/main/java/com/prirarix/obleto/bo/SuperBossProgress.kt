/*
 * Immutable record of three required texts plus two nullable sales strings defaulting to "0".
 */
package com.prirarix.obleto.bo

data class SuperBossProgress(val titleText : String, val remindText : String, val popupText : String,
                             val targetSales : String? = "0", val curSales : String? = "0")
