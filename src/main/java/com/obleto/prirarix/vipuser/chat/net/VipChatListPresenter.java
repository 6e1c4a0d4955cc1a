/*
 * Runs the chat screen's four requests: each public method takes the matching Observable from the
 * VipChatListModel registered under this presenter's id in the constructor, subscribes through
 * subscribe2, and sends the result to the MessageView looked up by the same id when the result
 * arrives. Every subscriber maps a success to the view's loaded callback, and both a failure
 * reported through doNextError and a thrown error through onError to the view's failed callback.
 * The presenter shows loading dialogs and, for sending, puts the input into a busy state, but
 * nothing here hides or restores them; that is left to the view's callbacks.
 */
package com.obleto.prirarix.vipuser.chat.net;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.chat.HadEditText;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;
import com.obleto.prirarix.user.R;

public class VipChatListPresenter extends VipChatListContract.AbstractChatListPresenter {

    public VipChatListPresenter(Context context, int id) {
        super(context, id);
        // Registers the model under the same id that every request later passes to getModel2.
        putModel(id, new VipChatListModel());
    }

    /**
     * The dialog is shown only when it is non-null and showLoading is true; this method never
     * dismisses it.
     */
    public void fetchMessageList(final LoadingDialog loadingDialog, int lastId, int pageSize, boolean showLoading) {
        if(loadingDialog != null && showLoading){
            loadingDialog.show();
        }
        subscribe2(getModel2(presenterId, VipChatListModel.class).fetchMessageList(lastId, pageSize),
                new BaseYJSubscriber<MessageBo>() {
                    @Override
                    public void doNext(MessageBo data) {
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onMessageListLoaded(data);
                    }

                    @Override
                    public void doNextError(int failCode, String failMsg) {
                        // A toast appears only for a VIP with a non-empty did; otherwise the
                        // failure reaches the view silently. The server's failMsg is preferred,
                        // with a string resource as fallback.
                        if(Authentication.getInstance().isVip() && !StringUtils.isNullOrEmpty(Authentication.getInstance().getDid())){
                            if(StringUtils.isNotEmptyObject(failMsg)) {
                                CommonTools.showToastMessage(context, failMsg);
                            } else {
                                CommonTools.showToastFromResource(context, R.string.chat_load_msg_faild);
                            }
                        }
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onMessageListFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the same VIP and did check decides on
                        // a toast, which here always uses the resource message.
                        super.onError(e);
                        if(Authentication.getInstance().isVip() && !StringUtils.isNullOrEmpty(Authentication.getInstance().getDid())){
                            CommonTools.showToastFromResource(context, R.string.chat_load_msg_faild);
                        }
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onMessageListFailed();
                    }
                });
    }

    public void fetchUserInfo() {
        subscribe2(getModel2(presenterId, VipChatListModel.class).fetchUserInfo(),
                new BaseYJSubscriber<MessageUserInfoBo>() {
                    @Override
                    public void doNext(MessageUserInfoBo data) {
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onUserInfoLoaded(data);
                    }

                    // Failures to load user info reach the view without any toast.
                    @Override
                    public void doNextError(int failCode, String failMsg) {
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onUserInfoFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onUserInfoFailed();
                    }
                });
    }

    /**
     * Puts the send controls into a busy state: progress shown, send icon hidden, input disabled
     * and greyed. Any argument may be null and is then skipped, and nothing in this class turns
     * the busy state off again.
     */
    public final void setSendInProgress(ImageView sendIimg, HadEditText inputEdit, ProgressBar sendingProgress) {
        if (sendingProgress != null) {
            sendingProgress.setVisibility(View.VISIBLE);
        }
        if (sendIimg != null) {
            sendIimg.setVisibility(View.GONE);
        }
        if (inputEdit != null) {
            inputEdit.setEnabled(false);
            inputEdit.setTextColor(Cxt.get().getResources().getColor(R.color.text_9A9A9A));
        }
    }

    /**
     * Unlike fetchMessageList, the dialog is shown whenever it is non-null. time and pageSize fill
     * the model's two URL parameters in that order.
     */
    public void fetchNewMessages(LoadingDialog loadingDialog, int time, int pageSize) {
        if(loadingDialog != null){
            loadingDialog.show();
        }
        subscribe2(getModel2(presenterId, VipChatListModel.class).fetchNewMessages(time, pageSize),
                new BaseYJSubscriber<NewMessageBo>() {
                    @Override
                    public void doNext(NewMessageBo data) {
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onNewMessagesLoaded(data);
                    }

                    @Override
                    public void doNextError(int failCode, String failMsg) {
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onNewMessagesFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onNewMessagesFailed();
                    }
                });

    }

    /**
     * The controls turn busy before subscribing, so the input stays locked while the request is in
     * flight.
     */
    public void sendMessage(ImageView sendImg, HadEditText inputEdit,
                            ProgressBar sendingProgress, int shopId, String message) {
        setSendInProgress(sendImg, inputEdit, sendingProgress);
        subscribe2(getModel2(presenterId, VipChatListModel.class).sendMessage(shopId, message),
                new BaseYJSubscriber<SendMessageBo>() {
                    @Override
                    public void doNext(SendMessageBo data) {
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onMessageSent(data);
                    }

                    // A server-reported failure hands its own code and message to the view
                    // unchanged.
                    @Override
                    public void doNextError(int failCode, String failMsg) {
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onSendFailed(failCode, failMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error carries no server code, so the view receives -1 and an
                        // empty message instead.
                        super.onError(e);
                        ((VipChatListContract.MessageView) getView(presenterId,
                                VipChatListContract.MessageView.class)).onSendFailed(-1, "");
                    }
                });
    }
}
