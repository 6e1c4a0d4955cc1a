package com.obleto.prirarix.personalized.view.bubble.listeners

/**
 * @comment 拦截器
 */
interface Interceptor : IGiftBag {
    /**
     * Function:是否拦截
     */
    fun shouldIntercept(): Boolean
}
