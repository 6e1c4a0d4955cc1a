/*
 * Shows a one-to-one chat between the shop owner and a single VIP consumer, who is identified by a
 * consumer id read from one of two intent extras. ChatListPresenter makes the requests and calls
 * back through ChatListContract.MessageView with history pages, newer messages, user info, send
 * results and failures. Those callbacks stamp the cached names and portraits onto each message and
 * push the messages into messageList, which backs ChatAdapter. Pulling down loads history older
 * than the smallest shown id, and pulling up loads messages newer than the largest one. On pause,
 * the newest message is saved to preferences and to a local DAO.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.contract.ChatListContract;
import com.obleto.prirarix.market.activity.clientmanage.dao.ChatRecordListDAO;
import com.obleto.prirarix.market.activity.clientmanage.msg.ChatAdapter;
import com.obleto.prirarix.market.activity.clientmanage.presenter.ChatListPresenter;
import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ChatMessageBo;
import com.obleto.prirarix.personalized.bo.ChatRecordListBo;
import com.obleto.prirarix.personalized.bo.MessageBo;
import com.obleto.prirarix.personalized.bo.MessageUserInfoBo;
import com.obleto.prirarix.personalized.bo.NewMessageBo;
import com.obleto.prirarix.personalized.bo.SendMessageBo;
import com.obleto.prirarix.personalized.view.YJHeadView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP与店主对话界面
 */
