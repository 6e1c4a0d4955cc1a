/*
 * Runs the audience side of one live room. initView2 reads the ids from the fragment arguments and
 * builds the IM, pull, pre-live, lottery, rob, header, share and message-list managers, and the
 * first onResume asks the presenter for the room. onLiveRoomLoaded then takes one of three paths
 * (no authority, playback of a recorded video, or live/pre-live), and setLiveState sets up the
 * player, chat and timed prompts for that path. Custom IM messages, EventBus events and follow
 * events arrive later and are routed to the views and managers, mostly after checking the liveId.
 * A main-looper Handler and a CompositeSubscription hold pending work, which pauseLive and
 * onDestroyView clear.
 */
package com.obleto.live.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.WebViewFragment;
import com.obleto.foundlib.bo.LiveFansWelFareBo;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.utils.LivePageEventListHelper;
import com.obleto.foundlib.utils.LivePageResultUtils;
import com.obleto.foundlib.widget.ClearScreenLayout;
import com.obleto.foundlib.widget.FloatingIv;
import com.obleto.foundlib.widget.RippleView;
import com.obleto.foundlib.widget.SlideDirection;
import com.obleto.foundlib.widget.XDrawerlayout;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.presenter.CompositeSubscription;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.ExplainItemEventBo;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.ItemUpShowEventBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.ImExplainItemBo;
import com.obleto.prirarix.personalized.bo.im.ImHotValueBo;
import com.obleto.prirarix.personalized.bo.im.ImInviteTipsBo;
import com.obleto.prirarix.personalized.bo.im.ImPasterBo;
import com.obleto.prirarix.personalized.bo.im.ImPraiseBo;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.bo.live.InvitationBonus;
import com.obleto.prirarix.personalized.bo.live.LiveParam;
import com.obleto.prirarix.personalized.bo.live.LiveRoomBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.eventbusbo.LiveOperateEventBo;
import com.obleto.prirarix.personalized.eventbusbo.LiveShareSuccessEventBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.live.activity.ACT_LivePlay;
import com.obleto.live.bo.LiveStatusBo;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.dialog.LiveFansWelfareDialog;
import com.obleto.live.dialog.LiveFocusAnchorDialog;
import com.obleto.live.dialog.LivePeopleClickDialog;
import com.obleto.live.liveroom.LiveOperationRole;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.liveroom.headerinfo.LivePlayHeaderInfoManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.liveroom.im.LivePlayIm;
import com.obleto.live.liveroom.lottery.LivePlayLotteryManager;
import com.obleto.live.liveroom.messagelist.LivePlayMessageListManager;
import com.obleto.live.liveroom.prelive.PreLivePlayManager;
import com.obleto.live.liveroom.pull.LivePullListener;
import com.obleto.live.liveroom.pull.LivePullManager;
import com.obleto.live.liveroom.rob.LivePlayRobManager;
import com.obleto.live.liveroom.share.LivePlayShareManager;
import com.obleto.live.liveroom.utils.FastClickListener;
import com.obleto.live.popwin.AudienceToolsPw;
import com.obleto.live.popwin.LiveCouponConfigPw;
import com.obleto.live.popwin.LiveCouponRulesPw;
import com.obleto.live.popwin.LiveCouponSettingPw;
import com.obleto.live.popwin.LiveMoreToolsPw;
import com.obleto.live.popwin.LiveNoticePopWindow;
import com.obleto.live.popwin.LiveReportPw;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.live.utils.LiveGuideController;
import com.obleto.live.utils.apm.LiveApmResultBo;
import com.obleto.live.utils.apm.LiveApmResultWrapBo;
import com.obleto.live.view.ClearScreenGuideView;
import com.obleto.live.view.DrawerLayoutHelper;
import com.obleto.live.view.LiveActivityView;
import com.obleto.live.view.LiveCouponTipsView;
import com.obleto.live.view.LiveDataBoardGuideView;
import com.obleto.live.view.LiveImgAdView;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.live.view.LiveMemberTaskView;
import com.obleto.live.view.LiveNoticeMarqueeView;
import com.obleto.live.view.LiveVoteView;
import com.obleto.live.view.MemberLookLiveTimeTaskView;
import com.obleto.live.view.SingleItemView;
import com.obleto.live.view.UpDownGuideView;
import com.obleto.live.widget.LiveEditPasterView;
import com.obleto.live.widget.LiveItemExplainDragView;
import com.obleto.live.widget.VoteFloatView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract view callbacks so the presenter registered in initPresenter can report
 * room, item, VOD and fans-welfare results here. It also implements the market, custom-IM and pull
 * listeners so the managers built in initView2 can call back into this fragment.
 */
