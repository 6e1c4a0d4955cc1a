/*
 * Acts as the send callback for an IM message: it logs the outcome and resends high-priority
 * messages on failure. The constructor captures the message, its element and its conversation.
 * onError passes this same instance back to sendMessage, so retryCount carries across attempts and
 * caps them.
 */
package com.obleto.live.callback;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessagePriority;
import com.tencent.imsdk.TIMValueCallBack;
import com.obleto.prirarix.log.YjLog;

public class TIMRetryCallBack implements TIMValueCallBack<TIMMessage> {

   /**
    * Post-incremented before the other retry conditions are tested, so it grows on every error; a
    * resend happens only when it was 0, 1 or 2, e.g. the fourth error sees 3 and stops, giving at
    * most three resends.
    */
   public int retryCount = 0;

   public TIMMessage message;
   public TIMElem elem;
   public TIMConversation conversation;

   public TIMRetryCallBack(TIMMessage message, TIMElem elem, TIMConversation conversation) {
       this.message = message;
       this.elem = elem;
       this.conversation = conversation;
   }

   @Override
   public void onSuccess(TIMMessage message) {
       if(elem != null && elem instanceof TIMCustomElem){
           // Here message is the callback parameter, which shadows the field; the element bytes
           // become text through the platform default charset.
           YjLog.appInfoLog("TIMRetryCallBack", "IM-sendMsg -- onSuccess -- "+message.getSender()+"："+ new String(((TIMCustomElem)elem).getData()));
           YjLog.appInfoLog("TIMRetryCallBack", "IM-sendMsg -- onSuccess -- "+message.getSender()+ "："+ new String(((TIMCustomElem)elem).getData()));
       }
   }

   @Override
   public void onError(int i, String s) {
       if(message != null && elem != null && elem instanceof TIMCustomElem){
           YjLog.appInfoLog("TIMRetryCallBack", "IM-sendMsg -- onError -- > code: "+i+" ,desc: "+s+ message.getSender()+"："+ new String(((TIMCustomElem)elem).getData()));
       }
       YjLog.appInfoLog("TIMRetryCallBack", "IM-sendMsg -- onError --> code: "+i+" ,desc: "+s);
       if (retryCount++ < 3 && message != null && message.getPriority() == TIMMessagePriority.High && conversation != null) {
           if(elem != null && elem instanceof TIMCustomElem){
               YjLog.appInfoLog("TIMRetryCallBack", "IM-sendMsg retry "+retryCount + " 次 ---> " + new String(((TIMCustomElem)elem).getData()));
           }
           conversation.sendMessage(message, this);
       }
   }
}
