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

    /**
     * 跳过队列中余下的PopWinBuilder，结束调用链
     */
    void cancel();
}
