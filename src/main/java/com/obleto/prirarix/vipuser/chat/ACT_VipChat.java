/*
 * Shows a private-message conversation between the signed-in VIP and a shop, with a
 * pull-to-refresh list and a chat keyboard for sending. initView reads the title and icon from the
 * Intent and takes the ids from Authentication. It then starts the first history fetch through
 * VipChatListPresenter, whose results arrive in the MessageView callbacks. messageList is the
 * shared state: older pages are prepended on pull-down, newer messages are appended on pull-up,
 * and the adapter is handed the list after each change. The first successful history load triggers
 * a user-info fetch whose names and portraits are written back into the messages.
 */
package com.obleto.prirarix.vipuser.chat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.refresh.MyFootView;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.view.chat.ChatKeyboardLayout;
import com.prirarix.yunjicore.view.chat.HadEditText;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;
import com.obleto.prirarix.personalized.view.YJHeadView;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.vipuser.chat.net.VipChatListContract;
import com.obleto.prirarix.vipuser.chat.net.VipChatListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信
 */
@Route(path = "/vip/actchat")
public class ACT_VipChat extends BaseActivity implements ChatKeyboardLayout.OnChatKeyBoardListener, VipChatListContract.MessageView {

    private final static String logTag = ACT_VipChat.class.getSimpleName();

    @BindView(R2.id.new_topnav_back)
    AppCompatImageView mBaseTitleBackTv;
    @BindView(R2.id.new_topnav_title)
    TextView mBaseTitleTv;
    @BindView(R2.id.message_refresh_layout)
    TwinklingRefreshLayout mMessageRefresh;
    @BindView(R2.id.chat_list_view)
    ListView mChatListview;
    @BindView(R2.id.chat_keyboaed_layout)
    ChatKeyboardLayout mKeyboaedLayout;
    @BindView(R2.id.chat_rootview)
    RelativeLayout mRootView;

    private VipChatListPresenter presenter;
    private VipChatAdapter adapter;
    private LoadingDialog loadingDialog;//等待提示圈
    private List<MessageBo.DataBean.UserPrivateMessageBo> messageList;//消息列表
    private String msgName;//会话名称
    private String headIconUrl;//会话头像
    private int consumerId;//VIPId
    private int shopId;//店铺Id
    private int pageSize  = 50;//每页的条数
    private int startId = -1;//从哪个id开始请求
    private boolean firstLoad = true;//是否是第一次加载
    /**
     * Set by onRefresh and cleared only in onMessageListLoaded; a failed fetch leaves it true, so
     * the next successful list load takes the pull-down scroll path.
     */
    private boolean scrollPending = false;//是否下拉刷新
    /**
     * Set by any successful list callback, even one with null data, and returned to the caller by
     * finishWithResult.
     */
    private boolean loadMsgOk = false; // 是否加载信息成功

