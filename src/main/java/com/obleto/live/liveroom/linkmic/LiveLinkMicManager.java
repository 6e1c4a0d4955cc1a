/*
 * Runs anchor-to-anchor linked streaming (PK / link-mic) on the anchor's live screen: invitations
 * sent from a picker popup, and IM messages of types 22, 23 and 24 for invitations, replies and
 * chat-state changes. Those inputs go through confirmation popups (ChatingLiveStatePw) and server
 * calls to startLinkMic, which pulls the other anchor's stream into a half-width pane beside the
 * shrunken local preview; stopLinkMic undoes all of it. The flow shares mIsBeingLinkMic,
 * mToUserConsumerId, mChatLiveImInfo and mPullUrl. initViews must run before any path that touches
 * views, and onResume, onPause and onDestroy follow the host's lifecycle.
 */
package com.obleto.live.liveroom.linkmic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.AnchorInfo;
import com.obleto.foundlib.bo.ChatingLiveBo;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.utils.TimerUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ChatLiveImInfo;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.ChatingLivePw;
import com.obleto.live.popwin.ChatingLiveStatePw;
import com.obleto.live.popwin.MarketLivePeopleDetail;
import com.obleto.record.common.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Lives beside LiveAnchorFragment, using inherited helpers such as getAnchorId, getLiveId,
 * getRootView and getVideoView, and receives custom IM messages through CustomImReceiveListener.
 */
public class LiveLinkMicManager extends LiveAnchorManager implements CustomImReceiveListener
{
    public static final String TAG = "LiveLinkMicManager";
    private View mLayoutLinkMicAnchor;
    private TextView mAnchorLeaveTv;
    /**
     * Busy flag for the whole handshake, not just playback: it is set when an invitation is sent
     * or received, so a second invitation is refused while the first is still pending.
     */
    private boolean mIsBeingLinkMic;
    private MLVBLiveRoom mLiveRoom;
    private ChatingLiveStatePw mChatingLiveStatePw;
    /**
     * IM identifier of the peer anchor, used as the address of every LiveImBo reply sent through
     * mLiveRoom.
     */
    private String mToUserImIdentifier;
    /**
     * Numeric consumer id of the peer anchor; dealPkChat uses it to drop pushed chat states about
     * other pairs, and dealPkResponse matches replies against it.
     */
    private int mToUserConsumerId;
    private String mFaceUrl;

    /**
     * Only stored and returned through setCanPkLinkMic and isCanPkLinkMic; nothing here reads it
     * to gate the flow.
     */
    private boolean mCanPkLinkMic;
    private Activity mActivity;

    private View mLinkMicPlayLayout;
    private ImageView mIvLinkMicAnchorHeadImg;
    private TextView mTvLinkMicAnchorNickname;
    private TextView mTvLinkMicTime;
    private ImageView mIvMutePlay;
    private ImageView mIvStopLinkMic;
    private TXCloudVideoView mLinkMicPlayView;

    private ChatLiveImInfo mChatLiveImInfo;
    private TimerUtils mTimeUtil;
    private TXLivePlayer mLivePlayer;
    /**
     * Peer stream URL while streaming is active; null or empty means no active stream, and
     * endPkChat, onResume and the polling runnable test it that way.
     */
    private String mPullUrl;
    private boolean mIsMute;

    private LiveRoomModel mLiveRoomModel;

    /**
     * The MLVBLiveRoom is taken from the shared instance for this activity, so PK requests and
     * replies go through the same room object as the rest of the live screen.
     */
    public LiveLinkMicManager(Activity activity, LiveAnchorFragment liveAnchorFragment){
        super(liveAnchorFragment);

        mActivity = activity;
        mLiveRoom = MLVBLiveRoom.sharedInstance(activity);
    }

    @Override
    public List<Integer> configReceiveCustomImTypes() {
        return Arrays.asList(22,
                23,
                24);
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }

    @Override
    public void onCustomImReceive(int type, final LiveImType1Bo bo, String userId, final TIMMessage mTIMMessage ) {
        switch (type) {
            case 22:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isDestroyed()) {
                            // The sender's IM identifier becomes mToUserImIdentifier if the
                            // invitation is accepted, so replies go back to whoever sent this
                            // message.
                            dealPkRequest(bo, mTIMMessage.getSender(), mTIMMessage);
                        }
                    }
                });
                break;
            case 23:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isDestroyed()) {
                            dealPkResponse(bo, mTIMMessage);
                        }
                    }
                });
                break;
            case 24:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isDestroyed()) {
                            dealPkChat(bo.getChatLiveImInfo(), true);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 主播检查是否已经在连屏中
     */
    public void checkIsLinkMicState(LiveRoomInfoBo liveRoomInfo) {
        if (liveRoomInfo.getData().getChatStatus() == 1) {
            mIsBeingLinkMic = true;
            ChatLiveImInfo chatLiveImInfo = new ChatLiveImInfo();
            chatLiveImInfo.setReceiverHeadUrl(liveRoomInfo.getData().getReceiverHeadUrl());
            chatLiveImInfo.setReceiverNickName(liveRoomInfo.getData().getReceiverNickName());
            chatLiveImInfo.setReceiverAccStream(liveRoomInfo.getData().getReceiverAccStream());
            chatLiveImInfo.setReceiverConsumerId(liveRoomInfo.getData().getReceiverConsumerId());
            chatLiveImInfo.setSenderHeadUrl(liveRoomInfo.getData().getSenderHeadUrl());
            chatLiveImInfo.setSenderNickName(liveRoomInfo.getData().getSenderNickName());
            chatLiveImInfo.setSenderAccStream(liveRoomInfo.getData().getSenderAccStream());
            chatLiveImInfo.setSenderConsumerId(liveRoomInfo.getData().getSenderConsumerId());
            chatLiveImInfo.setChatStatus(1);
            mToUserConsumerId = getAnchorId() == chatLiveImInfo.getSenderConsumerId() ? chatLiveImInfo.getReceiverConsumerId() : chatLiveImInfo.getSenderConsumerId();
            dealPkChat(chatLiveImInfo, false);
        } else {
            mIsBeingLinkMic = false;
            // With no session, the pull URL is cleared so onResume and the polling runnable make
            // no attempt to re-pull an old stream.
            mPullUrl = null;
        }
    }

    /**
     * Applies a chat state: status 1 starts streaming with that info, any other value tears down
     * through stopLinkMic. isImPush marks states that arrived by IM and must pass the pair check.
     */
    private void dealPkChat(final ChatLiveImInfo chatLiveImInfo, boolean isImPush) {
        if (chatLiveImInfo == null){
            return;
        }

        // Without a known anchor id, neither the pair check nor the sender or receiver choice in
        // startLinkMic can work, so nothing is applied; endPkChat's local teardown is also skipped
        // in that case.
        if (getAnchorId() == 0) {
            return;
        }

        // A pushed chat state is applied only if it names this anchor as sender or receiver and
        // also names the peer stored in mToUserConsumerId as sender or receiver. Restored states
        // (isImPush false) skip this check.
        if (isImPush && (getAnchorId() != chatLiveImInfo.getReceiverConsumerId() && getAnchorId() != chatLiveImInfo.getSenderConsumerId()
                || mToUserConsumerId != chatLiveImInfo.getReceiverConsumerId() && mToUserConsumerId != chatLiveImInfo.getSenderConsumerId())) {
            return;
        }

        if (chatLiveImInfo.getChatStatus() == 1) {
            //建立开始PK
            if (mLiveRoom != null) {
                // Once the chat is really open, the create-chat timeout set when an invitation was
                // accepted is cancelled, so it cannot clear the busy flag or show its timeout
                // toast mid-session.
                mLiveRoom.removeCreateChatTimeOutTask();
            }
            mIsBeingLinkMic = true;
            mChatLiveImInfo = chatLiveImInfo;
            startLinkMic();
        } else {
            stopLinkMic();
        }
    }

    /**
     * Handles an incoming invitation. Messages older than 30 in TIMMessage timestamp units,
     * measured against a fresh TIMMessage's timestamp as the current time, are dropped so a stale
     * invitation cannot open a popup.
     */
    private void dealPkRequest(final LiveImType1Bo bo, String userId, TIMMessage mTIMMessage) {
        if ((new TIMMessage().timestamp() - mTIMMessage.timestamp()) > 30) {
            //忽略过期消息
            return;
        }
        int consumerId = 0;
        try {
            // An unparsable or zero consumer id leaves consumerId at 0, and such an invitation is
            // ignored with no reply.
            consumerId = Integer.valueOf(bo.getData().getConsumerId());
        } catch (Exception e) {
            //无法解析时按0处理
        }
        if (consumerId == 0) {
            return;
        }

        if (mIsBeingLinkMic) {
            //当前正在连麦中 回复禁止连麦
            LiveImBo liveImBo = new LiveImBo(userId, getNickname(), getLiveId(), "" + getAnchorId(), mFaceUrl);
            // While busy, the request is refused at once with a reason text, and local state is
            // left untouched so the current session or handshake continues.
            mLiveRoom.responseRoomPK(liveImBo, false, "当前主播正在连屏中");
        } else {
            // The flag is set before the user answers, so any invitation arriving while this popup
            // is open gets the busy refusal above.
            mIsBeingLinkMic = true;
            mToUserImIdentifier = userId;
            mToUserConsumerId = consumerId;
            //收到邀请
            if (mChatingLiveStatePw == null) {
                mChatingLiveStatePw = new ChatingLiveStatePw(mActivity);
            }
            // State 0 is the incoming-invitation layout: the inviter is on the left and this
            // anchor, with mFaceUrl and its own nickname, is on the right.
            mChatingLiveStatePw.setLeftAvatar(bo.getData().getAvatar());
            mChatingLiveStatePw.setLeftName(bo.getData().getNickname());
            mChatingLiveStatePw.setRightAvatar(mFaceUrl);
            mChatingLiveStatePw.setRightName(getNickname());
            mChatingLiveStatePw.setState(0);
            mChatingLiveStatePw.setOnLinkMicStateChangeListener(new ChatingLiveStatePw.OnLinkMicStateChangeListener() {
                @Override
                public void onCancelLinkMicRequest() {
                }

                @Override
                public void onAcceptLinkMicRequest() {
                    //接受邀请
                    LiveImBo liveImBo = new LiveImBo(mToUserImIdentifier, getNickname(), getLiveId(), "" + getAnchorId(), mFaceUrl);
                    // Accepting sends a positive reply and switches the popup to state 2; the
                    // inviter's side then creates the chat on the server, and the resulting
                    // status-1 chat message through dealPkChat cancels the timeout added next.
                    mLiveRoom.responseRoomPK(liveImBo, true, "主播接受了连屏请求");
                    mChatingLiveStatePw.setState(2);
                    mLiveRoom.addCreateChatTimeOutTask(new IMLVBLiveRoomListener.CreateChatCallback() {
                        @Override
                        public void createChatTimeOut() {
                            // If the inviter never creates the chat, the busy flag is released
                            // here so new invitations are accepted again.
                            mIsBeingLinkMic = false;
                            CommonTools.showGlobalToastMessage("对方连屏超时，本次连屏已取消");
                            if (mChatingLiveStatePw != null && mChatingLiveStatePw.isShowing()) {
                                mChatingLiveStatePw.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onRejectLinkMicRequest() {
                    LiveImBo liveImBo = new LiveImBo(mToUserImIdentifier, getNickname(), getLiveId(), "" + getAnchorId(), mFaceUrl);
                    // Rejecting sends a negative reply, closes the popup and frees the busy flag;
                    // mToUserImIdentifier keeps its value but is overwritten by the next
                    // handshake.
                    mLiveRoom.responseRoomPK(liveImBo, false, "对方取消本次连屏");
                    mChatingLiveStatePw.dismiss();
                    mIsBeingLinkMic = false;
                }

                @Override
                public void onLinkMicCountDownEnd() {
                    // When the countdown ends, the popup is only closed; the busy flag and any
                    // create-chat timeout stay as they are.
                    mChatingLiveStatePw.dismiss();
                }
            });

            if (!mChatingLiveStatePw.isShowing()) {
                mChatingLiveStatePw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
            }
        }

    }

    /**
     * Handles the peer's reply to this anchor's invitation, with the same 30-unit staleness
     * cut-off as dealPkRequest.
     */
    private void dealPkResponse(final LiveImType1Bo bo, TIMMessage mTIMMessage) {
        if ((new TIMMessage().timestamp() - mTIMMessage.timestamp()) > 30) {
            //忽略过期消息
            return;
        }

        if (bo == null || bo.getData() == null) {
            return;
        }

        // A reply counts only during a handshake and only from the invited peer: the stored int id
        // is turned into a string to compare with the payload's string id, so an id of 9 matches
        // only the exact string "9".
        if (mIsBeingLinkMic && ("" + mToUserConsumerId).equals(bo.getData().getConsumerId())) {
            // Any non-zero result is treated as a refusal; 0 is acceptance.
            if (bo.getData().getResult() != 0) {
                //对方拒绝连屏
                if (mChatingLiveStatePw != null) {
                    mChatingLiveStatePw.dismiss();
                }
                if (!TextUtils.isEmpty(bo.getData().getReason())) {
                    CommonTools.showGlobalToastMessage(bo.getData().getReason());
                }
                if (mLiveRoom != null) {
                    // Both branches cancel the request timeout set by requestLinkMic, so onTimeOut
                    // cannot fire after a reply has arrived.
                    mLiveRoom.removePkTimeOutTask();
                }
                mIsBeingLinkMic = false;
            } else {
                if (mLiveRoom != null) {
                    mLiveRoom.removePkTimeOutTask();
                }
                //对方接受邀请
                if (mChatingLiveStatePw == null) {
                    mChatingLiveStatePw = new ChatingLiveStatePw(mActivity);
                }
                // On acceptance the popup is rebuilt in state 2 with this anchor on the left and
                // the accepting peer on the right, the mirror image of the layout in
                // dealPkRequest.
                mChatingLiveStatePw.setLeftAvatar(mFaceUrl);
                mChatingLiveStatePw.setLeftName(getNickname());
                mChatingLiveStatePw.setRightAvatar(bo.getData().getAvatar());
                mChatingLiveStatePw.setRightName(bo.getData().getNickname());
                mChatingLiveStatePw.setState(2);
                mChatingLiveStatePw.setOnLinkMicStateChangeListener(new ChatingLiveStatePw.OnLinkMicStateChangeListener() {
                    @Override
                    public void onCancelLinkMicRequest() {

                    }

                    @Override
                    public void onAcceptLinkMicRequest() {

                    }

                    @Override
                    public void onRejectLinkMicRequest() {

                    }

                    @Override
                    public void onLinkMicCountDownEnd() {
                        //同意并创建连屏数据
                        int consumerId = 0;
                        try {
                            // The accepting peer's id comes from the reply payload and is parsed
                            // again here; a parse failure passes 0 as the receiver to
                            // createChatLive.
                            consumerId = Integer.valueOf(bo.getData().getConsumerId());
                        } catch (Exception e) {
                            //无法解析时按0处理
                        }
                        // The inviting side creates the chat on the server with itself as sender
                        // and the peer as receiver; that sender and receiver order later decides
                        // which stream startLinkMic pulls.
                        createChatLive(getAnchorId(), consumerId);
                        mChatingLiveStatePw.dismiss();
                    }
                });
                if (!mChatingLiveStatePw.isShowing()) {
                    mChatingLiveStatePw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                }
            }
        }
    }

    /**
     * Must run before onResume and before any link-mic flow: startLinkMic, stopLinkMic, the player
     * callbacks and startPullInException use these views without null checks.
     */
    public void initViews() {
        mAnchorLeaveTv = getFragmentRootView().findViewById(R.id.tv_anchor_leave_please_wait);
        mLinkMicPlayLayout = getFragmentRootView().findViewById(R.id.link_mic_pk_layout);
        mIvStopLinkMic = getFragmentRootView().findViewById(R.id.iv_stop_link_mic);
        mIvMutePlay = getFragmentRootView().findViewById(R.id.iv_mute_link_mic_play);
        mIvLinkMicAnchorHeadImg = getFragmentRootView().findViewById(R.id.iv_other_anchor_head_img);
        mTvLinkMicAnchorNickname = getFragmentRootView().findViewById(R.id.tv_other_anchor_live_name);
        mTvLinkMicTime = getFragmentRootView().findViewById(R.id.tv_link_mic_time);
        mLinkMicPlayView = getFragmentRootView().findViewById(R.id.link_mic_video_view);
        mLayoutLinkMicAnchor = getFragmentRootView().findViewById(R.id.pk_link_mic_anchor_info);
        initEvent();
    }

    private void initEvent() {
        // Tapping the peer's info block opens that anchor's detail popup, which does nothing until
        // a session has set mChatLiveImInfo.
        CommonTools.setClickListener(mLayoutLinkMicAnchor, o -> showOtherAnchorDetail());

        //停止连麦播放
        CommonTools.setClickListener(mIvStopLinkMic, o -> finishChatLive());

        //是否静音播放
        CommonTools.setClickListener(mIvMutePlay, o -> {
            // Mute is kept in mIsMute so it survives until the next startLinkMic, which resets it
            // to unmuted; with no player yet, only the flag and icon change.
            mIsMute = !mIsMute;
            mIvMutePlay.setImageResource(mIsMute ? R.drawable.yj_found_sound_mute : R.drawable.yj_found_sound_play);
            if (mLivePlayer != null) {
                mLivePlayer.setMute(mIsMute);
            }
        });
    }

    /**
     * Opens the picker of anchors to invite; choosing one sends the invitation and shows the
     * outgoing popup in state 1.
     */
    public void openLinkMicList() {
        ChatingLivePw liveLinkMicPw = new ChatingLivePw(mActivity);
        liveLinkMicPw.setLiveId(mFaceUrl);
        liveLinkMicPw.setAnchorId(getNickname());
        liveLinkMicPw.setOnLinkStateChangeListener(new ChatingLivePw.OnLinkStateChangeListener() {
            @Override
            public void OnRequestLink(final ChatingLiveBo.itemData itemData) {
                if (itemData == null) {
                    return;
                }

                // A pending handshake or running session blocks a new invitation, so there is only
                // ever one peer in mToUserConsumerId at a time.
                if (mIsBeingLinkMic) {
                    CommonTools.showGlobalToastMessage("您当前正在连屏中");
                    return;
                }

                requestLinkMic(itemData);

                //发起邀请
                if (mChatingLiveStatePw == null) {
                    mChatingLiveStatePw = new ChatingLiveStatePw(mActivity);
                }
                mChatingLiveStatePw.setLeftAvatar(mFaceUrl);
                mChatingLiveStatePw.setLeftName(getNickname());
                mChatingLiveStatePw.setRightAvatar(itemData.getHeadUrl());
                mChatingLiveStatePw.setRightName(itemData.getNickName());
                // State 1 is the waiting-for-answer layout, with this anchor on the left and the
                // invited anchor on the right.
                mChatingLiveStatePw.setState(1);
                mChatingLiveStatePw.setOnLinkMicStateChangeListener(new ChatingLiveStatePw.OnLinkMicStateChangeListener() {
                    @Override
                    public void onCancelLinkMicRequest() {
                        //取消连屏
                        LiveImBo liveImBo = new LiveImBo(mToUserImIdentifier, getNickname(), getLiveId(), "" + getAnchorId(), mFaceUrl);
                        mLiveRoom.responseRoomPK(liveImBo, false, "对方取消本次连屏");
                        if (mLiveRoom != null) {
                            mLiveRoom.removePkTimeOutTask();
                        }
                        mIsBeingLinkMic = false;
                        mChatingLiveStatePw.dismiss();
                    }

                    @Override
                    public void onAcceptLinkMicRequest() {

                    }

                    @Override
                    public void onRejectLinkMicRequest() {

                    }

                    @Override
                    public void onLinkMicCountDownEnd() {
                    }
                });

                if (!mChatingLiveStatePw.isShowing()) {
                    mChatingLiveStatePw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
                }
            }
        });
        if (!liveLinkMicPw.isShowing()) {
            liveLinkMicPw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends the invitation through mLiveRoom after recording the target; a zero or unparsable
     * consumer id returns before any state changes or any message is sent.
     */
    private void requestLinkMic(final ChatingLiveBo.itemData itemData) {
        int consumerId = 0;
        try {
            consumerId = Integer.valueOf(itemData.getConsumerId());
        } catch (Exception e) {
            //无法解析时按0处理
        }
        if (consumerId == 0) {
            return;
        }
        // Busy flag and peer ids are set before sending, so the peer's reply handled in
        // dealPkResponse can be matched against mToUserConsumerId.
        mIsBeingLinkMic = true;
        mToUserImIdentifier = itemData.getImIdentifier();
        mToUserConsumerId = consumerId;
        LiveImBo liveImBo = new LiveImBo(mToUserImIdentifier, getNickname(), getLiveId(), "" + getAnchorId(), mFaceUrl);
        mLiveRoom.requestRoomPK(liveImBo, new IMLVBLiveRoomListener.RequestRoomPKCallback() {
            @Override
            public void onAccept(AnchorInfo other) {
            }

            @Override
            public void onReject(String reason) {
            }

            @Override
            public void onTimeOut() {
                // On timeout the handshake is abandoned locally, and a negative reply is sent so
                // the peer's popup does not wait forever.
                mIsBeingLinkMic = false;
                CommonTools.showGlobalToastMessage("对方连屏超时，请重新选择主播");
                if (mChatingLiveStatePw != null && mChatingLiveStatePw.isShowing()) {
                    mChatingLiveStatePw.dismiss();
                }
                //超时后通知对方取消本次连屏
                LiveImBo liveImBo = new LiveImBo(mToUserImIdentifier, getNickname(), getLiveId(), "" + getAnchorId(), mFaceUrl);
                mLiveRoom.responseRoomPK(liveImBo, false, "您超时未处理连屏请求");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 回调：开始连麦
     */
    private void startLinkMic() {
        // Starts local playback and layout for an open chat. mChatLiveImInfo must already be set,
        // as dealPkChat does just before calling this.
        mIsBeingLinkMic = true;
        if (mLivePlayer == null) {
            initLivePlayer();
        }

        //接收到开始拉流信令 如果登入的主播是发起端 则是用receiver流地址拉被连麦端流地址
        boolean isSender = getAnchorId() == mChatLiveImInfo.getSenderConsumerId(); //当前主播
        mPullUrl = isSender ? mChatLiveImInfo.getReceiverAccStream() : mChatLiveImInfo.getSenderAccStream(); //另一个主播的流地址
        mLinkMicPlayLayout.setVisibility(View.VISIBLE);
        ImageLoaderUtils.setImageCircle(isSender ? mChatLiveImInfo.getReceiverHeadUrl() : mChatLiveImInfo.getSenderHeadUrl(),
                mIvLinkMicAnchorHeadImg, R.drawable.icon_new2018cirle);
        mIvMutePlay.setImageResource(R.drawable.yj_found_sound_play);
        mTvLinkMicAnchorNickname.setText(isSender ? mChatLiveImInfo.getReceiverNickName() : mChatLiveImInfo.getSenderNickName());
        // Each session starts unmuted, matching the play icon set above, whatever the mute state
        // was last time.
        mLivePlayer.setMute(false);
        mIsMute = false;
        // Only one timer runs per session; stopLinkMic stops and clears it, so the next session
        // starts a new count.
        if (mTimeUtil == null) {
            mTimeUtil = TimerUtils.getInstance();
            mTimeUtil.start();
            mTimeUtil.setOnOneSecondListener(new TimerUtils.OnOneSecondListener() {
                @Override
                public void oneSecond(int currentSecond) {
                    // Hours are dropped and only mm:ss is shown: currentSecond 3725 gives
                    // remainSecond 125, minute 2 and second 5, displayed as "02:05".
                    int remainSecond = currentSecond % 3600;
                    int minute = remainSecond / 60;
                    int second = remainSecond % 60;
                    mTvLinkMicTime.setText((minute < 10 ? ("0" + minute) : (minute + "")) + ":" + (second < 10 ? ("0" + second) : (second + "")));
                }
            });
        }
        mIvStopLinkMic.setVisibility(View.VISIBLE);

        // In the background the pull is skipped; onResume later sees an active session with a URL
        // that is not playing and pulls then.
        if (isActivityInFront()){
            pullPlay();
        }

        if (mLiveRoom != null) {
            // Push config 1 is applied while linked and config 0 is restored in stopLinkMic.
            mLiveRoom.changePushConfig(1);
        }
        //更改推流界面大小
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) getVideoView().getLayoutParams();
        int divideWidth = 2;//两端占2倍（小窗口），正好占屏幕一半
        //“小窗口”大小
        layoutParam.width = ScreenUtils.getScreenWidth(mActivity) / divideWidth;
        // The local preview takes half the screen width with a 187:250 aspect: on a 1080-px-wide
        // screen it is 540 by (int)(540 * 250 / 187) = 721 px, set 105 dp below the top.
        layoutParam.height = (int) (ScreenUtils.getScreenWidth(mActivity) / (float) divideWidth * 250f / 187f);
        layoutParam.topMargin = CommonTools.dpToPx(105);
        getVideoView().setLayoutParams(layoutParam);

        RelativeLayout.LayoutParams linkMicLayoutParams = (RelativeLayout.LayoutParams) mLinkMicPlayLayout.getLayoutParams();
        // The peer pane is made 10 dp taller than the local preview so both sit on the same band;
        // for the 721-px example that is 721 plus 10 dp converted with the activity's density.
        linkMicLayoutParams.height = layoutParam.height + CommonTools.dpToPxWithContext(mActivity, 10);
        mLinkMicPlayLayout.setLayoutParams(linkMicLayoutParams);
        mLinkMicPlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a player bound to the link-mic view and maps its events onto the "anchor left" label
     * and session teardown.
     */
    private void initLivePlayer() {
        //链接下拉画面区域
        mLivePlayer = new TXLivePlayer(mActivity);
        mLivePlayer.setPlayerView(mLinkMicPlayView);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                YjLog.appInfoLog(TAG, "直播播放错误码为：" + event);
                YjLog.appInfoLog(TAG, "直播播放错误码为：" + event);

                switch (event) {
                    // -2301 falls through to -2302, so both show the "anchor left" label; the
                    // session is ended on the server only when this device is online, so a local
                    // network drop keeps the session for the polling retry.
                    case -2301:
                        //直播推流中断，需要观众断在一端进行重连
                    case -2302:
                        //读取视频失败
                        noPushStream();
                        if (NetworkUtils.isConnected()) {
                            finishChatLive();
                        }
                        break;
                    // 2103 ends the session only while this device is online, putting the blame on
                    // the peer's network.
                    case 2103:
                        //网络不流畅
                        if (NetworkUtils.isConnected()) {
                            noPushStream();
                            CommonTools.showGlobalToastMessage("对方连接网络不稳定");
                            finishChatLive();
                        }
                        break;
                    case 2104:
                        //网络不流畅 没有链接
                        if (NetworkUtils.isConnected()) {
                            CommonTools.showGlobalToastMessage("对方连接网络不稳定");
                        }
                        break;
                    case 2004:
                        //视频流就绪以开始播放
                        resumePushStream();
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });
        // Fills the pane and forces portrait rotation, because the pane has a fixed portrait
        // aspect set in startLinkMic.
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
    }

    private void noPushStream() {
        mAnchorLeaveTv.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the pull: it stops the current play, keeping the last frame, then starts again one
     * second later on the view's message queue, giving the stop time to settle before the new
     * start.
     */
    private void pullPlay() {
        if (TextUtils.isEmpty(mPullUrl) && mLivePlayer == null) {
            return;
        }
        YjLog.appInfoLog(TAG, "开始重新拉流");
        mLivePlayer.stopPlay(false);
        mLinkMicPlayView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player is checked again because stopLinkMic may have stopped it and set it
                // to null during the one-second delay.
                if (mLivePlayer != null) {
                    // Play type 5 is the Tencent player's accelerated RTMP type, which matches the
                    // *AccStream URLs chosen in startLinkMic.
                    mLivePlayer.startPlay(mPullUrl, 5);
                }
            }
        }, 1000);
    }

    private void resumePushStream() {
        mAnchorLeaveTv.setVisibility(View.GONE);
    }

    private void showOtherAnchorDetail() {
        if (mChatLiveImInfo == null) {
            return;
        }
        MarketLivePeopleDetail livePeopleDetail = new MarketLivePeopleDetail(mActivity, new MarketLivePeopleDetail.OnLiveClickListener() {
            @Override
            public void onLiveClick(int position) {
            }
        }, true);
        // The detail shown is always the other anchor: when this anchor is the sender, the
        // receiver's id is used, and the reverse otherwise.
        boolean isSender = getAnchorId() == mChatLiveImInfo.getSenderConsumerId(); //当前主播
        LivePersonBo livePersonBo = new LivePersonBo();
        livePersonBo.setConsumerId(isSender ? mChatLiveImInfo.getReceiverConsumerId() : mChatLiveImInfo.getSenderConsumerId());
        livePeopleDetail.bindData(livePersonBo, getLiveId(), getAnchorId());
        if (!livePeopleDetail.isShowing()) {
            livePeopleDetail.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Ends a session locally after the server no longer confirms it; it only acts while streaming
     * with a pull URL, and it feeds a status-0 state into dealPkChat without the pair check, which
     * reaches stopLinkMic without another server call.
     */
    private void endPkChat() {
        YjLog.appInfoLog(TAG, "自动结束连屏");
        if (mIsBeingLinkMic && !TextUtils.isEmpty(mPullUrl)) {
            ChatLiveImInfo liveImInfo = new ChatLiveImInfo();
            liveImInfo.setChatStatus(0);
            dealPkChat(liveImInfo, false);
        }
    }

    public void onResume() {
        if (mLivePlayer != null) {
            // A live session whose player has stopped, for example because startLinkMic skipped
            // the pull in the background, gets a full re-pull; otherwise the paused player is
            // simply resumed.
            if (mIsBeingLinkMic && !TextUtils.isEmpty(mPullUrl) && !mLivePlayer.isPlaying()) {
                pullPlay();
            } else {
                mLivePlayer.resume();
            }
        }
        // The stream watchdog is started on resume, after the player has been restarted or
        // resumed.
        startPullInException();
    }

    public void onPause() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    public void onDestroy() {
        if (mLivePlayer != null) {
            // stopPlay(true) also clears the last frame, unlike the stops in pullPlay and
            // stopLinkMic, because the view is destroyed right after.
            mLivePlayer.stopPlay(true);
        }
        if (mLinkMicPlayView != null) {
            mLinkMicPlayView.onDestroy();
        }
        // Stopping the timer here ends its per-second updates to mTvLinkMicTime once the screen is
        // gone.
        if (mTimeUtil != null) {
            mTimeUtil.stop();
            mTimeUtil = null;
        }
    }

    public void setCanPkLinkMic(boolean canPkLinkMic) {
        mCanPkLinkMic = canPkLinkMic;
    }

    public boolean isCanPkLinkMic() {
        return mCanPkLinkMic;
    }

    public boolean getIsBeingLinkMic() {
        return mIsBeingLinkMic;
    }

    /**
     * The avatar URL set here is shown on this anchor's side of every popup and sent with every
     * LiveImBo, so it should be set before any handshake.
     */
    public void setFaceUrl(String mFaceUrl) {
        this.mFaceUrl = mFaceUrl;
    }

    /**
     * 5秒轮训检查是否拉流中
     */
    private void startPullInException() {
        Runnable mPullRunnable = new Runnable() {
            @Override
            public void run() {
                if (mAnchorLeaveTv.getVisibility() == View.VISIBLE) {
                    //对方画面中断时重新拉流
                    YjLog.appInfoLog(TAG, "连麦重新拉流");
                    pullPlay();
                    if (mIsBeingLinkMic && !TextUtils.isEmpty(mPullUrl)) {
                        YjLog.appInfoLog(TAG, "是在连屏中查询连屏状态");
                        //查询是否还在连麦中，非连麦中则结束连屏
                        getLiveRoomInfoForChat();
                    }
                    getHandler().postDelayed(this, 5000);
                } else {
                    //画面正常时继续轮询
                    getHandler().postDelayed(this, 5000);
                }
            }
        };
        // An immediate re-pull if the peer already looked gone at resume, so recovery need not
        // wait for the first 5-second tick.
        if (mAnchorLeaveTv.getVisibility() == View.VISIBLE){
            pullPlay();
        }
        getHandler().postDelayed(mPullRunnable, 5000);
    }

    /**
     * 获取直播间状态
     */
    private void getLiveRoomInfoForChat() {
        Observable.create((ObservableOnSubscribe<String>) emitter ->
                        YJApiNetTools.getInstance().getStringAsync(Constants.getLiveExtraInfoQueryUrl(getLiveId(), getAnchorId()), emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject t) {
                        try {
                            if (t != null && t.has("errorCode") && t.getInt("errorCode") == 0) {
                                YjLog.appInfoLog(TAG, "连屏状态为" + t.getJSONObject("data").getInt("chatStatus"));
                                if (t.getJSONObject("data").getInt("chatStatus") == 0) {
                                    endPkChat();
                                }
                            } else {
                                endPkChat();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            endPkChat();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        endPkChat();
                    }
                });
    }


    //创建连麦
    public void createChatLive(int senderId, int receiverId) {
        // The model is created lazily and shared with finishChatLive.
        if(mLiveRoomModel == null){
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchBaseBoByPairInfo(senderId, receiverId)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                createChatLiveSuccess(baseYJBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                createChatLiveFail();
            }
        });

    }

    public void createChatLiveSuccess(BaseYJBo bo) {

    }

    public void createChatLiveFail() {
    }

    //结束连麦
    public void finishChatLive() {
        if(mLiveRoomModel == null){
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchBaseBo()
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                finishChatLiveSuccess(baseYJBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                finishChatLiveFail();
            }
        });
    }
    

    public void finishChatLiveSuccess(BaseYJBo bo) {
        // The label is hidden before teardown so a player error that showed it does not leave it
        // over the restored full-screen preview.
        mAnchorLeaveTv.setVisibility(View.GONE);
        stopLinkMic();
    }

    public void finishChatLiveFail() {

    }

    /**
     * 停止连麦
     */
    private void stopLinkMic() {
        mPullUrl = null;
        mIsBeingLinkMic = false;
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(false);
        }
        mLinkMicPlayLayout.setVisibility(View.GONE);
        mLivePlayer = null;

        if (mLiveRoom != null) {
            mLiveRoom.changePushConfig(0);
        }
        //恢复推流界面大小
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) getVideoView().getLayoutParams();
        // The preview goes back to full screen with no top margin, undoing the half-width size
        // from startLinkMic.
        layoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParam.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParam.topMargin = 0;
        getVideoView().setLayoutParams(layoutParam);

        // The timer is set to null so the next startLinkMic creates and starts a new one, and the
        // display restarts from the new timer's count.
        if (mTimeUtil != null) {
            mTimeUtil.stop();
            mTimeUtil = null;
        }
    }
}
