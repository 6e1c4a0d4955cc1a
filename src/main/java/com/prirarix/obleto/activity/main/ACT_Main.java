/*
 * Runs the seller's main screen: a bottom tab bar drives a ViewPager2 of tab fragments, and the
 * activity also manages startup popups, tab badges, tip banners and a floating customer-service
 * window. initView registers the presenters, receivers, tab bar, guide and popup queue. Presenters
 * and EventBus/RxBus events then call back into the many view-interface methods here, and those
 * methods hand work on to each other. Two chains run this way: system or version-change popups
 * fill popWinQueue, and the first-order tip leads to the expiring-coin check, then the coupon
 * check, then the live bubble. Shared fields such as versionBo, isStopService, mCurrentIndex and
 * the red-dot flags carry state between these callbacks. onDestroy cancels delayed work,
 * unregisters the receivers and lifecycle callback, and stops the floating service.
 */
package com.prirarix.obleto.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApplication;
import com.prirarix.obleto.activity.main.bottombar.TabFindHelper;
import com.prirarix.obleto.activity.main.bottombar.TraceReportHandler;
import com.prirarix.obleto.activity.main.bottombar.data.DefaultBarDataHelper;
import com.prirarix.obleto.activity.main.bottombar.style.AbstractBarStyleAdapter;
import com.prirarix.obleto.activity.main.bottombar.style.DefaultBarStyleAdapter;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.home.HomeAdapter;
import com.prirarix.obleto.activity.main.model.MineModel;
import com.prirarix.obleto.activity.main.popwin.AnimationDialogBuilder;
import com.prirarix.obleto.activity.main.popwin.ClipTipPopupBuilder;
import com.prirarix.obleto.activity.main.popwin.CommandHelpClipTipPopupBuilder;
import com.prirarix.obleto.activity.main.popwin.CommandPlayHandBuilder;
import com.prirarix.obleto.activity.main.popwin.CommandPlayTokenBuilder;
import com.prirarix.obleto.activity.main.popwin.ForRewardBuilder;
import com.prirarix.obleto.activity.main.popwin.GuidePopWinBuilder;
import com.prirarix.obleto.activity.main.popwin.NotifyPermissionBuilder;
import com.prirarix.obleto.activity.main.popwin.OrientGiftBuilder;
import com.prirarix.obleto.activity.main.popwin.TipDialogBuilder;
import com.prirarix.obleto.activity.main.popwin.UpdateVersionBuilder;
import com.prirarix.obleto.activity.main.popwin.VInviteSuccessDialogBuilder;
import com.prirarix.obleto.activity.main.popwin.VersionChangeBuilder;
import com.prirarix.obleto.activity.main.popwin.WeworkResPutInBuilder;
import com.prirarix.obleto.activity.main.presenter.MainPresenter;
import com.prirarix.obleto.activity.main.videoshop.VideoMainFragment;
import com.prirarix.obleto.activity.main.videoshop.VideoShopFragment;
import com.prirarix.obleto.activity.main.videoshop.VideoShopTrack;
import com.prirarix.obleto.activity.main.viewmodel.HomeGuideViewModel;
import com.prirarix.obleto.activity.welcome.ACT_SplashScreen;
import com.prirarix.obleto.activity.welcome.contact.WelcomContract;
import com.prirarix.obleto.activity.welcome.presenter.WelcomePresenter;
import com.prirarix.obleto.bo.FirstOrderInfoBo;
import com.prirarix.obleto.bo.LayerImgBo;
import com.prirarix.obleto.bo.SystemPopResponse;
import com.prirarix.obleto.bo.VipCountBo;
import com.prirarix.obleto.bo.WelcomeResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.eventbusbo.AppLifecycleStatusEvent;
import com.prirarix.obleto.eventbusbo.QueueMsgBo;
import com.prirarix.obleto.listener.CustomerServiceListener;
import com.prirarix.obleto.listener.HomeKeyEventReceiver;
import com.prirarix.obleto.service.DownloadImageService;
import com.prirarix.obleto.service.FloatViewService;
import com.prirarix.obleto.service.InitializeService2;
import com.prirarix.obleto.service.MessengerService;
import com.prirarix.obleto.utils.FullScreenHelper;
import com.prirarix.obleto.utils.HomeUtils;
import com.prirarix.obleto.utils.InitUtils;
import com.prirarix.obleto.view.SequentialDisplayView;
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
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.notify.NotifyManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.obleto.found.ui.fragment.NewFoundFragment;
import com.obleto.found.view.LiveBaseBarBubbleView;
import com.obleto.foundlib.bo.LiveBaseBarBubbleResponse;
import com.obleto.foundlib.bo.VideoABTestResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.exception.SoFileLoadException;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.AppRedPacketBo;
import com.obleto.prirarix.item.bo.RedRainMsgBo;
import com.obleto.prirarix.item.utils.kotlin.HomeStaticMethodHelper;
import com.obleto.prirarix.item.view.main.billions.BillionsGuideView;
import com.obleto.prirarix.item.view.main.utils.CenterFloatHotViewHelper;
import com.obleto.prirarix.item.view.main.utils.RedPacketRainTools;
import com.obleto.prirarix.item.view.popup.hongbao.HongBaoBuilder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.ACT_SelectLogin;
import com.obleto.prirarix.market.activity.clientmanage.ACT_Chat;
import com.obleto.prirarix.market.activity.coupon.contract.CouponContract;
import com.obleto.prirarix.market.activity.coupon.presenter.CouponPresenter;
import com.obleto.prirarix.market.activity.messagebox.MessageBoxActivity;
import com.obleto.prirarix.market.activity.messagebox.yunjinotice.MessageForRedSpotBo;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.entitys.YunBiOrCouponExpiredBo;
import com.obleto.prirarix.order.activity.service.OnlineServiceActivity;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.BottomBarBo;
import com.obleto.prirarix.personalized.bo.ChoicenessBo;
import com.obleto.prirarix.personalized.bo.LatestMessageBo;
import com.obleto.prirarix.personalized.bo.MainIndex;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.UserCenterHeadBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;
import com.obleto.prirarix.personalized.cloudtoken.ClipboardTipDialog;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.comm.share.SharePresenter;
import com.obleto.prirarix.personalized.eventbusbo.AwardEventBo;
import com.obleto.prirarix.personalized.eventbusbo.CommEventBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusMesBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusVipCountBo;
import com.obleto.prirarix.personalized.eventbusbo.FloatingEventBo;
import com.obleto.prirarix.personalized.eventbusbo.ReddotEventBo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;
import com.obleto.prirarix.personalized.eventbusbo.XinJiangVersionChangeMsg;
import com.obleto.prirarix.personalized.message.MessageJumpUtil;
import com.obleto.prirarix.personalized.message.XGPushMessage;
import com.obleto.prirarix.personalized.task.AwardDialogManager;
import com.obleto.prirarix.personalized.utils.GlobalUrlUtils;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.VersionUtil;
import com.obleto.prirarix.personalized.utils.WebLoadCookieLogUtils;
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler;
import com.obleto.prirarix.personalized.view.UpdateVersionView;
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper;
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag;
import com.obleto.prirarix.personalized.view.bubble.bo.NotifyCenterFloatBo;
import com.obleto.prirarix.personalized.view.bubble.bo.NotifyNextBubbleBo;
import com.obleto.prirarix.personalized.view.gui.NewbieGuide;
import com.obleto.prirarix.personalized.view.gui.core.Controller;
import com.obleto.prirarix.personalized.view.gui.listener.OnLayoutInflatedListener;
import com.obleto.prirarix.personalized.view.gui.listener.OnPageChangedListener;
import com.obleto.prirarix.personalized.view.gui.model.GuidePage;
import com.obleto.prirarix.personalized.view.gui.model.HighLight;
import com.obleto.prirarix.personalized.view.gui.model.HighlightOptions;
import com.obleto.prirarix.personalized.web.WebPreloadManager;
import com.obleto.prirarix.personalized.web.WebViewHelper;
import com.obleto.prirarix.rn.RNSonicManager;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.activity.setting.model.SettingModel;
import com.obleto.prirarix.yjpush.YJPushUtils;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YJReportUtils;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements many presenter view contracts, so every presenter registered through
 * addPresenter and putView delivers its results straight to methods of this activity. It also
 * implements DefaultHardwareBackBtnHandler, whose invokeDefaultOnBackPressed is the only path here
 * that reaches the platform back behaviour.
 */
