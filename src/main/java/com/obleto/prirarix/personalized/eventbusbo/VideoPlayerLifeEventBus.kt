package com.obleto.prirarix.personalized.eventbusbo

/**
 * 视频播放状态
 *          onResume : true:activity执行onResume
 */
data class VideoPlayerLifeEventBus(var onResume: Boolean)
