package com.prirarix.yunjicore.popwin.queue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 单个Popwin的展示构造器
 * 在这里决定显示Popwin，并决定是否显示的前提条件
 */

public interface PopWinBuilder<T> {
    /**
     * 构建Popwin
     *
     * @param result 当前Popwin的预热接口数据
     * @param chain  Popwin调用链，在这里调用chain.next()调用下一个Popwin的构建
     */
    void build2(@Nullable T result, @NonNull PopChain chain);
}
