/*
 * Single-method callback that takes one value and returns nothing.
 */
package com.obleto.paylib;

public interface PayAction<T> {

    void call(T t);

}
