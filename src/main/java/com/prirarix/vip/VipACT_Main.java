/*
 * Main tab activity for VIP users: a BottomTabBar drives a ViewPager2 whose pages come from the
 * bar adapter, and popups are queued as builders in a PopWinQueue that only shows them once start
 * is called. initView sets up the bar, the guide observers, the presenters (main, message,
 * welcome, discover) and the queue, and onResume repeats the refresh work: messages, push binding,
 * page reports, announcements and the close-store check. Presenter results return through the
 * implemented view interfaces, and EventBus and RxBus subscriptions switch tabs, recolour the bar
 * and drive red-packet state. Shared fields carry state between these callbacks. For example,
 * queryPrivateMessage reads the hasNewLogistics and hasNewAward values that earlier logistics and
 * award callbacks set, and stopServiceFlag blocks every later pop queue. Teardown is routed
 * through RenderAspect, which receives a closure that reaches releaseOnDestroy.
 */
package com.prirarix.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApplication;
import com.prirarix.obleto.activity.main.ACT_SchemeFromH5;
import com.prirarix.obleto.activity.main.MineFragment;
import com.prirarix.obleto.activity.main.WebHomeFragment;
import com.prirarix.obleto.activity.main.bottombar.TabFindHelper;
import com.prirarix.obleto.activity.main.bottombar.TraceReportHandler;
import com.prirarix.obleto.activity.main.bottombar.data.DefaultBarDataHelper;
import com.prirarix.obleto.activity.main.bottombar.style.AbstractBarStyleAdapter;
import com.prirarix.obleto.activity.main.bottombar.style.DefaultBarStyleAdapter;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.home.HomeAdapter;
import com.prirarix.obleto.activity.main.popwin.AnimationDialogBuilder;
import com.prirarix.obleto.activity.main.popwin.ClipTipPopupBuilder;
import com.prirarix.obleto.activity.main.popwin.CloseStoreBuilder;
import com.prirarix.obleto.activity.main.popwin.CommandHelpClipTipPopupBuilder;
import com.prirarix.obleto.activity.main.popwin.CommandPlayHandBuilder;
import com.prirarix.obleto.activity.main.popwin.CommandPlayTokenBuilder;
import com.prirarix.obleto.activity.main.popwin.ForRewardBuilder;
import com.prirarix.obleto.activity.main.popwin.GuidePopWinBuilder;
import com.prirarix.obleto.activity.main.popwin.NotifyPermissionBuilder;
import com.prirarix.obleto.activity.main.popwin.OrientGiftBuilder;
import com.prirarix.obleto.activity.main.popwin.TipDialogBuilder;
import com.prirarix.obleto.activity.main.popwin.UpdateVersionBuilder;
import com.prirarix.obleto.activity.main.popwin.VersionChangeBuilder;
import com.prirarix.obleto.activity.main.popwin.WeworkResPutInBuilder;
import com.prirarix.obleto.activity.main.presenter.MainPresenter;
import com.prirarix.obleto.activity.main.videoshop.VideoShopFragment;
import com.prirarix.obleto.activity.main.viewmodel.HomeGuideViewModel;
import com.prirarix.obleto.activity.welcome.contact.WelcomContract;
import com.prirarix.obleto.activity.welcome.presenter.WelcomePresenter;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.bo.SystemPopResponse;
import com.prirarix.obleto.bo.VipUserPrivateMessageBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.eventbusbo.AppLifecycleStatusEvent;
import com.prirarix.obleto.eventbusbo.QueueMsgBo;
import com.prirarix.obleto.listener.HomeKeyEventReceiver;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.obleto.service.InitializeService2;
import com.prirarix.obleto.utils.FullScreenHelper;
import com.prirarix.obleto.utils.HomeUtils;
import com.prirarix.obleto.utils.InitUtils;
import com.prirarix.obleto.view.bottombar.BottomTabBar;
import com.prirarix.obleto.view.bottombar.TabItemView;
import com.prirarix.yunjicore.HotLoadSo.InitTxLIteSdkEventBo;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.prirarix.yunjicore.popwin.queue.PopWinQueue;
import com.prirarix.yunjicore.utils.CheckPermissionUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.view.notify.NotifyManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.obleto.found.view.LiveBaseBarBubbleView;
import com.obleto.found.vipmarker.messagebox.contract.MsgContract;
import com.obleto.found.vipmarker.messagebox.presenter.MsgPersenter;
import com.obleto.foundlib.bo.LiveBaseBarBubbleResponse;
import com.obleto.foundlib.bo.VideoABTestResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.exception.SoFileLoadException;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.AppRedPacketBo;
import com.obleto.prirarix.item.bo.RedRainMsgBo;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.utils.RegisterTimeGetUtils;
import com.obleto.prirarix.item.utils.kotlin.HomeStaticMethodHelper;
import com.obleto.prirarix.item.view.main.billions.BillionsGuideView;
import com.obleto.prirarix.item.view.main.utils.CenterFloatHotViewHelper;
import com.obleto.prirarix.item.view.main.utils.RedPacketRainTools;
import com.obleto.prirarix.item.view.popup.hongbao.HongBaoBuilder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.BottomBarBo;
import com.obleto.prirarix.personalized.bo.MainIndex;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.cloudtoken.ClipboardTipDialog;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.comm.share.SharePresenter;
import com.obleto.prirarix.personalized.eventbusbo.EventbusColorBlackBo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;
import com.obleto.prirarix.personalized.eventbusbo.XinJiangVersionChangeMsg;
import com.obleto.prirarix.personalized.message.MessageJumpUtil;
import com.obleto.prirarix.personalized.utils.GlobalUrlUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.VersionUtil;
import com.obleto.prirarix.personalized.view.UpdateVersionView;
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper;
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag;
import com.obleto.prirarix.personalized.view.bubble.bo.NotifyCenterFloatBo;
import com.obleto.prirarix.personalized.view.bubble.bo.NotifyNextBubbleBo;
import com.obleto.prirarix.personalized.view.gui.model.GuidePage;
import com.obleto.prirarix.personalized.web.WebPreloadManager;
import com.obleto.prirarix.personalized.web.WebViewHelper;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.activity.setting.model.SettingModel;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipLoginStateBo;
import com.obleto.prirarix.vipperson.bo.VipMessageNewLogisticsRsp;
import com.obleto.prirarix.vipperson.bo.VipMsgBo;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;
import com.obleto.prirarix.vipuser.invite.ACT_VipInvite;
import com.obleto.prirarix.vipuser.invite.ACT_VipShopkeeper;
import com.obleto.prirarix.yjpush.YJPushUtils;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YJReportUtils;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under the shown path; it implements the view callbacks of several
 * presenters, plus the back-button hook for React Native hosts and the pop-chain callbacks for the
 * clipboard tips.
 */
