/*
 * Result codes with their messages, grouped by range: 0–1 general, 300s message parsing, 401
 * authorization, 800s sender and receiver checks.
 */
package com.obleto.im.config;

public enum ErrorEnum {
    /** 错误码汇总 **/
    OK(0, "成功"),
    FAIL(1, "未知错误"),

    MSG_NULL(300, "消息为空"),
    INVALID_PB(301, "protobuf解析错误"),
    INVALID_JSON(302, "json解析错误"),

    UN_AUTH(401, "未授权"),

    INVALID_SENDER(801, "发送人session不存在"),
    INVALID_RECVER(802, "收取人参数错误"),
    SEND_EQ_RECV(803, "发送方和接收方相同");

    private int code;
    private String msg;

    private ErrorEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The setters change the enum constant itself. Any change is seen by every user of that
     * constant in the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
