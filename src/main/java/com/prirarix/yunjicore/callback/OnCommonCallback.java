/*
 * Single-method callback that hands one result of type T back to its caller.
 */
package com.prirarix.yunjicore.callback;

public interface OnCommonCallback<T> {
    void onResult(T t);
}
