package com.obleto.live.liveroom.messagelist;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.obleto.foundlib.bo.LiveAudienceForbidInfoBo;
import com.obleto.foundlib.bo.LiveHistoryMessageBo;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.foundlib.bo.LivePersonDetailBo;
import com.obleto.prirarix.base.presenter.CompositeSubscription;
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
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.liveroom.LivePlayManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.liveroom.im.LivePlayImListener;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.MarketLivePeopleDetail;
import com.obleto.live.utils.IMUtils;
import com.obleto.live.widget.LiveAtUserMsgView;
import com.obleto.live.widget.LiveOrderMsgView;
import com.obleto.live.widget.LiveSystemMsgView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivePlayMessageListManager extends LivePlayManager implements CustomImReceiveListener, LivePlayImListener, TCInputTextMsgDialog.OnTextSendListener {

    private RecyclerView mRecyclerView;
    private LiveImMainAdapter mAdapter;
    private List<LiveImBo> mDatas = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private boolean mIsAutoScroll = true;
    private TextView mTvMessageNum;
    private RelativeLayout mRlMessageNum;
    private int mMessageNum = 0;
    private LiveSystemMsgView mSystemMsgView;
    private LiveAtUserMsgView mAtUserMsgView;
    private LiveOrderMsgView mLiveOrderMsgView;
    private ConstraintLayout mMsgListLayout;
    private LinearLayout mChatRetryLayout;
    private TextView mTvChatRetry;
    private ObjectAnimator animator;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private RelativeLayout mMsgListContainer;
    private LiveRoomModel mLiveRoomModel;
    private int mForbidType;
    private long mForbidEndTime;
    private MarketLivePeopleDetail mAudienceDetailPw;

    public LivePlayMessageListManager(Activity activity,LivePlayFragment liveFragment) {
        super(activity,liveFragment);
    }

    @Override
    public void initViews()
    {
        mMsgListContainer = (RelativeLayout) findViewById(R.id.message_list_container);
        mMsgListLayout = (ConstraintLayout) findViewById(R.id.message_list);
        mChatRetryLayout = (LinearLayout) findViewById(R.id.chat_login_fail_retry_layout);
        mTvChatRetry = (TextView) findViewById(R.id.tv_reload_chat);
        mRlMessageNum = (RelativeLayout) findViewById(R.id.rl_message_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSystemMsgView = (LiveSystemMsgView) findViewById(R.id.sys_msg_view);
        mAtUserMsgView = (LiveAtUserMsgView) findViewById(R.id.at_user_msg_view);
        mLiveOrderMsgView = (LiveOrderMsgView) findViewById(R.id.order_msg_view);
        mTvMessageNum = (TextView) findViewById(R.id.tv_message_num);
        mInputTextMsgDialog = (TCInputTextMsgDialog) findViewById(R.id.input_text_msg_view);
    }

    @Override
    public List<Integer> configReceiveCustomImTypes() {
        return Arrays.asList(6, 151, 220, 221, 257, 103, 104, 3, 178);
    }

    @Override
    public void initEvent() {
        CommonTools.setClickListener(mRlMessageNum, o -> {
            if(mDatas.size() > 0){
                scrollToMsgListBottom();
            }
        });
        CommonTools.setClickListener(mTvChatRetry, o -> getImManager().doChatRetry());
    }

    public void initRecycler(){
        mDatas.add(new LiveImBo(getLiveId(), 2, mActivity.getResources().getString(R.string.yj_market_live_welcome)));
        mAdapter = new LiveImMainAdapter(mDatas,mActivity);
        mAdapter.setOnMsgTextClickListener(new LiveImMainAdapter.OnMsgTextClickListener() {
            @Override
            public void onMsgTextClick(LiveImBo liveImBo) {
                if (liveImBo.getItemType() == 0) showAudienceDetail(liveImBo.getSenderID());
            }

            @Override
            public void onMsgTextLongClick(LiveImBo liveImBo) {
                if (liveImBo.getItemType() == 0){
                    atUser(liveImBo);
                }
            }
        });
        mAdapter.setClickAction(() -> showAnchorDetail());
        mLinearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (!mIsAutoScroll && position < mDatas.size() - 1){
                        mIsAutoScroll = false;
                    }else {
                        mIsAutoScroll = true;
                    }
                    if(position >= mDatas.size()-1){
                        mMessageNum = 0;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mIsAutoScroll = false;
                }
                refreshShowMessageNum();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    private void refreshShowMessageNum() {
        if(getLiveFragment() != null && getLiveFragment().isAdded()){
            if(mMessageNum > 0 && !mIsAutoScroll){
                if(mRlMessageNum.getVisibility() != View.VISIBLE){
                    mRlMessageNum.setVisibility(View.VISIBLE);
                }
                String value = mMessageNum + "";
                if(mMessageNum > 99){
                    value = "99+";
                }
                mTvMessageNum.setText(String.format(Cxt.getStr(R.string.yj_market_live_im_message_num), value));
            } else {
                if(mRlMessageNum.getVisibility() != View.GONE){
                    mRlMessageNum.setVisibility(View.GONE);
                }
            }
        }
    }

    private void smartAddMessageNumber() {
        if(!mIsAutoScroll){
            mMessageNum++;
            refreshShowMessageNum();
        }
    }

    private void scrollToMsgListBottom() {
        mIsAutoScroll = true;
        mRecyclerView.smoothScrollToPosition(mDatas.size()-1);
        mMessageNum = 0;
        mRlMessageNum.setVisibility(View.GONE);
    }

    public void startAuToScoll(){
        CompositeSubscription compositeSubscription = getCompositeSubscription();
        if(compositeSubscription != null){
            compositeSubscription.add(Flowable.interval(2L, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            if (mIsAutoScroll) {
                                scrollToMsgListBottom();
                            }
                        }
                    }));
        }
    }

    public void notifyMsg(final LiveImBo entity,final boolean fromOtherUser) {
        if(!fromOtherUser){
            mIsAutoScroll = true;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                while(mDatas.size() > 999){
                    mDatas.remove(0);
                }
                mDatas.add(entity);
                mAdapter.notifyDataSetChanged();
                if(!fromOtherUser) {
                    scrollToMsgListBottom();
                }
            }
        });
    }

    @Override
    public void showNormalText(String nickName, String text, String senderId) {
        mAdapter.incrementSequence();
        smartAddMessageNumber();
        notifyMsg(new LiveImBo(0,
                nickName,
                text,
                senderId,
                isAssistant(),
                mAdapter.getSequence(),0,false), true);
    }

    public void showInputDialog(LiveImBo atUser) {
        YJReportTrack.trackLiveRoomEnterAnchor("btn_消息输入","点击消息输入",getAnchorId() + "",BoHelp.getInstance().getConsumerId() + "",getLiveId() + "");
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mInputTextMsgDialog.setData(mMsgListLayout);
        mInputTextMsgDialog.setForbidEndTime(mForbidEndTime);
        mInputTextMsgDialog.setForbidType(mForbidType);
        playAnim(0);
        if (!mActivity.isFinishing()) {
            mInputTextMsgDialog.showInputView();
            mInputTextMsgDialog.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInputTextMsgDialog != null) {
                        mInputTextMsgDialog.setAtUserBo(atUser);
                    }
                }
            }, 200);
        }
    }

    private void playAnim(int direction){
        if(mMsgListContainer != null){
            if(direction == 0){
                float y = mMsgListContainer.getTranslationY();
                animator =  ObjectAnimator.ofFloat(mMsgListContainer, "translationY", y, -CommonTools.dpToPx(300));
                animator.setDuration(500L);
                animator.start();
            }else{
                float y = mMsgListContainer.getTranslationY();
                animator =  ObjectAnimator.ofFloat(mMsgListContainer, "translationY", y, 0);
                animator.setDuration(500L);
                animator.start();
            }
        }
    }

    public void reFocus(){
        if(mInputTextMsgDialog != null && mInputTextMsgDialog.getVisibility() == View.VISIBLE) {
            mInputTextMsgDialog.requestFocus();
        }
    }

    private void showPraise100Msg(LiveImType1Bo bo){
        if(bo.getLiveId() == getLiveId()){
            showSystemMsgView(LiveSystemMsg.TYPE_PRAISE_100,bo);
        }
    }

    private void showSystemMsgView(int type,LiveImType1Bo bo){
        String userName = bo.getNickName();
        LiveSystemMsg systemMsg = new LiveSystemMsg(userName,type);
        if(type == LiveSystemMsg.TYPE_COME_IN){
            systemMsg.setDiamondMember(bo.isDiamondMember() ? 1 : 0);
            systemMsg.setRank(bo.getRank());
        }
        mSystemMsgView.enqueue(systemMsg);
        mSystemMsgView.showNext();
    }

    @Override
    public void onCustomImReceive(int imType, LiveImType1Bo liveImType1Bo,String json,TIMMessage timMessage) {
        switch(imType){
            case 3:
                if(liveImType1Bo.getLiveId() == getLiveId()){
                    final ImComeInBo comeInBo  = GsonUtils.getInstance().fromJson(json, ImComeInBo.class);
                    IMUtils.resolveSenderInfo(timMessage, new Consumer<TIMSenderInfo>() {
                        @Override
                        public void accept(TIMSenderInfo timSenderInfo) {
                            LiveSystemMsg systemMsg = new LiveSystemMsg(timSenderInfo.getNickName(),LiveSystemMsg.TYPE_COME_IN);
                            systemMsg.setDiamondMember(comeInBo.getDiamondMember() == 1 ? 1 : 0);
                            systemMsg.setRank(liveImType1Bo.getRank());
                            mSystemMsgView.enqueue(systemMsg);
                            mSystemMsgView.showNext();
                        }
                    });
                }
                break;
            case 257:
                if(liveImType1Bo.getLiveId() == getLiveId()){
                    showPraise100Msg(liveImType1Bo);
                }
                break;
            case 178:
                if(liveImType1Bo.getLiveId() == getLiveId()){
                    if (liveImType1Bo.getData() != null) {
                        mLiveOrderMsgView.enqueue(new LiveOrderMsg(liveImType1Bo.getData().getItemImg(),
                                liveImType1Bo.getData().getBuyCount(), liveImType1Bo.getData().getSort()));
                        mLiveOrderMsgView.showNext();
                    }
                }
                break;
            case 6:
                if(liveImType1Bo.getLiveId() == getLiveId()){
                    ImCustomTextBo customTextBo = GsonUtils.getInstance().fromJson(json, ImCustomTextBo.class);
                    mAtUserMsgView.showReplyText(customTextBo);
                    IMUtils.acceptSenderInfo(new TIMSenderInfo(timMessage.getSender(),customTextBo.getNick()), timMessage, new Consumer<TIMSenderInfo>() {
                        @Override
                        public void accept(TIMSenderInfo timSenderInfo) {
                            mAdapter.incrementSequence();
                            smartAddMessageNumber();
                            LiveImBo imBo = new LiveImBo(0, timSenderInfo.getNickName(), customTextBo.getText(),
                                    timSenderInfo.getSender(),
                                    isAssistant(), mAdapter.getSequence(),customTextBo.getRank(),customTextBo.getDiamond() == 1);
                            String textOri = LiveAtUserMsgView.buildReplyText(customTextBo);
                            if(!StringUtils.isNullOrEmpty(textOri)){
                                imBo.setUserName(textOri);
                                imBo.setRank(0);
                            }
                            notifyMsg(imBo, true);
                        }
                    });
                }
                break;
            case 104:
                if(liveImType1Bo.getLiveId() == getLiveId()){
                    getNickNameByTimMessage(timMessage,LiveSystemMsg.TYPE_PLUS_PURCHASE);
                }
                break;
            case 103:
                if(liveImType1Bo.getLiveId() == getLiveId()){
                    getNickNameByTimMessage(timMessage, LiveSystemMsg.TYPE_BUYING);
                }
                break;
            case 151:
                notifyMsg(new LiveImBo(9, "", liveImType1Bo.getText()), true);
                break;
            case 220:
                if(liveImType1Bo.getForbidScope() == 2){
                    removeForbidUserInMsgList(false, liveImType1Bo.getAudienceImIdentifer(),liveImType1Bo.getForbidType(),liveImType1Bo.getExistsMills() * 1000L + System.currentTimeMillis());
                }
                if(liveImType1Bo.getLiveId() == getLiveId() && liveImType1Bo.getForbidScope() != 2){
                    removeForbidUserInMsgList(true, liveImType1Bo.getAudienceImIdentifer(),liveImType1Bo.getForbidType(),liveImType1Bo.getExistsMills() * 1000L + System.currentTimeMillis());
                }
                break;
            case 221:
                forbidUser(liveImType1Bo.getAudienceImIdentifer(),liveImType1Bo.getForbidType(),liveImType1Bo.getExistsMills() * 1000L + System.currentTimeMillis());
                break;
        }
    }

    private void forbidUser(String senderId,int type,long endTime){
        if(senderId.equals(getImManager().getImIdentifier())){
            mForbidType = type;
            // Ban duration in hours for the forbid type
            long forbidHour = 0;
            if(type == 7){
                forbidHour = 1;
            }else if(type == 8){
                forbidHour = 7;
            }else if(type == 9){
                forbidHour = 24;
            }else if(type == 10){
                forbidHour = 72;
            }
            if(type == 11){
                CommonTools.showGlobalToastFromResourceId(R.string.yj_market_audience_ban_to_time_forever);
            }else{
                CommonTools.showGlobalToastMessage( String.format(Cxt.getStr(R.string.yj_market_audience_ban_to_time),""+forbidHour));
                mForbidEndTime = endTime;
            }
            if(mInputTextMsgDialog != null) {
                mInputTextMsgDialog.setForbidEndTime(mForbidEndTime);
                mInputTextMsgDialog.setForbidType(mForbidType);
            }
        }
    }

    private void atUser(LiveImBo liveImBo){
        showInputDialog(liveImBo);
    }

    @Override
    public void onTextSend(String msg, User atUser) {
        int netLv = getLiveIntimacyView() == null ? 0 : getLiveIntimacyView().getCurFansRank();
        int netLvTip = getLiveIntimacyView() == null ? 0 : getLiveIntimacyView().getDiamondMemberFlag();
        getImManager().onTextSend(msg, atUser, netLv, netLvTip);
    }

    @Override
    public void onInputTextViewDismiss() {
        playAnim(1);
        IMEUtils.hideInputDelay(mMsgListLayout,100);
    }

    @Override
    public void showAtUser(ImCustomTextBo text) {
        mAtUserMsgView.showReplyText(text);
    }

    @Override
    public void onImLogin() {
        getLiveHistoryMessages();
    }

    public void getLiveHistoryMessages() {
        if(mLiveRoomModel == null){
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchLiveHistoryMessages(getLiveId(),1)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveHistoryMessageBo>() {
                    @Override
                    public void doNextError(int code, String message) {}

                    @Override
                    public void doNext(LiveHistoryMessageBo liveHistoryMessageBo) {
                        if(liveHistoryMessageBo != null) {
                            getLiveHistoryMessageSuccess(liveHistoryMessageBo);
                        }
                    }
                });
    }

    public void getLiveHistoryMessageSuccess(LiveHistoryMessageBo liveHistoryMessageBo) {
        if(liveHistoryMessageBo != null && !CollectionUtils.isEmpty(liveHistoryMessageBo.getData())){
            List<LiveHistoryMessageBo.DataBean> list = liveHistoryMessageBo.getData();
            Collections.reverse(list);
            addLiveHistoryMsg(list);
        }
    }

    public void getForbidLiveConsumerLogByAudienceWhenResumeFromNoNetwork(){
        if(mForbidType == 0){
            getForbidLiveConsumerLogByAudience();
        }else if(mForbidType != 11){
            if((mForbidEndTime - System.currentTimeMillis()) <= 0){
                getForbidLiveConsumerLogByAudience();
            }
        }
    }

    public void getForbidLiveConsumerLogByAudience() {
        if(mLiveRoomModel == null){
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchAudienceForbidInfo(getAnchorId())
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveAudienceForbidInfoBo>() {
                    @Override
                    public void doNextError(int code, String message) {}

                    @Override
                    public void doNext(LiveAudienceForbidInfoBo liveAudienceForbidInfoBo) {
                        if(liveAudienceForbidInfoBo != null) {
                            getForbidLiveByAudienceSuccess(liveAudienceForbidInfoBo);
                        }
                    }
                });
    }

    public void getForbidLiveByAudienceSuccess(LiveAudienceForbidInfoBo audienceForbidInfoBo){
        if(audienceForbidInfoBo != null && audienceForbidInfoBo.getData() != null){
            mForbidType = audienceForbidInfoBo.getData().getForbidType();
            mForbidEndTime = audienceForbidInfoBo.getData().getExistsMills() * 1000L + System.currentTimeMillis();
            if(mInputTextMsgDialog != null) {
                mInputTextMsgDialog.setForbidEndTime(mForbidEndTime);
                mInputTextMsgDialog.setForbidType(mForbidType);
            }
        }
    }

    @Override
    public void onGetImNickName(String imNickName) {
        setImNickName(imNickName == null || "null".equals(imNickName) ? "星禾用户" : imNickName);
    }

    @Override
    public void showSelfText(String text, User user) {
        int netLv = getLiveIntimacyView() == null ? 0 : getLiveIntimacyView().getCurFansRank();
        int netLvTip = getLiveIntimacyView() == null ? 0 : getLiveIntimacyView().getDiamondMemberFlag();
        mAdapter.incrementSequence();
        String nickName = !TextUtils.isEmpty(getNickname()) ? getNickname() : Cxt.getStr(R.string.yj_market_me);
        final LiveImBo liveImBo = new LiveImBo(0, nickName, text,
                getImManager().getImIdentifier(),
                false, mAdapter.getSequence(), netLv < 0 ? 0 : netLv, netLvTip > 0);
        if(user != null && !StringUtils.isNullOrEmpty(user.getNick())){
            liveImBo.setUserName("主播回复@"+user.getNick());
            liveImBo.setRank(0);
        }
        notifyMsg(liveImBo, false);
    }

    @Override
    public void showSpecialText(int msgType, String senderId, String text) {
        smartAddMessageNumber();
        notifyMsg(new LiveImBo(msgType, senderId, text), true);
    }

    @Override
    public void onImRoomLogin() {
        mMsgListLayout.setVisibility(View.VISIBLE);
        mChatRetryLayout.setVisibility(View.GONE);
        imRoomLogin();
    }

    @Override
    public void onImRetryLoginNeedShow() {
        mMsgListLayout.setVisibility(View.INVISIBLE);
        mChatRetryLayout.setVisibility(View.VISIBLE);
    }

    public void setMsgListContainerVisible(boolean isNeedShow){
        if(isNeedShow){
            mMsgListContainer.setVisibility(View.VISIBLE);
        }else{
            mMsgListContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }

    private void getNickNameByTimMessage(TIMMessage timMessage,final int msgType){
        IMUtils.resolveSenderInfo(timMessage, new Consumer<TIMSenderInfo>() {
            @Override
            public void accept(TIMSenderInfo timSenderInfo) {
                LiveSystemMsg systemMsg = new LiveSystemMsg(timSenderInfo.getNickName(),msgType);
                mSystemMsgView.enqueue(systemMsg);
                mSystemMsgView.showNext();
            }
        });
    }

    public void bindData(int watchNum) {
        if(mAdapter != null){
            mAdapter.setLiveInfo(getLiveId(),getAnchorId(),watchNum);
        }
    }

    public void notifyFocus(int followState) {
        if(mAdapter != null){
            mAdapter.setFollowState(followState);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showAudienceDetail(String senderId) {
        if(getImManager() != null &&
                !TextUtils.isEmpty(getImManager().getImIdentifier()) &&
                !getImManager().getImIdentifier().equals(senderId)) {
            mAudienceDetailPw = new MarketLivePeopleDetail(mActivity, isLive(), isAssistant());
            mAudienceDetailPw.setPersonDetailBo(new LivePersonDetailBo(getAnchorId(), getNickname()));
            LivePersonBo livePersonBo = new LivePersonBo();
            livePersonBo.setImIdentifier(senderId);
            mAudienceDetailPw.bindData(livePersonBo, getLiveId(), getAnchorId());
            if (!mAudienceDetailPw.isShowing()) {
                mAudienceDetailPw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    public void onDestroy(){
        if(mAudienceDetailPw != null && mAudienceDetailPw.isShowing()){
            mAudienceDetailPw.dismiss();
        }
    }

    private void addLiveHistoryMsg(List<LiveHistoryMessageBo.DataBean> messageList) {
        if(messageList != null){
            Collections.reverse(messageList);
            for (LiveHistoryMessageBo.DataBean dataBean : messageList) {
                mAdapter.incrementSequence();
                notifyMsg(new LiveImBo(0,
                        dataBean.getNickName(),
                        dataBean.getMessage(),
                        dataBean.getMessageImId(),
                        isAssistant(),
                        mAdapter.getSequence(),0,false),true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void removeForbidUserInMsgList(boolean isNeedTips,String senderId,int type,long endTime) {
        if(!TextUtils.isEmpty(senderId) && mDatas != null) {
            for (Iterator<LiveImBo> iterator = mDatas.iterator(); iterator.hasNext(); ) {
                LiveImBo value = iterator.next();
                if (senderId.equals(value.getSenderID())) {
                    iterator.remove();
                }
            }
            mAdapter.notifyDataSetChanged();
            if(isNeedTips){
                forbidUser(senderId,type,endTime);
            }
        }
    }

    public void cancelAnimator(){
        if(animator != null && animator.isRunning()){
            animator.cancel();
            animator = null;
        }
    }


}
