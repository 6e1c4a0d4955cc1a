/*
 * Home fragment hosting a ViewPager2 whose first page is a SaleHomeFragment, optionally followed
 * by one page per classify tab, while keeping the title bar, tab strip, header image and backdrop
 * in step with scrolling. initView2 sets up presenters, the tab helper and the pager; tab data
 * delivered to showClassifyTab, or guest mode in refreshHomeTabs, rebuilds the pages. Scroll
 * reports enter through onScrolled2 and are stored per tab id in OffsetBo records, which drive tab
 * stickiness and title bar coloring. Background callbacks store headColor, headColorText and
 * headImageUrl, which resolveHeadColor and applyRainBackground read. Red-rain config configures
 * RedRainAlarm, whose ticks request rain info that either launches the red-packet screen, adjusts
 * the timer or shows a throttling dialog.
 */
package com.prirarix.obleto.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.home.HomeAdapter;
import com.prirarix.obleto.activity.main.presenter.MainPresenter;
import com.prirarix.obleto.activity.main.titlebar.SelectionTitleBarView;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.comm.ViewPager2Adapter;
import com.prirarix.obleto.eventbusbo.QueueMsgBo;
import com.prirarix.obleto.utils.TopCropTransformation;
import com.prirarix.obleto.view.emojirain.EmojiRainView;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.bo.AppRedPacketBo;
import com.obleto.prirarix.item.bo.main.ClassifyTaBo;
import com.obleto.prirarix.item.bo.main_new.OffsetBo;
import com.obleto.prirarix.item.protocol.listener.HomeListScrollListener;
import com.obleto.prirarix.item.utils.RedRainAlarm;
import com.obleto.prirarix.item.utils.SelectionUtils;
import com.obleto.prirarix.item.utils.kotlin.HomeStaticMethodHelper;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.TabItemFragment;
import com.obleto.prirarix.item.view.main.classifytab.ClassifyTabDataHelper;
import com.obleto.prirarix.item.view.main.fab.AddFabViews;
import com.obleto.prirarix.item.view.main.listener.BackgroundColorListener;
import com.obleto.prirarix.item.view.main.presenter.HomeTabContract;
import com.obleto.prirarix.item.view.main.presenter.HomeTabPresenter;
import com.obleto.prirarix.item.view.main.utils.SpecialScrollListener;
import com.obleto.prirarix.item.view.main.utils.TabSelectedhelpr;
import com.obleto.prirarix.item.widget.ClassifyTabView;
import com.obleto.prirarix.item.widget.dialog.ThrottlingDialog;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.eleven.ACT_ElevenRedPacket;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.redrain.bo.RedRainConfig;
import com.obleto.prirarix.personalized.redrain.bo.RedRainV2;
import com.obleto.prirarix.personalized.redrain.contract.RedRainContract;
import com.obleto.prirarix.personalized.redrain.presenter.RedRainPresenter;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper;
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag;
import com.obleto.lifecyclecache.LifecycleCacheUtils;
import com.obleto.report.behavior.tools.ReportNewUtils;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import com.prirarix.utils.DpUtil;

/**
 * description： 首页
 */

