/*
 * Declares no extensions, so registerAllExtensions leaves the given registry unchanged.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ExtensionRegistryLite;

public final class CommonProto {
  private CommonProto() {}

  public static void registerAllExtensions(
          ExtensionRegistryLite registry) {
  }

}
