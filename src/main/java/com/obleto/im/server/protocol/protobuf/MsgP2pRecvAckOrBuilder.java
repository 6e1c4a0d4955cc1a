/*
 * Read-only view shared by MsgP2pRecvAck and its Builder, so callers can read the ack's fields
 * from either.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MsgP2pRecvAckOrBuilder extends MessageLiteOrBuilder {
    ErrorInfo getError();

    ByteString getImMessage();

    String getMsgId();

    ByteString getMsgIdBytes();

    long getSendTime();

    boolean hasError();
}
