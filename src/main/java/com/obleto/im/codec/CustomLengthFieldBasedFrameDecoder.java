/*
 * Splits the inbound byte stream into whole protocol frames by reading the 4-byte body length
 * stored after the first 6 header bytes. Each emitted frame keeps its full 14-byte header plus the
 * body.
 */
package com.obleto.im.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * 基于消息长度的解码器
 */
public class CustomLengthFieldBasedFrameDecoder extends LengthFieldBasedFrameDecoder {
    /**
     * 父类参数依次为：最大长度、长度字段前的字节数、长度字段的字节数、
     * 要添加到长度字段的补偿值、从解码帧中去除的字节数
     */
    public CustomLengthFieldBasedFrameDecoder() {
        // The length sits at offset 6, after version, encrypt, cmd and checksum; adding 4 covers
        // the seq int that follows it, and stripping 0 keeps the header. For a body length of 20,
        // the frame is 6 + 4 + 20 + 4 = 34 bytes.
        super(Integer.MAX_VALUE, 6, 4, 4, 0);
    }

    @Override
    public Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        // Returns null until a complete frame has arrived.
        Object out = super.decode(ctx, in);
        return out;
    }
}
