/*
 * Read-only view of a login message shared by the message and its builder: user ID as text or
 * bytes, token, client info with presence check, encryption info, node identifier.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public  interface LoginOrBuilder extends
        // @@protoc_insertion_point(interface_extends:Login)
        MessageLiteOrBuilder {

    String getUserId();

    ByteString
    getUserIdBytes();

    ByteString getUserToken();

    boolean hasClientInfo();

    ClientInfo getClientInfo();

    /**
     * <pre>
     * 加密信息
     * </pre>
     */
    ByteString getEncryptInfo();

    ByteString getNodeIdentify();



}
