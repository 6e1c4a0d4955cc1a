/*
 * Generic load callback: onSuccess carries the loaded value, onFailure carries nothing.
 */
package com.obleto.prirarix.order.activity.listner;

/**
 *
 * 数据加载2
 */

public interface LoadCallback2<T>
{
    void onSuccess(T t);

    void onFailure();
}
