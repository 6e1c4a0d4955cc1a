/*
 * Shows a list of server-configured home modules in one RecyclerView, laid out by a
 * VirtualLayoutManager and a DelegateAdapter whose child adapters come from a ModuleManager.
 * initView2 builds the share panel, refresh header, adapters, scroll listeners and presenters in
 * that order. requestData asks a fragment-scoped SaleViewModel to load the tab; the module
 * observer set up in initModules binds each visible module and then calls loadDataCompleted, which
 * sorts and rebinds adapters, applies the skin and records exposure. Shared fields such as
 * loadState, touching, resumed and needOrderRefresh carry state between scroll listeners, EventBus
 * subscribers and lifecycle callbacks. Skin data reaches the banner and pit adapters and a
 * BackgroundColorListener, and the floating buttons, share panel and back-to-top button follow
 * scroll and touch state.
 */
package com.obleto.prirarix.item.view.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutViewFactory;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BillingBo;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.item.bo.main.HomeModuleBo;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo;
import com.obleto.prirarix.item.comm.KotlinExtendsKt;
import com.obleto.prirarix.item.protocol.observer.NewPeopleObserver;
import com.obleto.prirarix.item.utils.HomeRxUtils;
import com.obleto.prirarix.item.utils.ServiceTimeUtils;
import com.obleto.prirarix.item.utils.kotlin.HomeStaticMethodHelper;
import com.obleto.prirarix.item.utils.video.AutoPlayerHelper;
import com.obleto.prirarix.item.view.main.adapter.HomeModuleViewStaticManager;
import com.obleto.prirarix.item.view.main.banner2025.HomeBannerAdapter2025;
import com.obleto.prirarix.item.view.main.billions.BillionsForecastView;
import com.obleto.prirarix.item.view.main.billions.BillionsGuideView;
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter;
import com.obleto.prirarix.item.view.main.billions.adapter.tab.first.FirstAxisTabAdapter;
import com.obleto.prirarix.item.view.main.classifytab.ClassifyTabDataHelper;
import com.obleto.prirarix.item.view.main.common.ContextParams;
import com.obleto.prirarix.item.view.main.common.HomeModuleViewMovingConfig;
import com.obleto.prirarix.item.view.main.common.ModuleManager;
import com.obleto.prirarix.item.view.main.common.adapter.IRankAdapter;
import com.obleto.prirarix.item.view.main.contract.ItemHomeContract;
import com.obleto.prirarix.item.view.main.fab.AddFabViews;
import com.obleto.prirarix.item.view.main.fab.CombineFabView;
import com.obleto.prirarix.item.view.main.listener.BackgroundColorListener;
import com.obleto.prirarix.item.view.main.listener.OnMallScrollListener;
import com.obleto.prirarix.item.view.main.listener.SpecailHelpInterface;
import com.obleto.prirarix.item.view.main.pitposition.HomePitPositionAdapter;
import com.obleto.prirarix.item.view.main.pitposition.trace.EggPitExposureUtil;
import com.obleto.prirarix.item.view.main.placeholder.PlaceholderView;
import com.obleto.prirarix.item.view.main.presenter.ItemHomePresenter;
import com.obleto.prirarix.item.view.main.presenter.NewHomePresenter;
import com.obleto.prirarix.item.view.main.sharepanel.SharePanelView;
import com.obleto.prirarix.item.view.main.utils.CenterFloatHotViewHelper;
import com.obleto.prirarix.item.view.main.utils.HotspotLeaveExposureUtil;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.view.main.utils.SaleHome2Helper;
import com.obleto.prirarix.item.view.main.utils.SaleHomeHelper;
import com.obleto.prirarix.item.view.main.utils.SimilarHelper;
import com.obleto.prirarix.item.view.main.utils.SpecialBussHelper;
import com.obleto.prirarix.item.view.main.utils.SpecialScrollListener;
import com.obleto.prirarix.item.widget.video.VideoState;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.bo.SkinData;
import com.obleto.prirarix.personalized.bo.SkinInfoBo;
import com.obleto.prirarix.personalized.eventbusbo.AutoPlayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent;
import com.obleto.prirarix.personalized.eventbusbo.H5PayDoneStatus;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.eventbusbo.TabShareEventBo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.DelayHandler;
import com.obleto.prirarix.personalized.view.bubble.bo.NotifyCenterFloatBo;
import com.obleto.report.user.MUserManagers;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own Comparator for the child adapters, which refreshAdapterList uses to sort
 * adapterList. It is also registered as the view of ItemHomePresenter in initPresenters.
 */
public class SaleHomeFragment extends BaseSaleListFragment implements Comparator<DelegateAdapter.Adapter>,ItemHomeContract.IModuleView,ItemHomeContract.IHomeBarBuoyView,ItemHomeContract.ISkinView,SpecailHelpInterface {

    public NewHomePresenter newHomePresenter;
    /**
     * Holds the last non-empty module list from a successful load. loadDataCompleted leaves it
     * unchanged when a response has no modules. reportExposure uses its size as an upper bound,
     * reportLeaveData reports against it, and an offline refresh only posts the failure event when
     * it is non-empty.
     */
    public List<HomeModuleBo.ModuleBo> moduleList = new ArrayList<>();
    /**
     * Set true in onResume and false in onPause through setResumed. The scroll listener only shows
     * the back-to-top button or the share panel while it is true.
     */
    public boolean resumed = false;
    public int sourceType = 0;
    /**
     * Written by maintouchEvent. It is true after any touch action other than ACTION_UP or
     * ACTION_CANCEL, and it keeps the back-to-top button and the floating buttons from settling
     * while a finger is down.
     */
    public boolean touching = false;
    /**
     * Starts true, so requestData does not load for members until showModule clears it and posts
     * RefreshEnentBo(99, tabIndex). onRefreshDataEvent turns that event into requestData for this
     * tab. refreshUserType sets it back to true after an H5 payment.
     */
    public boolean needOrderRefresh = true;
    /**
     * Only index 0 is read here. It is -1 before any result, 1 after module data arrived, and 0
     * after the module load failed. handleLoadStatus does nothing while it is still -1.
     */
    public int[] loadState = new int[]{-1, -1};
    /**
     * Set on ACTION_UP and at the end of every onPause. onPause reports leave data only when the
     * flag was already true. A first pause with no prior touch-up therefore skips the report, and
     * every pause after it reports.
     */
    public boolean touchUpFlag = false;
    /**
     * Reused buffer filled in place by getAxisTabLocation; getAxisTopY returns its y entry.
     */
    public int[] axisLocation = new int[2];
    public boolean tabShareShowing = false;
    /**
     * True until requestData first runs with a loadViewHelper. refreshIfNeeded requests data on
     * resume only while it is true, and the loading text is shown only on that first request.
     */
    public boolean firstLoad15 = true;
    // Set once the load-more pull has moved the time axis on to its next second-level tab.
    public boolean isSecondTabAwake = false;

