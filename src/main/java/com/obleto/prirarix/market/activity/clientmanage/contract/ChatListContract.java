/*
 * Declares the callbacks and operations for the private chat screens. ChatListView receives the
 * conversation list. MessageView receives message pages, new messages, send start and finish, send
 * results, user info and errors. AbstractChatListPresenter declares the fetch and send operations
 * for these screens and passes a context and task id to BasePresenter. ChatListAction declares
 * nothing.
 */
package com.obleto.prirarix.market.activity.clientmanage.contract;

import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.prirarix.yunjicore.view.chat.HadEditText;
import com.prirarix.yunjicore.utils.LoadingDialog;
import android.widget.ProgressBar;
import android.widget.ImageView;
import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;

public interface ChatListContract {
    interface ChatListAction {

    }

    interface ChatListView extends BaseYJView {
        void showChatRecords(ChatRecordListBo vobo);
        void showLoading();
    }

    interface MessageView extends BaseYJView {
        void showMessage(MessageBo vobo);
        void showNewMessage(NewMessageBo vobo);
        /**
         * The error callback carries a numeric code together with a text message.
         */
        void showErrorMessage(int code ,String msg);
        /**
         * onSendStart and onSendFinish mark the start and end of a send, and showSendResult
         * carries its outcome.
         */
        void onSendStart();
        void onSendFinish();
        void onMessageReset();
        void showSendResult(SendMessageBo vobo);
        void showUserInfo(MessageUserInfoBo vobo);
    }

    abstract class AbstractChatListPresenter extends BasePresenter {
        public AbstractChatListPresenter(Context context, int taskId) {
            super(context, taskId);
        }

        /**
         * The order of page and type differs between methods. Here page comes before type, but in
         * fetchNewMessages type comes before page, so positional arguments must be matched with
         * care.
         */
        public abstract void fetchMessageWithDialog(LoadingDialog loadingDialog, int userId, int page, int type, boolean showDialog);

        public abstract void fetchUserInfo(int userId);

        public abstract void fetchNewMessages(LoadingDialog loadingDialog, int userId, int type, int page);

        /**
         * Chat records are fetched by page, using a current page number and a page size, and
         * loading state goes through the LoadViewHelper passed in.
         */
        public abstract void fetchChatRecords(LoadViewHelper loadViewHelper, int current, int pageSize);

        /**
         * The caller passes in the send icon, input field and progress bar together with the
         * receiver id uId and the text content.
         */
        public abstract void sendChatMessage(ImageView mSendIconView, HadEditText mInputEditText, ProgressBar incSendLoadingProgress, int uId, String content);
    }
}
