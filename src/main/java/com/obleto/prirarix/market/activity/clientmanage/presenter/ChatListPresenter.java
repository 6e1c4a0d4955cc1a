/*
 * Connects the chat screens to ChatListModel: each public fetch or send method may first show
 * loading UI, then asks the model for an Observable and passes it to a matching subscribe helper.
 * Each helper routes success and failure to the view registered under presenterId. Chat-record
 * lists go to ChatListView, and everything message-related goes to MessageView. The constructor
 * must register the model before any fetch, because every request looks it up by the same
 * presenterId.
 */
package com.obleto.prirarix.market.activity.clientmanage.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.chat.HadEditText;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.contract.ChatListContract;
import com.obleto.prirarix.market.activity.clientmanage.model.ChatListModel;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class ChatListPresenter extends ChatListContract.AbstractChatListPresenter {

    /**
     * Stores a new ChatListModel under presenterId, so later getModel2 calls with the same id find
     * it.
     */
    public ChatListPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId,new ChatListModel());
    }


    /**
     * The dialog appears only when it is non-null and showDialog is true, but the request is sent
     * in every case. For example, showDialog false loads silently.
     */
    @Override
    public void fetchMessageWithDialog(LoadingDialog loadingDialog, int userId, int page,
                                       int type, boolean showDialog) {

        if (loadingDialog != null && showDialog) {
            loadingDialog.show();
        }

        subscribeMessage(getModel2(presenterId, ChatListModel.class).fetchChatMessages(userId, page, type));
    }

    @Override
    public void fetchUserInfo(int userId) {
        subscribeUserInfo(getModel2(presenterId, ChatListModel.class).fetchMessageUserInfo(userId));
    }

    /**
     * Unlike fetchMessageWithDialog, this shows the dialog whenever it is non-null. Note that the
     * model takes the arguments in the order userId, type, page.
     */
    @Override
    public void fetchNewMessages(LoadingDialog loadingDialog, int userId, int type, int page) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        subscribeNewMessages(getModel2(presenterId, ChatListModel.class).fetchNewMessages(userId, type, page));
    }

    /**
     * The full loading view appears only for current == 0, the first page. With current 0 the
     * loading text shows; with current 1 later pages load without it.
     */
    @Override
    public void fetchChatRecords(LoadViewHelper loadViewHelper, int current, int pageSize) {

        if (loadViewHelper != null && current == 0) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        subscribeChatRecords(getModel2(presenterId, ChatListModel.class).fetchChatRecords(current, pageSize));
    }

    /**
     * Locks the input area before the request goes out. The outcome reaches MessageView through
     * showSendResult or showErrorMessage in subscribeSendMessage.
     */
    @Override
    public void sendChatMessage(ImageView mSendIconView, HadEditText mInputEditText, ProgressBar incSendLoadingProgress, int uId, String content) {
        setLoadingState(mSendIconView, mInputEditText, incSendLoadingProgress);
        subscribeSendMessage(getModel2(presenterId, ChatListModel.class).sendChatMessage(uId, content));
    }

    /**
     * Both failure paths call showLoading on ChatListView rather than a dedicated error method, so
     * the view decides what a failed load looks like.
     */
    public final Disposable subscribeChatRecords(Observable<ChatRecordListBo> observable) {
        return subscribe2(observable, new BaseYJSubscriber<ChatRecordListBo>() {
            @Override
            public void doNext(ChatRecordListBo returnData) {
                getView(presenterId, ChatListContract.ChatListView.class).showChatRecords(returnData);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, ChatListContract.ChatListView.class).showLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, ChatListContract.ChatListView.class).showLoading();
            }
        });
    }

    public final Disposable subscribeMessage(Observable<MessageBo> observable) {
        return subscribe2(observable, new BaseYJSubscriber<MessageBo>() {
            @Override
            public void doNext(MessageBo returnData) {
                getView(presenterId, ChatListContract.MessageView.class).showMessage(returnData);
            }

            // A server error with a non-empty message shows that text. Otherwise it falls back to
            // the generic load-failed string. Either way the view is told to reset via
            // onMessageReset.
            @Override
            public void doNextError(int errorCode, String message) {
                if (StringUtils.isNotEmptyObject(message)) {
                    CommonTools.showToastMessage(context, message);
                } else {
                    CommonTools.showToastFromResource(context, R.string.chat_load_msg_faild);
                }

                getView(presenterId, ChatListContract.MessageView.class).onMessageReset();
            }

            // Transport or parsing failures carry no server text, so only the generic load-failed
            // toast is shown before the reset.
            @Override
            public void onError(Throwable throwable) {
                CommonTools.showToastFromResource(context, R.string.chat_load_msg_faild);
                getView(presenterId, ChatListContract.MessageView.class).onMessageReset();
            }
        });
    }

    /**
     * Neither failure path shows a toast; both call onSendStart on MessageView.
     */
    public final Disposable subscribeNewMessages(Observable<NewMessageBo> observable) {
        return subscribe2(observable, new BaseYJSubscriber<NewMessageBo>() {
            @Override
            public void doNext(NewMessageBo returnData) {
                getView(presenterId, ChatListContract.MessageView.class).showNewMessage(returnData);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, ChatListContract.MessageView.class).onSendStart();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, ChatListContract.MessageView.class).onSendStart();
            }
        });
    }

    /**
     * Server errors pass their code and message straight to showErrorMessage, so the view can
     * react per code.
     */
    public final Disposable subscribeSendMessage(Observable<SendMessageBo> observable) {
        return subscribe2(observable, new BaseYJSubscriber<SendMessageBo>() {
            @Override
            public void doNext(SendMessageBo returnData) {
                getView(presenterId, ChatListContract.MessageView.class).showSendResult(returnData);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, ChatListContract.MessageView.class).showErrorMessage(errorCode, message);
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown error is reported as code -1 with an empty message, so showErrorMessage
                // must handle that pair as an unknown failure.
                getView(presenterId, ChatListContract.MessageView.class).showErrorMessage(-1, "");
            }
        });
    }

    /**
     * Failures of either kind end in onSendFinish on MessageView; no toast is raised here.
     */
    public final Disposable subscribeUserInfo(Observable<MessageUserInfoBo> observable) {
        return subscribe2(observable, new BaseYJSubscriber<MessageUserInfoBo>() {
            @Override
            public void doNext(MessageUserInfoBo returnData) {
                getView(presenterId, ChatListContract.MessageView.class).showUserInfo(returnData);
            }

            @Override
            public void doNextError(int errorCode, String message) {
                getView(presenterId, ChatListContract.MessageView.class).onSendFinish();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, ChatListContract.MessageView.class).onSendFinish();
            }
        });
    }

    /**
     * Each widget is null-checked on its own, so callers may pass null for any of them. The method
     * shows the progress bar, removes the send icon from layout with GONE, and disables and greys
     * the input. None of this is undone anywhere in this class.
     */
    public final void setLoadingState(ImageView mSendIconView, HadEditText mInputEditText,
                                      ProgressBar incSendLoadingProgress) {
        if (incSendLoadingProgress != null) {
            incSendLoadingProgress.setVisibility(View.VISIBLE);
        }

        if (mSendIconView != null) {
            mSendIconView.setVisibility(View.GONE);
        }

        if (mInputEditText != null) {
            mInputEditText.setEnabled(false);
            // The grey colour is read through the application-wide Cxt.get() resources, not the
            // presenter's own context field.
            mInputEditText.setTextColor(Cxt.get().getResources().getColor(R.color.text_9A9A9A));
        }
    }
}
