package com.obleto.prirarix.personalized.eventbusbo

import com.obleto.prirarix.personalized.bo.ShopMaterialInfo

/**
 * 刷新视频列表
 */
data class VideoListRefreshEventBus(val itemInfo: ShopMaterialInfo, val fromTab: String, val refreshAll: Boolean = false)
