/*
 * Tip text plus a showTip integer, defaulting to an empty string and zero.
 */
package com.prirarix.obleto.bo

data class ExpireTip(var text: String = "", var showTip: Int = 0)
