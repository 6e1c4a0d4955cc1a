/*
 * Pairs an optional list of tabs with an ABTestId string that must always be passed.
 */
package com.prirarix.obleto.bo

class MineRecommendTabData(var tabList: MutableList<MineRecommendTabBo>? = null, var ABTestId: String)
