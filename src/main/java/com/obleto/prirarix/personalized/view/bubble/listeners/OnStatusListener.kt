/*
 * Listener for bubble status changes; implementers never intercept unless they override
 * shouldIntercept.
 */
package com.obleto.prirarix.personalized.view.bubble.listeners

/**
 * @comment 对气泡状态的监听
 */
interface OnStatusListener : Interceptor {
    /**
     * Function:状态发生改变
     */
    fun onStatusChanged()

    override fun shouldIntercept() = false
}
