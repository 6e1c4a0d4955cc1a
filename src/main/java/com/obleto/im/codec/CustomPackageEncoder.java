/*
 * Writes a ProtocolPackage as the 14-byte header followed by the serialized MsgBody, in the same
 * field order the decoder reads. The package must carry a head; the body may be absent.
 */
package com.obleto.im.codec;

import com.obleto.im.model.MsgHead;
import com.obleto.im.model.ProtocolPackage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class CustomPackageEncoder extends MessageToByteEncoder<ProtocolPackage> {
    @Override
    public void encode(ChannelHandlerContext ctx, ProtocolPackage msg, ByteBuf out) throws Exception {

        MsgHead protoHead = msg.getHead();

        /* 1 */
        out.writeByte(protoHead.getVersion());
        /* 1 */
        out.writeByte(protoHead.getEncrypt());
        /* 2 */
        out.writeShort(protoHead.getCmd());
        /* 2 */
        out.writeShort(protoHead.getChecksum());

        // The length written is always the real serialized size; the head's body_len is ignored.
        // With no body, the length is 0 and the frame is only the 14-byte header.
        if (msg.getMsgBody() != null) {
            /* 4 */
            byte[] bodyBytes = msg.getMsgBody().toByteArray();
            // Length must come before seq, because the frame decoder finds it at offset 6.
            out.writeInt(bodyBytes.length);
            /* 4 */
            out.writeInt(protoHead.getSeq());
            out.writeBytes(bodyBytes);
        } else {
            /* 4 */
            out.writeInt(0);
            /* 4 */
            out.writeInt(protoHead.getSeq());
        }
    }

}
