/*
 * Read-only accessors for a received peer message: sender, message id, user type and raw message
 * bytes, with UTF-8 byte forms of each string field.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MsgP2pRecvOrBuilder extends MessageLiteOrBuilder {
    String getFrom();

    ByteString getFromBytes();

    ByteString getImMessage();

    String getMsgId();

    ByteString getMsgIdBytes();

    String getUserType();

    ByteString getUserTypeBytes();
}
