package com.obleto.prirarix.personalized.eventbusbo

/**
 * 是否黏性分享
 */
data class TabShareEventBo(val isSticky: Boolean)
