package com.obleto.prirarix.personalized.eventbusbo

/**
 * 自动播放offset
 */
data class AutoPlayEventBo(val offset: Int)
