/*
 * Holds the values of one home live card (content id, status, jump target, media URLs, display
 * texts and two labels) as a mutable data object extending BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * Every property has a default, so a no-argument constructor exists and unset fields read as 0,
 * false or empty, never null.
 */
data class HomeLiveCard(
    var contentId: Long = 0,
    var sourceType: String = "",
    var status: String = "",
    var testLive: Boolean = false,
    var jumpType: Int = 0,
    var jumpValue: String = "",
    var clickable: Boolean = false,
    var imageUrl: String = "",
    var videoUrl: String = "",
    var plannedStartTime: String = "",
    var countText: String = "",
    var buttonText: String = "",
    var startTimeText: String = "",
    var promotionButtonVisible: Boolean = false,
    var label1: String = "",
    var label1Color: String = "",
    var label2: String = "",
) : BaseYJBo()
