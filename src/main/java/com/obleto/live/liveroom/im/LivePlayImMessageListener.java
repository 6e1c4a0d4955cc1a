/*
 * Receives each batch of IM messages for the live page and routes every message by kind. Custom
 * messages are parsed into LiveImType1Bo; types 100, 101, 102 and 150 also become highlighted
 * lines, and the payload then goes to listeners registered under -1 and after that to those under
 * its own type. Plain text is shown through the page listener once the sender is resolved, unless
 * the conversation has changed or the text ends in a space. It reads LivePlayIm's package-visible
 * fields directly.
 */
package com.obleto.live.liveroom.im;

import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.TIMSenderInfo;
import com.obleto.prirarix.personalized.bo.im.WrapTIMElem;
import com.obleto.live.utils.IMUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

class LivePlayImMessageListener implements TIMMessageListener {

    /**
     * Strong reference; LivePlayIm.onDestroy unregisters this listener from TIMManager.
     */
    final LivePlayIm livePlayIm;

    public LivePlayImMessageListener(LivePlayIm livePlayIm) {
        this.livePlayIm = livePlayIm;
    }

    @Override
    @CatchException
    public boolean onNewMessages(final List<TIMMessage> msgs) {
        YjLog.appInfoLog(LivePlayIm.TAG, "IM-RecMsg  ----> " + msgs);
        if (null != msgs && msgs.size() > 0) {
            // Every message of a batch is handled in turn.
            for (final TIMMessage msg : msgs) {
            final TIMConversation conversation = msg.getConversation();

            final WrapTIMElem mixElem = IMUtils.wrapMessage(msg);
            // A message that is neither custom nor carries text also enters this branch, but then
            // nothing happens to it.
            if (IMUtils.isCustomMessage(mixElem) || TextUtils.isEmpty(mixElem.getText())) {
                if (IMUtils.isCustomMessage(mixElem)) {
                    String json = mixElem.getCustom();
                    // A payload Gson cannot turn into an object yields null, and the message is
                    // skipped.
                    LiveImType1Bo liveImType1Bo = GsonUtils.getInstance().fromJson(json, LiveImType1Bo.class);
                    if (liveImType1Bo == null) {
                        continue;
                    }
                    int customType = liveImType1Bo.getCustomType();
                    // Logged only for types that some listener asked to report, and the whole
                    // batch is logged again for each such message.
                    if(livePlayIm.mReportCustomImTypes.contains(customType)){
                        YjLog.appInfoLog(LivePlayIm.TAG, "IM-RecMsg  ---> " + msgs);
                    }
                    // Maps the types that sendCustomMeg uses for like, follow and share text (100,
                    // 101, 102), plus 150, to display kinds 3, 7, 8 and 9; these messages still
                    // reach the type listeners below.
                    switch (customType) {
                        case 100:
                            livePlayIm.showSpecialText(msg, conversation, mixElem, 3);
                            break;
                        case 101:
                            livePlayIm.showSpecialText(msg, conversation, mixElem, 7);
                            break;
                        case 102:
                            livePlayIm.showSpecialText(msg, conversation, mixElem, 8);
                            break;
                        case 150:
                            livePlayIm.showSpecialText(msg, conversation, mixElem, 9);
                            break;
                        default:
                            break;
                    }

                    // Catch-all listeners are called before the type-specific ones, each with the
                    // type, parsed object, raw JSON and message.
                    List<CustomImReceiveListener> imReceiveListeners = livePlayIm.mCustomImReceiveListenerMap.get(-1);
                    if (!CollectionUtils.isEmpty(imReceiveListeners)) {
                        for (CustomImReceiveListener customImReceiveListener : imReceiveListeners) {
                            customImReceiveListener.onCustomImReceive(customType, liveImType1Bo, json, msg);
                        }
                    }
                    List<CustomImReceiveListener> customImReceiveListeners = livePlayIm.mCustomImReceiveListenerMap.get(customType);
                    if (!CollectionUtils.isEmpty(customImReceiveListeners)) {
                        for (CustomImReceiveListener customImReceiveListener : customImReceiveListeners) {
                            customImReceiveListener.onCustomImReceive(customType, liveImType1Bo, json, msg);
                        }
                    }
                }
            } else {
                final String text = mixElem.getText();
                if(EmptyUtils.isEmpty(text)){
                    continue;
                }
                // The sender lookup is asynchronous, so the conversation is compared again when it
                // completes.
                IMUtils.resolveSenderInfo(msg, new Consumer<TIMSenderInfo>() {
                    @Override
                    public void accept(TIMSenderInfo senderInfo) {
                        if (IMUtils.isConversationChanged(livePlayIm.mConversation, conversation)) {
                            return;
                        }
                        String from = senderInfo.getSender();
                        String title = senderInfo.getNickName();
                        // 以空格结尾的文本由本端 onTextSend 发出，已在本地显示过
                        if(" ".equals(text.substring(text.length()-1))){
                            return;
                        }
                        livePlayIm.mLiveImListener.showNormalText(title,text,from);
                    }
                });
                continue;
            }
            }
        }
        // Returning false leaves the batch available to other message listeners registered with
        // the SDK.
        return false;
    }
}
