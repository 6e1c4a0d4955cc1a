/*
 * Runs the viewer side of a live room. It picks and reloads the pull-stream URL for the live
 * player and plays a replay video when the room is not live. It switches between the main stream
 * and a co-host stream when an IM message or a status query reports a change. A product
 * explanation clip pauses live or replay playback through LivePullListener, and playback resumes
 * when the clip is dismissed. Jumps to item detail, coupon list, cart or a web page go through an
 * overlay-permission check that can start a floating player service. initViews must run before
 * initEvent and initLivePlayer, and onDestroy undoes the lifecycle-callback and network-receiver
 * registrations.
 */
package com.obleto.live.liveroom.pull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.bo.SliceItemResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.ChatLiveImInfo;
import com.obleto.prirarix.personalized.bo.ExplainItemEventBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.KbpsImBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.eventbusbo.LiveOperateEventBo;
import com.obleto.prirarix.personalized.utils.LiveRoomUtil;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.activity.ACT_LivePlay;
import com.obleto.live.dialog.LiveLoadingDialog;
import com.obleto.live.fragment.LiveItemExplainFragment;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.listener.AppInBackgroundListener;
import com.obleto.live.liveroom.LivePlayManager;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.liveroom.share.LivePlayShareManager;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.MarketLivePeopleDetail;
import com.obleto.live.popwin.PushQualitySettingPw;
import com.obleto.live.service.FloatingItemExplainService;
import com.obleto.live.service.FloatingLivePlayService;
import com.obleto.live.service.NetWorkChangReceiver;
import com.obleto.live.utils.MIUI;
import com.obleto.live.utils.PermissionUtils;
import com.obleto.live.view.AudiencePlayerView;
import com.obleto.live.view.LivePlayerView;
import com.obleto.live.view.VodPlayerView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends the shared live-play manager for viewers and acts as a custom IM listener.
 * configReceiveCustomImTypes declares types 24 and 281, and onCustomImReceive handles only those
 * two.
 */
public class LivePullManager extends LivePlayManager implements CustomImReceiveListener {

    private static final String TAG = "LivePullManager";

    /**
     * mOriginPullUrl is the room's default RTMP URL and the fallback when co-hosting ends or no
     * quality-specific URL applies. mChatStream holds the co-host stream while mIsBeingLinkMic is
     * true. mFluencyPullUrl is the SD URL handed to the floating player service, which is not
     * started without it.
     */
    private String mPlayBackVideoUrl, mChatStream, mOriginPullUrl, mFluencyPullUrl;
    private VodPlayerView mVodPlayerView;
    //拉流
    private AudiencePlayerView mAudiencePlayerView;
    /**
     * Last network type recorded by the receiver. It starts at -1000, so the check for -1 in
     * registerNetworkReceiver cannot fire on the first report.
     */
    private int mCurrentNetwork = -1000;
    private NetWorkChangReceiver mNetWorkChangReceiver;
    /**
     * Set once the network receiver is registered, so onDestroy only tries to unregister after a
     * registration happened.
     */
    private boolean mIsRegistered = false;
    /**
     * Registered on the Application by registerOutAppPlay and unregistered in onDestroy.
     */
    private AppInBackgroundListener mAppInBackgroundListener;
    //logic
    private boolean mHasPlayerPlayed;
    private boolean mIsBeingLinkMic;
    /**
     * Created lazily by showAnchorLinkMicDialog and reused for every later co-host switch.
     */
    private LiveLoadingDialog mAnchorLinkMicLoadingDialog;

    //UI
    private View mLayoutLinkMicAnchor;
    private ImageView mIvLinkMicAnchorHeadImg, mIvHdBubble, mIvHdBlockBubble;
    private TextView mTvLinkMicAnchorNickname;

    //画质
    private int mPushQuality = 3;
    /**
     * Quality label of the anchor's push, compared here against "SD" and "FHD". Together with
     * mPushQuality (the viewer's pick, starting at 3) it decides which pull URL the quality picker
     * uses. Both are overwritten when an IM type 281 message arrives while the picker exists.
     */
    private String mKbps = "SD";
    private PushQualitySettingPw mPushQualitySettingPw;

    /**
     * Set when a queried explanation slice is accepted and cleared by the slice's dismiss
     * callback. While it is set, initAndPlayLivePullUrl and showLivingPlayer prepare players
     * without starting them.
     */
    private boolean mHasItemSlice;
    private boolean mIsOpenExplainInLiving;
    private int mSliceItemId;

    /**
     * Last explanation fragment shown. onResumeLivePlayer checks whether it is visible before
     * deciding to dismiss it or to resume playback.
     */
    private LiveItemExplainFragment mLiveItemExplainFragment;

    private LiveRoomModel mLiveRoomModel;

    /**
     * Allows one slice query per slice id. querySliceItemInfo clears the flag after every call,
     * and setSliceItemId sets it again.
     */
    private boolean mNeedOpenItemSlice = true;

    private LivePullListener mLivePullListener;

