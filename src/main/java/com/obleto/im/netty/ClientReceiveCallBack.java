/*
 * Callback interface through which the client handler reports received packages, scheduled
 * reconnects and connection failures.
 */
package com.obleto.im.netty;

import com.obleto.im.model.ProtocolPackage;

import io.netty.channel.ChannelHandlerContext;

public interface ClientReceiveCallBack{
    void onReceive2(ChannelHandlerContext ctx, ProtocolPackage message) throws Exception;

    void onReconnect();

    void onConnectFailed();
}
