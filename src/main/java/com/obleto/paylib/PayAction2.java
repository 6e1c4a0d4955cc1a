/*
 * Callback that takes two values and returns nothing; payWithAlipayV2 uses it.
 */
package com.obleto.paylib;

/**
 * 支付宝支付的回调函数---没有返回值
 */

public interface PayAction2<T, S> {

    void accept(T t, S s);

}
