package com.lanvelix.cbframework.communication;

/**
 * 流请求（文件下载）进度监听
 */
public interface CBStreamRequestListener {
    /**
     * @param contentLength 服务器给出的数据总长度
     * @param readLength 已读取的长度
     */
    public abstract void onData(long contentLength, long readLength);
}
