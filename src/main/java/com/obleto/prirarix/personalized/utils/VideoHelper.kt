/*
 * Returns the first entry's width and height as [width, height], or null for an empty list; later
 * entries are ignored.
 */
package com.obleto.prirarix.personalized.utils

import com.obleto.prirarix.personalized.bo.ImgDimensionBo

class VideoHelper {
    companion object {
        @JvmStatic
        fun getDimensions(dimensions: List<ImgDimensionBo>) : IntArray?{
            if (dimensions.isEmpty()) {
                return null
            }
            // [宽, 高]
            return intArrayOf(dimensions[0].width, dimensions[0].height)
        }
    }
}