@Route(
        path = "/v2/vipactmain"
)
public class VipACT_Main extends BaseActivity implements MsgContract.IVipLatestMessageIdView, MsgContract.MsgNewLogisticsView, MainContract.IPopWinProvider, FoundContract.VideoABTestView, MainContract.ICloseStoreView, MsgContract.MsgNewAwardMaxIDView, WelcomContract.IObletoInfoView, LiveRoomContract.GetLiveBaseBarBubbleView, FoundContract.FoundDiscoverRemindDataView, MainContract.ITabChangeView, MainContract.PopupSequenceListView, DefaultHardwareBackBtnHandler, ClipTipPopupBuilder.CallBack, CommandHelpClipTipPopupBuilder.CallBack, RedPacketRainTools.IRedCall {
    /**
     * Static join-point descriptors filled by ajc$preClinit from the static initializer; tjp_0 to
     * tjp_6 describe catch clauses whose exceptions are handed to TryCatchAspect, and tjp_7
     * describes the onDestroy execution passed to RenderAspect.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public static JoinPoint.StaticPart ajc$tjp_1;
    public static JoinPoint.StaticPart ajc$tjp_2;
    public static JoinPoint.StaticPart ajc$tjp_3;
    public static JoinPoint.StaticPart ajc$tjp_4;
    public static JoinPoint.StaticPart ajc$tjp_5;
    public static JoinPoint.StaticPart ajc$tjp_6;
    public static JoinPoint.StaticPart ajc$tjp_7;
    /**
     * Assigned in initWelcomePresenter under loader id 1000; callers null-check it because
     * initView skips all presenter setup for sellers.
     */
    public WelcomePresenter welcomePresenter;
    /**
     * Created lazily by showSystemPops for pop ids 17 and 36 and then reused; hideUpdateDialogNow
     * finishes it whenever version handling decides no dialog is needed.
     */
    public UpdateVersionBuilder updateVersionBuilder;
    /**
     * ButterKnife binds these fields from the activity layout, and most code reads them without
     * null checks.
     */
    @BindView(R.id.vip_main_bar)
    BottomTabBar mainBar;
    @BindView(R.id.ivBrandTips)
    ImageView ivBrandTips;
    @BindView(R.id.main_viewpager)
    ViewPager2 mMainViewpager;
    @BindView(R.id.live_base_bar_bubble_view)
    LiveBaseBarBubbleView mLiveBaseBarBubbleView;
    @BindView(R.id.fl_bottom_bar)
    FrameLayout mFlBottomBar;
    @BindView(com.obleto.found.R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.tv_launch_to_login)
    TextView mTvLaunchToLogin;
    /**
     * Inflated at most once, by applyStopServiceState, and the result is kept in stopServiceView.
     */
    @BindView(R.id.vs_stopservice)
    ViewStub mVsStopservice;
    @BindView(R.id.main_root)
    ViewGroup mainRoot;
    @BindView(R.id.layout_brand_tips)
    View layout_brand_tips;
    @BindView(R.id.bottom_line_view)
    View mBottomLineView;
    /**
     * Null until the stop-service stub is first inflated; after that it is only toggled between
     * VISIBLE and GONE.
     */
    public View stopServiceView;
    /**
     * The last selected tab index, updated by the style tab listener and onRestoreInstanceState
     * and reset to 0 on a version change; reportPageView, onBackPressed and launchQueueForHongBao
     * read it.
     */
    public int currentTabIndex;
    /**
     * initHomeOrWebFragment assigns either homeAdapter or webHomeFragment, depending on the
     * web-home flag, and never clears the other one, so the red-packet code null-checks both.
     */
    public HomeAdapter homeAdapter;
    public MineFragment mineFragment;
    public WebHomeFragment webHomeFragment;
    public MainPresenter mainPresenter;
    public MsgPersenter msgPresenter;
    public FoundPresenter foundPresenter;
    public VersionBo versionInfo;
    /**
     * Set to 1 when the latest logistics time or award id is newer than its stored marker, and to
     * 0 otherwise; in queryPrivateMessage a value of 1 in either field forces the red-spot flag to
     * 1.
     */
    public int hasNewLogistics;
    public int hasNewAward;
    /**
     * False until launchQueueForHongBao has run once, so the first resume after creation only arms
     * it and never enqueues the HongBao popup.
     */
    public boolean launchQueueReady;
    /**
     * Collects popup builders. showGuidePopWin, showSystemPops, showPopQueue, onResume and
     * launchQueueForHongBao enqueue into it and then call start; it stays null for sellers.
     */
    public PopWinQueue popWinQueue;
    /** Whether the first-login cloud coin dialog was shown (CloudCoinDialogBuilder records it). */
    public boolean cloudCoinDialogShown;
    /**
     * Replaced on each showGuidePopWin call; the guide LiveData observer and the guide tab
     * listener both act on whichever instance is current.
     */
    public GuidePopWinBuilder guidePopWinBuilder;
    /**
     * Registered in initListeners for CLOSE_SYSTEM_DIALOGS broadcasts; releaseOnDestroy
     * unregisters it and sets it back to null.
     */
    public HomeKeyEventReceiver homeKeyReceiver;
    /**
     * The bar adapter owns the tab models and their fragments. TabFindHelper finds tabs and
     * fragments through it by type or jump pair, and releaseOnDestroy releases it.
     */
    public AbstractBarStyleAdapter<BottomBarBo.BarModel, BottomBarBo.TabModel> bottomBarAdapter;
    /**
     * Static, so the value survives across activity instances. GiftBagPopWinBuilder sets it true,
     * a login-state event of type 1 clears it, and launchQueueForHongBao needs it to be true.
     */
    public static boolean launchQueueFlag = false;
    /**
     * Read from preferences in initBottomBar and updated by onXinJiangVersionChange; while it is
     * true, showGuidePopWin enqueues nothing.
     */
    public boolean versionChangeStatus;
    /**
     * Set by applyStopServiceState; while it is true, showSystemPops and showPopQueue return
     * without touching the queue.
     */
    public boolean stopServiceFlag = false;
    /**
     * While this is true, each resume by a VIP user enqueues a CloseStoreBuilder and starts the
     * queue.
     */
    public boolean closeStorePending = false;
    /**
     * Holds the latest item reminder event from refreshItemRemindUI. After permission request 12
     * is granted, that event is posted again with its third argument set to true.
     */
    public ItemEventBo pendingItemEvent = null;
    /**
     * Set true on the first onResume and never set back to false, so afterwards selecting the tab
     * at jump (2, 4) calls onResume again.
     */
    public boolean resumed = false;
    /**
     * Guard for requestDiscoverOnce, so the discover polling chain starts only once per activity
     * instance.
     */
    public boolean discoverRequested = false;
    /**
     * Callback handed to UpdateVersionBuilder. On load it stores the version and applies the
     * stop-service state, even for null data, which hides the overlay; only non-null data goes on
     * to handleUpdateVersion. On error it finishes the update builder.
     */
    public VersionUtil.VersionHandler versionHandler = new VersionUtil.VersionHandler() {
        @Override
        public void onVersionLoaded(VersionBo data) {
            VipACT_Main.this.versionInfo = data;
            VipACT_Main.this.applyStopServiceState(VipACT_Main.this.versionInfo);
            if (VipACT_Main.this.versionInfo != null) {
                VipACT_Main.this.handleUpdateVersion();
            }

        }

        @Override
        public void onError() {
            VipACT_Main.this.hideUpdateDialogNow();
        }
    };
    /**
     * Holds the activity through WeakReferenceHandler; message 35 drives the discover-remind
     * polling loop.
     */
    public WeakReferenceHandler refreshHandler = new WeakReferenceHandler(this) {
        @Override
        public void onReferencedMessage(Object ref, Message msg) {
            // Only message 35 is handled. Each one calls requestDiscoverRemind, which posts the
            // next message, so polling continues until releaseOnDestroy clears the handler queue.
            if (msg.what == 35) {
                VipACT_Main.this.requestDiscoverRemind();
            }
        }
    };

    /**
     * Chooses between the login prompt and the normal bottom layout. A guest whose stored VIP
     * login result passes Auth.isVip gets the normal layout; any other guest sees the login text
     * over a red background. A logged-in VIP gets the normal layout, and any other account leaves
     * the views unchanged.
     */
    public final void handleVipLoginState() {
        if (Authentication.getInstance().isGuest()) {
            VipLoginResultEntity e = Authentication.getInstance().getVipLoginResult();
            if (e != null && Auth.isVip(e.getAppCont())) {
                this.mTvLaunchToLogin.setVisibility(View.GONE);
                this.mLayoutBottom.setVisibility(View.VISIBLE);
                this.mFlBottomBar.setBackground(null);
            } else {
                this.mTvLaunchToLogin.setVisibility(View.VISIBLE);
                this.mLayoutBottom.setVisibility(View.GONE);
                this.mFlBottomBar.setBackground(Cxt.getRes().getDrawable(R.color.bg_F10D3B));
            }
        } else if (Authentication.getInstance().isVip()) {
            this.mTvLaunchToLogin.setVisibility(View.GONE);
            this.mLayoutBottom.setVisibility(View.VISIBLE);
            this.mFlBottomBar.setBackground(null);
        }

    }

    /**
     * Extends the base ImmersionBar configuration with dark status-bar fonts.
     */
    @Override
    public ImmersionBar getImmersionBar() {
        return super.getImmersionBar().statusBarDarkFont(true, 0.2F);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_main_vip;
    }

