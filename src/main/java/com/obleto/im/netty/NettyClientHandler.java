/*
 * Client-side Netty inbound handler that forwards each decoded ProtocolPackage to a
 * ClientReceiveCallBack, sends a login package on connect and heartbeats when writes go idle. Two
 * atomic counters carry state across channel events. The heartbeat miss count is reset by a
 * HEART_ACK and raised by each failed heartbeat write. Once it reaches 5, the next writer-idle
 * event closes the channel and reports failure. The reconnect count is reset when a channel
 * becomes active and raised by each scheduled reconnect. After 5 attempts with no activation in
 * between, the next inactive event gives up and calls onConnectFailed instead of retrying.
 */
package com.obleto.im.netty;

import com.obleto.im.config.CmdEnum;
import com.obleto.im.manager.MsgManager;
import com.obleto.im.model.ProtocolPackage;
import com.obleto.im.tools.ILog;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoop;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NettyClientHandler extends SimpleChannelInboundHandler<ProtocolPackage> {


    /**
     * Receives every valid package and the reconnect and failure signals.
     */
    public final ClientReceiveCallBack receiveCallBack;

    public NettyClientHandler(ClientReceiveCallBack callBack) {
        super();
        this.receiveCallBack = callBack;
    }

    /**
     * 心跳丢失计数
     */
    public AtomicInteger heartbeatMissCount = new AtomicInteger(0);
    /**
     * 重连次数
     */
    public AtomicInteger reconnectCount = new AtomicInteger(0);

    @Override
    public void channelRead0(ChannelHandlerContext ctx, ProtocolPackage msg) throws Exception {
        // Packages missing a head or body are dropped, so the callback never sees a partial one.
        if(msg == null || msg.getMsgBody() == null || msg.getHead() == null){
            ILog.logMessage("msg is NULL");
            return;
        }

        try{
            // The ack clears the miss count and is still passed on to the callback below.
            if(msg.getHead().getCmd() == CmdEnum.HEART_ACK.cmd()){
                heartbeatMissCount.set(0);
            }
            receiveCallBack.onReceive2(ctx, msg);
        }catch (Exception e) {
            e.printStackTrace();
            ILog.logMessage(e.getMessage());
        }
    }

    /**
     * 客户端连接服务器
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // A successful connection restores the full budget of 5 reconnect attempts.
        reconnectCount.set(0);
        ProtocolPackage loginPackage = MsgManager.getInstance().buildLoginPackage();
        // If no login package can be built, nothing is sent on connect.
        if (loginPackage != null) {
            ChannelFuture cf = ctx.channel().writeAndFlush(loginPackage);
            cf.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
                    if (future.isSuccess()) {
                        ILog.logMessage("login send ok");
                    } else {
                        ILog.logMessage("login send error");
                    }
                }
            });
        }
    }

    /**
     * 客户端掉线重连
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ILog.logMessage("断线: " + reconnectCount.get());
        // With 5 attempts already run, for example, the sixth drop closes the channel and reports
        // failure instead of scheduling another attempt.
        if(reconnectCount.get() >= 5) {
            ctx.channel().close();
            receiveCallBack.onConnectFailed();
            return;
        }

        // 重新连接
        final EventLoop eventLoop = ctx.channel().eventLoop();
        // The counter is raised inside the delayed task, so it counts attempts actually started.
        eventLoop.schedule(new Runnable() {
            @Override
            public void run() {
                reconnectCount.incrementAndGet();
                receiveCallBack.onReconnect();
            }

        }, 5L, TimeUnit.SECONDS);
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        cause.printStackTrace();
        ctx.close();

        // Closing the context also fires channelInactive, which applies the reconnect rules above.
        receiveCallBack.onConnectFailed();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            // Only writer-idle events send heartbeats; other idle states are ignored.
            if (state == IdleState.WRITER_IDLE) {
                if(heartbeatMissCount.get() >= 5) {
                    ctx.channel().close();
                    receiveCallBack.onConnectFailed();
                    return;
                }
                ProtocolPackage p = MsgManager.getInstance().buildHeartbeatPackage();
                ChannelFuture cf = ctx.channel().writeAndFlush(p);
                cf.addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) {
                        if (future.isSuccess()) {
                            ILog.logMessage("heart send ok");
                        } else {
                            ILog.logMessage("heart send error "+heartbeatMissCount.get());
                            // This runs after the log line, so the logged value is the count
                            // before this failure.
                            heartbeatMissCount.getAndIncrement();
                        }
                    }
                });
            }
        }
    }

}
