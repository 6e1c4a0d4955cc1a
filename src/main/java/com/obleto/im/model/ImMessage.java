package com.obleto.im.model;

/**
 * One chat message as the web page hands it over in JSON: its id, the sender's user type and the
 * receiver. IMPushService reads it from that JSON, and MsgManager sends it on as the message's
 * body.
 */
public class ImMessage {
    private String msgId;
    private String fromType;
    private String to;

    public String getMsgId() {
        return msgId;
    }

    public String getFromType() {
        return fromType;
    }

    public String getTo() {
        return to;
    }
}
