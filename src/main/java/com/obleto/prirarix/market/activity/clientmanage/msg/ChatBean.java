package com.obleto.prirarix.market.activity.clientmanage.msg;

/**
 * 聊天消息Bean
 */

public class ChatBean {

}
