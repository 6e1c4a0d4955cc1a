/*
 * Creates a separate OkhttpEventListener for each call whose URL passes networkMon.testURL, so
 * each call gets its own report. Other calls get EventListener.NONE and are never reported.
 */
package com.obleto.prirarix.personalized.httpdns.net;

import androidx.annotation.Keep;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * okhttp3 接口打点工厂
 * 为每个请求创建一个事件 Listener 对象来监听请求和响应的各个阶段
 * 如果触发了 callFailed，则不会有 callEnd。因此，需要在 NetworkMon.sink 中处理。
 */
public class Okhttp3EventListenerFactory implements EventListener.Factory {

    // 网络接口打点上报
    public final NetworkMon networkMon;

    /**
     * 构造方法
     * @param networkMon 网络接口打点上报
     */
    @Keep
    public Okhttp3EventListenerFactory(NetworkMon networkMon) {
        this.networkMon = networkMon;
    }

    @Override
    @Keep
    public EventListener create(Call call) {
        // The full URL string, query included, is what the include and exclude patterns must
        // match.
        if (!networkMon.testURL(call.request().url().url().toString())) {
            return EventListener.NONE;
        }

        return new OkhttpEventListener(this.networkMon);
    }
}
