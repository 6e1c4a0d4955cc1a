/*
 * Receives one loaded list page with the total page count, or failure.
 */
package com.prirarix.obleto.listener;

import java.util.List;

/**
 * 列表
 */
public interface LoadCallback<T> {
    void onSuccess(List<T> result, int totalPage);
    void onFailed();

}
