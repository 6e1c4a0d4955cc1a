package com.obleto.live.liveroom.messagelist;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveHistoryMessageBo;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.foundlib.bo.LivePersonDetailBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.LiveSystemMsg;
import com.obleto.prirarix.personalized.bo.im.ImComeInBo;
import com.obleto.prirarix.personalized.bo.im.ImCustomTextBo;
import com.obleto.prirarix.personalized.bo.im.TIMSenderInfo;
import com.obleto.prirarix.personalized.bo.im.User;
import com.obleto.prirarix.personalized.bo.live.LiveOrderMsg;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.adapter.LiveImMainAdapter;
import com.obleto.live.dialog.TCInputTextMsgDialog;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.liveroom.im.LiveAnchorIm;
import com.obleto.live.liveroom.im.LiveAnchorImListener;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.MarketLivePeopleDetail;
import com.obleto.live.utils.IMUtils;
import com.obleto.live.widget.LiveAtUserMsgView;
import com.obleto.live.widget.LiveOrderMsgView;
import com.obleto.live.widget.LiveSystemMsgView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveAnchorMessageListManager extends LiveAnchorManager implements CustomImReceiveListener,
        LiveAnchorImListener, TCInputTextMsgDialog.OnTextSendListener {

    private Context context;
    private Activity mActivity;

    private RecyclerView mRecyclerView;
    private LiveImMainAdapter mAdapter;
    private List<LiveImBo> mDatas = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;
    private int mMessageNum = 0;
    private boolean mIsAutoScroll = true;

    private RelativeLayout mMsgListContainer;
    private LiveSystemMsgView mSystemMsgView;
    private LiveAtUserMsgView mAtUserMsgView;
    private LiveOrderMsgView mLiveOrderMsgView;
    private TextView mTvMessageNum;
    private ConstraintLayout mMsgListLayout;
    private RelativeLayout mRlMessageNum;

    private LinearLayout mChatRetryLayout;
    private TextView mTvChatRetry;
    private ObjectAnimator animator;


    private Disposable subscribe;
    private TCInputTextMsgDialog mInputTextMsgDialog;

    private LiveRoomModel mLiveRoomModel;

    public LiveAnchorMessageListManager(Activity mActivity,LiveAnchorFragment fragment) {
        super(fragment);
        this.mActivity = mActivity;
        this.context = mActivity;

        // Views must be looked up before initEvent attaches click listeners to them.
        initViews();
        initEvent();
    }

    private void addLiveHistoryMsg(List<LiveHistoryMessageBo.DataBean> list) {
        for (LiveHistoryMessageBo.DataBean bo : list) {
            // The sequence is incremented before it is read, so each history entry gets its own
            // number.
            mAdapter.incrementSequence();
            notifyMsg(new LiveImBo(0, bo.getNickName(),
                    bo.getMessage(), bo.getMessageImId(), true,
                    mAdapter.getSequence(), 0, false), true);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @用户
     */
    private void atUser(LiveImBo bo) {
        showInputDialog(bo);
    }

    /**
     * 获取名字
     */
    private void getNickNameByTimMessage(final TIMMessage msg, final int type) {
        IMUtils.resolveSenderInfo(msg, new Consumer<TIMSenderInfo>() {
            @Override
            public void accept(TIMSenderInfo info) throws Exception {
                LiveSystemMsg liveSystemMsg = new LiveSystemMsg(info.getNickName(), type);
                mSystemMsgView.enqueue(liveSystemMsg);
                mSystemMsgView.showNext();
            }
        });
    }

    private void initEvent() {
        CommonTools.setClickListener(mRlMessageNum, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Scrolls only when the list has entries, which avoids position -1.
                if (mDatas.size() > 0) {
                    scrollToMsgListBottom();
                }
            }
        });

        CommonTools.setClickListener(mTvChatRetry, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                LiveAnchorIm liveIm = getImManager();
                // Retry is skipped when no IM manager is available.
                if(liveIm != null) {
                    liveIm.doChatRetry();
                }
            }
        });
    }

    private void initViews(){
        mMsgListContainer = (RelativeLayout) findViewById(R.id.message_list_container);
        mSystemMsgView = (LiveSystemMsgView) findViewById(R.id.sys_msg_view);
        mAtUserMsgView = (LiveAtUserMsgView) findViewById(R.id.at_user_msg_view);
        mLiveOrderMsgView = (LiveOrderMsgView) findViewById(R.id.order_msg_view);
        mMsgListLayout = (ConstraintLayout) findViewById(R.id.message_list);
        mRlMessageNum = (RelativeLayout) findViewById(R.id.rl_message_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mChatRetryLayout = (LinearLayout) findViewById(R.id.chat_login_fail_retry_layout);
        mTvChatRetry = (TextView) findViewById(R.id.tv_reload_chat);
        mTvMessageNum = (TextView) findViewById(R.id.tv_message_num);
        mInputTextMsgDialog = (TCInputTextMsgDialog) findViewById(R.id.input_text_msg_view);
    }

    /**
     * 添加消息到 View，并通知刷新
     *
     * @param entity
     */
    private void notifyMsg(final LiveImBo entity, final boolean isOthers) {
        // Sending one's own message turns auto-scroll back on and scrolls to the bottom. Messages
        // from others only append.
        if (!isOthers)
            mIsAutoScroll = true;

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                //最多保留 1000 条消息
                while (mDatas.size() > 999) {
                    mDatas.remove(0);
                }
                mDatas.add(entity);
                mAdapter.notifyDataSetChanged();

                if (!isOthers) {
                    scrollToMsgListBottom();
                }
            }
        });
    }

    /**
     * 消息列表位移动画
     * 0：上移
     * 其他：复位
     */
    private void playAnim(int flag) {
        if (mMsgListContainer != null) {
            // Flag 0 slides the container up by 300 dp over 500 ms. Any other flag animates it
            // back to translation 0. The animator is kept so cancelAnimator can stop it.
            if (flag == 0) {
                float startY = mMsgListContainer.getTranslationY();
                animator = ObjectAnimator.ofFloat(mMsgListContainer, "translationY", startY, -CommonTools.dpToPx(300));
                animator.setDuration(500);
                animator.start();
            } else {
                float startY = mMsgListContainer.getTranslationY();
                animator = ObjectAnimator.ofFloat(mMsgListContainer, "translationY", startY, 0f);
                animator.setDuration(500);
                animator.start();
            }
        }
    }

    /**
     * 更新显示消息数量
     */
    private void refreshShowMessageNum() {

        //如果页面无法展示，不进行以下动作
        if (getLiveFragment() == null || !getLiveFragment().isAdded()) {
            return;
        }

        // The unread badge shows only while auto-scroll is off and the count is positive. Counts
        // above 99 show as "99+", so 150 becomes "99+".
        if ((mMessageNum > 0) && (!mIsAutoScroll)) {
            if (mRlMessageNum.getVisibility() != View.VISIBLE) {
                mRlMessageNum.setVisibility(View.VISIBLE);
            }
            String mNumber = mMessageNum + "";
            if (mMessageNum > 99) mNumber = "99+";
            mTvMessageNum.setText(String.format(Cxt.getStr(R.string.yj_market_live_im_message_num), mNumber));
        } else {
            if (mRlMessageNum.getVisibility() != View.GONE) {
                mRlMessageNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 删除禁言用户的所有发言全部删除
     * @param imIdentity
     */
    private void removeForbidUserInMsgList(String imIdentity) {
        // An empty identifier removes nothing. Otherwise every entry from that sender is removed,
        // not just the latest.
        if(!TextUtils.isEmpty(imIdentity)) {
            if(mDatas != null) {
                Iterator<LiveImBo> data = mDatas.iterator();
                while(data.hasNext()) {
                    if(imIdentity.equals(data.next().getSenderID())) {
                        data.remove();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 滚动消息列表到底部
     */
    private void scrollToMsgListBottom() {
        mIsAutoScroll = true;
        // With an empty list this asks for position -1. The badge click handler checks size first,
        // and initRecycler always adds the welcome entry.
        mRecyclerView.smoothScrollToPosition(mDatas.size() - 1);
        mMessageNum = 0;
        mRlMessageNum.setVisibility(View.GONE);
    }

    /**
     * 显示用户详情
     * @param imIdentity
     */
    private void showAudienceDetail(String imIdentity) {
        // Opens only when our own IM identifier is known and differs from the tapped sender, so
        // tapping one's own message does nothing.
        if (getImManager() != null && !TextUtils.isEmpty(getImManager().getImIdentifier()) && !getImManager().getImIdentifier().equals(imIdentity)) {
            MarketLivePeopleDetail detail = new MarketLivePeopleDetail(mActivity, new MarketLivePeopleDetail.OnLiveClickListener() {
                @Override
                public void onLiveClick(int type) {
                    // The clicked action type is forwarded as a custom message of type 276 for
                    // this live.
                    sendCustomMeg(new LiveImBo(getLiveId(),"" + type), 276);
                }
            });
            detail.setPersonDetailBo(new LivePersonDetailBo(getAnchorId(), getNickname()));
            LivePersonBo bo = new LivePersonBo();
            bo.setImIdentifier(imIdentity);
            detail.bindData(bo, getLiveId(), getAnchorId());
            if (!detail.isShowing()) {
                detail.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 显示点赞100的消息
     * @param imType1Bo
     */
    private void showPraise100Msg(LiveImType1Bo imType1Bo) {
        if(imType1Bo.getLiveId() == getLiveId()) {
            showSystemMsgView(LiveSystemMsg.TYPE_PRAISE_100, imType1Bo);
        }
    }

    /**
     * 显示系统消息
     * @param type
     * @param bo
     */
    private void showSystemMsgView(int type, LiveImType1Bo bo) {
        String nick = bo.getNickName();
        LiveSystemMsg liveSystemMsg = new LiveSystemMsg(nick, type);
        if(type == LiveSystemMsg.TYPE_COME_IN) {
            liveSystemMsg.setDiamondMember(bo.isDiamondMember() ? 1 : 0);
            liveSystemMsg.setRank(bo.getRank());
        }
        mSystemMsgView.enqueue(liveSystemMsg);
        mSystemMsgView.showNext();
    }

    /**
     * 智能增长消息数字
     * 根据滚动状态
     */
    private void smartAddMessageNumber() {
        // Unread messages are counted only while the user has scrolled away from the bottom.
        if (!mIsAutoScroll) {
            mMessageNum++;
            refreshShowMessageNum();
        }
    }

    /**
     * 启动自动滚动消息列表
     */
    private void startAuToScoll() {
        // Ticks every 2 s on the main thread and pulls the list to the bottom while auto-scroll is
        // on. The Disposable is kept so onDestroy can stop it.
        Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscribe = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (mIsAutoScroll) {
                            scrollToMsgListBottom();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 绑定直播数据
     */
    public void bindData() {
        // Does nothing before initRecycler has created the adapter.
        if(mAdapter != null) {
            mAdapter.setLiveInfo(getLiveId(), getAnchorId(), 1);
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimator() {
        // Only a running animator is cancelled and cleared. A finished one keeps its reference.
        if(animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * CustomImReceiveListener
     *
     * @return
     */
    @Override
    public List<Integer> configReceiveCustomImTypes() {
        // Every type listed here has a branch in onCustomImReceive. A type added here without a
        // branch falls through to default and is ignored.
        return Arrays.asList(6, 151, 220, 103, 104, 3,
                178, 257);
    }

    /**
     * 获取直播历史消息 成功
     */
    public void getLiveHistoryMessageSuccess(LiveHistoryMessageBo bo) {
        if (bo != null && !CollectionUtils.isEmpty(bo.getData())) {
            // The list is reversed in place, so the caller's data is modified before it is
            // appended.
            Collections.reverse(bo.getData());
            addLiveHistoryMsg(bo.getData());
        }
    }

    /**
     * 获取直播历史消息
     */
    public void getLiveHistoryMessages() {
        if (mLiveRoomModel == null)  mLiveRoomModel = new LiveRoomModel();
        mLiveRoomModel.fetchLiveHistoryMessages(getLiveId(),1)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveHistoryMessageBo>() {
                    @Override
                    public void doNextError(int errorCode, String msg) {

                    }

                    @Override
                    public void doNext(LiveHistoryMessageBo liveListBo) {
                        if (liveListBo != null) {
                            getLiveHistoryMessageSuccess(liveListBo);
                        }
                    }
                });
    }

    /**
     * 初始化消息列表
     */
    public void initRecycler() {
        // The welcome entry is the first item and uses item type 2. Click handlers below react
        // only to type 0, the user chat entries.
        mDatas.add(new LiveImBo(getLiveId(), 2, mActivity.getResources().getString(R.string.yj_market_live_welcome)));


        mAdapter = new LiveImMainAdapter(mDatas, mActivity);
        mAdapter.setOnMsgTextClickListener(new LiveImMainAdapter.OnMsgTextClickListener() {
            @Override
            public void onMsgTextClick(LiveImBo imType1Bo) {
                if(imType1Bo.getItemType() == 0) {
                    showAudienceDetail(imType1Bo.getSenderID());
                }
            }

            @Override
            public void onMsgTextLongClick(LiveImBo imType1Bo) {
                if(imType1Bo.getItemType() == 0) {
                    atUser(imType1Bo);
                }
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, auto-scroll stays off only if it was already off and the
                // last item is not fully visible. Resting at the bottom turns it back on and
                // clears the unread count.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (!mIsAutoScroll && lastVisibleItem < mDatas.size() - 1) {
                        mIsAutoScroll = false;
                    } else {
                        mIsAutoScroll = true;
                    }
                    if (lastVisibleItem >= mDatas.size() - 1) {
                        mMessageNum = 0;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mIsAutoScroll = false;
                }
                refreshShowMessageNum();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        startAuToScoll();
    }

    /**
     * true隐藏loadMore
     * @param hide
     */
    public void loadMoreEnd(boolean hide){
        // Requires initRecycler to have run, since mAdapter is created there.
        mAdapter.loadMoreEnd(hide);
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }

    @Override
    public void onCustomImReceive(int type, final LiveImType1Bo bo, String json, final TIMMessage message) {
        switch (type) {
            //用户点赞
            case 257:
                if(bo.getLiveId() == getLiveId()) {
                    showPraise100Msg(bo);
                }
                break;
            //用户下单
            case 103:
                if(bo.getLiveId() == getLiveId()) {
                    getNickNameByTimMessage(message, LiveSystemMsg.TYPE_BUYING);
                }
                // Returns instead of breaking. Nothing follows the switch, so the effect is the
                // same.
                return;
            //plus用户下单
            case 104:
                if (bo.getLiveId() == getLiveId()) {
                    getNickNameByTimMessage(message, LiveSystemMsg.TYPE_PLUS_PURCHASE);
                }
                break;
            //用户进来
            case 3:
                //判断liveId是不是当前主播
                if(bo.getLiveId() == getLiveId()) {
                    // The diamond flag comes from the raw JSON, while the rank comes from the
                    // parsed bo.
                    final ImComeInBo imComeInBo = GsonUtils.getInstance().fromJson(json, ImComeInBo.class);
                    IMUtils.resolveSenderInfo(message, new Consumer<TIMSenderInfo>() {
                        @Override
                        public void accept(TIMSenderInfo info) throws Exception {
                            LiveSystemMsg liveSystemMsg = new LiveSystemMsg(info.getNickName(), LiveSystemMsg.TYPE_COME_IN);
                            liveSystemMsg.setDiamondMember(imComeInBo.getDiamondMember() == 1 ? 1 : 0);
                            liveSystemMsg.setRank(bo.getRank());
                            mSystemMsgView.enqueue(liveSystemMsg);
                            mSystemMsgView.showNext();
                        }
                    });
                }
                break;
                //用户文本消息
            case 6:
                //判断liveId是不是当前主播
                if(bo.getLiveId() == getLiveId()) {
                    final ImCustomTextBo textBo = GsonUtils.getInstance().fromJson(json, ImCustomTextBo.class);
                    // The reply text is shown in the at-user view at once. The list entry is added
                    // only after sender info resolves.
                    mAtUserMsgView.showReplyText(textBo);
                    //获取到用户的昵称和imIdentifier
                    IMUtils.acceptSenderInfo(new TIMSenderInfo(message.getSender(), textBo.getNick()), message, new Consumer<TIMSenderInfo>() {
                        @Override
                        public void accept(TIMSenderInfo info) throws Exception {

                            LiveImBo imBo;

                            mAdapter.incrementSequence();
                            smartAddMessageNumber();
                            imBo = new LiveImBo(0, info.getNickName(), textBo.getText(), info.getSender(), true, mAdapter.getSequence(), textBo.getRank(), textBo.getDiamond() == 1);

                            //@人
                            String result = LiveAtUserMsgView.buildReplyText(textBo);
                            // A reply replaces the user name with the built reply text and clears
                            // the rank.
                            if(!StringUtils.isNullOrEmpty(result)) {
                                //@用户
                                imBo.setUserName(result);
                                imBo.setRank(0);
                            }
                            notifyMsg(imBo, true);
                        }
                    });
                }
                break;
            //特殊文本消息
            case 151:
                // Unlike the other branches, this one is not filtered by liveId.
                notifyMsg(new LiveImBo(9, "", bo.getText()), true);
                break;
            //下单消息
            case 178:
                //判断liveId是不是当前主播
                if(bo.getLiveId() == getLiveId()) {
                    // Order messages without data are dropped.
                    if(bo.getData() != null) {
                        mLiveOrderMsgView.enqueue(new LiveOrderMsg(bo.getData().getItemImg(), bo.getData().getBuyCount(), bo.getData().getSort()));
                        mLiveOrderMsgView.showNext();
                    }
                }
                break;
            //禁言用户
            case 220:
                // A forbid scope of 2 removes the user's messages whatever the liveId. Other
                // scopes remove them only when the event belongs to this live.
                if(bo.getForbidScope() == 2) {
                    //永久禁言,移除禁言用户
                    removeForbidUserInMsgList(bo.getAudienceImIdentifer());
                }

                if(bo.getLiveId() == getLiveId()) {
                    if(bo.getForbidScope() != 2) {
                        removeForbidUserInMsgList(bo.getAudienceImIdentifer());
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 取消订阅
     */
    public void onDestroy(){
        if(subscribe != null) {
            subscribe.dispose();
        }
    }

    /**
     * LiveAnchorImListener
     *
     * @param imNickName
     */
    @Override
    public void onGetImNickName(String imNickName) {

    }

    /**
     * LiveAnchorImListener
     */
    @Override
    public void onImLogin() {

    }

    /**
     * LiveAnchorImListener
     */
    @Override
    public void onImRetryLoginNeedShow() {
        mMsgListLayout.setVisibility(View.INVISIBLE);
        mChatRetryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * LiveAnchorImListener
     */
    @Override
    public void onImRoomLogin() {
        // On room login, a type 274 message carrying the consumer id is sent before the list is
        // shown and the retry layout is hidden.
        sendCustomMeg(new LiveImBo(getLiveId(), "" + BoHelp.getInstance().getConsumerId()), 274);
        mMsgListLayout.setVisibility(View.VISIBLE);
        mChatRetryLayout.setVisibility(View.GONE);
    }

    /**
     * TCInputTextMsgDialog.OnTextSendListener
     */
    @Override
    public void onInputTextViewDismiss() {
        // Returns the list to its resting position and hides the keyboard after 100 ms.
        playAnim(1);
        IMEUtils.hideInputDelay(mMsgListLayout, 100);
    }

    /**
     * TCInputTextMsgDialog.OnTextSendListener
     * @param msg
     * @param user
     */
    @Override
    public void onTextSend(String msg, User user) {
        LiveAnchorIm anchorIm = getImManager();
        if(anchorIm != null) {
            anchorIm.onTextSend(msg, user);
        }
    }

    /**
     * LiveAnchorImListener
     * @param bo
     */
    @Override
    public void showAtUser(ImCustomTextBo bo) {
        mAtUserMsgView.showReplyText(bo);
    }

    /**
     * 展示输入框
     */
    public void showInputDialog(final LiveImBo atUser) {
        // The input view reports sends and dismissal back to this manager.
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mInputTextMsgDialog.setData(mMsgListLayout);
        playAnim(0);
        mInputTextMsgDialog.showInputView();
        // The at-user target is applied 200 ms after the input view is shown.
        mInputTextMsgDialog.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputTextMsgDialog.setAtUserBo(atUser);
            }
        }, 200);
    }

    /**
     * LiveAnchorImListener
     * @param nickName
     * @param text
     * @param imId
     */
    @Override
    public void showNormalText(String nickName, String text, String imId) {
        mAdapter.incrementSequence();
        // Counts toward unread before the entry is queued, using the current auto-scroll state.
        smartAddMessageNumber();
        notifyMsg(new LiveImBo(0, nickName, text, imId, true, mAdapter.getSequence(), 0, false), true);
    }

    /**
     * LiveAnchorImListener
     * @param text
     */
    @Override
    public void showSelfText(String text, User user) {
        LiveImBo imBo;
        mAdapter.incrementSequence();
        // Falls back to the localized "me" string when no anchor nickname is set.
        imBo = new LiveImBo(0, !TextUtils.isEmpty(getNickname()) ? getNickname() : mActivity.getResources().getString(R.string.yj_market_me), text, getImManager().getImIdentifier(), false, mAdapter.getSequence(), 0, false);
        //@人
        if(user != null && !StringUtils.isNullOrEmpty(user.getNick())) {
            //@用户
            imBo.setUserName("主播回复@" + user.getNick());
            imBo.setRank(0);
        }
        // Passed as not-from-others, so the list jumps to the bottom after the anchor sends.
        notifyMsg(imBo, false);
    }

    /**
     * 处理一些特殊类型消息
     * LiveAnchorImListener
     * @param type
     * @param nickName
     * @param text
     */
    @Override
    public void showSpecialText(int type, String nickName, String text) {
        smartAddMessageNumber();
        notifyMsg(new LiveImBo(type, nickName, text), true);
    }
}
