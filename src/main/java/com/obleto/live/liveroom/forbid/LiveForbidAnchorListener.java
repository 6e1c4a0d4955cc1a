package com.obleto.live.liveroom.forbid;

/**
 * 主播封禁相关的事件回调监听器
 */
public interface LiveForbidAnchorListener {
    /**
     *  直播结束事务处理
     * @param stopLiveType 结束直播的类型
     */
    void onLiveEnd(int stopLiveType);

    /**
     * 由开始直播按钮触发检测且主播未被封禁时的回调
     */
    void onStartLiveBtnClick();
}
