package com.prirarix.obleto.listener;

/**
 * 数据加载: one parsed result, or a failure without its cause.
 */
public interface LoadCallback2<T> {
    void onSuccess(T data);

    void onFailed();
}
