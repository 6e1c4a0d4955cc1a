package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by a built MsgBody and its Builder, so code can read the four fields from
 * either.
 */
public interface MsgBodyOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 消息内容
   * </pre>
   *
   * <code>bytes body = 1;</code>
   */
  ByteString getBody();

  /**
   * <pre>
   * 接收者
   * </pre>
   *
   * <code>string to = 2;</code>
   */
  String getTo();
  /**
   * <pre>
   * 接收者
   * </pre>
   *
   * <code>string to = 2;</code>
   */
  ByteString
      getToBytes();

  /**
   * <pre>
   * 接收者类型
   * </pre>
   *
   * <code>string to_type = 3;</code>
   */
  String getToType();
  /**
   * <pre>
   * 接收者类型
   * </pre>
   *
   * <code>string to_type = 3;</code>
   */
  ByteString
      getToTypeBytes();

  /**
   * <code>bytes additional = 4;</code>
   */
  ByteString getAdditional();
}