@Route(path = "/market/clientmanage/chat")
public class ACT_Chat extends YJSwipeBackActivity implements View.OnClickListener,
        ChatKeyboardLayout.OnChatKeyBoardListener, ChatListContract.MessageView {
    private static final String TAG = "ACT_Chat";
    @BindView(R.id.new_topnav_back)
    ImageView mNewTopnavBack;
    @BindView(R.id.new_topnav_title)
    TextView mNewTopnavTitle;
    @BindView(R.id.new_topnav_iv_title)
    ImageView mNewTopnavIvTitle;
    @BindView(R.id.new_topnav_layout)
    RelativeLayout mNewTopnavLayout;
    @BindView(R.id.message_refresh)
    TwinklingRefreshLayout mMessageRefresh;
    @BindView(R.id.chat_listview)
    ListView mChatListview;
    @BindView(R.id.below_cutline)
    View mBelowCutline;
    @BindView(R.id.keyboaed_layout)
    ChatKeyboardLayout mKeyboaedLayout;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    public List<ChatMessageBo> chatMessages = new ArrayList<>();
    /**
     * Handed to ChatAdapter and passed back through setMessages; older pages are inserted at index
     * 0 and newer messages are appended, so the list stays ordered oldest to newest.
     */
    public List<MessageBo.DataBean.UserPrivateMessageBo> messageList;
    public ChatAdapter adapter;
    public ChatListPresenter presenter;
    /**
     * The VIP and shop names and portraits are first filled from the intent, then replaced by
     * showUserInfo, and copied onto every message shown; shopPortrait is only assigned in
     * showUserInfo.
     */
    public String vipName;
    public String vipPortrait;
    public String shopName;
    public String shopPortrait;
    /**
     * Stays 0 when neither intent extra is present, and that 0 is then used for every fetch and
     * send.
     */
    public int consumerId;
    public MagngeInfoBo.DataBean.ConsumerBosBean consumerBean;
    public ChatRecordListBo.DataBean recordBean;
    /**
     * The send widgets are captured in sendMessage so that resetSendState can restore them later;
     * they are null until the first send.
     */
    public ProgressBar progressBar;
    public ImageView sendButton;
    public HadEditText inputEdit;
    public LoadingDialog loadingDialog;
    //每次分页的请求消息数量
    public int pageSize = 50;
    //聊天记录查询指针,默认为最新消息
    public int startId = -1;
    //是否需要查询用户信息
    public boolean needUserInfo = true;
    public boolean sendSuccess = false;
    //下拉加载历史消息中
    public boolean isRefreshing = false;
    /**
     * Raw text of the last message handed to sendMessage.
     */
    public String content;

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_activity_chat;
    }

    /**
     * VIP与店主的聊天记录
     *
     * @param mActivity 上文
     * @param bean      聊天管理列表项数据
     */
    public static void startWithRecord(Activity mActivity, ChatRecordListBo.DataBean bean) {
        // The record-list entry starts this screen for a result with request code 10001; the
        // consumer entry point below starts it without a result.
        Intent intent = new Intent(mActivity, ACT_Chat.class);
        intent.putExtra("ChatRecordListBo", bean);
        mActivity.startActivityForResult(intent, 10001);
    }

    /**
     * VIP与店主的聊天界面,VIP列表项点击进入
     *
     * @param context 上文
     * @param bean    VIP信息
     */
    public static void startWithConsumer(Context context, MagngeInfoBo.DataBean.ConsumerBosBean bean) {
        Intent intent = new Intent(context, ACT_Chat.class);
        intent.putExtra("ConsumerBosBean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        // Created only once, so calling initView again reuses the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        mKeyboaedLayout.setKeyboardStyle(1);
        mMessageRefresh.setHeaderHeight(100);
        YJHeadView headView = new YJHeadView(mChatListview.getContext());
        mMessageRefresh.setHeaderView(headView);
        mMessageRefresh.setMaxHeadHeight(160);
        MyFootView footView = new MyFootView(context);
        mMessageRefresh.setBottomView(footView);

        // Must run before the first fetch, because it sets consumerId and the title.
        initFromIntent(getIntent());

        // The same key 20002 is used to register, look up and attach the view, so all three calls
        // must stay in step.
        addPresenter(20002, new ChatListPresenter(context, 20002));
        presenter = getPresenter(20002, ChatListPresenter.class);
        presenter.putView(20002, this);

        // Created before the adapter so that both refer to the same list that the callbacks fill.
        messageList = new ArrayList<>();
        //加载最新聊天记录
        presenter.fetchMessageWithDialog(loadingDialog, consumerId, startId, pageSize, true);
        adapter = new ChatAdapter(this, messageList);
        mChatListview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mChatListview.setSelection(messageList.size());
        // Any touch on the list closes the keyboard; returning false lets the list still handle
        // scrolling.
        mChatListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboaedLayout.hideKeyboard();
                return false;
            }
        });
        mChatListview.setAdapter(adapter);
        mKeyboaedLayout.setOnChatKeyBoardListener(this);
        mMessageRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Stays -1 when the adapter has no messages, which asks for the newest page again.
                int preStartId = -1;// 记住开始加载的id,然后带入参数,进行加载
                // 加载历史消息
                if (!CollectionUtils.isEmpty(adapter.getMessages())) {
                    List<MessageBo.DataBean.UserPrivateMessageBo> messages = adapter.getMessages();
                    // Finds the smallest id shown. For ids 105, 103 and 110 it starts at 105 and
                    // ends at 103, and history before 103 is requested.
                    preStartId = messages.get(0).getId();
                    for (int i = 0; i < messages.size(); i++) {
                        int tempId = messages.get(i).getId();
                        if (preStartId > tempId) {
                            preStartId = tempId;
                        }
                    }
                }

                // Tells showMessage to keep the reading position rather than jump to the bottom.
                isRefreshing = true;

                presenter.fetchMessageWithDialog(loadingDialog, consumerId, preStartId, pageSize, false);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                int preStartId = -1;
                // 加载最新消息
                if (!CollectionUtils.isEmpty(adapter.getMessages())) {
                    List<MessageBo.DataBean.UserPrivateMessageBo> messages = adapter.getMessages();
                    // Finds the largest id shown; for 105, 103 and 110 the result is 110, and
                    // messages after it are requested.
                    preStartId = messages.get(0).getId();
                    for (int j = 0; j < messages.size(); j++) {
                        int tempId = messages.get(j).getId();
                        if (preStartId < tempId) {
                            preStartId = tempId;
                        }
                    }
                }
                presenter.fetchNewMessages(loadingDialog, consumerId, preStartId, pageSize);
            }
        });
    }

    /**
     * 处理传入数据
     */
    public final void initFromIntent(Intent data) {
        // Reads both extras in turn. When both are present, the record bean is read second, so its
        // name, portrait and consumer id win.
        final Intent intent = data;
        if (intent != null) {
            consumerBean = (MagngeInfoBo.DataBean.ConsumerBosBean)
                    intent.getSerializableExtra("ConsumerBosBean");
            if (consumerBean != null) {
                // Uses the nickname if there is one, otherwise the phone; if both are null,
                // vipName keeps its previous value.
                if (consumerBean.getNickName() != null) {
                    vipName = consumerBean.getNickName();
                    YjLog.appInfoLog(TAG, "ConsumerBosBean mVipNickName : " + vipName);
                } else {
                    if (consumerBean.getPhone() != null) {
                        vipName = consumerBean.getPhone();
                        YjLog.appInfoLog(TAG, "ConsumerBosBean mVipNickName : " + vipName);
                    }
                }
                if (consumerBean.getHeadUrl() != null) {
                    vipPortrait = consumerBean.getHeadUrl();
                    YjLog.appInfoLog(TAG, "ConsumerBosBean mVipPortrait : " + vipPortrait);
                }
                consumerId = consumerBean.getConsumerId();
                YjLog.appInfoLog(TAG, "ConsumerBosBean vipConsumerId : " + consumerId);
            }

            recordBean = (ChatRecordListBo.DataBean)
                    intent.getSerializableExtra("ChatRecordListBo");
            if (recordBean != null) {
                if (recordBean.getReceiverNickName() != null) {
                    vipName = recordBean.getReceiverNickName();
                    YjLog.appInfoLog(TAG, "ChatRecordListBo mVipNickName : " + vipName);
                }
                // A null receiver field keeps whatever the consumer bean supplied.
                if (recordBean.getReceiverHeadUrl() != null) {
                    vipPortrait = recordBean.getReceiverHeadUrl();
                    YjLog.appInfoLog(TAG, "ChatRecordListBo mVipPortrait : " + vipPortrait);
                }
                consumerId = recordBean.getVipConsumerId();
                YjLog.appInfoLog(TAG, "ChatRecordListBo vipConsumerId : " + consumerId);
            }
            // Runs even when no name was found, so the title may be set to null.
            mNewTopnavTitle.setText(vipName);
        }
    }

    @Override
    public void onInputChanged(String inputStr) {

    }

    @Override
    @OnClick({R.id.new_topnav_back, R.id.new_topnav_iv_back})
    public void onClick(View v) {
        // Only the top back view closes the screen.
        if (v.getId() == R.id.new_topnav_back) {
            finish();
        }
    }

    //聊天界面发送消息
    @Override
    public void sendMessage(ImageView sendButton,
                            HadEditText inputEdit,
                            ProgressBar progressBar,
                            String messageEntity) {
        this.content = messageEntity;
        this.progressBar = progressBar;
        this.sendButton = sendButton;
        this.inputEdit = inputEdit;
        //按UTF-8重新编码消息内容
        String newContent = "";
        try {
            // Encodes with the platform default charset and decodes as UTF-8. If this throws,
            // newContent stays the empty string and that is what gets sent.
            newContent = new String(messageEntity.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            YjLog.appInfoLog(TAG, e.getMessage());
        }
        presenter.sendChatMessage(sendButton, inputEdit, progressBar, consumerId, newContent);
    }

    /**
     * 设置消息发送结果
     *
     * @param user 发送结果
     */
    @Override
    public void showSendResult(SendMessageBo user) {
        // Restores the send widgets before checking the response, so even an empty result unlocks
        // the input.
        resetSendState();
        sendSuccess = true;
        YjLog.appInfoLog(TAG, user.toString());
        // With no data nothing is added to the list and the input is not cleared.
        if (user.getData() == null) {
            return;
        }
        SendMessageBo.DataBean bean = user.getData();
        // Only a reply with non-empty content is shown and clears the keyboard input; otherwise
        // the typed text remains.
        if (!TextUtils.isEmpty(bean.getMessageContent())) {
            bean.setMessageContent(bean.getMessageContent());
            //设置VIP的id
            bean.setVipConsumerId(consumerId);
            //设置店主的名称
            bean.setShopName(shopName);
            //设置店主的头像
            bean.setShopPortrait(shopPortrait);
            //设置VIP的名称
            bean.setVipName(vipName);
            //设置VIP的头像
            bean.setVipPortrait(vipPortrait);
            // Outgoing messages go through the adapter directly, not through messageList.
            adapter.addSentMessage(bean);
            mKeyboaedLayout.clearInput();
        }
    }


    //结束下拉刷新的重置
    @Override
    public void onMessageReset() {
        // Ends the pull-down spinner and hides the dialog without changing the list.
        loadingDialog.dismiss();
        mMessageRefresh.finishRefreshing();
    }

    //加载新消息
    @Override
    public void showNewMessage(NewMessageBo msg) {
        // Ends the pull-up spinner before the null check, so an empty response still stops
        // loading.
        loadingDialog.dismiss();
        mMessageRefresh.finishLoadmore();
        YjLog.appInfoLog(TAG, "loadNewMessageSuccess");
        if (msg.getData() == null) {
            return;
        }
        List<NewMessageBo.DataBean> list = msg.getData();
        // Each NewMessageBo item is copied into the history message type and given the cached
        // names and portraits, then appended at the end.
        for (int i = 0; i < list.size(); i++) {
            NewMessageBo.DataBean bean = list.get(i);
            MessageBo.DataBean.UserPrivateMessageBo userMsg = new MessageBo.DataBean.UserPrivateMessageBo();
            userMsg.setMessageContent(bean.getMessageContent());
            userMsg.setCreateTime(bean.getCreateTime());
            userMsg.setId(bean.getId());
            userMsg.setReadStatus(bean.getReadStatus());
            userMsg.setReceiverId(bean.getReceiverId());
            userMsg.setSenderId(bean.getSenderId());
            userMsg.setVipConsumerId(consumerId);
            userMsg.setVipDisplayName(vipName);
            userMsg.setShopName(shopName);
            userMsg.setVipPortrait(vipPortrait);
            userMsg.setShopPortrait(shopPortrait);
            messageList.add(userMsg);
        }
        adapter.setMessages(messageList);
    }

    @Override
    public void showUserInfo(MessageUserInfoBo messageUserInfoBo) {
        YjLog.appInfoLog(TAG, "LoadMessageUserInfoSuccess");
        if (messageUserInfoBo.getData() == null) {
            return;
        }
        MessageUserInfoBo.DataBean bean = messageUserInfoBo.getData();
        if (bean.getVipDisplayName() != null) {
            vipName = bean.getVipDisplayName();
            mNewTopnavTitle.setText(vipName);
        }
        if (bean.getShopName() != null) {
            shopName = bean.getShopName();
        }
        // Messages whose receiver is this VIP get the shop portrait and name; all others get the
        // VIP name and portrait.
        for (int i = 0; i < messageList.size(); i++) {
            MessageBo.DataBean.UserPrivateMessageBo readBean = messageList.get(i);
            if (consumerId == readBean.getReceiverId()) {
                shopPortrait = bean.getShopPortrait();
                readBean.setShopPortrait(shopPortrait);
                readBean.setShopName(shopName);
            } else {
                readBean.setVipDisplayName(vipName);
                vipPortrait = bean.getVipPortrait();
                readBean.setVipPortrait(vipPortrait);
            }
        }
        // The items are changed in place, so the adapter only needs a redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendStart() {
        loadingDialog.dismiss();
        mMessageRefresh.finishLoadmore();
        YjLog.appInfoLog(TAG, "loadNewMessageFaild");
        CommonTools.showToastFromResource(ACT_Chat.this.context, R.string.yj_market_chat_load_msg_faild);
    }

    //请求失败时提示错误信息
    @Override
    public void showErrorMessage(int failType, String errorMsg) {
        // Also restores the send widgets, which are null-guarded because the error can come from a
        // request other than a send.
        resetSendState();
        CommonTools.showToastMessage(ACT_Chat.this, errorMsg);
    }

    //重置消息发送状态
    public final void resetSendState() {
        // Every widget is optional, since none exist until sendMessage has run.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (sendButton != null) {
            sendButton.setVisibility(View.VISIBLE);
        }
        if (inputEdit != null) {
            inputEdit.setEnabled(true);
            // Sets the input text color back after sending.
            inputEdit.setTextColor(Cxt.get().getResources().getColor(R.color.text_212121));
        }
    }

    //加载用户信息失败,下次需重新加载
    @Override
    public void onSendFinish() {
        // Setting the flag again makes the next successful history load request user info once
        // more.
        YjLog.appInfoLog(TAG, "LoadMessageUserInfoFaild");
        needUserInfo = true;
    }

    //加载聊天记录成功
    @Override
    public void showMessage(MessageBo bo) {
        // Handles both the first load and pull-down history, told apart by isRefreshing.
        loadingDialog.dismiss();
        mMessageRefresh.finishRefreshing();
        YjLog.appInfoLog(TAG, "loadMessageSuccess");
        if (bo.getData() == null) {
            return;
        }
        List<MessageBo.DataBean.UserPrivateMessageBo> userPrivateMessageBos = bo.getData().getUserPrivateMessageBos();
        if (!CollectionUtils.isEmpty(userPrivateMessageBos)) {
            for (int i = 0; i < userPrivateMessageBos.size(); i++) {
                MessageBo.DataBean.UserPrivateMessageBo userprivate = userPrivateMessageBos.get(i);
                userprivate.setVipConsumerId(consumerId);
                // Uses fixed labels when no VIP name or shop name is known yet; a missing portrait
                // is left unset.
                if (!TextUtils.isEmpty(vipName)) {
                    userprivate.setVipDisplayName(vipName);
                } else {
                    userprivate.setVipDisplayName("VIP会员");
                }
                if (!TextUtils.isEmpty(vipPortrait))
                    userprivate.setVipPortrait(vipPortrait);
                if (!TextUtils.isEmpty(shopName))
                    userprivate.setShopName(shopName);
                else {
                    userprivate.setShopName("钻石会员");
                }
                if (!TextUtils.isEmpty(shopPortrait))
                    userprivate.setShopPortrait(shopPortrait);
            }
        }
        // The page is put in front of the current messages, since history is older than what is
        // shown.
        if (userPrivateMessageBos != null)
            messageList.addAll(0, userPrivateMessageBos);
        adapter.setMessages(messageList);
        // Keeps the view on the previous top message: after 20 older messages are inserted,
        // selecting index 20 lands on the message that was first before.
        if (isRefreshing) {
            mChatListview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            if (!CollectionUtils.isEmpty(userPrivateMessageBos))
                mChatListview.setSelection(userPrivateMessageBos.size());
            isRefreshing = false;
        } else {
            // On the first load the list sticks to the bottom and selects the last message.
            mChatListview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            if (!CollectionUtils.isEmpty(messageList))
                mChatListview.setSelection(messageList.size() - 1);
        }
        //首次加载后查询用户信息
        if (needUserInfo) {
            needUserInfo = false;
            presenter.fetchUserInfo(consumerId);
        }
    }

    //物理返回键
    @Override
    public void onBackPressed() {
        // Calls super first, then hides the keyboard if the layout is bound.
        super.onBackPressed();
        if (mKeyboaedLayout != null) {
            mKeyboaedLayout.hideKeyboard();
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        YjLog.appInfoLog(TAG, "onKeyboardHeightChanged");
        // When the keyboard opens over a non-empty list, the list jumps back to the newest message
        // so it stays visible above the input.
        if (mKeyboaedLayout.isKeyboardShowing() && !CollectionUtils.isEmpty(messageList)) {
            if (mChatListview != null) {
                mChatListview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                mChatListview.setSelection(messageList.size());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //将最新消息存入数据库,并保存本地
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getMessages())) {
            List<MessageBo.DataBean.UserPrivateMessageBo> messages = adapter.getMessages();
            MessageBo.DataBean.UserPrivateMessageBo newMsg = messages.get(messages.size() - 1);
            MarketPreference.getInstance8().saveLastMessage(newMsg, consumerId);
            ChatRecordListDAO dao = new ChatRecordListDAO();
            dao.saveMessage(newMsg);
        }
    }

}
