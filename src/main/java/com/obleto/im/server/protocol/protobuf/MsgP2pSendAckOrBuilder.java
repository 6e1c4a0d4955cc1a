/*
 * Read-only accessors shared by MsgP2pSendAck and its Builder, so callers can read the error,
 * message id and IM bytes from either type.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MsgP2pSendAckOrBuilder extends MessageLiteOrBuilder {
    ErrorInfo getError();

    ByteString getImMessage();

    String getMsgId();

    ByteString getMsgIdBytes();

    boolean hasError();
}
