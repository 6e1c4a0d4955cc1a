/*
 * Holds the IM server connection inside an AliveIntentService on the main looper and offers it to
 * other processes through the SessionChannel binder. Bound clients register callbacks, log in,
 * send JSON messages and log out. Each of these calls updates the MsgManager session and drives
 * the shared IMPushClient created in onCreate. Server packages arrive in onReceive2, are decoded
 * by command number and forwarded to the registered callbacks through CallBackWrapper, and
 * incoming peer messages are acknowledged on the same Netty channel. NetworkReceiver network
 * events are passed to callbacks and trigger reconnects.
 */
package com.obleto.im.session;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obleto.im.IMPushClient;
import com.obleto.im.SessionCallBack;
import com.obleto.im.SessionChannel;
import com.obleto.im.config.CmdEnum;
import com.obleto.im.config.ImConstants;
import com.obleto.im.config.YIMConfig;
import com.obleto.im.manager.MsgManager;
import com.obleto.im.model.ImMessage;
import com.obleto.im.model.ProtocolPackage;
import com.obleto.im.netty.ClientReceiveCallBack;
import com.obleto.im.server.protocol.protobuf.LoginAck;
import com.obleto.im.server.protocol.protobuf.MsgBody;
import com.obleto.im.server.protocol.protobuf.MsgP2pRecv;
import com.obleto.im.server.protocol.protobuf.MsgP2pSendAck;
import com.obleto.im.tools.GsonUtils;
import com.obleto.im.tools.ILog;
import com.obleto.im.tools.NetUtil;
import com.obleto.im.wrapper.CallBackWrapper;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;

public class IMPushService extends AliveIntentService implements NetworkReceiver.EventListener, ClientReceiveCallBack {
  /**
   * Created in onCreate; binder calls that find it null skip all network work.
   */
  public IMPushClient client;

  /**
   * 跨进程会话通道实现
   */
  public SessionChannel.Stub sessionStub = new SessionChannel.Stub() {
    @Override public void registerCallback(SessionCallBack back) throws RemoteException {
      CallBackWrapper.getInstance().register(back);
    }

    @Override public void unregisterCallback(SessionCallBack back) throws RemoteException {
      CallBackWrapper.getInstance().unregister(back);
    }

    @Override public void logout() throws RemoteException {
      ILog.logMessage("客户端 => 服务端 => 注销");
      // Credentials are cleared with empty strings before disconnecting, and callbacks then get
      // onFailure with code 0 and an empty message.
      MsgManager.getInstance().init("", "");
      if (client != null) {
        client.disconnect();
      }
      CallBackWrapper
          .getInstance()
          .onFailure(0, "");
    }

    //登录信息
    @Override public void dispatch(int userId, String chatToken) throws RemoteException {
      ILog.logMessage("1001 客户端 => 服务端 => 登录 ");
      // userId is stored as its decimal string; credentials are saved before either branch runs.
      MsgManager.getInstance().init(String.valueOf(userId), chatToken);
      //重连
      if (client != null && !client.isConnected()) {
        client.disconnect();
        client.connect();
      } else {
        if (client != null) {
          ProtocolPackage loginPackage = MsgManager.getInstance().buildLoginPackage();
          client.send(loginPackage);
        }
      }
    }

    //发送消息 3001
    @Override public void send(String strJson) throws RemoteException {
      // A null client or a null or empty JSON string drops the message without any callback.
      if (client == null || TextUtils.isEmpty(strJson)) {
        return;
      }
      ILog.logMessage("3001 客户端 => 服务端 => rec ");
      ImMessage message = GsonUtils.fromJson2(strJson, ImMessage.class);
      // The JSON is parsed into ImMessage and packed under the MSG_P2P_REQ command.
      ProtocolPackage sendPackage =
          MsgManager.getInstance().buildP2pMessagePackage(message, CmdEnum.MSG_P2P_REQ.cmd());
      client.send(sendPackage);
    }

    @Override public void ping() throws RemoteException {
      // Calls onKeepAlive, which is empty in AliveIntentService.
      onKeepAlive();
    }
  };

  public IMPushService() {
    // True: onHandleIntent runs on the main thread and no HandlerThread is started.
    super(true);
  }

