/*
 * Keeps one TCP connection to host and port through a Netty bootstrap whose pipeline ends in a
 * NettyClientHandler given callBack. connect starts an asynchronous connect: success replaces any
 * active channel, and failure schedules a retry 2 seconds later, up to 30 in a row. disconnect
 * bumps generation and sets closed, so earlier listeners and retries drop their result and
 * reconnect does nothing until connect is called again. send hands writes to the event loop.
 * channel and generation change only under the instance lock.
 */
package com.obleto.im;

import android.os.AsyncTask;
import android.os.Looper;

import com.obleto.im.codec.CustomLengthFieldBasedFrameDecoder;
import com.obleto.im.codec.CustomPackageDecoder;
import com.obleto.im.codec.CustomPackageEncoder;
import com.obleto.im.config.ImConstants;
import com.obleto.im.netty.ClientReceiveCallBack;
import com.obleto.im.netty.NettyClientHandler;
import com.obleto.im.tools.ILog;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IMPushClient {

    /**
     * Milliseconds, given to CONNECT_TIMEOUT_MILLIS; the Builder default is 10000.
     */
    public final int connectTimeout;
    /**
     * Seconds for IdleStateHandler, where 0 turns that check off; Builder defaults are 15 for
     * writes and 30 for reads.
     */
    public final int writerIdleSeconds;
    public final int readerIdleSeconds;
    public final String host;
    public final int port;
    public ClientReceiveCallBack callBack;
    public final Executor callbackExecutor;
    /**
     * Null when no connection is held; volatile so send's event-loop task and isConnected see the
     * latest value without taking the lock.
     */
    public volatile Channel channel;
    /**
     * Failed retries since the last successful connect, compared with 30 before each new retry.
     */
    public AtomicInteger reconnectCount = new AtomicInteger(0);
    /**
     * Each connect captures this value; a disconnect in between makes the capture stale, so that
     * connect's listener and retries back off.
     */
    private volatile int generation;
    private volatile boolean closed;

    public final Bootstrap bootstrap;

    public IMPushClient(Builder builder) {
        this.callbackExecutor = builder.executor;
        this.callBack = builder.callBack;
        this.host = builder.host;
        this.port = builder.port;
        this.connectTimeout = builder.connectTimeout;
        this.writerIdleSeconds = builder.writerIdleSeconds;
        this.readerIdleSeconds = builder.readerIdleSeconds;

        // Built last because createBootstrap reads connectTimeout at once; its single-thread group
        // is reused by every connect.
        bootstrap = createBootstrap();
    }

    /**
     * 关闭连接，不再重连
     */

    public synchronized void disconnect() {
        generation++;
        closed = true;
        if (channel != null) {
            try {
                channel.disconnect();
                channel.close();

                ILog.logMessage("channel disconnect");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the reference is dropped even if disconnect or close throws.
                channel = null;
            }
        }
    }

    /**
     * 连接服务器
     */
    public synchronized void connect() {
        ILog.logMessage("doConnect in thread: " + Thread.currentThread().getName());

        // Only an active channel stops here; a call made while an earlier connect is still pending
        // starts a second attempt.
        if (isConnected()) {
            ILog.logMessage("channel is isActive");
            return;
        }
        closed = false;
        final int gen = generation;

        try {
            bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        //连接成功
                        reconnectCount.set(0);
                        ILog.logMessage("channel start isSuccess");

                        synchronized (IMPushClient.this) {
                            // disconnect ran after this attempt began, so the new channel is
                            // closed instead of kept.
                            if (gen != generation) {
                                future.channel().close();
                                return;
                            }
                            // Two overlapping attempts can both succeed; the later one closes the
                            // earlier active channel so only one stays.
                            if (channel != null && channel.isActive()) {
                                channel.close();
                                channel = null;
                            }
                            channel = future.channel();
                        }

                    } else {
                        //连接失败，每2秒重连一次，直到成功后重置
                        if (reconnectCount.get() >= 30) {
                            // The counter stays at 30 here, so a later failed connect from
                            // reconnect also stops at once unless a success resets it.
                            ILog.logMessage("channel start error");
                            future.channel().close();
                            return;//如果把这个注掉，就是无限重连
                        }
                        // Runs about 2 seconds later on the bootstrap's event loop thread;
                        // consecutive failures take reconnectCount to 1, 2, 3 and so on, one per
                        // retry.
                        future.channel().eventLoop().schedule(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (IMPushClient.this) {
                                    if (gen != generation) {
                                        return;
                                    }
                                    reconnectCount.incrementAndGet();
                                    ILog.logMessage("reconnect..." + reconnectCount.get());
                                    // Re-enters connect while holding the lock, which Java
                                    // monitors allow; the retry takes the same generation, since
                                    // only disconnect changes it.
                                    connect();
                                }
                            }
                        }, 2L, TimeUnit.SECONDS);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the message when there is no channel or it is null. The channel is read again on the
     * event loop, so a disconnect in between means nothing is written.
     */
    public synchronized void send(final Object message) {
        if (channel != null && message != null) {
            channel.eventLoop().execute(new Runnable() {
                @Override
                public void run() {
                    Channel ch = channel;
                    if (ch != null && message != null) {
                        ch.writeAndFlush(message).addListener(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture future) {
                                ILog.logMessage("executeSync :" + future.isSuccess());
                            }
                        });
                    }
                }
            });
        }
    }

    public final Bootstrap createBootstrap() {

        NioEventLoopGroup group = new NioEventLoopGroup(1);

        Bootstrap b = new Bootstrap();
        b.group(group)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.SO_BACKLOG, 128)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout)
                .channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) throws Exception {
                        ChannelPipeline pipeline = ch.pipeline();

                        if (ImConstants.debugMode) {
                            pipeline.addLast(new LoggingHandler(LogLevel.INFO));
                        }

                        // Inbound bytes pass idle detection, frame splitting, CustomPackageDecoder
                        // and then NettyClientHandler; writes from send go out through
                        // CustomPackageEncoder.
                        pipeline.addLast(new IdleStateHandler(readerIdleSeconds, writerIdleSeconds, 0));
                        pipeline.addLast(new CustomLengthFieldBasedFrameDecoder());

                        pipeline.addLast(new CustomPackageEncoder());

                        // 解码器通过解析数据包获取消息类型
                        pipeline.addLast(new CustomPackageDecoder());

                        // handler
                        pipeline.addLast(new NettyClientHandler(callBack));
                    }
                });
        return b;
    }


    public boolean isConnected() {
        return channel != null && channel.isActive();
    }


    public void reconnect() {
        if (closed) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ILog.logMessage("客户端重连 => ");
                IMPushClient.this.connect();
            }
        };
        // true when called off the main thread
        boolean isThreadMain = Looper.getMainLooper() != Looper.myLooper();

        // Off the main thread connect runs inline; on the main thread it goes to callbackExecutor,
        // which keeps connect's lock waiting off that thread.
        if (isThreadMain) {
            runnable.run();
        } else {
            callbackExecutor.execute(runnable);
        }
    }

    /**
     * Passed to the IMPushClient constructor. connectTimeout and readerIdleSeconds have no setter
     * and keep their defaults unless the public fields are assigned.
     */
    public static final class Builder {
        public ClientReceiveCallBack callBack;

        public String host = "";
        public int port = 0;
        public int connectTimeout = 10000;
        public int writerIdleSeconds = 15;
        public int readerIdleSeconds = 30;
        public Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

        public Builder setCallBack(ClientReceiveCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setWriterIdleSeconds(int writerIdleSeconds) {
            this.writerIdleSeconds = writerIdleSeconds;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setPort(int port) {
            this.port = port;
            return this;
        }
    }
}
