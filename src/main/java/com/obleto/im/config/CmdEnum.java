/*
 * Command codes carried in the header's cmd field. Each request's reply uses the next number, for
 * example 3001 and 3002.
 */
package com.obleto.im.config;

public enum CmdEnum {
    //请求
    HEART_REQ((short) 507, "心跳req"),
    //回复
    HEART_ACK((short) 508, "心跳ack"),
    //请求
    LOGIN_REQ((short) 1001, "登录req"),
    //回复
    LOGIN_ACK((short) 1002, "登录ack"),

    //机器人消息
    //请求
    ROBOT_REQ((short) 2001, "机器人req"),
    //回复
    ROBOT_ACK((short) 2002, "机器人ack"),

    //客户端发送消息
    //请求
    MSG_P2P_REQ((short) 3001, "客户端发送消息req"),
    //回复
    MSG_P2P_ACK((short) 3002, "客户端发送消息ack"),

    //接收消息
    //请求
    MSG_P2P_RECV_REQ((short) 3003, "客户端接收消息req"),
    //回复
    MSG_P2P_RECV_ACK((short) 3004, "客户端接收消息ack");

    private short cmd;
    private String desc;

    CmdEnum(short cmd, String desc) {
        this.cmd = cmd;
        this.desc = desc;
    }

    /**
     * Returns a short because MsgHead.cmd is a 2-byte field. Every code here fits below 32767.
     */
    public short cmd() {
        return cmd;
    }

    public String getDesc() {
        return desc;
    }
}
