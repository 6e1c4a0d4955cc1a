/*
 * Mutable data holder for an entry icon's fields; every property has a default, so it can be built
 * with no arguments.
 */
package com.obleto.prirarix.personalized.bo

data class ActivityIconBo(
    var entranceId: Int = 0,
    var bizType: Int = 0,
    var bizValue: String? = null,
    var imageUrl: String? = null,
    var closeImg: String? = null,
    var activityImgHigh: Int = 0,
    var activityImgWidth: Int = 0,
    var entranceChannel: Int = 0,
    var entranceDisplay: Int = 0,
)
