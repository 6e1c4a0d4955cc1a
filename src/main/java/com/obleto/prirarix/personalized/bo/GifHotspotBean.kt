/*
 * Describes an animated-image hotspot by its images, size and x/y position, and compares two
 * hotspots by value across all six fields.
 */
package com.obleto.prirarix.personalized.bo

import android.text.TextUtils
import java.util.Objects

class GifHotspotBean {
    var gifBgImg // 动图背景图
            : String? = null
    var gifDefaultImg // 默认展示图
            : String? = null
    var gifHigh // 热区高度
            = 0
    var gifWidth // 热区宽度
            = 0
    var gifXaxis // 热区x轴坐标
            = 0
    var gifYaxis // 热区y轴坐标
            = 0

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is GifHotspotBean) return false
        val that = obj
        return gifHigh == that.gifHigh && gifWidth == that.gifWidth && gifXaxis == that.gifXaxis && gifYaxis == that.gifYaxis && gifBgImg == that.gifBgImg && gifDefaultImg == that.gifDefaultImg
    }

    fun getThumbnail(): String? {
        // A null or empty default image falls back to the background image, which may itself be
        // null.
        return if (TextUtils.isEmpty(gifDefaultImg)) gifBgImg else gifDefaultImg
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal beans hash alike.
        return Objects.hash(gifBgImg, gifDefaultImg, gifHigh, gifWidth, gifXaxis, gifYaxis)
    }
}
