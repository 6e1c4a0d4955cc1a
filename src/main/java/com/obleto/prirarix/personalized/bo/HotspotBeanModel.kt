/*
 * Groups a conferenceImg string and its height and width with GIF hotspots and plain hotspots
 * under bizId and id numbers, plus an exposure flag. Equality and hash skip isHasExpose, so
 * toggling exposure leaves a model equal to its earlier state.
 */
package com.obleto.prirarix.personalized.bo

import com.prirarix.yunjicore.kt.isEmpty2

import java.util.ArrayList
import java.util.Objects

data class HotspotBeanModel(
    var bizId: Int = 0,
    var id: Int = 0,
    var imgHigh: Int = 0,
    var imgWidth: Int = 0,
    var conferenceImg: String? = null,
    var gifLists: ArrayList<GifHotspotBean>? = null,
    var hotspotList: ArrayList<HotspotBean>? = null,
    var isHasExpose: Boolean = false//是否已曝光
) {

    /**
     * When isEmpty2 reports gifLists empty, returns a new empty list that is not stored. Otherwise
     * it returns the stored list itself, so callers that mutate it change the model.
     */
    fun getNewGifLists(): ArrayList<GifHotspotBean> {
        return if (gifLists.isEmpty2()) {
            ArrayList()
        } else gifLists!!
    }


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is HotspotBeanModel) return false

        if (bizId != o.bizId) return false
        if (id != o.id) return false
        if (imgHigh != o.imgHigh) return false
        if (imgWidth != o.imgWidth) return false
        if (conferenceImg != o.conferenceImg) return false
        // The lists are compared element by element through the bean equals methods.
        return if (gifLists != o.gifLists) false else hotspotList == o.hotspotList

    }

    override fun hashCode(): Int {
        // Uses the same seven fields as equals and leaves out isHasExpose.
        return Objects.hash(bizId, id, imgHigh, imgWidth, conferenceImg, gifLists, hotspotList)
    }
}
