/*
 * A single shared MsgManager builds outgoing ProtocolPackages for heartbeat, login, P2P send and
 * receive-ack. Each non-heartbeat builder serializes an inner protobuf message into MsgBody.body,
 * with toType set to POP. userId and userToken are shared state: init must run before
 * buildLoginPackage, which returns null without them. Checksum, encrypt and seq stay 0 from
 * MsgHead's defaults.
 */
package com.obleto.im.manager;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.obleto.im.config.CmdEnum;
import com.obleto.im.model.ImMessage;
import com.obleto.im.model.MsgHead;
import com.obleto.im.model.ProtocolPackage;
import com.obleto.im.server.protocol.protobuf.Login;
import com.obleto.im.server.protocol.protobuf.MsgBody;
import com.obleto.im.server.protocol.protobuf.MsgP2pRecvAck;
import com.obleto.im.server.protocol.protobuf.MsgP2pSend;
import com.obleto.im.tools.GsonUtils;
import com.obleto.im.tools.ILog;

/**
 * 消息处理类
 */

public class MsgManager {

    /**
     * token
     */
    public String userToken;

    /**
     * 用户id
     */
    public String userId;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile MsgManager instance;

    private MsgManager() {
    }


    /**
     * The outer check skips the lock once an instance exists. The inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static MsgManager getInstance() {
        if (instance == null) {
            synchronized (MsgManager.class) {
                if (instance == null) {
                    instance = new MsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * 创建心跳包消息
     */
    public ProtocolPackage buildHeartbeatPackage() {
        // Only cmd is set and there is no body, so the encoder sends a bare 14-byte header with
        // length 0.
        ProtocolPackage protocolPackage = new ProtocolPackage();
        MsgHead msgHead = new MsgHead();
        msgHead.setCmd(CmdEnum.HEART_REQ.cmd());
        protocolPackage.setHead(msgHead);
        return protocolPackage;
    }

    /**
     * 生成一个P2P单发消息
     *
     * @param msg  原始消息
     * @param type 消息命令，仅支持 MSG_P2P_REQ
     */
    public ProtocolPackage buildP2pMessagePackage(ImMessage msg, short type) {
        // Returns null for a null message or any other command, for example MSG_P2P_RECV_REQ
        // (3003), so callers must check the result.
        if (msg != null && type == CmdEnum.MSG_P2P_REQ.cmd()) {
            ProtocolPackage protocolPackage = new ProtocolPackage();
            MsgHead msgHead1 = new MsgHead();
            msgHead1.setCmd(type);

            // The whole ImMessage is also embedded as UTF-8 JSON in imMessage. Protobuf builders
            // throw NullPointerException if msgId, to or any other set value is null.
            MsgP2pSend msgP2pSend = MsgP2pSend
                    .newBuilder()
                    .setMsgId(msg.getMsgId())
                    .setUserType(msg.getFromType())
                    .setTo(msg.getTo())
                    .setImMessage(ByteString.copyFromUtf8(GsonUtils.toJson2(msg)))
                    .build();

            // The recipient is set both inside MsgP2pSend and on the outer MsgBody.
            MsgBody msgBody = MsgBody
                    .newBuilder()
                    .setToType("POP")
                    .setBody(msgP2pSend.toByteString())
                    .setTo(msg.getTo())
                    .build();

            protocolPackage.setHead(msgHead1);
            protocolPackage.setMsgBody(msgBody);
            return protocolPackage;
        }
        return null;
    }

    /**
     * Overwrites any earlier values and does no validation; buildLoginPackage checks them later.
     */
    public void init(String userId, String token) {
        this.userId = userId;
        this.userToken = token;
    }

    /**
     * 创建登录消息
     */
    public ProtocolPackage buildLoginPackage() {
        //检查用户id和token 是否正确初始化
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
            // Logs and returns null rather than throwing, so a missing init shows up as a null
            // package.
            ILog.logMessage("must be call init(xxx,xxx)");
            return null;
        }
        ProtocolPackage protocolPackage = new ProtocolPackage();
        MsgHead msgHead = new MsgHead();
        // Version is already 1 from MsgHead's constructor; setting it again here changes nothing.
        msgHead.setVersion((byte) 1);
        msgHead.setCmd(CmdEnum.LOGIN_REQ.cmd());

        Login login = com.obleto.im.server.protocol.protobuf.Login
                .newBuilder()
                .setUserId(this.userId)
                .setUserToken(ByteString.copyFromUtf8(this.userToken))
                .build();

        // The login body has no to field.
        MsgBody msgBody = MsgBody
                .newBuilder()
                .setToType("POP")
                .setBody(login.toByteString())
                .build();

        protocolPackage.setHead(msgHead);
        protocolPackage.setMsgBody(msgBody);
        return protocolPackage;
    }

    /**
     * 创建消息接受回复消息
     *
     * @param recvImStr  收到的消息内容
     * @param msgTypeCmd 消息命令
     * @param msgId      消息id
     * @param from       回复的接收方
     */
    public ProtocolPackage buildRecvAckPackage(String recvImStr, short msgTypeCmd, String msgId, String from) {
        // The command is taken from the caller without checking, so any short value is sent as
        // given.
        ProtocolPackage protocolPackage = new ProtocolPackage();
        MsgHead msgHead = new MsgHead();
        msgHead.setCmd(msgTypeCmd);

        MsgP2pRecvAck msgP2pRecvAck = MsgP2pRecvAck
                .newBuilder()
                .setImMessage(ByteString.copyFromUtf8(recvImStr))
                .setMsgId(msgId)
                .setSendTime(System.currentTimeMillis())
                .build();

        // sendTime is the local clock in milliseconds when the package is built. A null from makes
        // setTo throw NullPointerException.
        MsgBody msgBody = MsgBody
                .newBuilder()
                .setToType("POP")
                .setBody(msgP2pRecvAck.toByteString())
                .setTo(from)//发送给
                .build();

        protocolPackage.setHead(msgHead);
        protocolPackage.setMsgBody(msgBody);
        return protocolPackage;
    }
}