    /**
     * The item for a pending jump, saved before the overlay-permission check.
     * goOtherPageWithFloating and the explanation floating service can then still use it after the
     * settings screen returns.
     */
    private ItemBo mItemReadyOpen;
    private int mOtherPageType;

    /**
     * Page kinds stored in mOtherPageType. The FROM_ITEM_EXPLAIN kind also changes the reported
     * source type, and it makes the floating window play the explanation clip instead of the live
     * stream.
     */
    public static final int OTHER_PAGE_TYPE_ITEM_DETAIL = 2;
    public static final int OTHER_PAGE_TYPE_COUPON_LIST = 3;
    public static final int OTHER_PAGE_TYPE_SHOPPING_CART = 4;
    public static final int OTHER_PAGE_TYPE_INTIMACY = 5;
    public static final int OTHER_PAGE_TYPE_ITEM_DETAIL_FROM_ITEM_EXPLAIN = 6;

    /**
     * One-shot flag consumed by onResumeLivePlayer: when it is set, the next resume leaves the
     * explanation fragment and the playback state as they are.
     */
    private boolean mKeepExplainFragment;

    public LivePullManager(Activity activity, LivePlayFragment livePlayFragment, LivePullListener livePullListener) {
        super(activity, livePlayFragment);
        mLivePullListener = livePullListener;
    }

    @Override
    public void initViews() {
        mVodPlayerView = (VodPlayerView) findViewById(R.id.vod_player_view);

        mIvLinkMicAnchorHeadImg = (ImageView) findViewById(R.id.iv_other_anchor_head_img);
        mTvLinkMicAnchorNickname = (TextView) findViewById(R.id.tv_other_anchor_live_name);
        mLayoutLinkMicAnchor = findViewById(R.id.pk_link_mic_anchor_info);
        mIvHdBubble = (ImageView) findViewById(R.id.iv_hd_setting_bubble);
        mIvHdBlockBubble = (ImageView) findViewById(R.id.iv_hd_setting_block_bubble);

        // Wraps the anchor video view, the anchor-left hint text and the HD block bubble. It holds
        // the current pull URL that the rest of this class reads and replaces.
        mAudiencePlayerView = new AudiencePlayerView(getLiveFragment(), this, (LivePlayerView) findViewById(R.id.anchor_video_view), (TextView) findViewById(R.id.tv_anchor_leave_please_wait), mIvHdBlockBubble);
    }

