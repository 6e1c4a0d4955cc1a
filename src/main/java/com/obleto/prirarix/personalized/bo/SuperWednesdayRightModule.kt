/*
 * Gson-mapped holder for a nullable live item list, plus background image and list URL strings
 * that default to empty.
 */
package com.obleto.prirarix.personalized.bo

import com.google.gson.annotations.SerializedName

data class SuperWednesdayRightModule(

        @SerializedName("liveList")
        var liveList: List<SuperWednesdayLiveItem>? = null,

        var bgImg: String = "",

        var liveListUrl: String = ""
)
