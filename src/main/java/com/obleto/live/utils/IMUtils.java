/*
 * Helpers for Tencent IM messages in the live center. Incoming messages are flattened into a
 * WrapTIMElem, their custom payload is checked for a non-zero customType, and sender nicknames are
 * resolved before being handed to a consumer. Outgoing custom messages get their priority written
 * into the JSON payload before sending. Exceptions caught here are reported to TryCatchAspect
 * through join point descriptors that the static block builds when the class loads.
 */
package com.obleto.live.utils;

import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessagePriority;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.im.ImBaseBo;
import com.obleto.prirarix.personalized.bo.im.ImCustomTextBo;
import com.obleto.prirarix.personalized.bo.im.TIMSenderInfo;
import com.obleto.prirarix.personalized.bo.im.WrapTIMElem;
import com.obleto.live.callback.TIMRetryCallBack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * des：直播中心 发消息
 */
public class IMUtils {
    /**
     * Both descriptors are assigned by initJoinPoints when the class loads and are passed to
     * Factory.makeJP in the matching catch blocks.
     */
    public static JoinPoint.StaticPart acceptSenderCatchPoint;
    public static JoinPoint.StaticPart resolveSenderCatchPoint;

    static {
        initJoinPoints();
    }

    /**
     * Maps High, Low and Lowest to lowercase names and any other priority to "normal". A payload
     * such as {"customType":6} sent with High priority becomes {"priority":"high","customType":6}.
     * A payload that does not look like a JSON object is written back unchanged. Both conversions
     * use the platform default charset.
     */
    public static void injectPriority(TIMMessage msg, TIMCustomElem customElem) {
        TIMMessagePriority priority = msg.getPriority();
        String priorityString = "normal";
        if (priority == TIMMessagePriority.High) {
            priorityString = "high";
        } else if (priority == TIMMessagePriority.Low) {
            priorityString = "low";
        } else if (priority == TIMMessagePriority.Lowest) {
            priorityString = "lowest";
        }
        String customString = new String(customElem.getData());
        // Only the first and last characters are checked; the payload is not parsed.
        boolean isJson = customString.startsWith("{") && customString.endsWith("}");
        if (isJson) {
            customString = "{\"priority\":\"" + priorityString + "\"," + customString.substring(1);
        }
        customElem.setData(customString.getBytes());
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("IMUtils.java", IMUtils.class);
        acceptSenderCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.IMUtils","java.lang.Throwable","e"),127);
        resolveSenderCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.utils.IMUtils","java.lang.Throwable","e"),159);
    }

