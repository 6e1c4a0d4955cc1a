/*
 * Read-only view of the error code and message, shared by the message and its builder.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ErrorInfoOrBuilder extends MessageLiteOrBuilder
{
    int getErrorCode();

    ByteString getErrorMsg();
}
