/*
 * Callback that receives one event's payload, typed by T.
 */
package com.obleto.prirarix.personalized.utils;

/**
 * 类描述：事件监听器
 */

public interface IMarketEventListener<T> {
    void onMarketEvent(T data);
}
