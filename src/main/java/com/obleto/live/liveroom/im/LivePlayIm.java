/*
 * Runs the viewer side of a live room's instant messaging. It fetches the room's chat credentials
 * from the server, logs in to the IM service, opens the group conversation and enters the room,
 * then sends and dispatches messages for the rest of the page's life. Each stage starts the next
 * on success: getChatRoomSuccess calls loginIM, whose callback reaches onLoginSuccess, which opens
 * mConversation and enters the room. Every stage retries on its own doubling timer and, once that
 * runs out, asks the page to offer a manual retry, which doChatRetry resumes from the first
 * unfinished stage.
 */
package com.obleto.live.liveroom.im;

import android.app.Activity;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessagePriority;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.obleto.foundlib.bo.ChatRoomInfoBo;
import com.obleto.foundlib.bo.LoginInfo;
import com.obleto.foundlib.utils.LivePageResultUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.LiveMemberInfoBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.im.ImCustomTextBo;
import com.obleto.prirarix.personalized.bo.im.ImPasterBo;
import com.obleto.prirarix.personalized.bo.im.TIMSenderInfo;
import com.obleto.prirarix.personalized.bo.im.User;
import com.obleto.prirarix.personalized.bo.im.WrapTIMElem;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.callback.TIMRetryCallBack;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.LivePlayManager;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.liveroom.MLVBLiveRoomImpl;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.utils.IMUtils;
import com.obleto.live.utils.apm.LiveApmResultBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePlayIm extends LivePlayManager {

    /**
     * Created on the first getChatRoomInfo call and reused by every later fetch or retry.
     */
    private LiveRoomModel mLiveRoomModel;
    //需要打印接收日志的消息类型
    List<Integer> mReportCustomImTypes = new ArrayList<>();
    /**
     * Identity and signature taken from the chat-room response; loginIM copies them into
     * mLoginInfo, and the identifier also keys the profile lookup and the group member-info
     * update.
     */
    private String mImIdentifier;
    private String mImUserSig;
    /**
     * Page callback for login progress and text display; it is called without a null check in the
     * retry, login and display paths, so setLiveImListener has to run before getChatRoomInfo
     * starts the chain.
     */
    LivePlayImListener mLiveImListener;
    /**
     * Shared instance taken in loginIM and released through destroySharedInstance in onDestroy.
     */
    private MLVBLiveRoom mLiveRoom;
    /**
     * Group conversation for chatRoomId, set in initTIMConversation; the send methods skip the
     * network send while it is null, and the display callbacks compare incoming conversations
     * against it through IMUtils.isConversationChanged.
     */
    TIMConversation mConversation;

    /**
     * Built in loginIM; liveRoomEnter does nothing until it exists.
     */
    private LoginInfo mLoginInfo;
    /**
     * Group id from the chat-room response, used for the conversation, enterRoom and the
     * member-info update.
     */
    private String chatRoomId;

    /**
     * Delay in seconds before the next chat-info retry; it doubles on each retry and, once it
     * reaches 32, automatic retries stop. The login and room-enter pairs below follow the same
     * scheme.
     */
    private int mChatInfoExceptRetryTime = 1;
    /**
     * Set once a response with data arrives; doChatRetry and getChatRoomInfoWhenFail use it to
     * decide whether this stage still has to run.
     */
    private boolean mIsChatInfoSuccess = false;

    private int mImLoginExceptRetryTime = 1;
    private boolean mIsImLoginSuccess = false;

    private int mRoomEnterExceptRetryTime = 1;
    private boolean mIsRoomEnterSuccess = false;

    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    private YJDialog mForceOffLineDialog;

    /**
     * Holds this instance strongly; initTIMUserConfig registers it with TIMManager, and onDestroy
     * removes it and clears the field.
     */
    private TIMMessageListener timMessageListener = new LivePlayImMessageListener(this);

    public static final String TAG = "LivePlayIm";

    /**
     * Registers the given listener under its configured types right away;
     * mCustomImReceiveListenerMap is a field initializer, so it already exists when the
     * constructor body runs.
     */
    public LivePlayIm(Activity activity, LivePlayFragment livePlayFragment, CustomImReceiveListener customImReceiveListener) {
        super(activity,livePlayFragment);
        addCustomImReceiveListener(customImReceiveListener);
    }

    /**
     * Schedules the next fetch on the handler after mChatInfoExceptRetryTime seconds, or, once the
     * delay has passed 16, asks the page to show a manual retry and reports an APM result. Trace:
     * failures wait 1, 2, 4, 8 and 16 seconds; the runnable doubles the counter before fetching,
     * so after the 16-second attempt it holds 32 and the next failure takes the else branch.
     */
    private void getChatInfoError(int errorCode,String info){
        YjLog.appInfoLog(TAG,"调用获取直播间im信息失败");
        //失败后按1、2、4、8、16秒间隔重试，之后提示手动重试
        if(!mIsChatInfoSuccess&&mChatInfoExceptRetryTime<17) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YjLog.appInfoLog(TAG,"调用获取直播间im信息接口失败后" + mChatInfoExceptRetryTime + "秒重试");
                    YjLog.appInfoLog(TAG, "获取登陆信息失败重试" + mChatInfoExceptRetryTime +"秒");
                    mChatInfoExceptRetryTime *= 2;
                    getChatRoomInfo(getLiveId(), getAnchorId());
                }
            }, mChatInfoExceptRetryTime *1000);
        }else if(!mIsChatInfoSuccess&&mChatInfoExceptRetryTime>=17) {
            // Reached only after the automatic retries are used up; the report carries the last
            // error code and text.
            mLiveImListener.onImRetryLoginNeedShow();
            LivePageResultUtils.getInstance().reportResult("process_error_im_interface_fail", "103", new LiveApmResultBo(errorCode,info, getLiveId(),BoHelp.getInstance().getConsumerId()));
        }
    }

    /**
     * Same doubling scheme as getChatInfoError, applied to the IM login and retrying loginIM;
     * nothing is reported here because LivePlayIMLoginCallback already reports each login failure.
     */
    private void getImLoginError(){
        YjLog.appInfoLog(TAG,"im登陆失败");
        if(!mIsImLoginSuccess&&mImLoginExceptRetryTime<17) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YjLog.appInfoLog(TAG, "im登陆失败后" + mImLoginExceptRetryTime + "秒重试");
                    YjLog.appInfoLog(TAG,"登陆IM失败重试" + mImLoginExceptRetryTime + "秒");
                    mImLoginExceptRetryTime *= 2;
                    loginIM();
                }
            }, mImLoginExceptRetryTime *1000);
        }else if(!mIsImLoginSuccess&&mImLoginExceptRetryTime>=17) {
            mLiveImListener.onImRetryLoginNeedShow();
        }
    }

    /**
     * Same doubling scheme for entering the room, retrying liveRoomEnter; the enterRoom callback
     * reports each failure itself.
     */
    private void getRoomEnterError(){
        YjLog.appInfoLog(TAG,"登陆直播间失败");
        if(!mIsRoomEnterSuccess&&mRoomEnterExceptRetryTime<17) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YjLog.appInfoLog(TAG, "登陆直播间失败后" + mRoomEnterExceptRetryTime + "秒重试");
                    YjLog.appInfoLog(TAG, "进入房间失败重试" + mRoomEnterExceptRetryTime + "秒");
                    mRoomEnterExceptRetryTime *= 2;
                    liveRoomEnter();
                }
            }, mRoomEnterExceptRetryTime *1000);
        }else if(!mIsRoomEnterSuccess&&mRoomEnterExceptRetryTime>=17) {
            mLiveImListener.onImRetryLoginNeedShow();
        }
    }

    /**
     * mConversation is assigned before liveRoomEnter, so it is already set by the time
     * onImRoomLogin reaches the page; the force-offline hook is installed on the live room at the
     * same step.
     */
    private void initTIMConversation() {
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatRoomId);
        if (null != mLiveRoom) {
            mLiveRoom.setTIMUserConnect(new LivePlayUserConnect(this));
            liveRoomEnter();
        }
    }

    /**
     * Looks up the profile of the logged-in identity and passes the nickname to the page; a failed
     * or empty lookup leaves the nickname unreported and is not retried.
     */
    private void initUserBaseInfo(){
        List<String> list = new ArrayList<>();
        list.add(mImIdentifier);
        TIMFriendshipManager.getInstance().getUsersProfile(list, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> info) {
                if(info != null && info.size() > 0) {
                    // The request names a single identity, so only the first profile is used.
                    mLiveImListener.onGetImNickName(info.get(0).getNickName());
                }
            }
        });
    }


    /**
     * Proceeds only after loginIM has created both mLiveRoom and mLoginInfo; otherwise it returns
     * without scheduling any retry.
     */
    private void liveRoomEnter(){
        if (mLiveRoom == null) {
            return;
        }

        if (null != mLoginInfo) {
            liveRoomLogin();
        }
    }

    /**
     * Joins chatRoomId. Failure schedules the doubling retry and reports the join error; success
     * marks the stage done, notifies the page and reports the finished IM flow.
     */
    private void liveRoomLogin(){
        if (mLiveRoom == null) {
            return;
        }
        mLiveRoom.enterRoom(chatRoomId, null, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                YjLog.appInfoLog("LivePlayIm", "enterRoom errCode -- " + errCode + " errInfo -- " + errInfo);
                getRoomEnterError();
                LivePageResultUtils.getInstance().reportResult("process_error_im_join_room_fail", "105", new LiveApmResultBo(errCode,errInfo, getLiveId(),BoHelp.getInstance().getConsumerId()));
            }

            @Override
            public void onSuccess() {
                // This flag stops further room-enter retries and is what isRoomEnterSuccess
                // returns.
                mIsRoomEnterSuccess = true;
                YjLog.appInfoLog("LivePlayIm", "enterRoom success");
                mLiveImListener.onImRoomLogin();
                LivePageResultUtils.getInstance().reportResult("other_error_imFinish", "200", new LiveApmResultBo(0,"", getLiveId(),BoHelp.getInstance().getConsumerId()));
            }

        });
    }

    /**
     * Sender info is resolved asynchronously, so by the time it arrives the user may have moved to
     * another conversation, and the message is then dropped. type is the display kind the message
     * listener chose from the custom type.
     */
    final void showSpecialText(final TIMMessage message, final TIMConversation conversation,final WrapTIMElem mixElem, final int type) {
        IMUtils.resolveSenderInfo(message, new Consumer<TIMSenderInfo>() {
            @Override
            public void accept(TIMSenderInfo senderInfo) {
                if (IMUtils.isConversationChanged(mConversation, conversation)) {
                    return;
                }
                mLiveImListener.showSpecialText(type, senderInfo.getNickName(), mixElem.getText());
            }
        });
    }

    /**
     * Takes the shared live room and builds the login info from the SDK app id plus the identity
     * and signature of the chat-room response, so getChatRoomSuccess must have run first; each
     * retry builds a fresh LoginInfo.
     */
    private void loginIM() {
        YjLog.appInfoLog(TAG,"开始im登陆");
        mLiveRoom = MLVBLiveRoom.sharedInstance(mActivity);
        mLoginInfo = new LoginInfo();
        mLoginInfo.sdkAppID = TIMManager.getInstance().getSdkConfig().getSdkAppId();
        mLoginInfo.userID = mImIdentifier;
        mLoginInfo.userSig = mImUserSig;

        // The callback holds this instance weakly, so a pending login reply does not keep a
        // destroyed page alive or call into it.
        LivePlayIMLoginCallback livePlayIMLoginCallback = new LivePlayIMLoginCallback(this);
        mLiveRoom.login(mLoginInfo, livePlayIMLoginCallback);

    }

    /**
     * Forwards the login reply to onLoginError or onLoginSuccess; once the weak reference has been
     * cleared, both replies do nothing.
     */
    public static class LivePlayIMLoginCallback implements IMLVBLiveRoomListener.LoginCallback {

        WeakReference<LivePlayIm> livePlayWeakReference;

        public LivePlayIMLoginCallback(LivePlayIm livePlay){
            livePlayWeakReference = new WeakReference<LivePlayIm>(livePlay);
        }


        @Override
        public void onError(int errCode, String errInfo) {

            LivePlayIm livePlay = livePlayWeakReference == null ? null : livePlayWeakReference.get();
            if(livePlay == null){
                return;
            }

            livePlay.onLoginError(errCode,errInfo);
            // The failure is reported after the retry has been scheduled, using the live id of the
            // same instance.
            LivePageResultUtils.getInstance().reportResult("process_error_im_login_fail", "105", new LiveApmResultBo(errCode,errInfo, livePlay.getLiveId(),BoHelp.getInstance().getConsumerId()));
        }

        @Override
        public void onSuccess() {
            LivePlayIm livePlay = livePlayWeakReference == null ? null : livePlayWeakReference.get();
            if(livePlay == null){
                return;
            }
            livePlay.onLoginSuccess();
        }
    }

    /**
     * Logs the error and hands off to the doubling retry in getImLoginError.
     */
    private void onLoginError(int errorCode, String info) {
        YjLog.appInfoLog(TAG, "login onError: errorCode = " + errorCode + " info = " + info);
        YjLog.appInfoLog(TAG, "im登陆失败: errorCode = " + errorCode + " info = " + info);
        getImLoginError();
    }

    /**
     * The login flag is set before the conversation is opened and the room entered, so if entry
     * then fails, doChatRetry goes straight to liveRoomLogin instead of logging in again; the
     * profile lookup runs alongside without blocking this.
     */
    private void onLoginSuccess() {
        //初始化个人信息
        initUserBaseInfo();

        mIsImLoginSuccess = true;
        initTIMConversation();
        mLiveImListener.onImLogin();
        YjLog.appInfoLog(TAG,"im登陆成功");
        YjLog.appInfoLog(TAG, "login onSuccess: ");
    }

    /**
     * Resumes the chain at the first stage that has not succeeded: chat info, then IM login, then
     * room entry. The retry counters are not reset here, so after the automatic retries have run
     * out, a failed manual attempt shows the prompt again without a delay.
     */
    public void doChatRetry(){
        if(!mIsChatInfoSuccess){
            getChatRoomInfo(getLiveId(),getAnchorId());
        }else if(mIsImLoginSuccess){
            liveRoomLogin();
        }else {
            loginIM();
        }
    }

    /**
     * Receives the force-offline event from the live room and shows the dialog; the weak reference
     * keeps the live room from holding this instance alive.
     */
    public static class LivePlayUserConnect implements MLVBLiveRoomImpl.TIMUserConnect {

        WeakReference<LivePlayIm> actLivePlayWeakReference;

        public LivePlayUserConnect(LivePlayIm actLivePlay) {
            actLivePlayWeakReference = new WeakReference<LivePlayIm>(actLivePlay);
        }

        @Override
        public void onForceOffline() {
            if (actLivePlayWeakReference == null) {
                return;
            }
            LivePlayIm actLivePlay = actLivePlayWeakReference.get();
            if (actLivePlay == null) {
                return;
            }
            actLivePlay.showForceOfflineDialog();
        }
    }

    /**
     * Refresh events are only logged.
     */
    public static class LivePlayTIMRefreshListener implements TIMRefreshListener {

        @Override
        public void onRefresh() {
            YjLog.appInfoLog(TAG, "onRefresh");
        }

        @Override
        public void onRefreshConversation(List<TIMConversation> conversations) {
            YjLog.appInfoLog(TAG, "onRefreshConversation, mConversation size: " + conversations.size());
        }
    }

    /**
     * Connection changes are only logged; no reconnect runs from here.
     */
    public static class LivePlayTIMConnListener implements TIMConnListener{
        @Override
        public void onConnected() {
            YjLog.appInfoLog(TAG, "onConnected");

        }

        @Override
        public void onDisconnected(int code, String desc) {
            YjLog.appInfoLog(TAG, "onDisconnected");

        }

        @Override
        public void onWifiNeedAuth(String name) {
            YjLog.appInfoLog(TAG, "onWifiNeedAuth");

        }
    }

    /**
     * 按消息类型组装自定义消息，设置优先级后发送
     */
    @Override
    public void sendCustomMeg(LiveImBo bo, int customImType) {
        // One message per call: an optional text element plus one custom element whose payload
        // depends on customImType.
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // customImType picks the payload. Each branch puts the same serialized object into both
        // data and ext, with its own receive type; for example, 273 (viewer leaves) builds it with
        // 4 and 274 (viewer enters) with 3. Branches that set no priority leave the message at its
        // default.
        if (273 == customImType) {
            elem.setDesc("观众离开房间");
            elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(), 4).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(), 4).toString().getBytes());
        }else if(274 == customImType){
            elem.setDesc("观众进入房间");
            LiveImType1Bo imType1Bo = new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    3, YJUniconDeviceID.generateUniqueDeviceId());
            // Diamond status goes out as a boolean: only a diamond flag of exactly 1 counts as
            // true.
            imType1Bo.setDiamondMember(bo.getDiamondMember() == 1);
            imType1Bo.setRank(bo.getRank());
            elem.setData(imType1Bo.toString().getBytes());
            elem.setExt(imType1Bo.toString().getBytes());
            msg.setPriority(TIMMessagePriority.Lowest);
        }else if(275 == customImType){
            elem.setDesc("用户关注主播");

            elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    16).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    16).toString().getBytes());
            msg.setPriority(TIMMessagePriority.Low);
        }else if(305 == customImType){
            elem.setDesc("粉丝福利");
            // Follow state is re-encoded: 1 when not followed, 2 when bo reports isFocused as 1.
            // This branch also sends the local consumer id instead of the one carried in bo.
            int isFocus = 1;
            if(bo.getIsFocused() == 1){
                isFocus = 2;
            }
            int consumerId = BoHelp.getInstance().getConsumerId();
            elem.setData(new LiveImType1Bo(bo.getLiveId(), consumerId,
                    20,isFocus).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), consumerId,
                    20,isFocus).toString().getBytes());
        }else if(277 == customImType){
            elem.setDesc("点赞");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    14);
            liveImType1Bo.setCount(bo.getCount());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
            msg.setPriority(TIMMessagePriority.Lowest);
        }else if(293 == customImType){
            elem.setDesc("主播停播");
            elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    2).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    2).toString().getBytes());
            msg.setPriority(TIMMessagePriority.High);
        }else if(294 == customImType){
            elem.setDesc("主播开播");
            elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    1).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                    1).toString().getBytes());
            msg.setPriority(TIMMessagePriority.High);
        }else if(295 == customImType){
            // For 295 to 297 a readable text element is added before the custom element; its
            // custom types 102, 101 and 100 are the ones the message listener turns into
            // highlighted share, follow and like lines.
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(getNickname() + "分享了这则直播");
            elem.setDesc("分享文本消息");

            msg.addElement(textElem);

            elem.setData(new LiveImType1Bo(bo.getLiveId(),102).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(),102).toString().getBytes());
            msg.setPriority(TIMMessagePriority.Low);
        }else if(296 == customImType){
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(getNickname() + "关注了主播");
            elem.setDesc("关注文本消息");
            msg.addElement(textElem);

            elem.setData(new LiveImType1Bo(bo.getLiveId(), 101).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), 101).toString().getBytes());
            msg.setPriority(TIMMessagePriority.Low);
        }else if(297 == customImType){
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(getNickname() +"喜欢了主播");
            elem.setDesc("点赞文本消息");
            msg.addElement(textElem);

            elem.setData(new LiveImType1Bo(bo.getLiveId(),100).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(),100).toString().getBytes());
            msg.setPriority(TIMMessagePriority.Low);
        }else if(323 == customImType){
                elem.setDesc("取消关注");
                elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                        30).toString().getBytes());
                elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getConsumerId(),
                        30).toString().getBytes());
        msg.setPriority(TIMMessagePriority.Low);
        } else if (344 == customImType) {
            elem.setDesc("贴纸配置更新");
            // Sticker updates use ImPasterBo with type 271 and the full sticker list instead of a
            // LiveImType1Bo.
            elem.setData(new ImPasterBo(271, bo.getLiveId(), bo.getCompletePasterBoList())
                    .toGsonString().getBytes());
            elem.setExt(new ImPasterBo(271, bo.getLiveId(), bo.getCompletePasterBoList())
                    .toGsonString().getBytes());
            msg.setPriority(TIMMessagePriority.High);
        } else if(321 == customImType){
            elem.setDesc("商品置顶");
            elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getItemId(),
                    170).toGsonString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getItemId(),
                    170).toGsonString().getBytes());
            msg.setPriority(TIMMessagePriority.High);
        } else if(322 == customImType){
            elem.setDesc("商品取消置顶");
            elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getItemId(),
                    175).toGsonString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getItemId(),
                    175).toGsonString().getBytes());
            msg.setPriority(TIMMessagePriority.High);
        } else if(320 == customImType){
            elem.setDesc("商品推荐");
            LiveImType1Bo imType1Bo = new LiveImType1Bo(bo.getLiveId(),176);
            imType1Bo.setItemInfo(bo.getItemInfo());
            elem.setData(imType1Bo.toGsonString().getBytes());
            elem.setExt(imType1Bo.toGsonString().getBytes());
            msg.setPriority(TIMMessagePriority.High);
        } else if(324 == customImType){
            elem.setDesc("最新的时长宝箱");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo();
            liveImType1Bo.setIntConsumerId(bo.getConsumerId() + "");
            liveImType1Bo.setLiveId(bo.getLiveId());
            liveImType1Bo.setCustomType(200);
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
            YjLog.appInfoLog(TAG, "IMMM_sendMsg(宝箱信息)--->" + new String(elem.getData()));
        }  else if(325 == customImType){
            elem.setDesc("用户开启时长宝箱");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo();
            liveImType1Bo.setIntConsumerId(bo.getConsumerId());
            liveImType1Bo.setLiveId(bo.getLiveId());
            liveImType1Bo.setCustomType(203);
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            liveImType1Bo.setLuckyBoxId(bo.getLuckyBoxId());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
            YjLog.appInfoLog(TAG, "IMMM_sendMsg(开启宝箱)--->" + new String(elem.getData()));
        } else if (326 == customImType) {
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo();
            liveImType1Bo.setIntConsumerId(bo.getConsumerId());
            liveImType1Bo.setLiveId(bo.getLiveId());
            liveImType1Bo.setCustomType(231);
            liveImType1Bo.setVoteId(bo.getVoteId());
            liveImType1Bo.setVoteOptionId(bo.getVoteOptionId());
            elem.setDesc("直播投票");
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        } else if(327 == customImType){
            elem.setDesc("点击具体商品");
            elem.setData(new LiveImType1Bo(bo.getLiveId(), bo.getItemId(),
                    177).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(), bo.getItemId(),
                    177).toString().getBytes());
            msg.setPriority(TIMMessagePriority.Low);
        }else if(328 == customImType){
            elem.setDesc("正在去买文本消息");
            elem.setData(new LiveImType1Bo(bo.getLiveId(),
                    103).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(),
                    103).toString().getBytes());
            msg.setPriority(TIMMessagePriority.Low);
        }else if(329 == customImType){
            elem.setDesc("xxx加购了文本消息");
            elem.setData(new LiveImType1Bo(bo.getLiveId(),bo.getItemId(),
                    104).toString().getBytes());
            elem.setExt(new LiveImType1Bo(bo.getLiveId(),bo.getItemId(),
                    104).toString().getBytes());
        }else if(336 == customImType){
            elem.setDesc("用户直播抢领券");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(),252);
            liveImType1Bo.setCouponRuleId(bo.getCouponRuleId());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        }else if(341 == customImType){
            elem.setDesc("用户直播抢红包");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(),261);
            liveImType1Bo.setRedPacketId(bo.getRedPacketId());
            // The red-packet, intimacy, share and watch-time branches below carry the anchor as
            // consumer id and the local user as audience id, so the receiving side can tell both
            // apart.
            liveImType1Bo.setConsumerId(getAnchorId());
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            liveImType1Bo.setSource(2);
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        }else if(337 == customImType){
            elem.setDesc("疯狂点赞100次");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(), bo.getDiamondMember()==1, bo.getLevel(), bo.getNickName(), bo.getContent(), 257);
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        }else if(338 == customImType){
            elem.setDesc("满5次点赞消息，亲密值任务用");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(), 258);
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            liveImType1Bo.setConsumerId(getAnchorId());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
            msg.setPriority(TIMMessagePriority.Low);
        }else if(339 == customImType){
            elem.setDesc("直播观看时长上报消息（亲密值任务专用）");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(), 259);
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            liveImType1Bo.setDuration(bo.getDuration());
            liveImType1Bo.setConsumerId(getAnchorId());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        }else if(340 == customImType){
            elem.setDesc("亲密值中专用，分享操作");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(), 260);
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            liveImType1Bo.setConsumerId(getAnchorId());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        }else if(342 == customImType){
            elem.setDesc("抢红包分享直播");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(), 263);
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            liveImType1Bo.setConsumerId(getAnchorId());
            liveImType1Bo.setRedPacketId(bo.getRedPacketId());
            liveImType1Bo.setSource(2);
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        }else if(343 == customImType){
            elem.setDesc("直播观看时长上报消息（通用）");
            LiveImType1Bo liveImType1Bo = new LiveImType1Bo(bo.getLiveId(), 270);
            liveImType1Bo.setAudienceConsumerId(BoHelp.getInstance().getConsumerId());
            liveImType1Bo.setDuration(bo.getDuration());
            liveImType1Bo.setConsumerId(getAnchorId());
            elem.setData(liveImType1Bo.toGsonString().getBytes());
            elem.setExt(liveImType1Bo.toGsonString().getBytes());
        }

        // Priority is passed through IMUtils.injectPriority before the custom element is attached;
        // if addElement returns a non-zero code, the message is dropped without sending.
        IMUtils.injectPriority(msg, elem);
        int code = msg.addElement(elem);
        if (code != 0) {
            return;
        }
        // With no conversation yet, the message is silently dropped; otherwise TIMRetryCallBack
        // receives the message, element and conversation to handle the send result.
        if (mConversation != null) {
            YjLog.appInfoLog(TAG, "IM-sendMsg ---> " + new String(elem.getData()));
            mConversation.sendMessage(msg, new TIMRetryCallBack(msg, elem, mConversation));
        }

    }

    /**
     * Adds one listener under one type key, creating that key's list on first use; a listener
     * already in the list (by equals) is not added a second time.
     */
    private void addCustomImReceiveListener(Integer customImType, CustomImReceiveListener customImReceiveListener) {
        List<CustomImReceiveListener> imReceiveListeners = mCustomImReceiveListenerMap.get(customImType);
        if(imReceiveListeners == null){
            imReceiveListeners = new ArrayList<>();
            mCustomImReceiveListenerMap.put(customImType, imReceiveListeners);
        }
        if(!imReceiveListeners.contains(customImReceiveListener)){
            imReceiveListeners.add(customImReceiveListener);
        }
    }

    /**
     * Custom type to listeners; key -1 holds listeners that receive every custom message. Cleared
     * in onDestroy, after which incoming messages find no listener to call.
     */
    HashMap<Integer,List<CustomImReceiveListener>> mCustomImReceiveListenerMap = new HashMap<>();
    /**
     * 添加im消息类型监听，未配置类型时以-1注册，接收全部自定义消息
     */
    public void addCustomImReceiveListener(CustomImReceiveListener customImReceiveListener){
        // A null listener is ignored, and null entries in either type list are skipped. Report
        // types are merged into mReportCustomImTypes without duplicates, so each listener can only
        // add types to the set that gets logged on receipt.
        if (null != customImReceiveListener) {
            List<Integer> customImTypes = customImReceiveListener.configReceiveCustomImTypes();
            if (CollectionUtils.isEmpty(customImTypes)) {
                addCustomImReceiveListener(-1, customImReceiveListener);
            } else {
                for (Integer customImType : customImTypes) {
                    if (null != customImType) {
                        addCustomImReceiveListener(customImType,customImReceiveListener);
                    }
                }
            }

            List<Integer> reportCustomImTypes = customImReceiveListener.needReportCustomImTypes();
            if (!CollectionUtils.isEmpty(reportCustomImTypes)) {
                for (Integer reportCustomImType : reportCustomImTypes) {
                    if (null != reportCustomImType) {
                        if(!mReportCustomImTypes.contains(reportCustomImType)){
                            mReportCustomImTypes.add(reportCustomImType);
                        }
                    }
                }
            }
        }
    }


    /**
     * Fetches the room's IM credentials, with the request tied to the activity's destruction
     * through RxLife. Server errors are passed on negated, for example 500 becomes -500, and a
     * response without data counts as failure with -1; both go through the same retry path.
     */
    public void getChatRoomInfo(int liveId,int anchorId) {
        if(mLiveRoomModel == null){
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchChatRoomInfo(liveId,anchorId)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<ChatRoomInfoBo>() {
                    @Override
                    public void doNextError(int errorCode, String info) {
                        LivePlayIm.this.getChatRoomFail(-errorCode, info);
                    }

                    @Override
                    public void doNext(ChatRoomInfoBo chatRoomInfoBo) {
                        if(chatRoomInfoBo == null||chatRoomInfoBo.getData() == null){
                            LivePlayIm.this.getChatRoomFail(-1, "接口数据返回为空");
                        }else {
                            LivePlayIm.this.getChatRoomSuccess(chatRoomInfoBo);
                        }
                    }
                });
    }

    /**
     * Fetches only while no chat info has been received; unlike doChatRetry, it does nothing once
     * this stage has passed.
     */
    public void getChatRoomInfoWhenFail(){
        if(!mIsChatInfoSuccess){
            getChatRoomInfo(getLiveId(),getAnchorId());
        }
    }


    public void getChatRoomFail(int errorCode,String info) {
        YjLog.appInfoLog(TAG,"调用获取直播间im信息接口失败");
        getChatInfoError(errorCode, info);

    }

    /**
     * Stores the credentials and room id, then starts the IM login; getData is non-null here
     * because doNext sends empty responses to getChatRoomFail.
     */
    public void getChatRoomSuccess(ChatRoomInfoBo chatRoomInfoBo) {
        YjLog.appInfoLog(TAG,"调用获取直播间im信息接口成功" + GsonUtils.getInstance().toJson(chatRoomInfoBo));
        mIsChatInfoSuccess = true;
        mImIdentifier = chatRoomInfoBo.getData().imIdentifier;
        mImUserSig = chatRoomInfoBo.getData().imUserSig;
        chatRoomId = chatRoomInfoBo.getData().getChatRoomId();
        loginIM();
    }

    /**
     * Writes the viewer's rank and diamond flag as UTF-8 JSON under the rankInfo key of this
     * member's group custom info; it relies on chatRoomId and mImIdentifier from the chat-info
     * stage, and either result is only logged.
     */
    public void initMyImInfo(int rank, boolean isDiamond) {
        TIMGroupManager.ModifyMemberInfoParam param = new TIMGroupManager.ModifyMemberInfoParam(chatRoomId,
                mImIdentifier);
        Map<String, byte[]> customInfo = new HashMap<>();
        try {
            LiveMemberInfoBo memberInfoBo = new LiveMemberInfoBo();
            memberInfoBo.setDiamond(isDiamond);
            memberInfoBo.setRank(rank);
            customInfo.put("rankInfo", GsonUtils.getInstance().toJson(memberInfoBo).getBytes("utf-8"));
            param.setCustomInfo(customInfo);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TIMGroupManager.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                YjLog.appInfoLog(TAG, "getFriendList failed: " + code + " desc: " + desc);
            }

            @Override
            public void onSuccess() {
                YjLog.appInfoLog(TAG, "modifyMemberInfo success");
            }
        });
    }

    /**
     * Sends the chat text as a custom message of type 6 carrying sender id, nickname, role flags
     * and the optional mentioned user; a mention is shown locally before sending.
     */
    public void sendTextMsg(String textMsg,User user,int isroleTypeleader,int authorTypeId) {
        ImCustomTextBo txtBo = new ImCustomTextBo(6, getLiveId(),
                BoHelp.getInstance().getConsumerId(), textMsg, getNickname(),isroleTypeleader,authorTypeId,user);
        if(user != null){
            mLiveImListener.showAtUser(txtBo);
        }
        IMUtils.sendMessage(txtBo, mConversation);
    }

    /**
     * Shows the text locally and logs the tap, then sends it twice: first as a plain text element,
     * then as the custom text message built by sendTextMsg.
     */
    public void onTextSend(String text, User user, int isroleTypeleader, int authorTypeId){
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        // The appended space changes what is sent, for example "hi" goes out as "hi ", which is
        // the form LivePlayImMessageListener checks for.
        elem.setText(text + " ");
        msg.addElement(elem);
        mLiveImListener.showSelfText(text, user);
        YJReportTrack.trackLiveRoomEnterAnchor("btn_输入发送", "点击输入发送", getAnchorId() + "", BoHelp.getInstance().getConsumerId() + "", getLiveId() + "");

        // Results of the plain send are ignored; a null conversation skips only this send, and
        // sendTextMsg below still runs.
        if (mConversation != null) {
            mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(TIMMessage message) {

                }
            });
        }
        sendTextMsg(text, user,isroleTypeleader,authorTypeId);
    }

    public boolean isRoomEnterSuccess() {
        return mIsRoomEnterSuccess;
    }

    public void setLiveImListener(LivePlayImListener liveImListener) {
        mLiveImListener = liveImListener;
    }

    /**
     * Confirm finishes the activity; cancel does nothing further.
     */
    private void showForceOfflineDialog(){
        YjLog.appInfoLog(TAG,"im在其他地方登陆");
        mForceOffLineDialog = new YJDialog(mActivity,
                "你的账号已进入直播，请检查后重新进入。","确认","取消")
                .setStyle(YJDialog.Style.Style2)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        mActivity.finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).setStyle(YJDialog.Style.Style1);
        mForceOffLineDialog.show();
    }

    public String getImIdentifier(){
        return  mImIdentifier;
    }
    /**
     * Installs status, connection, group-event and refresh listeners that only log, enables read
     * receipts, and registers the message listener through which all incoming messages are
     * handled. The force-offline dialog comes from LivePlayUserConnect, not from the status
     * listener here.
     */
    public void initTIMUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        YjLog.appInfoLog(TAG, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        YjLog.appInfoLog(TAG, "onUserSigExpired");
                    }
                })
                .setConnectionListener(new LivePlayTIMConnListener())
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
                        YjLog.appInfoLog(TAG, "onGroupTipsEvent, type: " + timGroupTipsElem.getTipsType());
                    }
                })
                .setRefreshListener(new LivePlayTIMRefreshListener());
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(userConfig);
        ext.enableReadReceipt(true);

        TIMManager.getInstance().setUserConfig(ext);
        TIMManager.getInstance().addMessageListener(timMessageListener);
    }

    /**
     * Clears the listener map first so messages arriving during teardown reach no custom listener,
     * then starts the room exit and, without waiting for its result, detaches the listener and
     * destroys the shared live room.
     */
    public void onDestroy() {
        mCustomImReceiveListenerMap.clear();
        if (mLiveRoom != null) {
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    YjLog.appInfoLog(TAG, "exit room error : " + errInfo);
                }

                @Override
                public void onSuccess() {
                    YjLog.appInfoLog(TAG, "exit room success ");
                }
            });
            mLiveRoom.setListener(null);
            MLVBLiveRoom.destroySharedInstance();
        }
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // The SDK user config is reset only when the stored version info allows it; otherwise it
        // stays as initTIMUserConfig set it.
        if (versionBo != null && versionBo.canSetDefaultConfigForTim()) {
            //将配置重置
            TIMUserConfig timUserConfig = new TIMUserConfig();
            TIMManager.getInstance().setUserConfig(timUserConfig);
        }
        TIMManager.getInstance().removeMessageListener(timMessageListener);
        timMessageListener = null;
        if(mForceOffLineDialog!=null&&mForceOffLineDialog.isShowing()){
            mForceOffLineDialog.dismiss();
        }
    }



}