public class SelectionFragment extends BaseYJFragment
        implements RedRainContract.RedRainConfigView, RedRainContract.RedRainV2View, RedRainAlarm.IsTime,
        HomeListScrollListener, BackgroundColorListener, HomeTabContract, SpecialScrollListener,
        SaleHomeFragment.OnBackTopCallback, HomeAdapter {

    private static final String TAG = "SelectionFragment";

    //切面织入所用的连接点与注解缓存
    public static JoinPoint.StaticPart initNewViewPagerPart;
    /**
     * Annotation caches are filled on the first call of the matching wrapper by reflection and
     * reused afterwards; null means not looked up yet.
     */
    public static Annotation initNewViewPagerAnnotation;
    public static JoinPoint.StaticPart initTabViewPart;
    public static Annotation initTabViewAnnotation;
    public static JoinPoint.StaticPart setTitlebarPart;
    public static Annotation setTitlebarAnnotation;
    /**
     * Static parts for the catch clauses in resolveHeadColor and applyRainBackground, handed to
     * TryCatchAspect when parsing a color string fails.
     */
    public static JoinPoint.StaticPart headColorCatchPart;
    public static JoinPoint.StaticPart rainBackgroundCatchPart;

    /**
     * Pager of home pages; its swipe input is switched on and off by updateTabSticky and by
     * subject pages through SelectionFragment$2.
     */
    @BindView(R.id.nvp_content)
    ViewPager2 contentPager;
    @BindView(R.id.iv_new_head_bg)
    ImageView mIvNewHeadBg;
    /**
     * Colored backdrop behind the header; updateHeadBackground moves it vertically and
     * updateHeadImage sets its color.
     */
    @BindView(R.id.default_head_bg_iv)
    View defaultHeadBackgroundView;
    @BindView(R.id.home_title_bar)
    SelectionTitleBarView titleBarView;
    @BindView(R.id.layout_hind_view)
    RelativeLayout mLayoutHindView;
    /**
     * Container of the classify tab strip; updateTabSticky translates it to follow the home page
     * and hides it when the tab is suspended.
     */
    @BindView(R.id.fl_tab_layout)
    View mTabLayout;
    @BindView(R.id.stv_tab_view)
    ClassifyTabView mTabViewLayout;
    //离线情况下的view
    @BindView(R.id.ll_network_anomaly)
    LinearLayout llNetworkAnomaly;
    @BindView(R.id.btn_reload)
    TextView mTvReload;
    @BindView(R.id.tv_hint_text)
    TextView mTvHintText;
    /**
     * Also the host view for the floating views and the gift bubble, and its background follows
     * applyRainBackground.
     */
    @BindView(R.id.emoji_rain_view)
    EmojiRainView emojiRainView;

    public MainPresenter mainPresenter;
    public HomeTabPresenter homeTabPresenter;
    public RedRainPresenter redRainPresenter;

    /**
     * Id of the selected tab; 0 gates the branches in setTitlebarBody, updateTabSticky and
     * applyRainBackground, and each OffsetBo is keyed by it.
     */
    public int currentTabId;
    /**
     * Page index of the selected tab; onScrolled2 drops reports from any other page.
     */
    public int currentPageIndex;

    public AudioFloatsManager audioFloatsManager;

    //本地主动拉取次数
    public int redRainRetryCount = 0;

    /**
     * Pages in pager order: index 0 is always saleHomeFragment, followed by one page per tab from
     * index 1 that is not of type 3.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<ClassifyTaBo.TabBo> classifyTabs = new ArrayList<>();
    /**
     * Per-tab scroll state, one record per tab id, created lazily by getCurrentOffsetBo and
     * cleared when new tab data arrives.
     */
    public List<OffsetBo> offsetBos = new ArrayList<>();
    public AppRedPacketBo redPacketBo;
    public SaleHomeFragment saleHomeFragment;
    public ViewPager2Adapter viewPagerAdapter;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    public TabSelectedhelpr tabSelectedHelper;

    /**
     * Refreshed in initView2 and on every pager build from ClassifyTabDataHelper.
     */
    public boolean useClassifyTab = true;
    /**
     * Starts true, and after each rebuild is true only if classify tabs went from off to on; it
     * lets updateHeadBackground recompute headOffset for logged-in users.
     */
    public boolean tabsJustEnabled = true;
    /**
     * Last yOffset that updateHeadBackground applied without restore, reused when a restore is
     * requested.
     */
    public int savedHeadOffset = 0;
    /**
     * Header height in px: 124dp until obtainHeadHeight stores the measured height of the tab
     * container or toolbar.
     */
    public int headHeight;
    /**
     * Upward shift of the backdrop, subtracted in updateHeadBackground.
     */
    public float headOffset;
    /**
     * Mirrors the near-top result of setTitlebarBody; a header image that loads later reapplies
     * the color at full alpha only while it is true.
     */
    public boolean headCollapsed;
    public String headImageUrl;
    public boolean antiWhite = false;
    /**
     * True after a positive scroll, so the first non-positive report still gets one more
     * updateTabSticky call.
     */
    public boolean titleSticky;
    public boolean restoreTimeOffset;
    public boolean titleBarScrolled = false;

    /**
     * Color strings from onBackgroundColorChanged: headColor tints the rain view and headColorText
     * the toolbar and tab strip; null or empty falls back to defaults.
     */
    public String headColor, headColorText;
    /**
     * Single Glide listener reused for every header image load; its headLoaded flag feeds
     * resolveHeadColor.
     */
    public HeadBackgroundLoadFail headBackgroundFail;
    public View toolbarView;
    public ThrottlingDialog throttlingDialog;
    public DelayHandler delayHandler;
    public HomeAdapter.Location99CallbackImpl location99Callback;
    public AddFabViews addFabViews;
    /**
     * One refresh listener shared by every TabItemFragment page.
     */
    public SimpleMultiPurposeListener refreshListener
            = new SimpleMultiPurposeListener();

    static {
        // Builds the join point descriptors when the class loads, because the wrappers read them
        // on every call.
        ajc$preClinit();
    }

    public SelectionFragment() {

    }

    /**
     * Each makeSJP describes one join point: three method executions for the wrapped methods and
     * two catch clauses. The name and parameter strings must match the real methods.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("SelectionFragment.java", SelectionFragment.class);
        initNewViewPagerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initNewViewPager", "com.prirarix.obleto.activity.main.SelectionFragment", "",
                "", "", "void"), 430);
        initTabViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initTabView", "com.prirarix.obleto.activity.main.SelectionFragment", "", "",
                "", "void"), 544);
        setTitlebarPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTitlebar", "com.prirarix.obleto.activity.main.SelectionFragment",
                "int:boolean", "offset:suspension", "", "void"), 909);
        headColorCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.SelectionFragment", "java.lang.Exception",
                "e"), 951);
        rainBackgroundCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.prirarix.obleto.activity.main.SelectionFragment", "java.lang.Exception",
                "e"), 1104);
    }

    public static Activity activityOf(SelectionFragment fragment) {
        return fragment.activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selection_layout;
    }

    /**
     * Runs once per view, and order matters. initHeadLayout caches the toolbar, which
     * updateTabLayoutVisibility and setTitlebarBody need later. initTabView creates the tab helper
     * that the page callback notifies once refreshHomeTabs builds pages.
     */
    @Override
    public void initView2() {
        ImmersionBar.with(this.activity)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();
        HomeStaticMethodHelper.register(this);
        useClassifyTab = ClassifyTabDataHelper.isClassifyTabEnabled();

        headHeight = DpUtil.dp2px(124);

        //重置灰色主题
        GrayUtils.getInstance().initAuthType();
        GrayUtils.getInstance().setNeverVersion(false);

        addLifecycleObserver(new EventBusObserver(this));

        titleBarView.attachFragment(this);
        initHeadLayout();

        // The same action code is used to build each presenter and to register this fragment as
        // its view.
        initMainPresenter(258);
        initHomeTabPresenter(258);

        initTabView();
        refreshHomeTabs();
        initRedRain();

        audioFloatsManager = new AudioFloatsManager(this.activity);
        audioFloatsManager.stop();

        // Replaces the video player's option list with the single enable-accurate-seek option set
        // to 1.
        VideoOptionModel videoOptionModel = new VideoOptionModel(4,
                "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);

        // Passing false means the first head measurement saves its yOffset instead of restoring
        // savedHeadOffset.
        updateTabLayoutVisibility(false);
    }

    public final void initHeadLayout() {
        toolbarView = titleBarView.getMToolbar();
        if (llNetworkAnomaly != null) {
            // The cast requires the offline panel's parent to use FrameLayout params; any other
            // type throws ClassCastException. The top margin places the panel below a 44dp bar
            // plus the status bar.
            ViewGroup.MarginLayoutParams linearParams =
                    (FrameLayout.LayoutParams) llNetworkAnomaly.getLayoutParams();
            linearParams.setMargins(0,
                    PhoneUtils.dpToPx(context, 44) + PhoneUtils.getStatusBarHeight(context), 0, 0);
            llNetworkAnomaly.setLayoutParams(linearParams);
        }

        ViewModifyUtils.setHeightWithFlags(defaultHeadBackgroundView, 792);
        if (contentPager != null) {
            contentPager.setUserInputEnabled(true);
        }
    }

    public final void initMainPresenter(int actionTopPendantData) {
        mainPresenter = new MainPresenter(this.activity, actionTopPendantData);
        mainPresenter.putView(actionTopPendantData, this);
    }

    public final void initHomeTabPresenter(int actionLoadClassifyTabData) {
        homeTabPresenter = new HomeTabPresenter(this.activity, actionLoadClassifyTabData);
        homeTabPresenter.putView(actionLoadClassifyTabData, this);
    }

    public void initRedRain() {
        VersionBo versionBo = MainAppPreference.getInstance().getVersionInfo();
        // A presenter is created and config requested only when the saved version info has the
        // rain switch on; the time listener is added in both cases.
        if (versionBo != null && versionBo.getRainSwitch()) {
            redRainPresenter = putPresenter(17, new RedRainPresenter(activity, 17));
            redRainPresenter.putView(17, this);
            redRainPresenter.requestRedRainConfig();
        }
        RedRainAlarm.getInstance().addTimeListener(this);
    }

    //经 CatchException 切面执行 initTabViewBody
    @CatchException
    private void initTabView() {
        // Wraps initTabViewBody: builds a join point and a closure holding this and the join
        // point, then hands both to SecureAspectJ's around advice with the method's CatchException
        // annotation.
        try {
            JoinPoint point = Factory.makeJP(initTabViewPart, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new SelectionFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = initTabViewAnnotation;
            // On the first call the annotation is fetched once by reflection and then kept in the
            // static cache.
            if (annotation == null) {
                annotation = SelectionFragment.class.getDeclaredMethod("initTabView")
                        .getAnnotation(CatchException.class);
                initTabViewAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            // Anything thrown by the advice or reflection is rethrown unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body run through SelectionFragment$AjcClosure3. It binds the tab strip to the pager with
     * TabSelectedhelpr, applies antiWhite as the selectable state and installs
     * SelectionFragment$4. It does nothing when the tab container is absent, leaving any earlier
     * helper in place.
     */
    public static final void initTabViewBody(SelectionFragment fragment, JoinPoint point) {
        if (fragment.mTabLayout == null) {
            return;
        }

        fragment.tabSelectedHelper = TabSelectedhelpr.create(fragment.mTabViewLayout, fragment.contentPager);
        fragment.tabSelectedHelper.setSelectable(fragment.antiWhite);
        fragment.tabSelectedHelper.setSelectedListener(new SelectionFragment$4(fragment));
    }

    @Override
    public void refreshTab() {
        refreshHomeTabs();
    }

    /**
     * Logged-in users ask the tab presenter to load tabs, so nothing happens while it is null;
     * guests get the pager built at once from whatever ClassifyTabDataHelper holds.
     */
    public final void refreshHomeTabs() {
        if (!Authentication.getInstance().isGuest()) {
            if (this.homeTabPresenter != null) {
                this.homeTabPresenter.loadClassifyTab(true);
            }
        } else {
            initNewViewPager();
        }
    }

    //经 CatchException 切面执行 initNewViewPagerBody
    @CatchException
    private void initNewViewPager() {
        // Wraps initNewViewPagerBody the same way as initTabView: join point, closure, cached
        // annotation and SecureAspectJ around advice.
        try {
            JoinPoint point = Factory.makeJP(initNewViewPagerPart, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, point};
            ProceedingJoinPoint proceedingPoint = new SelectionFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = initNewViewPagerAnnotation;
            if (annotation == null) {
                annotation = SelectionFragment.class.getDeclaredMethod("initNewViewPager")
                        .getAnnotation(CatchException.class);
                initNewViewPagerAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rebuilds the page list from current tab data. saleHomeFragment is created once and only
     * refreshed afterwards; tab pages are new on every call. The adapter is built only when
     * missing, otherwise it just receives the new list.
     */
    public static final void initNewViewPagerBody(SelectionFragment fragment, JoinPoint point) {
        boolean oldUseClassify = fragment.useClassifyTab;
        fragment.useClassifyTab = ClassifyTabDataHelper.isClassifyTabEnabled();
        // True only on an off-to-on change: false then true gives true, while true then true gives
        // false.
        fragment.tabsJustEnabled = !oldUseClassify && fragment.useClassifyTab;
        // Runs before the pager null check, so tab visibility and head measurement update even
        // with no pager bound.
        fragment.updateTabLayoutVisibility(true);

        if (fragment.contentPager == null) {
            return;
        }

        fragment.classifyTabs.clear();
        if (fragment.useClassifyTab) {
            fragment.classifyTabs.addAll(ClassifyTabDataHelper.getInstance().getTabs());
        }

        // With classify tabs off or no tab data, the current tab id falls back to 0.
        fragment.currentTabId = fragment.classifyTabs.size() > 0 ? fragment.classifyTabs.get(0).getTabId() : 0;

        fragment.fragmentList.clear();

        if (fragment.saleHomeFragment == null) {
            fragment.saleHomeFragment = SaleHomeFragment.newInstance(fragment);
        } else {
            // An existing home page is told to reload rather than replaced, so it keeps its place
            // as page 0.
            fragment.saleHomeFragment.onRefreshDataEvent(new RefreshEnentBo(101));
        }

        // The previous floating views are destroyed before new ones are built on the rain view,
        // and the last red packet data is handed to the new views.
        if (fragment.addFabViews != null) {
            fragment.addFabViews.destroy();
        }

        if (fragment.emojiRainView != null) {
            fragment.addFabViews = new AddFabViews(fragment, fragment.emojiRainView);
            fragment.addFabViews.setRedPacketData(fragment.redPacketBo);
        }

        // Wires the home page back to this fragment for floating views, the top layout and scroll,
        // special scroll and background color callbacks.
        fragment.saleHomeFragment.setAddFabViews(fragment.addFabViews);
        fragment.saleHomeFragment.setTopLayout(fragment.mLayoutHindView);
        fragment.saleHomeFragment.setScrollListener(fragment);
        fragment.saleHomeFragment.addSpecialScrollListener(fragment);
        fragment.saleHomeFragment.setBackgroundColorListener(fragment);

        fragment.fragmentList.add(fragment.saleHomeFragment);

        if (fragment.useClassifyTab) {
            // Starts at 1 because tab 0 is served by saleHomeFragment. Tab types [any, 1, 3, 2]
            // give pages [home, subject, item]: type 1 makes a subject page, type 3 makes none,
            // and any other type makes a TabItemFragment.
            for (int i = 1; i < fragment.classifyTabs.size(); i++) {
                ClassifyTaBo.TabBo bo = fragment.classifyTabs.get(i);
                if (bo.getTabType() == 1) {
                    HomeSubjectFragment subjectFragment = HomeSubjectFragment.create(bo.getJumpValue(),
                            new SelectionFragment$2(fragment));
                    // Uses the measured tab strip height, or 36dp before the strip has been
                    // measured.
                    subjectFragment.setTopMargin(fragment.mTabViewLayout.getHeight() != 0
                            ? fragment.mTabViewLayout.getHeight() : DpUtil.dp2px(36));
                    subjectFragment.setTopicId(bo.getJumpValue());
                    fragment.fragmentList.add(subjectFragment);
                } else if (bo.getTabType() != 3) {
                    // Receives the classifyTabs index i, which differs from the page index once a
                    // type 3 tab has been skipped.
                    TabItemFragment tabItemFragment = TabItemFragment.create(bo.getTabId(), bo.getTabName(), i);
                    tabItemFragment.setScrollListener(fragment);
                    tabItemFragment.setMultiPurposeListener(fragment.refreshListener);
                    fragment.fragmentList.add(tabItemFragment);
                }
            }
        }

        // The adapter, page callback and refresh listener are created when the current pager has
        // no adapter yet; later builds swap the fragment list into the same adapter.
        if (fragment.viewPagerAdapter == null || fragment.contentPager.getAdapter() == null) {
            fragment.viewPagerAdapter = new ViewPager2Adapter(fragment.getChildFragmentManager(), fragment.getLifecycle());
            fragment.contentPager.setAdapter(fragment.viewPagerAdapter);

            // Unregistering the old callback first keeps a rebuilt adapter from leaving two page
            // callbacks on the pager.
            if (fragment.pageChangeCallback != null) {
                fragment.contentPager.unregisterOnPageChangeCallback(fragment.pageChangeCallback);
            }

            fragment.pageChangeCallback = new SelectionFragment$3(fragment);

            fragment.contentPager.registerOnPageChangeCallback(fragment.pageChangeCallback);
            // Header drag movement on the home page drives applyHeaderMoveAlpha through this
            // listener.
            fragment.saleHomeFragment.setHeaderListener(fragment.new RefreshMovingListener());
        }

        // The new list is swapped into the adapter and notifyDataSetChanged makes the pager show
        // it.
        fragment.viewPagerAdapter.replaceFragments(fragment.fragmentList);
        fragment.viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    @Deprecated
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Shows the gift bubble only for non-VIP users with both flags set; clearing the fourth
        // flag stops it from showing again on later resumes.
        if (!Authentication.getInstance().isVip()
                && OrientPwShowTag.getFirstFlag()
                && OrientPwShowTag.getFourthFlag()) {
            YjLog.appInfoLog(TAG, "onFragmentResume showWithNotify");
            GiftBagBubbleHelper.show(this, 1, emojiRainView);
            OrientPwShowTag.setFourthFlag(false);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public ViewGroup getContainerGroup() {
        // Returns null when the root view is null or not a ViewGroup.
        if (rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        } else {
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The red-rain alarm runs only while the fragment is resumed, and a running emoji rain is
        // stopped on pause.
        RedRainAlarm.getInstance().disable();
        if (emojiRainView != null && emojiRainView.isRunning()) {
            emojiRainView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RedRainAlarm.getInstance().enable();
        // A page-show report is sent on every resume.
        reportPageShow();
    }

    public final void reportPageShow() {
        ReportNewUtils.trackWithParams("page-10001", "21688", new HashMap<>());
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queueFinish(QueueMsgBo msgBo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onRefreshDataEvent(@NotNull RefreshEnentBo bo) {
        // Runs on the main thread and delegates entirely to HomeAdapter's companion handler.
        HomeAdapter.Companion.handleRefreshEvent(this, bo);
    }

    /**
     * Linear search by currentTabId. If no record matches, it adds OffsetBo(currentTabId, 0,
     * false), so it never returns null and never creates a second record for the same id.
     */
    public final OffsetBo getCurrentOffsetBo() {
        OffsetBo offsetBo = null;
        for (OffsetBo jj : offsetBos) {
            if (jj.tabId == currentTabId) {
                offsetBo = jj;
                break;
            }
        }
        if (offsetBo == null) {
            offsetBo = new OffsetBo(currentTabId, 0, false);
            offsetBos.add(offsetBo);
        }

        return offsetBo;
    }

    @Override
    public void onScrolled2(int dy, int yOffset, boolean suspension, int position) {
        // Reports from pages other than currentPageIndex are dropped, so a background page cannot
        // move the shared header.
        if (position != currentPageIndex) {
            return;
        }

        CommonTools.showView(toolbarView);

        OffsetBo offsetBo = getCurrentOffsetBo();
        // The current tab's record keeps the latest yOffset and suspension, which tab switches
        // replay later.
        offsetBo.scrollY = yOffset;
        offsetBo.suspension = suspension;

        ExtensionsKt.logD(TAG, "scrollY=" + dy);

        // Positive dy always updates stickiness. A non-positive dy updates only once after sticky:
        // dy 30 then 0 calls updateTabSticky twice, and a further 0 does not.
        if (dy > 0) {
            titleSticky = true;
            updateTabSticky(dy, yOffset);
        } else {
            if (titleSticky && dy <= 0) {
                titleSticky = false;
                updateTabSticky(dy, yOffset);
            }
        }

        setTitlebar(yOffset, suspension);
    }

    //经 CatchException 切面执行 setTitlebarBody
    @CatchException
    private void setTitlebar(int offset, boolean suspension) {
        // Boxes offset and suspension into both the join point and the closure state, in the order
        // SelectionFragment$AjcClosure5 unpacks them.
        try {
            JoinPoint point = Factory.makeJP(setTitlebarPart, this, this, Conversions.intObject(offset),
                    Conversions.booleanObject(suspension));
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, Conversions.intObject(offset), Conversions.booleanObject(suspension), point};
            ProceedingJoinPoint proceedingPoint = new SelectionFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = setTitlebarAnnotation;
            if (annotation == null) {
                annotation = SelectionFragment.class.getDeclaredMethod("setTitlebar", int.class, boolean.class)
                        .getAnnotation(CatchException.class);
                setTitlebarAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Acts only on tab id 0 with a visible toolbar. Near the top, meaning a guest's offset is 5px
     * or less or a logged-in user's is 14dp or less, the header color gets image alpha 255;
     * otherwise the base color gets alpha 0. At density 2, a logged-in offset of -20px counts as
     * near top, since the limit is 28px.
     */
    public static final void setTitlebarBody(SelectionFragment fragment, int offset, boolean suspension,
            JoinPoint point) {
        if (fragment.currentTabId != 0) {
            return;
        }
        View view = fragment.toolbarView;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            fragment.titleBarScrolled = true;
            fragment.titleBarView.setMFirstSki(true);
            fragment.titleBarView.refreshSearchSkin();
            boolean login = !Authentication.getInstance().isGuest();
            int loginThreshold = DpUtil.dp2px(14.0F);
            int abs = Math.abs(offset);
            //未登录滑动不超过5，登录后不超过14dp时视为顶部
            boolean nearTop = !login && abs <= 5 || login && abs <= loginThreshold;
            fragment.headCollapsed = nearTop;
            if (nearTop) {
                // compareLoaded is true only when a header URL exists, so a loaded image makes
                // resolveHeadColor return 0 and leaves the bars transparent.
                fragment.applyHeadColorAndAlpha(
                        fragment.resolveHeadColor(!TextUtils.isEmpty(fragment.headImageUrl)), 255);
                return;
            }
            fragment.applyHeadColorAndAlpha(fragment.resolveHeadColor(false), 0);
        }
    }

    @Override
    public void bindActivity(@Nullable Activity activity) {
        SelectionUtils.showGoodsShareGuide(activity);
    }

    /**
     * Returns 0, fully transparent, when compareLoaded is set and the header image has loaded.
     * Otherwise it parses headColorText, or uses the anti-white color or white when that text is
     * empty. A malformed string such as "abc" makes parseColor throw; the exception is passed to
     * TryCatchAspect and the same default is returned.
     */
    public final int resolveHeadColor(boolean compareLoaded) {
        try {
            if (compareLoaded
                    && headBackgroundFail != null
                    && headBackgroundFail.headLoaded) {
                //头部已经绘制,跳过
                return 0;
            }

            if (TextUtils.isEmpty(headColorText)) {
                return antiWhite ? Color.parseColor("#ffEE2532") : Color.WHITE;
            } else {
                return Color.parseColor(headColorText);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(headColorCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            return antiWhite ? Color.parseColor("#ffEE2532") : Color.WHITE;
        }
    }

    /**
     * headColor tints the rain view only on tab id 0; other tabs, an empty color or a parse
     * failure get the fixed light background.
     */
    public final void applyRainBackground() {
        if (emojiRainView == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(headColor) && currentTabId == 0) {
                int color = Color.parseColor(headColor);
                emojiRainView.setBackgroundColor(color);
            } else {
                int color = Color.parseColor("#f5f5f5");
                emojiRainView.setBackgroundColor(color);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(rainBackgroundCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            int color = Color.parseColor("#f5f5f5");
            emojiRainView.setBackgroundColor(color);
        }
    }

    @Override
    public void showRedPacket(AppRedPacketBo redPacketBo) {
        // Kept so that floating views built later by initNewViewPagerBody also receive the data.
        this.redPacketBo = redPacketBo;
        if (this.addFabViews != null) {
            this.addFabViews.setRedPacketData(redPacketBo);
        }
    }

    /**
     * Glide listener for the header image. Returning false from onLoadFailed lets Glide still
     * notify its target. Returning true from onResourceReady means Glide leaves the target alone,
     * which is why the drawable is set here.
     */
    public class HeadBackgroundLoadFail implements RequestListener<Drawable> {

        public boolean headLoaded = false;

        @Override
        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            headLoaded = false;
            int headerColor = resolveHeadColor(false);
            applyHeadColorAndAlpha(headerColor, 0);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            headLoaded = true;
            mIvNewHeadBg.setImageDrawable(resource);
            if (headCollapsed) {
                // headLoaded was just set and this listener is the stored headBackgroundFail, so
                // resolveHeadColor(true) yields 0 and the bars stay transparent over the image.
                int headerColor = resolveHeadColor(true);
                applyHeadColorAndAlpha(headerColor, 255);
            }
            return true;
        }
    }

    /**
     * Without a URL the image view is updated through ViewModifyUtils and the base color is
     * applied at alpha 0. With a URL, code -999 first clears the bars to transparent, then the
     * image is made visible and loaded with top crop through the shared listener. Either way the
     * backdrop gets the base color, which is also cached.
     */
    public final void updateHeadImage(int code) {
        int headColor = resolveHeadColor(false);

        if (TextUtils.isEmpty(headImageUrl)) {
            ViewModifyUtils.setVisibility(mIvNewHeadBg);
            applyHeadColorAndAlpha(headColor, 0);
        } else {
            if (code == -999) {
                applyHeadColorAndAlpha(Color.TRANSPARENT, 255);
            }

            ViewModifyUtils.setVisibility(mIvNewHeadBg, 0);

            if (headBackgroundFail == null) {
                headBackgroundFail = new HeadBackgroundLoadFail();
            }

            ImageLoaderUtils.setImageWithAnimate(headImageUrl,
                    mIvNewHeadBg,
                    new TopCropTransformation(),
                    headBackgroundFail);
        }

        if (defaultHeadBackgroundView != null) {
            LifecycleCacheUtils.putValue("HeadBackgroundView_mBgColor", headColor);
            defaultHeadBackgroundView.setBackgroundColor(headColor);
        }
    }

    /**
     * Moves the backdrop by translationY = -headOffset + yOffset. A nonzero offset recomputes
     * headOffset as dp2px(792) - offset, but only for guests or right after tabs were enabled. At
     * density 2 with offset 248, that gives 1584 - 248 = 1336, and yOffset 0 gives -1336.
     */
    public final void updateHeadBackground(int offset, int yOffset, boolean restore) {
        if (defaultHeadBackgroundView != null) {
            if (offset != 0) {
                if (tabsJustEnabled || Authentication.getInstance().isGuest()) {
                    float newOffset = DpUtil.dp2px(792) - offset;
                    if (headOffset == 0 || newOffset != headOffset) {
                        headOffset = newOffset;
                    }
                }
            }

            // restore replaces yOffset with the saved value; otherwise the new yOffset becomes the
            // saved one.
            if (restore) {
                yOffset = savedHeadOffset;
            } else {
                savedHeadOffset = yOffset;
            }

            float translationY = -headOffset + yOffset;
            defaultHeadBackgroundView.setTranslationY(translationY);
            ExtensionsKt.logD(TAG, "headBackground translationY=" + translationY);
        }
    }

    /**
     * Colors both the toolbar and the tab strip, and changes image alpha only while the image is
     * visible. toolbarView must already be set by initHeadLayout.
     */
    public final void applyHeadColorAndAlpha(int color, int alpha) {
        toolbarView.setBackgroundColor(color);
        mTabViewLayout.setBackgroundColor(color);
        if (mIvNewHeadBg.getVisibility() == View.VISIBLE) {
            mIvNewHeadBg.setImageAlpha(alpha);
        }
    }

    public class RefreshMovingListener extends SimpleMultiPurposeListener {
        @Override
        public void onHeaderMoving(RefreshHeader header,
                                   boolean isDragging,
                                   float percent,
                                   int offset,
                                   int headerHeight,
                                   int maxDragHeight) {
            applyHeaderMoveAlpha(percent, offset);
        }
    }

    /**
     * The backdrop follows the pull offset, and alpha = 1 - min(2 * percent, 1): percent 0 gives
     * 1, 0.25 gives 0.5, and 0.5 or more gives 0, so the header fades over the first half of the
     * pull.
     */
    public final void applyHeaderMoveAlpha(float percent, int yOffset) {
        updateHeadBackground(0, yOffset, false);

        float alpha = 1 - Math.min(percent * 2, 1);
        if (toolbarView != null) {
            toolbarView.setAlpha(alpha);
        }

        if (mTabViewLayout != null) {
            mTabViewLayout.setAlpha(alpha);
        }

        if (mIvNewHeadBg != null) {
            mIvNewHeadBg.setAlpha(alpha);
        }
    }

    /**
     * Returns false until the view has a measured height, so the caller can retry after layout.
     * With classify tabs, the pager sits below the toolbar and the tab container height minus the
     * toolbar height is cached, for example 300 - 200 = 100. Without them, the pager sits below
     * the full measured head.
     */
    public final boolean obtainHeadHeight(View view, boolean useAni) {
        if (view != null && view.getMeasuredHeight() > 0) {
            headHeight = view.getMeasuredHeight();

            if (useClassifyTab) {
                int homeTabRealHeight = headHeight - toolbarView.getMeasuredHeight();
                YjLog.appInfoLog(TAG, "obtainHeadHeight tabLayoutHeight=" + headHeight + " homeTopHeight=" + homeTabRealHeight);
                LifecycleCacheUtils.putValue("homeTabRealHeight", homeTabRealHeight);
            }

            ViewModifyUtils.setTopMarginWithFlags(contentPager, useClassifyTab ? toolbarView.getMeasuredHeight() : headHeight, false);
            ViewModifyUtils.setHeightWithFlags(mIvNewHeadBg, headHeight, false);
            updateHeadBackground(headHeight, 0, useAni);
            return true;
        }

        return false;
    }

    /**
     * 说明：根据滚动位置调整分类tab的位置与可见性
     */
    public final void updateTabSticky(int dy, int yOffset) {
        if (mTabLayout == null || mTabViewLayout == null || saleHomeFragment == null) {
            return;
        }

        // Guests get no sticky handling and no alpha sync.
        if (Authentication.getInstance().isGuest()) {
            return;
        }

        if (yOffset >= 0) {
            // On tab 0 with classify tabs, the strip follows the home page's axis. With headHeight
            // 300 and axis 120 it shifts by -180 and swiping is blocked; an axis of 0 or above 300
            // leaves it at rest with swiping enabled.
            if (currentTabId == 0 && useClassifyTab) {
                final int axisTopY = saleHomeFragment.getAxisTopY();

                OffsetBo offsetBo = getCurrentOffsetBo();
                int tabTopY;
                // One-shot after a tab switch: a positive stored timeOffset is used and the flag
                // cleared; otherwise the live axis is used and stored.
                if (restoreTimeOffset) {
                    restoreTimeOffset = false;
                    tabTopY = offsetBo.timeOffset > 0 ? offsetBo.timeOffset : axisTopY;
                } else {
                    tabTopY = axisTopY;
                    offsetBo.timeOffset = axisTopY;
                }

                // A suspended record hides the strip and blocks swiping, whatever the axis.
                if (offsetBo.suspension) {
                    mTabLayout.setVisibility(View.GONE);
                    contentPager.setUserInputEnabled(false);
                } else if (tabTopY > 0 && tabTopY <= headHeight) {
                    mTabLayout.setTranslationY(tabTopY - headHeight);
                    mTabLayout.setVisibility(View.VISIBLE);
                    contentPager.setUserInputEnabled(false);
                } else {
                    mTabLayout.setTranslationY(0);
                    mTabLayout.setVisibility(View.VISIBLE);
                    contentPager.setUserInputEnabled(true);
                }
            } else if (currentTabId > 0) {
                mTabLayout.setTranslationY(0);
                mTabLayout.setVisibility(View.VISIBLE);
                contentPager.setUserInputEnabled(true);
            }
        }

        // Tab strip alpha mirrors the toolbar's, so a header fade affects both.
        if (toolbarView != null && mTabViewLayout.getVisibility() == View.VISIBLE) {
            mTabViewLayout.setAlpha(toolbarView.getAlpha());
        }
    }

    /**
     * Measures with the tab container when classify tabs are on, or with the toolbar otherwise. If
     * the view has no height yet, doOnMeasured calls obtainHeadHeight again after layout.
     */
    public final void updateTabLayoutVisibility(final Boolean isEagerMode) {
        if (useClassifyTab) {
            ViewModifyUtils.setHeightWithFlags(mTabViewLayout, 36);
        }

        UIUtils.setVisibleOrGone(mTabLayout, useClassifyTab);
        final View view = useClassifyTab ? mTabLayout : toolbarView;

        if (!obtainHeadHeight(view, isEagerMode)) {
            ExtensionsKt.doOnMeasured(view, new Function1<View, Boolean>() {
                @Override
                public Boolean invoke(View view) {
                    return obtainHeadHeight(view, isEagerMode);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        YjLog.appInfoLog(TAG, "onDestroyView destroy");
        GiftBagBubbleHelper.destroy(1, emojiRainView);

        super.onDestroyView();

        // Removing the time listener and page callback stops the alarm and pager from calling into
        // this fragment after its views are gone.
        RedRainAlarm.getInstance().removeTimeListener(this);

        if (audioFloatsManager != null) {
            audioFloatsManager.destroy();
        }

        if (pageChangeCallback != null && contentPager != null) {
            contentPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public void showConfig(RedRainConfig redRainConfig) {
        List<Long> configList = redRainConfig.getDateList();
        int second = redRainConfig.getIntervalTime();
        YjLog.appInfoLog(TAG, configList);
        // The config is ignored unless the date list is non-empty and the interval is positive;
        // the alarm starts from the server's current time.
        if (EmptyUtils.isNotEmpty(configList) && second > 0) {
            RedRainAlarm.getInstance().configure(configList, second);
            RedRainAlarm.getInstance().start(redRainConfig.getCurrentTime());
        }
    }

    @Override
    public void showRedRainInfo(RedRainV2 redRainBo) {
        boolean canJoin = redRainBo.getCanJoinActivity();
        int rainTime = redRainBo.getRainTime();
        int packageNum = redRainBo.getRedPackageNum();
        int subjectId = redRainBo.getSubjectId();
        long currentTime = redRainBo.getCurrentTime();

        // Joinable rain launches the red-packet screen. Otherwise, if isElapsedBefore holds for
        // the server time, the alarm is resynced and stops listening; in any other case it moves
        // to the next queue. Any open dialog is closed in every case.
        if (canJoin) {
            YjLog.appInfoLog(TAG, "下雨：canJoin" + canJoin + ",rainTime" + rainTime + ",packageNum" + packageNum);
            ACT_ElevenRedPacket.launch(activity, rainTime, packageNum, subjectId);
        } else if (RedRainAlarm.getInstance().isElapsedBefore(currentTime)) {
            YjLog.appInfoLog(TAG, "红包雨计时提前" + currentTime);
            RedRainAlarm.getInstance().setElapsedMillis(currentTime);
            RedRainAlarm.getInstance().stopListening();
        } else {
            RedRainAlarm.getInstance().switchQueues();
            YjLog.appInfoLog(TAG, "不能参加本场红包雨切入下一场");
        }
        if (throttlingDialog != null) {
            throttlingDialog.dismiss();
        }
    }

    //网络错误状态处理
    @Override
    public void showNetworkError(boolean show, String message, String name) {
        if (show) {
            mTvHintText.setText(message);
            mTvReload.setText(name);
            CommonTools.showView(llNetworkAnomaly);
        } else {
            CommonTools.hideView(llNetworkAnomaly);
        }
    }

    @Override
    public void showLoadError() {
        // Each failure increments the count and pauses listening; onTick stops the alarm once the
        // count exceeds 20, which happens after the 21st failure.
        redRainRetryCount++;
        RedRainAlarm.getInstance().stopListening();
        if (throttlingDialog != null) {
            throttlingDialog.dismiss();
        }
    }

    @Override
    public void showReceiveError(long tempAct, String exceptionMessage) {
        // A dialog is reused only for the same tempAct; a different value dismisses it and builds
        // a new one with the new time and message.
        if (throttlingDialog != null && throttlingDialog.getTempAct() != tempAct) {
            throttlingDialog.dismiss();
            throttlingDialog = null;
        }

        if (throttlingDialog == null) {
            throttlingDialog = new ThrottlingDialog.Build(activity)
                    .setOnBlockListener(new ThrottlingDialog.OnBlockListener() {
                        @Override
                        public void giveUp() {
                            RedRainAlarm.getInstance().switchQueues();
                            throttlingDialog.dismiss();
                        }

                        @Override
                        public void toWait(Dialog dialog, long second) {
                            // Waiting keeps ticking only while isSession(second) holds, otherwise
                            // the dialog closes; giving up moves to the next queue.
                            boolean onTick = RedRainAlarm.getInstance().isSession(second);
                            if (onTick) {
                                SelectionFragment.this.onTick(second);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).build();
            throttlingDialog.setTime(tempAct);
            throttlingDialog.setContentTip(exceptionMessage);
        }
        throttlingDialog.show();
    }

    @Override
    public void onTick(long second) {
        // Polling continues with a rain info request and resumed listening until the failure count
        // passes 20.
        if (redRainRetryCount > 20) {
            RedRainAlarm.getInstance().stop();
        } else {
            redRainPresenter.requestRedRainInfo(second);
            RedRainAlarm.getInstance().startListening();
        }
    }

    @Override
    public void onBackTop() {
        if (useClassifyTab) {
            // Puts the strip back at rest; it is made visible only when classify tabs are on.
            mTabLayout.setVisibility(View.VISIBLE);
        }
        mTabLayout.setTranslationY(0);
    }

    //背景颜色
    @Override
    public void onBackgroundColorChanged(int requestType,
                                         String headColor,
                                         String headerColorText,
                                         String headBackgroundUrl,
                                         boolean isAntiWhite,
                                         String homeTemplateVersion) {
        // Only code -999 stores new colors, image URL and theme; any other code reapplies the
        // header image and rain background from the values already stored.
        if (requestType == -999) {
            this.headColor = headColor;
            this.headColorText = headerColorText;
            this.headImageUrl = headBackgroundUrl;
            applyTitleAntiWhite(isAntiWhite);
        }

        updateHeadImage(requestType);
        applyRainBackground();

    }

    @Override
    public void showToast(String text) {
        //切换到第一页后再定位
        if (contentPager != null && contentPager.getCurrentItem() != 0) {
            // When not on page 0, the pager jumps there and location99Callback is registered as a
            // page callback carrying the target text, home fragment and pager. On page 0 the home
            // fragment locates at once.
            contentPager.setCurrentItem(0);

            if (location99Callback == null) {
                location99Callback = new HomeAdapter.Location99CallbackImpl();
            }

            if (delayHandler == null) {
                delayHandler = new DelayHandler();
            }

            location99Callback.setDelayHandler(delayHandler);
            location99Callback.setLocationTarget(text);
            location99Callback.setFragment(saleHomeFragment);
            location99Callback.setViewPager(contentPager);
            contentPager.registerOnPageChangeCallback(location99Callback);
        } else if (saleHomeFragment != null) {
            saleHomeFragment.locateToAdapter(text);
        }
    }

    /**
     * Stores the flag and pushes it to the title bar theme and, once it exists, to the tab helper.
     */
    public final void applyTitleAntiWhite(boolean anti) {
        antiWhite = anti;
        titleBarView.setMIsAntiWhite(antiWhite);
        titleBarView.applyAntiWhiteTheme();

        if (tabSelectedHelper != null) {
            tabSelectedHelper.refreshView(antiWhite);
        }
    }

    @Override
    public void showClassifyTab(ClassifyTaBo tabBo) {
        // Non-null tab data clears the stored colors, image URL and per-tab offsets. initTabView
        // then runs after the rebuild, so a fresh TabSelectedhelpr binds to the new pages.
        if (tabBo != null) {
            headColor = null;
            headColorText = null;
            headImageUrl = null;
            offsetBos.clear();
        }
        initNewViewPager();
        initTabView();
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast is unchecked, so the original throwable is thrown unchanged while
        // callers can write throw without declaring checked exceptions.
        throw (T) thrown;
    }
}
