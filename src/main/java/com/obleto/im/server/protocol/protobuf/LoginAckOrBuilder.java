package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Both LoginAck and its Builder implement this, so read-only code can accept either one.
 */
public  interface LoginAckOrBuilder extends
        // @@protoc_insertion_point(interface_extends:LoginAck)
        MessageLiteOrBuilder {

    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    boolean hasError();
    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    ErrorInfo getError();

    /**
     * <code>optional uint32 beatTime = 2;</code>
     */
    int getBeatTime();

    /**
     * <code>optional uint32 loginPrompt = 3;</code>
     */
    int getLoginPrompt();
}
