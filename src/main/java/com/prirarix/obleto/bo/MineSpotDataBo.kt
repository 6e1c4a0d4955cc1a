/*
 * Nests the spot response in levels: data holds an optional resourceData. That in turn holds the
 * image size, a conference image and a list of entrance configures, each with one conferenceValue.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineSpotDataBo(val data: MineSpotData? = null) : BaseYJBo() {
    class MineSpotData(val resourceData: ResourceData? = null)
    class ResourceData {
        val imgHigh: Int = 0
        val imgWidth: Int = 0
        /**
         * This list may be null, so callers must check for that.
         */
        val meetingplaceEntranceConfigures: MutableList<MeetingPlaceEntranceConfigures>? = null
        val conferenceImg: String = ""
    }

    class MeetingPlaceEntranceConfigures
        (val conferenceValue: String="")


}
