/*
 * Single callback invoked once a load finishes successfully, with no failure path.
 */
package com.prirarix.obleto.listener;

/**
 * 加载完成之后的回调函数
 */
public interface LoadLitener {

    void onLoadSuccess();
}