@Route(path = "/v2/actmain")
public class ACT_Main extends BaseActivity implements FoundContract.FoundDiscoverRemindDataView, WelcomContract.IWelcomeView,
        YunBiContract.YunBiExpiredView, CouponContract.CouponExpiredView, MainContract.IFirstOrderInfoView,
        MainContract.IVipToShopSwitchView, MainContract.IPopWinProvider, FoundContract.VideoABTestView,
        MainContract.IVipCountView, LiveRoomContract.GetLiveBaseBarBubbleView, MainContract.LatestMessageView,
        WelcomContract.IObletoInfoView, FoundContract.IConvertId, WelcomContract.ILayerImgView,
        ShoppingAroundContract.IUserCenterHeadDataView, MainContract.PopupSequenceListView, MainContract.ITabChangeView,
        DefaultHardwareBackBtnHandler, ClipTipPopupBuilder.CallBack, CommandHelpClipTipPopupBuilder.CallBack,
        RedPacketRainTools.IRedCall {

    /**
     * Filled by MyBroadcastReceiver for tag 1 from the intent extra, falling back to the stored
     * push messages when the extra is null or empty.
     */
    public List<PushMsgBo> pushMsgList = null;
    /**
     * Set true in onResume. The home-tab listener reads it to decide whether reselecting that tab
     * should replay onResume.
     */
    public boolean isResumed = false;
    /**
     * Part of the bottom-bar badge: refreshMyShopBarReddot sets this flag for event type 2, and
     * refreshTabBadge ORs it with the other reddot flags and hasNewMessage.
     */
    public boolean typeTwoReddot = false;
    /**
     * Badge flag for ReddotEventBo type 1; combined in refreshTabBadge.
     */
    public boolean typeOneReddot = false;
    /**
     * Badge flag for ReddotEventBo type 3; combined in refreshTabBadge.
     */
    public boolean typeThreeReddot = false;
    /**
     * Written only by postMessageEvent, from the local max-id comparison in getLatestMessage, and
     * then folded into the tab badge.
     */
    public boolean hasNewMessage = false;
    /**
     * Guard that lets the body of initPushSdk run at most once per activity instance. initPushSdk
     * is reached from both onResume and loadShopSummary.
     */
    public boolean pushAliasBound = false;
    /**
     * Set by applyStopServiceState. showSystemPopups and showVersionChangePopups return without
     * queueing anything while it is true.
     */
    public boolean isStopService = false;
    /**
     * 是否是切换账号
     **/
    public boolean isSwitchAccount = false;

    /**
     * Flag from the last successful private-message red-spot response, forwarded in EventBusMesBo.
     */
    public int messageFlag;

    /**
     * Starts as the shop id from Authentication. loadShopSummary overwrites it, and showHomePopups
     * refills it when it is 0. It is passed as a string to loadFirstOrderInfo.
     */
    public int shopId;

    /**
     * Index of the last selected tab. It is set by the tab listener, by onSortEvent and by
     * onRestoreInstanceState, and read by getTargetFragment, onBackPressed and showInvitePopups.
     */
    @Keep
    private int mCurrentIndex = 0;

    /**
     * Created in initBottomBar. Every TabFindHelper lookup, badge update and tab-count query takes
     * it, so those calls depend on initBottomBar having run.
     */
    public AbstractBarStyleAdapter<BottomBarBo.BarModel, BottomBarBo.TabModel> barStyleAdapter;

    @BindView(R.id.layout_brand_tips)
    View layout_brand_tips;
    @BindView(R.id.ivBrandTips)
    ImageView ivBrandTips;
    /**
     * Sequential text banner shared by the sell-goods tip and the expiring coin/coupon tip. Each
     * of them installs its own display listener before queueing text.
     */
    @BindView(R.id.tv_expire)
    SequentialDisplayView mTvExpire;
    /**
     * Arrow image shown together with mTvExpire. showExpiredTip positions it under a tab; the
     * sell-goods tip only makes it visible.
     */
    @BindView(R.id.iv_expire)
    ImageView mIvExpire;
    @BindView(R.id.layout_diamond_expire)
    View diamondExpire;
    @BindView(R.id.live_base_bar_bubble_view)
    LiveBaseBarBubbleView mLiveBaseBarBubbleView;
    @BindView(R.id.main_root)
    ViewGroup mainRoot;
    @BindView(R.id.layout_bottom)
    RelativeLayout mainTabLayout;
    @BindView(R.id.layout_bottom_line)
    View bottomLine;
    /**
     * Custom tab bar bound to mainViewpager in initBottomBar; tab listeners are called in the
     * order they were added.
     */
    @BindView(R.id.main_bottom_bar)
    BottomTabBar mainBar;
    /**
     * Swiping is disabled in initBottomBar, so pages change only through the tab bar or
     * setCurrentTab calls.
     */
    @BindView(R.id.main_vp)
    ViewPager2 mainViewpager;
    /**
     * Cached result of the last refreshTabBadge call.
     */
    public boolean hasTabReddot;
    /**
     * One-shot flag for getResources, so the font-scale override is applied once per instance.
     */
    public boolean fontScaleReset = false;
    /**
     * Copied from the preference in initView and updated by onXinJiangVersionChange. When true it
     * blocks the guide, tab selection by name in initView, and showHomePopups.
     */
    public boolean versionChangeStatus;
    /**
     * Only one of homeAdapter and webHomeFragment is set by initTabFragments, depending on whether
     * WebViewHelper reports refresh as enabled; the other stays null.
     */
    public HomeAdapter homeAdapter;
    /**
     * Web-based home fragment, looked up by the jump pair 2,4 when WebViewHelper refresh is
     * enabled.
     */
    public WebHomeFragment webHomeFragment;
    public MineFragment mineFragment;
    /**
     * Fragment found by jump pair 2,2. onActivityResult forwards every OK result to it, and push
     * handling selects its inner tabs.
     */
    public NewFoundFragment foundFragment;
    public MainPresenter mainPresenter;
    public WelcomePresenter welcomePresenter;
    public FoundPresenter foundPresenter;
    public ShopSummaryBo shopSummary;
    /**
     * Stays null until versionHandler receives a result. While it is null, pop ids 1 and 33 queue
     * the update check, and showOrientPopup is allowed to reload system popups.
     */
    public VersionBo versionBo;
    /**
     * Last first-order response; refreshMine shows it and showHomePopups uses it to skip the
     * request.
     */
    public FirstOrderInfoBo firstOrderInfo;
    /**
     * Image data for the newbie guide, stored by showLayerImg and read by showNewbieGuide.
     */
    public LayerImgBo layerImgBo = null;
    public Controller guideController = null;
    /**
     * Builder from the most recent showGuidePopWin call; each call replaces it with a new builder.
     */
    public GuidePopWinBuilder guidePopWinBuilder;
    /**
     * Popup queue created in initView. enqueue appends, insert places a builder at an index, and
     * start runs the builders in order through PopChain.next.
     */
    public PopWinQueue popWinQueue;
    /**
     * False after initReceiversAndPush. The first showInvitePopups call only sets it true, so
     * invite popups can be queued from the second call onward.
     */
    public boolean popupShown;
    public MyBroadcastReceiver msgBroadcastReceiver;
    public HomeKeyEventReceiver homeKeyReceiver;
    public AwardDialogManager awardDialogManager;
    /**
     * Keyed delayed tasks. onDestroy calls cancelAll, so work still pending when the activity is
     * destroyed does not run.
     */
    public final DelayHandler delayHandler = new DelayHandler();
    /**
     * Created lazily for pop ids 1/33 and reused across calls. versionHandler and showUpdateDialog
     * call finish on it when no dialog is left open.
     */
    public UpdateVersionBuilder updateVersionBuilder;
    /**
     * 是否选中了发现tab
     */
    public boolean foundTabSelected = false;
    /**
     * Set from the binder when the service connects and cleared on disconnect. Every floating-view
     * helper checks it for null first.
     */
    public FloatViewService floatViewService;
    /**
     * Set when bindService is issued. stopFloatService clears it first, so the service is stopped
     * and unbound at most once.
     */
    public boolean floatServiceBound;
    public final ServiceConnection floatServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                floatViewService = ((FloatViewService.FloatViewServiceBinder) iBinder).getService();
            } catch (Exception e) {
                e.printStackTrace();//出现ClassCastException，要捕获
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference turns showFloatingView, hideFloatingView, openFloatingView
            // and closeFloatingView into no-ops until a new connection arrives.
            floatViewService = null;
        }
    };

    // 停服代码
    @BindView(R.id.vs_stopservice)
    ViewStub vsStopservice;
    /**
     * Inflated from vsStopservice on first use and reused afterwards, because a ViewStub can be
     * inflated only once.
     */
    public View stopServiceView;

    /**
     * 停服时间界面
     */
    public final void applyStopServiceState(VersionBo d) {
        // A null VersionBo or one outside the stop-service time restores normal mode. Inside that
        // window, the method clears CommonTools.enable, sets isStopService so no popups are
        // queued, shows the overlay with the stop time, and gives the overlay a click listener
        // that does nothing so taps do not reach the views beneath it.
        if (d != null && d.isStopServiceTime()) {
            CommonTools.enable = false;
            isStopService = true;
            if (stopServiceView == null) {
                stopServiceView = vsStopservice.inflate();
            }
            stopServiceView.setVisibility(View.VISIBLE);
            TextView tv_stop_service_time = stopServiceView.findViewById(R.id.tv_stop_service_time);
            tv_stop_service_time.setText(d.getStopServiceTime());

            stopServiceView.setOnClickListener(view -> onStopServiceClick(view));
        } else {
            isStopService = false;
            CommonTools.enable = true;
            if (stopServiceView != null) {
                stopServiceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停服中点击，拦截点击不做处理
     */
    public static void onStopServiceClick(View view) {
    }

    /**
     * Handed to UpdateVersionBuilder. A loaded version is stored in versionBo, checked for
     * stop-service time and then offered as an update dialog. On error the queued builder is
     * finished without showing anything.
     */
    public VersionUtil.VersionHandler versionHandler = new VersionUtil.VersionHandler() {
        @Override
        public void onVersionLoaded(VersionBo bo) {
            versionBo = bo;
            applyStopServiceState(versionBo);
            showUpdateDialog();
        }

        @Override
        public void onError() {
            if (updateVersionBuilder != null) {
                updateVersionBuilder.finish();
            }
        }
    };

    /**
     * LoginUtils.getUpgradeType decides the branch, and it yields -1 when there is no activity.
     * Type -1 finishes the update builder. Type 0 is an optional update that obeys the server's
     * home dialog switch and a once-per-version-per-day limit. Type 1 always shows the mode 1
     * dialog. Every type-0 path that shows no dialog finishes the builder; the type-0 dialog
     * finishes it on dismiss.
     */
    public final void showUpdateDialog() {
        int updateType = activity == null ? -1 : LoginUtils.getUpgradeType(activity, versionBo);
        if (versionBo == null) {
            return;
        }
        if (updateType == -1) {
            if (updateVersionBuilder != null) {
                updateVersionBuilder.finish();
            }
        } else if (updateType == 0) {
            if (!versionBo.getHomeVersionDialogShow()) {
                if (updateVersionBuilder != null) {
                    updateVersionBuilder.finish();
                }
                return;
            }
            // The last prompted version code and the formatted day are kept in preferences. A
            // match on both, with a builder queued, ends the call without showing anything.
            int savedVersion = MainAppPreference.getInstance2().getInt("vesionNum");
            String savedDay = MainAppPreference.getInstance2().get("vesionNumFlag", "");
            String today = DateUtils.formatDateHyphen(System.currentTimeMillis());
            // 当天同一版本只提示一次
            if (savedVersion == PhoneUtils.getAppVersionCode(this) && today.equals(savedDay) && updateVersionBuilder != null) {
                updateVersionBuilder.finish();
                return;
            }
            // Recorded before showing, so a second type-0 check on the same day for the same
            // installed version code finishes immediately.
            MainAppPreference.getInstance2().saveInt("vesionNum", PhoneUtils.getAppVersionCode(this));
            MainAppPreference.getInstance2().save("vesionNumFlag", DateUtils.formatDateHyphen(System.currentTimeMillis()));
            // When switchFinance2 equals the installed version code and RomUitls reports no ROM
            // match, the dialog is skipped and the builder finished.
            if (versionBo.getSwitchFinance2() == PhoneUtils.getAppVersionCode(this) && !RomUitls.isRomMatched()) {
                if (updateVersionBuilder != null) {
                    updateVersionBuilder.finish();
                }
            } else {
                UpdateVersionView view = new UpdateVersionView(activity);
                view.setVersion(versionBo);
                view.setMode(0);
                view.setCallBack(new UpdateVersionView.CallBack() {
                    @Override
                    public void onDismissed() {
                        if (updateVersionBuilder != null) {
                            updateVersionBuilder.finish();
                        }
                    }
                });
                view.show();
            }
        } else if (updateType == 1) {
            // Type 1 records the same version/day keys, but it ignores both the daily limit and
            // the home dialog switch.
            MainAppPreference.getInstance2().saveInt("vesionNum", PhoneUtils.getAppVersionCode(this));
            MainAppPreference.getInstance2().save("vesionNumFlag", DateUtils.formatDateHyphen(System.currentTimeMillis()));
            UpdateVersionView view = new UpdateVersionView(activity);
            view.setVersion(versionBo);
            // No dismiss callback is set in mode 1, so this path never calls
            // updateVersionBuilder.finish.
            view.setMode(1);
            view.show();
        }
    }

    /**
     * A null response, null data or an empty list falls back to the version-change popup set;
     * otherwise the server list decides the queue.
     */
    @Override
    public void showSystemPop(SystemPopResponse response) {
        if (response == null || response.getData() == null || CollectionUtils.isEmpty(response.getData().getSystemPopBoList())) {
            showVersionChangePopups();
            return;
        }

        showSystemPopups(response.getData().getSystemPopBoList());
    }

    /**
     * The presenter's no-popup result uses the same fallback set as an empty system-pop response.
     */
    @Override
    public void hidePopup() {
        showVersionChangePopups();
    }

    /**
     * The queue is built in this order: the invite-success dialog, then one builder per server pop
     * id in list order, then GiftBagPopWinBuilder last, and then start. The third flag is reset to
     * false and becomes true only if pop id 41 appears, and GiftBagPopWinBuilder reads it when it
     * runs. Unknown ids are skipped.
     */
    public final void showSystemPopups(List<SystemPopResponse.SystemPopBo> systemPopBoList) {
        if (isStopService) {
            return;
        }
        OrientPwShowTag.setThirdFlag(false);
        popWinQueue.enqueue(new VInviteSuccessDialogBuilder(this));
        for (int i = 0; i < systemPopBoList.size(); i++) {
            SystemPopResponse.SystemPopBo systemPopBo = systemPopBoList.get(i);
            switch (systemPopBo.getPopId()) {
                case 11:
                    popWinQueue.enqueue(new CommandHelpClipTipPopupBuilder(this, this));
                    break;
                case 13:
                    popWinQueue.enqueue(new ForRewardBuilder(this));
                    break;
                case 14:
                    popWinQueue.enqueue(new HongBaoBuilder(this, mainTabLayout));
                    break;
                case 15:
                    // Id 15 goes through add with true instead of enqueue, unlike the other ids.
                    popWinQueue.add(new TipDialogBuilder(this), true);
                    break;
                case 28:
                    popWinQueue.enqueue(new VersionChangeBuilder(this));
                    break;
                case 33://升级弹窗
                // Ids 33 and 1 share this branch. The update check is queued only while versionBo
                // is still null, because once a version result exists the check has already run.
                case 1:
                    if (versionBo == null) {
                        if (updateVersionBuilder == null) {
                            updateVersionBuilder = new UpdateVersionBuilder(this, versionHandler);
                        }
                        // Inserting at index 0 puts the update check ahead of the invite dialog
                        // that was already enqueued.
                        popWinQueue.insert(updateVersionBuilder, 0);
                    }
                    break;
                case 37:
                case 38:
                    popWinQueue.enqueue(new NotifyPermissionBuilder(this));
                    break;
                case 41:
                    OrientPwShowTag.setThirdFlag(true);
                    popWinQueue.enqueue(new OrientGiftBuilder(this));
                    break;
                case 43:
                    popWinQueue.enqueue(new WeworkResPutInBuilder(this));
                    break;
                case 51:
                    popWinQueue.enqueue(new AnimationDialogBuilder(this));
                    break;
                default:
                    break;
            }
        }

        // Must stay last: GiftBagPopWinBuilder marks the home popups as done and posts the
        // queue-finished message.
        popWinQueue.enqueue(new GiftBagPopWinBuilder());
        popWinQueue.start();
    }

    /**
     * Reads the version-change status fresh from preferences rather than using the
     * versionChangeStatus field. When that status is false the full popup set is queued; when it
     * is true only the version-change, notification-permission and gift-bag builders are. The
     * gift-bag builder is always last.
     */
    public final void showVersionChangePopups() {
        if (isStopService) {
            return;
        }
        boolean versionChangeStatue = YJPersonalizedPreference.getVersionChangeStatue();
        popWinQueue.enqueue(new VersionChangeBuilder(this));
        if (!versionChangeStatue) {
            popWinQueue.enqueue(new VInviteSuccessDialogBuilder(this));
            popWinQueue.enqueue(new CommandHelpClipTipPopupBuilder(this, this));
            popWinQueue.enqueue(new ForRewardBuilder(this));
            popWinQueue.enqueue(new HongBaoBuilder(this, mainTabLayout));
            // Setting the third flag before GiftBagPopWinBuilder runs stops that builder from
            // setting the fourth and first flags and posting RefreshEnentBo(104) on this path.
            OrientPwShowTag.setThirdFlag(true);
            popWinQueue.enqueue(new OrientGiftBuilder(this));
            popWinQueue.enqueue(new AnimationDialogBuilder(this));
            popWinQueue.add(new TipDialogBuilder(this), true);
        }
        popWinQueue.enqueue(new NotifyPermissionBuilder(this));
        popWinQueue.enqueue(new GiftBagPopWinBuilder());
        popWinQueue.start();
    }

    /**
     * Runs two independent checks. The found-tab dot is updated only while isShowFoundDot is
     * false: a changed activityMessageId turns the dot on, and the id is stored. Once the dot is
     * on, this method leaves it alone. The method then compares each message group's id with the
     * stored maximum and passes the outcome to queryPrivateMessageRedSpot.
     */
    @CatchException
    private void getLatestMessage(LatestMessageBo bo, boolean isCache) {
        int activityMessageId = bo.activityMessageId;
        if (!MarketFoundPreference.getInstance().getBoolean("isShowFoundDot", false)) {
            if (activityMessageId == MarketFoundPreference.getInstance().getInt("activityMessageId", 0)) {
                MarketFoundPreference.getInstance().save("isShowFoundDot", false);
            } else {
                MarketFoundPreference.getInstance().save("isShowFoundDot", true);
            }
            MarketFoundPreference.getInstance().saveInt("activityMessageId", activityMessageId);
        }

        // 本地保存各分组的最大消息ID，接口返回的ID大于本地值则展示小红点
        MessageBoxBigIdBo messageBoxBigIdBo = YJPersonalizedPreference.getInstance().getMessageBoxBigId(true);
        int newMessageCount;
        // newMessageCount is only ever 0 or 1. For example, an itemMessage of 42 against a stored
        // itemBigId of 40 gives 1, and the count stays 1 no matter how many groups are newer.
        if (bo.itemMessage > messageBoxBigIdBo.itemBigId ||
                bo.logisticsMessage > messageBoxBigIdBo.logisticsTime ||
                bo.trianMessage > messageBoxBigIdBo.trianMessageBigId ||
                bo.helperMessage > messageBoxBigIdBo.orderBigId ||
                bo.messageBoxMessage > messageBoxBigIdBo.messageBoxBigId ||
                bo.randomfreeMessage > messageBoxBigIdBo.randomfreeBigId ||
                bo.popupMessage > messageBoxBigIdBo.popupBigId) {
            newMessageCount = 1;
        } else {
            newMessageCount = 0;
        }
        // The red-spot request always runs, and the local result travels along with it so that a
        // failed request still updates the badge.
        queryPrivateMessageRedSpot(newMessageCount > 0, newMessageCount);
    }

    @Override
    public void showLatestMessage(LatestMessageBo bo, boolean isCache) {
        getLatestMessage(bo, isCache);
    }

    @Override
    public void clearLatestMessage() {

    }

    @Override
    public void showVipCount(VipCountBo bo) {
        final EventBusVipCountBo b = new EventBusVipCountBo();
        b.setVipCount(bo.data);
        YJPersonalizedPreference.getInstance().saveVipCount(bo.data);
        delayHandler.work("EventBusVip_", 200L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                EventBus.getDefault().post(b);
                return null;
            }
        });
    }

    /**
     * Builds a cold Observable around a cached GET (180-second cache) on the io scheduler and
     * delivers the result on the main thread, bound to this context's destroy. The caller's local
     * red-point decision is passed to postMessageEvent unchanged. The server only adds the flag
     * and the send time.
     */
    public final void queryPrivateMessageRedSpot(final boolean showPrivateMessageRedPoint, final int messageNum) {
        // 获取红点接口
        String url = URIConstants.getPrivateMessageRedSpotUrl();
        Observable.create(new ObservableOnSubscribe<MessageForRedSpotBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageForRedSpotBo> emitter) throws Exception {
                /** 读取缓存，缓存三分钟**/
                YJApiNetTools.getInstance().getWithCache(url, 3 * 60, emitter, MessageForRedSpotBo.class);
            }
        })
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MessageForRedSpotBo>() {
                    @Override
                    public void doNext(MessageForRedSpotBo d) {
                        // A response without data ends here without posting anything, so the badge
                        // keeps its previous state.
                        if (d.getData() == null) {
                            return;
                        }
                        MessageForRedSpotBo.DataBean dataBean = d.getData();
                        messageFlag = dataBean.getFlag();
                        MessageForRedSpotBo.DataBean.UserPrivateMessageBo privateMessageBo = dataBean.getUserPrivateMessageBo();
                        // When there is no private message, 0 is used as the send time.
                        long sendTime = privateMessageBo != null ? privateMessageBo.getCreateTime() : 0L;
                        postMessageEvent(showPrivateMessageRedPoint, messageFlag, sendTime, messageNum);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        YjLog.appInfoLog("ACT_Main", "queryPrivateMessageForRedSpot  onFailure" + msg);
                        // On failure the flag and send time fall back to 0, but the locally
                        // computed new-message state is still posted.
                        postMessageEvent(showPrivateMessageRedPoint, 0, 0L, messageNum);
                    }
                });

    }

    /**
     * Updates hasNewMessage, redraws the tab badge, and then broadcasts the same state on EventBus
     * so that other subscribers see it.
     */
    public void postMessageEvent(boolean hasNewMsg, int flag, long sendTime, int messageNum) {
        this.hasNewMessage = hasNewMsg;
        refreshTabBadge();
        EventBusMesBo eventBusMesBo = new EventBusMesBo();
        eventBusMesBo.setNewMsg(hasNewMsg);
        eventBusMesBo.setFlag(flag);
        eventBusMesBo.setSendTime(sendTime);
        eventBusMesBo.setMessageNum(messageNum);
        EventBus.getDefault().post(eventBusMesBo);
    }

    /**
     * Red packet messages: type 1 does nothing, type 2 clears the red packet entry on whichever
     * home fragment exists, and type 3 runs the end-of-rain step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void redPacketMessage(RedRainMsgBo msgBo) {
        if (msgBo == null) {
            return;
        }
        switch (msgBo.msgType) {
            case 1:
                break;
            case 2: //刷新
                if (homeAdapter != null) {
                    homeAdapter.showRedPacket(null);
                }
                if (webHomeFragment != null) {
                    webHomeFragment.showRedPacket(null);
                }
                break;
            case 3: //结束
                showRedPacketRainEnd();
                break;
        }
    }

    /**
     * Acts only while RedPacketRainTools.ready is set, and clears it after requesting the orient
     * popup, so several end signals for one rain produce one request.
     */
    public void showRedPacketRainEnd() {
        if (RedPacketRainTools.ready) {
            showOrientPopup();
            RedPacketRainTools.ready = false;
        }
    }

    /**
     * Reloads system popups only while no version result exists, and clears the fourth flag before
     * the request.
     */
    public final void showOrientPopup() {
        if (mainPresenter != null && versionBo == null) {
            OrientPwShowTag.setFourthFlag(false);
            mainPresenter.loadSystemPop(1);
        }
    }

    /**
     * Only events marked isFromMain trigger a reload, and that reload asks for cache time 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsgHotNum(MessageBoxBigIdBo bigIdBo) {
        if (bigIdBo != null && bigIdBo.isFromMain) {
            if (mainPresenter != null) {
                mainPresenter.loadLatestMessage(0);
            }
        }
    }

    /**
     * Event types other than 1, 2 and 3 change no flag but still redraw the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyShopBarReddot(ReddotEventBo event) {
        if (event != null) {
            if (event.type == 1) {
                typeOneReddot = event.isTabbarReddot;
            } else if (event.type == 2) {
                typeTwoReddot = event.isTabbarReddot;
            } else if (event.type == 3) {
                typeThreeReddot = event.isTabbarReddot;
            }
            refreshTabBadge();
        }
    }

    /**
     * The badge is on if any of the four sources is set. It is shown on the tab matched by the
     * pair 2,5, the same pair initTabFragments uses to find mineFragment.
     */
    public final void refreshTabBadge() {
        hasTabReddot = hasNewMessage || typeTwoReddot || typeOneReddot || typeThreeReddot;
        barStyleAdapter.showMessage(2, 5, hasTabReddot, 0);
    }

    public final void onTabBadgeChanged() {
        refreshTabBadge();
    }

    /**
     * The number 507 serves both as the presenter's registry key and as the view id bound to this
     * activity.
     */
    public final void initFoundPresenter() {
        addPresenter(507, new FoundPresenter(context, 507));
        foundPresenter = getPresenter(507, FoundPresenter.class);
        foundPresenter.putView(507, this);
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    /**
     * A non-seller is sent to identity selection and the method returns before any presenter, tab
     * bar or popup queue exists. For sellers the order matters. Presenters come first, because
     * initReceiversAndPush calls mainPresenter. The tab bar comes before the guide, which adds a
     * tab listener and reads the home tab index. The popup queue is created only after the tab
     * listeners, which check it for null.
     */
    @Override
    public void initView() {
        RedPacketRainTools.clearState();
        GiftBagBubbleHelper.setBubbleShowFinish(1);
        versionChangeStatus = YJPersonalizedPreference.getVersionChangeStatue();

        //如果不是卖家,则跳转到用户身份分配页面
        if (!Authentication.getInstance().isSeller()) {
            ACTLaunch.getInstance().openSelectFragmentByAuth();
            return;
        }

        this.shopId = Authentication.getInstance().getShopId();

        addObserver(new EventBusObserver(this));
        initFoundPresenter();

        ObleToApplication.started = true;

        // Stays false until GiftBagPopWinBuilder runs; showInvitePopups does nothing until it is
        // true.
        AppUrlConfig.homePopupsDone = Boolean.FALSE;

        MainModel mainModel = new MainModel();
        mainModel.checkLogin();

        initMainPresenter(257);
        initWelcomePresenter(1000);
        initReceiversAndPush();
        initBottomBar();
        initHomeGuide();

        onPageVisibleCheck();

        handleSchemeIntent(getIntent());

        // A one-shot layout listener, removed on its first call, centres the brand tip image under
        // the second tab. For example, a tab at x = 270 px that is 180 px wide, with 80 dp = 240
        // px, gives a left margin of 270 + 90 − 240 = 120 px.
        mainBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mainBar != null && mainBar.getChildCount() > 1) {
                    View childAt = mainBar.getChildAt(1);
                    if (childAt != null) {
                        int[] location = new int[2];
                        childAt.getLocationInWindow(location);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBrandTips.getLayoutParams();
                        layoutParams.leftMargin = location[0] + childAt.getWidth() / 2 - CommonTools.dpToPx(80);
                    }
                }
            }
        });
        // The currentFragmentName extra selects a tab only when version-change mode is off.
        if (getIntent() != null) {
            isSwitchAccount = getIntent().getBooleanExtra("isSwitchAccount", false);
            /** 获取要选中的fragment**/
            String currentFragmentName = getIntent().getStringExtra("currentFragmentName");
            if (!versionChangeStatus && EmptyUtils.isNotEmpty(currentFragmentName)) {
                TabFindHelper.selectTabByName(barStyleAdapter, currentFragmentName);
            }
        }

        // On the first launch with a device id, the last tab is selected. The first-launch state
        // is then updated with false so this happens once.
        if (AppPreference.getInstance().isFirstLaunch() && StringUtils.hasLength(Authentication.getInstance().getDid())) {
            mainBar.setCurrentTab(barStyleAdapter.getTabCount() - 1);
        }
        AppPreference.getInstance().setFirstLaunchDone(false);
        // Other activities are finished after 1000 ms when switching accounts and on the next
        // handler turn otherwise. The settings intent is handled in the same task, so it opens
        // after the cleanup.
        delayHandler.work("killOtherActivitys_", isSwitchAccount ? 1000L : 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ActivityManagers.getInstance().finishOtherActivities(ACT_Main.class);
                handleSettingIntent(getIntent());
                return null;
            }
        });

        mainPresenter.loadIdentityInfo();
        FullScreenHelper.applyImmersiveBar(this);
        NotifyManager.init(this, SmartStatusBarUtil.getStatusBarHeight(this));

        //初始化任务弹窗管理
        awardDialogManager = new AwardDialogManager(this);
        registerFloatService();

        // Created here so that the guide builder queued next sits at the front of the queue.
        popWinQueue = new PopWinQueue(ACT_Main.this);
        showGuidePopWin(true);

        mainPresenter.loadGrayScheme();
        mainPresenter.loadBrandZoneBubble();
        SharePresenter.getShareConfig();
        SettingModel settingModel = new SettingModel();
        settingModel.updateShareSwitch(ACT_Main.this);
        initGeTuiPush();
    }

    /**
     * Sets up the tab bar and then adds four listeners, which run in order on each selection: UI
     * tips, trace reporting, state and style, and a queue restart. It selects the default tab
     * before the fragments are looked up, then registers the page callback, the pending login
     * reopen and two RxBus streams tied to this lifecycle.
     */
    public final void initBottomBar() {
        mainViewpager.setUserInputEnabled(false);
        DefaultBarStyleAdapter adapter = new DefaultBarStyleAdapter(bottomLine);
        barStyleAdapter = adapter;
        mainBar.setup(this, mainViewpager, adapter);
        mainBar.addOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabSelected(@NonNull TabItemView itemView, int index) {
                // Selecting index 0 hides the go-home tip if it is in the layout.
                if (index == 0) {
                    View tipGoHome = findViewById(R.id.tip_go_home);
                    if (tipGoHome != null) {
                        tipGoHome.setVisibility(View.GONE);
                    }
                }
                // Index 1 hides the brand tip. Any other index shows a brand image saved by
                // showPopupMessage and then clears the preference, so each saved image is shown
                // once.
                if (index == 1) {
                    if (layout_brand_tips.getVisibility() == View.VISIBLE) {
                        layout_brand_tips.setVisibility(View.GONE);
                    }
                } else {
                    String boardImg = YJPersonalizedPreference.getInstance().get("home_main_brand_index_guide_data", "");
                    if (EmptyUtils.isNotEmpty(boardImg)) {
                        layout_brand_tips.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.loadImg(boardImg, ivBrandTips);
                        YJPersonalizedPreference.getInstance().save("home_main_brand_index_guide_data", "");
                    }
                }
            }

            @Override
            public void onTabClicked(@NonNull TabItemView itemView, int index, boolean userClick) {
            }
        });
        mainBar.addOnTabChangeListener(new TraceReportHandler());
        mainBar.addOnTabChangeListener(new BottomTabBar.TabChangeListenerAdapter() {
            @Override
            public void onTabSelected(@NotNull TabItemView itemView, int index) {
                // This listener keeps mCurrentIndex and foundTabSelected up to date and triggers
                // per-tab work. The home tab (jump 2,4) replays onResume if the activity is
                // already resumed. The mine tab (2,5) reloads unread messages, mine data and award
                // dialogs. The found tab (2,2) only sets the flag.
                mCurrentIndex = index;
                foundTabSelected = false;
                NotifyManager.onTabChanged(ACT_Main.this, getClass().getName(), itemView.getTabName());
                if (TabFindHelper.matchesTabViewByJump(itemView, 2, 4)) {
                    if (isResumed) {
                        ACT_Main.this.onResume();
                    }
                } else if (TabFindHelper.matchesTabViewByJump(itemView, 2, 5)) {
                    requestUnreadMessages();
                    refreshMine();
                    resumeAwardDialogs();
                } else if (TabFindHelper.matchesTabViewByJump(itemView, 2, 2)) {
                    foundTabSelected = true;
                }
                // The tab matched by 5 gets a dark bar with a light selected colour and no divider
                // when the store two-column test value is "TwocolumnServiceB". Every other
                // selection resets the adapter style.
                if (TabFindHelper.matchesTabView(itemView, 5)
                        && "TwocolumnServiceB".equals(GrayUtils.getInstance().getStoreTwoColumnAb())) {
                    mainBar.setBackgroundColor(Color.parseColor("#0F0F0F"));
                    itemView.setSelectedFontColor(R.color.text_cccccc);
                    ViewModifyUtils.setVisibility(bottomLine, View.GONE);
                } else {
                    barStyleAdapter.resetStyle();
                }
                onTabBadgeChanged();
            }
        });
        mainBar.addOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
            @Override
            public void onTabSelected(@NonNull TabItemView itemView, int index) {
                // Selecting the home tab restarts the popup queue after 1.5 s, unless the
                // share_popup_tag preference is set.
                if (popWinQueue != null
                        && !YJPersonalizedPreference.getInstance().getBoolean("share_popup_tag", false)
                        && TabFindHelper.matchesTabViewByJump(itemView, 2, 4)) {
                    mainBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popWinQueue.start();
                        }
                    }, 1500L);
                }
            }

            @Override
            public void onTabClicked(@NonNull TabItemView itemView, int index, boolean userClick) {
            }
        });
        selectDefaultTab();
        initTabFragments();
        // After two different pages have been selected, the offscreen limit is raised to the tab
        // count so every tab fragment stays alive. For example, starting on page 0 and then
        // tapping page 3 fills the set to two, and with 5 tabs the limit becomes 5. Until then the
        // pager keeps its default limit.
        mainViewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public HashSet<Integer> selectedPages = new HashSet<>();

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedPages.add(position);
                if (selectedPages.size() == 2) {
                    mainViewpager.setOffscreenPageLimit(barStyleAdapter.getTabCount());
                }
            }
        });
        if (LoginReopenHelper.getInstance().isPending()) {
            LoginReopenHelper.getInstance().reopen(this);
        }
        // Any MainIndex posted on RxBus switches tabs on the main thread; the subscription follows
        // this activity's lifecycle.
        RxBus.getInstance().toAutoLifecycleObservable(this, MainIndex.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MainIndex>() {
                    @Override
                    public void accept(MainIndex index) throws Throwable {
                        if (index != null) {
                            mainBar.setCurrentTab(index.index);
                        }
                    }
                });
        RxBus.getInstance().toAutoLifecycleObservable(this, AppLifecycleStatusEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppLifecycleStatusEvent>() {
                    @Override
                    public void accept(AppLifecycleStatusEvent event) throws Throwable {
                        // Each return to the foreground repeats the follow check, as long as the
                        // welcome presenter exists.
                        if (event != null && event.mIsForeground && welcomePresenter != null) {
                            welcomePresenter.requestJudgeFollow();
                        }
                    }
                });
    }

    /**
     * The bar model's selected index is 1-based, so a selectedIndex of 1 selects tab 0. With no
     * model, tab 0 is selected.
     */
    public final void selectDefaultTab() {
        BottomBarBo.BarModel barModel = barStyleAdapter.getBarModel();
        mainBar.setCurrentTab(barModel == null ? 0 : barModel.getSelectedIndex() - 1);
    }

    /**
     * Queues a fresh guide builder only when version-change mode is off and the queue exists, and
     * replaces guidePopWinBuilder. When that builder moves on to the next popup, this activity's
     * observers on the guide LiveData are removed, so later guide pages no longer reach it.
     */
    public final void showGuidePopWin(boolean hasFirstUp) {
        if (!versionChangeStatus && isGuideEnabled() && popWinQueue != null) {
            GuidePopWinBuilder builder = new GuidePopWinBuilder(ACT_Main.this);
            guidePopWinBuilder = builder;
            builder.setListener(new GuidePopWinBuilder.OnShowNextPopupWindowListener() {
                @Override
                public void onShowNext() {
                    //清除之后的绘制页面监听
                    ViewModelProviders.of(ACT_Main.this).get(HomeGuideViewModel.class)
                            .getGuidePageLiveData().removeObservers(ACT_Main.this);
                }
            });
            popWinQueue.enqueue(builder);
        }
    }

    /**
     * 初始化引导
     */
    public final void initHomeGuide() {
        // isGuideEnabled always returns true, so both registrations always happen. Entering the
        // home tab queues a new guide builder, and leaving it dismisses the current one. A guide
        // page is added and completed only if it arrives while the pager shows the home tab. Any
        // other delivery, including a null page, finishes the builder instead.
        if (isGuideEnabled()) {
            //在切换tab时需要检查是否要隐藏引导气泡
            mainBar.addOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                @Override
                public void onTabSelected(@NonNull TabItemView itemView, int index) {
                    if (TabFindHelper.matchesTabViewByJump(itemView, 2, 4)) {
                        showGuidePopWin(false);
                    } else if (guidePopWinBuilder != null) {
                        guidePopWinBuilder.dismiss();
                    }
                }

                @Override
                public void onTabClicked(@NonNull TabItemView itemView, int index, boolean userClick) {
                }
            });
            ViewModelProviders.of(this).get(HomeGuideViewModel.class).getGuidePageLiveData().observe(this, new Observer<GuidePage>() {
                @Override
                public void onChanged(GuidePage page) {
                    int homeTabIndex = getHomeTabIndex();
                    int currentItem = mainViewpager.getCurrentItem();
                    if (page != null && guidePopWinBuilder != null && homeTabIndex == currentItem) {
                        guidePopWinBuilder.addPage(page);
                        guidePopWinBuilder.emitComplete();
                    } else if (guidePopWinBuilder != null) {
                        guidePopWinBuilder.finishAndNotify();
                    }
                }
            });
        }
    }

    /**
     * The response is cached before the download starts, so it is stored even if starting the
     * download service throws, since that exception is caught.
     */
    @Override
    public void showWelcome(WelcomeResponse response) {
        if (response == null) {
            return;
        }

        MainAppPreference.getInstance2().setWelcomeResponse(response);

        try {
            DownloadImageService.startDownloadService(ACT_Main.this, response, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the activity field, not this, so it is whatever the base class assigned.
     */
    @Override
    public Activity getContext() {
        return activity;
    }

    /**
     * Dark status-bar icons, with 0.2 as the second argument to statusBarDarkFont.
     */
    @Override
    public ImmersionBar getImmersionBar() {
        return super.getImmersionBar().statusBarDarkFont(true, 0.2f);
    }

    /**
     * 固定字体缩放比例，不跟随系统设置
     */
    @Override
    public Resources getResources() {
        // The flag is set before updateConfiguration, so every later call returns the resources
        // directly. The override pins fontScale to 1.0 on the shared Resources object on the first
        // call only.
        Resources resources = super.getResources();
        if (!fontScaleReset) {
            fontScaleReset = true;
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Every touch event is posted on EventBus before normal dispatch, so subscribers see each
     * touch, and the dispatch result is not affected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        EventBus.getDefault().post(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Looks up each tab fragment by its jump pair and casts it, so a fragment of another type
     * under that pair would throw here. onXinJiangVersionChange calls it again after rebinding the
     * bar. When homeAdapter is absent, a transparent status bar with dark icons is applied.
     */
    public final void initTabFragments() {
        if (WebViewHelper.Companion.getInstance().refreshEnabled()) {
            webHomeFragment = (WebHomeFragment) TabFindHelper.findFragmentByJump(barStyleAdapter, 2, 4);
        } else {
            homeAdapter = (HomeAdapter) TabFindHelper.findFragmentByJump(barStyleAdapter, 2, 4);
        }
        foundFragment = (NewFoundFragment) TabFindHelper.findFragmentByJump(barStyleAdapter, 2, 2);
        mineFragment = (MineFragment) TabFindHelper.findFragmentByJump(barStyleAdapter, 2, 5);

        if (homeAdapter == null) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
        /** 请求未读消息数**/
        requestUnreadMessages();
    }

    public void requestUnreadMessages() {
        if (mainPresenter != null) {
            // Passes 3 * 60. refreshMsgHotNum instead calls loadLatestMessage(0) on the
            // presenter directly.
            mainPresenter.loadLatestMessage(3 * 60);
        }
    }

    /**
     * Only existToBeExpiredCoupon == 1 shows the coin tip. Any other value or missing data
     * continues the chain with the coupon check.
     */
    @Override
    public void showExpiredYunBi(YunBiOrCouponExpiredBo bo) {
        if (bo == null || bo.getData() == null || bo.getData().getExistToBeExpiredCoupon() != 1) {
            loadCouponExpired();
        } else {
            showExpiredTip(bo);
        }
    }

    @Override
    public void showExpiredYunBiEmpty() {
        loadCouponExpired();
    }

    /**
     * Registers a new CouponPresenter on each call and binds this activity as its view before
     * asking for expiring coupons.
     */
    public final void loadCouponExpired() {
        addPresenter(1000, new CouponPresenter(context, 1000));
        CouponPresenter presenter = getPresenter(1000, CouponPresenter.class);
        presenter.putView(1000, this);
        presenter.loadExpiredCoupons();
    }

    /**
     * A tip ends the expiry chain here: the live bubble is loaded only when no full coupon is
     * about to expire, and the tip's own dismissal only marks the bubble stage as finished.
     */
    @Override
    public void showExpiredCoupon(YunBiOrCouponExpiredBo bo) {
        if (bo == null || bo.getData() == null || bo.getData().getExistToBeExpiredFullCoupon() != 1) {
            loadLiveBubble();
            return;
        }
        showExpiredTip(bo);
    }

    @Override
    public void hideExpiredCoupon() {
        loadLiveBubble();
    }

    @Override
    public void onHeadDataLoaded(UserCenterHeadBo response) {
    }

    @Override
    public void onHeadDataFailed(int code, String msg) {
    }

    /**
     * Key codes 24 and 25 are the volume up and down keys. On the video tab, the first press mutes
     * in-app video sound and posts the change. The key is always passed on to super, so the system
     * volume handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isVideoTabSelected()) {
            if (24 == keyCode || 25 == keyCode) {
                if (AppPreference.getInstance().isVideoSoundOn()) {
                    AppPreference.getInstance().setVideoSoundOn(false);
                    EventBus.getDefault().post(new VideoVolumeEventBus(false));
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The video tab is found with findTabIndex(…, 5), not the jump-pair lookup, and compared with
     * the pager's current page.
     */
    public boolean isVideoTabSelected() {
        int mVideoIndex = TabFindHelper.findTabIndex(barStyleAdapter, 5);
        return mainViewpager.getCurrentItem() == mVideoIndex;
    }

    /**
     * The tab switch is posted to GoHandler, but the fragment is used right away. Under the
     * default test group, a VideoMainFragment receives the channel as an argument plus a
     * ChoicenessBo on RxBus, and the method returns without reporting. A VideoShopFragment is
     * handed the anchor, and then the page-open report is sent.
     */
    @Override
    public void onTabChanged(String channelId, int pos) {
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                TabFindHelper.selectTab(barStyleAdapter, 5, null);
            }
        });

        Fragment fragment = TabFindHelper.findFragment(barStyleAdapter, 5);
        if (!"TwocolumnServiceB".equals(GrayUtils.getInstance().getStoreTwoColumnAb()) && fragment instanceof VideoMainFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("channel", channelId);
            fragment.setArguments(bundle);

            ChoicenessBo choicenessBo = new ChoicenessBo();
            choicenessBo.setId(channelId);
            RxBus.getInstance().post(choicenessBo);
            return;
        }
        if (fragment instanceof VideoShopFragment) {
            ((VideoShopFragment) fragment).onAnchorSelected(channelId, pos);
        }

        // 上报日志
        VideoShopTrack.INSTANCE.reportOpenPage();
    }

    /**
     * Runs the red packet check only when the cached version info has the red-rain switch set to
     * 1. Every outcome of the fetch ends in showRedPacketRainEnd or schedules it through
     * bindActivity, and that call acts only while RedPacketRainTools.ready is set.
     */
    @Override
    public void onObletoInfoFailed(int code, String msg) {
        VersionBo versionInfo = YJPersonalizedPreference.getInstance().getVersionInfo();
        if (versionInfo != null && versionInfo.getHomeRedRainSwitch() == 1) {
            RedPacketRainTools.fetchRedPacket(new Consumer<AppRedPacketBo>() {
                @Override
                public void accept(AppRedPacketBo redDto) throws Exception {
                    // Status 2 or 3 with an activity URL: the data is stored, the activity is
                    // bound with an end callback, and the home fragment shows the packet. Status 3
                    // processes the running state. Status 2 ends the waiting step at once. The
                    // rain is started in both cases.
                    if (redDto != null && redDto.data != null && (redDto.data.rpActStatus == 2 || redDto.data.rpActStatus == 3) && StringUtils.hasLength(redDto.data.actUrl)) {
                        //本地存下红包雨活动数据
                        RedPacketRainTools.redPacketBo = redDto;
                        RedPacketRainTools.context = activity;
                        RedPacketRainTools.bindActivity(activity, new Action() {
                            @Override
                            public void run() throws Exception {
                                showRedPacketRainEnd();
                            }
                        });
                        if (homeAdapter != null) {
                            homeAdapter.showRedPacket(redDto);
                        }
                        if (webHomeFragment != null) {
                            webHomeFragment.showRedPacket(redDto);
                        }
                        if (redDto.data.rpActStatus == 3) {
                            RedPacketRainTools.processRedPacketState();
                        } else {
                            showRedPacketRainEnd();
                        }
                        RedPacketRainTools.startRedPacketRain(activity, redDto);

                    } else if (redDto != null && redDto.data != null && (redDto.data.rpActStatus == 1 || redDto.data.rpActStatus == 4)) {
                        RedPacketRainTools.dismissDialogAndFinish();
                        if (homeAdapter != null) {
                            homeAdapter.showRedPacket(null);
                        }
                        if (webHomeFragment != null) {
                            webHomeFragment.showRedPacket(null);
                        }
                        RedPacketRainTools.clearState();
                        showRedPacketRainEnd();

                    } else {
                        if (homeAdapter != null) {
                            homeAdapter.showRedPacket(null);
                        }
                        if (webHomeFragment != null) {
                            webHomeFragment.showRedPacket(null);
                        }
                        RedPacketRainTools.clearState();
                        showRedPacketRainEnd();
                    }
                }
            });
        } else {
            showRedPacketRainEnd();
        }
    }

    @Override
    public void onBubbleLoaded(LiveBaseBarBubbleResponse response) {
        showLiveBubble(response);
    }

    /**
     * A failed bubble request still marks the bubble stage as finished, so later bubbles are not
     * held back.
     */
    @Override
    public void onBubbleFailed(int code, String message) {
        GiftBagBubbleHelper.setBubbleShowFinish(1);
    }

    /**
     * The image is always stored first. When the pager is not on page 1, it is shown at once and
     * the stored value cleared. On page 1 it stays stored until the tab listener shows it when the
     * user leaves that page.
     */
    @Override
    public void showPopupMessage(String boardImg) {
        YJPersonalizedPreference.getInstance().save("home_main_brand_index_guide_data", boardImg);
        if (EmptyUtils.isNotEmpty(boardImg) && mainViewpager.getCurrentItem() != 1) {
            layout_brand_tips.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImg(boardImg, ivBrandTips);
            YJPersonalizedPreference.getInstance().save("home_main_brand_index_guide_data", "");//用完之后丢弃
        }
    }

    /**
     * Shows a 15-second tip. When both a coin amount and a coupon are about to expire, the coin
     * text wins, and the click listener still handles both. Each shown entry places the arrow
     * under the tab matched by 2,5: marginEnd = (tab width − arrow width) / 2, so a 180 px tab and
     * a 24 px arrow give 78 px. The request time is recorded so that loadExpiredReminder skips the
     * check for the rest of the day.
     */
    public final void showExpiredTip(YunBiOrCouponExpiredBo data) {
        if (data.getData().getExistToBeExpiredCoupon() != 0 || data.getData().getExistToBeExpiredFullCoupon() != 0) {
            mTvExpire.setOnDisplayListener(new SequentialDisplayView.OnDisplayListener() {
                @Override
                public void onDismissed() {
                    GiftBagBubbleHelper.setBubbleShowFinish(1);
                    mTvExpire.setVisibility(View.GONE);
                    mIvExpire.setVisibility(View.GONE);
                }

                @Override
                public void onEntityShown(SequentialDisplayView.Entity entity) {
                    View itemView = TabFindHelper.findTabViewByJump(barStyleAdapter, 2, 5);
                    if (itemView != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mIvExpire.getLayoutParams();
                        marginLayoutParams.setMarginEnd((itemView.getWidth() - marginLayoutParams.width) / 2);
                        mIvExpire.setLayoutParams(marginLayoutParams);
                        mIvExpire.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (data.getData().getExistToBeExpiredCoupon() != 0) {
                mTvExpire.enqueue(Html.fromHtml(String.format(getString(R.string.yunbi_expired_hint),
                        data.getData().getSumCouponValue())),
                        15 * 1000, new YunBiOrCouponExpiredListener(data));
            } else {
                mTvExpire.enqueue(Html.fromHtml(String.format(getString(R.string.coupon_expired_hint),
                        String.valueOf(data.getData().getSumFullCouponValue()))),
                        15 * 1000, new YunBiOrCouponExpiredListener(data));
            }
            MainAppPreference.getInstance2().setLastreQuestExpiredTime(System.currentTimeMillis());
        }
    }

    /**
     * Click handler for the expiry tip. It opens the coin page, the coupon list, or both in turn,
     * depending on which expiry flags are set.
     */
    public class YunBiOrCouponExpiredListener implements View.OnClickListener {
        public YunBiOrCouponExpiredBo expiredBo;

        public YunBiOrCouponExpiredListener(YunBiOrCouponExpiredBo data) {
            this.expiredBo = data;
        }

        @Override
        public void onClick(View v) {
            if (expiredBo == null || expiredBo.getData() == null) {
                return;
            }
            if (expiredBo.getData().getExistToBeExpiredCoupon() != 0) {
                ARouter.getInstance().build("/market/yunbi").navigation();
            }
            if (expiredBo.getData().getExistToBeExpiredFullCoupon() != 0) {
                ActMarketLaunch.getInstance().openCouponList();
            }
        }
    }

    /**
     * Called with the updateCount from the found-remind response; shows a numbered badge on the
     * tab matched by 2,2.
     */
    public final void updateTabBadgeCount(int count) {
        barStyleAdapter.showMessage(2, 2, true, count);
    }

    @Override
    public void showVipToShopSwitch(Vip2ShopSwitchBo bo) {
        if (mineFragment != null) {
            mineFragment.updateVipSwitch(bo);
        }
    }

    @Override
    public void onVipToShopSwitchFailed() {
    }

    /**
     * The bottom tab layout serves as the popup anchor view handed out through the popup provider
     * contract.
     */
    @Override
    public View getPopView() {
        return mainTabLayout;
    }

    @Override
    public BottomTabBar getBottomTabBar() {
        return mainBar;
    }

    @Override
    public void onVipCountFailed() {

    }

    @Override
    public void onVideoTestError(int type, String msg) {

    }

    @Override
    public void onWelcomeFailed() {

    }

    /**
     * Stores the strategy name of each entry whose category equals "ecommendedByExpertsStrategy",
     * so the last matching entry wins.
     */
    @Override
    public void onVideoTestLoaded(VideoABTestResponse response) {
        if (response != null && response.getData() != null && response.getData().size() != 0) {
            for (VideoABTestResponse.VideoABTestBo bo : response.getData()) {
                if ("ecommendedByExpertsStrategy".equals(bo.getStrategyCategory())) {
                    YJPersonalizedPreference.getInstance().saveFoundInitTabLocation(bo.getStrategyName());
                }
            }
        }
    }

    /**
     * 打开保存的逛一逛页面
     */
    public final void onPageVisibleCheck() {
        // The stored entry is consumed: after the web page is opened it is cleared, so it opens at
        // most once.
        YJPushMsgBo.Bodys tourAroundInfo = MainAppPreference.getInstance2().getTourAroundInfo();
        if (tourAroundInfo != null) {
            String openType = "" + tourAroundInfo.getOpenType();
            String openValue = tourAroundInfo.getOpenValue();
            int messageId = tourAroundInfo.getMessageId();
            ACT_WebView.startWebActivity(activity, openValue, openType, messageId, true);
            MainAppPreference.getInstance2().saveTourAroundInfo(null);
        }
    }

    public final void handleSchemeIntent(Intent intent) {
        ACT_SchemeFromH5.handleSchemeIntent(activity, intent);
    }

    /**
     * The text depends on whether this is the first order or on the item count, and it shows for
     * 10 s. Tapping selects the last tab unless the activity is finishing. Dismissal hides the
     * banner and continues the chain with the expiry reminder.
     */
    public final void showSellGoodsTip(FirstOrderInfoBo bo) {
        String content;
        if (bo.isFirstOrder()) {
            content = getString(R.string.sell_first_goods_hint);
        } else {
            content = String.format(getString(R.string.sell_goods_hint), Integer.toString(bo.getData().getItemNum()));
        }
        mTvExpire.setOnDisplayListener(new SequentialDisplayView.OnDisplayListener() {
            @Override
            public void onDismissed() {
                mTvExpire.setVisibility(View.GONE);
                mIvExpire.setVisibility(View.GONE);
                loadExpiredReminder();
            }

            @Override
            public void onEntityShown(SequentialDisplayView.Entity entity) {
                mIvExpire.setVisibility(View.VISIBLE);
            }
        });
        mTvExpire.enqueue(content, 10000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    mainBar.setCurrentTab(barStyleAdapter.getTabCount() - 1);
                }
            }
        });
    }

    /**
     * The request time is reset to 0 so that showHomePopups will ask again instead of applying its
     * 3-minute skip. Order type 10000 hides the banner and ends the chain; any other error
     * continues with the expiry reminder.
     */
    @Override
    public void showFirstOrderError(int orderType, String message) {
        MainAppPreference.getInstance2().setLastReqOrderInfoTime(0L);
        if (orderType == 10000) {
            mTvExpire.setVisibility(View.GONE);
            mIvExpire.setVisibility(View.GONE);
        } else {
            loadExpiredReminder();
        }
    }

    /**
     * 加载优惠券过期信息与云币过期信息
     */
    public final void loadExpiredReminder() {
        // The expiry check runs once per calendar day. A stored time of 0, or a day that differs
        // from today, goes to the coin check. The same day skips straight to the live bubble, as
        // does a formatting exception.
        long lastReQuestExpiredTime = MainAppPreference.getInstance2().getLastreQuestExpiredTime();
        if (lastReQuestExpiredTime == 0) {
            loadYunBiExpired();
            return;
        }
        try {
            String nowDate = DateUtils.formatDateHyphen(System.currentTimeMillis());
            String lastTime = DateUtils.formatDateHyphen(lastReQuestExpiredTime);
            if (!nowDate.equals(lastTime)) {
                loadYunBiExpired();
            } else {
                loadLiveBubble();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadLiveBubble();
        }
    }

    /**
     * Registers a new YunBiPresenter under 1001 on each call, binds this activity and asks for
     * expiring coins; the result arrives in showExpiredYunBi or showExpiredYunBiEmpty.
     */
    public final void loadYunBiExpired() {
        addPresenter(1001, new YunBiPresenter(context, 1001));
        YunBiPresenter presenter = getPresenter(1001, YunBiPresenter.class);
        presenter.putView(1001, this);
        presenter.loadExpiredYunBi();
    }

    /**
     * The live bubble is limited to two shows a day, at least 3 minutes apart. The count is reset
     * on the first call of a new day. For example, a bubble shown at 10:00 with count 1 is refused
     * at 10:02 (only 2 minutes later) and loaded at 10:05. After the second show the count is 2
     * and no more bubbles come that day.
     */
    public final void loadLiveBubble() {
        long lastLiveBaseBarBubbleShowTime = MainAppPreference.getInstance2().getLastLiveBaseBarBubbleShowTime();
        if (lastLiveBaseBarBubbleShowTime == 0 || !DateUtils.isSameDayOfMillis(lastLiveBaseBarBubbleShowTime, System.currentTimeMillis())) {
            MainAppPreference.getInstance2().setLiveBaseBarBubbleShowCount(0);
            loadLiveRoomPopup();
            return;
        }

        if (MainAppPreference.getInstance2().getLiveBaseBarBubbleShowCount() < 2 && System.currentTimeMillis() - lastLiveBaseBarBubbleShowTime > 3 * 60 * 1000) {
            loadLiveRoomPopup();
        } else {
            GiftBagBubbleHelper.setBubbleShowFinish(1);
        }

    }

    /**
     * Shows the bubble only for a non-zero live id while the found tab sits at index 1 to 3. It
     * reports the exposure, then records the show time and increments the daily count. Any other
     * response ends the bubble stage.
     */
    public final void showLiveBubble(LiveBaseBarBubbleResponse response) {
        int tabIndex = getFoundTabIndex();
        if (response != null && response.getData() != null && response.getData().getLiveId() != 0 && tabIndex >= 1 && tabIndex <= 3) {
            /**主页底bar直播气泡曝光**/
            HashMap<String, String> map = new HashMap<>();
            map.put("live_id", "" + response.getData().getLiveId());
            map.put("content_id", "" + response.getData().getFromChannel());
            YJReportTrack.trackExposureMap("10001", "25952",
                    "底bar直播气泡", map);
            mLiveBaseBarBubbleView.showBubble(response.getData(), tabIndex);
            MainAppPreference.getInstance2().setLastLiveBaseBarBubbleShowTime(System.currentTimeMillis());
            MainAppPreference.getInstance2().setLiveBaseBarBubbleShowCount(MainAppPreference.getInstance2().getLiveBaseBarBubbleShowCount() + 1);
        } else {
            GiftBagBubbleHelper.setBubbleShowFinish(1);
        }
    }

    /**
     * Registers a new live room presenter under the key 5651365, binds this activity as its view,
     * and requests the base-bar bubble.
     */
    public final void loadLiveRoomPopup() {
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        LiveRoomPresenter presenter = getPresenter(5651365, LiveRoomPresenter.class);
        presenter.putView(5651365, this);
        presenter.loadBaseBarBubble();
    }

    /**
     * Called from onResume. After the first call has armed popupShown, a resume on tab 0 after the
     * home popups are done queues the invite and red packet popups and starts the queue.
     */
    public final void showInvitePopups() {
        if (popupShown && mCurrentIndex == 0 && AppUrlConfig.homePopupsDone) {
            if (popWinQueue != null) {
                popWinQueue.enqueue(new VInviteSuccessDialogBuilder(ACT_Main.this));
                popWinQueue.enqueue(new HongBaoBuilder(this, mainTabLayout));
                popWinQueue.start();
            }
        }
        popupShown = true;
    }

    public final void selectTabByFragmentName(String fragmentName) {
        TabFindHelper.selectTabByName(barStyleAdapter, fragmentName);
    }

    /**
     * The response is stored even when null. A positive order count with show set hides the mine
     * guide and starts the sell-goods tip. Any other response lets the mine guide show and goes
     * straight to the expiry reminder.
     */
    @Override
    public void showFirstOrderInfo(FirstOrderInfoBo data) {
        firstOrderInfo = data;
        if (data != null && data.getData() != null && data.getData().getOrderNum() > 0 && data.getData().isShow()) {
            if (mineFragment != null) {
                mineFragment.setGuideShown(false);
            }
            showSellGoodsTip(data);
            return;
        }
        if (mineFragment != null) {
            mineFragment.setGuideShown(true);
        }
        loadExpiredReminder();
    }

    public final int getFoundTabIndex() {
        return TabFindHelper.findTabIndexByJump(barStyleAdapter, 2, 2);
    }

    public final int getHomeTabIndex() {
        return TabFindHelper.findTabIndexByJump(barStyleAdapter, 2, 4);
    }

    /**
     * Videos are released only when the activity is finishing, not on every stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void showLayerImg(LayerImgBo response) {
        layerImgBo = response;
    }

    public String getCurrentFragmentTag() {
        if (mainViewpager != null) {
            int currentItem = mainViewpager.getCurrentItem();
            Fragment fragment = TabFindHelper.getFragmentAt(barStyleAdapter, currentItem);
            if (fragment != null) {
                return "@" + fragment.getClass();
            }
        }
        return "@null";
    }

    /**
     * Uses mCurrentIndex rather than the pager's current item, so it reflects the last
     * tab-selected callback.
     */
    @Keep
    public Fragment getTargetFragment() {
        return TabFindHelper.getFragmentAt(barStyleAdapter, mCurrentIndex);
    }

    /**
     * Constant true; the guide branches in initHomeGuide and showGuidePopWin depend on it.
     */
    public final boolean isGuideEnabled() {
        return true;
    }

    /**
     * A visible expiry or sell-goods banner is hidden on pause, and award dialogs are paused until
     * resumeAwardDialogs runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTvExpire != null && mTvExpire.getVisibility() == View.VISIBLE) {
            mTvExpire.setVisibility(View.GONE);
            mIvExpire.setVisibility(View.GONE);
        }
        if (awardDialogManager != null) {
            awardDialogManager.pause();
        }
    }

    /**
     * Starts a fresh first-order request (cache 0) and then, right away, hands the mine fragment
     * the previously stored firstOrderInfo.
     */
    public final void refreshMine() {
        if (mineFragment == null) {
            return;
        }
        mainPresenter.loadFirstOrderInfo(0, Integer.toString(shopId));
        mineFragment.showPopQueue(firstOrderInfo);
    }

    /**
     * Resumes the award manager, enables it, and shows the next pending award.
     */
    public final void resumeAwardDialogs() {
        if (awardDialogManager != null) {
            awardDialogManager.resume();
            awardDialogManager.enabled = true;
            awardDialogManager.showNextPending();
        }
    }

    /**
     * Source types 7 and 8 jump back to tab 0; type 8 also rebinds the home adapter to this
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortEvent(CommEventBo bo) {
        if (bo.getFromType() == 7 || bo.getFromType() == 8) {
            mCurrentIndex = 0;
            mainBar.setCurrentTab(0);
            if (homeAdapter != null && bo.getFromType() == 8) {
                homeAdapter.bindActivity(ACT_Main.this);
            }
        }
    }

    public void testWeb(View view) {
    }

    public void testWeb2(View view) {
    }

    /**
     * Refresh types 1 and 101 reload the app config and mall type; other types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshEnentBo event) {
        if (event.getRefreshType() == 1 || event.getRefreshType() == 101) {
            if (welcomePresenter != null) {
                welcomePresenter.loadAppConfig();
                welcomePresenter.requestMallType();
            }
        }
    }

    /**
     * A repeated status is ignored. A change rebinds the bar to the default model at position 0,
     * looks up the tab fragments again, resets the home loaded state and destroys the shared
     * WebView. Switching the mode on also hides the tip banner, arrow and live bubble.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXinJiangVersionChange(XinJiangVersionChangeMsg msg) {
        if (versionChangeStatus == msg.getStatus()) {
            return;
        }
        versionChangeStatus = msg.getStatus();
        if (barStyleAdapter != null) {
            barStyleAdapter.bindBar(DefaultBarDataHelper.getBottomBarModel(), 0);
            initTabFragments();
        }
        HomeStaticMethodHelper.setLoaded(false);
        WebViewHelper.Companion.getInstance().destroyWebView();
        if (versionChangeStatus) {
            mTvExpire.setVisibility(View.GONE);
            mIvExpire.setVisibility(View.GONE);
            mLiveBaseBarBubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * The toasts appear only when envType is 1. A failure is always reported to crash reporting,
     * wrapped in SoFileLoadException with its code and message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiteSdkInitEvent(InitTxLIteSdkEventBo bo) {
        if (bo.isSuccess()) {
            if (AppUrlConfig.envType == 1) {
                CommonTools.showGlobalToastMessage("腾讯sdk下载成功");
            }
        } else {
            if (AppUrlConfig.envType == 1) {
                CommonTools.showGlobalToastMessage("腾讯sdk下载失败");
            }
            CrashReport.postCatchedException(new SoFileLoadException("errorCode: " + bo.getErrorCode() + ", errorMsg: " + bo.getErrorMsg()));
        }
    }

    /**
     * 易口令Tip弹窗
     */
    @Override
    public void onClipTipResult(boolean isConfirm, @NonNull PopChain chain) {
        // The permission dialog appears only if it was never accepted and it was last shown more
        // than 7 days ago (604,800,000 ms). For example, a dialog shown 8 days ago and not
        // accepted appears again. Accepting stores the choice and inserts CommandPlayHandBuilder
        // right after the current chain position. Later calls with acceptance on record insert it
        // without a dialog. Every path calls chain.next.
        long clipboardTipShowedTime = YJPersonalizedPreference.getInstance().getLong("clipboardTipShowedTime");
        boolean is7day = (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L) > clipboardTipShowedTime;
        boolean clipboardTipShowed = YJPersonalizedPreference.getInstance().getBoolean("clipboardTipShowed");
        if (!clipboardTipShowed && is7day) {
            YJPersonalizedPreference.getInstance().saveLong("clipboardTipShowedTime", System.currentTimeMillis());
            ClipboardTipDialog.obtain(this,
                    "我们将获取您的剪切板信息，可自动实现访问好友转发的商品链接、参与星河互动玩法、收货地址快捷录入相关功能。",
                    "同意",
                    "拒绝").setTitleText("温馨提示").setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {
                    chain.next();
                }

                @Override
                public void onConfirmClick() {
                    YJPersonalizedPreference.getInstance().saveBoolean("clipboardTipShowed", true);
                    popWinQueue.insert(new CommandPlayHandBuilder(ACT_Main.this), chain.getIndex() + 1);
                    chain.next();
                }
            }).showWithStyle(YJDialog.Style.Style6);
        } else {
            if (clipboardTipShowed) {
                popWinQueue.insert(new CommandPlayHandBuilder(this), chain.getIndex() + 1);
            }
            chain.next();
        }
    }

    /**
     * When show is true, the token builder is inserted directly after the current chain step so
     * that it runs next.
     */
    @Override
    public void onCommandTipResult(boolean show, @NonNull PopChain chain) {
        if (show) {
            popWinQueue.insert(new CommandPlayTokenBuilder(this), chain.getIndex() + 1);
        }
        chain.next();
    }

    /**
     * Results other than RESULT_OK are ignored. The found fragment receives every OK result.
     * Request 10014 also refreshes the mine popups and first-order info. Exceptions from any of
     * these are swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Uri uri = Uri.EMPTY;
            if (data != null) {
                uri = data.getData();
            }
            if (foundFragment != null) {
                foundFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (requestCode == 10014) {
                if (mineFragment != null) {
                    mineFragment.showPopQueue(null);
                }
                if (mainPresenter != null) {
                    mainPresenter.loadFirstOrderInfo(0, Integer.toString(shopId));
                }
            }
            if (awardDialogManager != null) {
                awardDialogManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAppSettingsDialogResult(int requestCode) {
        super.onAppSettingsDialogResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Restores the tab saved under "index" into both mCurrentIndex and the bar.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Intent setInten = savedInstanceState.getParcelable("intent");
        int index = savedInstanceState.getInt("index");
        mCurrentIndex = index;
        mainBar.setCurrentTab(index);
    }

    /**
     * Saves the pager's current item and the launch intent for onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", mainViewpager.getCurrentItem());
        outState.putParcelable("intent", getIntent());
    }

    /**
     * Each resume checks URLs, records protocol acceptance, starts the init service and handles
     * push extras. It rebinds push when a shop summary is loaded, then refreshes welcome data,
     * announcements, unread messages, the VIP switch, the floating view, invite popups, upload
     * reporting and web preload.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        GlobalUrlUtils.checkAndRefreshUrl();

        // The first resume moves login_protocol_pop from 0 to 1. initPushSdk and initGeTuiPush act
        // only when it is 1.
        if (AppPreference.getInstance().getInt("login_protocol_pop", 0) == 0) {
            AppPreference.getInstance().saveInt("login_protocol_pop", 1);
        }

        InitializeService2.startService(this);
        YjLog.appInfoLog("ACT_Main", "InitializeService2 startService");
        // handlePushIntent removes the extra it handles, so the same push is not handled again on
        // later resumes.
        handlePushIntent(getIntent());
        if (shopSummary != null) {
            initPushSdk(shopSummary.getShopId());
        }

        if (welcomePresenter != null) {
            welcomePresenter.requestWelcomeWithFlag(false);
        }
        int currentTab = mainViewpager.getCurrentItem();
        boolean versionChangeStatue = YJPersonalizedPreference.getVersionChangeStatue();

        // Announcements are requested on the home tab, or on tab 0 while version-change mode is
        // on.
        if (currentTab == getHomeTabIndex() || (versionChangeStatue && currentTab == 0)) {
            if (welcomePresenter != null) {
                welcomePresenter.requestAnnouncement();
            }
        }

        requestUnreadMessages();

        if (mainPresenter != null) {
            mainPresenter.loadVip2ShopSwitch();
        }
        // The floating view is restarted once the service reports that an overlay permission
        // request was made.
        if (floatViewService != null && floatViewService.overlayPermissionRequested) {
            floatViewService.startFloatView();
        }
        showInvitePopups();

        ObleToApplication.reportUploadIfDue();

        WebPreloadManager.getInstance().init(Cxt.get());
    }

    /**
     * One action per event, checked in priority order: close, open, hide, and show by default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void floatMessage(FloatingEventBo bo) {
        if (bo.isCloseFloatView()) {
            closeFloatingView();
        } else if (bo.isOpenFloatView()) {
            openFloatingView();
        } else if (bo.isHideFloatView()) {
            hideFloatingView();
        } else {
            showFloatingView();
        }
    }

    /**
     * A new intent repeats the tab, scheme and push handling from initView and finishes other
     * activities immediately. The pending login reopen runs only when the intent does not open
     * settings.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleSchemeIntent(intent);
        String currentFragmentName = intent.getStringExtra("currentFragmentName");
        selectTabByFragmentName(currentFragmentName);
        if (homeAdapter != null && "select_fragment".equals(currentFragmentName)) {
            HomeUtils.showSuspensionHint(intent, homeAdapter);
        }
        handlePushIntent(intent);
        ActivityManagers.getInstance().finishOtherActivities(ACT_Main.class);
        if (!handleSettingIntent(intent) && LoginReopenHelper.getInstance().isPending()) {
            LoginReopenHelper.getInstance().reopen(this);
        }
    }

    /**
     * Maps a push body's open type and value to a destination, then removes the extra so the push
     * is handled once. For example, type 5 with value "4" selects the found tab and its inner tab
     * 1005. Type 9 passes the parsed number as the second live argument, type 10 as the first, and
     * a non-numeric value is ignored. Type 11 opens the security centre with 3 for "1" and 7
     * otherwise.
     */
    public void handlePushIntent(Intent intent) {
        Serializable serializableExtra = intent.getSerializableExtra("newIntent");
        if (serializableExtra instanceof YJPushMsgBo.Bodys) {
            YJPushMsgBo.Bodys bodys = (YJPushMsgBo.Bodys) serializableExtra;
            int openType = bodys.getOpenType();
            String openValue = bodys.getOpenValue();
            if (openType == 4) {
                if (!StringUtils.isNullOrEmpty(openValue)) {
                    if ("5".equals(openValue)) {
                        ACTLaunch.getInstance().openCouponCanUse();
                    } else if ("6".equals(openValue)) {
                        ACTLaunch.getInstance().openOrderWebViewOther();
                    }
                }
            } else if (openType == 5 && openValue != null) {
                switch (openValue) {
                    case "1":
                        selectTabByFragmentName("fond_fragment");
                        // Value "1" selects the inner tab only when the found tab was not already
                        // selected; value "5" selects the same inner tab every time.
                        if (foundFragment != null && !foundTabSelected) {
                            foundFragment.selectTabById(10001);
                        }
                        break;
                    case "2":
                        selectTabByFragmentName("subject_fragment");
                        break;
                    case "3":
                        selectTabByFragmentName("shop_fragment");
                        break;
                    case "4":
                        selectTabByFragmentName("fond_fragment");
                        if (foundFragment != null) {
                            foundFragment.selectTabById(1005);
                        }
                        break;
                    case "5":
                        selectTabByFragmentName("fond_fragment");
                        if (foundFragment != null) {
                            foundFragment.selectTabById(10001);
                        }
                        break;
                    case "6":
                        selectTabByFragmentName("fond_fragment");
                        if (foundFragment != null) {
                            foundFragment.selectTabById(1006);
                        }
                        break;
                    case "18":
                        selectTabByFragmentName("select_fragment");
                        break;
                    case "19":
                        selectTabByFragmentName("vip_fragment");
                        break;
                    case "20":
                        selectTabByFragmentName("message_fragment");
                        break;
                    // Values without a case go to MessageJumpUtil.dispatchOpenValue.
                    default:
                        MessageJumpUtil.dispatchOpenValue(openValue, true);
                        break;
                }
            } else if (openType == 6) {
                MessageJumpUtil.openLabel(openValue);
            } else if (openType == 7) {
                MessageJumpUtil.openUserTextPage(openValue, true);
            } else if (openType == 9) {
                try {
                    ACTLaunch.getInstance().openLiveDefault(this, 0, Integer.parseInt(openValue));
                } catch (Exception ignored) {
                    // openValue 不是数字时忽略
                }
            } else if (openType == 10) {
                try {
                    ACTLaunch.getInstance().openLiveDefault(this, Integer.parseInt(openValue), 0);
                } catch (Exception ignored) {
                    // openValue 不是数字时忽略
                }
            } else if (openType == 11) {
                ACTLaunch.getInstance().openSecurityCentre(!"1".equals(openValue) ? 7 : 3);
            }
            intent.removeExtra("newIntent");
        }
        // The push message handler sees every intent, whether or not a push body was present.
        new XGPushMessage().handlePushIntent(intent);
    }

    /**
     * Returns false unless the intent has openSetting set to true. The two extras are removed
     * before navigating, so the same intent does not open settings twice. An empty anchor is
     * passed as null. The return value tells onNewIntent whether to skip the login reopen.
     */
    public final boolean handleSettingIntent(@Nullable Intent newIntent) {
        if (newIntent == null) {
            return false;
        }

        boolean openSetting = newIntent.getBooleanExtra("openSetting", false);
        if (!openSetting) {
            return false;
        }

        String settingAnchor = newIntent.getStringExtra("settingAnchor");
        newIntent.removeExtra("openSetting");
        newIntent.removeExtra("settingAnchor");
        ARouter.getInstance()
                .build("/yjuser/setting")
                .withString("anchor", TextUtils.isEmpty(settingAnchor) ? null : settingAnchor)
                .navigation();
        return true;
    }

    /**
     * 对象中是否存在值为空的字符串字段
     */
    public <T> boolean hasEmptyStringField(T o) {
        // Only fields declared on the object's own runtime class are checked, and each one is
        // logged. The method returns true at the first String field whose value is "". A null
        // field is not an instance of String, so it does not count. Any reflection exception
        // results in false.
        try {
            Field[] declaredFields = o.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                YjLog.appInfoLog("ACT_Main", "属性名:" + field.getName() + " 属性值:" + field.get(o));
                if (field.get(o) instanceof String && TextUtils.isEmpty((CharSequence) field.get(o))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Needs layer data with no empty string fields, a non-zero "newpeople" preference, a
     * "newPeopleMine" value of 0, and both target views in the current layout. The guide then
     * highlights the balance view and the coin view in turn: the first page's button moves to the
     * next page and the second's finishes the guide. Each click area and page change is reported.
     */
    public void showNewbieGuide() {
        if (layerImgBo == null || layerImgBo.getData() == null || hasEmptyStringField(layerImgBo.getData())) {
            return;
        }
        SharedPreferences newbieGuide = BaseYJPreference.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE, activity);
        if (newbieGuide == null || newbieGuide.getInt("newpeople", 0) == 0) {
            return;
        }

        View clBalance = findViewById(R.id.clBalance);
        View clYunBi = findViewById(R.id.clYunBi);
        if (newbieGuide.getInt("newPeopleMine", 0) == 0
                && clBalance != null && clYunBi != null) {
            GuidePage guidePageA = GuidePage.create()
                    .layoutRes(R.layout.layout_mine_new_guide_balance)
                    .backgroundColor(Cxt.getColor(R.color.bg_cc000000))
                    .highlight(clBalance, HighLight.Shape.RECTANGLE, new HighlightOptions.Builder()
                            .setBorderEnabled(true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    YJReportTrack.reportOthersEvent("我的店页", "“余额”引导蒙层", "高亮区域");
                                }
                            }).build())
                    .onLayoutInflated(new OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, Controller controller) {
                            //适配刘海屏
                            View container = view.findViewById(R.id.cl_container);
                            // The top padding equals the status bar height plus 44 dp. For
                            // example, 72 px plus 132 px at density 3 gives 204 px.
                            container.setPadding(0, SmartStatusBarUtil.getStatusBarHeight(activity) + PhoneUtils.dpToPx(activity, 44.0f), 0, 0);
                            ImageView ivGuideText = view.findViewById(R.id.iv_tip_text);
                            ImageLoaderUtils.setImageDefault(layerImgBo.getData().getNewerCoupleLeadThree(), ivGuideText, 0);
                            view.findViewById(R.id.iv_guide_next).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    guideController.nextPage();
                                    YJReportTrack.reportOthersEvent("我的店页", "“余额”引导蒙层", "蒙层按钮");
                                }
                            });
                        }
                    }).onOutsideClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YJReportTrack.reportOthersEvent("我的店页", "“余额”引导蒙层", "非高亮区域");
                        }
                    });
            GuidePage guidePageB = GuidePage.create()
                    .layoutRes(R.layout.layout_mine_new_guide_yun_bi)
                    .backgroundColor(Cxt.getColor(R.color.bg_cc000000))
                    .highlight(clYunBi, HighLight.Shape.RECTANGLE, new HighlightOptions.Builder()
                            .setBorderEnabled(true).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    YJReportTrack.reportOthersEvent("我的店页", "“云币”引导蒙层", "高亮区域");
                                }
                            }).build())
                    .onLayoutInflated(new OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, Controller controller) {
                            //适配刘海屏
                            View container = view.findViewById(R.id.cl_container);
                            container.setPadding(0, SmartStatusBarUtil.getStatusBarHeight(activity) + PhoneUtils.dpToPx(activity, 44.0f), 0, 0);
                            ImageView ivGuideText = view.findViewById(R.id.iv_tip_text);
                            ImageLoaderUtils.setImageDefault(layerImgBo.getData().getNewerCoupleLeadFour(), ivGuideText, 0);
                            view.findViewById(R.id.iv_guide_next).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    guideController.finish();
                                    YJReportTrack.reportOthersEvent("我的店页", "“云币”引导蒙层", "蒙层按钮");
                                }
                            });
                        }
                    }).onOutsideClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YJReportTrack.reportOthersEvent("我的店页", "“云币”引导蒙层", "非高亮区域");
                        }
                    });
            // The controller is stored because the page buttons call nextPage and finish on it.
            guideController = NewbieGuide.with(activity)
                    .setLabel("newPeopleMine")
                    .setAutoShowPage(1)
                    .addGuidePage(guidePageA)
                    .addGuidePage(guidePageB)
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                            if (page == 0) {
                                YJReportTrack.reportPoint("首页", "“余额”引导蒙层弹出");
                            } else if (page == 1) {
                                YJReportTrack.reportPoint("首页", "“云币”引导蒙层弹出");
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Returns the current pager index, or -1 before the pager is bound.
     */
    @Override
    public int getRedCallState() {
        if (mainViewpager == null) {
            return -1;
        } else {
            return mainViewpager.getCurrentItem();
        }
    }

    /**
     * Builds a launch intent that selects the tab named select_fragment and carries the push body
     * under "newIntent" for handlePushIntent. The body-dependent extras are added only when the
     * message has a body.
     */
    public static void launchFromNotification(Context context, YJPushMsgBo msgBo) {
        Intent intent = new Intent(context, ACT_Main.class);
        if (msgBo.getBody() != null) {
            intent.putExtra("pushMsgId", msgBo.getBody().getMessageId());
        }
        intent.putExtra("currentFragmentName", "select_fragment");
        intent.putExtra("fromNotification", true);
        if (msgBo.getBody() != null) {
            intent.putExtra("newIntent", msgBo.getBody());
        }
        context.startActivity(intent);
    }

    /**
     * Stores discoverCount in preferences and shows updateCount on the found tab badge; either key
     * may be missing. A JSON error stops at the key that failed.
     */
    @Override
    public void onRemindLoaded(JSONObject result) {
        YjLog.appInfoLog("ACT_Main", "loadFoundDiscoverRemindDataSuccess:" + result);
        if (result != null && result.has("data")) {
            try {
                JSONObject dataJson = result.getJSONObject("data");
                if (dataJson.has("discoverCount")) {
                    int value = dataJson.getInt("discoverCount");
                    YJPersonalizedPreference.getInstance().saveInt(Constants.discoverCountKey, value);
                }
                if (dataJson.has("updateCount")) {
                    updateTabBadgeCount(dataJson.getInt("updateCount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets popupShown, registers a local receiver for the service action and a system receiver
     * for close-system-dialogs broadcasts, and starts the messenger service. It then loads the
     * user switch, the shop summary and the VIP count (5-minute cache), and preloads React Native
     * after 30 s if the activity is still alive.
     */
    public final void initReceiversAndPush() {
        popupShown = false;
        msgBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prirarix.obleto.service");

        homeKeyReceiver = new HomeKeyEventReceiver();

        LocalBroadcastManager.getInstance(this).registerReceiver(msgBroadcastReceiver, intentFilter);
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        MessengerService.startService(this);
        LoginPresenter.loadUserSwitch(null);
        loadShopSummary();
        mainPresenter.loadVipCount(5 * 60);

        delayHandler.work("newWayInitPre", 30 * 1000L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (activity != null && !activity.isFinishing()) {
                    RNSonicManager.getInstance().preloadReact(getApplication(), true);
                }
                return null;
            }
        });
    }

    /**
     * On success it binds push for the shop, updates shopId, reporting, the stored phone and the
     * display names (empty names keep the old constants), and posts the summary on EventBus even
     * when it is null. Errors are ignored.
     */
    public final void loadShopSummary() {
        MineModel.getShopSummary(activity, false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ShopSummaryBo.ServerBean>() {
                    @Override
                    public void doNext(ShopSummaryBo.ServerBean bean) {
                        shopSummary = bean.data;
                        if (shopSummary != null) {
                            initPushSdk(shopSummary.getShopId());
                            shopId = shopSummary.getShopId();
                            YJReportUtils.reportTrack(shopSummary.getAggregateMemberType());
                            AppPreference.getInstance().saveSimplePhone(shopSummary.simplePhone);
                            if (StringUtils.hasLength(shopSummary.vipNickName)) {
                                BaseYJConstants.vipTag = shopSummary.vipNickName;
                            }
                            if (StringUtils.hasLength(shopSummary.shopNickName)) {
                                BaseYJConstants.diamondMemberName = shopSummary.shopNickName;
                            }
                        }
                        EventBus.getDefault().post(shopSummary);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                    }
                });
    }

    public final void initPushSdk(int shopId) {
        if (!pushAliasBound) {
            pushAliasBound = true;
            // The push alias is "yj" followed by the shop id, so shop 1234 gives "yj1234".
            final String alias = "yj" + shopId;
            // Alias and tag binding are scheduled 6 s later and only after the protocol flag is 1.
            // The task checks the guest state and push switch again when it runs. The login report
            // is sent regardless of the protocol flag.
            if (AppPreference.getInstance().getInt("login_protocol_pop", 0) == 1) {
                // 个推推送
                delayHandler.work("bindGTPhushAlis_", 6 * 1000L, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (!Authentication.getInstance().isGuest() && GrayUtils.getInstance().getOpenPushFlag2() != 0) {
                            // 个推绑定别名
                            YJPushUtils.bindAlias2(context.getApplicationContext(), alias);
                            YJPushUtils.bindTags(Authentication.getInstance().isSeller(), context.getApplicationContext(), alias);
                            YjLog.appInfoLog("ACT_Main", "initGTSDK, OpenPushFlag = " + GrayUtils.getInstance().getOpenPushFlag2());
                        }
                        return null;
                    }
                });
            }
            YJReportUtils.login(Authentication.getInstance().getVipAppCont(), "" + shopId);
        }
    }

    /**
     * Starts the push SDK only for non-guests who have accepted the protocol and have the push
     * switch on. Debug builds also route the SDK's log lines to YjLog.
     */
    public final void initGeTuiPush() {
        int protocolPop = AppPreference.getInstance().getInt("login_protocol_pop", 0);
        if (!Authentication.getInstance().isGuest() && protocolPop == 1 && GrayUtils.getInstance().getOpenPushFlag2() != 0) {
            YJPushUtils.initPush(Cxt.get());
            if (Cxt.isDebug()) {
                PushManager.getInstance().setDebugLogger(Cxt.get(), new IUserLoggerInterface() {
                    @Override
                    public void log(String s) {
                        YjLog.d("个推日志：", "个推日志：" + s);
                    }
                });
            }
            YjLog.appInfoLog("ACT_Main", "initGTSDK, OpenPushFlag = " + GrayUtils.getInstance().getOpenPushFlag2());
        }
    }

    /**
     * addPresenter returns the registered presenter, and the same id is used to bind this activity
     * as its view.
     */
    public final void initMainPresenter(int id) {
        mainPresenter = addPresenter(id, new MainPresenter(context, id));
        // 绑定view
        mainPresenter.putView(id, this);
    }

    /**
     * Award events go to awardDialogManager, which either shows them or keeps them queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newAwardMessage(AwardEventBo bo) {
        awardDialogManager.showOrQueue(bo);
    }

    /**
     * Registers the welcome presenter and starts the follow check, then binds the view and
     * requests app config, mall type and the layer image. showLayerImg receives that image.
     */
    public final void initWelcomePresenter(int id) {
        addPresenter(id, new WelcomePresenter(context, id));
        welcomePresenter = getPresenter(id, WelcomePresenter.class);
        welcomePresenter.requestJudgeFollow();
        // 绑定view
        welcomePresenter.putView(id, this);
        welcomePresenter.loadAppConfig();
        welcomePresenter.requestMallType();
        welcomePresenter.requestLayerImage();
    }

    /**
     * The service is started before binding so it keeps running apart from this binding.
     * floatServiceBound is set at once, before the connection callback arrives.
     */
    @CatchException
    private void initFloatViewService() {
        Intent intent = new Intent(this, FloatViewService.class);
        startService(intent);
        bindService(intent, floatServiceConnection, Context.BIND_AUTO_CREATE);
        floatServiceBound = true;
    }

    /**
     * Acts only when the float_service preference is on. With the online service or message box
     * screen on top, the view is reset; on any other screen it is paused.
     */
    public void showFloatingView() {
        if (floatViewService != null) {
            boolean flag = MainAppPreference.getInstance2().getBoolean("float_service", false);
            YjLog.d("==floatService==", "visibleFloatingView flag=" + flag);
            if (flag) {
                Activity topActivity = ActivityManagers.getInstance().getTopActivity();
                if (topActivity instanceof OnlineServiceActivity || topActivity instanceof MessageBoxActivity) {
                    floatViewService.resetFloatView();
                } else {
                    floatViewService.pauseFloatView();
                }
            }
        }
    }

    /**
     * Registered with the application as activity lifecycle callbacks in registerFloatService.
     * Foreground changes switch compact mode and show or hide the view. A "CREATED" state closes
     * it. A "DESTROYED" state reopens it unless the top screen is an online service activity that
     * is not in normal mode.
     */
    public CustomerServiceListener customerServiceListener = new CustomerServiceListener() {

        @Override
        public void onForegroundChanged(boolean b) {
            if (floatViewService != null) {
                floatViewService.setCompactMode(b);
            }
            YjLog.d("==floatService==", "isBackgroundRun=" + b);
            if (b) {
                showFloatingView();
            } else {
                hideFloatingView();
            }
        }

        @Override
        public void onStateChanged(String state) {
            if (state.equals("CREATED")) {
                closeFloatingView();
            } else if (state.equals("DESTROYED")) {
                Activity topActivity = ActivityManagers.getInstance().getTopActivity();
                if (topActivity instanceof OnlineServiceActivity) {
                    if (((OnlineServiceActivity) topActivity).isNormalMode()) {
                        openFloatingView();
                    } else {
                        closeFloatingView();
                    }
                } else {
                    openFloatingView();
                }
            }
        }
    };

    /**
     * Cancels delayed work, clears the started flag and unregisters the lifecycle callback and
     * both receivers. It then drops the version handler, closes and stops the floating service,
     * and releases the bar adapter.
     */
    @Override
    @CatchException
    public void onDestroy() {
        super.onDestroy();
        delayHandler.cancelAll();
        ObleToApplication.started = false;
        ObleToApplication.instance2.unregisterActivityLifecycleCallbacks(customerServiceListener);
        if (msgBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(msgBroadcastReceiver);
            msgBroadcastReceiver = null;
        }
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
        versionHandler = null;
        closeFloatingView();
        stopFloatService();
        barStyleAdapter.release();
    }

    /**
     * Clearing the flag first lets repeated calls stop and unbind only once.
     */
    public void stopFloatService() {
        if (floatServiceBound) {
            floatServiceBound = false;
            stopService(new Intent(this, FloatViewService.class));
            unbindService(floatServiceConnection);
        }
    }

    /**
     * True when the tab matched by 5 shows a red dot; any exception during the lookup yields
     * false.
     */
    public boolean hasTabBadge() {
        try {
            TabItemView tabItemView = TabFindHelper.findTabView(barStyleAdapter, 5);
            return tabItemView != null && tabItemView.getDataModel().isShowRedDot();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Back on tab 0 starts the activity monitor and does not finish the activity. On any other tab
     * it returns to select_fragment. The cookie log is reset in both cases.
     */
    @Override
    public void onBackPressed() {
        if (mCurrentIndex == 0) {
            InitUtils.initActivityMonitor(this);
        } else {
            selectTabByFragmentName("select_fragment");
        }
        WebLoadCookieLogUtils.getInstance().reset();
    }

    /**
     * Called through DefaultHardwareBackBtnHandler; this is the only place here that runs the
     * platform back behaviour.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles local broadcasts of the service action by their msg_tag extra. Tag 1 refreshes push
     * messages. Tag 2 turns on the floating customer-service view. Other tags are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Message message = new Message();
                int tag = intent.getIntExtra("msg_tag", 0);
                switch (tag) {
                    // The list comes from the intent or, when that is empty, from stored push
                    // messages. The list is posted on EventBus, and a message with what 1 and arg1
                    // set to the list size goes to delayHandler.
                    case 1:
                        pushMsgList = (List<PushMsgBo>) intent.getSerializableExtra("notifyNum");
                        if (pushMsgList == null || pushMsgList.size() <= 0) {
                            pushMsgList = MainAppPreference.getInstance2().getPushMessages();
                        }
                        EventBus.getDefault().post(pushMsgList);
                        message.arg1 = pushMsgList.size();
                        message.what = 1;
                        delayHandler.sendMessage2(message);
                        break;
                    // Persists float_service = true before the top-activity check, so the
                    // preference is set even when the view is not touched.
                    case 2:
                        boolean showService = (Boolean) intent.getSerializableExtra("customerservice");
                        if (showService) {
                            MainAppPreference.getInstance2().save("float_service", true);
                            Activity activity = ActivityManagers.getInstance().getTopActivity();
                            // No view change while there is no top activity or while the online
                            // service, login, splash or chat screen is on top.
                            if (activity == null
                                    || activity instanceof OnlineServiceActivity
                                    || activity instanceof ACT_SelectLogin || activity instanceof ACT_SplashScreen
                                    || activity instanceof ACT_Chat) {
                                return;
                            }
                            if (BaseApplication.isAppForeground()) {
                                showFloatingView();
                            } else {
                                hideFloatingView();
                            }
                            if (floatViewService != null) {
                                floatViewService.resumeFloatView();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Resets the view when either the preference is on or the view is currently showing.
     */
    public void hideFloatingView() {
        if (floatViewService != null) {
            boolean flag = MainAppPreference.getInstance2().getBoolean("float_service", false);
            YjLog.d("==floatService==", "goneFloatingView flag=" + flag + " mFloatService.isShowing=" + floatViewService.isFloatViewShowing());
            if (flag || floatViewService.isFloatViewShowing()) {
                floatViewService.resetFloatView();
            }
        }
    }

    /**
     * Starts the floating view only when the float_service preference is on.
     */
    public void openFloatingView() {
        if (floatViewService != null) {
            boolean flag = MainAppPreference.getInstance2().getBoolean("float_service", false);
            YjLog.d("==floatService==", "openFloatingView flag=" + flag);
            if (flag) {
                floatViewService.startFloatView();
            }
        }
    }

    /**
     * Hides the floating view only when the float_service preference is on.
     */
    public void closeFloatingView() {
        if (floatViewService != null) {
            boolean flag = MainAppPreference.getInstance2().getBoolean("float_service", false);
            YjLog.d("==floatService==", "closeFloatingView flag=" + flag);
            if (flag) {
                floatViewService.hideFloatView();
            }
        }
    }

    /**
     * Starts and binds the service, then registers the lifecycle listener that drives the floating
     * view across activities.
     */
    public final void registerFloatService() {
        initFloatViewService();
        ObleToApplication.instance2.registerActivityLifecycleCallbacks(customerServiceListener);
    }

    /**
     * Re-enables the centre float helper and posts a request whose callback starts the home popup
     * chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftBagToNextBubble(NotifyNextBubbleBo bo) {
        CenterFloatHotViewHelper.getObtainInstance().setEnabled(true);
        EventBus.getDefault().post(new NotifyCenterFloatBo(new OnCommonCallback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                showHomePopups();
            }
        }));
    }

    /**
     * Entry point of the home tip chain. Version-change mode stops it, and a pending billions
     * guide takes over. An order request made less than 3 minutes ago (180,000 ms) goes straight
     * to the live bubble, so a request 2 minutes ago skips. Stored info outside the top 5 goes to
     * the expiry reminder. Otherwise the request time is recorded and first-order info is loaded
     * with a 180-second cache.
     */
    public final void showHomePopups() {
        if (versionChangeStatus) {
            return;
        }

        if (BillionsGuideView.shouldShowGuide()) {
            BillionsGuideView.onFragmentResumed();
            return;
        }

        long lastReqOrderInfoTime = MainAppPreference.getInstance2().getLastReqOrderInfoTime();
        if (System.currentTimeMillis() - lastReqOrderInfoTime < 3 * 60 * 1000L) {
            loadLiveBubble();
            return;
        }
        if (shopId == 0) {
            shopId = Authentication.getInstance().getShopId();
        }
        if (firstOrderInfo != null && !firstOrderInfo.isTopN(5)) {
            loadExpiredReminder();
        } else {
            MainAppPreference.getInstance2().setLastReqOrderInfoTime(System.currentTimeMillis());
            mainPresenter.loadFirstOrderInfo(3 * 60, Integer.toString(shopId));
        }
    }

    /**
     * Always the last builder in the popup queue. It marks the home popups as done and posts the
     * queue-finished message.
     */
    public static class GiftBagPopWinBuilder implements PopWinBuilder<Object> {

        @Override
        public void build2(@Nullable Object o, @NonNull PopChain chain) {
            // Set before any other check, so showInvitePopups can queue popups after every run of
            // the queue, guest or not.
            AppUrlConfig.homePopupsDone = Boolean.TRUE;
            if (!Authentication.getInstance().isGuest()) {
                boolean needHomeGuide = GrayUtils.getInstance().getHomeSupplyGuideSwitch() == 1 && YJPersonalizedPreference.getInstance().isNeedHomeGuide();
                // For non-guests, the fourth and first flags are set and RefreshEnentBo(104) is
                // posted only when no orient gift was queued (third flag false) and no home supply
                // guide is needed.
                if (!OrientPwShowTag.getThirdFlag() && !needHomeGuide) {
                    OrientPwShowTag.setFourthFlag(true);
                    OrientPwShowTag.setFirstFlag(true);
                    EventBus.getDefault().post(new RefreshEnentBo(104));
                }
            }
            // Posted for every user, and chain.next is called so the queue can finish.
            EventBus.getDefault().post(new QueueMsgBo(1, 3));
            chain.next();
        }

        public GiftBagPopWinBuilder() {
        }
    }
}
