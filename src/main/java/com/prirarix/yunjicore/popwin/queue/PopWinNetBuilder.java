package com.prirarix.yunjicore.popwin.queue;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;

/**
 * 根据服务端接口返回结果控制Popwin的展示与否
 */

public interface PopWinNetBuilder<T> extends PopWinBuilder<T> {
    /**
     * 获取预热数据的接口请求
     */
    @Nullable
    Observable<T> getDataObservable();
}