    public int pageId;//首页tabId
    public int tabIndex;//首页tabPosition，含义：当前tab的index
    public BackgroundColorListener backgroundColorListener;
    public int moduleStyle;
    public SharePanelView sharePanelView;
    public OnBackTopCallback onBackTopCallback;
    /**
     * Runs once at the end of initView2, after the adapters and presenters exist, and is then
     * cleared so it never runs a second time.
     */
    public Action pendingAction;
    public TabStickyCallback tabStickyCallback;
    public SpecialBussHelper specialBussHelper;
    public AddFabViews addFabViews;
    public ModuleManager moduleManager;
    public VirtualLayoutManager virtualLayoutManager;
    public DelegateAdapter delegateAdapter;
    /**
     * Filled from ModuleManager in initRecyclerAdapter. refreshAdapterList sorts it with compare
     * before binding it to delegateAdapter, and loadDataCompleted may put a placeholder adapter at
     * index 0.
     */
    public List<DelegateAdapter.Adapter<?>> adapterList;
    public HomeModuleViewStaticManager staticManager;
    public BillionsGuideView billionsGuideView;
    public SkinData skinData;
    public DelayHandler delayHandler;
    public LoadViewHelper loadViewHelper;
    public ItemHomePresenter itemHomePresenter;

    public static SaleHomeFragment newInstance(OnBackTopCallback callback){
        SaleHomeFragment fragment = new SaleHomeFragment();
        fragment.setOnBackTopCallback(callback);
        return fragment;
    }

    public void onVisibleChanged(boolean visible) {

    }

    /**
     * Adapters implementing IRankAdapter come first, in ascending getRankPosition order, and all
     * other adapters follow. For example, rank 1 sorts before rank 3, and any ranked adapter sorts
     * before an unranked one. Two unranked adapters are ordered by their hashCode values.
     */
    @Override
    public int compare(DelegateAdapter.Adapter adapter1, DelegateAdapter.Adapter adapter2) {
        if((adapter1 instanceof IRankAdapter) && (adapter2 instanceof IRankAdapter)) {
            return Integer.compare(((IRankAdapter)adapter1).getRankPosition(), ((IRankAdapter)adapter2).getRankPosition());
        }else if (adapter1 instanceof IRankAdapter) {
            return -1;
        }else if (adapter2 instanceof IRankAdapter) {
            return 1;
        }else {
            return Integer.compare(adapter1.hashCode(), adapter2.hashCode());
        }
    }


    @Deprecated
    @Override
    public void lazyLoad() {

    }

    @Deprecated
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * Creates the guide view at most once and reuses it. Only a true argument attaches it to the
     * list's scrolling and refreshes it, so the call from initView2 with false just creates it.
     */
    public void initBillionsGuide(boolean needShow) {
        if (billionsGuideView == null) {
            billionsGuideView = new BillionsGuideView(this, mVsSaleHome);
        }
        if (needShow ) {
            billionsGuideView.attachScrollListener(mRecyclerview);
            billionsGuideView.refreshGuide();
        }
    }

