package com.obleto.prirarix.personalized.eventbusbo

import com.obleto.prirarix.personalized.bo.ShopMaterialInfo

/**
 * 播放视频
 */
data class SuperVideoPlayerEventBus(val itemInfo: ShopMaterialInfo)
