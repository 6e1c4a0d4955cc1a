package com.obleto.prirarix.personalized.eventbusbo

/**
 * Home tab页面滚动的位置
 */
data class HomeTabScrollY(val scrollY: Int, val position: Int = -1)
