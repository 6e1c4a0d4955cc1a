/*
 * Wraps one recommend tab and adds a selection flag that starts false.
 */
package com.prirarix.obleto.bo

class MineRecommendHolder(var mineRecommendTabBo: MineRecommendTabBo) {
    /**
     * Copied once at construction, so reassigning mineRecommendTabBo later leaves tabId and
     * tabName unchanged.
     */
    val tabId = mineRecommendTabBo.tabId
    val tabName = mineRecommendTabBo.tabName
    var selected = false
}
