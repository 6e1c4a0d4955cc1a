package com.obleto.prirarix.personalized.eventbusbo

/**
 * 视频列表
 */
data class VideoListEventBus(val type: Int)
