/*
 * Protobuf holder class whose extension registration adds nothing to the registry.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ExtensionRegistryLite;

public final class ChatMsgProto {
  private ChatMsgProto(){}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
