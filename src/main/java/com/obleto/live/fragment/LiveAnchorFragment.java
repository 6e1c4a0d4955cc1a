/*
 * Drives the broadcaster's side of a live room, from the pre-live screen through the running
 * broadcast to ending it. initView2 builds the helper managers and presenters, then asks for the
 * consumer's live status. onStatusLoaded decides between resuming a running live, using a
 * scheduled preview (herald) or restoring fields from the fragment arguments. The start button
 * goes through the forbid check and createLive; onCreateLiveLoaded and onLiveContentVisible then
 * bring up the room, deferred through pendingResumeLive until the fragment is resumed. Custom IM
 * messages and EventBus events update the views, mostly after matching liveId. Ending asks for
 * running events, chains confirmation dialogs, then calls finishLive.
 */
package com.obleto.live.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.HotLoadSo.InitTxLIteSdkEventBo;
import com.prirarix.yunjicore.HotLoadSo.SoFileDownloadProgressEventBo;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.WebViewFragment;
import com.obleto.found.vipmarker.found.view.ScrollListenerHorizontalScrollView;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.LiveCurEventBo;
import com.obleto.foundlib.bo.LiveCurEventResponse;
import com.obleto.foundlib.bo.LiveLotteryBo;
import com.obleto.foundlib.bo.LivePersonDetailBo;
import com.obleto.foundlib.bo.LiveRankBo;
import com.obleto.foundlib.bo.LiveRankResponse;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.widget.FloatingIv;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ExplainItemEventBo;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemUpShowEventBo;
import com.obleto.prirarix.personalized.bo.LiveAwardAudienceBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.im.ImExplainItemBo;
import com.obleto.prirarix.personalized.bo.im.ImPasterBo;
import com.obleto.prirarix.personalized.bo.im.ImPraiseBo;
import com.obleto.prirarix.personalized.bo.im.ImRedPackageBo;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.bo.live.LiveParam;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.CloseCreateEventBusBo;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.eventbusbo.LiveOperateEventBo;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.live.adapter.FoundLivePersonAdapter;
import com.obleto.live.bo.CreateLiveBo;
import com.obleto.live.bo.FinishLiveBo;
import com.obleto.live.bo.LiveImMessageBo1;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.dialog.LiveLoadingDialog;
import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.liveroom.forbid.LiveForbidAnchorListener;
import com.obleto.live.liveroom.forbid.LiveForbidAnchorManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.liveroom.im.LiveAnchorIm;
import com.obleto.live.liveroom.linkmic.LiveLinkMicManager;
import com.obleto.live.liveroom.messagelist.LiveAnchorMessageListManager;
import com.obleto.live.liveroom.push.LivePushManager;
import com.obleto.live.liveroom.record.LiveRecordListener;
import com.obleto.live.liveroom.record.LiveRecordManager;
import com.obleto.live.liveroom.share.LiveAnchorShareManager;
import com.obleto.live.liveroom.vote.LiveVoteAnchorManager;
import com.obleto.live.popwin.BoardAwardSettingPopWindow;
import com.obleto.live.popwin.LiveCouponConfigPw;
import com.obleto.live.popwin.LiveCouponRulesPw;
import com.obleto.live.popwin.LiveCouponSettingPw;
import com.obleto.live.popwin.LiveLotteryPopuWindow;
import com.obleto.live.popwin.LiveMoreToolsPw;
import com.obleto.live.popwin.LiveNoticePopWindow;
import com.obleto.live.popwin.LiveWinnersPopuWindow;
import com.obleto.live.popwin.MarketLivePeople;
import com.obleto.live.popwin.MarketLivePeopleDetail;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.live.view.LiveCouponTipsView;
import com.obleto.live.view.LiveDataBoardGuideView;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.live.view.LiveRobMixView;
import com.obleto.live.widget.LiveEditPasterView;
import com.obleto.live.widget.LiveItemExplainDragView;
import com.obleto.live.widget.LotteryLottieView;
import com.obleto.record.event.TCEventBo;
import com.obleto.record.videorecord.VideoRecordPresenter;
import com.obleto.record.videorecord.dialog.LiveVerifyDialog;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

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
 * 直播主页面
 */

