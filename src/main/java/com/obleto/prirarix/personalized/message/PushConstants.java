/*
 * Groups message-center constant namespaces; neither nested interface declares any members.
 */
package com.obleto.prirarix.personalized.message;

/**
 * 描叙: 消息中心相关常量
 */
public interface PushConstants {

    /**
     * 推送消息跳转页面类型
     */
    interface MsgOpenType {
    }

    interface PageOpenConstants {
    }
}
