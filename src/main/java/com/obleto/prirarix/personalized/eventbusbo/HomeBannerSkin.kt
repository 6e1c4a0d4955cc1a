package com.obleto.prirarix.personalized.eventbusbo

/**
 * Description  Native 推送一些banner更新事件
 *
 */
data class HomeBannerSkin(
    val searchBgImg: String? = null,
    val navImg: String? = null
)
