/*
 * Cannot be instantiated, and its extension-registration hook adds nothing to the registry.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ExtensionRegistryLite;

public final class LoginProto {
    private LoginProto() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
