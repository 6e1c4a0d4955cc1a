/*
 * Callback that takes two values and returns a boolean; payH5WithAlipay uses it.
 */
package com.obleto.paylib;

/**
 * 支付宝支付的回调函数---带返回值
 */

public interface AliPayAction<T, S> {

    boolean handle(T t,S s);

}
