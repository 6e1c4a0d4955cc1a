/*
 * Holds a set of Int switches and String settings, with every property nullable so that any of
 * them can be absent. Nothing here gives the switches a meaning.
 */
package com.prirarix.obleto.bo

/**
 * Every parameter defaults to null, so calling NewUserPages() with no arguments yields an instance
 * that holds no settings.
 */
data class NewUserPages(
        var mainSwitch: Int? = null,
        var whiteList: String? = null,
        var msgSwitch: Int? = null,
        var buyCartSwitch: Int? = null,
        var serviceSwitch: Int? = null,
        var setSwitch: Int? = null,
        var awardCenterSwitch: Int? = null,
        var awardCenterImg: String? = null,
        var awardCenterJumpType: Int? = null,
        var awardCenterJumpUrl: String? = null,
        var awardCenterAppJumpUrl: String? = null,
        var saleInfoSwitch: Int? = null,
        var memberCenterSwitch: Int? = null
)