    /**
     * Sellers are only redirected by ACTLaunch and get none of the setup below, so every field
     * assigned here stays null for them (presenters, popWinQueue, the receiver).
     */
    @Override
    public void initView() {
        // Reset so that the first launchQueueForHongBao call after creation only arms the flag.
        this.launchQueueReady = false;
        // Clears red-packet rain state left over from an earlier instance, and makes the same
        // setBubbleShowFinish(1) call that is made when a live bubble is skipped.
        RedPacketRainTools.clearState();
        GiftBagBubbleHelper.setBubbleShowFinish(1);
        if (Authentication.getInstance().isSeller()) {
            ACTLaunch.getInstance().openSelectFragmentByAuth();
        } else {
            this.getLifecycle().addObserver(new EventBusObserver(this));
            FullScreenHelper.applyImmersiveBar(this);
            this.initBottomBar();
            // Records the distinct pages selected. When a second, different page is first seen,
            // the offscreen limit is raised to the tab count so every tab page stays alive. The
            // set size equals 2 only once, so this happens once; for example, starting on 0 and
            // selecting 3 raises it.
            this.mMainViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                public HashSet<Integer> selectedPages = new HashSet<>();

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    this.selectedPages.add(position);
                    if (this.selectedPages.size() == 2) {
                        VipACT_Main.this.mMainViewpager.setOffscreenPageLimit(VipACT_Main.this.bottomBarAdapter.getTabCount());
                    }

                }
            });
            // The guide tab listener and the LiveData observer are registered here, before any
            // guide builder exists, and both null-check guidePopWinBuilder.
            this.observeGuide();
            this.handlePushIntent(this.getIntent());
            this.addObserver(new EventBusObserver(this));
            // The queue must exist before showGuidePopWin, which skips the guide silently while
            // popWinQueue is null.
            this.popWinQueue = new PopWinQueue(this);
            this.showGuidePopWin(true);
            this.initListeners();
            // Loader ids 258, 1001 and 1000 key the presenters in the base registry; each
            // presenter uses the same id for addPresenter, getPresenter and putView.
            this.initMainPresenter(258);
            this.initMsgPresenter(1001);
            this.initWelcomePresenter(1000);
            // The follow judgement is requested only for logged-in users here, and the
            // AppLifecycleStatusEvent subscription below repeats it each time the app returns to
            // the foreground.
            if (!Authentication.getInstance().isGuest() && this.welcomePresenter != null) {
                this.welcomePresenter.requestJudgeFollow();
            }

            this.initFoundPresenter();
            ActivityManagers.getInstance().finishOtherActivities(VipACT_Main.class);
            // Runs after the bar and presenters exist because it may switch tabs.
            this.handleSettingIntent(this.getIntent());
            NotifyManager.init(this, SmartStatusBarUtil.getStatusBarHeight(this));
            this.mainPresenter.loadRenewalTicket();
            this.requestDiscoverOnce();
            RegisterTimeGetUtils.create().loadRegisterTime();
            SharePresenter.getShareConfig();
            (new SettingModel()).updateShareSwitch(this);
            this.checkOpenMember();
            // For a logged-in VIP with a non-empty did, jumps to the last tab when the preference
            // asks for it. The preference is cleared right after in every case, so each request
            // acts at most once.
            if (AppPreference.getInstance().isSelectLastTab() && Authentication.getInstance().isVip() && StringUtils.hasLength(Authentication.getInstance().getDid())) {
                this.mainBar.setCurrentTab(this.bottomBarAdapter.getTabCount() - 1);
            }

            AppPreference.getInstance().setSelectLastTab(false);
            this.initPushIfNeeded();
            // MainIndex events switch the selected tab on the main thread; the subscription is
            // tied to this activity's lifecycle through toAutoLifecycleObservable.
            RxBus.getInstance().toAutoLifecycleObservable(this, MainIndex.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MainIndex>() {
                @Override
                public void accept(MainIndex index) throws Throwable {
                    if (index != null) {
                        VipACT_Main.this.mainBar.setCurrentTab(index.index);
                    }

                }
            });
            RxBus.getInstance().toAutoLifecycleObservable(this, AppLifecycleStatusEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AppLifecycleStatusEvent>() {
                @Override
                public void accept(AppLifecycleStatusEvent event) throws Throwable {
                    if (event != null && event.mIsForeground && VipACT_Main.this.welcomePresenter != null) {
                        VipACT_Main.this.welcomePresenter.requestJudgeFollow();
                    }

                }
            });
        }
    }

    /**
     * Registers the home-key receiver, which releaseOnDestroy later unregisters, and the click
     * handler for the login prompt.
     */
    public final void initListeners() {
        this.registerReceiver(this.homeKeyReceiver = new HomeKeyEventReceiver(), new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        // Tracks the click under the given operation name, then opens the login screen from this
        // activity.
        CommonTools.setClickListener(this.mTvLaunchToLogin, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackOperation("btn_登录注册");
                ACTLaunch.getInstance().openLoginWithContext(VipACT_Main.this.activity);
            }
        });
    }

    /**
     * Builds the tab bar over the pager. Swiping is disabled, so pages change only through the
     * bar. Listeners are added before setCurrentTab selects the initial tab and before the home
     * fragments are looked up.
     */
    public final void initBottomBar() {
        this.versionChangeStatus = YJPersonalizedPreference.getVersionChangeStatue();
        this.mMainViewpager.setUserInputEnabled(false);
        DefaultBarStyleAdapter adapter = new DefaultBarStyleAdapter(this.mBottomLineView);
        this.bottomBarAdapter = adapter;
        this.mainBar.setup(this, this.mMainViewpager, adapter);
        this.mainBar.addOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabSelected(@androidx.annotation.NonNull TabItemView view, int index) {
                // Tab 0 hides the go-home tip. Tab 1 hides the brand tip, and any other tab shows
                // a pending brand-tip image saved by showPopupMessage, then clears the saved url
                // so it appears only once.
                if (index == 0) {
                    View tipGoHome = VipACT_Main.this.findViewById(R.id.tip_go_home);
                    if (tipGoHome != null) {
                        tipGoHome.setVisibility(View.GONE);
                    }
                }

                if (index == 1) {
                    if (VipACT_Main.this.layout_brand_tips.getVisibility() == View.VISIBLE) {
                        VipACT_Main.this.layout_brand_tips.setVisibility(View.GONE);
                    }
                } else {
                    String url = YJPersonalizedPreference.getInstance().get("home_main_brand_index_guide_data", "");
                    if (EmptyUtils.isNotEmpty(url)) {
                        VipACT_Main.this.layout_brand_tips.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadImg(url, VipACT_Main.this.ivBrandTips);
                        YJPersonalizedPreference.getInstance().save("home_main_brand_index_guide_data", "");
                    }
                }

            }

            @Override
            public void onTabClicked(@androidx.annotation.NonNull TabItemView view, int index, boolean fromClick) {
            }
        });
        this.mainBar.addOnTabChangeListener(new TraceReportHandler());
        this.mainBar.addOnTabChangeListener(new BottomTabBar.TabChangeListenerAdapter() {
            @Override
            public void onTabSelected(@NotNull TabItemView view, int index) {
                VipACT_Main.this.currentTabIndex = index;
                // When the tab at jump (2, 4) is selected after the activity has resumed once,
                // onResume runs again, so its refresh work (messages, pop checks, page report)
                // repeats for that tab.
                if (TabFindHelper.matchesTabViewByJump(view, 2, 4) && VipACT_Main.this.resumed) {
                    VipACT_Main.this.onResume();
                }

                // Dark styling applies only to the type 5 tab when the store group is
                // TwocolumnServiceB, and 8 is View.GONE for the divider. Every other selection
                // calls resetStyle, which undoes the earlier dark styling.
                if (TabFindHelper.matchesTabView(view, 5) && "TwocolumnServiceB".equals(GrayUtils.getInstance().getStoreTwoColumnAb())) {
                    VipACT_Main.this.mainBar.setBackgroundColor(Color.parseColor("#0F0F0F"));
                    view.setSelectedFontColor(R.color.text_cccccc);
                    ViewModifyUtils.setVisibility(VipACT_Main.this.mBottomLineView, 8);
                } else {
                    VipACT_Main.this.bottomBarAdapter.resetStyle();
                }

            }
        });
        // The model's selected index is treated as 1-based and shifted to the pager's 0-based
        // index, so a selected index of 3 opens tab 2; without a model, tab 0 is used.
        BottomBarBo.BarModel model = this.bottomBarAdapter.getBarModel();
        this.mainBar.setCurrentTab(model != null ? model.getSelectedIndex() - 1 : 0);
        this.initHomeOrWebFragment();
        // Runs once after the first layout, because tab positions in the window are only known
        // then; the listener removes itself on its first call.
        this.mainBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                VipACT_Main.this.mainBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup bar = VipACT_Main.this.mainBar;
                if (bar != null && bar.getChildCount() > 1) {
                    View child = VipACT_Main.this.mainBar.getChildAt(1);
                    if (child != null) {
                        // Child 1 is the second tab. For a tab at x=300 px that is 200 px wide,
                        // the margin is 300 + 100 - dpToPx(80).
                        int[] location = new int[2];
                        child.getLocationInWindow(location);
                        // centre the brand tip over the second tab
                        ((ConstraintLayout.LayoutParams) VipACT_Main.this.ivBrandTips.getLayoutParams()).leftMargin = location[0] + child.getWidth() / 2 - CommonTools.dpToPx(80);
                    }
                }

            }
        });
    }

    /**
     * One-shot: the pending flag is cleared before anything opens, so the open-member url is
     * launched at most once per request, and only when the stored version info has a non-empty
     * url.
     */
    public final void checkOpenMember() {
        if (AppPreference.getInstance().isOpenMemberPending()) {
            AppPreference.getInstance().setOpenMemberPending(false);
            VersionBo v = AppPreference.getInstance().getVersionInfo();
            if (v != null && !StringUtils.isNullOrEmpty(v.getOpenMenber())) {
                ACTLaunch.getInstance().openWebUrl(v.getOpenMenber());
            }

        }
    }

    public void testWeb(View v) {
    }

    /**
     * Always true, so the guide branches in observeGuide and showGuidePopWin always run.
     */
    public final boolean isGuideEnabled() {
        return true;
    }

    /**
     * Links the guide popup to tab changes and to HomeGuideViewModel page data. Selecting the tab
     * at jump (2, 4) enqueues a fresh guide builder, and any other tab dismisses the current
     * builder.
     */
    public final void observeGuide() {
        if (this.isGuideEnabled()) {
            this.mainBar.addOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                @Override
                public void onTabSelected(@androidx.annotation.NonNull TabItemView viewTab, int newIndex) {
                    if (TabFindHelper.matchesTabViewByJump(viewTab, 2, 4)) {
                        VipACT_Main.this.showGuidePopWin(false);
                    } else if (VipACT_Main.this.guidePopWinBuilder != null) {
                        VipACT_Main.this.guidePopWinBuilder.dismiss();
                    }

                }

                @Override
                public void onTabClicked(@androidx.annotation.NonNull TabItemView viewTab, int newIndex, boolean fromClick) {
                }
            });
            ViewModelProviders.of(this).get(HomeGuideViewModel.class).getGuidePageLiveData().observe(this, new Observer<GuidePage>() {
                @Override
                public void onChanged(GuidePage guidePage) {
                    // A guide page is added and completed only while the pager is on the tab at
                    // jump (2, 4). Otherwise, or when the page is null, the current builder is
                    // told to finish and notify.
                    int pIndex = VipACT_Main.this.findMineTabIndex();
                    int cIndex = VipACT_Main.this.mMainViewpager.getCurrentItem();
                    if (guidePage != null && VipACT_Main.this.guidePopWinBuilder != null && pIndex == cIndex) {
                        VipACT_Main.this.guidePopWinBuilder.addPage(guidePage);
                        VipACT_Main.this.guidePopWinBuilder.emitComplete();
                    } else if (VipACT_Main.this.guidePopWinBuilder != null) {
                        VipACT_Main.this.guidePopWinBuilder.finishAndNotify();
                    }

                }
            });
        }
    }

    public final int findMineTabIndex() {
        return TabFindHelper.findTabIndexByJump(this.bottomBarAdapter, 2, 4);
    }

    /**
     * Creates and enqueues a new guide builder on each call. Its next-popup listener removes every
     * guide LiveData observer owned by this activity, so guide pages that arrive later are no
     * longer handled.
     */
    public final void showGuidePopWin(boolean reset) {
        if (!this.versionChangeStatus) {
            if (this.isGuideEnabled()) {
                if (this.popWinQueue != null) {
                    this.guidePopWinBuilder = new GuidePopWinBuilder(this);
                    this.guidePopWinBuilder.setListener(new GuidePopWinBuilder.OnShowNextPopupWindowListener() {
                        @Override
                        public void onShowNext() {
                            ViewModelProviders.of(VipACT_Main.this).get(HomeGuideViewModel.class).getGuidePageLiveData().removeObservers(VipACT_Main.this);
                        }
                    });
                    this.popWinQueue.enqueue(this.guidePopWinBuilder);
                }
            }
        }
    }

    /**
     * The fragment at jump (2, 4) is cast to WebHomeFragment or HomeAdapter depending on the flag,
     * and the one at jump (2, 5) to MineFragment, so the fragments there must have those types.
     * When homeAdapter is null, the status bar is made transparent with dark fonts.
     */
    public final void initHomeOrWebFragment() {
        if (WebViewHelper.Companion.getWebHomeEnabled()) {
            this.webHomeFragment = (WebHomeFragment) TabFindHelper.findFragmentByJump(this.bottomBarAdapter, 2, 4);
        } else {
            this.homeAdapter = (HomeAdapter) TabFindHelper.findFragmentByJump(this.bottomBarAdapter, 2, 4);
        }

        this.mineFragment = (MineFragment) TabFindHelper.findFragmentByJump(this.bottomBarAdapter, 2, 5);
        if (this.homeAdapter == null) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2F).init();
        }

    }

    /**
     * Registers the presenter under the loader id, reads it back from the registry, and attaches
     * this activity as its view under the same id.
     */
    public final void initMainPresenter(int loaderId) {
        this.addPresenter(loaderId, new MainPresenter(this.context, loaderId));
        this.mainPresenter = (MainPresenter) this.getPresenter(loaderId, MainPresenter.class);
        this.mainPresenter.putView(loaderId, this);
    }

    public final void initMsgPresenter(int loaderId) {
        this.addPresenter(loaderId, new MsgPersenter(this.context, loaderId));
        this.msgPresenter = (MsgPersenter) this.getPresenter(loaderId, MsgPersenter.class);
        this.msgPresenter.putView(loaderId, this);
    }

    /**
     * Besides registering, it loads the app config and mall type right away, then
     * refreshWelcomeData requests the featured config for VIPs; that call relies on
     * welcomePresenter having just been assigned.
     */
    public final void initWelcomePresenter(int loaderId) {
        this.addPresenter(loaderId, new WelcomePresenter(this.context, loaderId));
        this.welcomePresenter = (WelcomePresenter) this.getPresenter(loaderId, WelcomePresenter.class);
        this.welcomePresenter.putView(loaderId, this);
        this.welcomePresenter.loadAppConfig();
        this.welcomePresenter.requestMallType();
        this.refreshWelcomeData();
    }

    /**
     * Uses the fixed loader id 507 for the discover presenter that requestDiscoverRemind calls.
     */
    public final void initFoundPresenter() {
        this.addPresenter(507, new FoundPresenter(this.context, 507));
        this.foundPresenter = (FoundPresenter) this.getPresenter(507, FoundPresenter.class);
        this.foundPresenter.putView(507, this);
    }

    /**
     * Adds a new LiveRoomPresenter under id 5651365 on every call, then loads the bottom-bar live
     * bubble; the results arrive in onBubbleLoaded or onBubbleFailed.
     */
    public final void initLiveRoomPresenter() {
        this.addPresenter(5651365, new LiveRoomPresenter(this.context, 5651365));
        LiveRoomPresenter mPresenter = (LiveRoomPresenter) this.getPresenter(5651365, LiveRoomPresenter.class);
        mPresenter.putView(5651365, this);
        mPresenter.loadBaseBarBubble();
    }

    /**
     * A found index of 0 or below leaves the tab unchanged, so this never selects tab 0.
     */
    public final void selectFindTab() {
        int index = TabFindHelper.findTabIndexByJump(this.bottomBarAdapter, 2, 5);
        if (index > 0) {
            this.mainBar.setCurrentTab(index);
        }
    }

    /**
     * Maps the current tab to a legacy page id. Tab 4 depends on the share-membership setting, and
     * tab 0 or any other value reports nothing.
     */
    public final void reportPageView() {
        switch(this.currentTabIndex) {
            case 1:
                ReportNewUtils.trackLegacy("page-20010");
                break;
            case 2:
                ReportNewUtils.trackLegacy("page-20012");
                break;
            case 3:
                ReportNewUtils.trackLegacy("page-20007");
                break;
            case 4:
                if (YJPersonalizedPreference.getInstance().getIsShareMemberShip()) {
                    ReportNewUtils.trackLegacy("page-80234");
                } else {
                    ReportNewUtils.trackLegacy("page-10101");
                }
        }

    }

    /**
     * Always posts a type-1 VipMsgBo first, then stores the returned id if it parses as an
     * integer. A non-numeric value goes to TryCatchAspect and is printed, and the stored id stays
     * unchanged.
     */
    @Override
    public void showLatestMessageId(BaseDataBo data) {
        VipMsgBo bo = new VipMsgBo();
        bo.setMsg(1);
        bo.setMsgType(1);
        EventBus.getDefault().post(bo);
        if (data != null) {
            try {
                if (!StringUtils.isNullOrEmpty(data.getData())) {
                    AppPreference.getInstance().saveLatestMessageId(Integer.parseInt(data.getData()));
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(ajc$tjp_2, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        }

    }

    /**
     * The failure path posts the same type-1 event, so subscribers are notified either way.
     */
    @Override
    public void showLatestMessageIdFailed() {
        VipMsgBo bo = new VipMsgBo();
        bo.setMsg(1);
        bo.setMsgType(1);
        EventBus.getDefault().post(bo);
    }

    /**
     * Compares the returned id with the stored award marker: 12 against a stored 10 sets
     * hasNewAward to 1, and 10 against 10 sets it to 0. The id is then saved as
     * last_message_award. Empty or null data leaves hasNewAward unchanged.
     */
    @Override
    public void showMaxAwardId(BaseDataBo dataBo) {
        try {
            if (dataBo != null && dataBo.getData() != null && !TextUtils.isEmpty(dataBo.getData())) {
                int maxId = Integer.parseInt(dataBo.getData());
                if (maxId > MarketFoundPreference.getInstance3().getNewMessageAwardId()) {
                    this.hasNewAward = 1;
                } else {
                    this.hasNewAward = 0;
                }

                YJPersonalizedPreference.getInstance().saveInt("last_message_award", maxId);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_4, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }

    }

    /**
     * A failed award lookup still runs the private-message query, using whatever hasNewAward
     * already holds.
     */
    @Override
    public void onMaxAwardIdFailed() {
        this.queryPrivateMessage();
    }

    /**
     * Fetches the private-message red-spot data on an IO thread, passing 180 as the cache argument
     * to getWithCache, and posts a type-2 VipMsgBo on the main thread; RxLife binds the stream to
     * this activity's destroy.
     */
    public final void queryPrivateMessage() {
        final String url = URIConstants.getPrivateMessageRedSpotUrl();
        Observable.create(new ObservableOnSubscribe<VipUserPrivateMessageBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<VipUserPrivateMessageBo> emitter) {
                YJApiNetTools.getInstance().getWithCache(url, 180, emitter, VipUserPrivateMessageBo.class);
            }
        }).compose(RxLife.bindOnDestroyByContext(this.activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<VipUserPrivateMessageBo>() {
            @Override
            public void doNext(VipUserPrivateMessageBo bo) {
                YjLog.appInfoLog("VipACT_Main", "queryPrivateMessageForRedSpot onSuccess");
                if (bo.getData() != null) {
                    VipUserPrivateMessageBo.DataBean dataBean = bo.getData();
                    VipMsgBo msgBo = new VipMsgBo();
                    msgBo.setMsg(1);
                    if (!TextUtils.isEmpty(dataBean.getShopPortrait())) {
                        msgBo.setHeadIcon(dataBean.getShopPortrait());
                    }

                    if (!TextUtils.isEmpty(dataBean.getShopName())) {
                        msgBo.setMsgName(dataBean.getShopName());
                    }

                    // saveTime is read before saveVipLastMessageContent runs below, so it still
                    // holds the earlier stored value when compared.
                    long saveTime = YJPersonalizedPreference.getInstance().getLong("vip_last_message_contetn");
                    long messageTime = 0L;
                    int flag = 0;
                    if (dataBean.getPrivateMessageBo() != null) {
                        messageTime = dataBean.getPrivateMessageBo().getCreateTime();
                        msgBo.setMsgTime(messageTime);
                        YJPersonalizedPreference.getInstance().saveVipLastMessageContent(messageTime);
                    }

                    // If either time is missing and nothing else is new, the server flag is used
                    // as is. Otherwise the flag is 2 when the message is not newer and nothing
                    // else is new, and 1 in all other cases. For example, saved 1000 and message
                    // 1500 gives 1, while message 900 with no news gives 2.
                    if ((saveTime <= 0L || messageTime <= 0L) && VipACT_Main.this.hasNewLogistics != 1 && VipACT_Main.this.hasNewAward != 1) {
                        flag = dataBean.getFlag();
                    } else {
                        flag = messageTime <= saveTime && VipACT_Main.this.hasNewLogistics != 1 && VipACT_Main.this.hasNewAward != 1 ? 2 : 1;
                    }

                    msgBo.setFlag(flag);
                    msgBo.setMsgType(2);
                    EventBus.getDefault().post(msgBo);
                }
            }

            @Override
            public void doNextError(int retCode, String retMsg) {
                YjLog.appInfoLog("VipACT_Main", "queryPrivateMessageForRedSpot onFailure" + retCode);
            }
        });
    }

    /**
     * Starts the polling loop at most once per instance; each extra direct call to
     * requestDiscoverRemind would add another self-repeating message chain.
     */
    public final void requestDiscoverOnce() {
        if (!this.discoverRequested) {
            this.discoverRequested = true;
            this.requestDiscoverRemind();
        }
    }

    /**
     * Throttled. The request runs only if more than 30 s have passed since the stored last-request
     * time and this activity is on top; the default of -1 lets the first call through. With the
     * last request at t=0, a check at 20 s skips and one at 80 s requests. The stored discover
     * count is passed as the second argument.
     */
    public final void requestDiscoverRemind() {
        if (this.foundPresenter != null) {
            int timeDiff = MarketFoundPreference.getInstance().getInt(Constants.discoverCountKey);
            long now = System.currentTimeMillis();
            long lastRequested = YJPersonalizedPreference.getInstance().getLong(Constants.LAST_DISCOVER_REQUEST_TIME_KEY, -1L);
            if (now - lastRequested > 30000L && ActivityManagers.getInstance().isTopActivity(this.getClass())) {
                YJPersonalizedPreference.getInstance().saveLong(Constants.LAST_DISCOVER_REQUEST_TIME_KEY, System.currentTimeMillis());
                this.foundPresenter.loadDiscoverRemind(1, timeDiff);
            }

            // poll again in a minute
            if (this.refreshHandler != null) {
                this.refreshHandler.sendEmptyMessageDelayed(35, 60000L);
            }

        }
    }

    /**
     * Saves data.discoverCount when it is present; a malformed data object is passed to
     * TryCatchAspect and otherwise ignored.
     */
    @Override
    public void onRemindLoaded(JSONObject clientData) {
        YjLog.appInfoLog("VipACT_Main", "FoundDiscoverRemindDataSuccess:" + clientData);
        if (clientData != null && clientData.has("data")) {
            try {
                JSONObject data = clientData.getJSONObject("data");
                if (data.has("discoverCount")) {
                    int discoverCount = data.getInt("discoverCount");
                    YJPersonalizedPreference.getInstance().saveInt(Constants.discoverCountKey, discoverCount);
                }
            } catch (JSONException e) {
                JoinPoint point = Factory.makeJP(ajc$tjp_6, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        }

    }

    /**
     * Each entry in the ecommendedByExpertsStrategy category saves its strategy name as the
     * initial found-tab location, so with several matches the last one wins.
     */
    @Override
    public void onVideoTestLoaded(VideoABTestResponse baseBo) {
        if (baseBo != null && baseBo.getData() != null && baseBo.getData().size() != 0) {
            for (VideoABTestResponse.VideoABTestBo entity : baseBo.getData()) {
                if ("ecommendedByExpertsStrategy".equals(entity.getStrategyCategory())) {
                    YJPersonalizedPreference.getInstance().saveFoundInitTabLocation(entity.getStrategyName());
                }
            }

        }
    }

    @Override
    public void onVideoTestError(int errcode, String msg) {
    }

    /**
     * Reports login to analytics on every call. When login_protocol_pop is 1, it posts the alias
     * and tag binding with a 6 s delay; guest status and the push gray flag are checked only when
     * the runnable runs. onResume sets the flag to 1 before calling this, so a call from there
     * always posts the binding.
     */
    public final void initPushSdk() {
        int consumerId = Authentication.getInstance().getConsumerId();
        // The alias is the fixed prefix plus the consumer id, so id 123 gives jaldanor123.
        final String alias = "jaldanor" + consumerId;
        YjLog.appInfoLog("VipACT_Main", "consumerId=" + alias);
        YJReportUtils.login(Authentication.getInstance().getVipAppCont(), consumerId + "");
        if (AppPreference.getInstance().getInt("login_protocol_pop", 0) == 1) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Authentication.getInstance().isGuest() && GrayUtils.getInstance().getOpenPushFlag2() != 0) {
                        YJPushUtils.bindAlias2(VipACT_Main.this.context.getApplicationContext(), alias);
                        YJPushUtils.bindTags(Authentication.getInstance().isSeller(), VipACT_Main.this.context.getApplicationContext(), alias);
                        YjLog.appInfoLog("VipACT_Main", "initGTSDK, OpenPushFlag = " + GrayUtils.getInstance().getOpenPushFlag2());
                    }

                }
            }, 6000L);
        }

    }

    /**
     * Teardown reached through ReleaseOnDestroyClosure and onDestroyBody. It calls super.onDestroy
     * first, then drops the version handler, unregisters the home-key receiver, removes all
     * pending refreshHandler messages (which ends discover polling), and releases the bar adapter.
     */
    private void releaseOnDestroy() {
        super.onDestroy();
        if (this.versionHandler != null) {
            this.versionHandler = null;
        }

        if (this.homeKeyReceiver != null) {
            this.unregisterReceiver(this.homeKeyReceiver);
            this.homeKeyReceiver = null;
        }

        if (this.refreshHandler != null) {
            this.refreshHandler.removeCallbacksAndMessages(null);
        }

        if (this.bottomBarAdapter != null) {
            this.bottomBarAdapter.release();
        }

    }

    /**
     * Called from initView, before onResume first sets login_protocol_pop to 1. On a run where the
     * value is still 0, push initialization is skipped here.
     */
    public final void initPushIfNeeded() {
        int loginProtocolPop = AppPreference.getInstance().getInt("login_protocol_pop", 0);
        if (!Authentication.getInstance().isGuest() && loginProtocolPop == 1 && GrayUtils.getInstance().getOpenPushFlag2() != 0) {
            YJPushUtils.initPush(Cxt.get());
            YjLog.appInfoLog("VipACT_Main", "initGTSDK, OpenPushFlag = " + GrayUtils.getInstance().getOpenPushFlag2());
        }

    }

    /**
     * Refresh types 1 and 101 reload the featured config, for VIPs only.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onRefreshDataEvent(RefreshEnentBo bo) {
        if ((bo.getRefreshType() == 1 || bo.getRefreshType() == 101) && Authentication.getInstance().isVip()) {
            this.refreshWelcomeData();
        }

    }

    /**
     * Login state type 1 clears the static launch flag, sets offline mode back to FALSE and
     * finishes any update builder, reversing what GiftBagPopWinBuilder set.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void refreshMessageBoxView(VipLoginStateBo bo) {
        if (1 == bo.type) {
            launchQueueFlag = false;
            AppUrlConfig.offlineModeDefault = Boolean.FALSE;
            this.hideUpdateDialogNow();
        }

    }

    /**
     * Only the latest non-null event is kept; onRequestPermissionsResult posts it again after the
     * reminder permission is granted.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void refreshItemRemindUI(ItemEventBo event) {
        if (event == null) {
            return;
        }

        this.pendingItemEvent = event;
    }

    /**
     * Returns true only when the intent asks to open settings. It moves to the requested tab
     * (default 0 for guests, 4 otherwise), removes both extras so a stored or restored intent does
     * not reopen settings, and routes with the anchor, or null when the anchor is empty.
     */
    public final boolean handleSettingIntent(@Nullable Intent intent) {
        if (intent == null) {
            return false;
        } else if (!intent.getBooleanExtra("openSetting", false)) {
            return false;
        } else {
            String anchor = intent.getStringExtra("settingAnchor");
            int currentIndex = intent.getIntExtra("currentIndex", Authentication.getInstance().isGuest() ? 0 : 4);
            if (this.mMainViewpager.getCurrentItem() != currentIndex) {
                this.mainBar.setCurrentTab(currentIndex);
            }

            intent.removeExtra("openSetting");
            intent.removeExtra("settingAnchor");
            ARouter.getInstance().build("/yjuser/setting").withString("anchor", TextUtils.isEmpty(anchor) ? null : anchor).navigation();
            return true;
        }
    }

    /**
     * Requires a non-null intent, which the scheme handler always sees first. A push body in the
     * newIntent extra is dispatched by open type. Type 5 with value 13 selects the find tab, 9
     * opens a live page with the value as the third argument, 10 opens one with it as the second,
     * and anything else goes to MessageJumpUtil. The method returns true whenever a push body was
     * present.
     */
    public final boolean handlePushIntent(Intent intent) {
        ACT_SchemeFromH5.handleSchemeIntent(this.activity, intent);
        Serializable extra = intent.getSerializableExtra("newIntent");
        if (extra instanceof YJPushMsgBo.Bodys) {
            YJPushMsgBo.Bodys body = (YJPushMsgBo.Bodys) extra;
            String openValue = body.getOpenValue();
            int openType = body.getOpenType();
            if (openType == 5 && "13".equals(openValue)) {
                this.selectFindTab();
            } else if (openType == 9) {
                // A non-numeric open value is passed to TryCatchAspect and the jump is dropped.
                try {
                    ACTLaunch.getInstance().openLiveDefault(this, 0, Integer.parseInt(openValue));
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                }
            } else if (openType == 10) {
                try {
                    ACTLaunch.getInstance().openLiveDefault(this.context, Integer.parseInt(openValue), 0);
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(ajc$tjp_1, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                }
            } else {
                MessageJumpUtil.dispatchPushAction(openValue, true);
            }

            return true;
        }

        return false;
    }

    /**
     * Handles a new intent for the running activity. It runs push jumps, refreshes the login bar,
     * switches to the intent's tab (default 0), refreshes the home tab and suspension hint when
     * landing on tab 0, and stores the intent so getIntent returns it. A settings request wins;
     * otherwise a pending login reopen runs, and failing that the open-member check.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isPushJump = this.handlePushIntent(intent);
        YjLog.appInfoLog("VipACT_Main", "isPushJump=" + isPushJump);
        this.handleVipLoginState();
        if (intent != null) {
            // A settings intent without currentIndex first moves to tab 0 here, then for a
            // non-guest moves to tab 4 in handleSettingIntent.
            int currentIndex = intent.getIntExtra("currentIndex", 0);
            if (this.mMainViewpager.getCurrentItem() != currentIndex) {
                this.mainBar.setCurrentTab(currentIndex);
            }

            if (currentIndex == 0 && this.homeAdapter != null) {
                this.homeAdapter.refreshTab();
                HomeUtils.showSuspensionHint(intent, this.homeAdapter);
            }

            this.setIntent(intent);
        }

        ActivityManagers.getInstance().finishOtherActivities(VipACT_Main.class);
        if (!this.handleSettingIntent(intent)) {
            if (LoginReopenHelper.getInstance().isPending()) {
                LoginReopenHelper.getInstance().reopen(this);
            } else {
                this.checkOpenMember();
            }

        }
    }

    /**
     * Stores the current pager item and the intent in the bundle; onRestoreInstanceState reads
     * currentIndex back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentIndex", this.mMainViewpager.getCurrentItem());
        outState.putParcelable("intent", this.getIntent());
    }

    /**
     * Restores both the tracked index and the selected tab from the saved pager item.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.currentTabIndex = savedInstanceState.getInt("currentIndex");
        this.mainBar.setCurrentTab(this.currentTabIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Always resets the tracked tab to 0. Only when the status actually changes does it rebind the
     * bar to the default model at tab 0, look up the home fragments again and call
     * setLoaded(false). Switching the status on also hides the live bubble view.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onXinJiangVersionChange(XinJiangVersionChangeMsg msg) {
        this.currentTabIndex = 0;
        if (this.versionChangeStatus != msg.getStatus()) {
            this.versionChangeStatus = msg.getStatus();
            if (this.bottomBarAdapter != null) {
                this.bottomBarAdapter.bindBar(DefaultBarDataHelper.getBottomBarModel(), 0);
                this.initHomeOrWebFragment();
            }

            HomeStaticMethodHelper.setLoaded(false);
            if (this.versionChangeStatus) {
                this.mLiveBaseBarBubbleView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * With debugFlag 1 a toast is shown either way; a failure is also reported to the Bugly crash
     * reporter with its error code and message.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLiteSdkInitEvent(InitTxLIteSdkEventBo bo) {
        if (bo.isSuccess()) {
            if (AppUrlConfig.debugFlag == 1) {
                CommonTools.showGlobalToastMessage("腾讯sdk下载成功");
            }
        } else {
            if (AppUrlConfig.debugFlag == 1) {
                CommonTools.showGlobalToastMessage("腾讯sdk下载失败");
            }

            CrashReport.postCatchedException(new SoFileLoadException("errorCode: " + bo.getErrorCode() + ", errorMsg: " + bo.getErrorMsg()));
        }

    }

    /**
     * Does not call super directly. The teardown is wrapped in a ReleaseOnDestroyClosure holding
     * this activity and the tjp_7 join point, then handed to RenderAspect, so super.onDestroy runs
     * only when that closure's run is invoked.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ReleaseOnDestroyClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static entry point that ReleaseOnDestroyClosure.run calls to reach the private
     * releaseOnDestroy.
     */
    public static final void onDestroyBody(VipACT_Main main, JoinPoint point) {
        main.releaseOnDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        GlobalUrlUtils.checkAndRefreshUrl();
        // Sets the protocol flag on the first resume, so the initPushSdk call below sees 1 and
        // posts the delayed push binding.
        if (AppPreference.getInstance().getInt("login_protocol_pop", 0) == 0) {
            AppPreference.getInstance().saveInt("login_protocol_pop", 1);
        }

        InitializeService2.startService(this);
        YjLog.appInfoLog("VipACT_Main", "InitializeService2 startService");
        if (Authentication.getInstance().isVip()) {
            // For VIPs, each resume while closeStorePending is true enqueues a close-store popup
            // and starts the queue, then refreshes the three message lookups.
            if (this.closeStorePending) {
                this.popWinQueue.enqueue(new CloseStoreBuilder(this));
                this.popWinQueue.start();
            }

            this.refreshMsgData();
        }

        this.openTourAroundWeb();
        this.handleVipLoginState();
        this.initPushSdk();
        this.reportPageView();
        if (Authentication.getInstance().isVip()) {
            // launchQueueForHongBao runs for VIPs only, and only from the second resume onward can
            // it enqueue anything.
            this.launchQueueForHongBao();
        }

        // The announcement is requested when the pager is on the tab at jump (2, 4), or on tab 0
        // while the version-change status is on; if that tab sits at index 0, every resume on tab
        // 0 qualifies.
        int currentIndex = this.mMainViewpager.getCurrentItem();
        boolean newUser = YJPersonalizedPreference.getVersionChangeStatue();
        if (TabFindHelper.findTabIndexByJump(this.bottomBarAdapter, 2, 4) == currentIndex || newUser && currentIndex == 0) {
            if (this.welcomePresenter != null) {
                this.welcomePresenter.requestAnnouncement();
            }
        }

        ObleToApplication.reportUploadIfDue();
        WebPreloadManager.getInstance().init(Cxt.get());
        // Close-store info is reloaded for every non-guest on each resume.
        if (this.mainPresenter != null && !Authentication.getInstance().isGuest()) {
            this.mainPresenter.loadCloseStore();
        }

    }

    /**
     * Enqueues the HongBao popup only on a resume after the first one, on tab 0, and after
     * GiftBagPopWinBuilder has set the static flag. On the first resume ready is false, so nothing
     * shows and ready becomes true; a later resume on tab 0 with the flag set shows it.
     */
    public final void launchQueueForHongBao() {
        YjLog.appInfoLog("VipACT_Main", "isLaunchQueue=" + launchQueueFlag);
        if (this.launchQueueReady && this.currentTabIndex == 0 && launchQueueFlag && this.popWinQueue != null) {
            this.popWinQueue.enqueue(new HongBaoBuilder(VipACT_Main.this, VipACT_Main.this.mLayoutBottom));
            this.popWinQueue.start();
        }

        this.launchQueueReady = true;
    }

    public void refreshMainPresenter() {
        if (this.mainPresenter != null) {
            this.mainPresenter.loadCloseStore();
        }

    }

    /**
     * Consumes the RedPacketRainTools.ready flag: when it is set, refreshUpdatePop requests system
     * pops and the flag is cleared, so each ready signal triggers at most one request.
     */
    public void showRedPacketRain() {
        if (RedPacketRainTools.ready) {
            this.refreshUpdatePop();
            RedPacketRainTools.ready = false;
        }

    }

    /**
     * A missing tab returns false, and any exception while reading the tab model goes to
     * TryCatchAspect and is treated as no red dot.
     */
    public boolean isFindTabRedDot() {
        try {
            TabItemView e = TabFindHelper.findTabView(this.bottomBarAdapter, 5);
            return e == null ? false : e.getDataModel().isShowRedDot();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_5, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the current pager item, or -1 while the pager field is unbound.
     */
    @Override
    public int getRedCallState() {
        return this.mMainViewpager == null ? -1 : this.mMainViewpager.getCurrentItem();
    }

    @Override
    public Activity getContext() {
        return this.activity;
    }

    /**
     * True when the pager's current item equals the index of the type 5 tab.
     */
    public boolean isVideoShopTabSelected() {
        int currentIndex = this.mMainViewpager.getCurrentItem();
        int shopCartIndex = TabFindHelper.findTabIndex(this.bottomBarAdapter, 5);
        return currentIndex == shopCartIndex;
    }

    /**
     * The popup anchor is the tab view at jump (2, 5), the same jump used to find MineFragment.
     */
    @Override
    public View getPopView() {
        return TabFindHelper.findTabViewByJump(this.bottomBarAdapter, 2, 5);
    }

    /**
     * Back never reaches super here. On tab 0 it calls InitUtils.initActivityMonitor, and on any
     * other tab it returns to tab 0; invokeDefaultOnBackPressed is the path to the platform
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if (this.currentTabIndex == 0) {
            InitUtils.initActivityMonitor(this);
        } else {
            this.mainBar.setCurrentTab(0);
        }

    }

    /**
     * Key codes 24 and 25 are KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN. Either one on the video
     * shop tab while muted unmutes and posts a volume event, and the key is still passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isVideoShopTabSelected() && (24 == keyCode || 25 == keyCode) && AppPreference.getInstance().isVideoMuted()) {
            AppPreference.getInstance().setVideoMuted(false);
            EventBus.getDefault().post(new VideoVolumeEventBus(false));
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled. When verification returns 0, the stored item event is
        // posted again with its third argument true; any other result shows the failure toast.
        // With no stored event, nothing is posted.
        if (requestCode == 12) {
            if (CheckPermissionUtils.verifyPermissionResults(this, permissions, grantResults) == 0) {
                if (this.pendingItemEvent != null) {
                    ItemEventBo event = this.pendingItemEvent;
                    EventBus.getDefault().post(new ItemEventBo(event.position, event.isRemind, true));
                }
            } else {
                CommonTools.showToastFromResource(this.activity, com.obleto.found.R.string.remind_open_permission_failed);
            }
        }

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, moves included, is posted on EventBus before normal dispatch.
        EventBus.getDefault().post(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the shopkeeper page with the logged-in phone; without a VIP login result it goes to
     * dismissCloseStore, which opens the invite page instead.
     */
    @Override
    public void showCloseStoreInfo(VipShopInfoEntity bo) {
        VipLoginResultEntity info = Authentication.getInstance().getVipLoginResult();
        if (info != null) {
            ACT_VipShopkeeper.start(this.activity, info.getPhone(), bo, 3, 0, "", "");
        } else {
            this.dismissCloseStore();
        }

    }

    @Override
    public void dismissCloseStore() {
        ACT_VipInvite.startWithWxCode(this.activity, "", 3);
    }

    /**
     * VIP only. The switch to the type 5 tab is posted to GoHandler and runs later, while the
     * anchor reaches the fragment right away; the fragment at type 5 must be a VideoShopFragment.
     */
    @Override
    public void onTabChanged(final String anchor, final int autoShowView) {
        if (Authentication.getInstance().isVip()) {
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    TabFindHelper.selectTab(VipACT_Main.this.bottomBarAdapter, 5, null);
                }
            });
            ((VideoShopFragment) TabFindHelper.findFragment(this.bottomBarAdapter, 5)).onAnchorSelected(anchor, autoShowView);
        }
    }

    @Override
    public void onBubbleLoaded(LiveBaseBarBubbleResponse response) {
        this.showLiveBaseBarBubble(response);
    }

    /**
     * A failed bubble load makes the same setBubbleShowFinish(1) call as a skipped bubble.
     */
    @Override
    public void onBubbleFailed(int errCode, String errMsg) {
        GiftBagBubbleHelper.setBubbleShowFinish(1);
    }

    /**
     * Looks up the tab at jump (2, 2); showLiveBaseBarBubble accepts only indexes 1 to 3.
     */
    public final int getLiveBubbleTabIndex() {
        return TabFindHelper.findTabIndexByJump(this.bottomBarAdapter, 2, 2);
    }

    /**
     * The billions guide takes precedence. Otherwise the live bubble loads at most twice a day,
     * with more than 3 minutes (180000 ms) between shows. If it was last shown today 2 minutes ago
     * it is skipped, and 4 minutes ago with a count of 1 it loads. A new day, or a bubble never
     * shown, resets the count to 0 and loads.
     */
    public final void showLiveBubble() {
        if (BillionsGuideView.shouldShowGuide()) {
            BillionsGuideView.onFragmentResumed();
        } else {
            long lastLiveBubbleShowTime = MainAppPreference.getInstance2().getLastLiveBaseBarBubbleShowTime();
            if (lastLiveBubbleShowTime != 0L && DateUtils.isSameDayOfMillis(lastLiveBubbleShowTime, System.currentTimeMillis())) {
                if (MainAppPreference.getInstance2().getLiveBaseBarBubbleShowCount() < 2 && System.currentTimeMillis() - lastLiveBubbleShowTime > 180000L) {
                    this.initLiveRoomPresenter();
                } else {
                    GiftBagBubbleHelper.setBubbleShowFinish(1);
                }
            } else {
                MainAppPreference.getInstance2().setLiveBaseBarBubbleShowCount(0);
                this.initLiveRoomPresenter();
            }
        }

    }

    /**
     * Shown only for a non-zero live id while the live tab index is 1 to 3. Showing reports
     * exposure, stores the show time and increments the daily count that showLiveBubble checks,
     * and any other case makes the setBubbleShowFinish(1) call.
     */
    public final void showLiveBaseBarBubble(LiveBaseBarBubbleResponse response) {
        int tabIndex = this.getLiveBubbleTabIndex();
        if (response != null && response.getData() != null && response.getData().getLiveId() != 0 && tabIndex >= 1 && tabIndex <= 3) {
            HashMap<String, String> params = new HashMap<>();
            params.put("live_id", response.getData().getLiveId() + "");
            params.put("content_id", response.getData().getFromChannel() + "");
            YJReportTrack.trackExposureMap("10001", "25952", "底bar直播气泡", params);
            this.mLiveBaseBarBubbleView.showBubble(response.getData(), tabIndex);
            MainAppPreference.getInstance2().setLastLiveBaseBarBubbleShowTime(System.currentTimeMillis());
            MainAppPreference.getInstance2().setLiveBaseBarBubbleShowCount(MainAppPreference.getInstance2().getLiveBaseBarBubbleShowCount() + 1);
        } else {
            GiftBagBubbleHelper.setBubbleShowFinish(1);
        }

    }

    /**
     * Sets hasNewLogistics by comparing the message time with the stored marker (5000 against 4000
     * gives 1) and saves the time. The finally block then always runs queryPrivateMessage,
     * including after an exception or an empty response.
     */
    @Override
    public void showNewLogistics(VipMessageNewLogisticsRsp rsp) {
        try {
            if (rsp != null && rsp.getMessageTime() > 0L) {
                if (rsp.getMessageTime() > MarketFoundPreference.getInstance3().getNewMessageLogisticsTime()) {
                    this.hasNewLogistics = 1;
                } else {
                    this.hasNewLogistics = 0;
                }

                YJPersonalizedPreference.getInstance().saveLong("last_message_logistics", rsp.getMessageTime());
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        } finally {
            this.queryPrivateMessage();
        }

    }

    @Override
    public void onNewLogisticsFailed(int errCode, String errMsg) {
        this.queryPrivateMessage();
    }

    /**
     * A non-empty server list drives showSystemPops; an empty or missing list falls back to the
     * default set in showPopQueue.
     */
    @Override
    public void showSystemPop(SystemPopResponse data) {
        if (data != null && data.getData() != null && !CollectionUtils.isEmpty(data.getData().getSystemPopBoList())) {
            this.showSystemPops(data.getData().getSystemPopBoList());
        } else {
            this.showPopQueue();
        }

    }

    /**
     * For VIPs, maps each server pop id to a builder in list order and skips unknown ids. Ids 17
     * and 36 share the update builder and enqueue it only while no version info has loaded, id 24
     * uses add(..., true) instead of enqueue, and id 42 alone turns the third orient flag back on.
     * The queue starts even when nothing was enqueued.
     */
    public final void showSystemPops(List<SystemPopResponse.SystemPopBo> systemPopBoList) {
        if (!this.stopServiceFlag) {
            OrientPwShowTag.setThirdFlag(false);
            if (Authentication.getInstance().isVip()) {
                for(int i = 0; i < systemPopBoList.size(); ++i) {
                    int popType = systemPopBoList.get(i).getPopId();
                    switch(popType) {
                        case 17:
                        case 36:
                            if (this.versionInfo == null) {
                                if (this.updateVersionBuilder == null) {
                                    this.updateVersionBuilder = new UpdateVersionBuilder(this, this.versionHandler);
                                }

                                this.popWinQueue.enqueue(this.updateVersionBuilder);
                            }
                            break;
                        case 20:
                            this.popWinQueue.enqueue(new CommandHelpClipTipPopupBuilder(this, this));
                            break;
                        case 26:
                            this.popWinQueue.enqueue(new CloseStoreBuilder(this));
                            break;
                        case 30:
                            this.popWinQueue.enqueue(new VersionChangeBuilder(this));
                            break;
                        case 39:
                        case 40:
                            this.popWinQueue.enqueue(new NotifyPermissionBuilder(this));
                            break;
                        case 42:
                            OrientPwShowTag.setThirdFlag(true);
                            this.popWinQueue.enqueue(new OrientGiftBuilder(this));
                            break;
                        case 44:
                            this.popWinQueue.enqueue(new WeworkResPutInBuilder(this));
                            break;
                        case 53:
                            this.popWinQueue.enqueue(new AnimationDialogBuilder(this));
                            break;
                        case 22:
                            this.popWinQueue.enqueue(new ForRewardBuilder(this));
                            break;
                        case 23:
                            this.popWinQueue.enqueue(new HongBaoBuilder(this, this.mLayoutBottom));
                            break;
                        case 24:
                            this.popWinQueue.add(new TipDialogBuilder(this), true);
                    }
                }
            }

            this.popWinQueue.start();
        }
    }

    /**
     * Default order for VIPs: version change first; unless the version-change status is on, then
     * clipboard help, reward, HongBao, orient gift, animation, tip and close-store; and
     * notification permission last in every case.
     */
    public final void showPopQueue() {
        if (!this.stopServiceFlag) {
            if (Authentication.getInstance().isVip()) {
                boolean status = YJPersonalizedPreference.getVersionChangeStatue();
                this.popWinQueue.enqueue(new VersionChangeBuilder(VipACT_Main.this));
                if (!status) {
                    this.popWinQueue.enqueue(new CommandHelpClipTipPopupBuilder(this, this));
                    this.popWinQueue.enqueue(new ForRewardBuilder(VipACT_Main.this));
                    this.popWinQueue.enqueue(new HongBaoBuilder(VipACT_Main.this, this.mLayoutBottom));
                    OrientPwShowTag.setThirdFlag(true);
                    this.popWinQueue.enqueue(new OrientGiftBuilder(VipACT_Main.this));
                    this.popWinQueue.enqueue(new AnimationDialogBuilder(VipACT_Main.this));
                    this.popWinQueue.add(new TipDialogBuilder(VipACT_Main.this), true);
                    this.popWinQueue.enqueue(new CloseStoreBuilder(VipACT_Main.this));
                }

                this.popWinQueue.enqueue(new NotifyPermissionBuilder(VipACT_Main.this));
            }

            this.popWinQueue.start();
        }
    }

    /**
     * Hiding a popup runs showPopQueue again, which enqueues the full default set and restarts the
     * queue.
     */
    @Override
    public void hidePopup() {
        this.showPopQueue();
    }

    /**
     * Always false.
     */
    public boolean isPopWinIntercepted() {
        return false;
    }

    /**
     * During stop-service time, it disables CommonTools globally, sets stopServiceFlag, inflates
     * the overlay once and shows the stop time. Otherwise, null data included, it re-enables
     * CommonTools and hides the overlay if it exists.
     */
    public final void applyStopServiceState(VersionBo bo) {
        if (bo != null && bo.isStopServiceTime()) {
            CommonTools.enable = false;
            this.stopServiceFlag = true;
            if (this.stopServiceView == null) {
                this.stopServiceView = this.mVsStopservice.inflate();
            }

            this.stopServiceView.setVisibility(View.VISIBLE);
            TextView view = (TextView) this.stopServiceView.findViewById(R.id.tv_stop_service_time);
            view.setText(bo.getStopServiceTime());
            // swallow clicks so the page underneath stays unusable
            this.stopServiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            this.stopServiceFlag = false;
            CommonTools.enable = true;
            if (this.stopServiceView != null) {
                this.stopServiceView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Requests system pops of type 1 only while versionInfo is still null, clearing the fourth
     * orient flag first; once a version has loaded, nothing is requested.
     */
    public final void refreshUpdatePop() {
        if (this.mainPresenter != null) {
            if (this.versionInfo != null) {
                return;
            }

            OrientPwShowTag.setFourthFlag(false);
            this.mainPresenter.loadSystemPop(1);
        }

    }

    /**
     * Does nothing until showSystemPops has created the update builder.
     */
    public final void hideUpdateDialogNow() {
        if (this.updateVersionBuilder != null) {
            this.updateVersionBuilder.finish();
        }

    }

    /**
     * The upgrade type from LoginUtils, or -1 with no activity, picks the path. -1 finishes the
     * builder, 0 is the optional dialog, and 1 records today and the version, then shows the
     * update view in mode 1 without a dismiss callback. Any other value does nothing.
     */
    public final void handleUpdateVersion() {
        int upgradeType = this.activity == null ? -1 : LoginUtils.getUpgradeType(this.activity, this.versionInfo);
        if (this.versionInfo == null) {
            return;
        }

        switch(upgradeType) {
            case -1:
                this.hideUpdateDialogNow();
                break;
            case 0:
                // If the server turns the home dialog off, the builder finishes; otherwise the
                // once-a-day rule below applies.
                if (!this.versionInfo.getHomeVersionDialogShow()) {
                    if (this.updateVersionBuilder != null) {
                        this.updateVersionBuilder.finish();
                    }
                } else {
                    // If the stored version equals the installed code and the stored date is
                    // today, the dialog stays hidden. On a new day both are saved, and the view is
                    // shown unless switchFinance2 equals the installed code on a non-special ROM.
                    int checkVersionNum = MainAppPreference.getInstance2().getInt("vesionNum");
                    String savedDate = MainAppPreference.getInstance2().get("vesionNumFlag", "");
                    String nowDate = DateUtils.formatDateHyphen(System.currentTimeMillis());
                    // the optional update dialog is shown at most once a day per version
                    if (checkVersionNum == PhoneUtils.getAppVersionCode(this) && nowDate.equals(savedDate)) {
                        this.hideUpdateDialogNow();
                    } else {
                        MainAppPreference.getInstance2().saveInt("vesionNum", PhoneUtils.getAppVersionCode(this));
                        MainAppPreference.getInstance2().save("vesionNumFlag", DateUtils.formatDateHyphen(System.currentTimeMillis()));
                        if (this.versionInfo.getSwitchFinance2() != PhoneUtils.getAppVersionCode(this) || RomUitls.isSpecialRom()) {
                            UpdateVersionView updateVersionView = new UpdateVersionView(this.activity);
                            updateVersionView.setVersion(this.versionInfo);
                            updateVersionView.setMode(0);
                            updateVersionView.setCallBack(new UpdateVersionView.CallBack() {
                                @Override
                                public void onDismissed() {
                                    VipACT_Main.this.hideUpdateDialogNow();
                                }
                            });
                            updateVersionView.show();
                        } else {
                            this.hideUpdateDialogNow();
                        }
                    }
                }
                break;
            case 1:
                MainAppPreference.getInstance2().saveInt("vesionNum", PhoneUtils.getAppVersionCode(this));
                MainAppPreference.getInstance2().save("vesionNumFlag", DateUtils.formatDateHyphen(System.currentTimeMillis()));
                UpdateVersionView updateVersionView = new UpdateVersionView(this.activity);
                updateVersionView.setVersion(this.versionInfo);
                updateVersionView.setMode(1);
                updateVersionView.show();
        }

    }

    /**
     * Enables the centre float helper and posts a NotifyCenterFloatBo whose callback runs
     * showLiveBubble whatever Boolean it receives.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onGiftBagToNextBubble(NotifyNextBubbleBo notifyNextBubbleBo) {
        CenterFloatHotViewHelper.getObtainInstance().setEnabled(true);
        EventBus.getDefault().post(new NotifyCenterFloatBo(new OnCommonCallback<Boolean>() {
            @Override
            public void onResult(Boolean callback) {
                VipACT_Main.this.showLiveBubble();
            }
        }));
    }

    /**
     * VIP only; it dereferences welcomePresenter, so it must run after initWelcomePresenter has
     * assigned it.
     */
    public final void refreshWelcomeData() {
        if (Authentication.getInstance().isVip()) {
            this.welcomePresenter.requestFeaturedConfig();
        }

    }

    /**
     * Starts the three message lookups whose callbacks set the latest-id event, hasNewLogistics
     * and hasNewAward; the logistics callbacks and the award failure then chain into
     * queryPrivateMessage.
     */
    public final void refreshMsgData() {
        if (this.msgPresenter != null) {
            this.msgPresenter.requestLatestMessageId();
            this.msgPresenter.requestNewLogistics();
            this.msgPresenter.requestNewAwardMaxId();
        }

    }

    @Override
    public BottomTabBar getBottomTabBar() {
        return this.mainBar;
    }

    /**
     * For VIPs, opens stored tour-around info once in the web activity, then clears the saved info
     * so later resumes don't reopen it.
     */
    public final void openTourAroundWeb() {
        if (Authentication.getInstance().isVip()) {
            YJPushMsgBo.Bodys tourAroundInfo = MainAppPreference.getInstance2().getTourAroundInfo();
            if (tourAroundInfo != null) {
                String pageType = tourAroundInfo.getOpenType() + "";
                String url = tourAroundInfo.getOpenValue();
                int mid = tourAroundInfo.getMessageId();
                ACT_WebView.startWebActivity(this.activity, url, pageType, mid, true);
                MainAppPreference.getInstance2().saveTourAroundInfo(null);
            }
        }

    }

    /**
     * msgType 2 hides the red packet on both home fragments, 3 goes through showRedPacketRain and
     * its ready flag, and 1 or other values are ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void redPacketMessage(RedRainMsgBo bo) {
        if (bo != null) {
            switch(bo.msgType) {
                case 1:
                default:
                    break;
                case 2:
                    if (this.homeAdapter != null) {
                        this.homeAdapter.showRedPacket(null);
                    }

                    if (this.webHomeFragment != null) {
                        this.webHomeFragment.showRedPacket(null);
                    }
                    break;
                case 3:
                    this.showRedPacketRain();
            }
        }

    }

    /**
     * When the tip was handled, inserts the play-token popup right after the current chain
     * position; the chain always advances.
     */
    @Override
    public void onCommandTipResult(boolean isHandled, @androidx.annotation.NonNull PopChain chain) {
        if (isHandled) {
            this.popWinQueue.insert(new CommandPlayTokenBuilder(this), chain.getIndex() + 1);
        }

        chain.next();
    }

    /**
     * Shows the clipboard consent dialog only if consent was never given and the last show is more
     * than a week old (604800000 ms). Last shown 3 days ago without consent, the chain advances
     * with nothing inserted; 8 days ago, the show time is saved and the dialog appears. Once
     * consent is given, every later result inserts the hand popup.
     */
    @Override
    public void onClipTipResult(boolean isHandled, @androidx.annotation.NonNull final PopChain chain) {
        long oneWeekMs = 604800000L;
        long lastShowTime = YJPersonalizedPreference.getInstance().getLong("clipboardTipShowedTime");
        boolean isMoreThanAWeek = System.currentTimeMillis() - oneWeekMs > lastShowTime;
        boolean tipHasShown = YJPersonalizedPreference.getInstance().getBoolean("clipboardTipShowed");
        if (tipHasShown || !isMoreThanAWeek) {
            if (tipHasShown) {
                this.popWinQueue.insert(new CommandPlayHandBuilder(this), chain.getIndex() + 1);
            }

            chain.next();
        } else {
            YJPersonalizedPreference.getInstance().saveLong("clipboardTipShowedTime", System.currentTimeMillis());
            ClipboardTipDialog.obtain(this, "我们将获取您的剪切板信息，可自动实现访问好友转发的商品链接、参与禾悦互动玩法、收货地址快捷录入相关功能。", "同意", "拒绝").setTitleText("温馨提示").setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    YJPersonalizedPreference.getInstance().saveBoolean("clipboardTipShowed", true);
                    VipACT_Main.this.popWinQueue.insert(new CommandPlayHandBuilder(VipACT_Main.this), chain.getIndex() + 1);
                    chain.next();
                }

                @Override
                public void onCancelClick() {
                    chain.next();
                }
            }).showWithStyle(YJDialog.Style.Style6);
        }

    }

    /**
     * On this failure, checks the cached version's red-rain switch and, when it is 1, fetches the
     * red packet and branches on rpActStatus. Status 2 or 3 with an action url binds the rain and
     * shows it on the home fragments; 3 processes state while 2 shows immediately. Status 1 or 4
     * dismisses and clears, and any other case also clears. Without the switch, only
     * showRedPacketRain runs.
     */
    @Override
    public void onObletoInfoFailed(int errCode, String errMsg) {
        VersionBo obletoInfoBo = YJPersonalizedPreference.getInstance().getVersionInfo();
        if (obletoInfoBo != null && obletoInfoBo.getHomeRedRainSwitch() == 1) {
            RedPacketRainTools.fetchRedPacket(new Consumer<AppRedPacketBo>() {
                @Override
                public void accept(AppRedPacketBo baseBo) {
                    if (baseBo != null && baseBo.data != null && (baseBo.data.rpActStatus == 2 || baseBo.data.rpActStatus == 3) && StringUtils.hasLength(baseBo.data.actUrl)) {
                        RedPacketRainTools.redPacketBo = baseBo;
                        RedPacketRainTools.context = VipACT_Main.this.activity;
                        RedPacketRainTools.bindActivity(VipACT_Main.this.activity, new Action() {
                            @Override
                            public void run() throws Throwable {
                                VipACT_Main.this.showRedPacketRain();
                            }
                        });
                        if (VipACT_Main.this.homeAdapter != null) {
                            VipACT_Main.this.homeAdapter.showRedPacket(baseBo);
                        }

                        if (VipACT_Main.this.webHomeFragment != null) {
                            VipACT_Main.this.webHomeFragment.showRedPacket(baseBo);
                        }

                        if (baseBo.data.rpActStatus == 3) {
                            RedPacketRainTools.processRedPacketState();
                        } else {
                            VipACT_Main.this.showRedPacketRain();
                        }

                        RedPacketRainTools.startRedPacketRain(VipACT_Main.this.activity, baseBo);
                    } else {
                        if (baseBo != null && baseBo.data != null && (baseBo.data.rpActStatus == 1 || baseBo.data.rpActStatus == 4)) {
                            RedPacketRainTools.dismissDialogAndFinish();
                            if (VipACT_Main.this.homeAdapter != null) {
                                VipACT_Main.this.homeAdapter.showRedPacket(null);
                            }

                            if (VipACT_Main.this.webHomeFragment != null) {
                                VipACT_Main.this.webHomeFragment.showRedPacket(null);
                            }

                            RedPacketRainTools.clearState();
                            VipACT_Main.this.showRedPacketRain();
                        } else {
                            if (VipACT_Main.this.homeAdapter != null) {
                                VipACT_Main.this.homeAdapter.showRedPacket(null);
                            }

                            if (VipACT_Main.this.webHomeFragment != null) {
                                VipACT_Main.this.webHomeFragment.showRedPacket(null);
                            }

                            RedPacketRainTools.clearState();
                            VipACT_Main.this.showRedPacketRain();
                        }

                    }
                }
            });
        } else {
            this.showRedPacketRain();
        }

    }

    /**
     * Saves the url first. When the pager isn't on tab 1, the tip shows at once and the saved url
     * is cleared. Otherwise it waits until the tab listener in initBottomBar shows it on another
     * tab; an empty url just overwrites what was saved.
     */
    @Override
    public void showPopupMessage(String url) {
        YJPersonalizedPreference.getInstance().save("home_main_brand_index_guide_data", url);
        if (EmptyUtils.isNotEmpty(url) && this.mMainViewpager.getCurrentItem() != 1) {
            this.layout_brand_tips.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImg(url, this.ivBrandTips);
            YJPersonalizedPreference.getInstance().save("home_main_brand_index_guide_data", "");
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void setBottomBarBalck(EventbusColorBlackBo blackBo) {
        // -16777216 is opaque black (0xFF000000) and -1 is opaque white. Black hides the divider,
        // and anything else, including a null event, restores white and shows the divider.
        if (blackBo != null && blackBo.isBlack()) {
            this.mainBar.setBackgroundColor(-16777216);
            this.mBottomLineView.setVisibility(View.GONE);
        } else {
            this.mainBar.setBackgroundColor(-1);
            this.mBottomLineView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds an explicit intent for tab 0 with the push body as newIntent, which handlePushIntent
     * reads in initView or onNewIntent; result must be non-null, and no launch flags are added
     * here.
     */
    public static void startFromPush(Context context, YJPushMsgBo result) {
        Intent intent = new Intent(context, VipACT_Main.class);
        if (result.getBody() != null) {
            intent.putExtra("pushMsgId", result.getBody().getMessageId());
        }

        intent.putExtra("currentIndex", 0);
        intent.putExtra("fromNotification", true);
        if (result.getBody() != null) {
            intent.putExtra("newIntent", result.getBody());
        }

        context.startActivity(intent);
    }

    /**
     * Fills the static descriptors before any instance exists: catch-clause signatures for tjp_0
     * to tjp_6 and the onDestroy method signature for tjp_7.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("VipACT_Main.java", VipACT_Main.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.vip.VipACT_Main", "java.lang.Exception", "<missing>"), 1463);
        ajc$tjp_1 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.vip.VipACT_Main", "java.lang.Exception", "<missing>"), 1468);
        ajc$tjp_2 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.vip.VipACT_Main", "java.lang.Exception", "e"), 1511);
        ajc$tjp_3 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.vip.VipACT_Main", "java.lang.Exception", "e"), 1542);
        ajc$tjp_4 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.vip.VipACT_Main", "java.lang.Exception", "e"), 1573);
        ajc$tjp_5 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.vip.VipACT_Main", "java.lang.Exception", "e"), 1658);
        ajc$tjp_6 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.vip.VipACT_Main", "org.json.JSONException", "e"), 1911);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.prirarix.vip.VipACT_Main", "", "", "", "void"), 2069);
    }

    static {
        ajc$preClinit();
    }

    /**
     * A queue step that shows nothing itself. It sets the static launch flag and the offline
     * default; for non-guests in the home-guide test without the third orient flag, it also sets
     * the first and fourth flags and posts refresh 104. It then posts QueueMsgBo(1, 3) and
     * advances the chain.
     */
    public static class GiftBagPopWinBuilder implements PopWinBuilder<Object> {
        @Override
        public void build2(@Nullable Object data, @androidx.annotation.NonNull PopChain chain) {
            VipACT_Main.launchQueueFlag = true;
            AppUrlConfig.offlineModeDefault = Boolean.TRUE;
            if (!Authentication.getInstance().isGuest()) {
                boolean isTest = GrayUtils.getInstance().isTestHomepage() && YJPersonalizedPreference.getInstance().isNeedHomeGuide();
                if (!OrientPwShowTag.getThirdFlag() && isTest) {
                    OrientPwShowTag.setFourthFlag(true);
                    OrientPwShowTag.setFirstFlag(true);
                    EventBus.getDefault().post(new RefreshEnentBo(104));
                }
            }

            EventBus.getDefault().post(new QueueMsgBo(1, 3));
            chain.next();
        }
    }

    public void setCloudCoinDialogShown(boolean shown) {
        this.cloudCoinDialogShown = shown;
    }
}
