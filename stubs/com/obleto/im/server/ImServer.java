// Stand-in for the shop's IM server: Netty on 127.0.0.1 speaking the client's framed protobuf protocol (login, heartbeat, point-to-point messages and their acks).
package com.obleto.im.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.obleto.im.codec.CustomLengthFieldBasedFrameDecoder;
import com.obleto.im.codec.CustomPackageDecoder;
import com.obleto.im.codec.CustomPackageEncoder;
import com.obleto.im.config.CmdEnum;
import com.obleto.im.model.MsgHead;
import com.obleto.im.model.ProtocolPackage;
import com.obleto.im.server.protocol.protobuf.ErrorInfo;
import com.obleto.im.server.protocol.protobuf.Login;
import com.obleto.im.server.protocol.protobuf.LoginAck;
import com.obleto.im.server.protocol.protobuf.MsgBody;
import com.obleto.im.server.protocol.protobuf.MsgP2pRecv;
import com.obleto.im.server.protocol.protobuf.MsgP2pRecvAck;
import com.obleto.im.server.protocol.protobuf.MsgP2pSend;
import com.obleto.im.server.protocol.protobuf.MsgP2pSendAck;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServer {
    private static final AttributeKey<String> USER = AttributeKey.valueOf("imUser");

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Channel> online = new ConcurrentHashMap<>();
    /** Messages the clients sent (3001), in arrival order. */
    public final List<MsgP2pSend> sent = new CopyOnWriteArrayList<>();
    /** Ids of the delivered messages (3003) whose receiver answered with 3004. */
    public final Set<String> acked = ConcurrentHashMap.newKeySet();
    private NioEventLoopGroup group;
    private Channel server;

    /** A user that may log in with this token. */
    public ImServer addUser(String userId, String token) {
        tokens.put(userId, token);
        return this;
    }

    /** Listens on a free port of 127.0.0.1 and returns it. */
    public int start() throws InterruptedException {
        return start(0);
    }

    /** Listens on the given port of 127.0.0.1 (0: any free one) and returns it. */
    public int start(int port) throws InterruptedException {
        group = new NioEventLoopGroup(1);
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new CustomLengthFieldBasedFrameDecoder(), new CustomPackageEncoder(),
                                new CustomPackageDecoder(), new Handler());
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
        if (server != null) {
            server.close().syncUninterruptibly();
            group.shutdownGracefully();
        }
    }

    public boolean isOnline(String userId) {
        return online.containsKey(userId);
    }

    /** Delivers a message to a logged-in user as 3003; false when the user is not online. */
    public boolean deliver(String from, String userType, String to, String msgId, String imMessage) {
        Channel ch = online.get(to);
        if (ch == null) {
            return false;
        }
        MsgP2pRecv recv = MsgP2pRecv.newBuilder().setFrom(from).setUserType(userType).setMsgId(msgId)
                .setImMessage(ByteString.copyFromUtf8(imMessage)).build();
        ch.writeAndFlush(pack(CmdEnum.MSG_P2P_RECV_REQ.cmd(), 0, recv, to));
        return true;
    }

    private static ProtocolPackage pack(short cmd, int seq, MessageLite body, String to) {
        MsgHead head = new MsgHead();
        head.setCmd(cmd);
        head.setSeq(seq);
        MsgBody.Builder b = MsgBody.newBuilder().setToType("POP");
        if (body != null) {
            b.setBody(body.toByteString());
        }
        if (to != null) {
            b.setTo(to);
        }
        ProtocolPackage p = new ProtocolPackage();
        p.setHead(head);
        p.setMsgBody(b.build());
        return p;
    }

    private static ErrorInfo error(int code, String msg) {
        return ErrorInfo.newBuilder().setErrorCode(code).setErrorMsg(ByteString.copyFromUtf8(msg)).build();
    }

    private class Handler extends SimpleChannelInboundHandler<ProtocolPackage> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ProtocolPackage p) throws Exception {
            short cmd = p.getHead().getCmd();
            int seq = p.getHead().getSeq();
            ByteString body = p.getMsgBody().getBody();
            Channel ch = ctx.channel();
            if (cmd == CmdEnum.HEART_REQ.cmd()) {
                ch.writeAndFlush(pack(CmdEnum.HEART_ACK.cmd(), seq, null, null));
            } else if (cmd == CmdEnum.LOGIN_REQ.cmd()) {
                Login login = Login.parseFrom(body);
                String token = tokens.get(login.getUserId());
                boolean ok = token != null && token.equals(login.getUserToken().toStringUtf8());
                if (ok) {
                    ch.attr(USER).set(login.getUserId());
                    online.put(login.getUserId(), ch);
                }
                LoginAck ack = LoginAck.newBuilder().setError(ok ? error(0, "ok") : error(401, "invalid token"))
                        .setBeatTime(15).setLoginPrompt(ok ? 1 : 0).build();
                ch.writeAndFlush(pack(CmdEnum.LOGIN_ACK.cmd(), seq, ack, null));
            } else if (cmd == CmdEnum.MSG_P2P_REQ.cmd()) {
                String from = ch.attr(USER).get();
                MsgP2pSend send = MsgP2pSend.parseFrom(body);
                MsgP2pSendAck.Builder ack = MsgP2pSendAck.newBuilder().setMsgId(send.getMsgId()).setImMessage(send.getImMessage());
                if (from == null) {
                    ch.writeAndFlush(pack(CmdEnum.MSG_P2P_ACK.cmd(), seq, ack.setError(error(401, "not logged in")).build(), null));
                    return;
                }
                sent.add(send);
                ch.writeAndFlush(pack(CmdEnum.MSG_P2P_ACK.cmd(), seq, ack.setError(error(0, "ok")).build(), null));
                deliver(from, send.getUserType(), send.getTo(), send.getMsgId(), send.getImMessage().toStringUtf8());
            } else if (cmd == CmdEnum.MSG_P2P_RECV_ACK.cmd()) {
                acked.add(MsgP2pRecvAck.parseFrom(body).getMsgId());
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String user = ctx.channel().attr(USER).get();
            if (user != null) {
                online.remove(user, ctx.channel());
            }
        }
    }
}