    //用户头像以及昵称
    private String vipDisplayName;
    private String vipPortrait;
    private String shopName;
    private String shopPortrait;
    //输入框相关
    private ImageView inputIcon;
    /**
     * Handed over by the keyboard in sendMessage and null until the first send, which is why
     * resetInputState checks each one.
     */
    private HadEditText inputEditText;
    private ProgressBar progressBar;
    private String chatKey;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_vip_chat;
    }

    /**
     * consumerId and shopId are read before initPresenter because the list callback tags messages
     * with consumerId and sends use shopId.
     */
    @Override
    public void initView() {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        mKeyboaedLayout.setKeyboardStyle(1);

        //刷新和加载
        mMessageRefresh.setHeaderHeight(100);
        YJHeadView yjHeadTipView = new YJHeadView(mChatListview.getContext());
        mMessageRefresh.setHeaderView(yjHeadTipView);
        mMessageRefresh.setMaxHeadHeight(150);

        MyFootView myFootView = new MyFootView(context);
        mMessageRefresh.setBottomView(myFootView);

        //消息列表
        messageList = new ArrayList<>();

        //读取会话名称和头像
        parseIntent(getIntent());

        //获取头部信息和私信列表信息
        consumerId = Authentication.getInstance().getConsumerId();
        shopId     = Authentication.getInstance().getShopId();

        // The first fetch starts here, before the adapter below exists. onMessageListLoaded calls
        // adapter.setMessages, so this order holds only while that callback runs after initView
        // returns.
        initPresenter(20002);
        adapter = new VipChatAdapter(ACT_VipChat.this, messageList);
        // Touching the list hides the keyboard. Returning false leaves the event to the ListView,
        // so scrolling and pull gestures still work.
        mChatListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mKeyboaedLayout.hideKeyboard();
                return false;
            }
        });
        mChatListview.setAdapter(adapter);
        mKeyboaedLayout.setOnChatKeyBoardListener(this);

        //刷新
        mMessageRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            // Pull-up asks for messages newer than any shown. The loop keeps the largest id in the
            // adapter's list, for example 30 from ids 12, 30 and 17, or -1 when the list is empty.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // 取当前列表中最大的消息id
                int loadMessageId = -1;
                if (!CollectionUtils.isEmpty(adapter.getMessages())) {
                    List<MessageBo.DataBean.UserPrivateMessageBo> userPrivateMessageBos = adapter.getMessages();
                    loadMessageId = userPrivateMessageBos.get(0).getId();
                    for (int i = 0; i < userPrivateMessageBos.size(); i++) {
                        int targetId = userPrivateMessageBos.get(i).getId();
                        if (loadMessageId < targetId) {
                            loadMessageId = targetId;
                        }
                    }
                }
                presenter.fetchNewMessages(loadingDialog, loadMessageId, pageSize);
            }

            // Pull-down asks for older history. The same scan keeps the smallest id, for example
            // 12 from ids 12, 30 and 17, or -1 when empty. The final false differs from the true
            // passed on the first fetch.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                int loadMessageId = -1;
                if (!CollectionUtils.isEmpty(adapter.getMessages())) {
                    List<MessageBo.DataBean.UserPrivateMessageBo> userPrivateMessageBos = adapter.getMessages();
                    loadMessageId = userPrivateMessageBos.get(0).getId();
                    for (int i = 0; i < userPrivateMessageBos.size(); i++) {
                        int targetId = userPrivateMessageBos.get(i).getId();
                        if (loadMessageId > targetId) {
                            loadMessageId = targetId;
                        }
                    }
                }

                // Must be set before the fetch so onMessageListLoaded keeps the reading position
                // instead of jumping to the bottom.
                scrollPending = true;//标识是否是下拉刷新
                presenter.fetchMessageList(loadingDialog, loadMessageId, pageSize, false);
            }
        });
    }


    /**
     * Reads the name and icon passed by the opener. The name becomes the title only when it is
     * non-empty; onUserInfoLoaded may replace it later.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            msgName = intent.getStringExtra("msgName");
            headIconUrl = intent.getStringExtra("headIconUrl");
            YjLog.appInfoLog(logTag, "intent  msgName: " + msgName + " headIconUrl: " + headIconUrl);
        }
        if (!TextUtils.isEmpty(msgName)) {
            mBaseTitleTv.setText(msgName);
        }
    }

    /**
     * Serves both the first load and pull-down pages. The spinner and header stop and loadMsgOk is
     * set before the null-data check, so a null data object still counts as loaded but skips the
     * user-info fetch, leaving firstLoad true.
     */
    @Override
    public void onMessageListLoaded(MessageBo m) {
        loadingDialog.dismiss();
        mMessageRefresh.finishRefreshing();
        loadMsgOk = true;

        YjLog.appInfoLog(logTag, "loadMessageSuccess");
        if (m.getData() == null) {
            return;
        }
        List<MessageBo.DataBean.UserPrivateMessageBo> userPrivateMessageBos = m.getData().getUserPrivateMessageBos();
        if (!CollectionUtils.isEmpty(userPrivateMessageBos)) {
            for (int i = 0; i < userPrivateMessageBos.size(); i++) {
                MessageBo.DataBean.UserPrivateMessageBo userPrivateMessageBo = userPrivateMessageBos.get(i);
                // On the first load vipDisplayName is still null, so each message gets the
                // fallback name until onUserInfoLoaded rewrites it.
                userPrivateMessageBo.setVipConsumerId(consumerId);
                if (!TextUtils.isEmpty(vipDisplayName)) {
                    userPrivateMessageBo.setVipDisplayName(vipDisplayName);
                }else {
                    userPrivateMessageBo.setVipDisplayName("VIP会员");
                }
                if (!TextUtils.isEmpty(vipPortrait)) {
                    userPrivateMessageBo.setVipPortrait(vipPortrait);
                }

                // The shop side here uses the Intent's msgName and headIconUrl, not the shopName
                // and shopPortrait fields that user info fills.
                if (!TextUtils.isEmpty(msgName)) {
                    userPrivateMessageBo.setShopName(msgName);
                }else {
                    userPrivateMessageBo.setShopName("钻石会员");
                }

                if (!TextUtils.isEmpty(headIconUrl)) {
                    userPrivateMessageBo.setShopPortrait(headIconUrl);
                }
            }
        }
        // The batch goes in at index 0 because this callback carries older pages; newer messages
        // are appended in onNewMessagesLoaded.
        if (userPrivateMessageBos != null) {
            messageList.addAll(0,userPrivateMessageBos);
        }
        adapter.setMessages(messageList);
        // After a pull-down, normal transcript mode stops the list from jumping to the bottom;
        // otherwise it scrolls to the last message.
        if (scrollPending) {
            mChatListview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
            if (!CollectionUtils.isEmpty(userPrivateMessageBos)) {
                // Selecting the batch size lands on the message that was on top before: with 50
                // older messages prepended, index 50 is the old first item.
                mChatListview.setSelection(userPrivateMessageBos.size());
            }
            scrollPending = false;
        } else {
            mChatListview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            if (!CollectionUtils.isEmpty(messageList)) {
                mChatListview.setSelection(messageList.size() - 1);
            }
        }

        // User info is fetched only after a load that returned data; onUserInfoFailed resets the
        // flag so a later load retries.
        if (firstLoad) {
            firstLoad = false;
            //获取用户的基础信息
            presenter.fetchUserInfo();
        }
    }

    /**
     * Stops the spinner and the header but leaves loadMsgOk, scrollPending and the list unchanged.
     */
    @Override
    public void onMessageListFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mMessageRefresh.finishRefreshing();
    }

    /**
     * Converts each pulled-up message into the list's own type and appends it. Names and portraits
     * are copied from the user-info fields with no fallback text, and the scroll position is not
     * changed.
     */
    @Override
    public void onNewMessagesLoaded(NewMessageBo l) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mMessageRefresh.finishLoadmore();
        YjLog.appInfoLog(logTag, "loadNewMessageSuccess");
        if (l.getData() == null) {
            return;
        }
        List<NewMessageBo.DataBean> newMessageBo = l.getData();
        for (int i = 0; i < newMessageBo.size(); i++) {
            NewMessageBo.DataBean dataBean = newMessageBo.get(i);
            MessageBo.DataBean.UserPrivateMessageBo userPrivateMessageBo = new MessageBo.DataBean.UserPrivateMessageBo();
            userPrivateMessageBo.setMessageContent(dataBean.getMessageContent());
            userPrivateMessageBo.setCreateTime(dataBean.getCreateTime());
            userPrivateMessageBo.setId(dataBean.getId());
            userPrivateMessageBo.setReadStatus(dataBean.getReadStatus());
            userPrivateMessageBo.setReceiverId(dataBean.getReceiverId());
            userPrivateMessageBo.setSenderId(dataBean.getSenderId());
            userPrivateMessageBo.setVipDisplayName(vipDisplayName);
            userPrivateMessageBo.setShopName(shopName);
            userPrivateMessageBo.setVipPortrait(vipPortrait);
            userPrivateMessageBo.setShopPortrait(shopPortrait);
            messageList.add(userPrivateMessageBo);
        }

        adapter.setMessages(messageList);
    }

    @Override
    public void onNewMessagesFailed() {
        loadingDialog.dismiss();
        mMessageRefresh.finishLoadmore();
        CommonTools.showToastFromResource(context, R.string.chat_load_msg_faild);
    }

    /**
     * The input is re-enabled before the null check, so the keyboard recovers even without data;
     * the text is cleared only after a message reaches the adapter.
     */
    @Override
    public void onMessageSent(SendMessageBo m) {
        resetInputState();
        YjLog.appInfoLog(logTag, m.toString());
        if (m.getData() == null) {
            return;
        }
        SendMessageBo.DataBean data = m.getData();
        // The current VIP name and portrait are attached here, so they are null if user info has
        // not loaded yet.
        data.setVipNickName(vipDisplayName);
        data.setVipPortrait(vipPortrait);
        adapter.addSentMessage(data);
        //清空输入框
        mKeyboaedLayout.clearInput();
    }

    /**
     * Restores the input but keeps the typed text, since clearInput is not called, and shows the
     * server's message as a toast.
     */
    @Override
    public void onSendFailed(int code, String message) {
        resetInputState();
        CommonTools.showToastMessage(this, message);
    }

    /**
     * Only non-null values replace the stored ones, so a partial response keeps earlier values. A
     * shop name also replaces the title taken from the Intent.
     */
    @Override
    public void onUserInfoLoaded(MessageUserInfoBo messageUserInfoBo) {
        if (messageUserInfoBo.getData() == null) {
            return;
        }
        MessageUserInfoBo.DataBean dataBean = messageUserInfoBo.getData();
        if (dataBean.getVipDisplayName() != null) {
            vipDisplayName = dataBean.getVipDisplayName();
        }
        if (dataBean.getVipPortrait() != null) {
            vipPortrait = dataBean.getVipPortrait();
        }
        if (dataBean.getShopName() != null) {
            shopName = dataBean.getShopName();
            mBaseTitleTv.setText(shopName);
        }
        if (dataBean.getShopPortrait() != null) {
            shopPortrait = dataBean.getShopPortrait();
        }

        // Messages whose senderId equals the VIP's consumerId get the VIP name and portrait; all
        // others get the shop's. The list is then redrawn.
        for (int i = 0; i < messageList.size(); i++) {
            MessageBo.DataBean.UserPrivateMessageBo userPrivateMessageBo = messageList.get(i);
            if (this.consumerId == userPrivateMessageBo.getSenderId()) {
                userPrivateMessageBo.setVipDisplayName(vipDisplayName);
                userPrivateMessageBo.setVipPortrait(vipPortrait);
            } else {
                userPrivateMessageBo.setShopPortrait(shopPortrait);
                userPrivateMessageBo.setShopName(shopName);
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserInfoFailed() {
        firstLoad = true;
    }

    @Override
    public void onInputChanged(String text) {

    }

    /**
     * Keeps the keyboard's views so resetInputState can restore them when the send callback
     * arrives, then sends with shopId and the given chatKey.
     */
    @Override
    public void sendMessage(ImageView inputIcon, HadEditText inputEditText, ProgressBar progressBar, String chatKey) {
        this.chatKey = chatKey;
        this.progressBar = progressBar;
        this.inputIcon    = inputIcon;
        this.inputEditText = inputEditText;
        presenter.sendMessage(inputIcon, inputEditText, progressBar, shopId, chatKey);
    }

    /**
     * The state argument is not read. Whenever the keyboard shows over a non-empty list, the list
     * is pinned to the bottom.
     */
    @Override
    public void onKeyboardHeightChanged(int state) {

        if (mKeyboaedLayout.isKeyboardShowing() && !CollectionUtils.isEmpty(messageList)) {
            if (mChatListview != null) {
                mChatListview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                mChatListview.setSelection(messageList.size());
            }
        }
    }

    /**
     * Registers the presenter under the key, binds this activity as its view, and requests the
     * first page from startId with pageSize.
     */
    private void initPresenter(int key) {
        addPresenter(key, new VipChatListPresenter(context, 20002));
        presenter = getPresenter(key, VipChatListPresenter.class);
        presenter.putView(key, this);
        presenter.fetchMessageList(loadingDialog, startId, pageSize, true);
    }

    /**
     * Returns the input to its idle look: the progress bar is hidden and the text field is
     * re-enabled with its normal color.
     */
    private void resetInputState() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (inputIcon != null) {
            inputIcon.setVisibility(View.VISIBLE);
        }
        if (inputEditText != null) {
            inputEditText.setEnabled(true);
            inputEditText.setTextColor(Cxt.get().getResources().getColor(R.color.text_212121));
        }
    }

    /**
     * Returns RESULT_OK with isLoadMsgOk so the caller learns whether history loaded, then closes.
     */
    public void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("isLoadMsgOk", loadMsgOk);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * The result is set before super.onBackPressed, so it is in place when the activity finishes.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
        if (mKeyboaedLayout != null) {
            mKeyboaedLayout.hideKeyboard();
        }
    }

    /**
     * When the adapter holds messages, the createTime of its last element, where new messages are
     * appended, is passed to AppPreference.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getMessages())) {
            final List<MessageBo.DataBean.UserPrivateMessageBo> userPrivateMessageBos = adapter.getMessages();
            //存储最近聊天的时间
            AppPreference.getInstance().saveVipLastMessageContent(userPrivateMessageBos.get(userPrivateMessageBos.size() - 1).getCreateTime());
        }
    }

    /**
     * The back arrow works like the back key but skips super.onBackPressed, because
     * finishWithResult already calls finish.
     */
    @OnClick({R2.id.new_topnav_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.new_topnav_back) {
            finishWithResult();
            if (mKeyboaedLayout != null) {
                mKeyboaedLayout.hideKeyboard();
            }
        }
    }
}
