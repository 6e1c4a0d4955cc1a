/*
 * Declares the contract between the chat screen and its presenter: MessageView lists a success and
 * a failure callback for each of four requests (message list, new messages, user info and send),
 * and AbstractChatListPresenter binds a presenter to a context and an integer key through
 * BasePresenter. ChatListAction declares no methods.
 */
package com.obleto.prirarix.vipuser.chat.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;

public interface VipChatListContract {
    /**
     * View接口
     */
    interface MessageView extends BaseYJView {
        void onMessageListLoaded(MessageBo bo);
        void onMessageListFailed();
        void onNewMessagesLoaded(NewMessageBo bo);
        void onNewMessagesFailed();
        void onUserInfoLoaded(MessageUserInfoBo bo);
        void onUserInfoFailed();
        void onMessageSent(SendMessageBo bo);
        /**
         * VipChatListPresenter passes the server's fail code and message here, or -1 and an empty
         * string when the request throws.
         */
        void onSendFailed(int result, String msg);
    }

    interface ChatListAction{

    }

    /**
     * 业务View的presenter
     */
    abstract class AbstractChatListPresenter extends BasePresenter {
        public AbstractChatListPresenter(Context context, int presenterKey) {
            super(context, presenterKey);
        }
    }
}