    @Override
    public void initEvent() {
        // Hooks the app-background callback now, so leaving the app can start the floating player.
        registerOutAppPlay();
        CommonTools.setClickListener(mLayoutLinkMicAnchor, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showOtherAnchorDetail();
            }
        });
    }

    //=========================================================公共方法=========================================================

    public void initLivePlayer() {
        // Needs mAudiencePlayerView from initViews. It also registers the network receiver that
        // onDestroy later unregisters.
        mAudiencePlayerView.bindPlayerListeners();
        registerNetworkReceiver();
    }

    public void initAndPlayLivePullUrl(LiveRoomInfoBo roomInfo) {

        // Chat status 1 means a co-host stream is active, so playback starts on the chat stream.
        // Both URLs are stored either way, so dealPkChat can fall back to the original URL when
        // co-hosting ends.
        if (roomInfo.getData().getChatStatus() == 1) {
            mIsBeingLinkMic = true;
            mChatStream = roomInfo.getData().getChatStream();
            mOriginPullUrl = roomInfo.getData().getPullStreamRtmp();
            mAudiencePlayerView.setPlayUrl(mChatStream);
        } else {
            mIsBeingLinkMic = false;
            mChatStream = roomInfo.getData().getChatStream();
            mOriginPullUrl = roomInfo.getData().getPullStreamRtmp();
            mAudiencePlayerView.setPlayUrl(mOriginPullUrl);
        }

        showNoWifiToast();

        // While an explanation slice is pending, the URL is set but the stream is not started.
        // mHasPlayerPlayed stays false, so resumeLivingPlayer will later load the stream from
        // scratch.
        if (!mHasItemSlice) {
            YjLog.appInfoLog(TAG, "PULL 进入直播间拉流startPlayLogic");
            mAudiencePlayerView.reloadStream();
            mHasPlayerPlayed = true;
        }

        // The fluency URL comes from the base class's room info, not from the roomInfo argument.
        // If that info is missing, mFluencyPullUrl stays unset and the floating live player will
        // not start.
        LiveRoomInfoBo ex = getLiveRoomInfoBo();
        if (ex != null && ex.getData() != null) {
            mFluencyPullUrl = ex.getData().getPullStreamRtmpSD();
        }
    }

    public void pauseLivingPlayer() {
        mAudiencePlayerView.pausePlayback();
    }

    public void resumeLivingPlayer() {
        // Floating services are stopped before the in-page player resumes. A player that was never
        // started is loaded from its URL if one is set, and one that already played is resumed.
        stopFloatingLivePlayService();
        mAudiencePlayerView.startStallMonitor();
        if (mHasPlayerPlayed) {
            mAudiencePlayerView.startPlayOnResume();
        } else if (!StringUtils.isNullOrEmpty(mAudiencePlayerView.getPlayUrl())) {
            mAudiencePlayerView.reloadStream();
            mHasPlayerPlayed = true;
        }
    }

    /**
     * 显示正在播放的直播
     *
     * @param startPlay 是否开始回看播放，true表示不需要播放回看直播，false表示自动播放回看直播
     */
    public void showLivingPlayer(boolean startPlay) {
        // True hides both the live and the replay players. False hides the live player and shows
        // the replay player with mPlayBackVideoUrl, which setPlayBackVideoUrl must have set
        // beforehand; the replay is started unless a slice is pending.
        if (startPlay) {
            mVodPlayerView.setVisibility(View.GONE);
            mAudiencePlayerView.setPlayerVisible(false);
        } else {
            mAudiencePlayerView.setPlayerVisible(false);
            mVodPlayerView.setVisibility(View.VISIBLE);
            mVodPlayerView.setVideoUrl(mPlayBackVideoUrl);
            mVodPlayerView.setFromPage(1);
            if (!mHasItemSlice) {
                mVodPlayerView.startPlay();
                mHasPlayerPlayed = true;
            }
        }
    }

    public void pausePlayBackPlayer() {
        mVodPlayerView.onPause();
    }

    public void hideLinkMicAnchorLayout() {
        mLayoutLinkMicAnchor.setVisibility(View.GONE);
    }

    public void changeChatUi(ViewGroup.MarginLayoutParams params) {
        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
        // The badge shows the other anchor. If this room's anchor is the sender, the receiver's
        // avatar and name are used; otherwise the sender's are used.
        if (getAnchorId() != 0 && liveRoomInfoBo != null && liveRoomInfoBo.getData() != null) {
            if (liveRoomInfoBo.getData().getChatStatus() == 1) {
                ImageLoaderUtils.setImageCircle(getAnchorId() == liveRoomInfoBo.getData().getSenderConsumerId() ? liveRoomInfoBo.getData().getReceiverHeadUrl()
                        : liveRoomInfoBo.getData().getSenderHeadUrl(), mIvLinkMicAnchorHeadImg, R.drawable.icon_new2018cirle);
                mTvLinkMicAnchorNickname.setText(getAnchorId() == liveRoomInfoBo.getData().getSenderConsumerId() ? liveRoomInfoBo.getData().getReceiverNickName()
                        : liveRoomInfoBo.getData().getSenderNickName());

                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutLinkMicAnchor.getLayoutParams();
                // Places the badge's top 28dp above the bottom of the given area. Example: with
                // topMargin 100px, height 600px and density 3 (28dp = 84px), the badge's top
                // margin is 616px.
                layoutParams.topMargin = params.topMargin + params.height - CommonTools.dpToPx(28);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mLayoutLinkMicAnchor.setLayoutParams(layoutParams);
                mLayoutLinkMicAnchor.setVisibility(View.VISIBLE);
                return;
            }
        }
        // A zero anchor id, missing room data or a chat status other than 1 all end here and hide
        // the badge.
        mLayoutLinkMicAnchor.setVisibility(View.GONE);
    }

    public void dismissAnchorLinkMicLoadingDialog() {
        if (mAnchorLinkMicLoadingDialog != null && mAnchorLinkMicLoadingDialog.isShowing()) {
            mAnchorLinkMicLoadingDialog.dismiss();
        }
    }

    public void showHDSettingPw() {
        // The popup and its listener are built once and reused. Later calls only refresh the
        // quality it shows before displaying it.
        if (mPushQualitySettingPw == null) {
            mPushQualitySettingPw = new PushQualitySettingPw(mActivity, false);
            mPushQualitySettingPw.setQualityChangeListener(new PushQualitySettingPw.OnQualityChangeListener() {
                @Override
                public void onQualityChange(int quality) {
                    mPushQuality = quality;
                    mPushQualitySettingPw.setQuality(mKbps, mPushQuality);

                    String targetUrl;

                    // Quality 0 uses the SD URL unless the anchor already pushes SD. Quality 1
                    // uses the HD URL only when the anchor pushes FHD. Every other case uses
                    // mOriginPullUrl. Example: mKbps "FHD" with quality 1 picks
                    // getPullStreamRtmpHD, while mKbps "SD" with quality 0 falls back to
                    // mOriginPullUrl.
                    if (mPushQuality == 0 && !"SD".equals(mKbps)) {
                        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
                        if (liveRoomInfoBo != null) {
                            targetUrl = liveRoomInfoBo.getData().getPullStreamRtmpSD();
                        } else {
                            targetUrl = null;
                        }
                    } else if (mPushQuality == 1 && "FHD".equals(mKbps)) {
                        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
                        if (liveRoomInfoBo != null) {
                            targetUrl = liveRoomInfoBo.getData().getPullStreamRtmpHD();
                        } else {
                            targetUrl = null;
                        }
                    } else {
                        targetUrl = mOriginPullUrl;
                    }

                    // The stream reloads only when the chosen URL differs from the one playing, so
                    // picking the current source again keeps playback running.
                    if (!mAudiencePlayerView.getPlayUrl().equals(targetUrl)) {
                        mAudiencePlayerView.setPlayUrl(targetUrl);
                        mAudiencePlayerView.reloadStream();
                    }

                    Map<String, String> trackMap = new HashMap<>();
                    trackMap.put("live_id", "" + getLiveId());
                    trackMap.put("anchor_id", "" + getAnchorId());
                    trackMap.put("content_id", MLVBLiveRoom.getPushLevelString(mPushQuality));
                    YJReportTrack.trackChannelClick("80067", "25909", "清晰度列表", trackMap);
                }
            });
        }
        mPushQualitySettingPw.setQuality(mKbps, mPushQuality);
        mPushQualitySettingPw.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void showHdBubbleIfNeed() {
        // The bubble appears only while the stored audience-tool preference reads 0. hideHdBubble
        // writes that preference and also hides the player's cover.
        boolean showHD = YJPersonalizedPreference.getInstance().getAudienceToolBubble() == 0;
        if (showHD) {
            mIvHdBubble.setVisibility(View.VISIBLE);
        }
    }

    public void hideHdBubble() {
        YJPersonalizedPreference.getInstance().setAudienceToolBubble();
        mIvHdBubble.setVisibility(View.GONE);
        if (mAudiencePlayerView != null) {
            mAudiencePlayerView.hideCover();
        }
    }

    public void onResumeLivePlayer(boolean isFromVideoSliceFragment) {
        GSYVideoType.setShowType(4);
        stopFloatingLivePlayService();

        // Unless a caller asked to keep it, a visible explanation fragment is dismissed, and the
        // dismiss callback set in showItemSlice resumes playback. With no visible fragment,
        // playback resumes directly. The keep flag is cleared either way, so it affects a single
        // resume.
        if (!mKeepExplainFragment) {
            if (mLiveItemExplainFragment != null && mLiveItemExplainFragment.isVisible()) {
                mLiveItemExplainFragment.dismiss();
            } else {
                resumePlayState();
            }
        }
        mKeepExplainFragment = false;

        // Returning from the video slice page skips the slice query.
        if (!isFromVideoSliceFragment) {
            querySliceItemInfo();
        }
    }

    /**
     * Tells the listener to resume live playback. Then, for a room that is not live, it resumes
     * the replay player, or starts it the first time if a replay URL is known.
     */
    private void resumePlayState() {
        mLivePullListener.resumeLive();
        if (!isLive()) {
            if (mHasPlayerPlayed) {
                mVodPlayerView.resumePlay();
            } else if (!StringUtils.isNullOrEmpty(mPlayBackVideoUrl)) {
                mVodPlayerView.startPlay();
                mHasPlayerPlayed = true;
            }
        }
    }

    public String getPullUrl() {
        return mAudiencePlayerView.getPlayUrl();
    }

    public boolean getIsBeingLinkMic() {
        return mIsBeingLinkMic;
    }

    public int getPushQuality() {
        return mPushQuality;
    }

    public String getKbps() {
        return mKbps;
    }

    public void setKbps(String kbps) {
        mKbps = kbps;
    }

    public void setPlayBackVideoUrl(String playBackVideoUrl) {
        this.mPlayBackVideoUrl = playBackVideoUrl;
    }

    private void registerOutAppPlay() {
        mAppInBackgroundListener = new AppInBackgroundListener();
        mAppInBackgroundListener.setOnAppInBackgroundListener(new AppInBackgroundListener.OnAppInBackgroundListener() {
            @Override
            public void onEnterBackground(Activity activity) {

                //在后台 并且需要开启后台流畅模式 并且有悬浮权限
                boolean openFluencyModel = YJPersonalizedPreference.getInstance().getFoundLiveFloatPlay();
                // The floating player starts on entering background only when three things hold:
                // the floating-play preference is on, overlay drawing is allowed, and the activity
                // going to background is ACT_LivePlay. isPlayOutApp true is then passed to the
                // service.
                if (openFluencyModel && PermissionUtils.canDrawOverlays(mActivity) && activity != null && ACT_LivePlay.class.getName().equals(activity.getClass().getName())) {
                    startFloatingLivePlayService(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onEnterApp() {

            }
        });
        // Registered on the Application rather than the activity, so it stays active until
        // onDestroy unregisters it.
        mActivity.getApplication().registerActivityLifecycleCallbacks(mAppInBackgroundListener);
    }

    //=========================================================生命周期=========================================================

    public void onDestroy() {
        if (mAppInBackgroundListener != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(mAppInBackgroundListener);
        }

        mAudiencePlayerView.pausePlayback();
        if (mIsRegistered) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the call is wrapped.
            try {
                mActivity.unregisterReceiver(mNetWorkChangReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The replay player is only in use when the room is not live, so only then is its show
        // type reset.
        if (!isLive()) {
            mVodPlayerView.resetShowType();
        }
        stopFloatingLivePlayService();

        // The other-anchor popup is kept in a field so it can be closed here if it is still open.
        if (marketLivePeopleDetail != null && marketLivePeopleDetail.isShowing()) {
            marketLivePeopleDetail.dismiss();
        }

    }

    //=========================================================直播切片=========================================================

    public void onExplainItem(ExplainItemEventBo explainItemEventBo) {
        // Only event type 2 opens the explanation clip; other types are ignored.
        if (explainItemEventBo.getType() == 2) {
            showItemSlice(explainItemEventBo.getItemDetailBo());
        }
    }

    public void onLiveOperateEvent(LiveOperateEventBo liveOperateEventBo) {
        // Type 1 leads to the coupon list and type 2 to the shopping cart, both through the
        // overlay-permission flow.
        if (liveOperateEventBo.getType() == 1) {
            startFloatingForPermissionAndGoCouponList();
        } else if (liveOperateEventBo.getType() == 2) {
            startFloatingForPermissionAndGoShoppingCart();
        }
    }

    public void querySliceItemBo(int liveId, int sliceItemId) {
        if (mLiveRoomModel == null) {
            mLiveRoomModel = new LiveRoomModel();
        }
        // Tied to the activity through RxLife. A request error leaves the slice unshown and
        // mHasItemSlice unchanged.
        mLiveRoomModel.fetchSliceItems(liveId, sliceItemId)
                .compose(RxLife.bindOnDestroyByContext(mActivity)).subscribe(new BaseYJSubscriber<SliceItemResponse>() {
            @Override
            public void doNextError(int errorCode, String errorMsg) {
                //刷新失败时
            }

            @Override
            public void doNext(SliceItemResponse sliceItemResponse) {
                querySliceItemSuccess(sliceItemResponse);
            }
        });
    }

    public void querySliceItemSuccess(SliceItemResponse sliceItemResponse) {
        // A response without data, without a positive item id or without a video URL is dropped
        // without setting mHasItemSlice.
        if (sliceItemResponse == null || sliceItemResponse.getData() == null || sliceItemResponse.getData().getItemId() <= 0 || TextUtils.isEmpty(sliceItemResponse.getData().getVideoUrl())) {
            return;
        }
        mHasItemSlice = true;
        showItemSlice(sliceItemResponse.getData());
    }

    /**
     * 弹出商品讲解切片，播放期间暂停直播/回看，关闭后恢复
     */
    private void showItemSlice(ItemBo itemBo) {
        // Pauses replay and live playback before showing the fragment. The dismiss callback clears
        // mHasItemSlice and calls resumePlayState to bring playback back.
        mLiveItemExplainFragment = LiveItemExplainFragment.newInstance(itemBo, getAnchorId(), getLiveId(), getLiveStatus());
        LivePlayShareManager liveShareManager = getLiveShareManager();
        if (liveShareManager != null) {
            mLiveItemExplainFragment.setShareData(liveShareManager.getShareInfoBoData());
        }
        mLiveItemExplainFragment.setDismissCallback(new Action() {
            @Override
            public void run() throws Exception {
                mHasItemSlice = false;
                resumePlayState();
            }
        });
        if (!isLive()) {
            mVodPlayerView.onPause();
        }
        mLivePullListener.pauseLive();
        mLiveItemExplainFragment.show(getLiveFragment().getChildFragmentManager(), LiveItemExplainFragment.class.getSimpleName());

        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("live_id", "" + getLiveId());
        trackMap.put("item_id", "" + itemBo.getItemId());
        YJReportTrack.trackChannelClick("80067", "25986", "直播切片播放", trackMap);
    }

    /**
     * Stores the slice id without re-arming mNeedOpenItemSlice, unlike setSliceItemId.
     */
    public void setSliceItemInfo(int sliceItemId, boolean isOpenExplainInLiving) {
        this.mSliceItemId = sliceItemId;
        this.mIsOpenExplainInLiving = isOpenExplainInLiving;
    }

    public void setSliceItemId(int sliceItemId) {
        this.mSliceItemId = sliceItemId;
        this.mNeedOpenItemSlice = true;
    }

    public void setKeepExplainFragment(boolean keep) {
        this.mKeepExplainFragment = keep;
    }

    public void querySliceItemInfo() {
        // Queries only when four conditions hold: a positive slice id, the one-shot flag set, and
        // a live status of 0 or a known replay URL. The flag is cleared even when no query runs,
        // so later calls do nothing until setSliceItemId re-arms it.
        if (mSliceItemId > 0 && mNeedOpenItemSlice && (getLiveStatus() == 0 || !TextUtils.isEmpty(mPlayBackVideoUrl))) {
            querySliceItemBo(getLiveId(), mSliceItemId);
        }
        mNeedOpenItemSlice = false;
    }

    //=========================================================LIVE_TODO PK连麦=========================================================

    /**
     * 非im方式 通过接口查询连屏状态
     */
    public void getLiveRoomInfoForChat() {
        // Fetched on an IO thread and handled on the main thread. Only a response with errorCode 0
        // and a chatStatus other than 0 keeps co-hosting. A nonzero or missing errorCode,
        // chatStatus 0, a parse exception or a request error all call endPkChat.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(Constants.getLiveExtraInfoQueryUrl(getLiveId(),getAnchorId()), emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        try {
                            if (jsonObject != null && jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                YjLog.appInfoLog(TAG, "连屏状态为" + data.getInt("chatStatus"));
                                if (data.getInt("chatStatus") == 0) {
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

    /**
     * 结束连屏
     */
    private void endPkChat() {
        YjLog.appInfoLog(TAG, "自动结束连屏");
        // Does nothing unless co-hosting is active. Otherwise it feeds a synthetic chat status 0
        // into dealPkChat without the consumer check, which switches back to the original stream.
        if (mIsBeingLinkMic) {
            ChatLiveImInfo chatLiveImInfo = new ChatLiveImInfo();
            chatLiveImInfo.setChatStatus(0);
            dealPkChat(chatLiveImInfo, false);
        }
    }

    private void dealPkChat(ChatLiveImInfo chatLiveImInfo, boolean needUseCheckConsumer) {
        if (chatLiveImInfo == null) {
            return;
        }

        // IM messages (needUseCheckConsumer true) are ignored unless this room's anchor is their
        // sender or receiver. Status queries skip this check.
        if (needUseCheckConsumer && getAnchorId() != chatLiveImInfo.getReceiverConsumerId() && getAnchorId() != chatLiveImInfo.getSenderConsumerId()) {
            return;
        }

        mAudiencePlayerView.setPlayerVisible(false);

        // Status 1 switches to the co-host stream and shows the loading dialog. Any other status
        // restores mOriginPullUrl and hides the other-anchor badge.
        if (chatLiveImInfo.getChatStatus() == 1) {
            mIsBeingLinkMic = true;
            mChatStream = chatLiveImInfo.getChatStream();
            mAudiencePlayerView.setPlayUrl(mChatStream);

            showAnchorLinkMicDialog();
        } else {
            mIsBeingLinkMic = false;
            mChatStream = null;
            mAudiencePlayerView.setPlayUrl(mOriginPullUrl);
            mLayoutLinkMicAnchor.setVisibility(View.GONE);
        }

        // When the activity is not in front, only the stored URL changes and nothing reloads here.
        if (isActivityInFront()) {
            YjLog.appInfoLog(TAG, "pk拉流 startPlayLogic");
            mAudiencePlayerView.reloadStream();
        }
    }

    private void showAnchorLinkMicDialog() {
        // The dialog is created once and reused. dismissAnchorLinkMicLoadingDialog is the method
        // here that closes it.
        if (mAnchorLinkMicLoadingDialog == null) {
            mAnchorLinkMicLoadingDialog = new LiveLoadingDialog(mActivity, 2);
            mAnchorLinkMicLoadingDialog.setMessage("连屏中...");
            mAnchorLinkMicLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
        mAnchorLinkMicLoadingDialog.show();
    }

    //=========================================================LIVE_TODO 跳转至其他页面=========================================================

    private void goOtherPageWithFloating(boolean needFloating) {
        // Item-detail jumps need mItemReadyOpen. For a replay, the click is reported to the server
        // first, and needFloating adds clientLiveStatus=1 to the detail launch.
        if (mOtherPageType == OTHER_PAGE_TYPE_ITEM_DETAIL || mOtherPageType == OTHER_PAGE_TYPE_ITEM_DETAIL_FROM_ITEM_EXPLAIN) {
            if (mItemReadyOpen != null) {
                if (!isLive()) {
                    insertItemClick(mItemReadyOpen.getItemId());
                }
                ACTLaunch.getInstance().openItemDetailWithSpike(mItemReadyOpen.getItemId(), getLiveId(), getLiveSourceType(), needFloating ? "&clientLiveStatus=1" : "", mItemReadyOpen.getSaleLimitActivityId());
            }
        } else if (mOtherPageType == OTHER_PAGE_TYPE_COUPON_LIST) {
            ActMarketLaunch.getInstance().openCouponList();
        } else if (mOtherPageType == OTHER_PAGE_TYPE_SHOPPING_CART) {
            ACTLaunch.getInstance().openShoppingCart();
        } else if (mOtherPageType == OTHER_PAGE_TYPE_INTIMACY){
            ACTLaunch.getInstance().openWebUrl(AppUrlConfig.LIVE_INTIMACY_INFO_URL);
        }

        // The floating player starts after the page launch, and only on the paths where overlay
        // permission was confirmed.
        if (needFloating) {
            startFloatingLivePlayService();
        }
    }

    /**
     * Derived from the live status, except that jumps from an explanation clip report source type
     * 2006.
     */
    private int getLiveSourceType() {
        int sourceType = LiveRoomUtil.toLiveRoomId(getLiveStatus());
        if (mOtherPageType == OTHER_PAGE_TYPE_ITEM_DETAIL_FROM_ITEM_EXPLAIN) {
            sourceType = 2006;
        }
        return sourceType;
    }

    /**
     * Saves the target first because the permission screen returns through onActivityResult. On
     * API 23+, a missing overlay permission opens the system settings with request code 2, leaving
     * out the package URI on Flyme. Below 23, only MIUI gets a permission check. Any exception
     * opens the page without a floating window.
     */
    private void goOtherPageWithFloatingForPermission(int otherPageType, ItemBo itemBo) {
        mOtherPageType = otherPageType;
        mItemReadyOpen = itemBo;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(mActivity)) {
                    CommonTools.showGlobalToastMessage("请开启悬浮窗权限");
                    Intent intent;
                    if (PermissionUtils.isFlymeRom()) {
                        intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    } else {
                        intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
                    }
                    getLiveFragment().startActivityForResult(intent, 2);
                } else {
                    goOtherPageWithFloating(true);
                }
            } else {
                if (MIUI.isMiui()) {
                    if (PermissionUtils.canDrawOverlays(mActivity)) {
                        goOtherPageWithFloating(true);
                    } else {
                        CommonTools.showGlobalToastMessage("请开启悬浮窗权限");
                        MIUI.requestOverlayPermission(mActivity, 2);
                    }
                } else {
                    goOtherPageWithFloating(true);
                }
            }
        } catch (Exception e) {
            goOtherPageWithFloating(false);
        }
    }

    /**
     * Request code 2 matches the overlay request in goOtherPageWithFloatingForPermission. Denial
     * opens the page without floating; success waits 200 ms before the jump with the floating
     * window.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (!PermissionUtils.canDrawOverlays(mActivity)) {
                CommonTools.showGlobalToastMessage("授权失败");
                goOtherPageWithFloating(false);
            } else {
                CommonTools.showGlobalToastMessage("授权成功");
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goOtherPageWithFloating(true);
                    }
                }, 200);
            }
        }
    }

    /**
     * 向服务器上报商品点击
     */
    private void insertItemClick(final int itemId) {
        // Reports the click on an IO thread; both the response and any error are ignored.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(Constants.getInsertItemClickUrl(getLiveId(), getAnchorId(), itemId), emitter);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                    }
                });
    }

    //=========================================================LIVE_TODO 悬浮窗=========================================================

    /**
     * 开启拉流悬浮窗（播放的是画质良好url）
     */
    public void startFloatingLivePlayService() {
        // Delegates with isPlayOutApp false, the value used for in-app page jumps.
        startFloatingLivePlayService(false);
    }

    /**
     * 关闭悬浮窗
     */
    public void stopFloatingLivePlayService() {
        // Stops both floating services, since either one may be running depending on the page type
        // that started it.
        mActivity.stopService(new Intent(mActivity, FloatingLivePlayService.class));
        mActivity.stopService(new Intent(mActivity, FloatingItemExplainService.class));
    }

    public void startFloatingLivePlayService(boolean isPlayOutApp) {
        // Without overlay permission nothing happens, and live playback is not paused. Jumps from
        // an explanation clip float that clip's video URL from mItemReadyOpen. All other cases
        // float mFluencyPullUrl, and an empty one returns after live playback has already been
        // paused.
        if (PermissionUtils.canDrawOverlays(mActivity)) {
            mLivePullListener.pauseLive();
            if (mOtherPageType == OTHER_PAGE_TYPE_ITEM_DETAIL_FROM_ITEM_EXPLAIN) {
                Intent intent = new Intent(mActivity, FloatingItemExplainService.class);
                intent.putExtra("liveId", getLiveId());
                intent.putExtra("itemExplainUrl", mItemReadyOpen.getVideoUrl());
                intent.putExtra("consumerId",getAnchorId());
                mActivity.startService(intent);
            } else {
                if (TextUtils.isEmpty(mFluencyPullUrl)) {
                    return;
                }
                Intent intent = new Intent(mActivity, FloatingLivePlayService.class);
                intent.putExtra("liveId", getLiveId());
                intent.putExtra("consumerId",getAnchorId());
                intent.putExtra("pullUrl", mFluencyPullUrl);
                intent.putExtra("isPlayOutApp", isPlayOutApp);
                mActivity.startService(intent);
            }
        }
    }

    /**
     * Events from the floating window. Type 3 opens item detail and, in a live room, sends IM type
     * 327. Types 5 and 6 pause and resume live playback. Type 7 sends IM type 329 with the event's
     * item id, and type 9 opens item detail as an explanation jump. Type 4 and unknown types are
     * ignored.
     */
    public void onGetFloatingLivePlayMessage(FloatingLiveEventBo floatingLiveMsgEvent) {
        if (floatingLiveMsgEvent.getType() == 3) {
            //商品点击
            ItemBo itemBo = floatingLiveMsgEvent.getItemBo();
            if (itemBo != null) {
                startFloatingForPermissionAndGoItemDetail(itemBo);
                if (isLive()) {
                    sendCustomMeg(new LiveImBo(getLiveId(), itemBo.getItemId()), 327);
                }
            }
        } else if (floatingLiveMsgEvent.getType() == 4) {
            //悬浮点击，不处理
        } else if (floatingLiveMsgEvent.getType() == 5) {
            mLivePullListener.pauseLive();
        } else if (floatingLiveMsgEvent.getType() == 6) {
            mLivePullListener.resumeLive();
        } else if (floatingLiveMsgEvent.getType() == 7) {
            sendCustomMeg(new LiveImBo(getLiveId(), floatingLiveMsgEvent.getItemId()), 329);
        } else if (floatingLiveMsgEvent.getType() == 9) {//悬浮窗的讲解的点击 跳转详情上报
            //跳转商品详情页面
            ItemBo itemBo = floatingLiveMsgEvent.getItemBo();
            if (itemBo != null) {
                goOtherPageWithFloatingForPermission(OTHER_PAGE_TYPE_ITEM_DETAIL_FROM_ITEM_EXPLAIN, itemBo);
            }
        }
    }

    public void startFloatingForPermissionAndGoItemDetail(ItemBo itemBo) {
        goOtherPageWithFloatingForPermission(OTHER_PAGE_TYPE_ITEM_DETAIL, itemBo);
    }

    public void startFloatingForPermissionAndGoCouponList() {
        goOtherPageWithFloatingForPermission(OTHER_PAGE_TYPE_COUPON_LIST, null);
    }

    public void startFloatingForPermissionAndGoShoppingCart() {
        goOtherPageWithFloatingForPermission(OTHER_PAGE_TYPE_SHOPPING_CART, null);
    }

    public void startFloatingForPermissionAndGoIntimacyIntroduce() {
        goOtherPageWithFloatingForPermission(OTHER_PAGE_TYPE_INTIMACY, null);
    }

    //=========================================================LIVE_TODO 其他小功能=========================================================

    private void showNoWifiToast() {
        // Shown only while connected through a network that is not WiFi.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_market_not_wifi_toast_tips));
        }
    }

    public void registerNetworkReceiver() {
        // A new receiver is built on each call, and mIsRegistered only records that a registration
        // happened. onDestroy unregisters the receiver held in the field at that time.
        mNetWorkChangReceiver = new NetWorkChangReceiver();
        mNetWorkChangReceiver.setNetworkChangeListener(new NetWorkChangReceiver.NetworkChange() {
            @Override
            public void onNetworkChange(int networkType) {
                // Changes while the activity is in background are dropped without updating
                // mCurrentNetwork.
                if (!isActivityInFront()) {
                    return;
                }

                // onFromHasToNoNet fires when the previous type was -1 and the new one is not.
                // Type 0 calls showNoWifiToast, which still checks the connection itself.
                if (mCurrentNetwork == -1 && networkType != -1) {
                    mLivePullListener.onFromHasToNoNet();
                }

                mCurrentNetwork = networkType;
                if (networkType == 0) {
                    showNoWifiToast();
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mActivity.registerReceiver(mNetWorkChangReceiver, filter);
        mIsRegistered = true;
    }

    //=========================================================LIVE_TODO 连麦=========================================================


    private MarketLivePeopleDetail marketLivePeopleDetail;

    /**
     * Opens the profile popup for the other co-host: the receiver when this room's anchor is the
     * sender, otherwise the sender. A new popup is built on each call and kept, so onDestroy can
     * dismiss it.
     */
    private void showOtherAnchorDetail() {
        LiveRoomInfoBo liveRoomInfoBo = getLiveRoomInfoBo();
        if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) {
            return;
        }

        marketLivePeopleDetail = new MarketLivePeopleDetail(mActivity, isLive(), isAssistant());
        marketLivePeopleDetail.setBanChecked(true);

        boolean senderAnchor = getAnchorId() == liveRoomInfoBo.getData().getSenderConsumerId();
        LivePersonBo livePersonBo = new LivePersonBo();
        livePersonBo.setConsumerId(senderAnchor ? liveRoomInfoBo.getData().getReceiverConsumerId() : liveRoomInfoBo.getData().getSenderConsumerId());
        marketLivePeopleDetail.bindData(livePersonBo, getLiveId(), getAnchorId());
        if (!marketLivePeopleDetail.isShowing()) {
            marketLivePeopleDetail.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public List<Integer> configReceiveCustomImTypes() {
        // The IM types this listener is configured for; onCustomImReceive acts on exactly these
        // two.
        return Arrays.asList(24, 281);
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }

    @Override
    public void onCustomImReceive(int imType, LiveImType1Bo liveImType1Bo, String basemsg, TIMMessage message) {
        switch (imType) {
            case 24:
                //连屏
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isDestroyed()) {
                            dealPkChat(liveImType1Bo.getChatLiveImInfo(), true);
                        }
                    }
                });
                break;
            case 281:
                // A type 281 message for another room is ignored. The parsed kbps updates mKbps
                // and resets the selection to 3 only if the quality popup has been created;
                // otherwise both keep their old values.
                if (getLiveId() != liveImType1Bo.getLiveId()) {
                    return;
                }

                KbpsImBo kbpsImBo = GsonUtils.getInstance().fromJson(basemsg, KbpsImBo.class);

                if (mPushQualitySettingPw != null) {
                    mKbps = kbpsImBo.getKbps();
                    mPushQuality = 3;
                    mPushQualitySettingPw.setQuality(mKbps, 3);
                }
                break;
            default:
                break;
        }
    }
}
