/*
 * Turns one framed buffer into a ProtocolPackage. It reads the 14-byte header field by field in
 * wire order, checks the declared body length against what is left, then parses the remaining
 * bytes as a protobuf MsgBody. The read order must match the order CustomPackageEncoder writes.
 */
package com.obleto.im.codec;

import com.obleto.im.model.MsgHead;
import com.obleto.im.model.ProtocolPackage;
import com.obleto.im.server.protocol.protobuf.MsgBody;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * 默认解码器
 */
public class CustomPackageDecoder extends ByteToMessageDecoder {

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        //包头为14个字节
        MsgHead head = new MsgHead();
        /* 1B */
        head.setVersion(in.readByte());
        /* 1B */
        head.setEncrypt(in.readByte());
        /* 2B */
        head.setCmd(in.readShort());
        /* 2B */
        head.setChecksum(in.readShort());
        /* 4B */
        int body_len = in.readInt();
        head.setBody_len(body_len);
        /* 4B */
        head.setSeq(in.readInt());

        // Rejects a negative length or one longer than the readable bytes. Either would otherwise
        // make the array allocation or readBytes fail in a less descriptive way.
        if (body_len < 0 || body_len > in.readableBytes()) {
            throw new CorruptedFrameException("invalid body length: " + body_len);
        }
        // A zero length yields an empty array, which parses to a MsgBody with every field at its
        // default.
        byte[] body = new byte[body_len];
        in.readBytes(body);
        ProtocolPackage protocolPackage = new ProtocolPackage();
        protocolPackage.setHead(head);
        // Malformed protobuf bytes make parseFrom throw, so nothing is added to out for that
        // frame.
        MsgBody msgBody = MsgBody.parseFrom(body);
        protocolPackage.setMsgBody(msgBody);
        out.add(protocolPackage);
    }

}
