/*
 * Pairs a header with a protobuf MsgBody. The encoder needs a head but treats a null body as
 * empty.
 */
package com.obleto.im.model;

import com.obleto.im.server.protocol.protobuf.MsgBody;

/**
 * 通信消息体
 */
public class ProtocolPackage {

    /**
     * Package-private, so classes in the model package can also set this directly.
     */
    MsgHead head;

    MsgBody msgBody;

    public MsgHead getHead() {
        return head;
    }

    public MsgBody getMsgBody() {
        return msgBody;
    }

    public void setHead(MsgHead head) {
        this.head = head;
    }

    public void setMsgBody(MsgBody msgBody) {
        this.msgBody = msgBody;
    }
}
