package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ClientInfo and its Builder. Each string field is available both as a
 * String and as its UTF-8 bytes.
 */
public interface ClientInfoOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The enum numeric value on the wire for platform.
   */
  int getPlatformValue();
  /**
   * @return The platform.
   */
  Platform getPlatform();

  /**
   * @return The deviceModel.
   */
  String getDeviceModel();
  /**
   * @return The bytes for deviceModel.
   */
  ByteString
      getDeviceModelBytes();

  /**
   * @return The osVersion.
   */
  String getOsVersion();
  /**
   * @return The bytes for osVersion.
   */
  ByteString
      getOsVersionBytes();

  /**
   * @return The appVersion.
   */
  String getAppVersion();
  /**
   * @return The bytes for appVersion.
   */
  ByteString
      getAppVersionBytes();

  /**
   * @return The deviceIdentifier.
   */
  String getDeviceIdentifier();
  /**
   * @return The bytes for deviceIdentifier.
   */
  ByteString
      getDeviceIdentifierBytes();
}
