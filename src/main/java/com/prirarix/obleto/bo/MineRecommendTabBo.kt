/*
 * Holds one tab's id and name, which default to zero and an empty string.
 */
package com.prirarix.obleto.bo

data class MineRecommendTabBo(var tabId: Int = 0, var tabName: String = "")
