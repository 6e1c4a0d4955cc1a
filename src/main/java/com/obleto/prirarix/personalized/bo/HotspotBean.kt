/*
 * Describes one rectangular hotspot with its x/y position, width, height, jump type and jump
 * value, plus the mini-program fields it links to. Equality and hashing both cover every property
 * except index, so two beans that differ only in index are equal and hash the same.
 */
package com.obleto.prirarix.personalized.bo

import java.util.Objects

class HotspotBean {

    var userName: String? = null//小程序原始 id
    var path: String? = null//点击进入活动页面的路径
    var weixinAppId: String? = null//小程序来源 ID
    var miniProgramType: Int = 0//微信小程序环境类型（用于区分是否在测试阶段）0-正式版 1-开发版 2-体验版
    var seedLabel: String? = null//小程序来源 source

    var hotspotWidth: Int = 0 //热点宽度
    var hotspotHigh: Int = 0  //热点高度
    var hotspotXaxis: Int = 0 //热点位置 x坐标
    var hotspotYaxis: Int = 0 //热点位置 y坐标
    /**
     * Kept private and read or written only through getJumpType and setJumpType, but still part of
     * equals and hashCode.
     */
    private var jumpType: Int = 0  //热点跳转类型
    var hotspotName: String? = null  //热点名字相关信息
    var hotspotValue: String? = null  //热点跳转关联的值
    var hotspotSourceName: String? = null  //热点来源名字相关信息
    /**
     * Left out of equals and hashCode, so changing it never changes equality.
     */
    var index: Int = 0

    fun getJumpType(): Int {
        return jumpType
    }

    fun setJumpType(jumpType: Int) {
        this.jumpType = jumpType
    }


    /**
     * Compares the 13 properties other than index, with the nullable strings matched by == so that
     * two nulls are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HotspotBean) return false

        if (hotspotHigh != o.hotspotHigh) return false
        if (hotspotWidth != o.hotspotWidth) return false
        if (hotspotXaxis != o.hotspotXaxis) return false
        if (hotspotYaxis != o.hotspotYaxis) return false
        if (jumpType != o.jumpType) return false
        if (miniProgramType != o.miniProgramType) return false
        if (hotspotName != o.hotspotName) return false
        if (hotspotSourceName != o.hotspotSourceName) return false
        if (hotspotValue != o.hotspotValue) return false
        if (path != o.path) return false
        if (seedLabel != o.seedLabel) return false
        if (userName != o.userName) return false
        return if (weixinAppId != o.weixinAppId) false else true

    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, which keeps equal beans in the same hash
        // bucket.
        return Objects.hash(hotspotName, hotspotSourceName, hotspotValue, path, seedLabel, userName, weixinAppId, hotspotHigh, hotspotWidth, hotspotXaxis, hotspotYaxis, jumpType, miniProgramType)
    }
}