  //处理服务端下发的数据包
  @Override public void onReceive2(ChannelHandlerContext ctx, ProtocolPackage p) throws Exception {
    MsgBody msgBody = p.getMsgBody();
    final short cmd = p.getHead().getCmd();
    ILog.logMessage("Rec =>" + cmd + "=>" + p.getHead());
    // 3002 acknowledges a sent message and is pushed to callbacks as type 2. 1002 is the login
    // reply, forwarded with loginPrompt and the error text. 3003 is an incoming peer message,
    // pushed as type 1 and then acknowledged. Any other command is only logged.
    switch (cmd) {
      case 3002:
        MsgP2pSendAck msgP2PSendAck = MsgP2pSendAck.parseFrom(msgBody.getBody());
        if (msgP2PSendAck != null) {
          msgP2PSendAck.getError().getErrorCode();
          msgP2PSendAck.getMsgId();
          String imMessage = msgP2PSendAck.getImMessage().toStringUtf8();
          CallBackWrapper.getInstance().onPush(2, imMessage);
          ILog.logMessage("3002 服务端 => 客户端 => ack");
        }
        break;
      case 1002:
        LoginAck loginAck = LoginAck.parseFrom(msgBody.getBody());
        if (loginAck != null) {
          String errorMsg = loginAck.getError().getErrorMsg().toStringUtf8();
          int loginPrompt = loginAck.getLoginPrompt();
          ILog.logMessage("1002 服务端 => 客户端 => ack " + errorMsg);
          CallBackWrapper.getInstance().onReceive(loginPrompt, errorMsg);
        }
        break;
      case 3003:
        MsgP2pRecv msgP2PRecv = MsgP2pRecv.parseFrom(msgBody.getBody());
        if (msgP2PRecv != null) {
          String imMessage = msgP2PRecv.getImMessage().toStringUtf8();
          CallBackWrapper.getInstance().onPush(1, imMessage);
          ILog.logMessage("3003 服务端 => 客户端 => rec");

          // The ack is built from the message text, its id and sender, under MSG_P2P_RECV_ACK.
          ProtocolPackage ack =
              MsgManager.getInstance()
                  .buildRecvAckPackage(imMessage, CmdEnum.MSG_P2P_RECV_ACK.cmd(),
                      msgP2PRecv.getMsgId(), msgP2PRecv.getFrom());
          // Written to the channel that delivered the packet rather than through client.send.
          ChannelFuture channelFuture = ctx.channel().writeAndFlush(ack);
          // writeAndFlush is asynchronous in Netty, so the outcome is logged once the write
          // completes.
          channelFuture.addListener(new ChannelFutureListener() {
            @Override public void operationComplete(ChannelFuture future) {
              ILog.logMessage("3003 客户端 => 服务端 => ack " + future.isSuccess());
            }
          });
        }
        break;
    }
  }

  @Override public void onNetworkStateChanged(boolean connected) {
    // The connected flag is not used; the status is read again from NetUtil and reported to
    // callbacks through onKick.
    int state = NetUtil.getNetworkStatus(getApplicationContext());
    ILog.logMessage("客户端=>H5 网络状态 " + state);
    CallBackWrapper.getInstance().onKick(state);
  }

  @Override public void onNetworkReconnect() {
    ILog.logMessage("onNetworkReconnect");
    // Network recovery takes the same reconnect path as the client's own callback.
    onReconnect();
  }

  @Override public void onReconnect() {
    if (null != client) {
      // Before onCreate creates the client this does nothing.
      client.reconnect();
    }
  }

  @Override public void onConnectFailed() {
    ILog.logMessage("链接通道关闭 => ");
  }

  /**
   * 调用方未获授权时返回 null,否则返回会话通道
   */
  @Override public IBinder onBind(Intent intent) {

    // Passes for callers holding this permission and also for calls from this same process; a null
    // binder leaves the caller without a session channel.
    if ((checkCallingOrSelfPermission("com.obleto.android.permission.SESSION_SERVICE"))
            == PackageManager.PERMISSION_DENIED) {
      //终止连接
      ILog.logMessage("must be authorization Permission in Manifest.xml");
      return null;
    }
    return sessionStub;
  }

  @Override public void onCreate() {
    super.onCreate();
    // Host, port and heartbeat come from config; the heartbeat interval becomes the writer idle
    // time of the connection.
    YIMConfig config = CallBackWrapper.getInstance().loadConfig(IMPushService.this);
    IMPushClient.Builder builder =
            new IMPushClient.Builder()
            .setHost(config.getHost())
            .setPort(config.getPort())
            .setWriterIdleSeconds(config.getHeartbeatInterval())
            .setCallBack(this);
    // A global debug flag, set before the client is built.
    ImConstants.debugMode = config.isEnabled();
    client = new IMPushClient(builder);
    //监听网络
    NetworkReceiver.getInstance().register(this, this);
    ILog.logMessage("onCreate OK:" + builder.host);
  }

  @Override public void onDestroy() {
    // Cleanup runs before super.onDestroy, because the superclass ends the process with
    // System.exit.
    if (null != client) {
      client.disconnect();
    }
    NetworkReceiver.getInstance().unregister(this);
    ILog.logMessage("onDestroy");
    super.onDestroy();
  }
}
