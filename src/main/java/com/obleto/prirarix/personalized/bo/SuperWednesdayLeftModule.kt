package com.obleto.prirarix.personalized.bo

import com.google.gson.annotations.SerializedName

/**
 * 超级星期三模块专用字段
 */
data class SuperWednesdayLeftModule (

        var bgImg: String = "",

        var subjectId: String = "",

        var  contentId: Int = 0,

        @SerializedName("itemList")
        var itemList: MutableList<SuperWednesdayLeftItem>? = null
)
