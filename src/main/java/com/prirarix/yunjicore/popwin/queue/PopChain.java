package com.prirarix.yunjicore.popwin.queue;

/**
 * 标识Popwin的调用链
 */

public interface PopChain {
    /**
     * 开始调用下一个PopWinBuilder
     */
    void next();

    /**
     * 获取当前PopWinBuilder的索引
     */
    int getIndex();
}