    @Override
    public void initView2() {
        super.initView2();
        // Any Throwable thrown by a setup step is printed and swallowed, so the steps after it do
        // not run but the fragment keeps going.
        try {
            BillionsGuideView.attachFragment(this);
            // Guest users get no guide view at this point.
            if (!Authentication.getInstance().isGuest()) {
                initBillionsGuide(false);
            }
            moduleStyle = ModuleManager.Companion.getModuleStyle();
            loadViewHelper = new LoadViewHelper(mRecyclerview);
            // moduleManager must exist before initRecyclerAdapter, because that method reads the
            // adapter list from it and initModules starts module setup through it.
            moduleManager = new ModuleManager();
            initSharePanel();
            initRefreshLayout();
            initRecyclerAdapter();
            initSaleData();
            // itemHomePresenter stays null until this call, so code that may run earlier has to
            // check it. The value 256 is the key under which ItemHomePresenter is stored and
            // registered.
            initPresenters(256);
            AutoPlayerHelper.create(mRecyclerview, this, R.id.video_player);
            // Placed after presenter creation so a queued action can use the presenters and
            // adapters.
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
            itemHomePresenter.loadHomeBarBuoy();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * 设置当前tab信息
     * @param pageId 首页tabId
     * @param tabIndex 当前tab的index
     */
    public void initTabInfo(int pageId, int tabIndex) {
        this.tabIndex = tabIndex;
        this.pageId = pageId;
        // When the gray default version is 1, SaleHomeHelper is installed for every tab. Otherwise
        // tab 0 gets SaleHomeHelper, tab 1 gets SaleHome2Helper, and any other tab gets neither.
        // For example, version 2 with tabIndex 3 returns without installing a helper.
        if (GrayUtils.getInstance().getDefaultVersion() != 1) {
            if (this.tabIndex != 0) {
                if (this.tabIndex == 1) {
                    SaleHome2Helper.install(this);
                }
                return;
            }
        }
        SaleHomeHelper.install(this);
    }

    public boolean isSharePanelShowing() {
        return sharePanelView != null && sharePanelView.isPanelVisible();
    }


    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (mRecyclerview != null) {
            mRecyclerview.addOnScrollListener(listener);
        }
    }

    /**
     * 获取moduleManager
     * @return
     */
    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    /**
     * Built before initRecyclerAdapter, so the scroll listener added there already has a bound
     * panel to show or hide.
     */
    public final void initSharePanel() {
        sharePanelView = new SharePanelView();
        sharePanelView.bind(this, mRecyclerview, cusLayoutContainer);
    }

    public final void initSaleData() {
        // addSpecialScrollListener may already have created the helper. Reusing it keeps the
        // scroll listener registered there.
        if (specialBussHelper == null) {
            specialBussHelper = new SpecialBussHelper();
        }
        specialBussHelper.updateOffset(context);
        mBackTopFl.setOnClickListener(v -> {
            try {
                if (mRecyclerview != null) {
                    // Asks for the current offset plus an extra 10000 px, upward, over 500 ms. The
                    // scroll stops at the top, so an offset of 2400 gives a request of -12400 and
                    // the list ends at its first item.
                    mRecyclerview.smoothScrollBy(0, -mRecyclerview.computeVerticalScrollOffset() - 10000, null, 500);
                }

                mBackTopFl.setVisibility(View.GONE);
                if (delayHandler != null) {
                    // The callback runs 300 ms after the tap, and it is skipped when no
                    // delayHandler is set.
                    delayHandler.work("backTopCallback_", 300L, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (onBackTopCallback != null) {
                                onBackTopCallback.onBackTop();
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Clears the exposure trackers before the first load, then records exposure on each
        // downward scroll.
        addScrollExposureListener();
    }

    /**
     * Each presenter is stored with putPresenter and then read back with getPresenter13, so the
     * fields point at the stored instances. NewHomePresenter is kept under key 4096.
     */
    public final void initPresenters(int tab) {
        putPresenter(tab, new ItemHomePresenter(activity, tab));
        // Attaching the view under the same tab key is what lets this fragment receive the
        // presenter's results.
        itemHomePresenter = getPresenter13(tab, ItemHomePresenter.class);
        itemHomePresenter.putView(tab, this);

        putPresenter(4096, new NewHomePresenter(activity, 4096));
        newHomePresenter = getPresenter13(4096, NewHomePresenter.class);
        SimilarHelper.attach(this, mRecyclerview, newHomePresenter);
        // Ties NewPeopleObserver to this fragment's lifecycle, using the same ItemHomePresenter.
        addLifecycleObserver(new NewPeopleObserver(itemHomePresenter));
    }

    public final void initRecyclerAdapter() {
        adapterList = getModuleManager().getAdapterList();
        // 创建VirtualLayoutManager对象
        virtualLayoutManager = new VirtualLayoutManager(activity);
        // 创建DelegateAdapter对象
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        mRecyclerview.setLayoutManager(virtualLayoutManager);

        // Layout helpers that need their own layout view get a plain FrameLayout.
        virtualLayoutManager.setLayoutViewFactory(new LayoutViewFactory() {
            @NonNull
            @Override
            public View generateLayoutView(@NonNull Context context) {
                return new FrameLayout(context);
            }
        });
        mRecyclerview.setAdapter(delegateAdapter);//设置Adapter
        // Runs after the layout manager and adapter are attached to mRecyclerview, because
        // initModules hands delegateAdapter and mRecyclerview to the modules.
        initModules();


        mRecyclerview.addOnScrollListener(new TimeAxisBarScrollListener());

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Keeps the latest scroll state so the delayed runnable can check that the list is
            // still idle 600 ms later.
            private int scrollState = -1;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // When idle, back-to-top shows only if the tab bar is sticky, no finger is down
                // and billions data exists.
                if (resumed && newState == 0) {
                    if (mBackTopFl != null)
                        mBackTopFl.setVisibility(isTabStickyFixed() && !touching && hasBillionsData() ? View.VISIBLE : View.GONE);
                }
                // For members with module data while resumed, an idle list waits 600 ms and then
                // shows the panel if still allowed. Any other state hides the panel, and
                // non-members or paused lists always hide it.
                if (isMember && hasModuleData() && resumed) {
                    if (newState == 0) {
                        // 惯性
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isTabShareShown()) {
                                    if (!touching && hasBillionsData() && resumed) {
                                        // A first visible position above 0 means the list has
                                        // moved past its first item; at the top the panel is
                                        // hidden instead.
                                        if (virtualLayoutManager.findFirstVisibleItemPosition() > 0 && scrollState == 0) {
                                            if (sharePanelView != null && isTabShareShown()) {
                                                sharePanelView.showPanel();
                                            }
                                            tabShareShowing = false;
                                        } else {
                                            dismissSharePanel();
                                        }

                                    }
                                }
                            }
                        }, 600);
                    } else {
                        if (isSharePanelShowing()) {
                            dismissSharePanel();
                        }
                    }
                } else {
                    if (isSharePanelShowing()) {
                        dismissSharePanel();
                    }
                }

                // The floating buttons collapse only when the list is idle and untouched.
                // Dragging, settling, or idle with a finger still down expands them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !touching) {
                    collapseFab();
                }
                else {
                    expandFab();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // During motion, visibility ignores touching, unlike the idle check above.
                if (mBackTopFl != null)
                    mBackTopFl.setVisibility(isTabStickyFixed() && hasBillionsData() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public final void initModules() {
        ContextParams params = new ContextParams(this, delegateAdapter, mRecyclerview);
        // Modules are created or requested first, then configured with the moving config.
        moduleManager.initOrRequestModules(params);
        moduleManager.configModules(new HomeModuleViewMovingConfig());
        if (staticManager == null) {
            staticManager = new HomeModuleViewStaticManager(this, adapterList, delegateAdapter);
        }

        // The loaded flag is read through a static helper. Once any call sets it, later calls skip
        // resetPage, so the view model page is reset only on the first pass.
        if (!HomeStaticMethodHelper.isLoaded()) {
            SaleViewModel viewModel = ViewModelProviders.of(this).get(SaleViewModel.class);
            viewModel.resetPage(pageId);
            HomeStaticMethodHelper.setLoaded(true);
        }

        SaleViewModel viewModel = ViewModelProviders.of(this).get(SaleViewModel.class);
        // setRetainInstance keeps this instance when its view is rebuilt, so initModules can run
        // again. Without removing the earlier observers, each call would add another one and bind
        // every module again on each update.
        viewModel.getModuleLiveData().removeObservers(this);
        viewModel.getModuleLiveData().observe(this, new Observer<HomeModuleBo>() {
            @Override
            public void onChanged(HomeModuleBo bo) {
                // A null result or missing data goes to the error path as event 513 with code -2.
                if (bo != null && bo.getData() != null) {
                    List<HomeModuleBo.ModuleBo> beans = bo.getData().getPageModuleList();
                    for (int i = 0; i < beans.size(); i++) {
                        HomeModuleBo.ModuleBo bean = beans.get(i);
                        // Only modules with showType 1 are bound. The index i passed on is the
                        // module's position in the full server list, hidden modules included.
                        if (bean.getShowType() == 1) {
                            // True only for a type 32 module whose nearest visible module before
                            // it is type 35.
                            boolean hasModule35Before = bean.getModuleType() == 32 && findModuleTypeStatic(beans, i - 1, -1) == 35;
                            HomeModuleBo.ModuleBo previous = findModuleStatic(beans, i - 1, -1);
                            // Only type 36 gets an offset: -8 after a visible type 35, or 8 after
                            // a visible type 32 with bottomLineType at most 0. For example, in [35
                            // visible, 36], the 36 gets -8. In [32 with bottomLineType 0, 36], the
                            // 36 gets 8.
                            int paddingBottom = 0;
                            if (bean.getModuleType() == 36) {
                                if (previous != null && previous.getModuleType() == 35) {
                                    paddingBottom = -8;
                                }
                                if (previous != null && previous.getModuleType() == 32 && previous.getBottomLineType() <= 0) {
                                    paddingBottom = 8;
                                }
                            }
                            ModuleManager.bindModule(params, bean, i, hasModule35Before, paddingBottom);
                        }
                    }
                    // Refreshed once after every module of this update is bound, not per module.
                    staticManager.refresh();
                    YjLog.appInfoLog("Home_network_error ", "moduleList success");
                    loadDataCompleted(bo);
                } else {
                    YjLog.appInfoLog("Home_network_error ", "moduleList null");
                    onLoadError(513, -2, "");
                }
            }
        });
    }

    /**
     * Returns -1 when no visible module is found in that direction.
     */
    public static int findModuleTypeStatic(List<HomeModuleBo.ModuleBo> btns, int index, int step) {
        HomeModuleBo.ModuleBo previous = findModuleStatic(btns, index, step);
        return previous == null ? -1 : previous.getModuleType();
    }

    /**
     * Walks from index by step while the index stays inside the list and returns the first visible
     * module. With step -1 this searches backwards. For i = 0 the start index is -1, so it returns
     * null at once.
     */
    public static HomeModuleBo.ModuleBo findModuleStatic(List<HomeModuleBo.ModuleBo> btns, int index, int step) {
        while (index >= 0 && index < btns.size()) {
            HomeModuleBo.ModuleBo bean = btns.get(index);
            if (isModuleVisible(bean)) {
                return bean;
            }
            index += step;
        }
        return null;
    }

    /**
     * 32/35/36类型的模块只有在资源数据中带有可展示的图片或视频时才算可见
     */
    public static boolean isModuleVisible(HomeModuleBo.ModuleBo bean) {
        // Hidden and null modules are never visible. Any type other than 32, 35 or 36 is visible
        // whenever its showType is 1.
        if (bean == null || bean.getShowType() != 1) {
            return false;
        }
        int moduleType = bean.getModuleType();
        if(moduleType != 32
            && moduleType != 35
            && moduleType != 36){
            return true;
        }

        String resourceData = bean.getResourceData();
        if(TextUtils.isEmpty(resourceData)){
            return false;
        }

        // The resource data is parsed before any type check. Malformed JSON throws and returns
        // false for all three types, including 32.
        try {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(resourceData);
            // Type 32 counts as visible when the data parses as a non-empty JSON list of
            // ItemBannerInfo.
            if(moduleType == 32){
                List<ItemBannerInfo> items = GsonUtils.getGson().fromJson(resourceData, new TypeToken<List<ItemBannerInfo>>(){}.getType());
                return items != null && !items.isEmpty();
            }
            if(!jsonElement.isJsonObject()){
                return false;
            }

            JsonObject jsonObject = jsonElement.getAsJsonObject();
            if(moduleType == 35){
                return hasNonEmptyString(jsonObject, "imageUrl");
            }

            // Type 36 is visible if any one of these holds: a liveCards entry with imageUrl or
            // videoUrl, a superWednesdayCards entry with imageUrl, or a flashSaleCard or
            // goldFruitCard object with imageUrl. For example, {"liveCards":[{"videoUrl":"v"}]} is
            // visible, but {"superWednesdayCards":[{"videoUrl":"v"}]} is not.
            return hasImageInArray(jsonObject, "liveCards", true)
                    || hasImageInArray(jsonObject, "superWednesdayCards", false)
                    || hasImageObject(jsonObject, "flashSaleCard")
                    || hasImageObject(jsonObject, "goldFruitCard");
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * A missing key or a non-array value gives false. Non-object entries are skipped, and the
     * first qualifying entry returns true.
     */
    public static boolean hasImageInArray(JsonObject root, String key, boolean allowVideo) {
        JsonElement arrayElement = root.get(key);
        if(arrayElement == null || !arrayElement.isJsonArray()){
            return false;
        }
        JsonArray array = arrayElement.getAsJsonArray();
        for(JsonElement element : array){
            if(!element.isJsonObject()){
                continue;
            }
            JsonObject object = element.getAsJsonObject();
            if(hasNonEmptyString(object, "imageUrl") || (allowVideo && hasNonEmptyString(object, "videoUrl"))){
                return true;
            }
        }
        return false;
    }

    public static boolean hasImageObject(JsonObject root, String key) {
        JsonElement element = root.get(key);
        return element != null && element.isJsonObject() && hasNonEmptyString(element.getAsJsonObject(), "imageUrl");
    }

    /**
     * The value must be a JSON primitive whose text is non-empty. A number passes through
     * getAsString, so {"imageUrl":5} gives "5" and counts as present.
     */
    public static boolean hasNonEmptyString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && !element.isJsonNull() && element.isJsonPrimitive() && !TextUtils.isEmpty(element.getAsString());
    }


    //region presenter
    public void refreshIfNeeded() {
        // Called on every resume, but it requests data only until the first requestData has
        // cleared firstLoad15.
        if (firstLoad15) {
            requestData();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshData() {
        // Pull-to-refresh also releases SimilarHelper and reloads the bar buoy, on top of the base
        // refresh.
        super.onRefreshData();
        SimilarHelper.releaseHelper();
        itemHomePresenter.loadHomeBarBuoy();
    }

    @Override
    public void onRefreshClosed() {
        collapseFab();
    }

    public boolean isTabStickyFixed() {
        return BillionsForecastView.isTabStickNonScroll(getModuleManager());
    }

    public final boolean hasBillionsData(){
        return BillionsForecastView.isHasModuleData(getModuleManager());
    }

    public final boolean hasModuleData(){
        return BillionsForecastView.isHasModuleData(getModuleManager());
    }

    /**
     * 是否展示分享卡片
      * @return
     */
    public boolean isTabShareShown(){
        return BillionsForecastView.isShowTabShare(getModuleManager());
    }

    @Override
    public void showModule(BillingBo billingBo) {
        if (billingBo != null && billingBo.getData() != null) {
           int orderNum = billingBo.getData().getOrderNum();
           YJPersonalizedPreference.getInstance().saveInt(YJPersonalizedPreference.getCacheKeyWithShopId("order_number"), orderNum);

            if (billingBo.getData().getUserType() == 1 || billingBo.getData().getUserType() == 2) {
                YJPersonalizedPreference.getInstance().save("is_new_shopper", true);
                MUserManagers.identityFlag="Y";
                boolean isBilling = billingBo.getData().getUserType() == 1;
                YJPersonalizedPreference.getInstance().saveIsBilling(isBilling ? 1 : 0);
            } else {
                MUserManagers.identityFlag="N";
                YJPersonalizedPreference.getInstance().save("is_new_shopper", false);
            }

            YJPersonalizedPreference.getInstance().saveInt(YJPersonalizedPreference.getCacheKeyWithShopId("is_new_exclusive"),billingBo.getData().getUserType());
            YjLog.appInfoLog("SaleHomeFragment", "saveUserType=" + billingBo.getData().getUserType());
        }
        // The flag is cleared before posting, so the requestData that follows from the event
        // passes its member check. Only the first call after the flag was set posts the event.
        if (needOrderRefresh) {
            needOrderRefresh = false;
            EventBus.getDefault().post(new RefreshEnentBo(99,tabIndex));
        }

    }

    /**
     * 刷新数据
     */
    public final void requestData() {
        // The first call shows the loading text, except on the test homepage, and clears
        // firstLoad15 so later calls do not show it again.
        if (loadViewHelper != null && firstLoad15) {
            firstLoad15 = false;
            if (!GrayUtils.getInstance().isTestHomepage()) {
                loadViewHelper.showLoadingText(Cxt.getStr(R.string.obleto_loading_hint));
            }
        }

        // Members wait here while needOrderRefresh is true. The request also needs the presenter
        // and an attached activity.
        if (itemHomePresenter != null && !(isMember && needOrderRefresh) && activity != null && isAdded()) {
            // ViewModelProviders.of(this) returns the same fragment-scoped SaleViewModel that
            // initModules observes, so the observer set there receives this tab's update.
            SaleViewModel viewModel = ViewModelProviders.of(this).get(SaleViewModel.class);
            viewModel.loadTab(pageId+"");
        }
    }

    public final void dismissLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    @CatchException
    private void loadDataCompleted(HomeModuleBo homeModuleBo) {
        // Marking success before handleLoadStatus means no failure event is posted. The error view
        // still appears if adapterList is empty.
        loadState[0] = 1;
        handleLoadStatus();
        // An empty or missing module list keeps the previous moduleList, so exposure and leave
        // reports still have data.
        if (homeModuleBo != null && homeModuleBo.getData() != null && !CollectionUtils.isEmpty(homeModuleBo.getData().getPageModuleList())) {
            moduleList.clear();
            moduleList.addAll(homeModuleBo.getData().getPageModuleList());
        }
        refreshAdapterList();
        if (CollectionUtils.isNotEmpty(adapterList) && adapterList.get(0) != null) {
            // The first adapter goes to the helper that initTabInfo installed. With a non-1 gray
            // version, tab 1 uses SaleHome2Helper, tab 0 uses SaleHomeHelper, and other tabs use
            // neither.
            if (SaleHomeHelper.getInstance() != null) {
                if(GrayUtils.getInstance().getDefaultVersion() != 1) {
                    if (tabIndex == 1) {
                        SaleHome2Helper.getInstance().updateAdapter(this, tabIndex, adapterList.get(0));
                    } else if (tabIndex == 0) {
                        SaleHomeHelper.getInstance().updateAdapter(this, tabIndex, adapterList.get(0));
                    }
                }else {
                    SaleHomeHelper.getInstance().updateAdapter(this, tabIndex, adapterList.get(0));
                }
            }
            // The placeholder is inserted at position 0 in both delegateAdapter and adapterList,
            // so the two stay in the same order.
            if (adapterList.get(0) instanceof FirstAxisTabAdapter && ClassifyTabDataHelper.isClassifyTabEnabled()) {
                delegateAdapter.addAdapter(0, PlaceholderView.INSTANCE.getAdapter());
                adapterList.add(0, PlaceholderView.INSTANCE.getAdapter());
            }
        }
        if (delegateAdapter != null) {
            delegateAdapter.notifyDataSetChanged();
        }

        // After the adapters are rebound, the skin is reapplied, exposure is recorded for the
        // visible range, loading is dismissed and event 103 is posted before skin info is
        // reloaded.
        applySkin();

        reportExposure(mRecyclerview);
        dismissLoading();
        EventBus.getDefault().post(new RefreshEnentBo(103));
        //刷新视图
        refreshItemPresenter();
    }


    public final void refreshItemPresenter() {
        // The test homepage skips loading skin info; it uses the skinData cached by applySkinData.
        if (GrayUtils.getInstance().isTestHomepage()) {
            return;
        }
        if (itemHomePresenter != null) {
            itemHomePresenter.loadSkinInfo();
        }
    }

    public void onLoadError(int event, int errorCode, String string) {
        if (event == 513) {//模块数据失败
            loadState[0] = 0;
            handleLoadStatus();
        }
    }

    public final void handleLoadStatus() {
        // State -1 is ignored. State 0 also posts RefreshEnentBo(102). Either state shows the
        // error view with a retry that calls requestData when no adapters exist.
        if (loadState[0] > -1) {
            if (loadState[0] == 0) {
                EventBus.getDefault().post(new RefreshEnentBo(102));
            }
            if (adapterList.size() <= 0) {
                if (loadViewHelper != null) {
                    loadViewHelper.showErrorSimple("诶？信号哪去了", R.drawable.common_empty_icon, 8, new Consumer() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            requestData();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showBuoy(HontZoneBo hontZoneBo) {
        // Stores the hot-zone data first, because updateView draws from what the helper holds.
        CenterFloatHotViewHelper.getObtainInstance().setHotZoneBo(hontZoneBo);
        CenterFloatHotViewHelper.getObtainInstance().updateView(activity, centerFloatLayout, ivCenterHotZone, null);
    }
    //endregion

    @Override
    public void showSkin(SkinInfoBo skinInfoBo) {
        SkinInfoBo.DataBo dataBo = skinInfoBo.getData();
        // The skin is applied only after the presenter has saved it, through the callback.
        itemHomePresenter.saveSkinData(dataBo, new Action() {
            @Override
            public void run() throws Throwable {
                applySkin();
            }
        });
    }

    public final void applyPitSkin(@NonNull SkinData skinData){
        // Only the first ChannelPitPositionBo takes the pit colours and background. The adapter is
        // notified even when its list is empty.
        if(staticManager != null) {
            HomePitPositionAdapter adapter = staticManager.findAdapter(HomePitPositionAdapter.class);
            if (adapter != null) {
                List<ChannelPitPositionBo> positionBos = adapter.getDataList();
                if (CollectionUtils.isNotEmpty(positionBos)) {
                    ChannelPitPositionBo.ChannelBo channelBo = positionBos.get(0).getData();
                    if (channelBo != null) {
                        channelBo.setBackgroundUrl(skinData.getPitBackground());
                        channelBo.setCaptionColor(skinData.getPitTitleColour());
                        channelBo.setScrollBackgroundColor(skinData.getPitScrollBackgroundColour());
                        channelBo.setScrollColor(skinData.getPitScrollColour());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }



    public final void applyBannerSkin(@NonNull SkinData skinData) {
        if(staticManager != null) {
            HomeBannerAdapter2025 adapter = staticManager.findAdapter(HomeBannerAdapter2025.class);
            if(adapter != null){
                adapter.updateBgImage(skinData.getBannerBackgroundImg());
            }
        }
    }


    /**
     * 刷新商品列表数据
     */
    public final void refreshAdapterList() {
        if (delegateAdapter != null) {
            // Sorting is skipped for zero or one adapter. The DelegateAdapter is then cleared and
            // rebound so it matches the sorted list.
            if (adapterList != null && adapterList.size() > 1) {
                Collections.sort(adapterList, this);
            }
            delegateAdapter.clear();
            KotlinExtendsKt.bindAdapters(delegateAdapter, adapterList);
        }
    }

    /**
     * 初始化PullToRefreshView
     */
    public final void initRefreshLayout() {
        // 开启新版皮肤
        if (!GrayUtils.getInstance().isTestHomepage()) {
            // Enables the header style change up front; applySkinData later sets it from the
            // skin's status bar type.
            mRefreshHeader.setStyleChange(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(RefreshEnentBo enentBo) {
        // Types 101 and 99 are handled only for the tab whose position matches tabIndex.
        if (enentBo.getRefreshType() == 101 || enentBo.getRefreshType() == 99) {
            if (enentBo.getTablePosition() != tabIndex) {
                return;
            }
            // When online, the leave exposure trackers are cleared before reloading so counts
            // start fresh for the new data.
            if (activity != null && CommonTools.isNetworkConnected(activity)) {
               if(enentBo.getRefreshType() == 1) {
                   reportLeaveData();
               }
               reportLeaveExposure();
                requestData();
            } else {
                // When offline, failure event 102 is posted only if modules were already shown.
                if (moduleList.size() > 0) {
                    YjLog.appInfoLog("Home_network_error","other from error ="+enentBo.getRefreshType());
                    EventBus.getDefault().post(new RefreshEnentBo(102));
                }
            }
        }  else if (enentBo.getRefreshType() == 16) {
            // Type 16 redraws every item with VideoState normal refresh turned off, as onResume
            // does.
            if(delegateAdapter != null){
                VideoState.setNormalRefresh(false);
                delegateAdapter.notifyDataSetChanged();
            }
        } else if (enentBo.getRefreshType() == 1000) {
            if (itemHomePresenter != null) {
                BillionsForecastView.refreshActTimesData(getModuleManager(),pageId+"");
            }
        }else if (enentBo.getRefreshType() == 106) {
            // Type 106 is also limited to the matching tab.
            if (enentBo.getTablePosition() != tabIndex) return;
            BillionsForecastView.getFistTabScrollY(getModuleManager());
        }

    }

    @Subscribe
    public void scrollToPlayerPosition(AutoPlayEventBo autoPlayEventBo){
        // An offset of 0 is ignored. Any other value scrolls the list by that many pixels.
        if(autoPlayEventBo != null && autoPlayEventBo.getOffset() != 0){
            mRecyclerview.smoothScrollBy(0, autoPlayEventBo.getOffset());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void riskSwitch(CustomRecommendSwitchEvent customRecommendSwitchEvent) {
        if (itemHomePresenter != null) {
            BillionsForecastView.refreshActTimesData(getModuleManager(),pageId+"");
        }
    }

    public final void addScrollExposureListener() {
        // Clears the trackers before attaching, so counting starts from a clean state.
        reportLeaveExposure();
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(delegateAdapter != null  && staticManager != null){
                    // Upward scrolls (negative dy) do not update the maximum exposed position;
                    // zero and downward scrolls do.
                    if(dy < 0){
                        return;
                    }
                    reportExposure(recyclerView);

                }
            }
        });
    }

    public final void reportExposure(RecyclerView recyclerView) {
        if (recyclerView == null){
            return;
        }

        // The cast relies on the layout manager set in initRecyclerAdapter being a
        // LinearLayoutManager subtype.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(linearLayoutManager != null) {
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            // Positions at or beyond moduleList's size are not recorded. With 10 modules, a last
            // visible position of 12 is dropped and 9 is kept.
            if(moduleList != null && lastVisible < moduleList.size()){
                HotspotLeaveExposureUtil.getInstance().updateMaxPosition(lastVisible);
            }
        }
    }

    public final void reportLeaveData() {
        HotspotLeaveExposureUtil.getInstance().report(moduleList);
    }


    /**
     * Clears both the hotspot and egg pit exposure trackers. It runs before each online reload and
     * when the scroll listener is attached.
     */
    public final void reportLeaveExposure() {
        HotspotLeaveExposureUtil.getInstance().clear();
        EggPitExposureUtil.getInstance().clear();
    }

    /**
     * 首页皮肤
     * @param skinData
     */
    public void applySkinData(@Nullable  SkinData skinData) {
        // Only the test homepage caches the data, because applySkin reads it back only on that
        // path.
        if (GrayUtils.getInstance().isTestHomepage()) {
            this.skinData = skinData;
        }

        if (skinData != null) {
            // A background type of 2 selects the light status bar style.
            boolean isLightStatusBar = (skinData.getBackgroundType() == 2);

            if (GrayUtils.getInstance().isTestHomepage()) {
                mRefreshHeader.setBgColor(SkinInfoBo.getBarBackgroundColor(isLightStatusBar, skinData.getHeadBackgroundColour()));
            }

            mRefreshHeader.setStyleChange(isLightStatusBar);

            applyBannerSkin(skinData);
            notifyBackgroundListener(skinData, isLightStatusBar);
            applyPitSkin(skinData);
        } else {

            if (GrayUtils.getInstance().isTestHomepage()) {
                mRefreshHeader.setBgColor(Cxt.getColor(R.color.white));
            }
            mRefreshHeader.setStyleChange(false);
            // With no skin, the listener still gets an empty DataBo and a dark style, so previous
            // colours are replaced.
            notifyBackgroundListener(new SkinInfoBo.DataBo(), false);
        }
    }

    public final void notifyBackgroundListener(@NonNull SkinData skinData, boolean isLightStatusBar) {
        // The test homepage never notifies the background listener.
        if (!GrayUtils.getInstance().isTestHomepage() && backgroundColorListener != null) {
            backgroundColorListener.onBackgroundColorChanged(-999, skinData.getBackgroundColour(), skinData.getHeadBackgroundColour(), skinData.getHeadBackGroundImg(), isLightStatusBar, skinData.getSearchBackgroundImg());
        }
    }


    public final void applySkin() {

        // The test homepage applies the cached skin directly. Otherwise the presenter supplies the
        // SkinData, and applySkinData is called with it.
        if (GrayUtils.getInstance().isTestHomepage()) {
            if (skinData != null) {
                applyBannerSkin(skinData);
                applyPitSkin(skinData);
            }
        }
        else {
            itemHomePresenter.applySkinData(new Function<SkinData, Void>() {
                @Override
                public Void apply(@NonNull SkinData skinData) throws Throwable {
                    applySkinData(skinData);
                    return null;
                }
            });
        }
    }



    public void setAddFabViews(AddFabViews addFabViews){
        this.addFabViews = addFabViews;
    }
    /**
     * 获取滚动到99周期商品列表的y坐标
     *
     * @return
     */
    public int getAxisTopY() {

        // Fills axisLocation in place; entry 1 holds the y coordinate returned.
        BillionsForecastView.getAxisTabLocation(getModuleManager(), axisLocation);
        return axisLocation[1];

    }

    public int getModuleStyle() {
        return moduleStyle;
    }


    public void locateToAdapter(String adapterName) {
        BillionsForecastView.locationTo99Adapter(getModuleManager(), adapterName);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickyChange(TabShareEventBo event) {
        // When the tab bar stops being sticky, the share view is hidden.
        if (!event.isSticky()) {
            sharePanelView.hideView();
        }
    }

    public void setBackgroundColorListener(BackgroundColorListener listener) {
        this.backgroundColorListener = listener;
    }

    /**
     * 设置滚动状态监听
     * @param scrollListener
     */
    public void addSpecialScrollListener(SpecialScrollListener scrollListener) {
        // Created lazily so this can be called before initSaleData; initSaleData then reuses the
        // same helper.
        if (specialBussHelper == null) {
            specialBussHelper = new SpecialBussHelper();
        }

        specialBussHelper.setScrollListener(scrollListener);
    }

    public void setResumed(boolean resumed) {
        // Each resume or pause change collapses the floating buttons.
        this.resumed = resumed;
        collapseFab();
    }

    public void setOnBackTopCallback(OnBackTopCallback backTopCallback) {
        onBackTopCallback = backTopCallback;
    }

    /** The page that hosts this list: 0 the home tab, 1 the 99 page (ObleTo99Fragment). */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    //region onFragmentResume
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }
    //endregion

    //region onFragmentPause
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }
    //endregion

    //region onCreate
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its fields and presenters, when the activity is recreated;
        // only the view is rebuilt.
        setRetainInstance(true);
    }
    //endregion

    //region onResume
    @Override
    public void onResume() {
        super.onResume();
        // Data is requested before resumed is set; refreshIfNeeded loads only until the first
        // request has happened.
        refreshIfNeeded();
        setResumed(true);
        if(delegateAdapter != null){
            // Every resume redraws all items with VideoState normal refresh turned off.
            VideoState.setNormalRefresh(false);
            delegateAdapter.notifyDataSetChanged();
        }
    }
    //endregion

    //region onPause
    @Override
    public void onPause() {
        super.onPause();
        // resumed is cleared first, so the scroll listener stops showing panels while paused.
        setResumed(false);
        // Leave data is reported only after a touch-up or an earlier pause, as traced at
        // touchUpFlag.
        if (touchUpFlag) {
            reportLeaveData();
        }
        touchUpFlag = true;
    }
    //endregion

    //region onDestroyView
    @Override
    public void onDestroyView() {
        // The guide view is detached before super.onDestroyView runs.
        BillionsGuideView.detachFragment(this);
        super.onDestroyView();
        if(delayHandler != null){
            // Cancels pending delayed work, such as the back-to-top callback, so it cannot fire
            // after the view is gone.
            delayHandler.cancelAll();
        }
        if (mRecyclerview != null) {
            // Removes every scroll listener, including those added through addOnScrollListener.
            // initRecyclerAdapter and initSaleData add them again for a new view.
            mRecyclerview.clearOnScrollListeners();
        }
        CenterFloatHotViewHelper.getObtainInstance().unsubscribeCountDown();
        ServiceTimeUtils.getInstance().stopCountdown();
        HomeRxUtils.getInstance(null).dispose();


        // Clears the sub-tab ids and names stored under this page's id string.
        String defaultHomeTabId = pageId +"";
        ItemReportUtil.saveLastSubTabId(defaultHomeTabId, "");
        ItemReportUtil.saveLastSubTabName(defaultHomeTabId, "");
        ItemReportUtil.saveSubTabId(defaultHomeTabId, "");
        ItemReportUtil.saveSubTabName(defaultHomeTabId, "");
    }
    //endregion


    //region 分享

    /**
     * 显示分享按钮
     */
    public void showSharePanel(boolean isShow) {
        if (sharePanelView == null) {
            return;
        }
        // Attaches the panel to shareItemLayout and routes its share clicks to reportShare.
        sharePanelView.attachPanel(shareItemLayout,isShow);
        sharePanelView.shareOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportShare();
            }
        });

        // The panel starts hidden and is scheduled to show only when tab share is enabled.
        sharePanelView.hideView();
        if(isTabShareShown()){
            sharePanelView.scheduleShow();
        }

    }

    /**
     * 取消分享按钮
     */
    public void dismissSharePanel() {
        if (sharePanelView != null)
            sharePanelView.hidePanel();
    }

    /**
     * 设置分享标题
     *
     * @param shareTitle 设置分享标题
     */
    public void setShareContent(String shareTitle) {
        if (sharePanelView != null)
            sharePanelView.setShareTitle(shareTitle);
    }

    /**
     * 分享上报
     */
    public final void reportShare() {
        if (sharePanelView == null) {
            return;
        }
        String shareTitle = sharePanelView.getShareTitle();
        int axisId = BillionsForecastView.getActTimesId(getModuleManager());
        String subTabName = BillionsForecastView.getTabName(getModuleManager());
        String tabName = ItemReportUtil.getTabName();

        // Axis model 2 gives axisType 1 and model 5 gives classifyId 1. A classify axis always
        // shares with source 1, and other axes use the current tab id. For example, model 5 gives
        // axisType 0 and shareSource 1.
        int axisType = BillionsForecastView.getAxisModel(getModuleManager()) == 2 ? 1 : 0;
        int classifyId = BillionsForecastView.getAxisModel(getModuleManager()) == 5 ? 1 : 0;
        int shareSource = classifyId == 0 ? BillionsForecastView.getTabId(getModuleManager()) : 1;
        sharePanelView.showWeChatPopup(axisType, shareTitle, axisId, shareSource, tabName, subTabName, pageId);
    }

    public interface TabStickyCallback {
        void onTabSticky(RecyclerView recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidateCenterFloatHotView(NotifyCenterFloatBo event) {
        CenterFloatHotViewHelper.getObtainInstance().updateView(activity, centerFloatLayout, ivCenterHotZone, event);
    }

    public final void collapseFab(){
        // State 0 collapses the floating buttons; expandFab passes 1. Both do nothing until
        // setAddFabViews has been called.
        CombineFabView fabViews = addFabViews;
        if(fabViews != null){
            fabViews.onStateChanged(0);
        }
    }

    public final void expandFab(){
        CombineFabView fabViews = addFabViews;
        if(fabViews != null){
            fabViews.onStateChanged(1);
        }
    }

   public interface OnBackTopCallback {
       void onBackTop();
   }

    public void handleTouch(MotionEvent event) {
        // Any ACTION_UP marks a touch-up, which lets the next onPause report leave data.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpFlag = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void maintouchEvent(MotionEvent event) {
        // Down, move and any other action mark touching. Only ACTION_UP and ACTION_CANCEL clear
        // it.
        if (event.getAction() ==  MotionEvent.ACTION_UP || event.getAction() ==  MotionEvent.ACTION_CANCEL) {
            touching = false;
        } else {
            touching = true;
        }
        handleTouch(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemRemindUI(ItemEventBo event) {
        Goods99SelectAdapter itemAdapter = BillionsForecastView.getItemAdapter(getModuleManager());
        List<TimeSessionDataBo.ItemListBo> list = null;
        if(itemAdapter != null) {
            list = itemAdapter.getDataList();
        }
        if (event != null && itemAdapter != null && !CollectionUtils.isEmpty(list)) {
            // Positions outside the 99 item list are ignored. A matching item gets the new remind
            // state, and the adapter is then redrawn.
            if (list.size() > event.position) {
                TimeSessionDataBo.ItemListBo bean = list.get(event.position);
                if (bean != null && bean.getItemBo() != null) {
                    bean.getItemBo().setClickRemind(event.isRemind);
                    itemAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserType(H5PayDoneStatus event) {
        // Setting the flag makes requestData wait for members until showModule handles the
        // reloaded billing data.
        needOrderRefresh = true;
        if(itemHomePresenter != null){
            itemHomePresenter.loadUserBilling();
        }
        YjLog.appInfoLog("SaleHomeFragment", "用户下单刷新数据！");

    }

    public class TimeAxisBarScrollListener extends OnMallScrollListener {
        @Override
        public void onScrollOffsetChanged(RecyclerView recyclerView, int dx, int dy) {
            // Passes the absolute vertical scroll offset, not dy, together with the current sticky
            // state of the tab bar.
            if (scrollListener != null) {
                scrollListener.onScrolled2(dx, recyclerView.computeVerticalScrollOffset(), isTabStickyFixed(), 0);
            }
        }
    }

}
