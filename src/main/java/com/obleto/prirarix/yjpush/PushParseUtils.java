package com.obleto.prirarix.yjpush;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.yjpush.inter.IPushReceiveService;

/**
 * class: 消息解析类
 */
public class PushParseUtils {
    /**
     * 消息体分发类
     *
     * @param context  上下文对象
     * @param from     消息来源
     * @param json     消息体
     * @param autoOpen 是否自动打开APP
     * @param messageId 消息id
     */
    public static void forwardPush(Context context, int from, String json, boolean autoOpen, String messageId) {
        //走ARouter的方式处理Push中的跳转
        IPushReceiveService receiveService
                = (IPushReceiveService) ARouter.getInstance()
                .build("/personalized/business_service")
                .navigation();
        // The handler comes from the ARouter path "/personalized/business_service". When
        // navigation gives back null, the push is dropped with no error.
        if (receiveService != null) {
            receiveService.handlePushReceive(context, from, json, autoOpen, messageId);
        }
    }
}
