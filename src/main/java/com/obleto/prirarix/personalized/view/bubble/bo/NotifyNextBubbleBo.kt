package com.obleto.prirarix.personalized.view.bubble.bo

/**
 * 展示下一个气泡的事件
 */
data class NotifyNextBubbleBo(
    val isNext: Boolean
) {
}