public class LiveAnchorFragment extends BaseYJFragment implements View.OnClickListener,
        LiveRoomContract.CreateLiveView, LiveRoomContract.ConsumerLiveStatusView, LiveRoomContract.LiveItemView, LiveRoomContract.LiveRoomView, LiveRoomContract.LiveRankView, LiveRoomContract.LiveLotteryView, IMarketEventListener<MarketEventBo>, LiveRoomContract.FinishLiveView, LiveRecordListener, LiveForbidAnchorListener, LiveRoomContract.GetLiveHeaderInfoView, LiveRoomContract.IQueryLiveCurEventsView, CustomImReceiveListener {

    private ImageView backIcon;
    private TextView backLayout;
    private RelativeLayout liveLayout;

    private LiveDataBoardGuideView dataBoardGuideView;//数据看板引导

    private DrawerLayout drawerLayout; //进入直播抽屉的布局
    private WebViewFragment dataWebFragment;//进入直播数据抽屉打开的数据看板fragment

    private LiveEditPasterView pasterEditView; // 贴图添加的view
    private RelativeLayout audienceLayout;
    private LiveIntimacyView intimacyView;
    private ImageView audience1Icon;
    private ImageView audience2Icon;
    private ImageView audience3Icon;
    private TextView audienceNumText;
    private ImageView shareIcon;
    private FloatingIv floatingView;
    private TextView closeText;
    private FrameLayout itemEnterLayout;
    private TextView itemCountText;
    private TextView itemExplainText;
    private ImageView moreBoxIcon;
    private ImageView historyCouponIcon;
    private TextView couponExtraTipText;
    private ScrollListenerHorizontalScrollView couponScrollView;
    private View couponIndicatorLayout;
    private LiveItemExplainDragView itemExplainView;
    private ViewStub guideViewStub;
    private View intimacyEntryLayout;
    private RelativeLayout treasureBoxLayout;
    private LiveRobMixView robMixView;
    private View robCouponLayout;


    private LiveLotteryPopuWindow lotteryPopup;
    private LiveWinnersPopuWindow winnersPopup;
    private LiveMoreToolsPw moreToolsPopup;
    private LiveNoticePopWindow noticePopup;
    private LiveCouponSettingPw couponSettingPopup;
    private LiveCouponConfigPw couponConfigPopup;
    private LiveCouponRulesPw couponRulesPopup;
    private BoardAwardSettingPopWindow boardAwardPopup;

    /**
     * Holds the bitmap last handed to liveRoom.setWatermark and shown in mIvWaterMark; the
     * watermark callback recycles the previous one before a new one replaces it.
     */
    private Bitmap watermarkBitmap;

    private TextView startLiveButton;
    //红包配置弹窗
    private LiveRedPackageConfigDialogFragment redPackageDialog;

    /**
     * Built in initView2 with this fragment as host; other methods use these managers without null
     * checks, so initView2 must run before any click, IM or presenter callback reaches them.
     */
    private LiveAnchorMessageListManager messageListManager;
    private LiveAnchorIm anchorIm;
    private LivePushManager pushManager;
    private LiveAnchorShareManager shareManager;

    private LiveRecordManager recordManager;
    private LiveLinkMicManager linkMicManager;
    /**
     * Stays null until initView2; the start button and updateLiveReadyState both read it to decide
     * whether the forbid check must run first.
     */
    private LiveForbidAnchorManager forbidManager = null;
    private LiveVoteAnchorManager voteManager;

    /**
     * Filled by ButterKnife view binding; initViews loads a GIF into mIvShoppingCart, so the
     * binding has to be in place by then.
     */
    @BindView(R2.id.iv_shopping_cart)
    ImageView mIvShoppingCart;
    @BindView(R2.id.iv_water_mark)
    ImageView mIvWaterMark;

    private LiveLoadingDialog loadingDialog;
    private LiveVerifyDialog verifyDialog;
    /**
     * Set to 1 when a valid scheduled preview is loaded in onStatusLoaded; reset to 0 on a real
     * start, when create fails and when restoring from arguments. It is passed straight to
     * createLive.
     */
    private int heraldState;
    /**
     * Scheduled start in epoch milliseconds, compared against System.currentTimeMillis in
     * startLiveRequest to reject a preview whose time has passed.
     */
    private long heraldTime;
    private String liveTitle;
    private String coverUrl;
    private String anotherCoverUrl;

    private MLVBLiveRoom liveRoom;
    /**
     * Main-looper handler shared by the floating and popularity loops, the room-info retries and
     * the coupon scroll view; pauseLive removes every callback on it at once.
     */
    private Handler handler;
    /**
     * Likes added since the last popularity tick; addPraiseCount raises it and the popularity
     * runnable reads it, then resets it to 0 every hotRefreshDelay ms.
     */
    private int popularity = 0;
    /**
     * Delay in ms between floating animations. Static fields are initialised before any instance
     * exists, so this starts at hotAnimationRange (2000) even though that field is declared
     * further down.
     */
    private int hotRefreshInterval = hotAnimationRange;

    private View rootPlayView;
    /**
     * Lets the first resumeLive skip pushManager.startPush; each later resume restarts the push.
     */
    private boolean firstResume = true;
    /**
     * Latch set by the first onLiveEnd; resumeLive shows the end dialog again while it stays true.
     */
    private boolean liveEnded = false;
    private VideoRecordPresenter videoRecordPresenter;
    private LiveRoomPresenter liveRoomPresenter;
    private int anchorId;
    /**
     * Chosen on the first onLiveEnd: 1 leads to the forbid dialog, any other value to the
     * interrupt dialog.
     */
    private int endLiveType;
    /**
     * Items chosen before going live, from the arguments or from the add-item result; passed
     * unchanged to createLive and the add-item screen.
     */
    private ArrayList<ItemBo> completeItems;
    private View alwaysShowLayout;
    private LotteryLottieView lotteryView;
    /**
     * Read from the arguments in initView2: 2 also reads liveId from them, and 1 makes
     * onStatusLoaded restore the pre-live fields from them.
     */
    private int fromType;

    /**
     * Set when onLiveContentVisible runs while the fragment is not resumed;
     * onFragmentResume(boolean) then starts the room and clears it.
     */
    private boolean pendingResumeLive;
    /**
     * 0 means no live is known yet; it is overwritten by the status response, the room info
     * (unless its status is 2), create-live results and onLiveStarted.
     */
    private int liveId;
    private String visibleStatus = "";
    private int taskId;
    private String nickname = "示例用户";
    private boolean isLiveRunning;
    private int itemNumber;
    private boolean isLiveStarted;
    private boolean hasPreLive;
    /**
     * -1 until the status response arrives; updateVerifyDialog shows a dialog only for 0, 1 and 3,
     * so -1 and other values show none.
     */
    private int verifyStatus = -1;
    private String checkDesc;
    private String viewerNumText;
    private String headUrl;
    /**
     * Server clock taken from the current-events response, so isEventActive compares event end
     * times against server time, not the device clock.
     */
    private long currentServerTime;
    private LiveRoomInfoBo roomInfo;
    /**
     * Set once room info has loaded; retryRoomInfo stops scheduling retries after that.
     */
    private boolean roomInfoLoaded = false;
    /**
     * Seconds before the next room-info retry; it doubles on each retry (1, 2, 4, 8, 16) and
     * retries stop once it reaches 17 or more.
     */
    private int retryIntervalSeconds = 1;
    private Disposable timerDisposable;
    /**
     * True only between a start-button press and the create-live result, so a create call from
     * restoreLiveIfNeeded updates liveId without starting the live.
     */
    private boolean startLiveRequested;
    /**
     * Set only by a successful status callback; until then startLiveRequest refuses with a toast.
     */
    private boolean consumerStatusLoaded;
    /**
     * Evaluated once, when the fragment is constructed; it gates the coupon history icon and the
     * item explain entry.
     */
    private boolean isFoundFeatureEnabled = FoundCommonUtil.getInstance().isSourceTypeOneOrZero();
    /**
     * Period in ms of the popularity tick that turns accumulated likes into a new floating
     * interval.
     */
    private static int hotRefreshDelay = 3000;
    /**
     * Likes per tick at which the floating speed saturates.
     */
    private static int hotNumCap = 10;
    /**
     * Longest floating interval in ms, used when no likes arrived in a tick.
     */
    private static int hotAnimationRange = 2000;
    /**
     * Floor in ms for the floating interval, so heavy liking never schedules faster than this.
     */
    private static int hotAnimationMin = 300;
    /**
     * Accumulates every rank page received; onRankLoaded appends pages and never clears it.
     */
    private List<LiveRankBo> rankList = new ArrayList<>();
    private YJDialog exitLiveDialog;

    private YJDialog endLiveDialog;
    private YJDialog eventEndDialog;
    /**
     * True between onFragmentResume(boolean) and onFragmentPause; gates starting the room and
     * showing the end dialog right away.
     */
    private boolean isFragmentResumed;
    /**
     * Makes destroyLive run once, since both onFragmentPause (when the activity is finishing) and
     * onDestroyView call it.
     */
    private boolean isDestroyed = false;
    private YJDialog operationErrorDialog;

    /**
     * Seconds counted by the timer subscription and formatted as HH:MM:SS into liveNameText.
     */
    private int elapsedSeconds;
    private TextView liveNameText;
    private ImageView liveNameIcon;
    private TextView hotNumText;
    private LiveCouponTipsView couponTipsView;

    /**
     * Returns a fragment with no arguments; initView2 reads getArguments without a null check, so
     * the caller must attach a Bundle before the view is created.
     */
    public static LiveAnchorFragment newInstance() {
        return new LiveAnchorFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_anchor;
    }

    /**
     * Order matters here: managers exist before initViews, because initLiveViews calls
     * linkMicManager.initViews and hands the handler to the coupon scroll view. Presenters exist
     * before initLinkMicAndShare, which uses liveRoomPresenter. anchorId is read at the end of
     * initViews, so it is set before the status request goes out.
     */
    @Override
    public void initView2() {
        Bundle bundle = getArguments();
        fromType = bundle.getInt("fromType", 0);
        if (fromType == 2) {
            liveId = bundle.getInt("liveId", 0);
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // unregisterAndDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handler = new Handler(Looper.getMainLooper());
        liveRoom = MLVBLiveRoom.sharedInstance(activity);
        recordManager = new LiveRecordManager(activity, this, this);
        anchorIm = new LiveAnchorIm(activity, this, this);
        messageListManager = new LiveAnchorMessageListManager(activity, this);
        // Incoming IM traffic from anchorIm is forwarded to the message list manager, which
        // renders the chat list.
        anchorIm.setLiveImListener(messageListManager);
        pushManager = new LivePushManager(activity, this);
        shareManager = new LiveAnchorShareManager(activity, this);
        linkMicManager = new LiveLinkMicManager(activity, this);
        forbidManager = new LiveForbidAnchorManager(activity, this, this);
        voteManager = new LiveVoteAnchorManager(activity, this);

        initViews();
        initPresenters();
        initLinkMicAndShare();
    }

    /**
     * Each presenter is stored with the base class under an integer key, fetched back typed, and
     * given this fragment as its view under the same key, so callbacks come to the
     * LiveRoomContract methods here.
     */
    private void initPresenters() {
        putPresenter(533, new VideoRecordPresenter(context, 533));
        videoRecordPresenter = getPresenter13(533, VideoRecordPresenter.class);
        videoRecordPresenter.putView(533, this);
        putPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        liveRoomPresenter = getPresenter13(5651365, LiveRoomPresenter.class);
        liveRoomPresenter.putView(5651365, this);
    }

    /**
     * Looks up the pre-live controls and wires back and start; anchorId is taken from the
     * logged-in consumer last, after every view is bound.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        backLayout = (TextView) findView(R.id.back_ll);
        backLayout.setOnClickListener(this);
        startLiveButton = (TextView) findView(R.id.tv_start_live);
        rootPlayView = findView(R.id.audience_play_root);
        lotteryView = (LotteryLottieView) findView(R.id.lottery_view);
        alwaysShowLayout = findView(R.id.rl_live_always_show_layout);
        backIcon = (ImageView) findView(R.id.iv_back);
        backIcon.setOnClickListener(this);
        ImageLoaderUtils.loadImgAsGif(R.drawable.shopping_cart_gif_icon, mIvShoppingCart);
        bindStartLiveButton();
        initLiveViews();
        initClickListeners();
        anchorId = BoHelp.getInstance().getConsumerId();
    }

    /**
     * Binds the live-screen views and builds helper views over them; couponScrollView gets the
     * shared handler and robMixView wraps the coupon and treasure-box containers.
     */
    private void initLiveViews() {
        shareIcon = (ImageView) findView(R.id.share_live);
        floatingView = (FloatingIv) findView(R.id.floating_iv);
        moreBoxIcon = (ImageView) findView(R.id.anchor_more_box);
        historyCouponIcon = (ImageView) findView(R.id.anchor_history_coupon);
        couponExtraTipText = (TextView) findView(R.id.tv_coupon_extra_tip);
        couponTipsView = new LiveCouponTipsView(activity, couponExtraTipText);
        liveLayout = (RelativeLayout) findView(R.id.rl_live);
        liveNameText = (TextView) findView(R.id.tv_live_name);
        liveNameIcon = (ImageView) findView(R.id.iv_live_name);
        hotNumText = (TextView) findView(R.id.tv_hot_num);

        audienceLayout = (RelativeLayout) findView(R.id.rl_audience);
        audience1Icon = (ImageView) findView(R.id.iv_audience1);
        audience2Icon = (ImageView) findView(R.id.iv_audience2);
        audience3Icon = (ImageView) findView(R.id.iv_audience3);
        audienceNumText = (TextView) findView(R.id.tv_audience_num);
        closeText = (TextView) findView(R.id.tv_close);
        itemEnterLayout = (FrameLayout) findView(R.id.item_enter_layout);
        itemCountText = (TextView) findView(R.id.item_count_text);
        itemExplainText = (TextView) findView(R.id.tv_item_explain);
        linkMicManager.initViews();
        pasterEditView = (LiveEditPasterView) findView(R.id.paster_edit_view);
        itemExplainView = (LiveItemExplainDragView) findView(R.id.item_explain_view);
        guideViewStub = (ViewStub) findView(R.id.vs_found_guide_live_data_board);

        drawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        // The data-board drawer stays locked closed until initDataBoardDrawer unlocks it once room
        // info reports status 0.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        robCouponLayout = findView(R.id.layout_rob_coupon);
        treasureBoxLayout = (RelativeLayout) findView(R.id.layout_treasurebox);
        couponScrollView = (ScrollListenerHorizontalScrollView) findView(R.id.live_horizontal_scrollview_coupon);
        couponScrollView.setHandler(handler);
        couponIndicatorLayout = findView(R.id.coupon_indicator_container_layout);

        robMixView = new LiveRobMixView(activity, true, robCouponLayout, treasureBoxLayout, couponIndicatorLayout, couponScrollView, null, null);

        //亲密度养成业务
        intimacyEntryLayout = findView(R.id.fl_intimacy_boost_entry);
    }

    /***
     * 点击事件绑定
     */
    private void initClickListeners() {
        // Each click reports a tracking event where shown and delegates: share, audience list,
        // close (through the running-events check), item cart, tools box, coupon history and item
        // explain.
        CommonTools.setClickListener(shareIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackOthersMap("80432", "23847", "直播前置页-“分享”点击", new HashMap<>());
                shareManager.doShare();
            }
        });
        CommonTools.setClickListener(audienceLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Nothing opens when room info or its online list is missing or empty, so the
                // audience list never shows for an empty room.
                if (roomInfo == null || roomInfo.getData() == null || roomInfo.getData().getOnlineConsumerList() == null || roomInfo.getData().getOnlineConsumerList().size() == 0) {
                    return;
                }
                YJReportTrack.trackLiveRoomIndex("btn_在线人数", "点击在线人数，唤起在场观众列表", roomInfo.getData().getLiveId() + "", BoHelp.getInstance().getConsumerId() + "", "");
                MarketLivePeople marketLivePeople = new MarketLivePeople(activity, true);
                LivePersonDetailBo bo = new LivePersonDetailBo(anchorId, nickname);
                marketLivePeople.setDetailBo(bo);
                marketLivePeople.setOnLiveClickListener(new MarketLivePeopleDetail.OnLiveClickListener() {
                    @Override
                    public void onLiveClick(int consumerId) {
                        // Picking a person in the audience list sends an IM of type 276 carrying
                        // that consumer's id for the current liveId.
                        LiveImBo liveImBo = new LiveImBo(liveId, consumerId + "");
                        sendImMessage(liveImBo, 276);
                    }
                });
                marketLivePeople.setSortParams(liveId, anchorId);
                marketLivePeople.showAtLocation(rootPlayView, Gravity.BOTTOM, 0, 0);
                // On dismiss the adapter's market listener is unregistered, so the closed list
                // stops receiving follow-state events.
                marketLivePeople.setOnDismissListener(new MarketLivePeople.OnDismissListener() {
                    @Override
                    public void onDismissed(final FoundLivePersonAdapter adapter) {
                        if (adapter != null) {
                            adapter.unregisterMarketListener();
                        }
                    }
                });
            }
        });
        // Closing does not end the live at once; requestStopLive first asks which events are still
        // running.
        CommonTools.setClickListener(closeText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                requestStopLive();
            }
        });
        CommonTools.setClickListener(itemEnterLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                openItemCart();
            }
        });
        CommonTools.setClickListener(moreBoxIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showMoreToolsPopup();
            }
        });
        CommonTools.setClickListener(historyCouponIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showCouponRulesPopup();
            }
        });
        // The explain entry opens the same cart as the item entry and also reports live and anchor
        // ids.
        CommonTools.setClickListener(itemExplainText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                openItemCart();
                Map map = new HashMap();
                map.put("live_id", liveId + "");
                map.put("anchor_id", anchorId + "");
                YJReportTrack.trackOthersMap("80068", "24748", "商品讲解入口点击", map);
            }
        });
    }

    /**
     * When the forbid check has not run yet, or its result must be shown, the button only starts
     * that check, marked as coming from the button; otherwise it starts the live directly through
     * onStartLiveBtnClick.
     */
    private void bindStartLiveButton() {
        CommonTools.setClickListener(startLiveButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackOthersMap("80432", "23849", "直播前置页-“进入直播”点击", new HashMap<>());
                if (!forbidManager.hasCheckLiveAnchorForbid() || forbidManager.isAnchorForbidNeedShow()) {
                    //未检查过直播权限 或者 主播权限需要弹框
                    forbidManager.setCheckLiveAnchorForbidByStartBtn(true);
                    forbidManager.getForbidLiveConsumerLogByAnchor();
                } else {
                    onStartLiveBtnClick();
                }
            }
        });
    }

    /**
     * 打开数据看板抽屉
     */
    private void initDataBoardDrawer() {
        // Unlocks the drawer and adds a web fragment whose URL carries the current liveId, so this
        // must run after liveId is taken from room info; commitAllowingStateLoss avoids an
        // exception if state was already saved.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View view) {
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                // Each opening of the drawer reloads the board page, so it shows fresh numbers
                // rather than those from when it was added.
                if (dataWebFragment != null) {
                    dataWebFragment.refreshData();
                }
                HashMap map = new HashMap<>();
                map.put("live_id", "" + liveId);
                YJReportTrack.trackOthersMap("80068", "25743", "左滑打开数据看板", map);
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        dataWebFragment = WebViewFragment.create(AppUrlConfig.LIVE_DATA_URL + "?liveId=" + liveId);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.drawer_content_layout, dataWebFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Marks the request as button-driven so onCreateLiveLoaded treats its result as a real start.
     */
    @Override
    public void onStartLiveBtnClick() {
        startLiveRequested = true;
        startLiveRequest(true);
    }

    /**
     * With status 1 and a nonzero live id, a running live is resumed. Otherwise, when white status
     * is 1, a pre-live exists: status 2 uses the preview (or the arguments when fromType is 1),
     * status 0 needs fromType 1, anything else shows the error dialog. Verify fields, item count
     * and ready state are refreshed afterwards; a null response still updates count and ready
     * state.
     */
    @Override
    public void onStatusLoaded(ConsumerLiveStatusResponse response) {
        consumerStatusLoaded = true;
        if (response != null && response.getData() != null) {
            int status = response.getData().getLiveStatus();
            // Link-mic PK is allowed only when the chat role is 1; the vote role is copied the
            // same way.
            linkMicManager.setCanPkLinkMic(response.getData().getLiveChatRole() == 1);//是否有权限--连麦--PK及开启同房PK
            headUrl = response.getData().getHeadUrl();
            coverUrl = response.getData().getCoverUrl();
            voteManager.setIsVoteRole(response.getData().getVoteRole() == 1);
            // An empty cover falls back to the head image, so createLive always gets some cover
            // when a head URL exists.
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = headUrl;
            }
            if (status == 1 && response.getData().getLiveId() != 0) {
                //正在直播中
                liveId = response.getData().getLiveId();
                isLiveRunning = true;
                YjLog.appInfoLog("LiveAnchorFragment", "正在直播中,liveId=" + response.getData().getLiveId());
                //重新拉起直播
                if (!recordManager.hasPermissionAndSdkInited()) {
                    // Permission or SDK not ready: the resume is parked and
                    // onFragmentResume(boolean) finishes it once both are available.
                    recordManager.setNeedResumeLiveFromPermission(true);
                } else {
                    recordManager.startLocalPreview();
                    onLiveStarted(response.getData().getLiveId());
                }
            } else if (response.getData().getLiveWhiteStatus() == 1) {
                ReportNewUtils.trackWithDefaultChannel("80432", "23845");
                hasPreLive = true;
                if (status == 2) {
                    if (fromType == 1) {
                        restoreFromArguments();
                    } else {
                        // A preview counts as valid only with a nonzero time and a non-empty
                        // title; its liveId, covers, visibility and item count are copied,
                        // heraldState becomes 1 and header info is requested.
                        if (response.getData().getHeraldTime() != 0 && !TextUtils.isEmpty(response.getData().getHeraldTitle())) {
                            liveId = response.getData().getLiveId();
                            heraldTime = response.getData().getHeraldTime();
                            liveTitle = response.getData().getHeraldTitle();
                            heraldState = 1;
                            coverUrl = response.getData().getCoverUrl();
                            anotherCoverUrl = response.getData().getAnotherCoverUrl();
                            visibleStatus = response.getData().getVisibleStatus();
                            if (response.getData().getItemIds() != null) {
                                itemNumber = response.getData().getItemIds().length;
                            }
                            requestLiveDetail();
                            // Before going live, the name label shows the scheduled time instead
                            // of a running clock.
                            liveNameText.setText(DateUtils.formatDateTimeMinute(heraldTime));
                            liveNameIcon.setImageResource(R.drawable.icon_live_pre);
                        } else {
                            // 预告信息不对
                            showNetworkErrorDialog();
                        }
                    }
                } else if (status == 0) {
                    if (fromType == 1) {
                        restoreFromArguments();
                    } else {
                        showNetworkErrorDialog();
                    }
                } else {
                    showNetworkErrorDialog();
                }
            }
            // Read for every non-null response, even when neither branch above matched, so
            // updateVerifyDialog can still show a verification prompt.
            verifyStatus = response.getData().getVerifyStatus();
            checkDesc = response.getData().getCheckDesc();
            // The tools popup may already exist from an earlier opening; its vote entry is
            // refreshed to the new role.
            if (moreToolsPopup != null) {
                moreToolsPopup.setShowVote(voteManager.isVoteRole());
            }
        }
        // itemNumber stays 0 unless the preview branch or the arguments set it.
        updateItemCount(itemNumber);
        updateLiveReadyState();
    }

    /**
     * Only the ready state is refreshed; consumerStatusLoaded stays false, so the start button
     * answers with a network toast.
     */
    @Override
    public void onStatusFailed(int errorCode, String errorMsg) {
        updateLiveReadyState();
    }

    /**
     * Expects a response with non-null data. Header fields are updated, then the response is
     * cached. A status other than 2 replaces liveId with the server's. Status 0 runs the in-room
     * setup: push URL, items, history messages, coupon and red-packet state, watermark, explain
     * view and data drawer. Status 1 ends the live. Vote info is handled for every status.
     */
    @Override
    public void onLiveRoomLoaded(LiveRoomInfoBo liveRoomInfoBo) {
        YjLog.appInfoLog("LiveAnchorFragment", "调用获取直播间信息接口成功" + GsonUtils.getInstance().toJson(liveRoomInfoBo));
        updateRoomInfo(liveRoomInfoBo);
        roomInfo = liveRoomInfoBo;
        taskId = liveRoomInfoBo.getData().getTaskId();
        voteManager.setVoteInfo(liveRoomInfoBo);
        nickname = liveRoomInfoBo.getData().getNickname();
        linkMicManager.setFaceUrl(liveRoomInfoBo.getData().getHeadImg());
        if (roomInfo.getData().getStatus() != 2) {
            liveId = liveRoomInfoBo.getData().getLiveId();
        }
        // Marks success so any pending retry chain stops scheduling further requests.
        roomInfoLoaded = true;
        if (roomInfo.getData().getStatus() == 0) {
            linkMicManager.checkIsLinkMicState(liveRoomInfoBo);
            pushManager.setPushUrl(liveRoomInfoBo.getData().pushStream);


            liveRoomPresenter.loadLiveItems(liveId, anchorId, 0, 1);
            messageListManager.getLiveHistoryMessages();
            messageListManager.bindData();
            pushManager.showNoWifiToast();
            robMixView.setRoomParams(anchorId, roomInfo.getData().isFocused, roomInfo.getData().getNickname(), roomInfo.getData().getHeadImg());
            // Rush-coupon tips show only after this client has started the live.
            if (isLiveStarted && couponTipsView != null) {
                couponTipsView.showRushCoupon(roomInfo.getData().getRushCouponRule());
            }

            //通过直播间接口获取抢红包数据
            if (roomInfo.getData().getLiveRedPacket() != null && roomInfo.getData().getLiveRedPacket().getRedPacketId() != 0) {
                // A red packet already running when the room loads is replayed from room info with
                // the server time; the IM path for type 264 passes true instead of false.
                ImRedPackageBo bo = new ImRedPackageBo();
                bo.setRedPacketInfo(roomInfo.getData().getLiveRedPacket());
                bo.setSystemTime(roomInfo.getData().getServerTime());
                robMixView.onRedPacketPushed(bo, liveId, false);
            }
            initWatermarkPaster();
            itemExplainView.setIds(liveId, anchorId);
            itemExplainView.setExplainItem(roomInfo.getData().getItemVideoInfo());
            initDataBoardDrawer();
        }
        if (roomInfo.getData().getStatus() == 1) {
            // The room reports status 1 here, which goes through onLiveEnd(0) and so leads to the
            // interrupt dialog.
            endLive();
        }
        voteManager.onHandleLiveVoteInfo();
        YjLog.appInfoLog("LiveAnchorFragment", "直播间信息：live" + liveId + ",主播id" + anchorId + ",主播昵称" + nickname + ",推流地址" + pushManager.getPushUrl() + ",当前用户id" + BoHelp.getInstance().getConsumerId());
    }

    /**
     * Every failure goes to retryRoomInfo, which caps how many retries are scheduled.
     */
    @Override
    public void onLiveRoomFailed(int errorCode, String errorMsg) {
        YjLog.appInfoLog("LiveAnchorFragment", "调用获取直播间信息接口失败");
        retryRoomInfo();
    }

    /**
     * Refreshes nickname, heat and audience views only; unlike onLiveRoomLoaded it leaves roomInfo
     * and liveId unchanged.
     */
    @Override
    public void onHeaderInfoLoaded(LiveRoomInfoBo liveRoomInfoBo) {
        if (liveRoomInfoBo != null && liveRoomInfoBo.getData() != null) {
            updateRoomInfo(liveRoomInfoBo);
        }
    }

    @Override
    public void onHeaderInfoFailed() {

    }


    /**
     * Appends each non-empty page to rankList; an empty page tells the message list there is
     * nothing more to load.
     */
    @Override
    public void onRankLoaded(LiveRankResponse liveRankResponse) {
        if (liveRankResponse != null && liveRankResponse.getData() != null) {
            if (!CollectionUtils.isEmpty(liveRankResponse.getData())) {
                rankList.addAll(liveRankResponse.getData());
            } else {
                messageListManager.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void onRankFailed() {
    }


    /**
     * Keeps one event per type (1, 2 or 3; a later one of the same type overwrites an earlier one)
     * and links the active ones in fixed order 1, then 2, then 3 through setNextEventBo. Example:
     * type 1 ended, types 2 and 3 active gives a dialog for 2, confirming shows 3, confirming
     * again stops the live. With nothing active the plain end dialog shows.
     */
    @Override
    public void onCurEventsLoaded(LiveCurEventResponse curEventsData) {
        if (curEventsData != null && curEventsData.getData() != null) {
            List<LiveCurEventBo> list = curEventsData.getData().getCurrentEvents();
            currentServerTime = curEventsData.getData().getCurrentTime();
            LiveCurEventBo invite = null, boost = null, redPackage = null;
            if (!CollectionUtils.isEmpty(list)) {
                for (LiveCurEventBo temp : list) {
                    if (temp.getEventType() == 1) {
                        invite = temp;
                    } else if (temp.getEventType() == 2) {
                        boost = temp;
                    } else if (temp.getEventType() == 3) {
                        redPackage = temp;
                    }
                }
            }
            if (isEventActive(invite) || isEventActive(boost) || isEventActive(redPackage)) {
                LiveCurEventBo eventBo = null;
                if (isEventActive(invite)) {
                    eventBo = invite;
                    if (isEventActive(boost)) {
                        eventBo.setNextEventBo(boost);
                        if (isEventActive(redPackage)) {
                            boost.setNextEventBo(redPackage);
                        }
                    } else {
                        if (isEventActive(redPackage)) {
                            eventBo.setNextEventBo(redPackage);
                        }
                    }
                } else if (isEventActive(boost)) {
                    eventBo = boost;
                    if (isEventActive(redPackage)) {
                        boost.setNextEventBo(redPackage);
                    }
                } else if (isEventActive(redPackage)) {
                    eventBo = redPackage;
                }
                // Returns so the plain end dialog is not shown as well; the chain ends in stopLive
                // when its last dialog is confirmed.
                showEventEndDialog(eventBo);
                return;
            }
        }
        showEndLiveDialog();
    }

    /**
     * A failed query still offers the plain end dialog, so the anchor can end the live without
     * event info.
     */
    @Override
    public void onCurEventsFailed(int errorCode, String errorMsg) {
        showEndLiveDialog();
    }

    /**
     * Null counts as inactive. An event is active only when its end time is strictly after the
     * server time from the same response: end 1000 against server 999 is active, 1000 against 1000
     * is not.
     */
    private boolean isEventActive(LiveCurEventBo eventBo) {
        return eventBo != null && eventBo.getEndTime() > currentServerTime;
    }

    public boolean isLinkMicing() {
        return linkMicManager.getIsBeingLinkMic();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 0 is the placeholder for no live yet; the tools popup uses this to offer publishing an award
     * before the live starts.
     */
    public boolean hasLiveId() {
        return liveId != 0;
    }

    public boolean isLiveStartedState() {
        return isLiveStarted;
    }

    public boolean isLiveRunning() {
        return isLiveRunning;
    }

    public boolean isFragmentResumed() {
        return isFragmentResumed;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    /**
     * 注册与销毁
     */
    private void unregisterAndDestroy() {
        // Runs once through destroyLive's guard; the anchor IM teardown and the coupon countdown
        // cancel belong to the same step.
        EventBus.getDefault().unregister(this);
        anchorIm.onDestroy();
        if (couponTipsView != null) {
            couponTipsView.cancelTimer();
        }
    }


    /**
     * Once started, only the verify dialog is refreshed. Before that, the ready layout and local
     * preview come up, the verify dialog is refreshed, and when a pre-live exists the forbid check
     * starts automatically, marked as not coming from the button.
     */
    private void updateLiveReadyState() {
        if (isLiveStarted) {
            //拉流开启了直播
            updateVerifyDialog();
        } else {
            recordManager.setRlLiveReadyVisible();
            alwaysShowLayout.setVisibility(View.VISIBLE);

            recordManager.startLocalPreview();
            updateVerifyDialog();
            if (hasPreLive) {
                if (!forbidManager.hasCheckLiveAnchorForbid() || forbidManager.isAnchorForbidNeedShow()) {
                    //未检查过直播权限 或者 主播权限需要弹框
                    forbidManager.setCheckLiveAnchorForbidByStartBtn(false);
                    forbidManager.getForbidLiveConsumerLogByAnchor();
                }
            }
        }
    }

    /**
     * 更新认证的dialog
     **/
    private void updateVerifyDialog() {
        // Any showing dialog is dismissed first, so at most one verify dialog is shown at a time.
        if (verifyDialog != null && verifyDialog.isDialogShowing()) {
            verifyDialog.dismissDialog();
        }
        // Status 3 always shows the dialog with checkDesc. With a pre-live, status 0 shows type 1
        // unless the stored perfect time falls on today; without one, 0 and 1 show types 2 and 3.
        if (verifyStatus == 3) {
            //认证失败
            verifyDialog = new LiveVerifyDialog(activity, 4, hasPreLive, checkDesc);
            verifyDialog.showDialog();
        } else {
            if (hasPreLive) {
                if (verifyStatus == 0) {
                    long liveVerifyPerfectTime = YJPersonalizedPreference.getInstance().getLiveVerifyPerfectTime();
                    if (!DateUtils.isSameDayOfMillis(System.currentTimeMillis(), liveVerifyPerfectTime)) {
                        verifyDialog = new LiveVerifyDialog(activity, 1);
                        verifyDialog.showDialog();
                    }
                }
            } else {
                if (verifyStatus == 0) {
                    verifyDialog = new LiveVerifyDialog(activity, 2);
                    verifyDialog.showDialog();
                } else if (verifyStatus == 1) {
                    verifyDialog = new LiveVerifyDialog(activity, 3);
                    verifyDialog.showDialog();
                }
            }
        }
    }


    /**
     * Loads only header info (nickname, heat, audience) for the current liveId; used for previews
     * and restored arguments.
     */
    private void requestLiveDetail() {
        liveRoomPresenter.loadLiveHeaderInfo(liveId, anchorId);
    }

    /**
     * A self-reposting runnable; it reads hotRefreshInterval on every repost, so a new value from
     * updateHotNumAnimation applies from the next cycle. It stops only when pauseLive clears the
     * handler.
     */
    private void startPeriodicRefresh() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                floatingView.startFloating(false);
                handler.postDelayed(this, hotRefreshInterval);
            }
        };

        handler.postDelayed(runnable, hotRefreshInterval);
    }

    /**
     * Every hotRefreshDelay ms the likes gathered since the last tick set the floating interval,
     * then the count restarts from 0. Example: 5 likes in 3 s gives an interval of 1000 ms.
     */
    private void startPopularityRefresh() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                updateHotNumAnimation(popularity);
                // 重置人气值
                popularity = 0;
                handler.postDelayed(this, hotRefreshDelay);
            }
        };
        popularity = 0;
        handler.postDelayed(runnable, hotRefreshDelay);
    }

    /**
     * Emits at once and then every second on a background scheduler, handled on the main thread,
     * so the first display is 00:00:01. Ticks dropped under backpressure are not counted. Example:
     * 3725 s gives 1 h, 2 min, 5 s and "01:02:05"; past 99 hours the hour field simply gets wider.
     */
    private void startTimer() {
        timerDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                elapsedSeconds++;
                int hours = elapsedSeconds / 3600;
                int minutes = (elapsedSeconds % 3600) / 60;
                int seconds = (elapsedSeconds % 3600) % 60;
                liveNameText.setText((hours < 10 ? "0" + hours + "" : hours + "") + ":" + (minutes < 10 ? "0" + minutes + "" : minutes + "") + ":" + (seconds < 10 ? "0" + seconds + "" : seconds + ""));
            }
        });
    }

    /**
     * 房间信息
     * nickname 主播昵称
     * popularityCount 房间热度
     * onlineViewerCount 在线观众数量
     * headImgUrl 在线观众头像url
     */
    private void updateRoomInfo(LiveRoomInfoBo liveRoomInfoBo) {
        // The first three online consumers fill the avatar slots in order; missing slots get the
        // gray placeholder, so a list of 5 shows the first 3 and a list of 1 leaves two slots
        // gray.
        if (liveRoomInfoBo != null && liveRoomInfoBo.getData() != null) {
            nickname = liveRoomInfoBo.getData().nickname;
            hotNumText.setText(String.format(Cxt.getStr(R.string.anchor_live_hot_num), StringUtils.formatCountPositive(liveRoomInfoBo.getData().popularityCount)));
            List<LiveRoomInfoBo.DataBean.Consumer> consumers = liveRoomInfoBo.getData().getOnlineConsumerList();
            if (consumers == null || consumers.size() == 0) {
                ImageLoaderUtils.setImageCircle("", audience1Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", audience2Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", audience3Icon, R.drawable.icon_new2018cirle_gray);
            } else {
                if (consumers.size() == 1) {
                    ImageLoaderUtils.setImageCircle(consumers.get(0).headImgUrl, audience1Icon, R.drawable.icon_new2018cirle_gray);
                    ImageLoaderUtils.setImageCircle("", audience2Icon, R.drawable.icon_new2018cirle_gray);
                    ImageLoaderUtils.setImageCircle("", audience3Icon, R.drawable.icon_new2018cirle_gray);
                } else if (consumers.size() == 2) {
                    ImageLoaderUtils.setImageCircle(consumers.get(0).headImgUrl, audience1Icon, R.drawable.icon_new2018cirle_gray);
                    ImageLoaderUtils.setImageCircle(consumers.get(1).headImgUrl, audience2Icon, R.drawable.icon_new2018cirle_gray);
                    ImageLoaderUtils.setImageCircle("", audience3Icon, R.drawable.icon_new2018cirle_gray);
                } else {
                    ImageLoaderUtils.setImageCircle(consumers.get(0).headImgUrl, audience1Icon, R.drawable.icon_new2018cirle_gray);
                    ImageLoaderUtils.setImageCircle(consumers.get(1).headImgUrl, audience2Icon, R.drawable.icon_new2018cirle_gray);
                    ImageLoaderUtils.setImageCircle(consumers.get(2).headImgUrl, audience3Icon, R.drawable.icon_new2018cirle_gray);
                }
            }
            audienceNumText.setText(StringUtils.formatCountPositive(liveRoomInfoBo.getData().getOnlineViewerCount()));
            viewerNumText = liveRoomInfoBo.getData().getOnlineViewerCount() + "";
        }
    }

    /***
     * livestart时显示的基础信息
     */
    private void updateOnlineAudience(int popularityCount, int onlineViewerCount, List<LiveRoomInfoBo.DataBean.Consumer> onlineConsumerList) {
        // Writes the new counts and list into the cached roomInfo, so later reads such as the
        // audience click guard see the IM-pushed state; without cached room info nothing changes,
        // the UI included.
        if (roomInfo == null || roomInfo.getData() == null) {
            return;
        }
        roomInfo.getData().popularityCount = popularityCount;
        roomInfo.getData().setOnlineViewerCount(onlineViewerCount);
        roomInfo.getData().setOnlineConsumerList(onlineConsumerList);
        hotNumText.setText(String.format(Cxt.getStr(R.string.anchor_live_hot_num), StringUtils.formatCountPositive(popularityCount)));
        if (onlineConsumerList == null || onlineConsumerList.size() == 0) {
            ImageLoaderUtils.setImageCircle("", audience1Icon, R.drawable.icon_new2018cirle_gray);
            ImageLoaderUtils.setImageCircle("", audience2Icon, R.drawable.icon_new2018cirle_gray);
            ImageLoaderUtils.setImageCircle("", audience3Icon, R.drawable.icon_new2018cirle_gray);
        } else {
            if (onlineConsumerList.size() == 1) {
                ImageLoaderUtils.setImageCircle(onlineConsumerList.get(0).headImgUrl, audience1Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", audience2Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", audience3Icon, R.drawable.icon_new2018cirle_gray);
            } else if (onlineConsumerList.size() == 2) {
                ImageLoaderUtils.setImageCircle(onlineConsumerList.get(0).headImgUrl, audience1Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(onlineConsumerList.get(1).headImgUrl, audience2Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle("", audience3Icon, R.drawable.icon_new2018cirle_gray);
            } else {
                ImageLoaderUtils.setImageCircle(onlineConsumerList.get(0).headImgUrl, audience1Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(onlineConsumerList.get(1).headImgUrl, audience2Icon, R.drawable.icon_new2018cirle_gray);
                ImageLoaderUtils.setImageCircle(onlineConsumerList.get(2).headImgUrl, audience3Icon, R.drawable.icon_new2018cirle_gray);
            }
        }
        audienceNumText.setText(StringUtils.formatCountPositive(onlineViewerCount));
        viewerNumText = onlineViewerCount + "";
    }

    /**
     * The like count is capped at hotNumCap (10), and the interval is (1 − value/10) × 2000 ms,
     * floored at 300. Examples: 0 gives 2000, 5 gives 1000, 9 gives 200 raised to 300, and 12 is
     * capped to 10, giving 0 raised to 300.
     */
    private void updateHotNumAnimation(int value) {
        float factor;
        int cap = hotNumCap;
        if (value >= cap) {
            value = cap;
        }
        factor = (value) * 1.0f / cap;
        hotRefreshInterval = (int) ((1.0f - factor) * hotAnimationRange);
        if (hotRefreshInterval <= hotAnimationMin) {
            hotRefreshInterval = hotAnimationMin;
        }
    }

    /**
     * Built once and reused; confirming finishes the activity, cancelling only closes the dialog.
     */
    private void showNetworkErrorDialog() {
        if (operationErrorDialog == null) {
            operationErrorDialog = new YJDialog(activity).setCancelText(R.string.cancel).setConfirmText("确定").setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B))
                    .setConfirmBold(true).setContentText("网络服务异常，请返回首页重新刷新").setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            if (operationErrorDialog != null) {
                                operationErrorDialog.dismiss();
                            }
                            activity.finish();

                        }
                    });
        }
        if (operationErrorDialog != null) {
            operationErrorDialog.showWithStyle(YJDialog.Style.Style1);
        }
    }

    /**
     * Both back controls finish the activity; only the text button reports a tracking event.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ll) {
            YJReportTrack.trackOthersMap("80432", "23848", "直播前置页-“返回”点击", new HashMap<>());
            finishActivity();

        } else if (id == R.id.iv_back) {
            finishActivity();
        }
    }


    private void finishActivity() {
        activity.finish();
    }


    /**
     * A missing or zero total shows 0. A nonzero suggested item id is stored in the static
     * LiveParam, where IM type 176 and item-up events also write it.
     */
    @Override
    public void onItemLoaded(GoodsBo goodsBo) {
        if (goodsBo != null && goodsBo.getData() != null && goodsBo.getData().getTotalCount() > 0) {
            updateItemCount(goodsBo.getData().getTotalCount());
        } else {
            updateItemCount(0);
        }
        if (goodsBo != null && goodsBo.getData() != null && goodsBo.getData().getSuggestBo() != null && goodsBo.getData().getSuggestBo().getItemId() != 0) {
            LiveParam.sRecommendItemId = goodsBo.getData().getSuggestBo().getItemId();
        }
    }

    @Override
    public void onItemFailed() {

    }

    /***
     * 重试获取房间信息
     */
    private void retryRoomInfo() {
        // Each retry waits retryIntervalSeconds, and the runnable doubles it before requesting,
        // giving delays of 1, 2, 4, 8 and 16 s. After the fifth failure the interval is 32 and no
        // further retry is scheduled. pauseLive also drops a pending retry.
        YjLog.appInfoLog("LiveAnchorFragment", "调用获取直播间信息接口失败");
        if (!roomInfoLoaded && retryIntervalSeconds < 17) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    YjLog.appInfoLog("LiveAnchorFragment", "调用获取直播间信息接口失败后" + retryIntervalSeconds + "秒重试");
                    YjLog.appInfoLog("LiveAnchorFragment", "获取房间信息失败重试" + retryIntervalSeconds + "秒");
                    retryIntervalSeconds = retryIntervalSeconds * 2;
                    liveRoomPresenter.refreshLiveRoom(liveId, anchorId);
                }
            }, retryIntervalSeconds * 1000);
        }
    }


    /**
     * Mirrors the follow state into the cached room info, but only when it names a positive
     * consumer id.
     */
    @Override
    public void onMarketEvent(MarketEventBo bo) {
        if (roomInfo != null && roomInfo.getData() != null) {
            if (roomInfo.getData().getConsumerId() > 0) {
                roomInfo.getData().setIsFocused(bo.getIsFocused());
            }
        }
    }

    /**
     * Clears the start request and the preview state, so the next attempt is sent as an immediate
     * live rather than a preview.
     */
    @Override
    public void onCreateLiveFailed(String message) {
        CommonTools.showGlobalToastMessage(message);
        YjLog.appInfoLog("LiveAnchorFragment", "创建直播间失败");
        startLiveRequested = false;
        heraldState = 0;
    }


    /***
     * 开台成功
     */
    @Override
    public void onCreateLiveLoaded(CreateLiveBo createLiveBo) {
        // The returned liveId is always adopted. The start event and onLiveStarted follow only for
        // a button-driven request; the flag is cleared in every case.
        if (createLiveBo != null && createLiveBo.getData() != null) {
            liveId = createLiveBo.getData().getLiveId();
            if (startLiveRequested) {
                CloseCreateEventBusBo bo = new CloseCreateEventBusBo(true);
                EventBus.getDefault().post(bo);
                onLiveStarted(createLiveBo.getData().getLiveId());
            }
        }
        startLiveRequested = false;
    }

    /**
     * Messages for another live, or payloads that fail to parse, are ignored; the state info
     * inside is expected to be present. A popularity of 0 leaves the heat and viewer texts
     * unchanged, while any audience list rebuilds the avatars through updateOnlineAudience. The
     * vote ticket count is passed on every time.
     */
    private void handleLiveStateMessage(String data) {
        LiveImMessageBo1 bo1 = GsonUtils.getInstance().fromJson(data, LiveImMessageBo1.class);
        if (bo1 == null || bo1.getLiveId() != liveId) {
            return;
        }
        LiveImMessageBo1.LiveStateInfoBean bean = bo1.getLiveStateInfo();
        if (bean.getPopularity() != 0) {
            hotNumText.setText(String.format(Cxt.getStr(R.string.anchor_live_hot_num), StringUtils.formatCountPositive(bean.getPopularity())));
            audienceNumText.setText(StringUtils.formatCountPositive(bean.getNumberofviewer()));
            viewerNumText = bean.getNumberofviewer() + "";
        }
        if (bean.getAudiences() != null && bean.getAudiences().size() > 0) {
            List<LiveRoomInfoBo.DataBean.Consumer> consumerList = new ArrayList<>();
            for (int i = 0; i < bean.getAudiences().size(); i++) {
                consumerList.add(new LiveRoomInfoBo.DataBean.Consumer("", bean.getAudiences().get(i).getHeadUrl(), bean.getAudiences().get(i).getNickName()));
            }
            updateOnlineAudience(bo1.getLiveStateInfo().getPopularity(), bo1.getLiveStateInfo().getNumberofviewer(), consumerList);
        }

        voteManager.onHandleLiveVoteNotice(bean.getVoteTicketNum());
    }

    /**
     * Switches the screen from pre-live to live controls and starts the elapsed timer. The room
     * itself starts only when resumed; otherwise pendingResumeLive defers it to
     * onFragmentResume(boolean).
     */
    @Override
    public void onLiveContentVisible() {
        rootPlayView.setVisibility(View.VISIBLE);
        alwaysShowLayout.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.GONE);
        closeText.setVisibility(View.VISIBLE);
        if (isFoundFeatureEnabled) {
            historyCouponIcon.setVisibility(View.VISIBLE);
        }
        startLiveButton.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        pushManager.setNetStateLayoutVisible();
        hotNumText.setVisibility(View.VISIBLE);
        audienceLayout.setVisibility(View.VISIBLE);
        liveLayout.setVisibility(View.VISIBLE);
        liveNameIcon.setImageResource(R.drawable.icon_live_playing_time);
        intimacyView = new LiveIntimacyView(activity, intimacyEntryLayout, null);
        intimacyView.setLiveInfo(liveId, anchorId, false);
        startTimer();
        if (isFragmentResumed) {
            startLiveRoom(liveId);
        } else {
            pendingResumeLive = true;
        }
    }

    @Override
    public void onBackBtnVisible() {
        backIcon.setVisibility(View.GONE);
    }

    @Override
    public void onLiveContentHide() {
        alwaysShowLayout.setVisibility(View.GONE);
        backLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Refused until the status is loaded. A real start (isStart true) rejects a preview whose time
     * has passed, for example heraldTime 10:00 tapped at 10:05, and otherwise clears heraldState.
     * With isStart false heraldState passes through unchanged; liveTitle serves as both title and
     * preview title.
     */
    public void startLiveRequest(boolean isStart) {
        if (!consumerStatusLoaded) {
            CommonTools.showGlobalToastMessage("网络异常, 请稍后再试");
            return;
        }

        if (isStart) {
            if (heraldState == 1 && System.currentTimeMillis() > heraldTime) {
                CommonTools.showGlobalToastMessage("该预告已失效，请返回重新设置");
                return;
            }
            heraldState = 0;
        }

        liveRoomPresenter.createLive(liveId, liveTitle, coverUrl, anotherCoverUrl, heraldState, liveTitle, heraldTime, visibleStatus, taskId, pushManager.getKbps(), completeItems);
    }


    /**
     * Sets liveId and plays the start animation only on the first call; the tracking event is
     * reported on every call.
     */
    private void onLiveStarted(int liveId) {
        if (!isLiveStarted) {
            isLiveStarted = true;
            this.liveId = liveId;
            recordManager.playTimerAnimation();
        }
        ReportNewUtils.trackWithDefaultChannel("80068", "22293");
    }

    /**
     * Order matters: preview, listeners, message list, IM setup and network receiver come first.
     * The room refresh then leads to onLiveRoomLoaded, chat room, share and item requests follow,
     * and resumeLive last starts the push and refresh loops.
     */
    public void startLiveRoom(int liveId) {
        this.liveId = liveId;
        showDataBoardGuide();
        recordManager.startLocalPreview();
        MarketEventManager.getInstance().addListener(this);
        messageListManager.initRecycler();
        anchorIm.initTIMUserConfig();
        pushManager.registerNetworkReceiver();
        liveRoomPresenter.refreshLiveRoom(this.liveId, anchorId);
        anchorIm.getChatRoomInfo(this.liveId, anchorId);
        shareManager.getShareInfo(BoHelp.getInstance().getConsumerId(), 1, this.liveId);
        liveRoomPresenter.loadLiveItems(this.liveId, anchorId, 0, 1);
        resumeLive();
    }

    /**
     * removeCallbacksAndMessages(null) drops everything on the shared handler: both refresh loops,
     * a pending room-info retry and any callbacks others posted to it.
     */
    public void pauseLive() {
        linkMicManager.onPause();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        pushManager.stopPush();
    }

    /**
     * The first call only starts the exception-mode push; later calls also restart the normal
     * push. The two loops start anew each time, and an end recorded while paused is shown here.
     */
    public void resumeLive() {
        linkMicManager.onResume();
        pushManager.startPushInException();
        startPeriodicRefresh();
        startPopularityRefresh();
        if (!firstResume) {
            pushManager.startPush();
        }
        firstResume = false;
        if (liveEnded) {
            handleLiveEndDialog();
        }
    }

    /**
     * Type 1 leads to the forbid dialog; any other type leads to the generic interrupt dialog.
     */
    private void handleLiveEndDialog() {
        if (endLiveType == 1) {
            forbidManager.showAnchorForbidDialogInLive();
        } else {
            showInterruptDialog();
        }
    }

    /**
     * Ends with type 0, which routes to the interrupt dialog.
     */
    private void endLive() {
        onLiveEnd(0);
    }

    /**
     * Only the first call records the type; it shows the dialog now if resumed, otherwise the next
     * resumeLive shows it because liveEnded stays true.
     */
    @Override
    public void onLiveEnd(int type) {
        if (!liveEnded) { // 避免重复弹出对话框
            liveEnded = true;
            endLiveType = type;
            if (isFragmentResumed) {
                handleLiveEndDialog();
            }
        }
    }

    /**
     * 显示结束直播对话框
     */
    private void showEndLiveDialog() {
        // Built once and reused; confirming calls stopLive, cancelling does nothing.
        if (endLiveDialog == null) {
            endLiveDialog = new YJDialog(activity, "是否结束直播？", "确认", "取消");
            endLiveDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    stopLive();
                }
            }).setCancelTextColor(ContextCompat.getColor(activity, R.color.color_808080)).setStyle(YJDialog.Style.Style2);
        }
        endLiveDialog.show();
    }

    /**
     * 显示事件未结束的结束直播对话框
     */
    private void showEventEndDialog(final LiveCurEventBo eventBo) {
        // A fresh dialog for each event in the chain; the title depends on event type 1, 2 or 3
        // and stays empty for other types. A null event falls back to the plain end dialog.
        if (eventBo != null) {
            String title = "";
            if (eventBo.getEventType() == 1) {
                title = Cxt.getStr(R.string.str_live_invite_lottery_ing);
            } else if (eventBo.getEventType() == 2) {
                title = Cxt.getStr(R.string.str_live_boost_lottery_ing);
            } else if (eventBo.getEventType() == 3) {
                title = Cxt.getStr(R.string.str_live_red_package_ing);
            }
            eventEndDialog = new YJDialog(activity, title, "结束直播", "暂不结束");
            eventEndDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    // The last event in the chain stops the live; otherwise the next active event
                    // gets its own confirmation.
                    if (eventBo.getNextEventBo() == null) {
                        stopLive();
                    } else {
                        showEventEndDialog(eventBo.getNextEventBo());
                    }
                }
            }).setCancelTextColor(ContextCompat.getColor(activity, R.color.color_808080)).setStyle(YJDialog.Style.Style2).show();
        } else {
            showEndLiveDialog();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public View getRootPlayView() {
        return rootPlayView;
    }

    public TXCloudVideoView getVideoView() {
        return recordManager.getVideoView();
    }

    /***
     * 显示数据看板引导
     */
    private void showDataBoardGuide() {
        // Skipped when the preference flag is 1. A ViewStub can inflate only once, so the inflated
        // guide is kept and only made visible on later calls.
        if (YJPersonalizedPreference.getInstance().getFoundShowLiveDataBoardGuide() == 1) {
            return;
        }
        if (dataBoardGuideView == null) {
            dataBoardGuideView = (LiveDataBoardGuideView) guideViewStub.inflate();
            dataBoardGuideView.setGuideHideListener(new Action() {
                @Override
                public void run() throws Exception {

                }
            });
        }
        dataBoardGuideView.setVisibility(View.VISIBLE);
    }

    /**
     * Type 3 dismisses the invite rank dialog and shares; intimacyView exists only after
     * onLiveContentVisible, so this event must not arrive earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveOperateEvent(LiveOperateEventBo bo) {
        if (bo.getType() == 3) {
            intimacyView.dismissInviteRankDialog();
            shareManager.doShare();
        }
    }

    /**
     * With data present, the end screen opens with begin and end times, popularity and total
     * viewers, then the activity finishes; null data leaves the screen as it is.
     */
    @Override
    public void onFinishLiveLoaded(FinishLiveBo finishLiveBo) {
        if (finishLiveBo != null && finishLiveBo.getData() != null) {
            YjLog.appInfoLog("LiveAnchorFragment", "直播间已关闭");
            YjLog.appInfoLog("LiveAnchorFragment", "直播结束成功");
            ACTLaunch.getInstance().openAnchorEnd(finishLiveBo.getData().getBeginTime(), finishLiveBo.getData().getEndTime(), finishLiveBo.getData().getPopularityCount(), finishLiveBo.getData().getTotalViewerCount());
            activity.finish();
        }
    }

    /**
     * Only logged; stopLive has already exited the room by the time this arrives.
     */
    @Override
    public void onFinishLiveFailed() {
        YjLog.appInfoLog("LiveAnchorFragment", "直播间关闭失败");
        YjLog.appInfoLog("LiveAnchorFragment", "直播结束失败");
    }

    /**
     * The room is exited before the server is asked to finish; the end screen opens from
     * onFinishLiveLoaded.
     */
    private void stopLive() {
        exitRoom();
        YjLog.appInfoLog("LiveAnchorFragment", "点击结束直播");
        liveRoomPresenter.finishLive(liveId);
    }

    /**
     * 初始化水印位置
     */
    private void initWatermarkPaster() {
        // Sets up the watermark editor for this liveId; generated bitmaps are fitted into the 9:16
        // push frame, and saving broadcasts the paster list.
        pasterEditView.setupPasterView(mIvWaterMark, true, false, liveId);
        pasterEditView.setOnPasterListener(new LiveEditPasterView.SampleOnPasterListener() {
            @Override
            public void onBitmapGenerated(Bitmap pasterBitmap) {
                // Without a room or a bitmap, the preview image is shown and the editor hidden,
                // with no watermark applied.
                if (liveRoom == null || pasterBitmap == null) {
                    mIvWaterMark.setVisibility(View.VISIBLE);
                    pasterEditView.hidePasterContainer();
                    return;
                }
                if (watermarkBitmap != null && !watermarkBitmap.isRecycled()) {
                    watermarkBitmap.recycle();
                }
                float height = pasterBitmap.getHeight();
                float width = pasterBitmap.getWidth();
                if (height == 0 || width == 0) {
                    return;
                }
                float leftMargin = 0, bottomMargin = 0, scale = 1.0f;
                float videoRatio = 9.0f / 16;
                float bitmapRadio = width / height;
                // A bitmap narrower than 9:16 is centred horizontally: 100×400 gives a frame width
                // of 225, a left margin of (225−100)/2/225 ≈ 0.278 and a scale of 1 − 2×0.278 ≈
                // 0.444.
                if (videoRatio >= bitmapRadio) {
                    float bgWidth = height * videoRatio;
                    leftMargin = (bgWidth - width) / 2 / bgWidth;
                    if (leftMargin < 0) {
                        leftMargin = 0;
                    }
                    scale = 1 - leftMargin * 2;
                    liveRoom.setWatermark(pasterBitmap, leftMargin, bottomMargin, scale);
                } else { //偏移底部
                    // A wider bitmap keeps scale 1 and is centred vertically: 900×400 gives a
                    // frame height of 1600 and a bottom margin of (1600−400)/2/1600 = 0.375.
                    float bgHeight = width / videoRatio;
                    bottomMargin = (bgHeight - height) / 2 / bgHeight;
                    if (bottomMargin < 0) {
                        bottomMargin = 0;
                    }
                    liveRoom.setWatermark(pasterBitmap, leftMargin, bottomMargin, scale);
                }
                watermarkBitmap = pasterBitmap;
                mIvWaterMark.setImageBitmap(watermarkBitmap);
                mIvWaterMark.setVisibility(View.VISIBLE);
                pasterEditView.hidePasterContainer();
            }

            @Override
            public void onSaved() {
                sendPasterList();
            }
        });
        pasterEditView.loadPasterData(false);
    }

    /**
     * Sends the editor's finished paster list for this liveId as IM type 344.
     */
    private void sendPasterList() {
        LiveImBo liveImBo = new LiveImBo();
        liveImBo.setLiveId(liveId);
        liveImBo.setCompletePasterBoList(pasterEditView.getCompletePasterBoList());
        sendImMessage(liveImBo, 344);
    }


    /**
     * Returns null rather than a list of types.
     */
    @Override
    public List<Integer> configReceiveCustomImTypes() {
        return null;
    }

    /**
     * 从im获取自定义消息回调
     */
    @Override
    public void onCustomImReceive(int imType, LiveImType1Bo type1Bo, String data, TIMMessage msg) {
        // Dispatches on imType; most cases drop messages whose liveId is not this one, types 17
        // and 179 check the id inside the parsed payload, and 255 applies regardless of live.
        switch (imType) {
            case 14://点赞
                if (type1Bo.getLiveId() == liveId) {
                    // Each like message adds its count to popularity (at least 1), which feeds the
                    // next floating-speed tick.
                    addPraiseCount(GsonUtils.getInstance().fromJson(data, ImPraiseBo.class));
                }
                break;
            case 17:
                handleLiveStateMessage(data);
                break;
            case 19:
                if (type1Bo.getLiveId() == liveId) {
                    showWinnersPopup(type1Bo.getAwardName(), type1Bo.getAwardNum(), type1Bo.getLiveAwardAudienceInfo());
                }
                break;
            case 176:
                if (type1Bo.getLiveId() == liveId && type1Bo.getItemInfo() != null) {
                    LiveParam.sRecommendItemId = type1Bo.getItemInfo().getItemId();
                    ACTItemLaunch.getInstance().setItemState(true, type1Bo.getItemInfo().getItemId());
                }
                break;
            case 251:
                // Coupon tips from IM are shown only after this client has started the live.
                if (type1Bo.getLiveId() == liveId && isLiveStarted) {
                    couponTipsView.showCouponFromIm(type1Bo);
                }
                break;
            case 271:
                if (type1Bo.getLiveId() == liveId) {
                    ImPasterBo imPasterBo = GsonUtils.getInstance().fromJson(data, ImPasterBo.class);
                    if (imPasterBo != null) {
                        pasterEditView.setPasterList(imPasterBo.getPasterList());
                    }
                }
                break;
            case 179:    //商品讲解
                ImExplainItemBo bo = GsonUtils.getInstance().fromJson(data, ImExplainItemBo.class);
                if (bo != null && bo.getData() != null && bo.getData().getLiveId() == liveId) {
                    itemExplainView.setExplainItem(bo.getData());
                }
                break;
            case 180:
                if (type1Bo.getLiveId() == liveId) {
                    LiveItemsInfoBo itemsInfoBo = GsonUtils.getInstance().fromJson(data, LiveItemsInfoBo.class);
                    if (itemsInfoBo != null) {
                        // The item count comes from the parsed payload and is passed on to the
                        // item service.
                        updateItemCount(itemsInfoBo.getItemCount());
                    }
                    ACTItemLaunch.getInstance().uploadLiveItems(itemsInfoBo);
                }
                break;
            case 254:
                if (type1Bo.getLiveId() == liveId) {
                    // Remaining-count updates also refresh the rules popup when one was created.
                    couponTipsView.showLeftCount(type1Bo);
                    if (couponRulesPopup != null) {
                        couponRulesPopup.updateRule(type1Bo.getLiveCouponRulePo());
                    }
                }
                break;
            case 255:
                ACTItemLaunch.getInstance().refreshItemService();
                break;
            case 264:
                if (type1Bo.getLiveId() == liveId) {
                    ImRedPackageBo redPackageBo = GsonUtils.getInstance().fromJson(data, ImRedPackageBo.class);
                    robMixView.onRedPacketPushed(redPackageBo, liveId, true);
                }
                break;
            case 265:
                if (type1Bo.getLiveId() == liveId) {
                    ImRedPackageBo redPackageBo = GsonUtils.getInstance().fromJson(data, ImRedPackageBo.class);
                    robMixView.onRedPacketEnded(redPackageBo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The explain entry shows only when there is at least one item, the live has started and the
     * feature flag is on.
     */
    private void updateItemCount(int itemCount) {
        itemCountText.setText(itemCount + "");
        if (itemCount > 0 && isLiveStarted && isFoundFeatureEnabled) {
            itemExplainText.setVisibility(View.VISIBLE);
        } else {
            itemExplainText.setVisibility(View.GONE);
        }
    }

    /**
     * A count of 0 or less still counts as one like; a count of 5 adds 5.
     */
    private void addPraiseCount(ImPraiseBo imPraiseBo) {
        if (imPraiseBo != null) {
            popularity += imPraiseBo.getCount() > 0 ? imPraiseBo.getCount() : 1;
        }
    }

    public int getFromType() {
        return fromType;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public LiveAnchorIm getAnchorIm() {
        return anchorIm;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Without cached room info the chat status reads 0.
     */
    public int getChatStatus() {
        if (roomInfo != null && roomInfo.getData() != null) {
            return roomInfo.getData().getChatStatus();
        }
        return 0;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Forwards record-related events to the record manager on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMotionListFromEvent(TCEventBo eventBo) {
        recordManager.getMotionListFromEvent(eventBo);
    }

    private void openItemDetail(ItemBo item) {
        if (item != null) {
            ACTLaunch.getInstance().openItemDetailById(item.getItemId());
        }
    }

    /***
     * 上传商品
     */
    private void openItemCart() {
        // During the live the item service opens over the play view; before it, the add-item
        // screen opens with request code 1565, whose result onActivityResult reads.
        if (isLiveStarted) {
            YJReportTrack.trackLiveBusiness("80067", "20639", "商品列表入口点击", Authentication.getInstance().getConsumerId() + "", liveId + "", 0);
            ACTItemLaunch.getInstance().openItemService(activity, liveId, 0, anchorId, 1, taskId, rootPlayView);
        } else {
            YJReportTrack.trackOthersMap("80432", "23846", "直播前置页-“购物袋”点击", new HashMap<>());
            ACTItemLaunch.getInstance().openLiveAddItemForConsumer(activity, 1565, liveId, completeItems, taskId, isLiveStarted ? 0 : 2, false);
        }
    }


    /**
     * PK link-mic starts disabled until the status response grants it; liveId here is 0 unless
     * fromType 2 read it from the arguments.
     */
    private void initLinkMicAndShare() {
        linkMicManager.setCanPkLinkMic(false);
        liveRoomPresenter.loadConsumerLiveStatus(BoHelp.getInstance().getConsumerId(), liveId);
        shareManager.getShareInfo(BoHelp.getInstance().getConsumerId(), 1, liveId);
    }

    /**
     * Both close paths only query running events; onCurEventsLoaded decides which dialog follows.
     */
    private void requestStopLive() {
        liveRoomPresenter.loadLiveCurEvents(liveId);
    }

    public void requestStopLiveFromBack() {
        liveRoomPresenter.loadLiveCurEvents(liveId);
    }

    public LiveRecordManager getRecordManager() {
        return recordManager;
    }

    /**
     * Before the live starts, back leaves at once; during it, back goes through the same end
     * confirmation as the close button.
     */
    public void handleBackPressed() {
        if (isLiveStarted) {
            requestStopLiveFromBack();
        } else {
            finishActivity();
        }
    }

    /**
     * Every outgoing custom message passes through anchorIm with the given type number.
     */
    public void sendImMessage(LiveImBo bo, int imType) {
        anchorIm.sendCustomMeg(bo, imType);
    }

    /**
     * Type 1 switches the explained item, if the explain view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExplainItem(ExplainItemEventBo bo) {
        //切换商品讲解
        if (bo.getType() == 1) {
            if (itemExplainView != null) {
                itemExplainView.setExplainItem(bo.getItemBo());
            }
        }
    }

    /**
     * SDK download progress and SDK init events go straight to the record manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoFileDownloadProgressEvent(SoFileDownloadProgressEventBo eventBo) {
        recordManager.onSoFileDownloadProgressEvent(eventBo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiteSdkInitEvent(InitTxLIteSdkEventBo eventBo) {
        recordManager.onLiteSdkInitEvent(eventBo);
    }

    /**
     * The static item ids are reset so a later live does not start with this one's explained or
     * recommended item; destroyLive runs before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        voteManager.onDestroy();
        if (itemExplainView != null) {
            itemExplainView.release();
        }
        if (pasterEditView != null) {
            pasterEditView.dismissEditDialogs();
        }
        LiveParam.sExplainingItemId = 0;
        LiveParam.sRecommendItemId = 0;
        destroyLive();
        super.onDestroyView();
    }

    /**
     * When live, pushing stops before unregistering and the live resources are released after it;
     * the remaining managers, popups and the chat timeout are cleaned up in every case.
     * isDestroyed blocks a second run.
     */
    private void destroyLive() {
        if (isDestroyed) {
            return;
        }
        if (isLiveStarted) {
            pauseLive();
        }
        unregisterAndDestroy();
        if (isLiveStarted) {
            releaseLiveResources();
        }
        recordManager.onDestroy();
        forbidManager.onDestroy();
        pushManager.onDestroy();
        destroyPopups();
        if (liveRoom != null) {
            liveRoom.removeCreateChatTimeOutTask();
        }
        isDestroyed = true;
        YjLog.appInfoLog("LiveAnchorFragment", "直播页面销毁" + liveId);
    }

    /**
     * 释放直播相关资源
     */
    public void releaseLiveResources() {
        // Releases link-mic, the PK timeout, the network receiver, the message list and the timer,
        // sends IM type 273 with the anchor id while the room is still joined, then destroys the
        // video view and exits the room.
        linkMicManager.onDestroy();
        if (liveRoom != null) {
            liveRoom.removePkTimeOutTask();
        }
        pushManager.unregisterNetWorkChangReceiver();
        messageListManager.onDestroy();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        sendImMessage(new LiveImBo(liveId, "" + BoHelp.getInstance().getConsumerId()), 273);
        getVideoView().onDestroy();
        exitRoom();
        MarketEventManager.getInstance().removeListener(this);
    }

    /**
     * 退出直播间
     */
    public void exitRoom() {
        // The exit result is only logged; the room listener is cleared right after the request, so
        // no further room callbacks reach this fragment.
        if (liveRoom != null) {
            liveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onSuccess() {
                    YjLog.appInfoLog("LiveAnchorFragment", "exitRoom Success");
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    YjLog.appInfoLog("LiveAnchorFragment", "exitRoom failed, errorCode = " + errCode + " errMessage = " + errMsg);
                }
            });
            liveRoom.setListener(null);
        }
    }

    /**
     * 销毁弹窗
     */
    private void destroyPopups() {
        // Dismisses only dialogs and popups that exist and are showing; the share manager and item
        // service are cleared in every case.
        if (winnersPopup != null && winnersPopup.isShowing()) {
            winnersPopup.dismiss();
        }
        shareManager.onDestroy();
        ACTItemLaunch.getInstance().clearItemService();
        if (verifyDialog != null && verifyDialog.isDialogShowing()) {
            verifyDialog.dismissDialog();
        }
        if (exitLiveDialog != null && exitLiveDialog.isShowing()) {
            exitLiveDialog.dismiss();
        }
        if (operationErrorDialog != null && operationErrorDialog.isShowing()) {
            operationErrorDialog.dismiss();
        }
        if (moreToolsPopup != null && moreToolsPopup.isShowing()) {
            moreToolsPopup.dismiss();
        }
        if (couponConfigPopup != null && couponConfigPopup.isShowing()) {
            couponConfigPopup.dismiss();
        }
        if (couponSettingPopup != null && couponSettingPopup.isShowing()) {
            couponSettingPopup.dismiss();
        }
        if (couponRulesPopup != null && couponRulesPopup.isShowing()) {
            couponRulesPopup.dismiss();
        }
    }

    /***
     * @param success   true抽奖发布成功，false抽奖发布失败
     * @param errCode   错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onLotteryResult(boolean success, int errCode, String errorMsg) {
        // loadingDialog is created when a lottery starts from the lottery popup. On success the
        // popup closes with a toast; on failure the error is shown and logged.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!success) {
            CommonTools.showGlobalToastMessage(errorMsg);
        } else {
            if (lotteryPopup != null && lotteryPopup.isShowing()) {
                lotteryPopup.dismiss();
            }
            CommonTools.showGlobalToastMessage("抽奖发布成功");
        }

        if (!success) {
            YjLog.appInfoLog("LiveAnchorFragment", "创建直播抽奖异常 -> errorCode：" + errCode + " errorMessage:" + errorMsg);
        }
    }

    /**
     * Events 1 and 2 open the coupon setting popup as type 0 and 1, with the coupon tagged with
     * this liveId; event 3 refreshes the records list if it is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCouponEvent(LiveCouponBo bo) {
        if (bo.getEvent() == 1) {
            bo.getFullCoupon().setLiveId(liveId);
            showCouponSettingPopup(bo, 0);
        } else if (bo.getEvent() == 2) {
            bo.getFullCoupon().setLiveId(liveId);
            showCouponSettingPopup(bo, 1);
        } else if (bo.getEvent() == 3) {    //刷新记录列表
            if (couponRulesPopup != null && couponRulesPopup.isShowing()) {
                couponRulesPopup.refresh();
            }
        }
    }

    /**
     * Type 1 also stores the recommended item and sends its info as IM 320; types 3 and 4 send
     * only the item id as 321 and 322.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetItemUpShowEvent(ItemUpShowEventBo bo) {
        if (bo.getType() == 1) {
            if (bo.getItemInfo() != null) {
                LiveParam.sRecommendItemId = bo.getItemInfo().getItemId();
            }
            LiveImBo bo1 = new LiveImBo(liveId, bo.getItemId());
            bo1.setItemInfo(bo.getItemInfo());
            sendImMessage(bo1, 320);
        } else if (bo.getType() == 3) {
            LiveImBo bo1 = new LiveImBo(liveId, bo.getItemId());
            sendImMessage(bo1, 321);
        } else if (bo.getType() == 4) {
            LiveImBo bo1 = new LiveImBo(liveId, bo.getItemId());
            sendImMessage(bo1, 322);
        }
    }

    /**
     * Type 3 opens the detail page for the event's item; a null item is ignored by openItemDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFloatingLivePlayMessage(FloatingLiveEventBo bo) {
        if (bo.getType() == 3) {
            openItemDetail(bo.getItemBo());
        }
    }

    /***
     * ============================================弹窗===============================================================
     */

    /**
     * 抽奖
     */
    private void showLotteryPopup() {
        // A new popup each time; the loading dialog is built once and reused, and the presenter's
        // answer arrives in onLotteryResult.
        lotteryPopup = new LiveLotteryPopuWindow(activity);
        lotteryPopup.setLevelAndRefresh(liveId, anchorId);
        lotteryPopup.setOnStartLotteryListener(new LiveLotteryPopuWindow.OnStartLotteryListener() {
            @Override
            public void onStartLottery(int awardNum, int animation, LiveLotteryBo liveLotteryBo) {
                if (loadingDialog == null) {
                    loadingDialog = new LiveLoadingDialog(activity, 2);
                    loadingDialog.setMessage(Cxt.getStr(R.string.live_drawing_lottery));
                }
                loadingDialog.show();
                if (liveRoomPresenter != null) {
                    liveRoomPresenter.startLiveLottery(liveLotteryBo, liveId);
                }
            }
        });
        lotteryPopup.show(rootPlayView);
        YJReportTrack.trackAwardExposure("80068", "20992", "抽奖按钮点击", liveId + "", Authentication.getInstance().getConsumerId() + "", "", "", YJReportTrack.getChannelName(Authentication.getInstance().getAuthAppCont()), "others");
    }

    /**
     * Built once, with the liveId at that time, and reused afterwards; a showing popup is
     * dismissed and shown again at the bottom.
     */
    private void showNoticePopup() {
        if (noticePopup != null && noticePopup.isShowing()) {
            noticePopup.dismiss();
        }
        if (noticePopup == null) {
            noticePopup = new LiveNoticePopWindow(activity, liveId);
            noticePopup.loadForRoom(liveId);
        }
        noticePopup.showAtLocation(rootPlayView, Gravity.BOTTOM, 0, 0);
    }

    /***
     * 抽奖中奖弹窗
     * @param awardName 奖品名
     * @param awardNum 中奖人数
     * @param audiences 中奖用户列表
     */
    private void showWinnersPopup(String awardName, int awardNum, List<LiveAwardAudienceBo> audiences) {
        // The popup is reused and refilled. Up to 20 winners, the 3 s animation plays at once and
        // then the list shows. Above that, a 5 s wait comes first: 25 winners means about 8 s
        // before the list.
        if (winnersPopup == null) {
            winnersPopup = new LiveWinnersPopuWindow(activity, true);
        }
        if (winnersPopup.isShowing()) {
            winnersPopup.dismiss();
        }
        winnersPopup.updateData(liveId, anchorId, awardName, awardNum, audiences);
        if (awardNum <= 20) {
            lotteryView.showAndRun(3000, new Action() {
                @Override
                public void run() throws Exception {
                    winnersPopup.show(rootPlayView);
                }
            });
        } else {
            rootPlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lotteryView.showAndRun(3000, new Action() {
                        @Override
                        public void run() throws Exception {
                            winnersPopup.show(rootPlayView);
                        }
                    });
                }
            }, 5000L);

        }
    }

    /***
     * 更多工具箱
     */
    private void showMoreToolsPopup() {
        // One popup is reused, but its flags are recomputed on each opening. Most tools need a
        // started live; publishing an award needs only a live id, and vote and link-mic also need
        // the roles from the status response.
        if (moreToolsPopup == null) {
            moreToolsPopup = new LiveMoreToolsPw(activity);
        }
        moreToolsPopup.setIds(liveId, anchorId);
        moreToolsPopup.setEnabled(isLiveStarted);
        moreToolsPopup.setShowShare(isLiveStarted)
                .setShowLottery(isLiveStarted)
                .setShowVote(isLiveStarted && voteManager.isVoteRole())
                .setShowLinkMic(isLiveStarted && linkMicManager.isCanPkLinkMic())
                .setShowCoupon(isLiveStarted)
                .setShowPublishAward(hasLiveId())
                .setShowRedPackage(isLiveStarted)
                .setShowPaster(isLiveStarted)
                .setMirrorSupported(recordManager.isMirror())
                .setMirrorEnabled(recordManager.isFrontCamera())
                .setShowComment(isLiveStarted)
                .setQualityText(MLVBLiveRoom.getPushLevelString(pushManager.getPushQuality()))
                .refreshActions();
        moreToolsPopup.setClickListener(new LiveMoreToolsPw.OnToolBoxClickListener() {
            @Override
            public void onComment() {
                messageListManager.showInputDialog(null);
            }

            @Override
            public void onHd() {
                pushManager.showHdPw();
            }

            @Override
            public void onAnnounce() {
                showNoticePopup();
            }

            @Override
            public void onRedPackage() {
                // When the red-packet view consumes the tap by cancelling a packet, the config
                // dialog is not opened.
                if (robMixView != null && robMixView.tryCancelRedPacket()) {
                    return;
                }
                showRedPackageDialog();
            }

            @Override
            public void onReverseCamera() {
                recordManager.switchCamera();
            }

            @Override
            public void onMirror() {
                recordManager.changePushMirror();
            }

            @Override
            public void onPublishAward() {
                showBoardAwardPopup();
            }

            @Override
            public void onVote() {
                voteManager.checkVote();
            }

            @Override
            public void onLinkMic() {
                linkMicManager.openLinkMicList();
            }

            @Override
            public void onBeautify() {
                recordManager.showEffectPannel();
            }

            @Override
            public void onCoupon() {
                showCouponConfigPopup();
            }

            @Override
            public void onPaster() {
                //logo
                if (pasterEditView != null) {
                    pasterEditView.loadPasters();
                }
            }

            @Override
            public void onLottery() {
                showLotteryPopup();
            }

            @Override
            public void onShareClick() {
                shareManager.doShare();
            }
        });
        // The poor-network indicator is hidden while the tools are open; the popup is shown only
        // if not already visible.
        pushManager.setIvPushPoorVisible(false);
        if (moreToolsPopup != null && (!moreToolsPopup.isShowing())) {
            moreToolsPopup.showAtLocation(rootPlayView, Gravity.BOTTOM, 0, 0);
        }
    }

    /***
     * 展示红包配置页面
     */
    private void showRedPackageDialog() {
        // The dialog is created once, so nickname and head URL are captured from the first
        // opening. An already-added instance is removed before show, because DialogFragment.show
        // adds it again.
        if (redPackageDialog == null) {
            redPackageDialog = LiveRedPackageConfigDialogFragment.newInstance(liveId, anchorId);
            redPackageDialog.setAnchorInfo(nickname, headUrl);
        }
        if (redPackageDialog.isAdded()) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().remove(redPackageDialog).commitAllowingStateLoss();
        }
        redPackageDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "LiveRedPackageConfigDialogFragment");
    }

    /**
     * A new popup for each opening, bound to the current live and anchor ids.
     */
    private void showBoardAwardPopup() {
        boardAwardPopup = new BoardAwardSettingPopWindow(activity);
        boardAwardPopup.bindLiveContext(liveId, anchorId);
        boardAwardPopup.show(rootPlayView);
    }

    /**
     * 优惠券配置弹窗
     */
    private void showCouponConfigPopup() {
        // A new popup each time; its reference lets a closing setting popup refresh its coupon
        // list.
        couponConfigPopup = new LiveCouponConfigPw(activity, anchorId);
        if (!couponConfigPopup.isShowing()) {
            couponConfigPopup.show(rootPlayView);
        }
    }

    /**
     * 优惠券发布配置弹窗
     */
    private void showCouponSettingPopup(LiveCouponBo bo, int type) {
        // Reads the stay role from cached room info, so it needs room info to be loaded first.
        // Closing it refreshes the config popup's coupon list if that is still showing.
        couponSettingPopup = new LiveCouponSettingPw(activity, bo, type, roomInfo.getData().getCouponStayRole());
        couponSettingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (couponConfigPopup != null && couponConfigPopup.isShowing()) {
                    couponConfigPopup.refreshCouponList();
                }
            }
        });
        if (!couponSettingPopup.isShowing()) {
            couponSettingPopup.show(rootPlayView);
        }
    }

    /**
     * 优惠券记录弹窗
     */
    private void showCouponRulesPopup() {
        // A new rules popup each time; the reference is kept so IM type 254 and coupon event 3 can
        // update it.
        couponRulesPopup = new LiveCouponRulesPw(activity, liveId);
        if (!couponRulesPopup.isShowing()) {
            couponRulesPopup.show(rootPlayView);
        }
    }

    /**
     * 直播异常中断对话框
     */
    private void showInterruptDialog() {
        // Built once and reused; confirming finishes the activity without asking the server to end
        // the live.
        YjLog.appInfoLog("LiveAnchorFragment", "直播因为异常情况中断了");
        if (exitLiveDialog == null) {
            exitLiveDialog = new YJDialog(activity, "你的直播因为异常情况中断了，请重新开始直播。", "退出直播", "取消");
            exitLiveDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    activity.finish();
                }
            }).setStyle(YJDialog.Style.Style1);
        }
        exitLiveDialog.show();
    }

    /***
     * ============================================================================================
     */


    @Override
    public void onFragmentResume() {
        // After the verify dialog has been confirmed, returning here reloads the live status with
        // the default call.
        if (verifyDialog != null && verifyDialog.isConfirmed()) {
            liveRoomPresenter.loadDefaultConsumerLiveStatus(BoHelp.getInstance().getConsumerId());
        }
        YjLog.appInfoLog("LiveAnchorFragment", "进入主播页面前台：live" + liveId + ",主播id" + anchorId);
    }

    /**
     * Marks the fragment as not resumed. When the activity is finishing, teardown runs here, and
     * onDestroyView later skips it because of isDestroyed.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        isFragmentResumed = false;
        recordManager.onResume();
        if (activity.isFinishing()) {
            destroyLive();
        }
    }

    /**
     * Pauses pushing and the refresh loops whenever a started live leaves the foreground;
     * resumeLive restarts them.
     */
    @Override
    public void onStop() {
        super.onStop();

        messageListManager.cancelAnimator();
        YjLog.appInfoLog("LiveAnchorFragment", "主播页面退到后台：live" + liveId + ",主播id" + anchorId);
        if (isLiveStarted) {
            pauseLive();
        }
    }

    /**
     * Checks in priority order: a parked permission resume (waiting again if still not ready),
     * then a deferred room start, then resuming a started live. The two earlier cases return
     * early, skipping the permission result check at the end.
     */
    @Override
    public void onFragmentResume(boolean isFirst) {
        super.onFragmentResume(isFirst);
        isFragmentResumed = true;
        if (recordManager.isNeedResumeLiveFromPermission()) {
            if (!recordManager.hasPermissionAndSdkInited()) {
                return;
            }
            recordManager.setNeedResumeLiveFromPermission(false);
            recordManager.startLocalPreview();
            onLiveStarted(liveId);
            return;
        }

        if (pendingResumeLive) {
            pendingResumeLive = false;
            startLiveRoom(liveId);
            return;
        }

        if (isLiveStarted) {
            resumeLive();
        }
        recordManager.requestPermissionResult();
    }


    /**
     * Code 1565 takes the item count and the static result list, then clears that list so it is
     * not read twice. Code 5453 rechecks permissions, and code 6612 passes the first picked image
     * to the paster editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1565 && resultCode == Activity.RESULT_OK && data != null) {
            itemNumber = data.getIntExtra("number", 0);
            completeItems = AddLiveItemUtils.getAlreadyAddResultItems();
            AddLiveItemUtils.clearAlreadyAddResultItems();
            updateItemCount(itemNumber);
            restoreLiveIfNeeded();
        } else if (requestCode == 5453) {
            recordManager.requestPermissionResult();
        } else if (requestCode == 6612 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("data");
            if (list != null && list.size() > 0) {
                if (pasterEditView != null) {
                    pasterEditView.selectImgPaster(list.get(0));
                }
            }
        }
    }

    /**
     * Only a loaded preview with a known liveId is re-sent after items change; it goes through
     * createLive with isStart false, keeping heraldState at 1.
     */
    private void restoreLiveIfNeeded() {
        if (liveId != 0 && heraldState == 1) {
            startLiveRequest(false);
        }
    }

    /**
     * Copies the pre-live fields from the arguments, reading completeItems back as the serialized
     * list, with heraldState 0 and the clock reset to 00:00:00; header info then fills the
     * audience views.
     */
    private void restoreFromArguments() {
        heraldState = 0;
        Bundle bundle = getArguments();
        liveTitle = bundle.getString("liveTitle", "");
        coverUrl = bundle.getString("coverUrl", "");
        anotherCoverUrl = bundle.getString("anotherCoverUrl", "");
        visibleStatus = bundle.getString("visibleStatus", "");
        taskId = bundle.getInt("taskId", 0);
        itemNumber = bundle.getInt("itemNumber", 0);
        completeItems = (ArrayList<ItemBo>) bundle.getSerializable("completeItems");

        liveNameIcon.setImageResource(R.drawable.icon_live_playing_time);
        liveNameText.setText("00:00:00");
        hotNumText.setVisibility(View.VISIBLE);
        requestLiveDetail();
    }


    /**
     * The base handling runs first; the record manager then reacts to camera and audio grants.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        recordManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A new fixed-size list of the IM types this fragment reports is built on each call.
     */
    @Override
    public List<Integer> needReportCustomImTypes() {
        return Arrays.asList(22, 23, 24,
                1, 2,
                19, 20, 21,
                31,
                170, 175, 176, 179,
                180, 210, 220, 221, 230,
                251, 253, 262, 264,
                265, 271);
    }
}