    /**
     * Visits every element. Text elements fill text and custom elements fill custom, so when a
     * message holds two elements of the same kind, the later one overwrites the earlier. Elements
     * of any other type are skipped.
     */
    public static WrapTIMElem wrapMessage(@NotNull TIMMessage mMessage) {
        WrapTIMElem msgElem = new WrapTIMElem();

        for (int i = 0; i < mMessage.getElementCount(); i++) {
            TIMElem elem = mMessage.getElement(i);

            if (elem.getType() == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) elem;
                String text = textElem.getText();
                msgElem.setText(text);
                continue;
            }
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                byte[] data = customElem.getData();
                String customInfo = new String(data);
                msgElem.setCustom(customInfo);
            }
        }
        return msgElem;
    }


    /**
     * The consumer receives exactly one TIMSenderInfo unless something throws. Any Throwable,
     * including one thrown by the consumer, is reported and printed and is not rethrown to the
     * caller.
     */
    public static void resolveSenderInfo(TIMMessage mMessage, Consumer<TIMSenderInfo> consumer) {
        try {
        //发送者昵称在消息中填充了就直接返回
        String nickName = mMessage.getSenderNickname();
        String sender = mMessage.getSender();
        if (!TextUtils.isEmpty(nickName)) {
            TIMSenderInfo senderInfo = new TIMSenderInfo(sender, nickName);
            consumer.accept(senderInfo);
        } else {
            //查询本地缓存，可能为空。
            TIMUserProfile userProfile = TIMFriendshipManager.getInstance().queryUserProfile(sender);
            if (userProfile != null) {
                nickName = userProfile.getNickName();
            }
            // A missing profile and an empty profile nickname both end here, so the consumer never
            // receives an empty nickname.
            if (TextUtils.isEmpty(nickName)) {
                nickName = "星河用户";
            }
            TIMSenderInfo senderInfo = new TIMSenderInfo(sender, nickName);
            consumer.accept(senderInfo);
        }
        }catch (Throwable e){
            JoinPoint pjp = Factory.makeJP(resolveSenderCatchPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(pjp);
            e.printStackTrace();
        }

    }

    /**
     * Requires senderInfo to be non-null. A non-empty nickname is passed straight through;
     * otherwise the name is resolved again from the message itself.
     */
    public static void acceptSenderInfo(TIMSenderInfo senderInfo, TIMMessage mMessage, Consumer<TIMSenderInfo> consumer) {
        if (!TextUtils.isEmpty(senderInfo.getNickName())) {
            try {
                consumer.accept(senderInfo);
            } catch (Throwable throwable) {
                JoinPoint pjp = Factory.makeJP(acceptSenderCatchPoint, null, null, throwable);
                TryCatchAspect.aspectOf().handleException(pjp);
                throwable.printStackTrace();
            }
        } else {
            IMUtils.resolveSenderInfo(mMessage, consumer);
        }
    }

    /**
     * Returns false only when both conversations are non-null, share a type and have equal
     * non-null peers. For example, two group conversations with the same group id are unchanged,
     * while switching to another group id or to a one-to-one chat reports a change.
     */
    public static boolean isConversationChanged(TIMConversation oldConversation, TIMConversation conversation) {
        if (oldConversation == null || conversation == null || //老会话或新会话为空
                oldConversation.getType() != conversation.getType() ||
                oldConversation.getPeer() == null ||  //单聊为对方，群聊为组id
                !oldConversation.getPeer().equals(conversation.getPeer())) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the custom string parses into an ImBaseBo whose customType is
     * non-zero. A null wrapper, a null custom string or a customType of 0 all count as not custom.
     */
    public static boolean isCustomMessage(WrapTIMElem simpleMsgElem) {
        boolean isImMsg = false;
        if (simpleMsgElem != null) {
            String customStr = simpleMsgElem.getCustom();
            if (customStr != null) {
                ImBaseBo imMessage = GsonUtils.getInstance().fromJson(customStr,ImBaseBo.class);
                if (imMessage != null && imMessage.getCustomType() != 0) {
                    isImMsg = true;
                }
            }
        }
        return isImMsg;
    }

    /**
     * Only a type-6 ImCustomTextBo has its JSON written into the custom element and gets an extra
     * text element that carries its text. The custom element is added first. Any non-zero
     * addElement result abandons the message silently, and a null conversation builds the message
     * without sending it.
     */
    public static void sendMessage(ImBaseBo imBaseBo,TIMConversation conversation) {
        TIMMessage tmpMsg = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        List<TIMElem> otherElements = new ArrayList<>();
        if (imBaseBo.getCustomType() == 6
                && imBaseBo instanceof ImCustomTextBo) {
            ImCustomTextBo customTextBo = (ImCustomTextBo) imBaseBo;
            //设置消息内容
            customElem.setData(GsonUtils.getInstance().toJson(customTextBo).getBytes());
            //自动义消息的提示信息
            TIMTextElem elem = new TIMTextElem();
            elem.setText(customTextBo.getText());
            otherElements.add(elem);
        }
        //将消息优先级写入自定义消息内容
        injectPriority(tmpMsg, customElem);
        //自定义消息作为第一个Element添加
        if (tmpMsg.addElement(customElem) != 0) {
            return;
        }
        if (!CollectionUtils.isEmpty(otherElements)) {
            // Stops at the first element that fails to add, so nothing is sent.
            for (TIMElem element : otherElements) {
                if (tmpMsg.addElement(element) != 0) {
                    return;
                }
            }
        }
        if (conversation != null) {
            YjLog.appInfoLog("IMUtils","IM-sendMsg ---> "+new String(customElem.getData()));
            // The retry callback receives the message, the element and the conversation so it can
            // resend the message itself.
            conversation.sendMessage(tmpMsg, new TIMRetryCallBack(tmpMsg, customElem, conversation));
        }
    }
}
