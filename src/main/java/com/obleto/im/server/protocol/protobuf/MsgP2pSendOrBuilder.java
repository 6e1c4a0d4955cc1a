/*
 * Read-only accessors for a send message carrying a recipient, a user type, a message id and IM
 * bytes. Each string field also has a UTF-8 ByteString form.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MsgP2pSendOrBuilder extends MessageLiteOrBuilder {
    ByteString getImMessage();

    String getMsgId();

    ByteString getMsgIdBytes();

    String getTo();

    ByteString getToBytes();

    String getUserType();

    ByteString getUserTypeBytes();
}
