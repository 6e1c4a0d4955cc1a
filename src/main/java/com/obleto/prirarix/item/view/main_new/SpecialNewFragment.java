/*
 * Runs the home special-sale channel: one RecyclerView under a vlayout DelegateAdapter stacks the
 * page-module adapters, the session strip, optional sale-tab and countdown rows, and the goods
 * list last. TomorrowPresenter loads the data and calls back into the show* methods, which update
 * the modules, the selected session and tableInfoList. Goods flow from requstItemListData through
 * loadTimesData, showTimesBiz and showTimeAxis, where brand and subject rows are merged into the
 * goods rows. Scroll listeners drive the floating bars, count hint, share popup, fab and exposure
 * reports, and EventBus events trigger reloads. currentIndex, currentActivityId, tabId, pageIndex
 * and requestTime are state that every step reads.
 */
package com.obleto.prirarix.item.view.main_new;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BillingBo;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.item.bo.NewPeopleBo;
import com.obleto.prirarix.item.bo.NewPeopleValidResponse;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.bo.TodayHotStyleBo;
import com.obleto.prirarix.item.bo.apm.HomeException;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.bo.main.SkinInfoBo;
import com.obleto.prirarix.item.bo.main.TwoLevelBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.item.comm.ItemPreference;
import com.obleto.prirarix.item.db.HomeModuleDAO;
import com.obleto.prirarix.item.db.MallSkinDAO;
import com.obleto.prirarix.item.db.SkinVO;
import com.obleto.prirarix.personalized.bo.SkinData;
import com.obleto.prirarix.item.model.eventbus.GuideEvent;
import com.obleto.prirarix.item.model.eventbus.StopBannerEvent;
import com.obleto.prirarix.item.protocol.listener.HomeTitleListener;
import com.obleto.prirarix.item.protocol.observer.NewPeopleObserver;
import com.obleto.prirarix.item.protocol.observer.TimingRefreshObserver;
import com.obleto.prirarix.item.utils.AberrantLogGather;
import com.obleto.prirarix.item.utils.HomeRxUtils;
import com.obleto.prirarix.item.utils.ServiceTimeUtils;
import com.obleto.prirarix.item.utils.celebration.AbstractAutoSwitchAlarm;
import com.obleto.prirarix.item.utils.home.ApmHomeHelper;
import com.obleto.prirarix.item.utils.home.YJHomeUtils;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.utils.video.AutoPlayerHelper;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.view.main.adapter.HomeItemlistAdapter;
import com.obleto.prirarix.item.view.main.adapter.HomePitPositionAdapter;
import com.obleto.prirarix.item.view.main.adapter.HomeTimeAxisCountDownAdapter;
import com.obleto.prirarix.item.view.main.adapter.HomeTimesAdapter;
import com.obleto.prirarix.item.view.main.adapter.ItemViewType;
import com.obleto.prirarix.item.view.main.adapter.ModuleAdapterManager;
import com.obleto.prirarix.item.view.main.adapter.SpecialSaleTabAdapter;
import com.obleto.prirarix.item.view.main.contract.IUserInfo;
import com.obleto.prirarix.item.view.main.fragment.OnMallScrollListener;
import com.obleto.prirarix.item.view.main.fragment.SpecailHelpInterface;
import com.obleto.prirarix.item.view.main.utils.EggPitExposureUtil;
import com.obleto.prirarix.item.view.main.utils.HotspotLeaveExposureUtil;
import com.obleto.prirarix.item.view.main.utils.ItemAndSubjectLeaveExposureUtil;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.view.main.utils.ItemSubjectLeaveExposureUtil;
import com.obleto.prirarix.item.view.main.utils.NewPeopleAreaExposureUtil;
import com.obleto.prirarix.item.view.main.utils.NewPeopleReportUtil;
import com.obleto.prirarix.item.view.main_new.listener.BackgroundColorListener;
import com.obleto.prirarix.item.view.main_new.utils.SpecialBussHelper;
import com.obleto.prirarix.item.view.main_new.utils.SpecialScrollListener;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract;
import com.obleto.prirarix.item.view.tomorrow.presenter.TomorrowPresenter;
import com.obleto.prirarix.item.widget.dialog.TwoLevelDialog;
import com.obleto.prirarix.item.widget.popu.CommonSharUtil;
import com.obleto.prirarix.item.widget.popu.SessionSharePopupWindow;
import com.obleto.prirarix.item.widget.refresh.AutoRefreshLayout;
import com.obleto.prirarix.item.widget.refresh.OnTwoLevelListener;
import com.obleto.prirarix.item.widget.refresh.SupperTwoLevelHeader;
import com.obleto.prirarix.item.widget.view.GoodSaleTabLayout;
import com.obleto.prirarix.item.widget.view.SpecialSaleTabLayout;
import com.obleto.prirarix.item.widget.view.TimeAxisCountDownBar;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ActivityIconBo;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.bo.HomeRecruitEventBo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemBubbling;
import com.obleto.prirarix.personalized.bo.SessionShareBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.eventbusbo.AutoPlayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.H5PayDoneStatus;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.eventbusbo.SuspensionEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.vipperson.bo.Vip2ShopTipBo;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;
import com.prirarix.utils.DpUtil;

/**
 * Implements the presenter's view contracts, and as a Comparator it supplies the adapter order
 * that refreshAdapters sorts adapterList by.
 */