public class LivePlayFragment extends BaseYJFragment
  implements LiveRoomContract.LiveItemView, LiveRoomContract.LiveRoomView, LiveRoomContract.VodRoomView, LiveRoomContract.FansWelfareView, IMarketEventListener<MarketEventBo>, CustomImReceiveListener, LivePullListener
{
  /**
   * These timing values are assigned in the static block below and are mutable statics, so a
   * change affects every instance. praiseTickInterval copies progressIntervalMs only when an
   * instance is constructed.
   */
  public static int initialTaskDelay;
  public static int progressMax;
  public static int progressIntervalMs;
  public static int minProgressValue;
  /**
   * Fields annotated with BindView are filled by ButterKnife binding from numeric ids. The
   * unannotated view fields further down are assigned in findViews instead.
   */
  @BindView(9396)
  ClearScreenLayout mClearScreenLayout;
  @BindView(9748)
  FrameLayout mFlLiveEnd;
  @BindView(9754)
  FrameLayout mFlNetError;
  @BindView(10132)
  ImageView mIvAudienceTools;
  @BindView(10420)
  ImageView mIvShoppingCart;
  @BindView(12928)
  LiveImgAdView mLiveImgAdView;
  @BindView(12930)
  MemberLookLiveTimeTaskView mMemberLookTimeTaskView;
  @BindView(11452)
  RelativeLayout mRLTopFaceView;
  @BindView(11795)
  SingleItemView mSingleItemView;
  /**
   * The three guide ViewStubs are inflated lazily by the show*Guide methods. A null check on the
   * matching guide view field keeps each one from being inflated twice.
   */
  @BindView(12981)
  ViewStub mVsCleanScreenGuide;
  @BindView(12982)
  ViewStub mVsLiveDataBoardGuide;
  @BindView(12983)
  ViewStub mVsUpDownGuide;
  public ImageView coverImage;
  public View playRootView;
  /**
   * Created on the main looper in initView2 and shared by the floating-heart loop, the praise loop
   * and delayed UI posts. pauseLive and onDestroyView call removeCallbacksAndMessages(null), which
   * drops every pending post at once, not only the two loops.
   */
  public Handler handler;
  public ImageView ivClose;
  public RelativeLayout talkLayout;
  public ImageView anchorHistoryCouponIv;
  public TextView tvCouponExtraTip;
  public LiveCouponTipsView couponTipsView;
  public FrameLayout itemEnterLayout;
  public TextView itemCountText;
  public FrameLayout noAuthorityBg;
  public FrameLayout focusPriceLayout;
  public View closeFocusPrice;
  public ImageView ivBack;
  public FloatingIv floatingIv;
  public RippleView rippleView;
  public ImageView ivShareLive;
  public ImageView ivLikeAssistant;
  public View btnFullScreen;
  public View intimacyEntryView;
  public LiveIntimacyView intimacyView;
  public LiveMemberTaskView memberTaskView;
  public LiveNoticeMarqueeView noticeMarqueeView;
  public View liveActivityLayout;
  public LiveActivityView activityView;
  public TextView tvShareExtraTip;
  public View shareExtraTipLayout;
  public LiveEditPasterView pasterEditView;
  public LiveItemExplainDragView itemExplainDragView;
  public XDrawerlayout drawerLayout;
  public UpDownGuideView upDownGuideView;
  public ClearScreenGuideView clearScreenGuideView;
  public LiveDataBoardGuideView dataBoardGuideView;
  /**
   * Stays true until the first onResume. That call runs initLiveOnFirstResume, so the player init,
   * room load and share info request happen once per fragment instance.
   */
  public boolean firstLoad = true;
  /**
   * True between onResume and onFragmentPause; isFragmentResumed exposes it to the managers.
   */
  public boolean isResumed = false;
  public int liveId;
  public int anchorId;
  /**
   * The room status from the server. isNormalLive treats 0 as a normal live and isPreLive treats 2
   * as pre-live, and onLiveRoomLoaded ends the room at once when it is 1.
   */
  public int liveStatus;
  /**
   * Written only by setLiveState: true on the live and pre-live path, false when a recorded video
   * is played back.
   */
  public boolean isLiving;
  public int taskId;
  public boolean isAssistant = false;
  /**
   * A value of 0 means none was passed: reportExposure then sends "5" in its place, and
   * initMemberTask compares this field with 8.
   */
  public int sourceContentId;
  public boolean exposureReported;
  public int memberTaskId;
  public int memberTaskDuration;
  public boolean memberTaskCompleted;
  public boolean fristResume = true;
  public LiveVoteView voteView;
  public LiveRoomPresenter roomPresenter;
  public LiveRoomInfoBo roomInfo;
  /**
   * A fixed default until setNickname replaces it; sendCrazyLikeIm puts it into the IM payload.
   */
  public String userNickname = "星辰用户";
  /**
   * onLiveEnd sets this once and never clears it. liveEndType then selects the anchor-exit dialog
   * (1) or the end page (anything else) in onLiveEndDisplay.
   */
  public boolean liveEnded = false;
  public int liveEndType;
  public boolean liveResumed;
  /**
   * Taken in initView2. The exit report in onDestroyView sends it in whole seconds (openTime /
   * 1000).
   */
  public long openTime = 0L;
  public CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Praises received over IM (addPraise) since the last praise-timer tick. startPraiseTimer reads
   * it into updateTickInterval and resets it to 0.
   */
  public int praiseCount = 0;
  public boolean canShowFocusTip = true;
  /**
   * The delay between automatic floating hearts. startFloatingTimer reads it again at each tick,
   * so updateTickInterval changes take effect from the next heart.
   */
  public int praiseTickInterval = LivePlayFragment.progressIntervalMs;
  /**
   * True from onResume until onStop. onLiveEnd shows the end UI only while this is true and
   * otherwise leaves it for onResume.
   */
  public boolean isPageVisible;
  /**
   * -1 until the intimacy view reports whether the fans layout loaded. sendEnterRoomIm holds the
   * enter-room IM for a normal live until this becomes 0 or 1, and 1 adds rank and diamond data.
   */
  public int pendingImAction = -1;
  public boolean hasReportedProductEntry;
  /**
   * Seconds to wait before showing openToastText; initLiveOnFirstResume passes it to a timer in
   * TimeUnit.SECONDS.
   */
  public int toastStartTime;
  public String openToastText;
  /**
   * Set by the 30-second timer in setLiveState. IM type 21 later picks dialog mode 0 when this is
   * true and mode 1 otherwise.
   */
  public boolean fansWelfareShown;
  /**
   * Makes the 60-second follow dialog timer in setLiveState start at most once per fragment, even
   * if setLiveState runs again.
   */
  public boolean focusTipShown;
  public String activityText;
  /**
   * Set true only by the reload button of the net-error page. onLiveRoomFailed then shows its
   * toast once and clears the flag, so the first failure shows no toast.
   */
  public boolean firstFlag;
  public String upDownGuideText;
  public int upDownGuideTargetId;
  /**
   * tryShowGuides needs both flags: this one comes from setUpDownGuide, and guidesReady comes from
   * the room load (live path) or from setLiveState(false) (playback path).
   */
  public boolean upDownGuideReady;
  public boolean guidesReady;
  public LiveCouponConfigPw couponConfigPw;
  public LiveRedPackageConfigDialogFragment redPackageDialog;
  public LiveCouponSettingPw couponSettingPw;
  public LiveCouponRulesPw couponRulesPw;
  public LiveMoreToolsPw moreToolsPw;
  public LiveReportPw reportPw;
  public AudienceToolsPw audienceToolsPw;
  public WebViewFragment dataWebViewFragment;
  public NetErrorFragment netErrorFragment;
  public LiveNoticePopWindow noticePopWindow;
  public LiveFocusAnchorDialog focusAnchorDialog;
  public LivePeopleClickDialog peopleClickDialog;
  public YJDialog selfLiveDialog;
  public YJDialog anchorExitDialog;
  public LivePlayIm liveIm;
  public LivePlayShareManager shareManager;
  public LivePlayMessageListManager messageListManager;
  public LivePullManager pullManager;
  public PreLivePlayManager preLiveManager;
  public LivePlayLotteryManager lotteryManager;
  public LivePlayRobManager robManager;
  public LivePlayHeaderInfoManager headerInfoManager;
  public boolean isVoteRole;
  /**
   * Separate from firstFlag. It makes the delayed follow hint in onLiveRoomLoaded post only on the
   * first successful room load.
   */
  public boolean fristFlag = false;
  
  /**
   * With these values: praise window 3000 ms, praise cap 10, base heart interval 2000 ms, floor
   * 300 ms.
   */
  static
  {
    initialTaskDelay = 3000;
    progressMax = 10;
    progressIntervalMs = 2000;
    minProgressValue = 300;
  }
  
  public static LivePlayFragment newInstance()
  {
    return new LivePlayFragment();
  }
  
  /**
   * The more praises arrived in the last period, the shorter the floating-heart interval,
   * bounded below by minProgressValue.
   */
  public final void updateTickInterval(int count)
  {
    // The praise count is capped at progressMax, and the interval shrinks linearly from
    // progressIntervalMs. For example, 4 praises give (1 - 4/10) * 2000 = 1200 ms, 0 praises give
    // 2000 ms, and 10 or more give 0.
    int interval = (int)((1.0F - (count >= progressMax ? progressMax : count) * 1.0F / progressMax) * progressIntervalMs);
    // The interval is clamped to minProgressValue, so 10 or more praises give 300 ms rather than
    // 0, and 9 praises (200 ms) are raised to 300 ms as well.
    this.praiseTickInterval = interval <= minProgressValue ? minProgressValue : interval;
  }
  
  public final void reportExposure(int id)
  {
    // exposureReported makes both exposure reports fire once per fragment, even though
    // onLiveRoomLoaded runs again after every reload.
    if (!this.exposureReported)
    {
      this.exposureReported = true;
      Map map = new HashMap<>();
      // A source id of 0 is sent as "5"; any other value is sent as its decimal text.
      map.put("source_content_id", this.sourceContentId == 0 ? "5" : "" + this.sourceContentId);
      map.put("live_id", "" + id);
      YJReportTrack.trackOthersMap("80067", "24275", "直播间曝光", map);
      // Sends a second exposure event with the live id, anchor id and a fixed channel name, under
      // the same exposureReported guard.
      reportLiveExposure();
    }
  }
  
  public final void onLikeClick()
  {
    // Plays a local floating heart at once, without waiting for the timer loop. reportLeave then
    // sends status 3, but only when the room is not living.
    this.floatingIv.startFloating(true);
    reportLeave();
  }
  
  public final void reportLiveExposure()
  {
    Map<String, Object> map = new HashMap<>();
    map.put("live_id", String.valueOf(this.liveId));
    map.put("anchor_id", String.valueOf(this.anchorId));
    map.put("channel_name", "星辰app");
    ReportNewUtils.trackWithParams("80067", "22292", map);
  }
  
  public void doShare()
  {
    this.shareManager.doShare();
  }
  
  public void sendIm(LiveImBo bo, int type)
  {
    this.liveIm.sendCustomMeg(bo, type);
  }
  
  public String getActivityText()
  {
    return this.activityText;
  }
  
  public final void sendEnterRoomIm()
  {
    // In a normal live, the enter-room IM (type 274) needs two things: a successful room entry,
    // and the intimacy callback must have set pendingImAction. Other room types only need the room
    // entry.
    if (isNormalLive())
    {
      // When either condition is missing, nothing is sent. onFansLayoutVisible and
      // refreshTreasureBox call this again later, so the IM goes out once both hold.
      if ((this.liveIm.isRoomEnterSuccess()) && (this.pendingImAction != -1))
      {
        LiveImBo bo = new LiveImBo(this.liveId, "" + BoHelp.getInstance().getConsumerId());
        // 1: the intimacy info is loaded, so the user's rank and diamond status go along
        if (this.pendingImAction == 1)
        {
          int rank = this.intimacyView.getCurFansRank();
          // Rank and diamond flag are -1 while not yet loaded, and negative values are sent as 0.
          // The same clamped values seed the IM layer's own user info.
          bo.setRank(rank < 0 ? 0 : rank);
          int diamondMember = this.intimacyView.getDiamondMemberFlag();
          bo.setDiamondMember(diamondMember < 0 ? 0 : diamondMember);
          this.liveIm.initMyImInfo(rank < 0 ? 0 : rank, diamondMember > 0);
        }
        // Sent with the current user's consumer id as the string argument, whether or not rank
        // data was added.
        sendIm(bo, 274);
      }
    }
    else if (this.liveIm.isRoomEnterSuccess()) {
      sendIm(new LiveImBo(this.liveId, "" + BoHelp.getInstance().getConsumerId()), 274);
    }
  }
  
  public int getAnchorId()
  {
    return this.anchorId;
  }
  
  public final void reportItemEntryClick()
  {
    if (!this.hasReportedProductEntry)
    {
      this.hasReportedProductEntry = true;
      YJReportTrack.trackLiveOthers("20639", "others", "" + BoHelp.getInstance().getConsumerId(), "" + this.liveId, "商品列表入口点击");
      sendIm(new LiveImBo(this.liveId, 0), 328);
    }
  }
  
  public CompositeSubscription getSubscriptions()
  {
    return this.subscriptions;
  }
  
  public final void showLikeNoticeOnce()
  {
    if (this.canShowFocusTip)
    {
      LiveRoomInfoBo info = this.roomInfo;
      // canShowFocusTip is cleared only when the notice is actually shown. If the user already
      // follows the anchor, later taps can still show it after an unfollow.
      if ((info != null) && (info.getData() != null) && (this.roomInfo.getData().getIsFocused() == 0))
      {
        this.canShowFocusTip = false;
        showNotice("喜欢了主播", 1);
      }
    }
  }
  
  public long getShareRedPackageId()
  {
    return this.robManager.getCurrentShareRedPackageId();
  }
  
  /**
   * The count comes from the ripple view's onPraise callback and goes out as IM type 277 addressed
   * with the anchor id.
   */
  public final void sendPraiseCountIm(int count)
  {
    LiveImBo bo = new LiveImBo(this.liveId, "" + this.anchorId);
    bo.setCount(count);
    sendIm(bo, 277);
  }
  
  public View getRootLayout()
  {
    return this.rootView;
  }
  
  /**
   * The type picks the local message style and the IMs: 1 (liked) adds style 3 and sends 297 and
   * 277; 2 (followed) adds style 7 and sends 275 and 296; 3 adds style 8 and sends 295. Any other
   * type does nothing.
   */
  public void showNotice(String text, int type)
  {
    if (1 == type)
    {
      // The notice is added to the local message list right away, before and independent of any IM
      // echo, using the localized "me" label as sender.
      this.messageListManager.notifyMsg(new LiveImBo(3, this.activity.getResources().getString(R.string.yj_market_me), text, true), true);
      sendIm(new LiveImBo(this.liveId, 0), 297);
      sendIm(new LiveImBo(this.liveId, "" + BoHelp.getInstance().getConsumerId()), 277);
    }
    else if (2 == type)
    {
      this.messageListManager.notifyMsg(new LiveImBo(7, this.activity.getResources().getString(R.string.yj_market_me), text, true), true);
      sendIm(new LiveImBo(this.liveId, "" + this.anchorId), 275);
      sendIm(new LiveImBo(this.liveId, 0), 296);
    }
    else if (3 == type)
    {
      this.messageListManager.notifyMsg(new LiveImBo(8, this.activity.getResources().getString(R.string.yj_market_me), text, true), true);
      sendIm(new LiveImBo(this.liveId, "" + BoHelp.getInstance().getConsumerId()), 295);
    }
  }
  
  public LivePlayIm getLiveIm()
  {
    return this.liveIm;
  }
  
  public final void sendWatchDurationIm(int duration)
  {
    // intimacyView exists only after initIntimacyView, which runs only for a normal live, so this
    // check also keeps it off other room types.
    if ((isNormalLive()) && (this.intimacyView != null))
    {
      LiveImBo bo = new LiveImBo();
      bo.setLiveId(this.liveId);
      bo.setDuration(duration);
      sendIm(bo, 339);
    }
  }
  
  @Override
  public void onLiveRoomLoaded(LiveRoomInfoBo info)
  {
    // Marks the first step of the page-open trace. onLiveRoomFailed reports its failure against
    // the same "step1".
    LivePageEventListHelper.getInstance().markStep("step1");
    this.roomInfo = info;
    LiveVoteView voteView = this.voteView;
    if (voteView != null) {
      // The vote view gets the room first, before the early returns below, so it sees the room
      // even when there is no authority or the video is a playback.
      voteView.applyRoomInfo(info);
    }
    // The ids and status are copied before any branch, because isNormalLive, isPreLive and the
    // managers read these fields and not the info object.
    this.anchorId = info.getData().getConsumerId();
    this.isAssistant = info.getData().isAssistant();
    this.lotteryManager.setAwardStatus(info.getData().getAwardStatus());
    this.isVoteRole = info.getData().getVoteRole() == 1;
    this.liveStatus = info.getData().getStatus();
    this.liveId = info.getData().getLiveId();
    this.taskId = info.getData().getTaskId();
    // An empty bit-rate label from the server falls back to "SD".
    this.pullManager.setKbps(!TextUtils.isEmpty(info.getData().getKbps()) ? info.getData().getKbps() : "SD");
    reportExposure(info.getData().getLiveId());
    // Hides a net-error page left from an earlier failed load, because a reload succeeded.
    this.mFlNetError.setVisibility(View.GONE);
    // A showLive of 0 means no authority. The toast and black background are shown and nothing is
    // played, so no IM join, player or guides are started.
    if (info.getData().getShowLive() == 0)
    {
      CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_live_should_not_show));
      this.noAuthorityBg.setVisibility(View.VISIBLE);
      YjLog.appInfoLog("LivePlayFragment", "调用获取直播间信息接口成功,无权限查看" + GsonUtils.getInstance().toJson(info));
      return;
    }
    LiveRoomInfoBo current = this.roomInfo;
    // A non-empty video URL means playback of a recorded video. current is the info just stored,
    // so only the URL decides. The playback path skips the IM, intimacy and pull setup below.
    if ((current != null) && (!TextUtils.isEmpty(current.getData().getVideoUrl())))
    {
      this.pullManager.setPlayBackVideoUrl(this.roomInfo.getData().getVideoUrl());
      initActivityView();
      setLiveState(false);
      YjLog.appInfoLog("LivePlayFragment", "调用获取直播间信息接口成功，回放" + GsonUtils.getInstance().toJson(info));
      return;
    }
    // Live or pre-live path: fetches the forbidden-user log and chat-room info before
    // setLiveState(true), which sets isLiving that the role checks below depend on.
    this.messageListManager.getForbidLiveConsumerLogByAudience();
    this.liveIm.getChatRoomInfoWhenFail();
    setLiveState(true);
    if (isNormalLive()) {
      initIntimacyView();
    }
    this.coverImage.setVisibility(View.GONE);
    // Assistants only see the live share button while the room is not living. While living they
    // get the like-assistant tools button, and in a normal live also the coupon-history icon. The
    // audience tools button is hidden for assistants.
    if (this.isAssistant)
    {
      if (this.isLiving)
      {
        this.ivShareLive.setVisibility(View.GONE);
        this.rippleView.setVisibility(View.GONE);
        this.ivLikeAssistant.setVisibility(View.VISIBLE);
        if (isNormalLive()) {
          this.anchorHistoryCouponIv.setVisibility(View.VISIBLE);
        }
      }
      else
      {
        this.ivShareLive.setVisibility(View.VISIBLE);
        this.ivLikeAssistant.setVisibility(View.GONE);
      }
      this.mIvAudienceTools.setVisibility(View.GONE);
    }
    else
    {
      this.ivShareLive.setVisibility(View.VISIBLE);
      this.ivLikeAssistant.setVisibility(View.GONE);
      this.mIvAudienceTools.setVisibility(View.VISIBLE);
      // The HD bubble is offered only to the plain audience, not to assistants.
      this.pullManager.showHdBubbleIfNeed();
    }
    // Status 1 ends the room before the views below are filled. endLiveNow runs again further
    // down, but the liveEnded guard in onLiveEnd makes the second call do nothing.
    if (this.liveStatus == 1) {
      endLiveNow();
    }
    this.mSingleItemView.setLiveContext(this.floatingIv, this.liveId, this.anchorId, this.liveStatus);
    // When the viewer does not follow the anchor, a follow hint (message style 6) is added to the
    // list after 5 s. This happens only on the first successful load, guarded by fristFlag.
    if ((!this.fristFlag) && (info.getData().getIsFocused() == 0)) {
      this.handler.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          LivePlayFragment.this.messageListManager.notifyMsg(new LiveImBo(6), true);
        }
      }, 5000L);
    }
    this.fristFlag = true;
    this.headerInfoManager.initHeadView();
    // Pre-live hands the room and member-task data to the pre-live manager and returns. The
    // activity view, pull stream, paster and guides below are not set up.
    if (isPreLive())
    {
      this.preLiveManager.initPreLive(info, this.memberTaskId, this.memberTaskDuration, this.memberTaskCompleted, this.sourceContentId);
      return;
    }
    initActivityView();
    this.preLiveManager.hidePreLiveView();
    YjLog.appInfoLog("LivePlayFragment", "调用获取直播间信息接口成功，直播中" + GsonUtils.getInstance().toJson(info));
    if (isNormalLive())
    {
      // The rush-coupon tip shows only when the rule has a non-zero id, and only for an assistant
      // while the room is living.
      if ((info.getData().getRushCouponRule() != null) && (info.getData().getRushCouponRule().getCouponRule() != null) && (info.getData().getRushCouponRule().getCouponRule().getRuleId() != 0) && (this.isAssistant) && (this.isLiving)) {
        this.couponTipsView.showRushCoupon(info.getData().getRushCouponRule());
      }
      this.robManager.initRobEntryInfo(info);
      initPaster();
      if (this.isAssistant)
      {
        this.itemExplainDragView.setIds(this.liveId, this.anchorId);
        this.itemExplainDragView.setExplainItem(this.roomInfo.getData().getItemVideoInfo());
      }
      // Assistants get the explained item in the drag view; everyone else gets it in the
      // single-item card.
      if ((this.roomInfo.getData().getItemVideoInfo() != null) && (!isAssistantRole())) {
        this.mSingleItemView.showExplainItem(this.roomInfo.getData().getItemVideoInfo());
      }
      showSelfLiveDialog();
      // The live stream starts only here, on the normal-live path, after the rob and paster setup.
      this.pullManager.initAndPlayLivePullUrl(info);
      // The data drawer exists only for assistants and operation-role users; for everyone else it
      // stays locked closed as findViews left it.
      if ((this.isAssistant) || (LiveOperationRole.isOperationRole())) {
        initDrawer();
      }
      // Marks the room side of the guide sequence as ready. The guides start only once
      // setUpDownGuide has also run, whichever comes second.
      this.guidesReady = true;
      tryShowGuides();
      this.messageListManager.bindData(this.roomInfo.getData().isFocused);
      this.mLiveImgAdView.loadAdForLive(this.liveId);
    }
    if (this.liveStatus == 1) {
      endLiveNow();
    }
    LiveVoteView currentVoteView = this.voteView;
    if (currentVoteView != null) {
      // Resumes any running vote after the room is known, on both the normal-live and
      // pre-live-skipped paths that reach here.
      currentVoteView.resumeVote();
    }
    YjLog.appInfoLog("LivePlayFragment", "直播间信息：live" + this.liveId + ",主播id" + this.anchorId + ",主播昵称" + info.getData().getNickname() + ",拉流地址" + this.pullManager.getPullUrl() + ",当前用户id" + BoHelp.getInstance().getConsumerId());
  }
  
  public final void sendShareTaskIm()
  {
    if ((isNormalLive()) && (this.intimacyView != null))
    {
      LiveImBo bo = new LiveImBo();
      bo.setLiveId(this.liveId);
      sendIm(bo, 340);
    }
  }
  
  public boolean isBeingLinkMic()
  {
    return this.pullManager.getIsBeingLinkMic();
  }
  
  public final void sendActivityTaskIm(int duration)
  {
    if ((isNormalLive()) && (this.activityView != null))
    {
      LiveImBo bo = new LiveImBo();
      bo.setLiveId(this.liveId);
      bo.setDuration(duration);
      sendIm(bo, 343);
    }
  }
  
  public String getKbps()
  {
    return this.pullManager.getKbps();
  }
  
  public final void sendPasterCompleteIm()
  {
    LiveImBo bo = new LiveImBo();
    bo.setLiveId(this.liveId);
    bo.setCompletePasterBoList(this.pasterEditView.getCompletePasterBoList());
    sendIm(bo, 344);
  }
  
  public int getLiveId()
  {
    return this.liveId;
  }
  
  /**
   * The crazy-like IM (337) needs both the fans rank and the diamond flag loaded, meaning neither
   * is -1. Otherwise the tap sends nothing.
   */
  public final void sendCrazyLikeIm()
  {
    if (isNormalLive())
    {
      LiveIntimacyView view = this.intimacyView;
      if ((view != null) && (view.getCurFansRank() != -1) && (this.intimacyView.getDiamondMemberFlag() != -1))
      {
        LiveImBo bo = new LiveImBo();
        bo.setLiveId(this.liveId);
        bo.setNickName(this.userNickname);
        bo.setContent("疯狂点赞100次");
        bo.setDiamondMember(this.intimacyView.getDiamondMemberFlag());
        bo.setLevel(this.intimacyView.getCurFansRank());
        sendIm(bo, 337);
      }
    }
  }
  
  public LiveIntimacyView getIntimacyView()
  {
    return this.intimacyView;
  }
  
  public final void sendIntimacyLikeIm()
  {
    if ((isNormalLive()) && (this.intimacyView != null))
    {
      LiveImBo bo = new LiveImBo();
      bo.setLiveId(this.liveId);
      sendIm(bo, 338);
    }
  }
  
  public LiveRoomInfoBo getRoomInfo()
  {
    return this.roomInfo;
  }
  
  public void setNickname(String nickname)
  {
    this.userNickname = nickname;
  }
  
  public LivePlayShareManager getShareManager()
  {
    return this.shareManager;
  }
  
  public final void setItemCount(int count)
  {
    // Shows the count as plain text; both the item list load and IM type 180 call this.
    this.itemCountText.setText("" + count);
  }
  
  public int getLiveStatus()
  {
    return this.liveStatus;
  }
  
  public void setKeepExplain(boolean keep)
  {
    this.pullManager.setKeepExplainFragment(keep);
  }
  
  public String getNickname()
  {
    return this.userNickname;
  }
  
  public void setUpDownGuide(int targetId, String text)
  {
    // Stores the guide text and target room, then tries to start the guide sequence, which waits
    // until the room side is ready too.
    this.upDownGuideText = text;
    this.upDownGuideReady = true;
    this.upDownGuideTargetId = targetId;
    tryShowGuides();
  }
  
  public View getPlayRootView()
  {
    return this.playRootView;
  }
  
  public void setSliceItemId(int itemId)
  {
    this.pullManager.setSliceItemId(itemId);
  }
  
  public final void muteVideo()
  {
    // Mutes the shared GSY player manager, which affects every player it controls. resumeLive
    // undoes this, and the activity task timer is paused alongside.
    GSYVideoManager.instance().setNeedMute(true);
    LiveActivityView view = this.activityView;
    if (view != null) {
      view.pauseTimer();
    }
  }
  
  public final void showPeopleClickDialog(String consumerId)
  {
    // Reacts only when the IM names the current user, the id is non-empty and not "0", and the
    // user does not follow the anchor yet.
    if ((!TextUtils.isEmpty(consumerId)) && (!"0".equals(consumerId)) && (consumerId.equals("" + BoHelp.getInstance().getConsumerId())))
    {
      LiveRoomInfoBo info = this.roomInfo;
      if ((info != null) && (info.getData() != null) && (this.roomInfo.getData().getIsFocused() == 0)) {
        // Posted to the main handler so the dialog is created and shown there. The dialog is
        // created once and skipped after the activity is destroyed.
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            if (!LivePlayFragment.this.activity.isDestroyed())
            {
              if (LivePlayFragment.this.peopleClickDialog == null) {
                LivePlayFragment.this.peopleClickDialog = new LivePeopleClickDialog(LivePlayFragment.this.activity);
              }
              if ((LivePlayFragment.this.roomInfo != null) && (LivePlayFragment.this.roomInfo.getData() != null) && (LivePlayFragment.this.peopleClickDialog != null))
              {
                LivePlayFragment.this.peopleClickDialog.bindRoomInfo(LivePlayFragment.this.roomInfo);
                LivePlayFragment.this.peopleClickDialog.show();
              }
            }
          }
        });
      }
    }
  }
  
  /**
   * Retries the enter-room IM, which may have been held back, before checking the treasure box
   * state.
   */
  public void refreshTreasureBox()
  {
    sendEnterRoomIm();
    this.robManager.checkTreasureBoxIngFirst();
  }
  
  public void showAnchorDetail()
  {
    this.headerInfoManager.showAnchorDetail();
  }
  
  @Override
  public void onVodRoomFailed() {}
  
  @Override
  public void onVodRoomLoaded(LiveRoomInfoBo bo)
  {
    // Only the popularity, online count and online user list are copied into the stored room.
    // roomInfo must already be set, as it is when setLiveState(false) requests the VOD room.
    if (bo != null)
    {
      this.roomInfo.getData().setPopularityCount(bo.getData().getPopularityCount());
      this.roomInfo.getData().setOnlineViewerCount(bo.getData().getOnlineViewerCount());
      this.roomInfo.getData().setOnlineConsumerList(bo.getData().getOnlineConsumerList());
      this.headerInfoManager.initHeadView();
    }
  }
  
  public final void initListeners()
  {
    // On the full-screen touch layer a double tap counts as a like through the ripple view, and
    // five taps show the liked notice once.
    this.btnFullScreen.setOnTouchListener(new FastClickListener(new FastClickListener.FastClickCallBack()
    {
      @Override
      public void doubleClick()
      {
        LivePlayFragment.this.rippleView.performClick();
      }
      
      @Override
      public void fiveClick()
      {
        LivePlayFragment.this.showLikeNoticeOnce();
      }
    }));
    CommonTools.setClickListener(this.ivShareLive, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.doShare();
      }
    });
    CommonTools.setClickListener(this.ivClose, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.finishActivity();
      }
    });
    CommonTools.setClickListener(this.talkLayout, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.messageListManager.showInputDialog(null);
      }
    });
    this.rippleView.setClickCallBack(new RippleView.ClickCallBack()
    {
      @Override
      public void onPraise(int count)
      {
        LivePlayFragment.this.sendPraiseCountIm(count);
      }
      
      @Override
      public void onCrazyLike()
      {
        LivePlayFragment.this.sendCrazyLikeIm();
      }
      
      @Override
      public void onLike()
      {
        LivePlayFragment.this.onLikeClick();
      }
      
      @Override
      public void onFirstLike()
      {
        LivePlayFragment.this.showLikeNoticeOnce();
        LivePlayFragment.this.sendIntimacyLikeIm();
      }
    });
    CommonTools.setClickListener(this.itemEnterLayout, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.launchItemList();
      }
    });
    CommonTools.setClickListener(this.closeFocusPrice, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.focusPriceLayout.setVisibility(View.GONE);
      }
    });
    // The back icon on the no-authority background and the close button both finish the activity.
    this.ivBack.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        LivePlayFragment.this.activity.finish();
      }
    });
    CommonTools.setClickListenerWithId(this.ivLikeAssistant, 1, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.showMoreTools();
      }
    });
    CommonTools.setClickListener(this.anchorHistoryCouponIv, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.showCouponRules();
      }
    });
    // Swiping right clears the top header views. While cleared the drawer is locked closed (mode
    // 1) and intercepts right-edge swipes; restoring unlocks it again (mode 0).
    this.mClearScreenLayout.setSlideDirection(SlideDirection.RIGHT);
    this.mClearScreenLayout.addClearViews(this.mRLTopFaceView);
    this.drawerLayout.setInterceptRightTouchSlop(false);
    this.mClearScreenLayout.setOnSlideListener(new ClearScreenLayout.OnSlideClearListener()
    {
      @Override
      public void onRestored()
      {
        LivePlayFragment.this.drawerLayout.setInterceptRightTouchSlop(false);
        LivePlayFragment.this.drawerLayout.setDrawerLockMode(0);
      }
      
      @Override
      public void onCleared()
      {
        LivePlayFragment.this.drawerLayout.setDrawerLockMode(1);
        LivePlayFragment.this.drawerLayout.setInterceptRightTouchSlop(true);
      }
    });
    // Opens the audience tool box, reports the click with the live id and hides the HD bubble it
    // replaces.
    CommonTools.setClickListener(this.mIvAudienceTools, new Consumer()
    {
      @Override
      public void accept(Object value)
        throws Exception
      {
        LivePlayFragment.this.showAudienceTools();
        Map map = new HashMap<>();
        map.put("live_id", "" + LivePlayFragment.this.liveId);
        YJReportTrack.trackOthersMap("80067", "25907", "更多", map);
        LivePlayFragment.this.pullManager.hideHdBubble();
      }
    });
  }
  
  public final void showAnchorExitDialog()
  {
    // The exit dialog is built once and reused. Confirming shows the end page; cancelling leaves
    // the room as it is.
    if (this.anchorExitDialog == null) {
      this.anchorExitDialog = new YJDialog(this.activity, "主播退出直播，请观看其他直播。", "确认", "取消").setClickListener(new YJDialog.OnDialagClickListener()
      {
        @Override
        public void onCancelClick() {}
        
        @Override
        public void onConfirmClick()
        {
          LivePlayFragment.this.showLiveEnd();
        }
      }).setStyle(YJDialog.Style.Style1);
    }
    this.anchorExitDialog.show();
  }
  
  @Override
  public void initView2()
  {
    // Arguments may lack the bundle. In that case the ids stay 0 until the room loads, and no
    // slice item info is passed to the pull manager.
    LiveRoomBo param = (LiveRoomBo)getArguments().getSerializable("LiveBundleParam");
    if (param != null)
    {
      this.liveId = param.getLiveId();
      this.anchorId = param.getConsumerId();
      this.sourceContentId = param.getSourceContentId();
      this.toastStartTime = param.getToastStartTime();
      this.openToastText = param.getOpenToast();
      this.memberTaskId = param.getMemberTaskId();
      this.memberTaskDuration = param.getMemberTaskDuration();
      this.memberTaskCompleted = param.isCompleted();
    }
    // The handler and managers are created before findViews. They receive this fragment and may
    // read its views only later, once the room loads.
    this.handler = new Handler(Looper.getMainLooper());
    this.openTime = System.currentTimeMillis();
    // The message list manager is set as the IM listener, so incoming chat messages go straight to
    // the list while custom types come back through onCustomImReceive.
    this.liveIm = new LivePlayIm(this.activity, this, this);
    this.messageListManager = new LivePlayMessageListManager(this.activity, this);
    this.liveIm.setLiveImListener(this.messageListManager);
    this.pullManager = new LivePullManager(this.activity, this, this);
    this.preLiveManager = new PreLivePlayManager(this.activity, this);
    this.lotteryManager = new LivePlayLotteryManager(this.activity, this);
    this.robManager = new LivePlayRobManager(this.activity, this);
    this.headerInfoManager = new LivePlayHeaderInfoManager(this.activity, this);
    // A share that completes through the manager's callback ends in onShareSuccess, the same place
    // a LiveShareSuccessEventBo event leads to.
    this.shareManager = new LivePlayShareManager(this.activity, this, new Action()
    {
      @Override
      public void run()
        throws Throwable
      {
        LivePlayFragment.this.onShareSuccess();
      }
    });
    if (param != null) {
      this.pullManager.setSliceItemInfo(param.getItemId(), param.isOpenExplainInLiving());
    }
    // Views must be found before initListeners and initRecycler, which attach to them.
    findViews();
    // EventBus and the market listener are registered here and removed in onDestroyView. A second
    // initView2 on the same instance would register twice.
    EventBus.getDefault().register(this);
    MarketEventManager.getInstance().addListener(this);
    initListeners();
    this.messageListManager.initRecycler();
    // The presenter is registered last. It is first used in onResume, so the room load always
    // starts after the whole view setup.
    initPresenter();
    LivePageEventListHelper.getInstance().reset();
  }
  
  public final void startFloatingTimer()
  {
    // Each tick plays one automatic heart and reposts itself with the current praiseTickInterval.
    // The loop runs until a removeCallbacksAndMessages call on the handler.
    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        LivePlayFragment.this.floatingIv.startFloating(false);
        LivePlayFragment.this.handler.postDelayed(this, LivePlayFragment.this.praiseTickInterval);
      }
    };
    this.handler.postDelayed(runnable, this.praiseTickInterval);
  }
  
  public final void showAudienceTools()
  {
    if (this.audienceToolsPw == null) {
      this.audienceToolsPw = new AudienceToolsPw(this.activity);
    }
    this.audienceToolsPw.setLiveAndAnchorIds(this.liveId, this.anchorId);
    // The window is reused, but its ids, quality label and listener are set again on each open, so
    // they follow the current room and stream quality.
    this.audienceToolsPw.setInteractive(true).setQualityLabel(MLVBLiveRoom.getPushLevelString(this.pullManager.getPushQuality())).rebuild();
    this.audienceToolsPw.setClickListener(new AudienceToolsPw.OnToolBoxClickListener()
    {
      @Override
      public void onReport()
      {
        LivePlayFragment.this.showReportPw();
      }
      
      @Override
      public void onHdClick()
      {
        LivePlayFragment.this.pullManager.showHDSettingPw();
      }
    });
    PopupWindow window = this.audienceToolsPw;
    if ((window != null) && (!window.isShowing())) {
      // Shown at the bottom of the play root (gravity 80, Gravity.BOTTOM), and only when it is not
      // already showing.
      this.audienceToolsPw.showAtLocation(this.playRootView, 80, 0, 0);
    }
  }
  
  public final void initIntimacyView()
  {
    if (this.intimacyView == null)
    {
      // Created once per fragment. Later room reloads keep the same intimacy view and do not
      // refresh its live info.
      this.intimacyView = new LiveIntimacyView(this.activity, this.intimacyEntryView, this);
      this.intimacyView.setLiveInfo(this.liveId, this.anchorId, !this.isAssistant);
      initInvitationBonus();
      this.intimacyView.setOnIntimacyListener(new LiveIntimacyView.OnIntimacyListener()
      {
        @Override
        public void onDialogShown()
        {
          // The intimacy dialog is closed first, and the input dialog opens 100 ms later on the
          // handler, so the two dialogs are not shown at the same time.
          LivePlayFragment.this.intimacyView.dismissIntimacyDialog();
          LivePlayFragment.this.handler.postDelayed(new Runnable()
          {
            @Override
            public void run()
            {
              LivePlayFragment.this.messageListManager.showInputDialog(null);
            }
          }, 100L);
        }
        
        @Override
        public void onDialogRefresh()
        {
          LivePlayFragment.this.intimacyView.dismissIntimacyDialog();
          LivePlayFragment.this.launchItemList();
        }
        
        @Override
        public void onDialogDismiss()
        {
          LivePlayFragment.this.intimacyView.dismissIntimacyDialog();
          LivePlayFragment.this.doShare();
        }
        
        @Override
        public void onPendingValueReport(boolean completed, int duration)
        {
          // Only positive watch durations are sent as IM 339; the completion flag is not used
          // here.
          if (duration > 0) {
            LivePlayFragment.this.sendWatchDurationIm(duration);
          }
        }
        
        @Override
        public void onIntimacyClosed()
        {
          LivePlayFragment.this.intimacyView.dismissIntimacyDialog();
        }
        
        @Override
        public void onFansLayoutVisible(boolean success)
        {
          // The fans layout result unblocks the held enter-room IM: 1 adds rank data, and 0 sends
          // it without.
          if (success) {
            LivePlayFragment.this.pendingImAction = 1;
          } else {
            LivePlayFragment.this.pendingImAction = 0;
          }
          LivePlayFragment.this.sendEnterRoomIm();
        }
        
        @Override
        public void onRankRefresh()
        {
          LivePlayFragment.this.pullManager.startFloatingForPermissionAndGoIntimacyIntroduce();
        }
        
        @Override
        public void onRankChanged(int rank, int fansLevel)
        {
          LivePlayFragment.this.robManager.setFansLevel(fansLevel);
        }
        
        @Override
        public void onShareClick()
        {
          LivePlayFragment.this.intimacyView.dismissIntimacyDialog();
          LivePlayFragment.this.doShare();
        }
      });
    }
  }
  
  public final void showCleanScreenGuide()
  {
    // A stored flag of 1 means the guide was already seen. The step is skipped by advancing the
    // guide chain, so the next queued guide shows.
    if (YJPersonalizedPreference.getInstance().getFoundCleanScreenGuide() == 1)
    {
      LiveGuideController.notifyNextStep();
      return;
    }
    ViewStub guideStub = this.mVsCleanScreenGuide;
    // If the stub is null the guide is neither shown nor advanced, so the guides queued after it
    // do not show.
    if (guideStub != null)
    {
      if (this.clearScreenGuideView == null) {
        this.clearScreenGuideView = ((ClearScreenGuideView)guideStub.inflate());
      }
      this.clearScreenGuideView.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Every period the praises counted so far adjust the floating interval, then the count restarts.
   */
  public final void startPraiseTimer()
  {
    Runnable runnable = new Runnable()
    {
      @Override
      public void run()
      {
        // Each 3-second tick turns the praises received in that window into the next heart
        // interval, then starts a fresh count.
        LivePlayFragment.this.updateTickInterval(LivePlayFragment.this.praiseCount);
        LivePlayFragment.this.praiseCount = 0;
        LivePlayFragment.this.handler.postDelayed(this, LivePlayFragment.initialTaskDelay);
      }
    };
    // The count is cleared when the loop starts, so praises received while paused do not count
    // toward the first window.
    this.praiseCount = 0;
    this.handler.postDelayed(runnable, initialTaskDelay);
  }
  
  public final void showCouponConfig()
  {
    if (this.couponConfigPw == null) {
      this.couponConfigPw = new LiveCouponConfigPw(this.activity, this.anchorId);
    }
    // The config window is reused across opens and shown only if it is not already showing.
    if (!this.couponConfigPw.isShowing()) {
      this.couponConfigPw.show(this.playRootView);
    }
  }
  
  @Override
  public int getLayoutId()
  {
    return R.layout.yj_found_live_room_player_layout;
  }
  
  public void initActivityView()
  {
    LiveActivityView view = this.activityView;
    // Built once, bound to the current liveId and anchorId. Later calls only update its display
    // state from liveStatus.
    if (view == null)
    {
      this.activityView = new LiveActivityView(this.activity, this.liveActivityLayout, this.liveId, this.anchorId, new LiveActivityView.OnLiveActivityListener()
      {
        @Override
        public void onInnerTipsClick(String text)
        {
          LivePlayFragment.this.activityText = text;
        }
        
        @Override
        public void onWatchTaskFinished(String text)
        {
          // Completing the watch task sends IM 343 with a duration of 180, then shows a toast in
          // the intimacy view if one exists and reports the task.
          LivePlayFragment.this.sendActivityTaskIm(180);
          if (LivePlayFragment.this.intimacyView != null) {
            LivePlayFragment.this.intimacyView.showTaskToast(LivePlayFragment.this.activity, "恭喜完成直播观看任务", text);
          }
          Map map = new HashMap<>();
          map.put("live_id", "" + LivePlayFragment.this.liveId);
          map.put("anchor_id", "" + LivePlayFragment.this.anchorId);
          YJReportTrack.trackOthersMap("80067", "25430", "观看直播任务", map);
        }
        
        @Override
        public void onOuterTipsClick(String text)
        {
          if (!LivePlayFragment.this.isAssistant)
          {
            // The share extra tip is shown only to non-assistants.
            LivePlayFragment.this.shareExtraTipLayout.setVisibility(View.VISIBLE);
            LivePlayFragment.this.tvShareExtraTip.setText(text);
          }
        }
        
        @Override
        public void onEntranceClick()
        {
          LivePlayFragment.this.muteVideo();
        }
      });
      this.activityView.setDisplayState(this.liveStatus);
    }
    else
    {
      view.setDisplayState(this.liveStatus);
    }
  }
  
  public final void showCouponRules()
  {
    // A new rules window is built on every call, so isShowing is checked on a window that was
    // never shown.
    this.couponRulesPw = new LiveCouponRulesPw(this.activity, this.liveId);
    if (!this.couponRulesPw.isShowing()) {
      this.couponRulesPw.show(this.playRootView);
    }
  }
  
  public boolean isAnchorFocused()
  {
    LiveRoomInfoBo info = this.roomInfo;
    // Only an isFocused of exactly 1 counts as following; a missing room also returns false.
    return (info != null) && (info.getData() != null) && (this.roomInfo.getData().getIsFocused() == 1);
  }
  
  public final void initDrawer()
  {
    // Unlocks the drawer (mode 0) that findViews left locked closed.
    this.drawerLayout.setDrawerLockMode(0);
    DrawerLayoutHelper.INSTANCE.setRightEdgeSizeDefault(this.activity, this.drawerLayout);
    this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
    {
      // Dragging the drawer (state 1, STATE_DRAGGING) enables the activity's paging and closing
      // disables it again; opening reloads the data web page.
      @Override
      public void onDrawerClosed(@NonNull View view)
      {
        ((ACT_LivePlay)LivePlayFragment.this.activity).setPagingEnabled(false);
      }
      
      @Override
      public void onDrawerOpened(@NonNull View view)
      {
        if (LivePlayFragment.this.dataWebViewFragment != null) {
          LivePlayFragment.this.dataWebViewFragment.refreshData();
        }
      }
      
      @Override
      public void onDrawerSlide(@NonNull View view, float slideOffset) {}
      
      @Override
      public void onDrawerStateChanged(int state)
      {
        if (state == 1) {
          ((ACT_LivePlay)LivePlayFragment.this.activity).setPagingEnabled(true);
        }
      }
    });
    // The data page gets the liveId as a query parameter and is added under the drawer content
    // container. Each call adds another fragment.
    this.dataWebViewFragment = WebViewFragment.create(AppUrlConfig.LIVE_DATA_URL + "?liveId=" + this.liveId);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.add(R.id.drawer_content_layout, this.dataWebViewFragment);
    transaction.commitAllowingStateLoss();
  }
  
  public final void showCouponSetting(LiveCouponBo bo, int type)
  {
    // A new setting window is built per event, with the room's coupon stay role; roomInfo must
    // already be loaded.
    this.couponSettingPw = new LiveCouponSettingPw(this.activity, bo, type, this.roomInfo.getData().getCouponStayRole());
    this.couponSettingPw.setOnDismissListener(new PopupWindow.OnDismissListener()
    {
      @Override
      public void onDismiss()
      {
        // When the setting window closes, the config list behind it is refreshed, but only if that
        // window is still open.
        if ((LivePlayFragment.this.couponConfigPw != null) && (LivePlayFragment.this.couponConfigPw.isShowing())) {
          LivePlayFragment.this.couponConfigPw.refreshCouponList();
        }
      }
    });
    if (!this.couponSettingPw.isShowing()) {
      this.couponSettingPw.show(this.playRootView);
    }
  }
  
  public final void initMemberTask()
  {
    // The member task view is built only for a non-zero, not yet completed task, and only once.
    // sourceContentId 8 is passed as a separate flag.
    if ((this.memberTaskId != 0) && (!this.memberTaskCompleted) && (this.memberTaskView == null))
    {
      this.memberTaskView = new LiveMemberTaskView();
      this.memberTaskView.update(this.mMemberLookTimeTaskView, this.memberTaskId, this.memberTaskDuration, this.memberTaskCompleted, false, this.sourceContentId == 8, this.liveId);
    }
  }
  
  public final void initInvitationBonus()
  {
    // findViews can reach initIntimacyView before any room load, so without room data the bonus is
    // left unset here.
    LiveRoomInfoBo info = this.roomInfo;
    if ((info != null) && (info.getData() != null))
    {
      InvitationBonus invitationBonus = this.roomInfo.getData().getInvitationBonus();
      this.intimacyView.updateInvitationBonus(invitationBonus, false);
    }
  }
  
  @Override
  public List<Integer> configReceiveCustomImTypes()
  {
    return null;
  }
  
  public final void initPaster()
  {
    // Saving a paster sends the finished paster list as IM 344; generated bitmaps are ignored.
    this.pasterEditView.setupPasterView(null, false, true, this.liveId);
    this.pasterEditView.setOnPasterListener(new LiveEditPasterView.SampleOnPasterListener()
    {
      @Override
      public void onBitmapGenerated(Bitmap bitmap) {}
      
      @Override
      public void onSaved()
      {
        LivePlayFragment.this.sendPasterCompleteIm();
      }
    });
  }
  
  public final void showSelfLiveDialog()
  {
    LiveRoomInfoBo info = this.roomInfo;
    // When the anchor of the room is the current user, a dialog is shown whose confirm button
    // closes the activity.
    if ((info != null) && (info.getData() != null) && (this.roomInfo.getData().getConsumerId() == BoHelp.getInstance().getConsumerId()))
    {
      this.selfLiveDialog = new YJDialog(this.activity, "你当前正在直播中，无法进入直播间！", "确认", "取消").setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener()
      {
        @Override
        public void onCancelClick() {}
        
        @Override
        public void onConfirmClick()
        {
          LivePlayFragment.this.activity.finish();
        }
      }).setStyle(YJDialog.Style.Style1);
      this.selfLiveDialog.show();
    }
  }
  
  public final void initPresenter()
  {
    // The same key registers the presenter, fetches it back typed, and binds this fragment as its
    // view, so all three must use one value.
    putPresenter(5651365, new LiveRoomPresenter(this.context, 5651365));
    this.roomPresenter = getPresenter13(5651365, LiveRoomPresenter.class);
    this.roomPresenter.putView(5651365, this);
  }
  
  public final void launchItemList()
  {
    reportItemEntryClick();
    LiveRoomInfoBo info = this.roomInfo;
    if ((info != null) && (info.getData() != null)) {
      // Opens the item list only when room data exists, with role 2 for assistants and 0
      // otherwise. The entry click is reported even when the room is not loaded.
      ACTItemLaunch.getInstance().openItemService(this.activity, this.liveId, this.liveStatus, this.anchorId, this.roomInfo.getData().isAssistant() ? 2 : 0, this.taskId, this.playRootView);
    }
  }
  
  @Override
  public void onFansWelfareLoaded(LiveFansWelFareBo bo)
  {
    // The welfare bar shows only when this user has not received the welfare (0), the room offers
    // it (1) and expireTime, in milliseconds, is still in the future.
    if ((bo != null) && (bo.getData().getHasGetFansWelfare() == 0) && (this.roomInfo.getData().getFansWelfare() == 1) && (this.roomInfo.getData().getExpireTime() > System.currentTimeMillis()))
    {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.focusPriceLayout.getLayoutParams();
      // The bar's left margin is aligned with the left edge of the header's follow view.
      layoutParams.leftMargin = this.headerInfoManager.getLiveAttentionView().getLeft();
      this.focusPriceLayout.setLayoutParams(layoutParams);
      this.focusPriceLayout.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public void onFansWelfareFailed() {}
  
  public final void findViews()
  {
    this.playRootView = findView(R.id.audience_play_root);
    this.coverImage = ((ImageView)findView(R.id.iv_live_room_cover));
    this.ivShareLive = ((ImageView)findView(R.id.share_live));
    this.floatingIv = ((FloatingIv)findView(R.id.floating_iv));
    this.rippleView = ((RippleView)findView(R.id.ripple_view));
    this.ivClose = ((ImageView)findView(R.id.iv_close));
    this.talkLayout = ((RelativeLayout)findView(R.id.rl_talk));
    this.anchorHistoryCouponIv = ((ImageView)findView(R.id.anchor_history_coupon));
    this.tvCouponExtraTip = ((TextView)findView(R.id.tv_coupon_extra_tip));
    this.couponTipsView = new LiveCouponTipsView(this.activity, this.tvCouponExtraTip);
    this.itemEnterLayout = ((FrameLayout)findView(R.id.item_enter_layout));
    this.itemCountText = ((TextView)findView(R.id.item_count_text));
    this.btnFullScreen = findView(R.id.btn_full_screen);
    this.noticeMarqueeView = ((LiveNoticeMarqueeView)findView(R.id.live_notice_marquee_view));
    this.noAuthorityBg = ((FrameLayout)findView(R.id.fl_live_room_black_bg_no_authority));
    this.focusPriceLayout = ((FrameLayout)findView(R.id.fl_live_focus_price));
    this.closeFocusPrice = findView(R.id.close_live_focus_price);
    this.ivBack = ((ImageView)findView(R.id.iv_bg_close));
    this.ivLikeAssistant = ((ImageView)findView(R.id.like_assistant));
    this.intimacyEntryView = findView(R.id.fl_intimacy_boost_entry);
    this.shareExtraTipLayout = findView(R.id.share_extra_tip_layout);
    this.liveActivityLayout = findView(R.id.cl_live_activity);
    this.tvShareExtraTip = ((TextView)findView(R.id.tv_share_extra_tip));
    this.pasterEditView = ((LiveEditPasterView)findView(R.id.paster_edit_view));
    this.itemExplainDragView = ((LiveItemExplainDragView)findView(R.id.item_explain_view));
    this.drawerLayout = ((XDrawerlayout)findView(R.id.drawer_layout));
    // Locked closed (mode 1) until initDrawer unlocks it for assistants and operation roles.
    this.drawerLayout.setDrawerLockMode(1);
    ImageLoaderUtils.loadImgAsGif(R.drawable.shopping_cart_gif_icon, this.mIvShoppingCart);
    // The vote view wraps its float widget. It is created here, so onLiveRoomLoaded and the IM
    // handlers can rely on it existing after findViews.
    this.voteView = new LiveVoteView(this, (VoteFloatView)findView(R.id.vote_float_view));
    // Member task data comes from the arguments read in initView2 before findViews runs.
    initMemberTask();
  }
  
  public final void showDataBoardGuide()
  {
    // A stored flag of 1 skips this guide and advances the guide chain, as the other guides do.
    if (YJPersonalizedPreference.getInstance().getFoundShowLiveDataBoardGuide() == 1)
    {
      LiveGuideController.notifyNextStep();
      return;
    }
    if (this.dataBoardGuideView == null) {
      this.dataBoardGuideView = ((LiveDataBoardGuideView)this.mVsLiveDataBoardGuide.inflate());
    }
    this.dataBoardGuideView.setVisibility(View.VISIBLE);
  }
  
  public boolean isPageVisible()
  {
    return this.isPageVisible;
  }
  
  /**
   * Each call adds a new end fragment into the end container, which is made visible first.
   */
  public final void showLiveEnd()
  {
    this.mFlLiveEnd.setVisibility(View.VISIBLE);
    getChildFragmentManager().beginTransaction().add(R.id.fl_live_end, ClientOverFragment.newInstance(this.liveId, this.anchorId)).commitAllowingStateLoss();
  }
  
  public Handler getHandler()
  {
    return this.handler;
  }
  
  public boolean isAssistantRole()
  {
    return this.isAssistant;
  }
  
  /**
   * Queues the guides once the room is ready and the up/down guide data has arrived.
   */
  public final void tryShowGuides()
  {
    if ((this.guidesReady) && (this.upDownGuideReady))
    {
      // Queues the guides in order: up/down, clean screen, then (for assistants only) the data
      // board. Each show method either shows its guide or calls notifyNextStep to skip to the next
      // one.
      LiveGuideController.addListener(new LiveGuideController.NextStepListener()
      {
        @Override
        public void onNextStep()
        {
          LivePlayFragment.this.showUpDownGuide();
        }
      });
      LiveGuideController.addListener(new LiveGuideController.NextStepListener()
      {
        @Override
        public void onNextStep()
        {
          LivePlayFragment.this.showCleanScreenGuide();
        }
      });
      if (this.isAssistant) {
        LiveGuideController.addListener(new LiveGuideController.NextStepListener()
        {
          @Override
          public void onNextStep()
          {
            LivePlayFragment.this.showDataBoardGuide();
          }
        });
      }
      // Starts the chain with the first queued guide. Each call that passes the check queues the
      // listeners again.
      LiveGuideController.notifyNextStep();
    }
  }
  
  public boolean isFirstResume()
  {
    return this.fristResume;
  }
  
  public final void showNetError()
  {
    if (this.netErrorFragment == null)
    {
      // The error fragment is created once and reused. Reload retries the room load and arms the
      // toast for a later failure; close finishes the activity.
      this.netErrorFragment = NetErrorFragment.newInstance();
      this.netErrorFragment.setOnClickListener(new NetErrorFragment.OnClickListener()
      {
        @Override
        public void onReloadClick(View view)
        {
          LivePlayFragment.this.firstFlag = true;
          LivePlayFragment.this.roomPresenter.loadLiveRoom(LivePlayFragment.this.liveId, LivePlayFragment.this.anchorId);
        }
        
        @Override
        public void onCloseClick(View view)
        {
          LivePlayFragment.this.activity.finish();
        }
      });
    }
    this.mFlNetError.setVisibility(View.VISIBLE);
    // replace, not add, so repeated failures keep a single error fragment in the container.
    getChildFragmentManager().beginTransaction().replace(R.id.fl_net_error, this.netErrorFragment).commitAllowingStateLoss();
  }
  
  public boolean isFragmentResumed()
  {
    return this.isResumed;
  }
  
  /** The daily sign-in task is met by entering the room: true once the room is entered. */
  public boolean hasSignedIn()
  {
    return (this.liveIm != null) && (this.liveIm.isRoomEnterSuccess());
  }
  
  public final void showNoticeWindow()
  {
    // The notice window is built once and loaded for the room. An open one is dismissed first so
    // it can be shown again at the bottom.
    PopupWindow window = this.noticePopWindow;
    if ((window != null) && (window.isShowing())) {
      this.noticePopWindow.dismiss();
    }
    if (this.noticePopWindow == null)
    {
      this.noticePopWindow = new LiveNoticePopWindow(this.activity, this.liveId);
      this.noticePopWindow.loadForRoom(this.liveId);
    }
    this.noticePopWindow.showAtLocation(this.playRootView, 80, 0, 0);
  }
  
  public boolean isLiving()
  {
    return this.isLiving;
  }
  
  public final void showUpDownGuide()
  {
    int foundUpDownGuide = YJPersonalizedPreference.getInstance().getFoundUpDownGuide();
    // The guide is skipped only when its flag is 1 and one of these also holds: this room is the
    // target, the text is empty, or it was already shown today. With any other flag value it
    // always shows.
    if ((foundUpDownGuide == 1) && ((this.liveId == this.upDownGuideTargetId) || (StringUtils.isNullOrEmpty(this.upDownGuideText)) || (DateUtils.isSameDayOfMillis(System.currentTimeMillis(), YJPersonalizedPreference.getInstance().getLastYouMayLikeLiveGuideShowTime()))))
    {
      LiveGuideController.notifyNextStep();
      return;
    }
    if (this.upDownGuideView == null) {
      this.upDownGuideView = ((UpDownGuideView)this.mVsUpDownGuide.inflate());
    }
    // Passes whether this room is the target, so the guide view can vary its content by that.
    this.upDownGuideView.showGuide(this.handler, this.liveId == this.upDownGuideTargetId, this.upDownGuideText);
  }
  
  public boolean isNormalLive()
  {
    // Only status 0 is a normal live; status 1 (ended) and 2 (pre-live) are not.
    return this.liveStatus == 0;
  }
  
  public final void showRedPackageConfig()
  {
    LiveRoomInfoBo info = this.roomInfo;
    if ((info != null) && (info.getData() != null))
    {
      if (this.redPackageDialog == null)
      {
        this.redPackageDialog = LiveRedPackageConfigDialogFragment.newInstance(this.liveId, this.anchorId);
        this.redPackageDialog.setAnchorInfo(this.roomInfo.getData().getNickname(), this.roomInfo.getData().getHeadImg());
      }
      // A fragment still added from an earlier open is removed first, so show can add it again
      // without an already-added error.
      if (this.redPackageDialog.isAdded()) {
        getChildFragmentManager().beginTransaction().remove(this.redPackageDialog).commitAllowingStateLoss();
      }
      this.redPackageDialog.show(getChildFragmentManager(), "LiveRedPackageConfigDialogFragment");
    }
  }
  
  public boolean isNormalOrPreLive()
  {
    return (isNormalLive()) || (isPreLive());
  }
  
  public final void showReportPw()
  {
    PopupWindow window = this.reportPw;
    if ((window != null) && (window.isShowing())) {
      this.reportPw.dismiss();
    }
    // The report window is dismissed and rebuilt on each call, so it always carries the current
    // liveId.
    this.reportPw = new LiveReportPw(this.activity);
    this.reportPw.setLiveId(this.liveId);
    PopupWindow newWindow = this.reportPw;
    if ((newWindow != null) && (!newWindow.isShowing())) {
      this.reportPw.show(this.playRootView);
    }
  }
  
  public boolean isPreLive()
  {
    return this.liveStatus == 2;
  }
  
  public final void showMoreTools()
  {
    if (this.moreToolsPw == null) {
      this.moreToolsPw = new LiveMoreToolsPw(this.activity);
    }
    this.moreToolsPw.setIds(this.liveId, this.anchorId);
    // Entries follow the room state: lottery only when the award status is 1, vote for vote roles,
    // and coupon, red package and paster only in a normal live. Publish-award is shown in a normal
    // live or pre-live, HD and share always.
    this.moreToolsPw.setLiveMode(true).setShowLottery(this.lotteryManager.getAwardStatus() == 1).setShowVote(this.isVoteRole).setShowCoupon(isNormalLive()).setShowPublishAward(isNormalOrPreLive()).setShowRedPackage(isNormalLive()).setShowPaster(isNormalLive()).setShowShare(true).refreshActions();
    this.moreToolsPw.setClickListener(new LiveMoreToolsPw.SimpleToolBoxClickListener()
    {
      @Override
      public void onHd()
      {
        LivePlayFragment.this.pullManager.showHDSettingPw();
      }
      
      @Override
      public void onAnnounce()
      {
        LivePlayFragment.this.showNoticeWindow();
      }
      
      @Override
      public void onRedPackage()
      {
        // The red-package config opens only when the rob manager reports there is nothing to
        // revoke.
        if (LivePlayFragment.this.robManager.isNoNeedRevokeRed()) {
          LivePlayFragment.this.showRedPackageConfig();
        }
      }
      
      @Override
      public void onPublishAward()
      {
        LivePlayFragment.this.lotteryManager.showLiveListAwardPopWindow();
      }
      
      @Override
      public void onVote()
      {
        if (LivePlayFragment.this.voteView != null) {
          LivePlayFragment.this.voteView.onVoteClicked();
        }
      }
      
      @Override
      public void onCoupon()
      {
        LivePlayFragment.this.showCouponConfig();
      }
      
      @Override
      public void onPaster()
      {
        if (LivePlayFragment.this.pasterEditView != null) {
          LivePlayFragment.this.pasterEditView.loadPasters();
        }
      }
      
      @Override
      public void onLottery()
      {
        LivePlayFragment.this.lotteryManager.onLottery();
      }
      
      @Override
      public void onShareClick()
      {
        LivePlayFragment.this.doShare();
      }
    });
    PopupWindow window = this.moreToolsPw;
    if ((window != null) && (!window.isShowing())) {
      this.moreToolsPw.showAtLocation(this.playRootView, 80, 0, 0);
    }
  }
  
  @Override
  public List<Integer> needReportCustomImTypes()
  {
    // The custom IM types that this fragment asks the IM layer to report.
    return Arrays.asList(new Integer[] { 22, 23, 24, 1, 2, 19, 20, 21, 31, 170, 175, 176, 179, 180, 210, 220, 221, 230, 251, 253, 262, 264, 265, 271 });
  }
  
  public final void initLiveOnFirstResume()
  {
    // The IM user config and the player are set up before the room load, because onLiveRoomLoaded
    // joins the chat room and starts the stream.
    this.liveIm.initTIMUserConfig();
    this.pullManager.initLivePlayer();
    this.messageListManager.startAuToScoll();
    this.roomPresenter.loadLiveRoom(this.liveId, this.anchorId);
    this.shareManager.getShareInfo(this.anchorId, 0, this.liveId);
    if (!TextUtils.isEmpty(this.openToastText))
    {
      // The opening toast is delayed by toastStartTime seconds. Its disposable joins
      // subscriptions, so onDestroyView cancels it if the page closes first.
      Disposable disposable = Observable.timer(this.toastStartTime, TimeUnit.SECONDS).subscribe(new Consumer<Long>()
      {
        @Override
        public void accept(Long tick)
        {
          CommonTools.showGlobalToastMessage(LivePlayFragment.this.openToastText);
        }
      });
      this.subscriptions.add(disposable);
    }
  }
  
  public void startFloatingLivePlayService()
  {
    this.pullManager.startFloatingLivePlayService();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Routing by request code: 2 goes to the pull manager; 99, 1100 and 1200 to the lottery
    // manager; 6612 is the paster image pick; 9900 goes to the rob manager. Any other code is
    // ignored.
    if (requestCode != 2)
    {
      if ((requestCode != 99) && (requestCode != 1100) && (requestCode != 1200))
      {
        if (requestCode != 6612)
        {
          if (requestCode == 9900) {
            this.robManager.onActivityResult(requestCode, resultCode, data);
          }
        }
        else if ((resultCode == -1) && (data != null))
        {
          // Only the first picked path is used, and only when the result was OK (-1, RESULT_OK)
          // and the list is non-empty.
          ArrayList<String> paths = data.getStringArrayListExtra("data");
          if ((paths != null) && (paths.size() > 0))
          {
            LiveEditPasterView view = this.pasterEditView;
            if (view != null) {
              view.selectImgPaster(paths.get(0));
            }
          }
        }
      }
      else {
        this.lotteryManager.onActivityResult(requestCode, resultCode, data);
      }
    }
    else {
      this.pullManager.onActivityResult(requestCode, resultCode, data);
    }
  }
  
  @Override
  public void onCustomImReceive(int type, final LiveImType1Bo bo, String json, TIMMessage message)
  {
    switch (type)
    {
    // Most cases compare the message's liveId with this room, because one IM connection may
    // deliver messages for other rooms. Cases 21, 255 and 288 do not check it.
    case 2: 
      if (this.liveId == bo.getLiveId()) {
        // Ends the room with the stop type from the message; onLiveEnd decides whether to show the
        // end UI now or on the next resume.
        onLiveEnd(bo.getStopLiveType());
      }
      break;
    case 14: 
      if (bo.getLiveId() == this.liveId) {
        // Only adds to praiseCount; the praise timer turns it into a new heart interval on its
        // next tick.
        addPraise(GsonUtils.getInstance().fromJson(json, ImPraiseBo.class));
      }
      break;
    case 15: 
      if (bo.getLiveId() == this.liveId) {
        showPeopleClickDialog("" + bo.getConsumerId());
      }
      break;
    case 21: 
    {
      final List couponInfoList = bo.getCouponInfoList();
      // The welfare dialog is posted to the main handler and skipped once the activity is
      // destroyed. Its mode depends on whether the 30-second fans-welfare IM already went out.
      this.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          if (!LivePlayFragment.this.activity.isDestroyed())
          {
            if (LivePlayFragment.this.fansWelfareShown) {
              new LiveFansWelfareDialog(LivePlayFragment.this.context, 0, couponInfoList).show();
            } else {
              new LiveFansWelfareDialog(LivePlayFragment.this.context, 1, couponInfoList).show();
            }
          }
        }
      });
      break;
    }
    case 31: 
      if ((bo.getLiveId() == this.liveId) && (this.intimacyView != null))
      {
        ImInviteTipsBo inviteTipsBo = GsonUtils.getInstance().fromJson(json, ImInviteTipsBo.class);
        if (inviteTipsBo != null) {
          this.intimacyView.updateInvitationBonus(inviteTipsBo.getInvitationBonus(), true);
        }
      }
      break;
    case 176: 
      if ((bo.getLiveId() == this.liveId) && (bo.getItemInfo() != null))
      {
        // The audience sees the recommended item card. Assistants only store its id in the static
        // LiveParam, and both mark the item state in the item service.
        if (!isAssistantRole()) {
          this.mSingleItemView.showRecommendItem(bo.getItemInfo());
        } else {
          LiveParam.sRecommendItemId = bo.getItemInfo().getItemId();
        }
        ACTItemLaunch.getInstance().setItemState(true, bo.getItemInfo().getItemId());
      }
      break;
    case 179: 
    {
      ImExplainItemBo explainItemBo = GsonUtils.getInstance().fromJson(json, ImExplainItemBo.class);
      // The parsed explained item goes to the drag view for assistants and to the single-item card
      // for everyone else, in both cases only for this room.
      if ((this.isAssistant) && (explainItemBo != null) && (explainItemBo.getData() != null) && (explainItemBo.getData().getLiveId() == this.liveId)) {
        this.itemExplainDragView.setExplainItem(explainItemBo.getData());
      }
      if ((explainItemBo != null) && (explainItemBo.getData() != null) && (explainItemBo.getData().getLiveId() == this.liveId) && (!isAssistantRole())) {
        this.mSingleItemView.showExplainItem(explainItemBo.getData());
      }
      break;
    }
    case 180: 
      if (bo.getLiveId() == this.liveId)
      {
        LiveItemsInfoBo itemsInfoBo = GsonUtils.getInstance().fromJson(json, LiveItemsInfoBo.class);
        if (itemsInfoBo != null) {
          setItemCount(itemsInfoBo.getItemCount());
        }
        // The item service is updated even when parsing returned null, which passes null on.
        ACTItemLaunch.getInstance().uploadLiveItems(itemsInfoBo);
      }
      break;
    case 230: 
      if (bo.getLiveId() == this.liveId)
      {
        LiveVoteView voteView = this.voteView;
        if (voteView != null) {
          voteView.updateVote(bo.getData());
        }
      }
      break;
    case 251: 
      if (bo.getLiveId() == this.liveId) {
        // Coupon tips for living assistants and the rob manager's coupon update run on the main
        // handler, and are skipped once the activity is destroyed.
        this.handler.post(new Runnable()
        {
          @Override
          public void run()
          {
            if (!LivePlayFragment.this.activity.isDestroyed())
            {
              if ((LivePlayFragment.this.isAssistant) && (LivePlayFragment.this.isLiving)) {
                LivePlayFragment.this.couponTipsView.showCouponFromIm(bo);
              }
              LivePlayFragment.this.robManager.newLiveCouponMsgArrive(bo);
            }
          }
        });
      }
      break;
    case 254: 
      if ((bo.getLiveId() == this.liveId) && (this.isAssistant))
      {
        // Remaining coupon counts reach only assistants, and an open rules window gets the new
        // rule.
        this.couponTipsView.showLeftCount(bo);
        LiveCouponRulesPw pw = this.couponRulesPw;
        if (pw != null) {
          pw.updateRule(bo.getLiveCouponRulePo());
        }
      }
      break;
    case 255: 
      // Refreshes the item service for any room, with no liveId check.
      ACTItemLaunch.getInstance().refreshItemService();
      break;
    case 256: 
      if (bo.getLiveId() == this.liveId)
      {
        LiveIntimacyView view = this.intimacyView;
        if (view != null) {
          view.handleImIntimacyMessage(bo);
        }
      }
      break;
    case 266: 
      if ((bo.getLiveId() == this.liveId) && (this.intimacyView != null))
      {
        ImHotValueBo hotValueBo = GsonUtils.getInstance().fromJson(json, ImHotValueBo.class);
        this.intimacyView.handleHotValueMessage(hotValueBo);
      }
      break;
    case 271: 
      if (bo.getLiveId() == this.liveId)
      {
        ImPasterBo pasterBo = GsonUtils.getInstance().fromJson(json, ImPasterBo.class);
        if ((pasterBo != null) && (this.isAssistant)) {
          this.pasterEditView.setPasterList(pasterBo.getPasterList());
        }
      }
      break;
    case 288: 
      // The notices are parsed from the raw JSON together with this room's id; the message's
      // liveId is not checked here.
      this.noticeMarqueeView.updateNotices(json, this.liveId);
      break;
    case 290: 
      if (this.liveId == bo.getLiveId()) {
        this.mLiveImgAdView.setData(bo.getLiveAdvertisement());
      }
      break;
    default: 
      break;
    }
  }
  
  @Override
  @CatchException
  public void onDestroyView()
  {
    // The static explaining and recommended item ids are cleared so the next room page does not
    // start with this room's values.
    LiveParam.sExplainingItemId = 0;
    LiveParam.sRecommendItemId = 0;
    this.pullManager.onDestroy();
    this.preLiveManager.onDestroy();
    LiveIntimacyView intimacyView = this.intimacyView;
    if (intimacyView != null) {
      intimacyView.release();
    }
    LiveActivityView activityView = this.activityView;
    if (activityView != null) {
      activityView.stopTimer();
    }
    // Cancels the coupon tips timer and every timer in subscriptions (the toast, fans-welfare and
    // follow-dialog timers) before the views they touch go away.
    disposeSubscriptions();
    LiveVoteView voteView = this.voteView;
    if (voteView != null) {
      voteView.release();
    }
    LiveMemberTaskView memberTaskView = this.memberTaskView;
    if (memberTaskView != null) {
      memberTaskView.stopTask();
    }
    LiveItemExplainDragView itemExplainDragView = this.itemExplainDragView;
    if (itemExplainDragView != null) {
      itemExplainDragView.release();
    }
    LiveEditPasterView pasterEditView = this.pasterEditView;
    if (pasterEditView != null) {
      pasterEditView.dismissEditDialogs();
    }
    DialogFragment dialogFragment = this.redPackageDialog;
    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }
    this.noticeMarqueeView.stopAnimations();
    this.mSingleItemView.cancelPendingCallbacks();
    LiveRoomInfoBo info = this.roomInfo;
    if ((info != null) && (info.getData() != null)) {
      // The exit report needs room data. It sends the open and close times in seconds, 1 or 0 for
      // whether the live ended, and the static live status set by setLiveState.
      YJReportTrack.trackLiveRoomExit("btn_观看时长", "直播观看时间", "" + this.roomInfo.getData().getConsumerId(), "" + BoHelp.getInstance().getConsumerId(), "" + this.liveId, "" + this.openTime / 1000L, "" + System.currentTimeMillis() / 1000L, "" + (this.liveEnded ? 1 : 0), LiveStatusBo.sLiveStatus);
    }
    // The leave IM (273) is sent before liveIm.onDestroy, while the IM layer is still usable.
    sendIm(new LiveImBo(this.liveId, "" + BoHelp.getInstance().getConsumerId()), 273);
    this.liveIm.onDestroy();
    MarketEventManager.getInstance().removeListener(this);
    EventBus.getDefault().unregister(this);
    // Drops the heart and praise loops and every delayed post still pending, so none runs after
    // the view is gone.
    this.handler.removeCallbacksAndMessages(null);
    this.messageListManager.onDestroy();
    releaseResources();
    this.robManager.onDestroy();
    YjLog.appInfoLog("LivePlayFragment", "直播页面销毁" + this.liveId);
    // super.onDestroyView runs last, after every manager and listener has been released.
    super.onDestroyView();
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onExplainItem(ExplainItemEventBo bo)
  {
    // Type 1 updates the assistant explain drag view; every other type goes to the pull manager.
    if (bo.getType() == 1)
    {
      LiveItemExplainDragView view = this.itemExplainDragView;
      if (view != null) {
        view.setExplainItem(bo.getItemBo());
      }
    }
    else
    {
      this.pullManager.onExplainItem(bo);
    }
  }
  
  @Override
  public void onFragmentPause()
  {
    super.onPause();
    this.isResumed = false;
    this.pullManager.dismissAnchorLinkMicLoadingDialog();
    // Only the playback player is paused here. The live player is paused by pauseLive from onStop.
    if (!this.isLiving) {
      this.pullManager.pausePlayBackPlayer();
    }
  }
  
  @Override
  public void onFromHasToNoNet()
  {
    // Refetches the forbidden-user log, but only after the presenter exists and an anchor id is
    // known.
    if ((this.roomPresenter != null) && (getAnchorId() != 0)) {
      this.messageListManager.getForbidLiveConsumerLogByAudienceWhenResumeFromNoNetwork();
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onGetCouponEvent(LiveCouponBo bo)
  {
    if (bo.getEvent() == 1)
    {
      // Events 1 and 2 open the coupon setting as type 0 or 1 after stamping this liveId on the
      // coupon. Event 3 refreshes the rules window if it is open, and other events are ignored.
      bo.getFullCoupon().setLiveId(this.liveId);
      showCouponSetting(bo, 0);
    }
    else if (bo.getEvent() == 2)
    {
      bo.getFullCoupon().setLiveId(this.liveId);
      showCouponSetting(bo, 1);
    }
    else if (bo.getEvent() == 3)
    {
      PopupWindow window = this.couponRulesPw;
      if ((window != null) && (window.isShowing())) {
        this.couponRulesPw.refresh();
      }
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onGetFloatingLivePlayMessage(FloatingLiveEventBo bo)
  {
    this.pullManager.onGetFloatingLivePlayMessage(bo);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onGetItemUpShowEvent(ItemUpShowEventBo bo)
  {
    if (bo.getType() == 1)
    {
      // Type 1 records the recommended item id and sends IM 320 with the item info; types 3 and 4
      // send 321 and 322. Other types send nothing.
      if (bo.getItemInfo() != null) {
        LiveParam.sRecommendItemId = bo.getItemInfo().getItemId();
      }
      LiveImBo imBo = new LiveImBo(this.liveId, bo.getItemId());
      imBo.setItemInfo(bo.getItemInfo());
      sendIm(imBo, 320);
    }
    else if (bo.getType() == 3)
    {
      sendIm(new LiveImBo(this.liveId, bo.getItemId()), 321);
    }
    else if (bo.getType() == 4)
    {
      sendIm(new LiveImBo(this.liveId, bo.getItemId()), 322);
    }
  }
  
  public final void onLiveEnd(int stopLiveType)
  {
    LiveRoomInfoBo info = this.roomInfo;
    // Runs once per fragment and needs room data. A call before the room loads is ignored, not
    // deferred.
    if ((info != null) && (info.getData() != null) && (!this.liveEnded))
    {
      this.liveEnded = true;
      this.liveEndType = stopLiveType;
      // The floating play service is stopped at once, even if the page is in the background.
      this.pullManager.stopFloatingLivePlayService();
      if (this.isPageVisible) {
        // When the page is not visible, the end UI waits for onResume, which checks liveEnded.
        onLiveEndDisplay();
      }
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onLiveOperateEvent(LiveOperateEventBo bo)
  {
    if (bo.getType() == 3)
    {
      // Type 3 closes the intimacy dialog and starts a share; any other type goes to the pull
      // manager.
      this.intimacyView.dismissIntimacyDialog();
      doShare();
    }
    else
    {
      this.pullManager.onLiveOperateEvent(bo);
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onLiveShareEvent(LiveShareSuccessEventBo bo)
  {
    // Leads to the same toast, task IM and rob update as the share manager's own success callback.
    onShareSuccess();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.isResumed = true;
    if (this.firstLoad)
    {
      // firstLoad is cleared after the call, so a throw inside initLiveOnFirstResume would make
      // the next resume try again.
      initLiveOnFirstResume();
      this.firstLoad = false;
    }
    YjLog.appInfoLog("LivePlayFragment", "进入主播页面前台：live" + this.liveId + ",主播id" + this.anchorId);
    LiveActivityView view = this.activityView;
    if (view != null) {
      view.startTaskTimer();
    }
    this.robManager.getWXBindInfo();
    this.shareManager.shareSuccessWhileResume();
    this.isPageVisible = true;
    // The pull manager is told whether this is the first resume before fristResume is cleared at
    // the end of the method.
    this.pullManager.onResumeLivePlayer(this.fristResume);
    if (this.liveEnded) {
      // Shows an end that arrived while the page was hidden. Because liveEnded stays set, this
      // runs again on every later resume.
      onLiveEndDisplay();
    }
    this.fristResume = false;
  }
  
  @Override
  public void onStop()
  {
    GSYVideoType.setShowType(0);
    // Marks the page hidden before pausing, so an end arriving from now on waits for onResume.
    this.isPageVisible = false;
    super.onStop();
    this.messageListManager.cancelAnimator();
    YjLog.appInfoLog("LivePlayFragment", "直播页面退到后台：live" + this.liveId + ",主播id" + this.anchorId);
    // Pauses the live player and stops the heart and praise loops; nothing happens if resumeLive
    // has not run.
    pauseLive();
  }
  
  public final void reportLeave()
  {
    if (!this.isLiving) {
      // Sends status 3 only when the room is not living; likes during a live send nothing here.
      this.roomPresenter.reportLiveStatus(this.liveId, this.anchorId, 3);
    }
  }
  
  public final void onLiveEndDisplay()
  {
    // Stop type 1 asks through the anchor-exit dialog before showing the end page. Any other type,
    // including 0 from endLiveNow, shows the end page at once.
    if (this.liveEndType == 1) {
      showAnchorExitDialog();
    } else {
      showLiveEnd();
    }
  }
  
  @Override
  public void pauseLive()
  {
    // liveResumed pairs pause with resume, so repeated calls do not stop the player twice.
    // resumeLive also checks it so it does not start a second heart or praise loop.
    if (!this.liveResumed) {
      return;
    }
    this.liveResumed = false;
    // Clears the whole handler queue, including the loops and any pending delayed posts such as
    // the follow hint.
    this.handler.removeCallbacksAndMessages(null);
    this.pullManager.pauseLivingPlayer();
    muteVideo();
  }
  
  public final void finishActivity()
  {
    this.activity.finish();
  }
  
  public final void setLiveState(boolean living)
  {
    this.isLiving = living;
    // A static flag, inverted from living: 0 while living and 1 for playback; the exit report in
    // onDestroyView sends it.
    LiveStatusBo.sLiveStatus = !living ? 1 : 0;
    // The item list is requested for both live and playback paths; the result arrives in
    // onItemLoaded.
    this.roomPresenter.loadLiveItems(this.liveId, this.anchorId, 0, 1);
    if (this.isLiving)
    {
      // Pre-live keeps the player but hides the message list and the talk bar; a normal live shows
      // both.
      if (isPreLive())
      {
        this.messageListManager.setMsgListContainerVisible(false);
        this.talkLayout.setVisibility(View.GONE);
      }
      else
      {
        this.messageListManager.setMsgListContainerVisible(true);
        this.talkLayout.setVisibility(View.VISIBLE);
      }
      this.pullManager.showLivingPlayer(true);
      TimeUnit unit = TimeUnit.SECONDS;
      // After 10 s, fans welfare is requested if the viewer still does not follow; the result
      // arrives in onFansWelfareLoaded.
      Disposable disposable = Observable.timer(10L, unit).subscribe(new Consumer<Long>()
      {
        @Override
        public void accept(Long tick)
        {
          if (LivePlayFragment.this.roomInfo.getData().getIsFocused() == 0) {
            LivePlayFragment.this.roomPresenter.loadFansWelfare(LivePlayFragment.this.liveId, LivePlayFragment.this.anchorId);
          }
        }
      });
      this.subscriptions.add(disposable);
      // Followers of a room with fans welfare get IM 305 after 30 s, which also sets
      // fansWelfareShown for later welfare dialogs.
      if ((this.roomInfo.getData().getIsFocused() == 1) && (this.roomInfo.getData().getFansWelfare() == 1))
      {
        Disposable welfareDisposable = Observable.timer(30L, unit).subscribe(new Consumer<Long>()
        {
          @Override
          public void accept(Long tick)
          {
            LivePlayFragment.this.fansWelfareShown = true;
            LiveImBo imBo = new LiveImBo(LivePlayFragment.this.liveId, "" + LivePlayFragment.this.anchorId);
            imBo.setIsFocused(LivePlayFragment.this.roomInfo.getData().getIsFocused());
            LivePlayFragment.this.sendIm(imBo, 305);
          }
        });
        this.subscriptions.add(welfareDisposable);
      }
      // Non-followers get the follow dialog after 60 s, at most once per fragment. The dialog is
      // skipped if they followed in the meantime or the activity is gone.
      if ((!this.focusTipShown) && (this.roomInfo.getData().getIsFocused() == 0))
      {
        this.focusTipShown = true;
        this.subscriptions.add(Observable.timer(60L, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>()
        {
          @Override
          public void accept(Long tick)
          {
            if (LivePlayFragment.this.roomInfo.getData().getIsFocused() == 0) {
              LivePlayFragment.this.handler.post(new Runnable()
              {
                @Override
                public void run()
                {
                  if (!LivePlayFragment.this.activity.isDestroyed())
                  {
                    LivePlayFragment.this.focusAnchorDialog = new LiveFocusAnchorDialog(LivePlayFragment.this.activity, LivePlayFragment.this.roomInfo);
                    LivePlayFragment.this.focusAnchorDialog.show();
                  }
                }
              });
            }
          }
        }));
      }
      this.noticeMarqueeView.loadLiveNotices(this.liveId);
    }
    else
    {
      // Playback lifts the content 34 dp off the bottom, hides chat, switches to the playback
      // player, loads VOD counters and reports status 0.
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.mClearScreenLayout.getLayoutParams();
      layoutParams.bottomMargin = CommonTools.dpToPx(34);
      this.mClearScreenLayout.setLayoutParams(layoutParams);
      this.talkLayout.setVisibility(View.GONE);
      this.messageListManager.setMsgListContainerVisible(false);
      this.pullManager.showLivingPlayer(false);
      this.roomPresenter.loadVodRoom(this.liveId, this.anchorId);
      this.roomPresenter.reportLiveStatus(this.liveId, this.anchorId, 0);
      // Playback has no room-side setup like the live path, so the guide sequence is armed here.
      this.guidesReady = true;
      tryShowGuides();
    }
    // Slice item info is queried on both paths, after the player type is chosen.
    this.pullManager.querySliceItemInfo();
  }
  
  @Override
  public void onItemLoaded(GoodsBo bo)
  {
    if ((bo != null) && (bo.getData() != null))
    {
      // A positive total sets the counter, and for the living audience it seeds the single-item
      // card from the list. For assistants, a suggested item with a non-zero id is stored as the
      // static recommended id.
      if (bo.getData().getTotalCount() > 0)
      {
        setItemCount(bo.getData().getTotalCount());
        if ((bo.getData().getItemBos().size() > 0) && (this.isLiving) && (!isAssistantRole())) {
          this.mSingleItemView.setInitItemBoFromItemList(bo.getData());
        }
        if ((isAssistantRole()) && (bo.getData().getSuggestBo() != null) && (bo.getData().getSuggestBo().getItemId() != 0)) {
          LiveParam.sRecommendItemId = bo.getData().getSuggestBo().getItemId();
        }
      }
      else
      {
        // A missing or zero total shows 0 items.
        setItemCount(0);
      }
    }
  }
  
  @Override
  public void resumeLive()
  {
    // Unmutes before the guard, so a repeated resume still undoes a mute from muteVideo.
    GSYVideoManager.instance().setNeedMute(false);
    if (this.liveResumed) {
      return;
    }
    this.liveResumed = true;
    this.pullManager.resumeLivingPlayer();
    // Both loops start fresh here; pauseLive removed the earlier ones.
    startFloatingTimer();
    startPraiseTimer();
    if (!isAssistantRole()) {
      // Only the audience gets the automatic item card; the timeout check runs for every role.
      this.mSingleItemView.scheduleAutoShow();
    }
    this.mSingleItemView.checkItemTimeout();
  }
  
  public void refreshIntimacy()
  {
    LiveIntimacyView view = this.intimacyView;
    if (view != null) {
      view.loadRankData();
    }
  }
  
  public void setVoteCount(int count)
  {
    LiveVoteView view = this.voteView;
    if (view != null) {
      view.updateVotePeople(count);
    }
  }
  
  public final void endLiveNow()
  {
    // Ends the room with stop type 0, which shows the end page directly rather than the
    // anchor-exit dialog.
    onLiveEnd(0);
  }
  
  @Override
  public void onMarketEvent(MarketEventBo bo)
  {
    LiveRoomInfoBo info = this.roomInfo;
    // Reacts only to follow changes for this room's anchor (a positive consumer id that matches)
    // and only when the event asks for an attention refresh.
    if ((info != null) && (info.getData() != null) && (this.roomInfo.getData().getConsumerId() > 0) && (this.roomInfo.getData().getConsumerId() == bo.getConsumerId()) && (bo.isRefreshAttention()))
    {
      this.roomInfo.getData().setIsFocused(bo.getIsFocused());
      // Following shows a toast and the local "followed" notice with IM 275 and 296; unfollowing
      // sends IM 323 only.
      if (this.roomInfo.getData().getIsFocused() == 1)
      {
        CommonTools.showGlobalToastMessage("关注成功，可在直播广场关注页实时查看主播动态");
        showNotice("关注了主播", 2);
      }
      else
      {
        sendIm(new LiveImBo(this.liveId, "" + this.anchorId), 323);
      }
      LiveIntimacyView view = this.intimacyView;
      if (view != null) {
        view.notifyIntimacyDialog(this.roomInfo.getData().getIsFocused());
      }
      this.headerInfoManager.applyAttentionView();
      // A follow during playback is reported as status 2. A follow while living sends IM 305 and
      // hides the welfare bar.
      if ((this.roomInfo.getData().getIsFocused() == 1) && (!this.isLiving)) {
        this.roomPresenter.reportLiveStatus(this.liveId, this.anchorId, 2);
      }
      if ((this.roomInfo.getData().getIsFocused() == 1) && (this.isLiving))
      {
        LiveImBo imBo = new LiveImBo(this.liveId, "" + this.anchorId);
        imBo.setIsFocused(this.roomInfo.getData().getIsFocused());
        sendIm(imBo, 305);
        this.focusPriceLayout.setVisibility(View.GONE);
      }
      // Every listener gets the new follow state, including the pre-live manager, which gets the
      // value straight from the event.
      this.robManager.notifyFocus(this.roomInfo.getData().getIsFocused());
      this.preLiveManager.notifyFocus(bo.getIsFocused());
      this.messageListManager.notifyFocus(this.roomInfo.getData().isFocused);
    }
  }
  
  @Override
  public void onItemFailed() {}
  
  public void shareToWx()
  {
    this.shareManager.shareToWx();
  }
  
  public final void onShareSuccess()
  {
    CommonTools.showGlobalToastMessage("分享成功");
    // The share task IM goes out only in a normal live with an intimacy view; the rob manager is
    // told in every case.
    sendShareTaskIm();
    this.robManager.shareSuccess();
  }
  
  public void refocusMessageList()
  {
    this.messageListManager.reFocus();
  }
  
  public final void releaseResources()
  {
    // Releases the remaining managers and clears the item service, then dismisses each dialog and
    // popup window that is open so none outlives the view.
    this.lotteryManager.onDestroy();
    this.headerInfoManager.onDestroy();
    ACTItemLaunch.getInstance().clearItemService();
    this.shareManager.onDestroy();
    Dialog dialog = this.selfLiveDialog;
    if ((dialog != null) && (dialog.isShowing())) {
      this.selfLiveDialog.dismiss();
    }
    Dialog exitDialog = this.anchorExitDialog;
    if ((exitDialog != null) && (exitDialog.isShowing())) {
      this.anchorExitDialog.dismiss();
    }
    Dialog focusDialog = this.focusAnchorDialog;
    if ((focusDialog != null) && (focusDialog.isShowing())) {
      this.focusAnchorDialog.dismiss();
    }
    PopupWindow configWindow = this.couponConfigPw;
    if ((configWindow != null) && (configWindow.isShowing())) {
      this.couponConfigPw.dismiss();
    }
    PopupWindow settingWindow = this.couponSettingPw;
    if ((settingWindow != null) && (settingWindow.isShowing())) {
      this.couponSettingPw.dismiss();
    }
    PopupWindow rulesWindow = this.couponRulesPw;
    if ((rulesWindow != null) && (rulesWindow.isShowing())) {
      this.couponRulesPw.dismiss();
    }
    PopupWindow reportWindow = this.reportPw;
    if ((reportWindow != null) && (reportWindow.isShowing())) {
      this.reportPw.dismiss();
    }
  }
  
  @Override
  public void onLiveRoomFailed(int code, String message)
  {
    YjLog.appInfoLog("LivePlayFragment", "调用获取直播间信息接口失败");
    // Reports the failure as "step1" with the error code, message, live id and user id before
    // showing the retry page.
    LiveApmResultBo resultBo = new LiveApmResultBo(code, message, this.liveId, BoHelp.getInstance().getConsumerId());
    LivePageResultUtils.getInstance().reportWrapResult("process_error_openLiveFail", "103", LiveApmResultWrapBo.create("step1", resultBo));
    showNetError();
    // The toast appears only for a failure after the reload button was tapped, and once per tap.
    if (this.firstFlag)
    {
      CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_query_baseinfo_error));
      this.firstFlag = false;
    }
  }
  
  public final void addPraise(ImPraiseBo bo)
  {
    if (bo != null) {
      // A message without a positive count counts as one praise. A count of 5 adds 5, and 0 or a
      // negative count adds 1.
      this.praiseCount += (bo.getCount() > 0 ? bo.getCount() : 1);
    }
  }
  
  public final void disposeSubscriptions()
  {
    LiveCouponTipsView tipsView = this.couponTipsView;
    if (tipsView != null) {
      // The coupon tips timer runs outside subscriptions, so it is cancelled here separately.
      tipsView.cancelTimer();
    }
    CompositeSubscription subscriptions = this.subscriptions;
    if (subscriptions != null) {
      subscriptions.dispose();
    }
  }
}