public class SpecialNewFragment extends BaseYJFragment implements SpecailHelpInterface, TomorrowContract.IHomeRecruitUrlView,
        TomorrowContract.IModuleTimeAxisViw, TomorrowContract.IModuleTimesBizHotFruitView, TomorrowContract.IModuleTimesBizView,
        TomorrowContract.IModuleView, TomorrowContract.INewPeopleValidExpireView, TomorrowContract.IServiceTimeView,
        TomorrowContract.ISkinView, TomorrowContract.MarkFlagView, Comparator<DelegateAdapter.Adapter> {

    /**
     * refreshAdapters writes adapterList.size() here after each rebuild. Because the field is
     * static, it holds the count from whichever instance rebuilt last.
     */
    public static int adapterCount = 0;
    private ModuleAdapterManager moduleAdapterManager;
    private HomeTimesAdapter homeTimesAdapter;
    private HomeItemlistAdapter itemListAdapter;
    /**
     * The same helper is handed to every new HomeTimesAdapter, so the isStickyNow() checks here
     * read the sticky state of the current session strip.
     */
    private StickyLayoutHelper stickyHelper;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private TomorrowPresenter presenter;

    /**
     * 已添加好的数据列表
     */
    private List<TableTimeInfo> tableInfoList;
    private TwoLevelDialog twoLevelDialog;
    private SimpleMultiPurposeListener multiPurposeListener;
    /**
     * Read once from Authentication in initView2. The scroll listener gates the share popup on it,
     * while showSessionPopup asks isSeller again on each call.
     */
    private boolean authenticated;
    /**
     * True from the end of a fab slide-out until the end of the next slide-in, as the two
     * animators' listeners keep it. animateFabOut runs only while it is false; the delayed
     * slide-in runs only while it is true.
     */
    private boolean isRightFabHide;
    RelativeLayout headerLayout;
    private HomeTitleListener homeTitleListener;
    private SpecialSaleTabAdapter specialSaleTabAdapter;
    /**
     * Set by showRecruitTip and pushed to moduleAdapterManager by bindHotZoneToManager on each
     * adapter or list rebuild. loadTimesData clears it, so a new session starts without it.
     */
    private HontZoneBo.DataBean hotZoneData;
    /**
     * Running total shown as the denominator of the count hint. It grows only in special mode with
     * tabId 1, once by bizInfoCount and then by each page's goods count. loadTimesData sets it
     * back to zero.
     */
    private int accumulatedCount;
    /**
     * Number of brand and subject entries that showTimesBiz kept. The next showTimeAxis adds it to
     * accumulatedCount once and then zeroes it.
     */
    private int bizInfoCount;
    /**
     * System touch slop in pixels. Scroll steps smaller than this leave the floating time-axis bar
     * and the floating sale tab as they are.
     */
    private int touchSlop;
    private SpecialSaleTabLayout specialSaleTabLayout;
    private SessionSharePopupWindow sessionSharePopup;
    /**
     * Set whenever showSessionPopup gets past its guards. onSessionDismissChange(true) uses it to
     * show the popup again, once, when the session strip sits near the header.
     */
    private boolean sessionShowPending;
    /**
     * Set by error type 515 and cleared by loadTimesData. When showTimeAxis ends with no rows, it
     * makes the list show empty state 17 instead of 18.
     */
    private boolean loadFinished;
    private FilterBarScrollListener filterBarScrollListener;
    /**
     * Status bar height plus 44 dp, computed in initView2. Added to timeAxisHeight, it is the
     * screen y a list row must reach before the floating bars count as covering it. At 3x density
     * with a 72 px status bar that is 72 + 132 + 168 = 372 px.
     */
    private int headerOffset;
    private TimeAxisCountDownBar timeAxisBar;
    private HomeTimeAxisCountDownAdapter timeAxisAdapter;
    private ActivityTimesInfo currentActivityTimes;
    /**
     * 56 dp in pixels, set in initView2. The visibility checks add it to headerOffset.
     */
    private int timeAxisHeight;
    /**
     * Time of the last onFragmentPause; zero means no pause has happened yet. checkResumeRefresh
     * posts a time-axis refresh when a resume comes 30 minutes or more after it.
     */
    private long lastBackgroundTime;
    /**
     * Set together with stickyNow by markStickyPending. showTimeAxis passes it to
     * resetScrollToTab, so the list scrolls back to the session strip even when the sticky helper
     * no longer reports sticky.
     */
    private boolean pendingStickyFlag;
    /**
     * A time-axis refresh event that named a session id. scheduleRefreshPending selects that
     * session 900 ms after the next session list arrives, then clears the field.
     */
    private RefreshEnentBo pendingRefreshEvent;
    /**
     * Set by a time-axis refresh event. The next scheduleDelayedScroll then waits 530 ms instead
     * of 130 ms, shows the share popup even if one is already showing, and clears the flag.
     */
    private boolean timeAxisRefreshFlag;
    /**
     * Set before a tab switch. resetScrollToTab then scrolls to the session strip with a 24 or 64
     * dp offset instead of 0, and clears it.
     */
    private boolean tabScrollPending;
    /**
     * Built once in bindCtaFab; it moves the fab from 60 dp to the right back to its place.
     */
    private ObjectAnimator fabSlideInAnim;
    private ObjectAnimator fabSlideOutAnim;
    /**
     * True from the end of a coupon slide-out until the end of the next slide-in. The coupon
     * packet only reacts to taps while it is false.
     */
    private boolean isCouponHide;
    private ObjectAnimator couponSlideInAnim;
    private ObjectAnimator couponSlideOutAnim;
    /**
     * Time of the last module data change. checkResumeRefresh reloads the CTA and hotspot data
     * once 30 s have passed since this time, then moves it to the resume time.
     */
    private long lastDataTime;
    private LoadViewHelper loadViewHelper;
    /**
     * The last module list from showHomeModule. updateModuleResource patches resource data into it
     * and saves it through HomeModuleDAO.
     */
    private HomeModuleBo homeModule;
    /**
     * JSON of the last new-people answer. applyNewPeopleResource writes it back into the type 8
     * modules of each fresh module list; an empty string leaves them as the server sent them.
     */
    private String newPeopleJson;
    /**
     * JSON of the last today-hot-style answer, written into the type 12 module through
     * updateModuleResource.
     */
    private String todayHotStyleJson;
    private SpecialBussHelper bussHelper;
    private NewPeopleAreaExposureUtil newPeopleExposure;
    ImageView fabImage;
    private boolean grayFlag;
    private AutoPlayerHelper autoPlayer;
    private BackgroundColorListener backgroundColorListener;
    private int userType;
    /**
     * What refreshModules read from memory or from the DAO. applyModuleData copies its page
     * modules into moduleList.
     */
    private HomeModuleBo cachedHomeModule;
    /**
     * The last session list. The tab click handlers hand it to refreshTimeAxisUi.
     */
    private ActivityTimesListRespose timesResponse;
    /**
     * Token for the current goods request. showTimeAxis drops any reply that carries another
     * value, so a reply for a session or tab already left is ignored.
     */
    private long requestTime;
    FrameLayout filterFrame;
    RelativeLayout hintLayout;
    TextView hintText;
    RelativeLayout countLayout;
    TextView countText;
    TextView totalText;
    public IUserInfo userInfo;
    private LinearLayout couponLayout;
    @BindView(2131427676)
    SupperTwoLevelHeader mRefreshHeader;
    @BindView(2131429135)
    public AutoRefreshLayout mRefreshLayout;
    private ImageView couponHintImage;
    private TextView expiredPriceText;
    private TextView couponTypeText;
    private TextView couponCountDownText;
    private LinearLayout couponPacketLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private YJCountDownTimer couponTimer;
    /**
     * Compared with ItemReportUtil's home tab id and index. Resume refreshes run only on the home
     * channel, and the fab and coupon show only there.
     */
    private int mainTabIndex;
    private VirtualLayoutManager layoutManager;
    /**
     * Holds every adapter except the goods list. refreshAdapters sorts it and hands it to
     * delegateAdapter. initRecyclerView creates it again, empty, each time.
     */
    private List<DelegateAdapter.Adapter> adapterList;
    private DelegateAdapter delegateAdapter;
    /**
     * The modules currently shown. applyModuleData replaces its contents, and the module-type
     * lookups in the show* callbacks search it.
     */
    private List<HomeModuleBo.ModuleBo> moduleList = new ArrayList<>();

    /**
     * 品牌或者热卖商品.没有添加入广告推荐位的列表.
     */
    private List<TimesBizInfo> bizInfoList = new ArrayList<>();
    /**
     * Brand and subject rows waiting to be placed among the goods. insertedTableInfos holds the
     * rows already placed, in the same order, so its size tells showTimeAxis how many pending rows
     * to skip.
     */
    private List<TableTimeInfo> pendingTableInfos = new ArrayList<>();
    private List<TableTimeInfo> insertedTableInfos = new ArrayList<>();
    private boolean userVisible = false;
    private boolean itemsLoaded = false;
    private boolean stickyNow = false;
    /**
     * Index of the selected session in homeTimesAdapter.getTimesList(). findTimesIndex and
     * selectTimesById also move it.
     */
    private int currentIndex = 0;
    /**
     * Page counter for goods. Zero makes showTimeAxis clear the rows, and each reply raises it by
     * one.
     */
    private int pageIndex = 0;
    /**
     * Only used to number items: an item's position is pageIndex * pageSize plus its index within
     * the page.
     */
    private int pageSize = 50;
    /**
     * Holds Authentication's shop id. Its only use is as an argument to CommonSharUtil.
     */
    private int authStatus = 0;
    /**
     * Id of the selected session, -1 until one is chosen. The ids -50 and -200 put the page in
     * special mode, which has its own tab row.
     */
    private int currentActivityId = -1;
    /**
     * Once true, setTwoLevelData no longer auto-expands the header. It is set after one
     * auto-expand or after an upward swipe.
     */
    private boolean twoLevelGuideHandled = false;
    /**
     * Kept from the MotionEvents that arrive over EventBus: true from any action until UP or
     * CANCEL.
     */
    private boolean isTouching = false;
    /**
     * True while the list moves. The fab and coupon slide out only while it is true and slide back
     * in only while it is false.
     */
    private boolean scrollingFlag = false;
    private AbstractAutoSwitchAlarm switchAlarm = null;
    private WeChatPopuWindow weChatPopup = null;
    private String shareTitle = "";
    private List<ItemBo> subItemList = null;
    public boolean selected = false;
    private int firstLoadIndex = 0;
    private int lastVisiblePosition = 0;
    private int maxVisiblePosition = 0;
    /**
     * showServiceTime retries only while this is under 5, and nothing resets it, so there are at
     * most five retries in the fragment's life.
     */
    private int retryCount = 0;//服务器时间获取重试次数
    /**
     * Delay passed to loadActivityTimesList. It is 120 after a session load while online and on
     * refresh events, and 0 offline and after onDestroyView.
     */
    private int loadDelay = 0;
    /**
     * Number of page modules in the last non-empty module list. isSaleTabVisible and
     * updateCountHint fall back to it as the start position when their adapter is not in the list.
     */
    private int moduleCount = 0;
    /**
     * True at start and after an H5 payment. showBilling then posts RefreshEnentBo(99) once, which
     * reloads the page, and clears the flag.
     */
    private boolean needsUserTypeRefresh = true;
    private CommonSharUtil shareUtil = null;
    /**
     * Load results for modules and for sessions: -1 while pending, 1 on success, 0 on failure.
     * checkLoadState acts only when neither is -1.
     */
    private int[] loadStates = {-1, -1};
    /**
     * Set on the first idle or dragging scroll state. The new-people exposure reports in
     * onScrolled wait for it.
     */
    private boolean scrolledOnce = false;
    private SharedPreferences prefs = null;
    /**
     * Id of the selected sale tab. Integer.MAX_VALUE means none is selected, the -200 session
     * resets it to 0, and only tabId 1 shows the count hint.
     */
    private int tabId = Integer.MAX_VALUE;
    /**
     * Set at the end of every onFragmentPause and on a finger lift. onFragmentPause reports
     * exposure only if it was already set when that pause began.
     */
    private boolean resumedOnce = false;
    /**
     * Reused buffer for getLocationOnScreen in getTabLocationY, so that check does not create a
     * new array on each call.
     */
    private int[] locationBuffer = new int[2];
    /**
     * Set by a load-more pull. The next idle scroll shows the share popup after 650 ms instead of
     * 120 ms, then clears the flag.
     */
    private boolean loadMoreFlag = false;
    /**
     * True once the -200 status exposure has been reported for the current stretch of time in
     * which the session strip is on screen.
     */
    private boolean statusReported = false;
    int[] locationArray = new int[2];
    /**
     * Order count from billing, 1 by default. It goes with the session, goods and report requests.
     */
    private int orderNum = 1;
    /**
     * Finger-down point, compared on ACTION_UP in handleTouch.
     */
    private float touchDownX = 0.0F;
    private float touchDownY = 0.0F;

    /**
     * Shared by the header setups in refreshData and showTwoLevel.
     */
    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Ends the refresh animation after 1.5 s without waiting for data. The reload itself
            // runs from the event posted below.
            refreshLayout.finishRefresh(1500);

            if (refreshLayout.getLayout() != null) {
                // Three seconds later this marks guides ready and posts GuideEvent, which
                // guidePitPositionUI uses to scroll the pit position row.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUrlConfig.guideReady = true;

                        EventBus.getDefault().post(new GuideEvent());
                    }
                }, 3000L);
            }

            // Comes back to onRefreshDataEvent as type 1. There, exposure is reported and, when
            // the network is up, everything reloads through lazyLoad.
            EventBus.getDefault().post(new RefreshEnentBo(1, true));

            // A pull also brings the fab back, since the scroll listener may have slid it out.
            if (fabImage != null && fabSlideInAnim != null) {
                KLog.a("isRightFabHide=OnRefreshListener");
                scrollingFlag = false;
                animateFabIn();
            }

            YjReportEvent.others().withPageId("10001").withPointId("21719").withModuleName("下拉刷新").send();
        }
    };

    //通过hashCode大小进行排序
    @Override
    public int compare(DelegateAdapter.Adapter adapter1, DelegateAdapter.Adapter adapter2) {
        // refreshAdapters sorts adapterList with this before handing it to delegateAdapter, so
        // adapters stack in hashCode() order. The goods list adapter is added after the sort and
        // so follows them.
        if (adapter1.hashCode() >= adapter2.hashCode()) {
            return 1;
        }
        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // The instance survives configuration changes. Init steps therefore reuse existing
        // layoutManager, stickyHelper, delegateAdapter, moduleAdapterManager and bussHelper
        // instead of recreating them.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume may reload the CTA and hotspot data or the time axis, depending on how old
        // the data is and how long the pause was.
        checkResumeRefresh(System.currentTimeMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The alarm is set to null so that the next initView2 builds a new one, since the instance
        // outlives its view.
        if (switchAlarm != null) {
            switchAlarm.cancel();
            switchAlarm = null;
        }

        // The coupon countdown stops and drops its listener, so it no longer writes into views
        // from the old layout.
        if (couponTimer != null) {
            couponTimer.cancel();
            couponTimer.setOnCountDownListener(null);
        }

        // This removes every scroll listener of the old view, including the one kept in
        // filterBarScrollListener.
        if (recyclerview != null) {
            recyclerview.clearOnScrollListeners();
        }

        if (moduleAdapterManager != null) {
            moduleAdapterManager.releaseAdapters();
        }

        if (itemListAdapter != null) {
            itemListAdapter.cancelCountDowns();
        }

        // The server-time countdown starts again only after showServiceTime succeeds again.
        ServiceTimeUtils.getInstance().stopCountdown();
        if (shareUtil != null) {
            shareUtil.clearBitmap();
        }

        // After the view is recreated, the next session list load runs without delay.
        loadDelay = 0;

        //去除RXUtils缓存的数据
        HomeRxUtils.getInstance(null).dispose();
    }

    public void setUserInfo(IUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static SpecialNewFragment newInstance() {
        SpecialNewFragment fragment = new SpecialNewFragment();
        return fragment;
    }

    public void setMainTabIndex(int mainTabIndex) {
        this.mainTabIndex = mainTabIndex;
    }

    /**
     * The host passes views that live outside this fragment's layout. initView2's setup reads some
     * of them, so they are set before it; any of them may be null.
     */
    public void setHeaderViews(RelativeLayout headerLayout, FrameLayout filterFrame, ImageView fabImage, LinearLayout couponLayout) {
        this.headerLayout = headerLayout;
        this.filterFrame = filterFrame;
        this.fabImage = fabImage;
        this.couponLayout = couponLayout;
    }

    /**
     * Also set before initView2, where initSpecialTab positions this layout.
     */
    public void setSpecialSaleTabLayout(SpecialSaleTabLayout specialSaleTabLayout) {
        this.specialSaleTabLayout = specialSaleTabLayout;
    }

    /**
     * Views of the "n of total" count hint that showCountHint and hideCountHint toggle.
     */
    public void setCountHintViews(RelativeLayout hintLayout, TextView hintText, RelativeLayout countLayout, TextView countText, TextView totalText) {
        this.hintLayout = hintLayout;
        this.hintText = hintText;
        this.countLayout = countLayout;
        this.countText = countText;
        this.totalText = totalText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_special_new_fragment;
    }

    @Override
    public void initView2() {
        grayFlag = GrayUtils.getInstance().isApmBlocked();

        // APM timing starts here, and lazyLoad records a later step.
        ApmHomeHelper.getInstance().start();
        ApmHomeHelper.getInstance().markStep("step1");
        headerOffset = PhoneUtils.getStatusBarHeight((Context) activity) + DpUtil.dp2px(44);
        timeAxisHeight = DpUtil.dp2px(56);

        // The observers tie EventBus registration and timed refreshes to the lifecycle.
        addLifecycleObserver(new EventBusObserver(this));
        addLifecycleObserver(new TimingRefreshObserver());
        authStatus = Authentication.getInstance().getShopId();
        authenticated = Authentication.getInstance().isSeller();

        loadViewHelper = new LoadViewHelper(recyclerview);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        // The order matters. initRecyclerView creates layoutManager and moduleAdapterManager, and
        // initBussHelper binds both, so running it earlier would bind nulls. The presenter is made
        // after all views and adapters exist.
        initSharePopups();
        initRefreshLayout();
        // refreshData sets the header up for plain pull-to-refresh; setTwoLevelData reconfigures
        // it later.
        refreshData();
        initRecyclerView();

        initSwitchAlarm();
        initSpecialTab();
        initTimeAxisBar();

        initBussHelper();

        initPresenter(258);

        adjustHintMargin();

        // Created last, once the recycler has its layout manager and adapter.
        autoPlayer = AutoPlayerHelper.create(recyclerview, this, R.id.home_player);
    }

    /**
     * The floating countdown bar lives in the parent fragment's view. Without a parent or its
     * view, the field stays null and every later use skips it. The bar sits at status bar + 94 dp,
     * gets height value 38 through ViewModifyUtils, and starts hidden until scrolling shows it.
     */
    private void initTimeAxisBar() {
        if (getParentFragment() != null) {
            View contentView = getParentFragment().getView();
            if (contentView != null) {
                timeAxisBar = (TimeAxisCountDownBar) contentView.findViewById(R.id.yj_item_timeAxis_countDownView);

                timeAxisBar.setBackgroundColor(Cxt.getColor(R.color.white));

                int marginTop = (int) (PhoneUtils.getStatusBarHeight((Context) activity) + DpUtil.dp2px(94.0F));
                ViewModifyUtils.setTopMarginWithFlags(timeAxisBar, marginTop, false);
                ViewModifyUtils.setHeightWithFlags(timeAxisBar, 38);

                timeAxisBar.setEnableTimeAxisRefresh(true);

                timeAxisBar.hide();
            }
        }
    }

    /**
     * Gets the same top position as the time-axis bar. It starts invisible until scrolling in
     * special mode shows it.
     */
    private void initSpecialTab() {
        try {
            if (specialSaleTabLayout != null) {
                int marginTop = (int) (PhoneUtils.getStatusBarHeight((Context) activity) + DpUtil.dp2px(94.0F));
                ViewModifyUtils.setTopMarginWithFlags(specialSaleTabLayout, marginTop, false);
                CommonTools.setInvisible(specialSaleTabLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustHintMargin() {
        ViewModifyUtils.setRightMarginWithFlags(hintLayout, 20);
    }

    /**
     * subItemList is made before the early return, because showTimesBiz and updateLoadMoreState
     * use it even without the hint views. The share helpers are built only when hintLayout exists.
     */
    private void initSharePopups() {
        subItemList = new ArrayList<>();

        if (hintLayout == null) {
            return;
        }

        Drawable hintBgDrawable = new ShapeBuilder()
                .shape(1)
                .solid("#80000000")
                .radius(4.0F)
                .build();
        hintLayout.setBackground(hintBgDrawable);

        shareUtil = new CommonSharUtil(activity, authStatus, headerLayout, 1, 0);

        // Share events are tracked under the act prefix plus the share id, with the session title
        // that showWeChatPopup stored.
        shareUtil.setReportLoad(new BiConsumer<String, Integer>() {
            @Override
            public void accept(String event, Integer share) {
                YJReportTrack.trackTimesShare(YJPID.PREFIX_ACT.getKey() + share, shareTitle, event);
            }
        });
        // A long press in the share helper closes the share chooser.
        shareUtil.setLongClickListener(new Consumer() {
            @Override
            public void accept(Object o) {
                if (weChatPopup != null) {
                    weChatPopup.dismiss();
                }
            }
        });
        sessionSharePopup = new SessionSharePopupWindow(activity, 0);
        // The session popup's share action opens the share chooser for the current session.
        sessionSharePopup.setShare(new Consumer() {
            @Override
            public void accept(Object o) {
                showWeChatPopup();
            }
        });
    }

    /**
     * Opens the share chooser for the session at currentIndex; nothing happens if the index is out
     * of range or the session has no alias. In special mode the title is one of two fixed labels,
     * picked by -200. Otherwise it is the session time plus a fixed suffix, with a month-day
     * prefix when the session starts on a different day than the server clock (the device clock
     * while no server time is saved).
     */
    private void showWeChatPopup() {
        if (weChatPopup == null) {
            weChatPopup = new WeChatPopuWindow(activity);
        }
        if (homeTimesAdapter == null || homeTimesAdapter.getTimesList().size() <= currentIndex) {
            return;
        }
        ActivityTimesInfo activityTimesInfo = homeTimesAdapter.getTimesList().get(currentIndex);
        if (activityTimesInfo == null || activityTimesInfo.getAlias() == null) {
            return;
        }

        int activityTimesId = activityTimesInfo.getActivityTimesId();
        String title;
        if (isSpecialMode()) {
            title = activityTimesId == -200 ? "全部特卖" : "新人专场";
        } else {
            long startTime = activityTimesInfo.getStartTime();
            long serviceTime = AppPreference.getInstance().getServiceTime();
            title = (DateUtils.isSameDayOfMillis(startTime, serviceTime == 0L ? System.currentTimeMillis() : serviceTime) ? activityTimesInfo.getDateTime() : DateUtils.formatDate(new java.util.Date(startTime), "M月dd日") + activityTimesInfo.getDateTime()) + Cxt.getStr(R.string.yj_item_special_sale);
        }

        // The share tracking callback set in initSharePopups reads this title later.
        shareTitle = activityTimesInfo.getDateTime() + activityTimesInfo.getAlias();
        weChatPopup.setTitle(title);
        weChatPopup.show(recyclerview);
        weChatPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                weChatPopup.popuwindowDismiss();
            }
        });
        weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int type) {
                if (type != 0) {//0是取消
                    // Any pick other than 0 fetches share data for the current tab and session.
                    shareUtil.getShareData(0, type, tabId, currentActivityId, -1, "", 0, "10001", "22171", "0");
                }
            }
        });
        YjReportEvent.others().withPageId("10001").withPointId("22171").putValue("gray_group", "" + GrayUtils.getInstance().getDescription()).putValue("channel", "" + ItemReportUtil.getHomeTabId()).putValue("session_name", ItemReportUtil.getTabAxisTimeMark()).putValue("tab_value", ItemReportUtil.getTabId()).withModuleName("时间轴").send();
    }

    /**
     * Load-more here does not page. Releasing the footer moves to the next sale tab or session,
     * whose goods then replace the list. Auto load-more is off, so only a pull starts it.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setFooterHeight(60.0F);
        mRefreshLayout.setFooterMaxDragRate(1.7F);
        mRefreshLayout.setFooterTriggerRate(0.7F);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setNestedScrollingEnabled(true);//支持Nested嵌套滚动
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                hideCountHint();
                // The footer closes at once, before anything loads.
                mRefreshLayout.finishLoadMore(0);
                // Makes the next idle scroll wait longer before showing the share popup.
                loadMoreFlag = true;
                if (homeTimesAdapter == null || specialSaleTabLayout == null) {
                    return;
                }
                CommonTools.hideView(specialSaleTabLayout);
                if (timeAxisBar != null) {
                    timeAxisBar.hide();
                }

                // In special mode with no current tab, the page only advances when it counts as
                // the last tab. Otherwise the last tab moves to the next session and any other tab
                // to the next tab: with 3 tabs, tab 1 goes to tab 2, and tab 2 goes to the next
                // session.
                if (isSpecialMode()) {
                    if (specialSaleTabLayout.getCurrentTabBo() == null) {
                        if (isLastSaleTab()) {
                            loadMoreItems();
                        }
                        return;
                    }

                    if (isLastSaleTab()) {
                        loadMoreItems();
                    } else {
                        selectNextTab();
                    }
                } else {
                    // Outside special mode the sticky state is recorded first, but only when the
                    // next session is -50; then the next session is chosen.
                    if (hasNextSpecialTimes() && stickyHelper != null) {
                        stickyNow = stickyHelper.isStickyNow();
                    }
                    loadMoreItems();
                }
            }
        });
    }

    /**
     * True when there are no tabs, or when the tab layout sits on or past the last tab; with 3
     * tabs, positions 2 and up count. With tabs but no layout it is false.
     */
    private boolean isLastSaleTab() {
        boolean isLastActivity = false;
        if ((specialSaleTabAdapter == null || CollectionUtils.isEmpty(specialSaleTabAdapter.getTabs()))
                || (specialSaleTabLayout != null && specialSaleTabAdapter != null && specialSaleTabAdapter.getTabs() != null && specialSaleTabLayout.getCurrentPosition() >= specialSaleTabAdapter.getTabs().size() - 1)) {
            isLastActivity = true;
        }

        return isLastActivity;
    }

    /**
     * Only checks whether the very next session is the -50 one. homeTimesAdapter must not be null.
     */
    private boolean hasNextSpecialTimes() {
        if (currentIndex + 1 < homeTimesAdapter.getTimesList().size()) {
            return homeTimesAdapter.getTimesList().get(currentIndex + 1).getActivityTimesId() == -50; // 新人专场
        }
        return false;
    }

    /**
     * stickyNow is taken before the switch, so the next showTimeAxis scrolls the list back to the
     * strip. The tab layout and the in-list row both move one tab right, then the old rows'
     * exposure is reported and reset before loadTimesData starts the new tab.
     */
    private void selectNextTab() {
        stickyNow = isStickyNow();

        if (specialSaleTabLayout == null) {
            return;
        }

        specialSaleTabLayout.selectTab(specialSaleTabLayout.getCurrentPosition() + 1);

        selectTabInAdapter(specialSaleTabLayout.getCurrentTabBo());

        try {
            tabScrollPending = true;
            // 550 ms later the share popup is shown if the tab row is still sticky.
            scheduleStickyScroll(550);

            if (specialSaleTabLayout.getCurrentTabBo() != null) {
                tabId = specialSaleTabLayout.getCurrentTabBo().getTabId();
            }

            exposureReport();
            clearExposureTrackers();
            loadTimesData();
        } catch (Exception e) {
            e.printStackTrace();

            LogUtils.setLog(e);
        }
    }

    /**
     * While load-more is on, this does nothing on the last session and otherwise asks the strip to
     * select the next one. With load-more off it only records the sticky state, which showTimeAxis
     * uses to scroll back.
     */
    private void loadMoreItems() {
        if (homeTimesAdapter == null) {
            return;
        }

        if (mRefreshLayout.isEnableLoadMore()) {
            if (isLastTimes()) {
                return;
            }

            homeTimesAdapter.selectNext();
        }

        if (stickyHelper != null) {
            stickyNow = stickyHelper.isStickyNow();
        }
    }

    /**
     * Shows the share popup delay ms later, provided the tab row is sticky at that moment and the
     * session strip exists.
     */
    private void scheduleStickyScroll(int delay) {
        if (recyclerview != null) {
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (specialSaleTabLayout != null && isStickyNow() && homeTimesAdapter != null) {
                        showSessionPopup(120);
                    }
                }
            }, delay);
        }
    }

    /**
     * Hides the floating sale tab delay ms later unless the tab row has become sticky by then.
     */
    private void hideSpecialTabDelayed(int delay) {
        if (recyclerview != null) {
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isStickyNow() && specialSaleTabLayout != null) {
                        specialSaleTabLayout.hideSpecialTab();
                    }
                }
            }, delay);
        }
    }

    /**
     * Sets the header up for plain pull-to-refresh with the second floor off; setTwoLevelData
     * replaces this setup with its own drag rate and listener. The host's multi-purpose listener
     * gets every pull and release, and a release back to offset 0 brings the fab in.
     */
    @Override
    public void refreshData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.requestDisallowInterceptTouchEvent(true);
            mRefreshLayout.setHeaderHeight(100.0F);
            mRefreshLayout.setDragRate(0.5F);
            mRefreshLayout.setReboundDuration(500);
            mRefreshLayout.setHeaderTriggerRate(1.0F);
            mRefreshLayout.setHeaderMaxDragRate(1.5F);
            mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderPulling(header, percent, offset, headerHeight, maxDragHeight);
                    }
                }

                @Override
                public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderReleasing(header, percent, offset, headerHeight, maxDragHeight);
                    }
                    if (offset == 0 && fabImage != null && fabImage.getVisibility() == View.VISIBLE) {
                        KLog.a("isRightFabHide=setLevelOff");
                        scrollingFlag = false;
                        animateFabIn();
                    }
                }
            });
            mRefreshLayout.setOnRefreshListener(refreshListener);
            mRefreshHeader.setTwoLevelEnabled(false);
        }
    }

    /**
     * A new pool is built for each recycler. Module types that appear once keep at most one spare
     * view. The listed literal types keep 10, and type 1 keeps 20.
     */
    private void initRecycledPool() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);

        recycledViewPool.setMaxRecycledViews(ItemViewType.BANNER.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.CTA.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.PIT_POSITION.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.EXPLOSIVE.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.NEW_PEOPLE_MULTI.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.HOT_ZONE.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.RUBIKS_CUBE.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.TAGLINE.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.TIMES.getValue(), 1);
        recycledViewPool.setMaxRecycledViews(ItemViewType.SPECIAL_SALE.getValue(), 1);

        recycledViewPool.setMaxRecycledViews(14, 10);
        recycledViewPool.setMaxRecycledViews(25, 10);
        recycledViewPool.setMaxRecycledViews(1, 20);
        recycledViewPool.setMaxRecycledViews(13, 10);
        recycledViewPool.setMaxRecycledViews(100, 1);
        recycledViewPool.setMaxRecycledViews(3, 10);

        recyclerview.setRecycledViewPool(recycledViewPool);
    }

    /**
     * layoutManager, stickyHelper and delegateAdapter outlive view recreation and are made only
     * once. adapterList and the view pool are new each time.
     */
    private void initRecyclerView() {
        initRecycledPool();

        if (layoutManager == null) {
            layoutManager = new VirtualLayoutManager(activity);
        }

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);

        adapterList = new ArrayList<>();

        if (stickyHelper == null) {
            stickyHelper = new StickyLayoutHelper();
        }

        if (delegateAdapter == null) {
            // Created once and set on every new recycler view.
            delegateAdapter = new DelegateAdapter(layoutManager, true);
        }
        recyclerview.setAdapter(delegateAdapter);

        initModuleAdapter();

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Latest scroll state, read by the delayed check below, so a state change within the
            // 600 ms stops the popup.
            private int newState = -1;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int curState) {
                super.onScrollStateChanged(recyclerView, curState);
                newState = curState;

                layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();

                // Popup handling needs a seller, the session strip, the popup, goods rows and a
                // visible page. Without them, a popup that is showing slides out.
                if (authenticated && homeTimesAdapter != null && sessionSharePopup != null && itemListAdapter != null && itemListAdapter.getTimeInfoList() != null && userVisible) {
                    if (curState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollingFlag = false;

                        // 600 ms after the list stops, the popup is shown if the tab row is
                        // sticky, no finger is down and the first visible item is past 0;
                        // otherwise it is dismissed.
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isBussHelperReady() && !isTouching && itemListAdapter != null && userVisible) {
                                    if (layoutManager.findFirstVisibleItemPosition() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        showSessionPopup(loadMoreFlag ? 650 : 120);
                                        loadMoreFlag = false;
                                    } else {
                                        dismissSessionPopup();
                                    }
                                }
                            }
                        }, 600L);
                    } else {
                        scrollingFlag = true;
                        if (isSessionShowing()) {
                            sessionSharePopup.outAnimatorDismiss();
                        }
                    }
                } else if (isSessionShowing()) {
                    sessionSharePopup.outAnimatorDismiss();
                }

                if (curState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
                    int position = layoutManager.findLastVisibleItemPosition();
                    lastVisiblePosition = position;

                    // maxVisiblePosition keeps the furthest last-visible position since the first
                    // page.
                    if (lastVisiblePosition >= maxVisiblePosition) {
                        maxVisiblePosition = lastVisiblePosition;
                    }
                    // Once the tab row is no longer sticky, the count hint goes.
                    if (!isBussHelperReady()) {
                        hideCountHint();
                    }
                }

                // A visible fab slides out while scrolling and back in once the list is idle and
                // no finger is down.
                if (fabImage != null && fabImage.getVisibility() == View.VISIBLE) {
                    if (curState == RecyclerView.SCROLL_STATE_IDLE && !isTouching) {//滑动停止且已抬手时显示
                        scrollingFlag = false;

                        animateFabIn();
                    } else {
                        scrollingFlag = true;
                        animateFabOut();
                    }
                }
            }
        });

        // Kept in a field so showTimeAxis and resetScrollToTab can detach it and attach it again.
        filterBarScrollListener = new FilterBarScrollListener();
        recyclerview.addOnScrollListener(filterBarScrollListener);

        recyclerview.addOnScrollListener(new TimeAxisBarScrollListener());

        addNoopScrollListener();
    }

    private boolean isSessionShowing() {
        if (sessionSharePopup == null) {
            return false;
        }

        return sessionSharePopup.isShowing();
    }

    /**
     * Attaches the filter listener again 400 ms later; removing it first keeps it from being
     * registered twice. showTimeAxis calls this after detaching it, so the relayout after new
     * goods does not move the filter frame or the count hint.
     */
    private void reattachFilterListenerDelayed() {
        if (recyclerview == null) {
            return;
        }

        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerview != null && filterBarScrollListener != null) {
                    detachFilterListener();
                    recyclerview.addOnScrollListener(filterBarScrollListener);
                }
            }
        }, 400L);
    }

    private void detachFilterListener() {
        if (recyclerview != null && filterBarScrollListener != null) {
            recyclerview.removeOnScrollListener(filterBarScrollListener);
        }
    }

    private void addNoopScrollListener() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Shows the session share popup anchored to whichever bar is at the top. That is the floating
     * bar if it is shown; otherwise, after delay ms, either the in-list row or the session strip,
     * depending on how far the in-list row has scrolled. The -200 session never gets the popup.
     */
    private void showSessionPopup(int delay) {
        // Every guard must pass: a seller, a visible session strip, sticky top from bussHelper,
        // and the popup and tab layout built. If any fails, sessionShowPending stays as it was.
        if (!Authentication.getInstance().isSeller() || moduleAdapterManager == null || homeTimesAdapter == null || homeTimesAdapter.getTimeScrollingView() == null || !homeTimesAdapter.getTimeScrollingView().isShown() || !isBussHelperReady() || specialSaleTabLayout == null || sessionSharePopup == null || currentActivityId == -200) {
            return;
        }

        // Set before showing, so onSessionDismissChange can bring the popup back once it is
        // allowed again.
        sessionShowPending = true;

        // An open popup is closed first, so each show attaches to a fresh anchor.
        dismissSessionPopup();

        sessionSharePopup.setSessionVisibility();
        sessionSharePopup.setDismiss(true);

        if (currentActivityId == -50) { //新人专场
            if (isSpecialSaleTabShown()) {
                sessionSharePopup.show(specialSaleTabLayout.getTabGoodSale());
            } else {
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (specialSaleTabAdapter != null && specialSaleTabAdapter.getRootView() != null) {
                            int viewOffset = getViewTopOnScreen(specialSaleTabAdapter.getRootView(), new int[2]);
                            float dimension = specialSaleTabAdapter.getTabHeight();
                            Log.d("viewOffset", "热抢 viewOffset:" + viewOffset + " offset:" + (getHeaderOffset() + getTimeAxisHeight()) + " dimension:" + dimension);

                            // Once the in-list tab row's top reaches header + time axis - tab
                            // height it counts as covered, and the popup anchors to the strip.
                            // With 204, 168 and 120 px the limit is 252, so a row top at 240 uses
                            // the strip.
                            if (viewOffset <= getHeaderOffset() + getTimeAxisHeight() - dimension) {
                                sessionSharePopup.show(homeTimesAdapter.getTimeScrollingView());
                            } else {
                                sessionSharePopup.show(specialSaleTabAdapter.getRootView());
                            }
                        } else {
                            sessionSharePopup.show(homeTimesAdapter.getTimeScrollingView());
                        }
                    }
                }, delay);
            }
        } else {
            if (timeAxisBar != null && timeAxisBar.isVisible()) {
                sessionSharePopup.show(timeAxisBar);
            } else {
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeTimeAxisCountDownAdapter timeAxisCountDownAdapter = moduleAdapterManager.findAdapterByType(HomeTimeAxisCountDownAdapter.class);
                        if (timeAxisCountDownAdapter != null) {
                            int viewOffset = getViewTopOnScreen(timeAxisCountDownAdapter.getCountDownBar(), new int[2]);
                            float dimension = Cxt.get().getResources().getDimension(R.dimen.dp38);
                            Log.d("viewOffset", "常规 viewOffset:" + viewOffset + " offset:" + (getHeaderOffset() + getTimeAxisHeight()) + " dimension:" + dimension);

                            // The countdown row uses the same rule, with a 38 dp row height.
                            if (viewOffset <= getHeaderOffset() + getTimeAxisHeight() - dimension) {
                                sessionSharePopup.show(homeTimesAdapter.getTimeScrollingView());
                            } else {
                                sessionSharePopup.show(timeAxisCountDownAdapter.getCountDownBar());
                            }
                        } else {
                            sessionSharePopup.show(homeTimesAdapter.getTimeScrollingView());
                        }
                    }
                }, delay);
            }
        }
    }

    private boolean isSpecialSaleTabShown() {
        return specialSaleTabLayout != null && specialSaleTabLayout.getTabGoodSale() != null && specialSaleTabLayout.isShowTab();
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    /**
     * Replaces the stored skins with the new one and then applies what the DAO returns. A null
     * data block keeps the old skin.
     */
    @Override
    public void showSkin(SkinInfoBo bo) {
        SkinInfoBo.DataBo data = bo.getData();
        if (data != null) {
            MallSkinDAO.getInstance().clearSkins();
            saveSkin(data);
            applySkin();
        }
    }

    private void saveSkin(SkinInfoBo.DataBo bo) {
        SkinVO vo = new SkinVO();
        vo.setBackgroundColour(bo.getBackgroundColour());
        vo.setPitBackground(bo.getPitBackground());
        vo.setPitScrollBackgroundColour(bo.getPitScrollBackgroundColour());
        vo.setPitScrollColour(bo.getPitScrollColour());
        vo.setPitTitleColour(bo.getPitTitleColour());
        vo.setHeadBackGroundImg(bo.getHeadBackGroundImg());
        vo.setBackgroundType(bo.getBackgroundType());
        MallSkinDAO.getInstance().saveSkin(vo);
    }

    /**
     * Background type 2 is passed on as an image background, and the listener also gets the head
     * image. Without a stored skin nothing changes.
     */
    private void applySkin() {
        SkinData vo = MallSkinDAO.getInstance().getSkin();
        if (vo == null) {
            return;
        }
        String backgroundColour = vo.getBackgroundColour();
        boolean isImageType = vo.getBackgroundType() == 2;
        if (backgroundColorListener != null) {
            backgroundColorListener.onBackgroundColorChanged(-999, backgroundColour, vo.getHeadBackGroundImg(), isImageType);
        }
        applySkinToModules(vo, backgroundColour);
    }

    public void setBackgroundColorListener(BackgroundColorListener backgroundColorListener) {
        this.backgroundColorListener = backgroundColorListener;
    }

    /**
     * Besides handing the colours to moduleAdapterManager for views bound later, this patches the
     * first pit entry in place and redraws its adapter, so the row on screen changes at once.
     */
    private void applySkinToModules(SkinData vo, String backgroundColour) {
        if (moduleAdapterManager != null) {
            // The module manager takes the pit colours as a MallSkinVO.
            com.obleto.prirarix.item.db.MallSkinVO mallSkin = new com.obleto.prirarix.item.db.MallSkinVO();
            mallSkin.setPitBackground(vo.getPitBackground());
            mallSkin.setPitTitleColour(vo.getPitTitleColour());
            mallSkin.setPitScrollBackgroundColour(vo.getPitScrollBackgroundColour());
            mallSkin.setPitScrollColour(vo.getPitScrollColour());
            moduleAdapterManager.setMallSkin(mallSkin);
            HomePitPositionAdapter pitPositionAdapter = moduleAdapterManager.getPitPositionAdapter();
            if (pitPositionAdapter != null) {
                pitPositionAdapter.setBackgroundColour(backgroundColour);
                List<ChannelPitPositionBo> datas = pitPositionAdapter.getDatas();
                if (CollectionUtils.isNotEmpty(datas)) {
                    ChannelPitPositionBo.ChannelBo data = datas.get(0).getData();
                    if (data != null) {
                        data.setBackgroundUrl(vo.getPitBackground());
                        data.setCaptionColor(vo.getPitTitleColour());
                        data.setScrollBackgroundColor(vo.getPitScrollBackgroundColour());
                        data.setScrollColor(vo.getPitScrollColour());
                    }
                }
                pitPositionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes effect on the next bindHotZoneToManager, which refreshAdapters and refreshItemList
     * run.
     */
    @Override
    public void showRecruitTip(@NonNull HontZoneBo.DataBean hotZoneData) {
        this.hotZoneData = hotZoneData;
    }

    @Override
    public void showNewerCoupon(NewPeopleValidResponse.NewerIndexCouponDto newerIndexCouponDto) {
        bindNewerCoupon(newerIndexCouponDto);
    }

    /**
     * Reports the -200 status exposure with orderNum while the session strip is on screen.
     * Scrolling reports it once per stretch, and a call with isUserVisible true reports every
     * time. Leaving that condition re-arms it.
     */
    private void reportStatusExposure(boolean isUserVisible) {
        if (homeTimesAdapter != null && homeTimesAdapter.getTimeScrollingView() != null && homeTimesAdapter.getTimeScrollingView().isShown() && currentActivityId == -200) {
            if (!statusReported || isUserVisible) {
                statusReported = true;

                YjReportEvent.exposure().withPageId("80453").withPointId("24071").putValue("extra_value", Integer.valueOf(orderNum)).send();
            }
        } else {
            statusReported = false;
        }
    }

    /**
     * Special mode never uses the floating bar. Otherwise the bar hides while the in-list
     * countdown row is below the header, and steps under touchSlop are ignored. Larger steps let
     * the bar follow the scroll; it may show only when the tab row is sticky and the in-list row
     * is covered.
     */
    private void updateTimeAxisScroll(int dy) {
        if (isSpecialMode()) {
            if (timeAxisBar != null) {
                timeAxisBar.hide();
            }
            return;
        }

        if (!isTimeAxisVisible()) {
            if (timeAxisBar != null && timeAxisBar.isVisible()) {
                timeAxisBar.hide();
            }
        }

        if (Math.abs(dy) < touchSlop) {
            return;
        }

        if (timeAxisBar != null && homeTimesAdapter != null) {
            timeAxisBar.onScrollControl(dy, isBussHelperReady() && isTimeAxisVisible());
        }
    }

    /**
     * The special-mode counterpart: the floating sale tab hides until the in-list tab row is
     * reached. The dx argument receives the total scroll Y from FilterBarScrollListener.
     */
    private void updateSpecialTabScroll(int dx, int dy) {
        if (!isSpecialMode()) {
            return;
        }

        if (!isSaleTabVisible()) {
            if (specialSaleTabLayout != null && specialSaleTabLayout.isShowTab()) {
                specialSaleTabLayout.hideSpecialTab();
            }
        }

        if (Math.abs(dy) < touchSlop) {
            return;
        }

        if (specialSaleTabLayout != null && homeTimesAdapter != null) {
            boolean saleTabVisible = isSaleTabVisible();
            specialSaleTabLayout.onScrollControl(dx, dy, homeTimesAdapter.getTimeScrollingView(), isStickyNow() && saleTabVisible);
        }
    }

    /**
     * Finds the adapter index of the sale-tab row, starting at 1, and compares it with the first
     * visible item position; the two match while each adapter above holds one item. With the tab
     * adapter at index 3, a first visible position of 3 counts as reached. Without the adapter,
     * moduleCount is used.
     */
    private boolean isSaleTabVisible() {
        int saleTabStartPosition = moduleCount;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        for (int i = 1; i < delegateAdapter.getAdaptersCount(); i++) {
            if (delegateAdapter.findAdapterByIndex(i) instanceof SpecialSaleTabAdapter) {
                saleTabStartPosition = i;
                break;
            }
        }

        if (firstVisibleItemPosition >= saleTabStartPosition) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the countdown row's screen top is at or above header + time axis height. It is
     * false without a countdown adapter. A countdown row without a view reads as top 0 and so
     * gives true.
     */
    private boolean isTimeAxisVisible() {
        if (timeAxisAdapter != null) {
            if (getViewTopOnScreen(timeAxisAdapter.getCountDownBar(), locationArray) <= getHeaderOffset() + getTimeAxisHeight()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private int getTimeAxisHeight() {
        return timeAxisHeight;
    }

    /**
     * Shows "visible of total" only for tabId 1 with the tab row sticky. Goods on screen are
     * counted from the last visible position past the strip and sale tab, minus one for a visible
     * hot zone. With the strip at index 4, a sale tab, first visible 6 and last visible 15, that
     * gives 15 - 4 - 1 = 10, or 9 with a hot zone. The text changes only if 9 <= accumulatedCount,
     * but the hint is shown either way.
     */
    private void updateCountHint() {
        int timesStartPosition = moduleCount;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        for (int i = 1; i < delegateAdapter.getAdaptersCount(); i++) {
            if (delegateAdapter.findAdapterByIndex(i) instanceof HomeTimesAdapter) {
                timesStartPosition = i;
                break;
            }
        }

        if (homeTimesAdapter != null) {
            if (tabId != 1) {
                hideCountHint();
            } else if (isBussHelperReady()) {
                int saleTabOffset = specialSaleTabAdapter != null && CollectionUtils.isNotEmpty(specialSaleTabAdapter.getTabs()) ? 1 : 0;

                if (firstVisibleItemPosition >= timesStartPosition + saleTabOffset + 1) {
                    int visibleCount = layoutManager.findLastVisibleItemPosition() - timesStartPosition - saleTabOffset;
                    int count = visibleCount - (moduleAdapterManager == null || !moduleAdapterManager.isHotZoneVisible() ? 0 : 1);
                    if (count > 0) {
                        int total = accumulatedCount;
                        if (count <= total) {
                            if (countText != null) {
                                countText.setText("" + count);
                                totalText.setText("" + total);
                            }
                        }

                        showCountHint();
                    } else {
                        hideCountHint();
                    }
                } else {
                    hideCountHint();
                }
            } else {
                hideCountHint();
            }
        }
    }

    /**
     * Sticky state from SpecialBussHelper. It is false until initBussHelper or
     * setSpecialScrollListener creates the helper.
     */
    private boolean isBussHelperReady() {
        if (bussHelper != null) {
            return bussHelper.isStickyTop();
        }

        return false;
    }

    /**
     * Screen y of the session strip, or 0 without one; onSessionDismissChange treats 0 as not near
     * the top.
     */
    public int getTabLocationY() {
        if (homeTimesAdapter != null && homeTimesAdapter.getTimeScrollingView() != null) {
            homeTimesAdapter.getTimeScrollingView().getLocationOnScreen(locationBuffer);
            return locationBuffer[1];
        }

        return 0;
    }

    /**
     * A null view reads as top 0, which the visibility checks count as covered.
     */
    private int getViewTopOnScreen(View view, int[] location) {
        if (view == null) {
            return 0;
        }
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * The plain hint text stays hidden in both states; only the count is shown.
     */
    private void showCountHint() {
        CommonTools.showView(hintLayout);
        CommonTools.hideView(hintText);
        CommonTools.showView(countText);
        CommonTools.showView(countLayout);
    }

    public void hideCountHint() {
        CommonTools.hideView(hintLayout);
        CommonTools.hideView(hintText);
        CommonTools.hideView(countText);
        CommonTools.hideView(countLayout);
    }

    /**
     * Outside the two special sessions this is always false, whatever the sticky helper says.
     */
    private boolean isStickyNow() {
        if (isSpecialMode()) {
            if (stickyHelper != null) {
                return stickyHelper.isStickyNow();
            }
            return false;
        }

        return false;
    }

    /**
     * 创建adapter
     */
    private void initModuleAdapter() {
        // The manager is made once and kept across view recreation. It shares adapterList and
        // delegateAdapter, and changes to the CTA module reach bindCtaFab through the callback.
        if (moduleAdapterManager == null) {
            moduleAdapterManager = new ModuleAdapterManager("A", activity, adapterList, delegateAdapter, mainTabIndex, true);
            moduleAdapterManager.setCtaModuleCallback(new ModuleAdapterManager.CtaModuleCallback() {
                @Override
                public void onActivityCtaChanged(NewActivityCTABo bo) {
                    bindCtaFab(bo);
                }
            });
        }

        // Shows cached modules at once, before any network answer.
        refreshModules(true);

        // Rebuilt with the current recycler each time.
        newPeopleExposure = new NewPeopleAreaExposureUtil(moduleAdapterManager, recyclerview, delegateAdapter);
    }

    /**
     * 自动切换闹钟
     */
    private void initSwitchAlarm() {
        // The alarm calls switchTab at the session start times that scheduleCountdownAlarms
        // registered. It acts only while the fragment is added and not hidden.
        if (switchAlarm == null) {
            switchAlarm = new AbstractAutoSwitchAlarm(activity) {

                @Override
                public void switchTab(int activityTimesId) {
                    if (SpecialNewFragment.this.isAdded() && !SpecialNewFragment.this.isHidden()) {
                        KLog.d(activityTimesId);
                        // findTimesIndex also moves currentIndex to the switched session before
                        // the change is reported.
                        if (findTimesIndex(activityTimesId) != -1 && homeTimesAdapter != null) {
                            reportTimeAxisChanged();
                        }

                        if (presenter != null) {
                            // The session list is reloaded with a sticky scroll pending, so the
                            // list scrolls back to the strip when the new goods arrive.
                            markStickyPending();
                            presenter.loadActivityTimesList(userType, loadDelay, orderNum);
                        }
                    }
                }
            };
            switchAlarm.start();
        }
    }

    /**
     * 公共业务帮助类
     */
    private void initBussHelper() {
        // setSpecialScrollListener may have made the helper already. Binding it needs
        // layoutManager and moduleAdapterManager, so this runs after initRecyclerView.
        if (bussHelper == null) {
            bussHelper = new SpecialBussHelper();
        }

        bussHelper.bindRecyclerView(recyclerview, layoutManager, moduleAdapterManager);
        bussHelper.bindTabClick(activity, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer type) {
                // A tab click resets the title bar, and type 1 also closes the share popup.
                if (layoutManager != null) {
                    if (homeTitleListener != null) {
                        homeTitleListener.onTitleChanged(0, false, 0);
                    }

                    if (type.intValue() == 1) {
                        dismissSessionPopup();
                    }
                }

                return null;
            }
        });

        initScrollListener();
    }

    private void initScrollListener() {
        // Exposure trackers start empty. The listener below reports new-people exposure on every
        // scroll once scrolling has begun, and records the furthest goods and hotspot rows on
        // downward scrolls only.
        clearExposureTrackers();

        resetLeaveExposureUtils();

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (delegateAdapter == null || moduleAdapterManager == null) {
                    return;
                }

                if (scrolledOnce) {
                    reportNewPeopleExposure(false);
                }

                if (dy < 0) {
                    return;
                }

                saveScrollLastVisibleItemCount(recyclerView);

                reportHotspotPosition(recyclerView);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolledOnce = true;
                }
            }
        });
    }

    /**
     * The cast holds for VirtualLayoutManager, which is a LinearLayoutManager subclass. Only last
     * positions within moduleList's size count as hotspot positions.
     */
    private void reportHotspotPosition(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            if (moduleList != null && lastVisibleItem < moduleList.size()) {
                HotspotLeaveExposureUtil.getInstance().updateMaxPosition(lastVisibleItem);
            }
        }
    }

    /**
     * Turns the last visible adapter position into a count of goods rows seen: adapters above the
     * list count one row each, and sale tabs beyond the first are subtracted. With last visible
     * 20, 8 adapters and 4 tabs that is 20 + 1 - 8 + 1 - 3 = 11. Negative results are dropped, and
     * the count is capped at tableInfoList's size.
     */
    @CatchException
    private void saveScrollLastVisibleItemCount(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (moduleAdapterManager != null) {
            SpecialSaleTabAdapter saleTabAdapter = moduleAdapterManager.findAdapterByType(SpecialSaleTabAdapter.class);
            int position = 0;
            int saleTabSize = saleTabAdapter != null ? saleTabAdapter.getTabs().size() - 1 : 0;

            if (linearLayoutManager != null) {
                // 商品列表中最后可见项的序号
                position = linearLayoutManager.findLastVisibleItemPosition() + 1 - delegateAdapter.getAdaptersCount() + 1 - saleTabSize;
            }

            if (position < 0) {
                return;
            }

            int count = tableInfoList != null && position > tableInfoList.size() ? tableInfoList.size() : position;

            ItemAndSubjectLeaveExposureUtil.getInstance().updateEndIndex(currentActivityId, tabId, count);
        }
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter(int reqCode) {
        // Registers the presenter under reqCode, gets it back typed, and binds this fragment as
        // its view for that code. NewPeopleObserver is added with the presenter as a lifecycle
        // observer.
        putPresenter(reqCode, new TomorrowPresenter(activity, reqCode));
        presenter = getPresenter13(reqCode, TomorrowPresenter.class);
        presenter.putView(reqCode, this);
        addLifecycleObserver(new NewPeopleObserver(presenter));
    }

    /**
     * 懒加载
     */
    @Override
    public void lazyLoad() {
        // A reload hides the count hint.
        hideCountHint();

        if (presenter != null) {
            // The loading text shows only while no modules are shown; cached modules stay on
            // screen during a reload.
            if (loadViewHelper != null && moduleList.size() <= 0) {
                loadViewHelper.showLoadingText(Cxt.getStr(R.string.obleto_loading_hint));
            }

            // Four separate requests. showHomeModule and showActivityTimes, or error types 516 and
            // 517, fill in loadStates.
            presenter.loadHomeModules();
            presenter.loadServiceTime();
            presenter.loadActivityTimesList(userType, loadDelay, orderNum);
            presenter.loadNewPeopleValid(userType);

            ApmHomeHelper.getInstance().recordStep("step4", (HomeException) null);
        }
    }

    /**
     * 检查刷新
     */
    private void checkResumeRefresh(long curTime) {
        //当前频道不是首页,则不处理
        if (mainTabIndex != ItemReportUtil.getHomeTabId()) {
            return;
        }

        //返回后台1800秒后需要刷新
        if (lastBackgroundTime != 0L && curTime - lastBackgroundTime >= 1800000L) {
            // Paused at time t and resumed at t + 31 minutes, the page posts a time-axis refresh;
            // a zero lastBackgroundTime means no pause has happened.
            postRefreshTimeAxisEvent();
        }

        //接口请求时间超过30秒刷新
        if (lastDataTime != 0L && curTime - lastDataTime >= 30000L) {
            // The CTA reload needs a CTA module with a known id. The hotspot reload also fetches
            // the server time again.
            if (moduleAdapterManager != null && moduleAdapterManager.hasCtaModule() && presenter != null && moduleAdapterManager.getCtaModuleId() != -1) {
                presenter.loadNewActivityCta(moduleAdapterManager.getCtaModuleId());
            }
            if (moduleAdapterManager != null && moduleAdapterManager.hasHotspotModule() && presenter != null && moduleAdapterManager.getHotspotModuleId() != -1) {
                presenter.loadHontZone(moduleAdapterManager.getHotspotModuleId());
                presenter.loadServiceTime();
            }

            // Moved only when the 30 s check fires, so the next reload again waits 30 s.
            lastDataTime = curTime;
        }
    }

    /**
     * onRefreshDataEvent turns this event into a session list reload with a sticky scroll pending.
     */
    private void postRefreshTimeAxisEvent() {
        EventBus.getDefault().post(new RefreshEnentBo(TimeAxisCountDownBar.REFRESH_TIEM_AXIS));
    }

    /**
     * Stores the order count and user type and derives the new-shopper flags. Types 1 and 2 are
     * new shoppers, and only type 1 saves billing flag 1: type 2 saves new shopper true and
     * billing 0. The first call after start or after an H5 payment posts RefreshEnentBo(99), which
     * onRefreshDataEvent handles as a full reload.
     */
    @Override
    public void showBilling(BillingBo bo) {
        if (bo != null && bo.getData() != null) {
            orderNum = bo.getData().getOrderNum();
            userType = bo.getData().getUserType();

            YJPersonalizedPreference.getInstance().saveInt("order_number", orderNum);

            if (bo.getData().getUserType() != 1 && bo.getData().getUserType() != 2) {
                YJPersonalizedPreference.getInstance().save("is_new_shopper", false);
            } else {
                YJPersonalizedPreference.getInstance().save("is_new_shopper", true);
                int isBilling = bo.getData().getUserType() == 1 ? 1 : 0;
                YJPersonalizedPreference.getInstance().saveIsBilling(isBilling);
            }

            YJPersonalizedPreference.getInstance().saveInt("is_new_exclusive", bo.getData().getUserType());

            KLog.i("devTag saveUserType=" + bo.getData().getUserType());
        }

        if (needsUserTypeRefresh) {
            needsUserTypeRefresh = false;

            EventBus.getDefault().post(new RefreshEnentBo(99));
        }
    }

    /**
     * Marks modules as loaded even for an empty answer, which keeps the previous modules. A
     * non-empty list keeps the old type 12 module and gets the cached new-people data, then is
     * saved and read back through refreshModules(false). The skin and CTA loads run either way.
     */
    @Override
    public void showHomeModule(HomeModuleBo bo) {
        loadStates[0] = 1;
        checkLoadState();

        if (bo != null && bo.getData() != null && !CollectionUtils.isEmpty(bo.getData().getPageModuleList())) {

            AberrantLogGather.gather("HomeModule", String.valueOf(bo)); //记录首页的数据

            keepPreviousModule12(bo);

            homeModule = bo;

            applyNewPeopleResource();//将新人专区的缓存数据重新set到model中作为展示

            // The save comes first because refreshModules(false) reads the list back from
            // HomeModuleDAO, not from homeModule.
            HomeModuleDAO.getInstance().saveModule(homeModule);

            long cache = AppPreference.getInstance().getHomeModuleLastTime();
            // The server's lastTime is saved only when none was saved yet or it changed.
            if (cache == 0L || cache != homeModule.getData().getLastTime()) {
                AppPreference.getInstance().saveHomeModuleLastTime(homeModule.getData().getLastTime());
            }

            refreshModules(false);
            lastDataTime = System.currentTimeMillis();

            // Follow-up loads for the new-people and today-hot-style modules are chosen by looking
            // at moduleList.
            if (presenter != null && hasNewPeopleModule()) {
                presenter.loadNewPeopleData(userType);
            }

            if (presenter != null && hasTodayHotStyleModule()) {
                presenter.loadTodaySuperItem();
            }
        }

        hideLoadView();
        EventBus.getDefault().post(new RefreshEnentBo(103));

        if (presenter != null) {
            presenter.loadNewActivityCta(moduleAdapterManager.getCtaModuleId());
        }
        notifyPresenterReady();
    }

    /**
     * 刷新时保留之前的12号模块
     */
    private void keepPreviousModule12(HomeModuleBo bo) {
        // Puts the old type 12 module object into the new list at the index of the new one. This
        // way the today-hot-style data that showTodayHotStyle wrote survives the refresh. Nothing
        // changes unless both lists hold a type 12 module.
        HomeModuleBo.ModuleBo exModuleBo = null;
        if (homeModule != null && homeModule.getData() != null) {
            for (HomeModuleBo.ModuleBo moduleBo : homeModule.getData().getPageModuleList()) {
                if (moduleBo.getModuleType() == 12) {
                    exModuleBo = moduleBo;
                    break;
                }
            }
        }

        int index = -1;
        if (exModuleBo != null) {
            for (int i = 0; i < bo.getData().getPageModuleList().size(); i++) {
                if (bo.getData().getPageModuleList().get(i).getModuleType() == 12) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            bo.getData().getPageModuleList().set(index, exModuleBo);
        }
    }

    /**
     * Each module answer ends with a skin load, whose reply goes to showSkin.
     */
    private void notifyPresenterReady() {
        if (presenter != null) {
            presenter.loadSkin();
        }
    }

    /**
     * Without a cached answer, the type 8 modules keep what the server sent.
     */
    private void applyNewPeopleResource() {
        if (!TextUtils.isEmpty(newPeopleJson)) {
            for (HomeModuleBo.ModuleBo bo : homeModule.getData().getPageModuleList()) {
                if (bo.getModuleType() == 8) {
                    bo.setResourceData(
                            newPeopleJson);
                }
            }
        }
    }

    /**
     * Type 8 modules only count for sellers.
     */
    private boolean hasNewPeopleModule() {
        boolean has8 = false;

        for (HomeModuleBo.ModuleBo moduleBo : moduleList) {
            if (moduleBo.getModuleType() == 8) {
                has8 = true;
                break;
            }
        }

        if (has8 && !Authentication.getInstance().isSeller()) {
            has8 = false;
        }

        return has8;
    }

    private boolean hasTodayHotStyleModule() {
        boolean has12 = false;

        for (HomeModuleBo.ModuleBo moduleBo : moduleList) {
            if (moduleBo.getModuleType() == 12) {
                has12 = true;
                break;
            }
        }

        return has12;
    }

    /**
     * A null answer stores an empty string. updateModuleResource writes it into the type 8 module,
     * and applyNewPeopleResource later skips it.
     */
    @Override
    public void showNewPeople(NewPeopleBo bo) {
        if (bo != null) {
            newPeopleJson = GsonUtils.getInstance().toJson(bo);
        } else {
            newPeopleJson = "";
        }

        HomeModuleBo.ModuleBo moduleBo = null;

        for (HomeModuleBo.ModuleBo bo1 : moduleList) {
            if (bo1.getModuleType() == 8) {
                moduleBo = bo1;
                break;
            }
        }

        if (moduleBo != null) {
            updateModuleResource(moduleBo.getModuleId(), newPeopleJson);
            // New-people exposure is checked again against the positions on screen.
            reportNewPeopleExposure(false);
        }
    }

    @Override
    public void showTodayHotStyle(TodayHotStyleBo bo) {
        if (bo != null) {
            todayHotStyleJson = GsonUtils.getInstance().toJson(bo);
        } else {
            todayHotStyleJson = "";
        }

        HomeModuleBo.ModuleBo moduleBo = null;

        for (HomeModuleBo.ModuleBo bo1 : moduleList) {
            if (bo1.getModuleType() == 12) {
                moduleBo = bo1;
                break;
            }
        }

        if (moduleBo != null) {
            updateModuleResource(moduleBo.getModuleId(), todayHotStyleJson);
        }
    }

    /**
     * The CTA answer goes into the first type 2 module, and a missing data block writes an empty
     * string. The answer is logged whether or not a module is found.
     */
    @Override
    public void showModuleActivityCta(NewActivityCTABo bo) {
        if (bo != null) {
            String resourceData = "";

            if (bo.getData() != null) {
                resourceData = GsonUtils.getInstance().toJson(bo.getData());
            }

            HomeModuleBo.ModuleBo moduleBo = null;

            for (HomeModuleBo.ModuleBo bo1 : moduleList) {
                if (bo1.getModuleType() == 2) {
                    moduleBo = bo1;
                    break;
                }
            }

            AberrantLogGather.gather(String.valueOf(moduleBo), resourceData); //记录接口的数据

            if (moduleBo != null) {
                updateModuleResource(moduleBo.getModuleId(), resourceData);
            }
        }
    }

    /**
     * The hotspot module is found through moduleAdapterManager instead of by type in moduleList.
     */
    @Override
    public void showModuleHotZone(HontZoneBo bo) {
        if (bo != null) {
            String resourceData = "";

            if (bo.getData() != null) {
                resourceData = GsonUtils.getInstance().toJson(bo.getData());
            }

            HomeModuleBo.ModuleBo moduleBo = null;

            if (moduleAdapterManager != null) {
                moduleBo = moduleAdapterManager.getHotspotModuleBo();
            }

            if (moduleBo != null) {
                updateModuleResource(moduleBo.getModuleId(), resourceData);
            }
        }
    }

    /**
     * Writes resource data into every module with that id in homeModule, saves it, and lets
     * refreshModules(false) read it back. Before the first showHomeModule, homeModule is null and
     * nothing is written.
     */
    private void updateModuleResource(int moduleId, String resourceData) {
        if (homeModule != null && homeModule.getData() != null && !CollectionUtils.isEmpty(homeModule.getData().getPageModuleList())) {
            for (HomeModuleBo.ModuleBo bo : homeModule.getData().getPageModuleList()) {
                if (bo.getModuleId() == moduleId) {
                    bo.setResourceData(resourceData);
                }
            }

            HomeModuleDAO.getInstance().saveModule(homeModule);

            refreshModules(false);
            lastDataTime = System.currentTimeMillis();
        }
    }

    /**
     * 刷新模块
     */
    private void refreshModules(boolean isCache) {
        // Cache mode reads the in-memory module list, then the DAO, and applies at once. Otherwise
        // HomeRxUtils runs the DAO read in call() and applies it in completed(). Both read the
        // entry for ItemReportUtil.currentTabId.
        if (!isCache) {
            HomeRxUtils.getInstance(new HomeRxUtils.Action() {
                @Override
                public void call() {
                    cachedHomeModule = HomeModuleDAO.getInstance().getModule(ItemReportUtil.currentTabId);
                }

                @Override
                public void completed() {
                    applyModuleData();
                }
            });
        } else {
            cachedHomeModule = YJHomeUtils.getInstance().getHomeModule();

            if (cachedHomeModule == null) {
                cachedHomeModule = HomeModuleDAO.getInstance().getModule(ItemReportUtil.currentTabId);
            }

            applyModuleData();
        }
    }

    /**
     * An empty or missing list keeps moduleList as it was, but the adapters, skin and hotspot
     * position are still rebuilt. moduleCount follows the last non-empty list.
     */
    private void applyModuleData() {
        if (cachedHomeModule != null && cachedHomeModule.getData() != null && !CollectionUtils.isEmpty(cachedHomeModule.getData().getPageModuleList())) {
            moduleCount = cachedHomeModule.getData().getPageModuleList().size();

            List<HomeModuleBo.ModuleBo> list = cachedHomeModule.getData().getPageModuleList();
            moduleList.clear();
            moduleList.addAll(list);
        }

        if (moduleAdapterManager == null || delegateAdapter == null || moduleList == null) {
            return;
        }

        moduleAdapterManager.setModules(moduleList);

        refreshAdapters();

        delegateAdapter.notifyDataSetChanged();

        applySkin();

        reportHotspotPosition(recyclerview);

        // The next cache-mode refreshModules reads this in-memory copy first.
        YJHomeUtils.getInstance().setHomeModule(cachedHomeModule);
    }

    /**
     * 开启轮播
     */
    @Override
    public void showEmptyState() {
        // One second after this callback, autoplay starts for the video on screen.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                autoPlayer.playVisibleVideo();
            }
        }, 1000L);
    }

    /**
     * Rebuilds the session strip from a new list. The old HomeTimesAdapter leaves both
     * delegateAdapter and adapterList, and a new one that shares stickyHelper is built. The
     * initial session is then resolved, and the tab rows, bubbles, goods load, alarms and
     * countdown row follow from it. An empty list shows empty state 20 and hides the floating bar.
     */
    @Override
    public void showActivityTimes(@NonNull final ActivityTimesListRespose bo) {
        timesResponse = bo;
        hideLoadView();

        if (bo.getData() != null && !CollectionUtils.isEmpty(bo.getData().getActivityTimesList())) {
            if (homeTimesAdapter != null && delegateAdapter != null && delegateAdapter.getAdaptersCount() > 0) {
                for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
                    DelegateAdapter.Adapter adapter = delegateAdapter.findAdapterByIndex(i);

                    if (adapter != null && adapter instanceof HomeTimesAdapter) {
                        delegateAdapter.removeAdapter(i);
                        notifyAdaptersDelayed();
                        break;
                    }
                }
            }

            if (adapterList != null && homeTimesAdapter != null && adapterList.contains(homeTimesAdapter)) {
                adapterList.remove(homeTimesAdapter);
            }

            stickyHelper.setBgColor(UIUtil.getColor(R.color.white));
            homeTimesAdapter = new HomeTimesAdapter(activity, stickyHelper, bo);
            // Called by the strip with the chosen position.
            homeTimesAdapter.setPositionCallback(new HomeTimesAdapter.PositionCallback() {
                @Override
                public void call(Integer position) {
                    // Tab selection starts over with each session: 0 for -200, none otherwise.
                    // tabId is reset from currentActivityId before that id is updated below.
                    tabId = currentActivityId == -200 ? 0 : Integer.MAX_VALUE;
                    if (currentActivityId != -200) {
                        ItemReportUtil.saveSubTabId(ItemReportUtil.currentTabId, "");
                        ItemReportUtil.saveSubTabName(ItemReportUtil.currentTabId, "");
                    }

                    // A position past the end of the list is clamped to the second-to-last
                    // session: with 5 sessions, 7 becomes 3. A position equal to the size is not
                    // clamped and fails the bounds check, so currentIndex stays the same but the
                    // rest still runs.
                    if (homeTimesAdapter.getTimesList().size() > 1 && position > homeTimesAdapter.getTimesList().size()) {
                        position = homeTimesAdapter.getTimesList().size() - 2;
                    }

                    // Choosing the session that is already selected does nothing.
                    if (position != currentIndex) {
                        hideCountHint();

                        if (homeTimesAdapter != null && homeTimesAdapter.getTimesList().size() > position && position >= 0) {
                            currentIndex = position;

                            currentActivityTimes = homeTimesAdapter.getTimesList().get(currentIndex);
                            currentActivityId = currentActivityTimes.getActivityTimesId();

                            ItemReportUtil.saveTabAxisTimeMark(ItemReportUtil.currentTabId, homeTimesAdapter.getTimesList().get(position).getDateTime() + homeTimesAdapter.getTimesList().get(position).getAlias());
                            ItemReportUtil.setActivityTimesId(currentActivityId);
                        }

                        CommonTools.hideView(specialSaleTabLayout);

                        if (timeAxisBar != null) {
                            timeAxisBar.hide();
                        }

                        dismissSessionPopup();

                        if (specialSaleTabLayout != null) {
                            specialSaleTabLayout.setGoodSaleTabData(currentActivityId, bo);
                        }

                        // Passing false makes updateSaleTabs pick the first tab of the new
                        // session.
                        updateSaleTabs(bo, false);

                        if (presenter != null) {
                            presenter.loadItemBubbling(currentActivityId, userType);
                        }

                        refreshTimeAxisUi(bo, false);

                        // The countdown row is rebuilt after currentActivityTimes has moved to the
                        // new session.
                        rebuildTimeAxisAdapter(bo);

                        // The exposure of the session being left is reported with its old rows,
                        // before they are reset and reloaded.
                        exposureReport();
                        clearExposureTrackers();
                        resetScrollToTab(false);

                        if (!isSpecialMode()) {
                            hideSpecialTabDelayed(200);
                        }

                        requstItemListData(position);
                        scheduleDelayedScroll();

                        YjReportEvent.others().withPageId("10001").withPointId("22170").putValue("gray_group", "" + GrayUtils.getInstance().getDescription()).putValue("channel", "" + ItemReportUtil.getHomeTabId()).putValue("session_name", ItemReportUtil.getTabAxisTimeMark()).withModuleName("时间轴").send();

                        if (currentActivityId == -200) {
                            reportStatusExposure(true);
                        }
                    }
                }
            });

            // currentActivityId here still holds the previously selected id (or -1), so tabId
            // follows that session until updateSaleTabs sets it again.
            tabId = currentActivityId == -200 ? 0 : Integer.MAX_VALUE;

            // resolveSelectedPosition picks from the answer which session to show.
            currentIndex = homeTimesAdapter.resolveSelectedPosition(bo);

            refreshTimeAxisUi(bo, true);
            scheduleDelayedScroll();

            // currentActivityTimes and the report marks are set only when the resolved index is in
            // range.
            if (currentIndex < homeTimesAdapter.getTimesList().size()) {
                currentActivityTimes = homeTimesAdapter.getTimesList().get(currentIndex);
                currentActivityId = currentActivityTimes.getActivityTimesId();

                ItemReportUtil.saveTabAxisTimeMark(ItemReportUtil.currentTabId, homeTimesAdapter.getTimesList().get(currentIndex).getDateTime() + homeTimesAdapter.getTimesList().get(currentIndex).getAlias());
                ItemReportUtil.setActivityTimesId(currentActivityId);
            }

            // The floating tab layout gets its data before the in-list tab row, so
            // updateSaleTabs(bo, true) can keep the layout's current tab.
            setupGoodSaleTabs(bo);
            updateSaleTabs(bo, true);

            if (presenter != null) {
                presenter.loadItemBubbling(currentActivityId, userType);
            }

            // The goods load starts before the strip joins adapterList; refreshAdapters then puts
            // the strip in its place.
            requstItemListData(currentIndex);
            // Registers the session start alarms for this list.
            scheduleCountdownAlarms();
            adapterList.add(homeTimesAdapter);

            refreshAdapters();
            notifyAdaptersDelayed();

            // While online, later session list reloads wait 120 ms.
            if (activity != null && CommonTools.isNetworkConnected((Context) activity)) {
                loadDelay = 120;
            } else {
                loadDelay = 0;
            }

            loadStates[1] = 1;
            checkLoadState();

            rebuildTimeAxisAdapter(bo);

            // A pending refresh target is applied 900 ms later, after the strip exists.
            scheduleRefreshPending();

            if (bussHelper != null) {
                bussHelper.setTimesAdapter(homeTimesAdapter);
            }

            if (currentActivityId == -200) {
                reportStatusExposure(true);
            }
            return;
        }

        setEmptyState(20);
        refreshTimeAxisUi(bo, true);
    }

    /**
     * If the target session is not in the new list, selectTimesById posts another time-axis
     * refresh.
     */
    private void scheduleRefreshPending() {
        if (pendingRefreshEvent == null) {
            return;
        }

        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingRefreshEvent != null) {
                    markStickyPending();
                    selectTimesById(pendingRefreshEvent.getTimeId());
                    pendingRefreshEvent = null;
                }
            }
        }, 900L);
    }

    /**
     * The delay is fixed when the task is posted: 530 ms after a time-axis refresh, otherwise 130
     * ms. The popup shows when the tab row is sticky and either a refresh asked for it or none is
     * showing.
     */
    private void scheduleDelayedScroll() {
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBussHelperReady() && (timeAxisRefreshFlag || !isSessionShowing())) {
                    showSessionPopup(120);
                    timeAxisRefreshFlag = false;
                }
            }
        }, timeAxisRefreshFlag ? 530L : 130L);
    }

    /**
     * Drops the countdown row and, except for -50, builds a new one for currentActivityTimes. For
     * -200 the row shows the chosen category: the tab that matches tabId, or else the first
     * category, which then becomes tabId. No row is built when currentIndex is out of range.
     */
    private void rebuildTimeAxisAdapter(ActivityTimesListRespose response) {
        if (timeAxisAdapter != null) {
            timeAxisAdapter.stopCountDown();
        }
        removeDelegateAdapter(timeAxisAdapter);
        timeAxisAdapter = null;

        if (currentActivityId == -50) {
            return;
        }

        if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getActivityTimesList())) {
            if (currentIndex >= 0 && currentIndex < response.getData().getActivityTimesList().size()) {
                if (currentActivityId == -200) {
                    if (tabId != Integer.MAX_VALUE) {
                        for (ActivityTimesInfo.Tab tab : response.getData().getCategoryBo()) {
                            if (tabId == tab.getTabId()) {
                                currentActivityTimes.setCategoryName(tab.getAxisMindTxt());
                                currentActivityTimes.setTabDescription(tab.getTabDescription());
                                break;
                            }
                        }
                    } else if (response.getData().getCategoryBo().size() > 0) {
                        ActivityTimesInfo.Tab tab = response.getData().getCategoryBo().get(0);
                        tabId = tab.getTabId();
                        currentActivityTimes.setCategoryName(tab.getAxisMindTxt());
                        currentActivityTimes.setTabDescription(tab.getTabDescription());
                    }
                }

                SingleLayoutHelper helper = new SingleLayoutHelper();
                timeAxisAdapter = new HomeTimeAxisCountDownAdapter(activity, helper, currentActivityTimes);
                adapterList.add(timeAxisAdapter);
                refreshAdapters();
                notifyAdaptersDelayed();
            }
        }
    }

    /**
     * Removes the adapter from both lists; a null adapter is ignored.
     */
    private void removeDelegateAdapter(BaseLinearAdapter adapter) {
        if (adapter != null && delegateAdapter != null && delegateAdapter.getAdaptersCount() > 0) {
            delegateAdapter.removeAdapter(adapter);
            notifyAdaptersDelayed();
        }

        if (adapterList != null && adapter != null && adapterList.contains(adapter)) {
            adapterList.remove(adapter);
        }
    }

    /**
     * Stops the floating bar and refreshes it for the session at currentIndex. The bar stays
     * hidden for -50 and for an empty list. A -200 session shows the chosen category's text and
     * always passes true for isInit.
     */
    private void refreshTimeAxisUi(@NonNull ActivityTimesListRespose response, boolean isInit) {
        if (timeAxisBar != null) {
            timeAxisBar.stop();
        }

        if (response.getData() != null && !CollectionUtils.isEmpty(response.getData().getActivityTimesList())) {
            if (currentActivityId == -50) {
                if (timeAxisBar != null) {
                    timeAxisBar.hide();
                }
            } else if (timeAxisBar != null) {
                if (currentIndex >= 0 && currentIndex < response.getData().getActivityTimesList().size()) {
                    ActivityTimesInfo info = response.getData().getActivityTimesList().get(currentIndex);
                    if (info.getActivityTimesId() == -200) {
                        String categoryName = "";
                        String tabDescription = "";
                        if (tabId != Integer.MAX_VALUE) {
                            for (ActivityTimesInfo.Tab tab : response.getData().getCategoryBo()) {
                                if (tabId == tab.getTabId()) {
                                    categoryName = tab.getAxisMindTxt();
                                    tabDescription = tab.getTabDescription();
                                    break;
                                }
                            }
                        } else if (response.getData().getCategoryBo().size() > 0) {
                            ActivityTimesInfo.Tab tab = response.getData().getCategoryBo().get(0);
                            tabId = tab.getTabId();
                            categoryName = tab.getAxisMindTxt();
                            tabDescription = tab.getTabDescription();
                        }
                        info.setCategoryName(categoryName);
                        info.setTabDescription(tabDescription);
                        timeAxisBar.refreshUI(info, true);
                    } else {
                        timeAxisBar.refreshUI(info, isInit);
                    }
                }
            }
            return;
        }

        if (timeAxisBar != null) {
            timeAxisBar.hide();
        }
    }

    public void dismissSessionPopup() {
        if (isSessionShowing()) {
            // The popup content is hidden before the window is dismissed.
            sessionSharePopup.setSessionGon();
            sessionSharePopup.dismiss();
        }
    }

    /**
     * Allowing the popup shows a pending one again if the strip's top is within 36 dp below the
     * header. With a 204 px header and 36 dp = 108 px at 3x, y = 300 qualifies (96 <= 108), while
     * y = 0 never does. Forbidding the popup closes it.
     */
    public void onSessionDismissChange(boolean isDismiss) {
        if (sessionSharePopup != null) {
            sessionSharePopup.setDismiss(isDismiss);
        }

        if (isDismiss) {
            int y = getTabLocationY();
            boolean nearTop = y > 0 && y - headerOffset <= PhoneUtils.dpToPx(activity, 36.0F);
            if (sessionShowPending && nearTop) {
                sessionShowPending = false;
                showSessionPopup(120);
            }
        } else {
            dismissSessionPopup();
        }
    }

    /**
     * Loads the floating tab layout with the current session's tabs and hooks up its clicks; with
     * no tabs the layout turns invisible and its list is emptied. The click handler mirrors the
     * in-list row's handler, and also marks a pending tab scroll and records the sticky state.
     */
    private void setupGoodSaleTabs(@NonNull ActivityTimesListRespose response) {
        if (specialSaleTabLayout == null) {
            return;
        }

        if (response != null && response.getData() != null && !CollectionUtils.isEmpty(getTabList(response))) {
            specialSaleTabLayout.hideSpecialTab();
            specialSaleTabLayout.setGoodSaleTabData(currentActivityId, response);
            specialSaleTabLayout.setOnItemClickListener(new GoodSaleTabLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, ActivityTimesInfo.Tab tabData) {
                    tabScrollPending = true;
                    hideCountHint();

                    selectTabInAdapter(tabData);
                    tabId = tabData.getTabId();
                    if (stickyHelper != null) {
                        stickyNow = stickyHelper.isStickyNow();
                    }

                    CommonTools.hideView(specialSaleTabLayout);
                    if (timeAxisBar != null) {
                        timeAxisBar.hide();
                    }
                    exposureReport();
                    clearExposureTrackers();

                    refreshTimeAxisUi(timesResponse, false);
                    loadTimesData();

                    ItemReportUtil.saveTabId(ItemReportUtil.currentTabId, tabData.getTabId());
                    ItemReportUtil.saveTabName(ItemReportUtil.currentTabId, tabData.getTabName());

                    if (currentActivityId != -200) {
                        YjReportEvent.others().withPageId("10001").putValue("gray_group", "" + GrayUtils.getInstance().getDescription()).withPointId("22158").putValue("channel", "" + ItemReportUtil.getHomeTabId()).putValue("session_name", ItemReportUtil.getTabAxisTimeMark()).putValue("tab_value", ItemReportUtil.getTabId()).withModuleName("时间轴").send();
                    } else {
                        YjReportEvent.others().withPageId("10001").withPointId("24718").putValue("gray_group", GrayUtils.getInstance().getDescription()).putValue("channel", "" + ItemReportUtil.getHomeTabId()).putValue("session_name", ItemReportUtil.getTabAxisTimeMark()).putValue("tab_value", "" + tabData.getTabName()).withModuleName("时间轴").send();
                        YjReportEvent.others().withPageId("80453").withPointId("24072").putValue("tab_name", tabData.getTabName()).putValue("extra_value", Integer.valueOf(orderNum)).putValue("position", Integer.valueOf(position + 1)).send();
                    }
                }
            });
            return;
        }

        CommonTools.setInvisible(specialSaleTabLayout);
        specialSaleTabLayout.getList().clear();
    }

    /**
     * Reports the rows that left view for the current session and tab. Callers reset the trackers
     * right after, so each report covers one stretch.
     */
    @CatchException
    private void exposureReport() {
        ItemAndSubjectLeaveExposureUtil.getInstance().report(currentActivityId, tabId, toItemRows(tableInfoList));
        ItemSubjectLeaveExposureUtil.getInstance().report(tableInfoList);
    }

    /** The leave-exposure util reads the list's rows as ItemListBo, one for one: the row type, its goods and its subject. */
    private static List<com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo> toItemRows(List<TableTimeInfo> infos) {
        List<com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo> rows = new ArrayList<>();
        // A null list gives no rows.
        for (TableTimeInfo info : infos != null ? infos : new ArrayList<TableTimeInfo>()) {
            com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo row = new com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo(info.getType());
            row.setBizBo(info.getBizInfo());
            ItemBo item = info.getItemBo();
            if (item != null) {
                // Items that are not already AxisItemBo are converted through a JSON round trip.
                row.setItemBo(item instanceof com.obleto.prirarix.personalized.bo.AxisItemBo ? (com.obleto.prirarix.personalized.bo.AxisItemBo) item : GsonUtils.fromJson(GsonUtils.toJson(item), com.obleto.prirarix.personalized.bo.AxisItemBo.class));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * 清除并重置曝光追踪器
     */
    private void clearExposureTrackers() {
        ItemAndSubjectLeaveExposureUtil.getInstance().reset();

        ItemSubjectLeaveExposureUtil.getInstance().reset();
    }

    /**
     * Stops any fling and detaches the filter listener. Then, when forced or when the strip is
     * sticky, it scrolls to the strip: with a pending tab scroll the offset is 24 dp for more than
     * 4 tabs and 64 dp otherwise, else 0. showTimeAxis attaches the filter listener again later.
     */
    private void resetScrollToTab(boolean isInRange) {
        try {
            detachFilterListener();
            if (recyclerview != null) {
                recyclerview.stopScroll();
            }

            if (stickyHelper != null && (isInRange || stickyHelper.isStickyNow())) { //吸顶需要滚动

                if (tabScrollPending) {
                    if (specialSaleTabAdapter != null && specialSaleTabAdapter.getTabs().size() > 4) {
                        scrollToTimesTab(DpUtil.dp2px(24));
                    } else {
                        scrollToTimesTab(DpUtil.dp2px(64));
                    }

                    tabScrollPending = false;
                } else {
                    scrollToTimesTab(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            LogUtils.setLog(e);
        }
    }

    /**
     * Uses the strip's adapter index as the scroll position, as the visibility checks do. It needs
     * at least two adapters.
     */
    private void scrollToTimesTab(int offset) {
        if (layoutManager != null && delegateAdapter != null && delegateAdapter.getAdaptersCount() > 1) {
            for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
                DelegateAdapter.Adapter itemAdapter = delegateAdapter.findAdapterByIndex(i);
                if (itemAdapter != null && itemAdapter instanceof HomeTimesAdapter) {
                    layoutManager.scrollToPositionWithOffset(i, offset);
                    return;
                }
            }
        }
    }

    /**
     * The in-list tab row is always removed, and it is added back only in special mode when there
     * are tabs.
     */
    private void updateSaleTabs(ActivityTimesListRespose response, boolean isUseDefaultTab) {
        if (response == null || response.getData() == null) {
            removeSaleTabAdapter();
            return;
        }

        if (isSpecialMode()) {
            removeSaleTabAdapter();
            if (CollectionUtils.isNotEmpty(getTabList(response))) {
                setupSaleTabAdapter(response, isUseDefaultTab);
            }
        } else {
            removeSaleTabAdapter();
        }
    }

    /**
     * -200 uses the category list, and other sessions use the session tab list. A missing response
     * gives a new empty list. Otherwise the lists come from the response, so selection flags set
     * on them change the response data.
     */
    private List<ActivityTimesInfo.Tab> getTabList(ActivityTimesListRespose response) {
        if (response == null || response.getData() == null) {
            return new ArrayList<>();
        }

        if (currentActivityId != -200) {
            return response.getData().getActivityTimesTabList();
        }

        return response.getData().getCategoryBo(); // 全部
    }

    /**
     * Keeps the floating layout's tab position when isUseDefaultTab is set and the position is in
     * range, else selects the first tab. Position 2 of 3 keeps tab 2; position 5 falls back to tab
     * 0. The chosen tab sets tabId and the report marks. Callers make sure the list is not empty.
     */
    private void setupSaleTabAdapter(ActivityTimesListRespose response, boolean isUseDefaultTab) {
        for (ActivityTimesInfo.Tab tab : getTabList(response)) {
            tab.setSelected(false);
        }

        if (specialSaleTabLayout != null) {
            int index = specialSaleTabLayout.getCurrentPosition();
            if (index < getTabList(response).size() && isUseDefaultTab) {
                getTabList(response).get(index).setSelected(true);
                tabId = getTabList(response).get(index).getTabId();

                ItemReportUtil.saveTabId(ItemReportUtil.currentTabId, getTabList(response).get(index).getTabId());
                ItemReportUtil.saveTabName(ItemReportUtil.currentTabId, getTabList(response).get(index).getTabName());
            } else {
                getTabList(response).get(0).setSelected(true);
                tabId = getTabList(response).get(0).getTabId();

                ItemReportUtil.saveTabId(ItemReportUtil.currentTabId, getTabList(response).get(0).getTabId());
                ItemReportUtil.saveTabName(ItemReportUtil.currentTabId, getTabList(response).get(0).getTabName());
            }
        } else if (CollectionUtils.isNotEmpty(getTabList(response))) {
            getTabList(response).get(0).setSelected(true);
            tabId = getTabList(response).get(0).getTabId();

            ItemReportUtil.saveTabId(ItemReportUtil.currentTabId, getTabList(response).get(0).getTabId());
            ItemReportUtil.saveTabName(ItemReportUtil.currentTabId, getTabList(response).get(0).getTabName());
        }

        // A new row adapter is made on every call.
        specialSaleTabAdapter = new SpecialSaleTabAdapter(activity, new SingleLayoutHelper(), response);
        specialSaleTabAdapter.setTabType(currentActivityId);

        adapterList.add(specialSaleTabAdapter);

        refreshAdapters();
        notifyAdaptersDelayed();

        if (specialSaleTabAdapter != null) {
            specialSaleTabAdapter.setOnItemClickListener(new SpecialSaleTabAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int tabPosition, ActivityTimesInfo.Tab tab) {
                    selectTabInAdapter(tab);

                    tabId = tab.getTabId();

                    if (specialSaleTabLayout != null) {
                        specialSaleTabLayout.selectTab(tabPosition);
                    }

                    ItemReportUtil.saveTabId(ItemReportUtil.currentTabId, tab.getTabId());
                    ItemReportUtil.saveTabName(ItemReportUtil.currentTabId, tab.getTabName());

                    CommonTools.hideView(specialSaleTabLayout);

                    if (timeAxisBar != null) {
                        timeAxisBar.hide();
                    }

                    refreshTimeAxisUi(timesResponse, false);

                    loadTimesData();

                    if (currentActivityId != -200) {
                        YjReportEvent.others().withPageId("10001").putValue("gray_group", "" + GrayUtils.getInstance().getDescription()).withPointId("22158").putValue("channel", "" + ItemReportUtil.getHomeTabId()).putValue("session_name", ItemReportUtil.getTabAxisTimeMark()).putValue("tab_value", ItemReportUtil.getTabId()).withModuleName("时间轴").send();
                    } else {
                        YjReportEvent.others().withPageId("10001").withPointId("24718").putValue("gray_group", GrayUtils.getInstance().getDescription()).putValue("channel", "" + ItemReportUtil.getHomeTabId()).putValue("session_name", ItemReportUtil.getTabAxisTimeMark()).putValue("tab_value", "" + tab.getTabName()).withModuleName("时间轴").send();
                        YjReportEvent.others().withPageId("80453").withPointId("24072").putValue("tab_name", tab.getTabName()).putValue("extra_value", Integer.valueOf(orderNum)).putValue("position", Integer.valueOf(tabPosition + 1)).send();
                    }
                }
            });
        }
    }

    /**
     * Resets tabId for the current session before removing the row, so updateSaleTabs always
     * starts with no tab selected.
     */
    private void removeSaleTabAdapter() {
        tabId = currentActivityId == -200 ? 0 : Integer.MAX_VALUE;

        if (specialSaleTabAdapter != null && delegateAdapter != null && delegateAdapter.getAdaptersCount() > 0) {
            for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
                DelegateAdapter.Adapter adapter = delegateAdapter.findAdapterByIndex(i);
                if (adapter != null && adapter instanceof SpecialSaleTabAdapter) {
                    delegateAdapter.removeAdapter(i);
                    notifyAdaptersDelayed();
                    break;
                }
            }
        }

        if (adapterList != null && specialSaleTabAdapter != null && adapterList.contains(specialSaleTabAdapter)) {
            adapterList.remove(specialSaleTabAdapter);
        }
    }

    /**
     * Marks only the matching tab as selected in the row adapter's list. The row redraws only when
     * the manager can find it, and specialSaleTabAdapter must be set.
     */
    private void selectTabInAdapter(ActivityTimesInfo.Tab tabInfo) {
        if (moduleAdapterManager == null || tabInfo == null) {
            return;
        }

        for (ActivityTimesInfo.Tab tab : specialSaleTabAdapter.getTabs()) {
            if (tab.getTabId() == tabInfo.getTabId()) {
                tab.setSelected(true);
            } else {
                tab.setSelected(false);
            }
        }

        if (moduleAdapterManager.findAdapterByType(SpecialSaleTabAdapter.class) != null) {
            specialSaleTabAdapter.notifyDataSetChanged();
        }
    }

    // -50 新人专场，-200 全部特卖
    private boolean isSpecialMode() {
        return currentActivityId == -50 || currentActivityId == -200;
    }

    /**
     * Also moves currentIndex to the match. Returns -1 when there is no match or no list.
     */
    private int findTimesIndex(int activityTimesId) {
        if (homeTimesAdapter == null || homeTimesAdapter.getTimesList().size() <= 0) {
            return -1;
        }

        for (int i = 0; i < homeTimesAdapter.getTimesList().size(); i++) {
            if (homeTimesAdapter.getTimesList().get(i).getActivityTimesId() == activityTimesId) {
                currentIndex = i;

                return i;
            }
        }

        return -1;
    }

    /**
     * The position is reported counting from 1, and the goods adapter gets the session info.
     */
    private void reportTimeAxisChanged() {
        if (homeTimesAdapter == null || homeTimesAdapter.getTimesList().size() <= currentIndex) {
            return;
        }

        ActivityTimesInfo activityTimesInfo = homeTimesAdapter.getTimesList().get(currentIndex);
        String targetName = activityTimesInfo.getDateTime() + activityTimesInfo.getAlias();

        YJReportTrack.trackClickScrollByKey("4", "" + (currentIndex + 1), YJPID.PREFIX_ACT.getKey() + activityTimesInfo.getActivityTimesId(), "");

        if (itemListAdapter != null) {
            itemListAdapter.setActivityTimesInfo(activityTimesInfo);
        }
    }

    public void setTwoLevelListener(HomeTitleListener homeListener) {
        homeTitleListener = homeListener;
    }

    /**
     * Builds the fab animators once, sliding 60 dp to the right, then takes the icon from the
     * sub-response that arrposidType 1, 2 or 3 names. iconSwitch 1 makes the fab visible on the
     * home tab. The click handler is replaced on every call and acts on the icon captured here.
     */
    private void bindCtaFab(NewActivityCTABo bo) {
        float translation = PhoneUtils.dpToPx(activity, 60.0F);

        if (fabSlideInAnim == null && fabImage != null) {
            fabSlideInAnim = ObjectAnimator.ofFloat(fabImage, "translationX", translation, 0.0F, 0.0F);
            fabSlideInAnim.setRepeatCount(0);
            fabSlideInAnim.setDuration(400L);
            fabSlideInAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isRightFabHide = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isRightFabHide = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        if (fabSlideOutAnim == null && fabImage != null) {
            fabSlideOutAnim = ObjectAnimator.ofFloat(fabImage, "translationX", 0.0F, translation, translation);
            fabSlideOutAnim.setRepeatCount(0);
            fabSlideOutAnim.setDuration(400L);
            fabSlideOutAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isRightFabHide = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isRightFabHide = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        ActivityIconBo icon = null;
        if (bo != null && bo.getData() != null) {
            int isiconSwitch = 0;
            if (bo.getData().getArrposidType() == 1) {
                if (bo.getData().getEntranceImageAppResponse() != null) {
                    icon = bo.getData().getEntranceImageAppResponse().getIcon();
                    isiconSwitch = bo.getData().getEntranceImageAppResponse().getIconSwitch();
                }
            } else if (bo.getData().getArrposidType() == 2) {
                if (bo.getData().getItemMeetingplaceAppResponse() != null) {
                    icon = bo.getData().getItemMeetingplaceAppResponse().getIcon();
                    isiconSwitch = bo.getData().getItemMeetingplaceAppResponse().getIconSwitch();
                }
            } else if (bo.getData().getArrposidType() == 3) {
                if (bo.getData().getActivityAppResponse() != null) {
                    icon = bo.getData().getActivityAppResponse().getIcon();
                    isiconSwitch = bo.getData().getActivityAppResponse().getIconSwitch();
                }
            }

            if (fabImage != null && mainTabIndex == ItemReportUtil.getHomeTabIndex()) {
                fabImage.setVisibility(isiconSwitch == 1 ? View.VISIBLE : View.GONE);
            }

            if (icon != null) {
                loadFabIcon(isiconSwitch == 1, icon);
            }
        } else {
            if (fabImage != null) {
                fabImage.setVisibility(View.GONE);
            }
        }

        final ActivityIconBo icon1 = icon;
        CommonTools.setClickListener(fabImage, new io.reactivex.rxjava3.functions.Consumer<View>() {
            @Override
            public void accept(View o) {
                // A click with no icon, or on an invisible fab, hides the fab.
                if (icon1 == null || fabImage.getVisibility() != View.VISIBLE) {
                    if (fabImage != null) {
                        fabImage.setVisibility(View.GONE);
                    }
                    return;
                }

                // bizType 1 opens a topic, 8 a web page with time parameters added, and 9 a live
                // room; 7 only reports the click.
                if (icon1.getBizType() == 1) {//专题
                    ACTLaunch.getInstance().openSpecialTopicById(icon1.getBizValue());

                    reportFloatingClick("专题", YJPID.PREFIX_SUB.getKey() + icon1.getBizValue());

                } else if (icon1.getBizType() == 7) {
                    // 双12福袋: this version holds no lucky-bag page (the built IconFloatView gives type 7 no jump either)

                    reportFloatingClick("双12福袋", "");

                } else if (icon1.getBizType() == 8) {//H5页面
                    if (!TextUtils.isEmpty(icon1.getBizValue())) {
                        String webUrl = UrlUtils.splicingTimeParameters(icon1.getBizValue());

                        ACTLaunch.getInstance().openWebUrl(webUrl);

                        reportFloatingClick("链接", YJPID.PREFIX_WEB.getKey() + webUrl);
                    }

                } else if (icon1.getBizType() == 9) {//直播
                    int roomId = -1;
                    if (!TextUtils.isEmpty(icon1.getBizValue())) {
                        try {
                            // A value that is not a number leaves room id -1, which is still
                            // opened and reported.
                            roomId = Integer.parseInt(icon1.getBizValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ACTLaunch.getInstance().openLiveDefault(fabImage.getContext(), 0, roomId);

                    reportFloatingClick("直播", YJPID.PREFIX_LIV.getKey() + roomId);
                }
            }
        });
    }

    /**
     * Shows the new-people coupon on the home tab until the user closes it. Views are looked up on
     * every call, the animators are built once to slide 50 dp left, and any running countdown is
     * replaced. The countdown value is in seconds: 90 gives a 90000 ms timer that ticks every
     * second, and 0 or less shows the end text at once.
     */
    private void bindNewerCoupon(NewPeopleValidResponse.NewerIndexCouponDto newerIndexCouponDto) {
        if (newerIndexCouponDto == null) {
            CommonTools.hideView(couponLayout);
        } else {
            if (YJPersonalizedPreference.getInstance().getNewPeopleFabShowStatus()) {
                return;
            }

            if (couponLayout == null) {
                return;
            }

            if (mainTabIndex == ItemReportUtil.getHomeTabIndex()) {
                CommonTools.showView(couponLayout);
            } else {
                CommonTools.hideView(couponLayout);
            }

            couponHintImage = (ImageView) couponLayout.findViewById(R.id.yj_item_iv_valid_pop_hint);
            couponPacketLayout = (LinearLayout) couponLayout.findViewById(R.id.yj_item_ll_valid_packet);
            expiredPriceText = (TextView) couponLayout.findViewById(R.id.yj_item_tv_expired_price);
            couponTypeText = (TextView) couponLayout.findViewById(R.id.yj_item_tv_coupon_type);
            couponCountDownText = (TextView) couponLayout.findViewById(R.id.yj_item_tv_coupon_countDown);

            float translation = PhoneUtils.dpToPx(activity, -50.0F);

            if (couponSlideInAnim == null && couponLayout != null) {
                couponSlideInAnim = ObjectAnimator.ofFloat(couponLayout, "translationX", translation, 0.0F, 0.0F);
                couponSlideInAnim.setRepeatCount(0);
                couponSlideInAnim.setDuration(400L);
                couponSlideInAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isCouponHide = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isCouponHide = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            if (couponSlideOutAnim == null && couponLayout != null) {
                couponSlideOutAnim = ObjectAnimator.ofFloat(couponLayout, "translationX", 0.0F, translation, translation);
                couponSlideOutAnim.setRepeatCount(0);
                couponSlideOutAnim.setDuration(400L);
                couponSlideOutAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isCouponHide = false;
                        CommonTools.hideView(couponHintImage);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isCouponHide = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            couponHintImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//关闭红包
                    // Closing saves the dismissed flag, drops both animators and stops the
                    // countdown.
                    YJPersonalizedPreference.getInstance().saveNewPeopleFabShowStatus();
                    couponLayout.setVisibility(View.GONE);

                    if (couponSlideInAnim != null) {
                        couponSlideInAnim.cancel();
                        couponSlideInAnim = null;
                    }

                    if (couponSlideOutAnim != null) {
                        couponSlideOutAnim.cancel();
                        couponSlideOutAnim = null;
                    }

                    if (couponTimer != null) {
                        couponTimer.cancel();
                        couponTimer.setOnCountDownListener(null);
                    }

                    NewPeopleReportUtil.reportEventOne();
                }
            });

            couponPacketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the packet shows the close button, unless the coupon is slid out.
                    if (!isCouponHide) {
                        CommonTools.showView(couponHintImage);

                        NewPeopleReportUtil.reportEventTwo();
                    }
                }
            });

            SpanUtils spanText = new SpanUtils();

            spanText.append("" + newerIndexCouponDto.getValue()).setFontSize(28, true).setForegroundColor(Cxt.getColor(R.color.c_FEE987))
                    .append(newerIndexCouponDto.getUnit()).setFontSize(11, true).setForegroundColor(Cxt.getColor(R.color.c_FEE987));

            if (expiredPriceText != null) {
                expiredPriceText.setText(spanText.create());
            }

            if (couponTypeText != null) {
                couponTypeText.setText(newerIndexCouponDto.getThresholdStr());
            }

            String couponEndCopywriting;

            // The server's tip text takes priority over the built-in expiry text, both when the
            // countdown ends and when none runs.
            if (StringUtils.isNotEmpty((Object) newerIndexCouponDto.getTipInfo())) {
                couponEndCopywriting = newerIndexCouponDto.getTipInfo();
            } else {
                couponEndCopywriting = Cxt.getStr(R.string.yj_item_new_people_fab_expire);
            }

            long endTime = newerIndexCouponDto.getCountDownTime();
            if (endTime <= 0L) {
                couponCountDownText.setText(couponEndCopywriting);
            } else {
                if (couponTimer != null && couponTimer.isRunning()) {
                    couponTimer.cancel();
                    couponTimer.setOnCountDownListener(null);

                    couponTimer = null;
                }

                couponTimer = new YJCountDownTimer(endTime * 1000L, 1000L);
                couponTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String surplusTime = DateUtils.formatColonDuration(millisUntilFinished / 1000L);

                        if (couponCountDownText != null) {
                            couponCountDownText.setText(surplusTime);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (couponCountDownText != null) {
                            couponCountDownText.setText(couponEndCopywriting);
                        }
                    }
                });
                couponTimer.start();
            }
        }
    }

    /**
     * The extra value is sent only when it is not empty.
     */
    private void reportFloatingClick(String actionName, String actionValue) {
        if (StringUtils.isNotEmpty((Object) actionValue)) {
            YjReportEvent.others().withPageId("10001").withPointId("21704").putValue("action_name", actionName).putValue("extra_value", (Object) actionValue).withModuleName("浮标").send();
        } else {
            YjReportEvent.others().withPageId("10001").withPointId("21704").putValue("action_name", actionName).withModuleName("浮标").send();
        }
    }

    /**
     * Loads the icon into a 60 dp square. When the switch is off, the fab is hidden instead.
     */
    private void loadFabIcon(boolean show, @NonNull ActivityIconBo icon) {
        if (fabImage == null) return;

        if (show) {
            int size = PhoneUtils.dpToPx(activity, 60.0F);
            ImageLoaderUtils.transitionLoadImg(icon.getImageUrl(), fabImage, size, size, 0);
        } else {
            if (fabImage.getVisibility() != View.GONE) {
                fabImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Slides out only while scrolling and only if not already out or going out; the coupon follows
     * the same rule.
     */
    private void animateFabOut() {
        KLog.d("fabanimout isScrollH=" + scrollingFlag + " isRightFabHide=" + isRightFabHide);
        if (!isRightFabHide && scrollingFlag) {
            if (fabSlideOutAnim != null && !fabSlideOutAnim.isRunning()) {
                fabSlideOutAnim.start();
            }
        }

        if (!isCouponHide && scrollingFlag) {
            if (couponSlideOutAnim != null && !couponSlideOutAnim.isRunning()) {
                couponSlideOutAnim.start();
            }
        }
    }

    /**
     * Checks twice: now, and again after 600 ms for the fab or 1000 ms for the coupon, so a scroll
     * or touch in between keeps them out. The later check also needs them to be out and not
     * animating.
     */
    private void animateFabIn() {
        KLog.d("fabanimin isScrollH=" + scrollingFlag + " isRightFabHide=" + isRightFabHide + " isTouchH=" + isTouching);
        if (!scrollingFlag && !isTouching && fabSlideInAnim != null) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!scrollingFlag && !isTouching && isRightFabHide && fabSlideInAnim != null && !fabSlideInAnim.isRunning()) {
                        fabSlideInAnim.start();
                    }
                }
            }, 600L);
        }

        if (!scrollingFlag && !isTouching && couponSlideInAnim != null) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!scrollingFlag && !isTouching && isCouponHide && couponSlideInAnim != null && !couponSlideInAnim.isRunning()) {
                        couponSlideInAnim.start();
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Keeps the second-floor dialog when the id and data match. Otherwise a new dialog is
     * prepared, and the header is set up again with a 0.9 drag rate and the second floor on as
     * bo.on() says. bo and its data must not be null.
     */
    @Override
    public void setTwoLevelData(final TwoLevelBo bo) {
        int selectionSecondId = bo.data.selectionSecondId;
        if (twoLevelDialog != null && twoLevelDialog.getTempID() != selectionSecondId) {
            twoLevelDialog = null;
        }
        if (twoLevelDialog != null && !bo.data.equals(twoLevelDialog.getTempBo())) {
            twoLevelDialog = null;
        }

        if (twoLevelDialog == null && mRefreshLayout != null) {
            twoLevelDialog = new TwoLevelDialog(activity);
            twoLevelDialog.showPlan(bo);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.requestDisallowInterceptTouchEvent(true);
            mRefreshLayout.setHeaderHeight(100.0F);
            mRefreshLayout.setDragRate(0.9F);
            mRefreshLayout.setHeaderMaxDragRate(1.5F);
            mRefreshLayout.setReboundDuration(500);
            mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderPulling(header, percent, offset, headerHeight, maxDragHeight);
                    }
                }

                @Override
                public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                    if (multiPurposeListener != null) {
                        multiPurposeListener.onHeaderReleasing(header, percent, offset, headerHeight, maxDragHeight);
                    }
                    if (offset == 0 && fabImage != null && fabImage.getVisibility() == View.VISIBLE) {
                        KLog.a("isRightFabHide=setLevelListener");
                        scrollingFlag = false;
                        animateFabIn();
                    }
                }
            });
            mRefreshLayout.setOnRefreshListener(refreshListener);
            mRefreshHeader.setTwoLevelEnabled(bo.on());
            mRefreshHeader.setFloorRage(0.86F);
            mRefreshHeader.setRefreshRage(0.56F);
            mRefreshHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
                @Override
                public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                    YjReportEvent.others().withPageId("10001").withPointId("21717").withModuleName("二楼").send();
                    // The header closes its second floor before the dialog opens.
                    mRefreshHeader.finishTwoLevel();
                    if (twoLevelDialog != null) {
                        twoLevelDialog.show();
                    } else {
                        twoLevelDialog = new TwoLevelDialog(activity);
                        twoLevelDialog.showPlan(bo);
                        twoLevelDialog.show();
                    }
                    return false;
                }
            });
        }

        // 二楼未展开过时自动展开一次，否则直接发送引导事件
        if (!twoLevelGuideHandled && AppUrlConfig.memberGuideEnabled && mRefreshLayout != null && AppPreference.getInstance().getTwoLevelId() != selectionSecondId) {
            // Auto-expands once per second-floor id. The saved id keeps it from expanding again
            // after a restart, and twoLevelGuideHandled keeps it closed after one expand or an
            // upward swipe.
            mRefreshLayout.autoExpandHeader(0, 1400, 0.74F);
            twoLevelGuideHandled = true;
            AppPreference.getInstance().saveTwoLevelId(selectionSecondId);
        } else if (Authentication.getInstance().isSeller() ? AppUrlConfig.memberGuideEnabled.booleanValue()
                : Authentication.getInstance().isGuest() ? AppUrlConfig.visitorGuideEnabled.booleanValue() : true) {
            // Otherwise sellers need the member guide flag and guests the visitor flag, while
            // users who are neither always get the guide event.
            AppUrlConfig.guideReady = true;
            EventBus.getDefault().post(new GuideEvent());
        }
    }

    /**
     * May run before initView2. The helper made here is the same one initBussHelper binds later,
     * so the listener is kept.
     */
    public void setSpecialScrollListener(SpecialScrollListener listener) {
        if (bussHelper == null) {
            bussHelper = new SpecialBussHelper();
        }
        bussHelper.setScrollListener(listener);
    }

    @Override
    public void setLoading(boolean select) {
        selected = select;
    }

    /**
     * Branches on the presenter's error type. 513 drops the brand list and loads goods without it;
     * 518 loads goods as they are; 514 shows a toast for code 5; 515 ends the goods load; 516 and
     * 517 mark the module or session load as failed.
     */
    @Override
    public void showErrorMessage(int type, int code, String message) {
        if (type == 513) {
            bizInfoList.clear();
            presenter.loadTimeAxisGoods(tabId, currentActivityId, userType, orderNum, requestTime);
        } else if (type == 518) {
            presenter.loadTimeAxisGoods(tabId, currentActivityId, userType, orderNum, requestTime);
        } else if (type == 514) {
            if (code == 5) {
                CommonTools.showToastFromResource(activity, R.string.network_failure);
            }
        } else if (type == 515) {
            // Type 515 marks loading finished and shows only the brand and subject rows, or empty
            // state 17 when there are none.
            stickyNow = false;
            loadFinished = true;
            if (tableInfoList != null) {
                tableInfoList.clear();
            }
            // The pending rows are rebuilt from bizInfoList only when it has entries; otherwise
            // the earlier pending rows are used.
            if (bizInfoList.size() > 0) {
                pendingTableInfos.clear();
                for (int i = 0; i < bizInfoList.size(); i++) {
                    pendingTableInfos.add(new TableTimeInfo(bizInfoList.get(i)));
                }
                bizInfoList.clear();
            }
            if (CollectionUtils.isNotEmpty(pendingTableInfos)) {
                tableInfoList.addAll(pendingTableInfos);
            }
            pendingTableInfos.clear();
            if (CollectionUtils.isNotEmpty(tableInfoList)) {
                refreshItemList();
                pageIndex++;
            } else {
                setEmptyState(17);
            }
        } else if (type == 516) {
            loadStates[0] = 0;
            checkLoadState();
        } else if (type == 517) {
            loadStates[1] = 0;
            checkLoadState();
            hideLoadView();
            // Empty state 20 appears only when there is no session strip or its list is empty.
            if (homeTimesAdapter == null || homeTimesAdapter.getTimesList().size() == 0) {
                setEmptyState(20);
            }
        }
    }

    private void hideLoadView() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    /**
     * Replaces every goods row with a single status row of the given type and turns off load-more.
     * Types 17, 18 and 20 are used; removeStatusTableInfo removes such a row when the next page
     * arrives.
     */
    private void setEmptyState(int type) {
        if (tableInfoList == null) {
            tableInfoList = new ArrayList<>();
        } else {
            tableInfoList.clear();
        }
        TableTimeInfo info = new TableTimeInfo();
        info.setType(type);
        tableInfoList.add(info);
        refreshItemList();
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Waits for both loads. With no adapters at all it shows the network error page, whose retry
     * calls lazyLoad. With adapters but a failed module load it posts RefreshEnentBo(102).
     */
    private void checkLoadState() {
        if (loadStates[0] > -1 && loadStates[1] > -1) {
            if (adapterList.size() <= 0) {
                if (loadViewHelper != null) {
                    loadViewHelper.showNetworkError("诶？信号哪去了", R.drawable.common_empty_icon, 8, new io.reactivex.rxjava3.functions.Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            lazyLoad();
                        }
                    });
                }
            } else if (loadStates[0] == 0) {
                EventBus.getDefault().post(new RefreshEnentBo(102));
            }
        }
    }

    /**
     * 刷新adapter数据
     */
    private void refreshAdapters() {
        // Clears the delegate adapter and fills it again with the sorted adapterList, then appends
        // the goods list adapter that the manager knows of, so it stays last. adapterCount records
        // the list size.
        if (delegateAdapter != null) {
            if (adapterList != null && adapterList.size() > 1) {
                Collections.sort(adapterList, this);
            }

            HomeItemlistAdapter listAdapter = null;

            try {
                if (moduleAdapterManager != null) {
                    listAdapter = moduleAdapterManager.findAdapterByType(HomeItemlistAdapter.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e("同步引发的空指针异常");
            }

            delegateAdapter.clear();
            delegateAdapter.setAdapters(adapterList);

            bindHotZoneToManager();

            if (listAdapter != null) {
                delegateAdapter.addAdapter(listAdapter);
            }

            adapterCount = adapterList.size();
        }
    }

    /**
     * Adds an alarm for each session that has a start time, a category name and showCountDown 1.
     * In debug builds, a missing strip or alarm throws.
     */
    private void scheduleCountdownAlarms() {
        if (homeTimesAdapter != null && switchAlarm != null) {
            List<ActivityTimesInfo> list = homeTimesAdapter.getTimesList();
            for (int i = 0; i < list.size(); i++) {
                ActivityTimesInfo info = list.get(i);
                if (info.getStartTime() > 0L && StringUtils.isNotEmpty((Object) info.getCategoryName()) && info.getShowCountDown() == 1) {
                    Calendar calendar = info.getCalendar();
                    KLog.d(info.getStartTime());
                    switchAlarm.addAlarm(calendar, info.getActivityTimesId());
                }
            }
            return;
        }

        if (Cxt.isDebug()) {
            throw new NullPointerException("mActivityTimesAdapter || mSwitchAlarm is not null");
        }
    }

    /**
     * Checked against the strip's bounds. updateLoadMoreState runs before the load, and the
     * session start time is saved under STARTTIME.
     */
    @CatchException
    private void requstItemListData(Integer selectIndex) {
        if (homeTimesAdapter != null && homeTimesAdapter.getTimesList() != null && homeTimesAdapter.getTimesList().size() > selectIndex.intValue() && selectIndex.intValue() >= 0) {
            updateLoadMoreState();
            ItemPreference.getInstance().saveLong("STARTTIME", homeTimesAdapter.getTimesList().get(selectIndex).getStartTime());
            loadTimesData();
            ItemReportUtil.saveTabAxisTimeMark(ItemReportUtil.currentTabId, homeTimesAdapter.getTimesList().get(selectIndex.intValue()).getDateTime() + homeTimesAdapter.getTimesList().get(selectIndex.intValue()).getAlias());
            ItemReportUtil.setActivityTimesId(currentActivityId);
        } else {
            KLog.e("时间轴场次数据异常");
        }
    }

    /**
     * Drops answers for a session that is no longer selected. Types 3 and 4 are kept as they are,
     * while other types need at least three subject items. Hot (1) and brand (2) entries get their
     * index within their own type: [hot A, brand B, hot C] gives A 0, B 0, C 1. A new requestTime
     * is taken before the goods load, so only the reply to that load reaches the list.
     */
    @Override
    public void showTimesBiz(int id, @NonNull List<TimesBizInfo> bizInfo) {
        if (id != currentActivityId) {
            return;
        }
        bizInfoList.clear();
        for (TimesBizInfo timesBizInfo : bizInfo) {
            if (timesBizInfo.getBizType() != 3 && timesBizInfo.getBizType() != 4) {
                // 专题至少需要3个商品
                if (timesBizInfo.getSubjectItemList() != null && timesBizInfo.getSubjectItemList().size() >= 3) {
                    bizInfoList.add(timesBizInfo);
                }
                continue;
            }
            bizInfoList.add(timesBizInfo);
        }

        bizInfoCount = bizInfoList.size();

        if (bizInfo.size() > 0) {
            List<TimesBizInfo> hotItems = new ArrayList<>();
            List<TimesBizInfo> brandItems = new ArrayList<>();

            // The share helper gets the first entry's subject items, taken from the answer before
            // filtering.
            subItemList.clear();
            if (bizInfo.get(0).getSubjectItemList() != null && bizInfo.get(0).getSubjectItemList().size() > 0) {
                subItemList.addAll(bizInfo.get(0).getSubjectItemList());
            }

            for (TimesBizInfo tem : bizInfo) {
                tem.setActivityTimesId(id);
                if (tem.getBizType() == 1) {
                    hotItems.add(tem);
                    continue;
                }
                if (tem.getBizType() == 2) {
                    brandItems.add(tem);
                }
            }

            // 记录每项在同类型中的位置
            outer:
            for (TimesBizInfo info : bizInfo) {
                for (int i = 0; i < hotItems.size(); i++) {
                    if (info == hotItems.get(i)) {
                        info.setPostion(i);
                        continue outer;
                    }
                }
                for (int i = 0; i < brandItems.size(); i++) {
                    if (info == brandItems.get(i)) {
                        info.setPostion(i);
                        break;
                    }
                }
            }
        } else if (subItemList.size() > 0) {
            subItemList.clear();
        }

        shareUtil.setSubItemList(subItemList);

        requestTime = System.currentTimeMillis();

        presenter.loadTimeAxisGoods(tabId, id, userType, orderNum, requestTime); //加载商品.
    }

    /**
     * Type 7 labels the brand items still waiting in bizInfoList and then continues with the goods
     * load, so the goods wait for these labels. Other types label the goods rows and redraw the
     * list.
     */
    @Override
    public void showMarkFlags(@NonNull MarkAnalysis response, int bussType) {
        if (response != null && !CollectionUtils.isEmpty(response.getData())) {
            if (bussType == 7) {
                for (TimesBizInfo bo : bizInfoList) {
                    for (ItemBo item : bo.getBrandItemList()) {
                        for (MarkAnalysis.MarkBo markBo : response.getData()) {
                            if (item.getItemId() == markBo.getItemId()) {
                                item.setLabelRuleBoList(markBo.getItemLabelMarkingResponses());
                            }
                        }
                    }
                }
            } else {
                LabelLoadUtils.loadLabels(tableInfoList, response.getData(), 1);

                if (itemListAdapter != null) {
                    itemListAdapter.notifyDataSetChanged();
                }
            }
        }

        if (bussType == 7) {
            presenter.loadTimeAxisGoods(tabId, currentActivityId, userType, orderNum, requestTime); //加载商品.
        }
    }

    @Override
    public void showTimeAxis(@NonNull TimeActivityResponse bo, long requestTime) {
        // Replies to an older request are ignored; loadTimesData and showTimesBiz renew
        // requestTime.
        if (requestTime != this.requestTime) {
            return;
        }

        try {
            // A status row left from an earlier empty state is removed before rows are added.
            removeStatusTableInfo();

            TimeActivityResponse.TimeItems pageResource = bo.getData();

            // The count hint total grows only in special mode with tabId 1: first, once, by the
            // kept brand entries, then by each page's goods.
            if (pageResource != null && isSpecialMode() && tabId == 1) {
                if (bizInfoCount != 0) {
                    accumulatedCount = accumulatedCount + bizInfoCount;

                    bizInfoCount = 0;
                }

                if (CollectionUtils.isNotEmpty(pageResource.getItemBoList())) {
                    accumulatedCount = accumulatedCount + pageResource.getItemBoList().size();
                }
            }

            if (pageResource != null && !CollectionUtils.isEmpty(pageResource.getItemList())) {
                for (int i = 0; i < pageResource.getItemList().size(); i++) {
                    ItemBo itemBo = pageResource.getItemList().get(i);
                    // Positions run across pages: item 3 of page 1 gets 1 * 50 + 3 = 53.
                    itemBo.setPostion(pageIndex * pageSize + i);
                    itemBo.setActivityTimesId(currentActivityId);
                }
            }
            // The first page starts from empty lists.
            if (pageIndex == 0) {
                tableInfoList.clear();
                pendingTableInfos.clear();
                insertedTableInfos.clear();
            }

            // New brand and subject entries join the pending rows and leave bizInfoList, so a
            // later page does not add them twice.
            if (bizInfoList != null && bizInfoList.size() > 0) {
                for (int i = 0; i < bizInfoList.size(); i++) {
                    pendingTableInfos.add(new TableTimeInfo(bizInfoList.get(i)));
                }

                bizInfoList.clear();
            }

            if (pageResource != null && CollectionUtils.isNotEmpty(pageResource.getItemBoList())) {
                for (ItemBo itemBo : pageResource.getItemBoList()) {
                    TableTimeInfo tableTimeInfo = new TableTimeInfo();
                    tableTimeInfo.setItemBo(itemBo);
                    tableInfoList.add(tableTimeInfo);
                }
            }

            // 按间隔数把未插入的品牌/专题穿插到商品列表中
            if (insertedTableInfos != null && pendingTableInfos.size() != insertedTableInfos.size() && pendingTableInfos.size() > 0) {
                // Each pending row goes after the sum of the intervals up to it, plus the rows
                // placed before it. With intervals 4 and 6 and 10 goods, the first row lands at 4
                // and the second at 4 + 6 + 1 = 11, the end of the list. A row with no room yet
                // stays pending until a later page adds more goods.
                int index = 0;
                for (int i = 0; i < pendingTableInfos.size(); i++) {
                    index = index + pendingTableInfos.get(i).getBizInfo().getIntervalNumber();
                    if (i >= insertedTableInfos.size()) {
                        int itemIndex = index + i;
                        if (itemIndex <= tableInfoList.size() && itemIndex >= 0) {
                            tableInfoList.add(itemIndex, pendingTableInfos.get(i));
                            insertedTableInfos.add(pendingTableInfos.get(i));
                        }
                    }
                }
            }

            // Visibility tracking starts over with the first page.
            if (pageIndex == 0) {
                firstLoadIndex = 0;
                lastVisiblePosition = 0;
                maxVisiblePosition = 0;
            }

            // Only a null page ends the list. The remaining pending rows are appended, and then
            // either an empty state is set (17 after a 515 error, else 18) or the footer rows are
            // added. itemsLoaded then lets updateLoadMoreState turn load-more on.
            if (isItemsNull(pageResource)) {
                if (recyclerview != null) {
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isBussHelperReady()) {
                                dismissSessionPopup();
                            }
                        }
                    }, 200L);
                }

                itemsLoaded = true;

                if (insertedTableInfos != null) {
                    pendingTableInfos.removeAll(insertedTableInfos);
                    insertedTableInfos.clear();
                    if (pendingTableInfos.size() > 0) {
                        tableInfoList.addAll(pendingTableInfos);
                        pendingTableInfos.clear();
                    }
                }

                if (CollectionUtils.isEmpty(tableInfoList)) {
                    if (loadFinished) {
                        setEmptyState(17);
                    } else {
                        setEmptyState(18);
                    }
                } else {
                    buildTableInfos();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing throws: the list redraws, load-more is re-evaluated and
            // pageIndex moves on.
            refreshItemList();
            updateLoadMoreState();
            pageIndex++;

            // A pending sticky scroll puts the strip back at the top, now that the new rows are in
            // place.
            if (stickyNow) {
                resetScrollToTab(pendingStickyFlag);

                stickyNow = false;
                pendingStickyFlag = false;
            }

            // The filter listener stays off for the 400 ms of relayout.
            detachFilterListener();
            reattachFilterListenerDelayed();
        }
    }

    /**
     * Applies bubbles only for the session that is still selected, and only while its countdown
     * row exists. The row's single data entry is replaced, and the floating bar is refreshed but
     * left hidden.
     */
    @Override
    public void showBubbling(int activityTimesId, List<ItemBubbling> bubblings) {
        if (currentActivityTimes != null && timeAxisAdapter != null && currentActivityTimes.getActivityTimesId() == activityTimesId) {
            Log.e("loadItemBubblingSuccess", "activityTimesId:" + activityTimesId + " size:" + bubblings.size());
            currentActivityTimes.setItemBubblings(bubblings);
            timeAxisAdapter.getDatas().clear();
            timeAxisAdapter.getDatas().add(currentActivityTimes);
            timeAxisAdapter.notifyDataSetChanged();

            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }

            if (timeAxisBar != null) {
                timeAxisBar.refreshUI(currentActivityTimes, false);
                timeAxisBar.hide();
            }
        }
    }

    /**
     * Creates the goods adapter the first time; after that it is removed and added again, so it
     * comes after any adapters added in between. Then it gets the session id, the count of seen
     * rows is recomputed, and the floating tab hides when the list is nearly empty.
     */
    private void refreshItemList() {
        if (moduleAdapterManager == null || delegateAdapter == null) {
            return;
        }

        bindHotZoneToManager();

        if (itemListAdapter == null) {
            createItemListAdapter();
        } else {
            removeItemListAdapter();
            addItemListAdapter();
        }

        if (itemListAdapter != null) {
            itemListAdapter.setActivityTimesId2(currentActivityId);
        }

        if (recyclerview != null) {
            saveScrollLastVisibleItemCount(recyclerview);
        }

        if (isTableNearlyEmpty()) {
            hideSpecialTabDelayed(200);
        }
    }

    /**
     * Removes only the first status row it finds.
     */
    private void removeStatusTableInfo() {
        if (CollectionUtils.isNotEmpty(tableInfoList)) {
            Iterator<TableTimeInfo> iterator = tableInfoList.iterator();
            while (iterator.hasNext()) {
                TableTimeInfo info = iterator.next();
                if (info.getType() == 17 || info.getType() == 20 || info.getType() == 18 || info.getType() == 19) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    private void removeItemListAdapter() {
        if (itemListAdapter != null && delegateAdapter != null) {
            delegateAdapter.removeAdapter(itemListAdapter);
            notifyAdaptersDelayed();
        }
    }

    private void createItemListAdapter() {
        LinearLayoutHelper goodsHelper = new LinearLayoutHelper();
        goodsHelper.setBgColor(Cxt.getColor(R.color.bg_f5f5f5));

        itemListAdapter = new HomeItemlistAdapter(activity, goodsHelper, tableInfoList, getClass().getSimpleName());
        if (homeTimesAdapter != null && homeTimesAdapter.getTimesList().size() > currentIndex) {
            itemListAdapter.setActivityTimesInfo(homeTimesAdapter.getTimesList().get(currentIndex));
        }

        addItemListAdapter();
    }

    private void addItemListAdapter() {
        if (itemListAdapter != null) {
            delegateAdapter.addAdapter(itemListAdapter);
            notifyAdaptersDelayed();
        }
    }

    /**
     * Each call posts its own full refresh 100 ms later, so several changes in one pass cause
     * several refreshes.
     */
    private void notifyAdaptersDelayed() {
        if (delegateAdapter == null) {
            return;
        }

        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (delegateAdapter != null) {
                    delegateAdapter.notifyDataSetChanged();
                }
            }
        }, 100L);
    }

    private void bindHotZoneToManager() {
        if (moduleAdapterManager != null) {
            moduleAdapterManager.setHotZoneData(hotZoneData);
        }
    }

    /**
     * Load-more is on while a later session exists, or on the last session in special mode while a
     * later tab exists. It then stays on only after a null page has set itemsLoaded. When the
     * first test turns it on, the shared subject list is cleared. mRefreshLayout must be bound.
     */
    public void updateLoadMoreState() {
        if (homeTimesAdapter == null) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            if (isLastTimes()) {
                if (isSpecialMode()) {
                    if (isLastSaleTab()) {
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }

            if (mRefreshLayout.isEnableLoadMore()) {
                if (itemsLoaded) {
                    mRefreshLayout.setEnableLoadMore(true);
                } else {
                    mRefreshLayout.setEnableLoadMore(false);
                }

                if (subItemList != null && subItemList.size() > 0) {
                    subItemList.clear();
                }
            }
        }
    }

    /**
     * Starts the goods chain for the current session and tab. It takes a new request token from
     * the thread's CPU clock, resets the page and counters, and drops the hot zone data. Then it
     * sends the brand and subject request, whose reply goes to showTimesBiz.
     */
    public void loadTimesData() {
        requestTime = SystemClock.currentThreadTimeMillis();
        pageIndex = 0;
        loadFinished = false;
        KLog.i("ActivityTimeFragment -loadData");
        if (tableInfoList == null) {
            tableInfoList = new ArrayList<>();
        }

        if (bizInfoList == null) {
            bizInfoList = new ArrayList<>();
        }

        if (pendingTableInfos == null) {
            pendingTableInfos = new ArrayList<>();
        }

        if (insertedTableInfos == null) {
            insertedTableInfos = new ArrayList<>();
        }

        itemsLoaded = false;
        clearHotZoneData();
        accumulatedCount = 0;
        bizInfoCount = 0;

        if (presenter != null) {
            presenter.loadTimeMallBiz(currentActivityId, tabId, orderNum);//加载品牌或者热卖商品
        }
    }

    /**
     * Code 0 stores the server time, restarts the countdown and redraws. Other codes retry, at
     * most five times in all.
     */
    @Override
    public void showServiceTime(int code, long serviceTime) {
        if (code == 0) {
            ServiceTimeUtils.getInstance().stopCountdown();
            AppPreference.getInstance().saveServiceTime(serviceTime);
            ServiceTimeUtils.getInstance().restartCountdown();

            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        } else if (retryCount < 5) {
            presenter.loadServiceTime();
            retryCount++;
        }
    }

    /**
     * Types 1, 99 and 101 reload everything when online, and type 1 reports exposure first;
     * offline with modules shown, they post type 102. Types 2 and 16 redraw, 17 reloads the brand
     * list, and 19, 20 and the time-axis type reload the session list. Other types are ignored.
     * Type 20, for example, fails the first three tests and reloads the sessions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshEnentBo event) {
        if (event.getRefreshType() != 1 && event.getRefreshType() != 101 && event.getRefreshType() != 99) {
            if (event.getRefreshType() == 2) {
                if (delegateAdapter != null) {
                    delegateAdapter.notifyDataSetChanged();
                }
            } else if (event.getRefreshType() == 16) {
                if (delegateAdapter != null) {
                    delegateAdapter.notifyDataSetChanged();
                }
            } else if (event.getRefreshType() != 20 && event.getRefreshType() != 19
                    && event.getRefreshType() != TimeAxisCountDownBar.REFRESH_TIEM_AXIS) {
                if (event.getRefreshType() == 17) {
                    pageIndex = 0;
                    presenter.loadTimeMallBiz(currentActivityId, tabId, orderNum);
                }
            } else if (presenter != null) {
                pageIndex = 0;
                loadDelay = 120;

                // A time-axis refresh keeps the sticky scroll pending, remembers a target session,
                // and makes the next popup wait longer.
                if (event.getRefreshType() == TimeAxisCountDownBar.REFRESH_TIEM_AXIS) {
                    markStickyPending();

                    if (event.getTimeId() != -1) {
                        pendingRefreshEvent = event;
                    }

                    timeAxisRefreshFlag = true;
                }

                presenter.loadActivityTimesList(userType, loadDelay, orderNum);//刷新时间轴接口
            }
        } else if (activity != null && CommonTools.isNetworkConnected((Context) activity)) {
            loadDelay = 120;

            if (event.getRefreshType() == 1) {
                exposureReport();
                reportHotspotLeave();
            }

            clearExposureTrackers();
            resetLeaveExposureUtils();

            if (timeAxisBar != null) {
                timeAxisBar.clearRefreshState();
            }

            lazyLoad();
        } else if (moduleList.size() > 0) {
            EventBus.getDefault().post(new RefreshEnentBo(102));
        }
    }

    /**
     * Uses EventBus's default posting mode, so it scrolls on the thread that posted. An offset of
     * 0 is skipped.
     */
    @Subscribe
    public void scrollToPlayerPosition(AutoPlayEventBo bo) {
        if (bo != null && bo.getOffset() != 0) {
            recyclerview.smoothScrollBy(0, bo.getOffset());
        }
    }

    private void markStickyPending() {
        stickyNow = true;
        pendingStickyFlag = true;
    }

    private void resetLeaveExposureUtils() {
        HotspotLeaveExposureUtil.getInstance().clear();
        EggPitExposureUtil.getInstance().reset();
    }

    /**
     * Raw touches arrive over EventBus. Every action other than UP and CANCEL counts as touching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maintouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            isTouching = true;
        } else {
            isTouching = false;
        }
        handleTouch(event);
    }

    /**
     * After an H5 payment the billing info is reloaded, and showBilling then posts one full
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserType(H5PayDoneStatus status) {
        needsUserTypeRefresh = true;
        if (presenter != null) {
            presenter.loadBilling();
        }
        Log.d("H5PayDoneStatus", "用户下单刷新数据！");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enterRecruitPage(HomeRecruitEventBo bo) {
        if (presenter != null) {
            presenter.loadVipShopTip();
        }
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP: {
                // Set by the first finger lift, so onFragmentPause reports exposure only after
                // real use.
                resumedOnce = true;
                // A mostly vertical upward swipe of more than 10 px stops the second-floor
                // auto-expand. Down at y 800 and up at y 600 with 20 px sideways gives dy -200,
                // which sets the flag.
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                // 向上滑动后不再自动展开二楼
                if (Math.abs(dy) >= Math.abs(dx) && !(dy > 10.0F) && dy < -10.0F) {
                    twoLevelGuideHandled = true;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Closes a share dialog whose bitmap is gone or recycled, allows the popup again, restarts the
     * banner turning, and forces a new-people exposure check.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        if (shareUtil != null && shareUtil.dialogUtil != null && shareUtil.dialogUtil.getIsShow()
                && (shareUtil.resultBitmap == null || shareUtil.resultBitmap.isRecycled())) {
            shareUtil.dialogUtil.cancelDialog();
        }

        if (sessionSharePopup != null) {
            sessionSharePopup.setDismiss(true);
        }

        if (moduleAdapterManager != null && moduleAdapterManager.getBannerAdapter() != null) {
            moduleAdapterManager.getBannerAdapter().resumeTurning();
        }
        setTimeAxisVisibleToUser(true);

        reportNewPeopleExposure(true);
    }

    /**
     * Runs on visibility changes. It enables or disables the bus helper, tells the floating bar,
     * brings the fab back, informs the user info listener for each of the two main activities that
     * exists, and posts a guide event when the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (bussHelper != null) {
            bussHelper.setEnabled(isVisibleToUser);
        }

        userVisible = isVisibleToUser;
        setTimeAxisVisibleToUser(userVisible);

        if (fabImage != null && fabSlideInAnim != null) {
            KLog.a("isRightFabHide=setUserVisibleHint");
            scrollingFlag = false;
            animateFabIn();
        }

        if (isVisibleToUser && userInfo != null) {
            if (ActivityManagers.getInstance().hasActivityWithName("com.prirarix.obleto.activity.main.ACT_Main")) {
                userInfo.onLoginStateChanged(isVisibleToUser);
            }

            if (ActivityManagers.getInstance().hasActivityWithName("com.prirarix.vip.VipACT_Main")) {
                userInfo.onLoginStateChanged(isVisibleToUser);
            }
        }

        if (userVisible) {
            EventBus.getDefault().post(new GuideEvent());
        }
    }

    private void setTimeAxisVisibleToUser(boolean isVisibleToUser) {
        if (timeAxisBar != null) {
            timeAxisBar.setVisibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void setRefreshListener(SimpleMultiPurposeListener multiPurposeListener1) {
        multiPurposeListener = multiPurposeListener1;
    }

    /**
     * Opens the recruit page with the URL's query extended. A URL that already holds shopId= gets
     * only the app and pay parameters. Others also get the invite shop id from the login, or the
     * literal default. An empty URL shows a network error toast.
     */
    @Override
    public void showRecruitTip(Vip2ShopTipBo.DataBean data) {
        if (!TextUtils.isEmpty(data.url)) {
            String param;
            if (data.url.contains("shopId=")) {
                param = "appCont=2&seType=" + PayTools.getSePayType();
            } else {
                VipLoginResultEntity loginResultEntity = Authentication.getInstance().getVipLoginResult();
                int shopId = 968;
                if (loginResultEntity != null && loginResultEntity.getConsumer() != null) {
                    shopId = loginResultEntity.getConsumer().getInviteCodeShopId();
                }
                param = "shopId=" + shopId + "&appCont=2&seType=" + PayTools.getSePayType();
            }

            String easyTips = UrlUtils.splicingTimeParameters(data.url, param);

            ACTLaunch.getInstance().openRegisterWebview(6, 0, easyTips);
        } else {
            CommonTools.showToastFromResource(activity, R.string.network_failure);
        }
    }

    /**
     * The URL itself is shown as a toast; an empty one shows a network error.
     */
    @Override
    public void showRecruitUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            CommonTools.showToastMessage(activity, url);
        } else {
            CommonTools.showToastFromResource(activity, R.string.network_failure);
        }
    }

    /**
     * Closes and blocks the share popup and pauses the banner. Exposure is reported only if
     * resumedOnce was already set, and the pause time is kept for checkResumeRefresh.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

        dismissSessionPopup();

        if (sessionSharePopup != null) {
            sessionSharePopup.setDismiss(false);
            sessionSharePopup.cancelAnim();
        }

        if (moduleAdapterManager != null && moduleAdapterManager.getBannerAdapter() != null) {
            moduleAdapterManager.getBannerAdapter().pauseTurning();
        }
        if (resumedOnce) {
            exposureReport();
            reportHotspotLeave();
            setTimeAxisVisibleToUser(false);
        }
        lastBackgroundTime = System.currentTimeMillis();
        // From here on every pause reports exposure.
        resumedOnce = true;
    }

    private void reportHotspotLeave() {
        HotspotLeaveExposureUtil.getInstance().report(moduleList);
    }

    /**
     * event.position is a row index in tableInfoList. Positions out of range and rows without
     * goods are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemRemindUI(ItemEventBo event) {
        if (event != null && itemListAdapter != null) {
            if (!CollectionUtils.isEmpty(tableInfoList) && tableInfoList.size() > event.position) {
                TableTimeInfo tableTimeInfo = tableInfoList.get(event.position);
                if (tableTimeInfo != null && tableTimeInfo.getItemBo() != null) {
                    tableTimeInfo.getItemBo().setClickRemind(event.isRemind);
                    itemListAdapter.notifyItemChanged(event.position);
                }
            }
        }
    }

    /**
     * With a type 100 row, fewer than 2 rows count as nearly empty; otherwise 2 or fewer do. Two
     * rows without type 100 give true; two rows where one is type 100 give false.
     */
    private boolean isTableNearlyEmpty() {
        if (CollectionUtils.isEmpty(tableInfoList)) {
            return true;
        }

        boolean withState = false;

        for (TableTimeInfo info : tableInfoList) {
            if (info.getType() == 100) {
                withState = true;
                break;
            }
        }

        return withState ? tableInfoList.size() < 2 : tableInfoList.size() <= 2;
    }

    // 列表末尾追加下一场提示或到底提示
    private void buildTableInfos() {
        // The old footer row is removed first, so repeated calls do not stack. A 501 row follows
        // when the session's tabType is 1 and either tabId is -4 or the page is not in special
        // mode. A 21 row ends the last session, in special mode only on its last tab.
        removeFooterInfo();

        if (homeTimesAdapter == null) {
            return;
        }

        if (currentActivityTimes != null && currentActivityTimes.getTabType() == 1 && (tabId == -4 || !isSpecialMode())) {
            TableTimeInfo info = new TableTimeInfo();
            info.setStartTime(currentActivityTimes.getStartTime());
            info.setDownTxt(currentActivityTimes.getDownTxt());
            info.setType(501);
            tableInfoList.add(info);
        }

        if (isLastTimes()) {
            if (isSpecialMode()) {
                if (isLastSaleTab() && CollectionUtils.isNotEmpty(tableInfoList)) {
                    TableTimeInfo info = new TableTimeInfo();
                    info.setType(21);
                    tableInfoList.add(info);
                }
            } else if (CollectionUtils.isNotEmpty(tableInfoList)) {
                TableTimeInfo info = new TableTimeInfo();
                info.setType(21);
                tableInfoList.add(info);
            }
        }
    }

    /**
     * True without a strip. For an empty list, size - 1 is -1, so any index of -1 or more counts
     * as last.
     */
    private boolean isLastTimes() {
        if (homeTimesAdapter == null) {
            return true;
        }

        return currentIndex >= homeTimesAdapter.getTimesList().size() - 1;
    }

    /**
     * Removes only the first footer row it finds.
     */
    private void removeFooterInfo() {
        if (CollectionUtils.isEmpty(tableInfoList)) {
            return;
        }

        Iterator<TableTimeInfo> iterator = tableInfoList.iterator();
        while (iterator.hasNext()) {
            TableTimeInfo info = iterator.next();
            if (info.getType() == 21 || info.getType() == 501) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Turns a suspension event into a time-axis refresh aimed at its session, which
     * onRefreshDataEvent keeps as pendingRefreshEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuspensionEvent(SuspensionEventBo bo) {
        if (bo == null) {
            return;
        }

        if (bo.isSuspension()) {
            RefreshEnentBo refreshEvent = new RefreshEnentBo(TimeAxisCountDownBar.REFRESH_TIEM_AXIS);
            refreshEvent.setTimeId(bo.getTimeAxisId());
            EventBus.getDefault().post(refreshEvent);
        }
    }

    /**
     * Selects the session with timeId on the strip. When it is not there, another time-axis
     * refresh is posted.
     */
    private void selectTimesById(int timeId) {
        if (homeTimesAdapter == null) {
            return;
        }

        List<ActivityTimesInfo> list = homeTimesAdapter.getTimesList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getActivityTimesId() == timeId) {
                homeTimesAdapter.selectPosition(i);
                currentIndex = i;
                return;
            }
        }

        postRefreshTimeAxisEvent();
    }

    private void clearHotZoneData() {
        hotZoneData = null;
    }

    /**
     * Sellers and guests need guideReady plus the flag for their role, other users only the
     * visitor flag, and all need the page to be visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guidePitPositionUI(GuideEvent event) {
        if (moduleAdapterManager != null && moduleAdapterManager.getPitPositionAdapter() != null) {
            boolean showGuide;
            if (Authentication.getInstance().isSeller()) {
                showGuide = AppUrlConfig.guideReady && AppUrlConfig.memberGuideEnabled && userVisible;
            } else if (Authentication.getInstance().isGuest()) {
                showGuide = AppUrlConfig.guideReady && AppUrlConfig.visitorGuideEnabled && userVisible;
            } else {
                showGuide = userVisible && AppUrlConfig.visitorGuideEnabled;
            }

            if (showGuide) {
                moduleAdapterManager.getPitPositionAdapter().scrollToEnd();
            }
        }
    }

    /**
     * Position 0 resumes the banner; any other position pauses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopBannerCarousel(StopBannerEvent event) {
        if (moduleAdapterManager != null && moduleAdapterManager.getBannerAdapter() != null) {
            if (event.getPosition() == 0) {
                moduleAdapterManager.getBannerAdapter().resumeTurning();
            } else {
                moduleAdapterManager.getBannerAdapter().pauseTurning();
            }
        }
    }

    private void reportNewPeopleExposure(boolean isVisibleToUser) {
        if (layoutManager != null && newPeopleExposure != null) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            newPeopleExposure.report(first, last, isVisibleToUser);
        }
    }

    /**
     * Only a null page counts as the end; an empty page does not.
     */
    private boolean isItemsNull(TimeActivityResponse.TimeItems pageResource) {
        return pageResource == null;
    }

    @Override
    public SessionSharePopupWindow getSharePopup() {
        return null;
    }

    @Override
    public void showSessionShare(int currentItem, @NonNull SessionShareBo data, int position) {

    }

    /**
     * Gets the total scroll offset and updates the title bar, the floating time-axis bar, the
     * banner carousel and the -200 status exposure.
     */
    class TimeAxisBarScrollListener extends OnMallScrollListener {

        @Override
        public void onScrollOffset(RecyclerView recyclerView, int totalScrollY, int dy) {
            if (homeTitleListener != null) {
                homeTitleListener.onTitleChanged(totalScrollY, isBussHelperReady(), 0);
            }

            updateTimeAxisScroll(dy);

            if (moduleAdapterManager != null && moduleAdapterManager.getBannerAdapter() != null) {
                moduleAdapterManager.getBannerAdapter().checkCarousel();
            }

            reportStatusExposure(false);
        }
    }

    /**
     * Moves the filter frame up by the total scroll, so after 120 px of scrolling it sits 120 px
     * above its place. It then updates the count hint and the floating sale tab. This is the
     * listener that is detached during relayout.
     */
    class FilterBarScrollListener extends OnMallScrollListener {
        @Override
        public void onScrollOffset(RecyclerView recyclerView, int totalScrollY, int dy) {
            if (filterFrame != null) {
                filterFrame.setTranslationY(-totalScrollY);
            }

            updateCountHint();

            updateSpecialTabScroll(totalScrollY, dy);
        }
    }

    // The bodies the aspect's closures (SpecialNewFragment$AjcClosure1/3/5) run for the @CatchException methods.
    static final void reportSubjectOnScroll(SpecialNewFragment fragment, RecyclerView recyclerView, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.saveScrollLastVisibleItemCount(recyclerView);
    }

    static final void reportLeaveExposure(SpecialNewFragment fragment, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.exposureReport();
    }

    static final void onTimeSlotSelected(SpecialNewFragment fragment, Integer selectIndex, org.aspectj.lang.JoinPoint joinPoint) {
        fragment.requstItemListData(selectIndex);
    }
}
