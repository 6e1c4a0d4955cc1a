/*
 * Drives one order-list tab. It pages orders through OrderPresenter and, once every order is
 * loaded and custom recommendation is on, pages recommended items below them. Presenter replies
 * arrive in the show callbacks, which update the shared lists and flags that endlessScrollListener
 * reads to choose the next request. The screen is a DelegateAdapter whose sections setAdapter
 * stacks in a fixed order, and notifyItemChanged refreshes one section; both run through
 * SecureAspectJ around advice. A TimerThread advances a server-based clock each second and redraws
 * countdowns on visible rows, pausing while the screen is off.
 */
package com.obleto.prirarix.order.activity.orders;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendFooterAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendTitleAdapter;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListBannerAdapter;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListEarnestAdapter;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListRegularAdapter;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListVarietyAdapter;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.presenter.TimePresenter;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.OrderFilter;
import com.obleto.prirarix.order.entity.OrderRecommendItemBo;
import com.obleto.prirarix.order.entity.OrderShareBo;
import com.obleto.prirarix.order.entity.ReqularPurchaseBo;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.order.eventbusbo.EventRealNameBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AppOrderQueryVoBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderConfigBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenters answer through the implemented view interfaces. Those callbacks, the endless scroll
 * listener and TimerThread all read and write the list fields below, so changing one flag affects
 * paging, footers and countdowns together.
 */
public class NewOrderListFragment extends BaseYJFragment implements OrderContract.IOrderView, OrderContract.PreSaleOrderView, OrderContract.OrderRegularPurchaseView, OrderContract.OrderRecommendView, OrderContract.IOrderDelete, OrderContract.OrderCouponShareView, OrderContract.IServiceTimeView, OrderContract.MarkFlagView, OrderContract.IOrderShareView, OrderListVarietyAdapter.OrderShareListener, OrderContract.OrderAutonymView, OrderContract.OrderHgAuthSwitchView {
    /**
     * These static join-point parts are filled by ajc$preClinit from the static block. Each catch
     * below wraps its exception with one of them before handing it to TryCatchAspect.
     */
    public static JoinPoint.StaticPart fhErrorPoint;
    public static JoinPoint.StaticPart xdErrorPoint;
    public static JoinPoint.StaticPart notifyItemChangedPoint;
    public static Annotation notifyItemChangedAnnotation;
    public static JoinPoint.StaticPart setAdapterPoint;
    public static Annotation setAdapterAnnotation;
    public static JoinPoint.StaticPart varietyErrorPoint;
    public static JoinPoint.StaticPart countdownErrorPoint;
    public static JoinPoint.StaticPart countdownPrepErrorPoint;
    public static JoinPoint.StaticPart countdownOuterErrorPoint;
    public static JoinPoint.StaticPart countdownFinalErrorPoint;
    public static JoinPoint.StaticPart pruneErrorPoint;
    // 倒计时 Runnable 中异常处理的连接点
    public static JoinPoint.StaticPart timeRunnableErrorPoint = makeRunnableErrorPoint("com.obleto.prirarix.order.activity.orders.NewOrderListFragment$12", 1296);
    /**
     * Like timeRunnableErrorPoint above, this is built by a field initializer, which runs before
     * the static block because static initializers execute in textual order. The pair labels the
     * catches inside the two countdown Runnables.
     */
    public static JoinPoint.StaticPart groupRunnableErrorPoint = makeRunnableErrorPoint("com.obleto.prirarix.order.activity.orders.NewOrderListFragment$13", 1340);

    /**
     * ButterKnife binds these views by numeric resource id, and initView2 dereferences them
     * directly.
     */
    @BindView(10172) SmartRefreshLayout mRefreshLayout;
    @BindView(10161) RecyclerView mRecyclerView;
    @BindView(9633) LinearLayout networkFaild;
    @BindView(9634) TextView tvNetworkMsg;
    @BindView(11005) TextView mReload;
    @BindView(11303) RelativeLayout verifiedLayout;//待认证布局
    @BindView(8196) TextView autonymTv;//认证
    // 滑动到底部时加载下一页订单或推荐
    public EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View view) {
            // loadState picks which list pages: 0 for orders, 1 for recommendations. Each branch
            // clears its own flag before requesting, so repeated scroll events cannot send a
            // second request. showOrderList and showOrderError reset canLoadOrders, and
            // showRecommendItem and showRecommendError reset recommendLoadable.
            if (loadState == 0) {
                if (canLoadOrders && !noMoreData) {
                    canLoadOrders = false;
                    loadOrderPage(false, false);
                }
            } else if (loadState == 1) {
                if (customRecommendEnabled && recommendLoadable && !noMoreData) {
                    recommendLoadable = false;
                    loadRecommendByIds();
                }
            }
        }
    };
    /**
     * layoutManager and delegateAdapter come from initRecyclerView. adapters is the ordered
     * section list that setAdapter hands to delegateAdapter, and the contains checks elsewhere use
     * it to tell whether a section is on screen.
     */
    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;
    public List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Read once from preferences in initView2. When false, the three recommendation adapters stay
     * null, and the recommendation paths check this flag or a null adapter before running.
     */
    public boolean customRecommendEnabled;
    public OrderListEarnestAdapter earnestAdapter;
    public OrderListRegularAdapter regularAdapter;
    public OrderListVarietyAdapter varietyAdapter;
    public OrderListBannerAdapter bannerAdapter;
    public RecommendTitleAdapter recommendTitleAdapter;
    public RecommendAdapter recommendAdapter;
    public RecommendFooterAdapter recommendFooterAdapter;
    /**
     * Set by startTimer and cleared on screen off, in onDestroy, or when refreshCountdowns finds
     * no orders. TimerThread keeps looping only while it is true.
     */
    public boolean timerRunning = false;
    /**
     * Volatile so that a running TimerThread sees when startTimer has installed a newer thread,
     * and then ends its own loop.
     */
    private volatile TimerThread timerThread;
    public boolean hideBuyerInfo = false;
    public ScreenListener screenListener;
    /**
     * True from pull-to-refresh until the first order response or error. showOrderError uses it to
     * clear stale orders and show the failure view.
     */
    public boolean refreshing = false;
    public boolean isVisibleReady = false;
    public LoadingDialog loadingDialog = null;
    public WeChatPopuWindow shareWindow = null;
    private String shareOrderId;
    public OrderFilter orderFilter = new OrderFilter();
    public List<OrderBo> orderList = new ArrayList<>();
    /**
     * The recommendation page number, separate from the order page kept in orderFilter. It is
     * reset to 0 on pull-to-refresh and advanced in showRecommendItem only when a page brings
     * items.
     */
    public int pageIndex = 0;
    public boolean recommendLoadable = true;//推荐列表可加载下一页
    /**
     * Shared by both phases: showOrderList and showOrderError set it once orders reach
     * totalOrderCount, reloadOrders clears it, and showRecommendItem rewrites it from the
     * recommendation total.
     */
    public boolean noMoreData;//订单/推荐列表是否加载完成
    public List<ItemBo> recommendItems = new ArrayList<>();
    public OrderPresenter orderPresenter;
    /**
     * Last positive total reported by the server, less orders removed since. It decides noMoreData
     * and when recommendations may start.
     */
    public int totalOrderCount = 0;
    /**
     * Cleared by the scroll listener before an order page request and set again by showOrderList
     * or showOrderError, so scrolling does not send a second page request while one is pending.
     */
    public boolean canLoadOrders = true;
    public int loadState;//0 表示正在加载普通订单，1表示加载推荐列表
    public List<String> regularImageUrls = new ArrayList<>();
    public boolean recommendRefreshing = false;
    /**
     * Wall-clock milliseconds when the screen went off. 0 means the screen is on, or the gap has
     * already been added to the countdown clock.
     */
    public long screenOffTime = 0L;
    /**
     * getExposedItemIdsAndPrune drops these items' ids from the exposure list and records each
     * removal in removedItemA or removedItemB.
     */
    public ItemBo itemA;
    public ItemBo itemB;
    public boolean removedItemA = false;
    public boolean removedItemB = false;
    /**
     * Set through setPageSource and sent as a string with each recommendation request.
     */
    public int sourceIndex;
    public TimePresenter timePresenter;
    public LoadViewHelper loadViewHelper;
    public EarnestManageBo earnestManage;
    public OrderConfigBo orderConfig;
    public EstimatedShipPopWindow estimatedShipPopWindow;
    public int needCertifyOrderNum;//订单需要认证数量

    /**
     * 倒计时
     */
    public class TimerThread extends Thread {
        @Override
        public void run() {
            // The identity check lets startTimer supersede this thread: once timerThread points to
            // a newer one, this loop ends. refreshCountdowns sleeps about one second per pass,
            // which paces the loop.
            while (timerRunning && timerThread == this) {
                refreshCountdowns();
            }
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override public int getLayoutId() {
        return R.layout.yj_order_act_order_list;
    }

    /**
     * Order matters here. Presenters come first because OrderListVarietyAdapter takes
     * orderPresenter. initRecyclerView must precede initAdapters because setAdapter feeds
     * delegateAdapter. customRecommendEnabled is read before initAdapters decides which adapters
     * to build.
     */
    @Override public void initView2() {

        customRecommendEnabled = YJPersonalizedPreference.getInstance().getCustomRecommendSwitcher();
        loadViewHelper = new LoadViewHelper(mRefreshLayout);

        this.initPresenters();
        this.initRecyclerView();
        this.initAdapters();
        this.initRefreshLayout();
        this.initScreenListener();
        this.initListeners();

        tvNetworkMsg.setCompoundDrawablePadding(PhoneUtils.dpToPx(context, 10.0F));
        estimatedShipPopWindow = new EstimatedShipPopWindow(activity);
        // If loadOnFirstVisible already ran before the views existed, the first load happens here;
        // otherwise loading waits for loadOnFirstVisible.
        if (isVisibleReady) {//已经显示到前台的，立即加载数据
            this.loadServiceTime();
            this.loadOrderPage(false, true);
        }
    }

    /**
     * 首次显示到前台，加载数据
     */
    public void loadOnFirstVisible() {

        // The flag is set before the activity check, so a call made while detached still marks the
        // tab visible and leaves the first load to initView2.
        if (!isVisibleReady) {
            isVisibleReady = true;
            orderFilter.reset();
            if (getActivity() == null) {//尚未附加到 Activity 时不加载
                return;
            }
            // Presenters may not exist yet if this runs before initView2, so they are created here
            // to give the requests below a target.
            if (orderPresenter == null) {
                initPresenters();
            }
            this.loadServiceTime();
            this.loadOrderPage(false, true);
        }
    }

    /**
     * Each presenter is stored and fetched back under the same key (1000 or 1002), then given this
     * fragment as its view under the listed keys.
     */
    public final void initPresenters() {
        putPresenter(1000, new OrderPresenter(context, 1000));
        putPresenter(1002, new TimePresenter(context, 1002));
        orderPresenter = getPresenter13(1000, OrderPresenter.class);
        timePresenter = getPresenter13(1002, TimePresenter.class);
        orderPresenter.putView(1000, this);
        orderPresenter.putView(1011, this);
        orderPresenter.putView(1016, this);
        timePresenter.putView(1002, this);
    }

    public final void initRecyclerView() {
        // A fresh pool is attached that allows up to 10 recycled views of view type 2000; other
        // view types keep the pool's default cap.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(2000, 10);
        layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        delegateAdapter = new DelegateAdapter(layoutManager);

        // Item animations are off, so the frequent notifyDataSetChanged calls and countdown text
        // changes redraw without animating.
        RecyclerViewUtil.disableItemAnimations(mRecyclerView);

        // The endless listener drives both order and recommendation paging, since
        // SmartRefreshLayout's own load-more is disabled in initRefreshLayout.
        mRecyclerView.addOnScrollListener(endlessScrollListener);
        mRecyclerView.setAdapter(delegateAdapter);

    }

    public final void initAdapters() {
        // Any hideBuyerInfo value set earlier through setHideBuyerInfo is applied here, order type
        // 0 is set, and share taps on rows are routed to onShare.
        varietyAdapter = new OrderListVarietyAdapter(activity, orderList, orderPresenter);
        varietyAdapter.setHideBuyerInfo(hideBuyerInfo);
        varietyAdapter.setOrderType(0);
        varietyAdapter.setShareListener(this);//设置分享
        varietyAdapter.bindToRecyclerView(mRecyclerView);
        // The estimated-ship popup is one shared window. Each tap replaces its text and close
        // handler, and shows it under the tapped view only if it is not already showing.
        varietyAdapter.setEstimatedListener(new EstimatedShipPopWindow.EstimatedListener() {
            @Override public void onEstimated(View view, String disputeContent) {
                estimatedShipPopWindow.setContentText(disputeContent);
                estimatedShipPopWindow.setOnClickLister(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        estimatedShipPopWindow.dismiss();
                    }
                });
                if (!estimatedShipPopWindow.isShowing()) {
                    // Below Android 7.0, showAsDropDown places the window under the view. From 7.0
                    // on, it is positioned by hand at the view's screen x and bottom edge; for
                    // example, a view at (40, 600) with height 50 puts the window at (40, 650).
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        estimatedShipPopWindow.showAsDropDown(view);
                    } else {
                        // 适配 android 7.0
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        estimatedShipPopWindow.showAtLocation(view,Gravity.NO_GRAVITY,location[0], location[1] + view.getHeight());
                    }
                }
            }
        });
        // Recommendation adapters exist only with the switch on. The title and item adapters are
        // given recommendItems, which showRecommendItem fills.
        if (customRecommendEnabled) {
            recommendAdapter = new RecommendAdapter(activity, recommendItems, 1);//订单列表推荐列表
            recommendTitleAdapter = new RecommendTitleAdapter(activity, recommendItems, R.drawable.grouplens);
            recommendFooterAdapter = new RecommendFooterAdapter(activity, new SingleLayoutHelper(), "", R.layout.refresh_common_list_footer);
            recommendFooterAdapter.setOnClickListener(new RecommendFooterAdapter.OnClickListener() {
                // The footer retry requests the next order page without the loading view and
                // without the regular-purchase and verification requests.
                @Override public void onRetry() {
                    loadOrderPage(false, false);
                }
            });
            // The footer starts in state 3. refreshOrderList, showOrderError and
            // refreshRecommendFooter later move it between states 0, 1, 2 and 4.
            recommendFooterAdapter.setState(3);
        }
        // The earnest and regular adapters start with whatever earnestManage and regularImageUrls
        // hold now, and receive later data through notifyItemChanged.
        earnestAdapter = new OrderListEarnestAdapter(activity, earnestManage);
        regularAdapter = new OrderListRegularAdapter(activity, regularImageUrls);
        // The banner adapter is built only if the filter status is already -3 here. So
        // setOrderStatus must run before initView2 for that tab to get a banner, and later banner
        // refreshes skip a null adapter.
        if (orderFilter.getStatus() == -3L) {
            bannerAdapter = new OrderListBannerAdapter(activity, orderConfig);
        }
        // setAdapter runs through SecureAspectJ and installs the sections just built.
        setAdapter();
    }

    public final void initRefreshLayout() {
        // Pull-down refresh stays on while load-more is off, because paging comes from
        // endlessScrollListener.
        mRefreshLayout.setEnableLoadMore(false);//关闭上拉加载更多
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100.0f);
    }

    public final void initScreenListener() {
        screenListener = new ScreenListener(getActivity());
        screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
            @Override public void onScreenOn() {

            }

            // On unlock, the off-screen gap is added to the countdown clock before the timer
            // restarts. Example: off at 5,000 ms and unlock at 95,000 ms adds 90,000 ms. Clearing
            // screenOffTime afterwards stops a second unlock event from adding the gap twice.
            @Override public void onUserPresent() {//解锁屏幕
                if (screenOffTime != 0) {
                    long offset = System.currentTimeMillis() - screenOffTime;
                    addElapsedTime(offset);
                    startTimer();
                    screenOffTime = 0L;
                }
            }

            // Only the first off event records a time. The timer thread stops at its next loop
            // check.
            @Override public void onScreenOff() {//锁定屏幕
                if (screenOffTime == 0) {
                    screenOffTime = System.currentTimeMillis();
                    timerRunning = false;
                }
            }
        });
    }

    public final void initListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Also resets recommendation paging: recommendRefreshing makes the next non-empty
            // recommendation page replace the old items instead of appending to them.
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                refreshing = true;
                recommendRefreshing = true;
                pageIndex = 0;
                reloadOrders(true, true);
            }
        });
        autonymTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The verification page URL carries the shop id and the pending order count, and
                // the same count is passed to the activity.
                String url = IBaseUrl.BASE_NEW_REALNAME
                        + "shopId=" + Authentication.getInstance().getShopId()
                        + "&appCont=1&multiUpdate=0&needCertifyOrderNum=" + needCertifyOrderNum;
                ModifyRealNameWebActivity.start(activity, url, 0,needCertifyOrderNum);
            }
        });
    }

    /**
     * 加载订单列表及附加数据
     */
    public final void loadOrderPage(boolean showLoading, boolean isRegular) {
        // The order request always goes out; what follows depends on status. Status -3 first asks
        // for the banner config and falls back to loadSupplementData, while other statuses go
        // straight to loadSupplementData. isRegular only gates the regular-purchase and
        // verification requests.
        orderPresenter.loadOrderList(Constants.buildNewOrderListUrl() + orderFilter.getParams(), showLoading);
        if (orderFilter.getStatus() == -3L) {
            loadConfigBanner(isRegular);
        } else {
            loadSupplementData(isRegular);
        }
    }

    /**
     * 加载banner配置
     */
    public void loadConfigBanner(boolean isRegular) {
        String url = Constants.buildPropertyConfigUrl();
        // Fetched on an IO thread and delivered on the main thread, because the callbacks touch
        // adapters.
        Observable.create(new ObservableOnSubscribe<OrderConfigBo>() {
            @Override public void subscribe(ObservableEmitter<OrderConfigBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, OrderConfigBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderConfigBo>() {
            @Override public void doNext(OrderConfigBo orderConfigBo) {
                // A usable banner URL stores the config and refreshes the banner section. In that
                // case loadSupplementData is not called for this load.
                if (orderConfigBo != null && orderConfigBo.getData() != null && StringUtils.isNotEmptyObject(orderConfigBo.getData().getImproveCommentBannerUrl())) {
                    orderConfig = orderConfigBo;
                    notifyItemChanged(AdapterType.BANNER.getIndex());
                } else {
                    loadSupplementData(isRegular);
                }
            }

            // A failure status and a transport error both fall back to loading the supplementary
            // data, so the tab still gets it without a banner.
            @Override public void doNextError(int status, String message) {
                loadSupplementData(isRegular);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadSupplementData(isRegular);
            }
        });

    }

    /**
     * 加载常购和待认证实名状态
     */
    public final void loadSupplementData(boolean isRegular) {
        // The switch request is made only for statuses 0 and 2, and its result can itself trigger
        // loadAutonymInfo in showHgAuthSwitch.
        if (orderFilter.getStatus() == 0L || orderFilter.getStatus() == 2L) {
            orderPresenter.loadHgAuthSwitch();
        }
        // With isRegular false, as on footer retry or scroll paging, neither request is repeated.
        if (isRegular) {
            orderPresenter.loadAutonymInfo();
            orderPresenter.loadRegularPurchase();
        }
    }

    /**
     * 加载默认位置推荐
     */
    public final void loadRecommendByIds() {
        // loadState falls back to 0 unless all orders are loaded, so the scroll listener keeps
        // paging orders until orderList.size() equals totalOrderCount.
        loadState = 0;
        if (orderList.size() == totalOrderCount) {
            List<String> ids = new ArrayList<>();
            for (OrderBo orderBo : orderList) {
                // The size check comes before adding, so up to 31 item ids are sent. With 40
                // orders, ids 0 through 30 are added and the 32nd iteration breaks.
                if (ids.size() <= 30) {
                    ids.add(orderBo.getItemId());
                } else {
                    break;
                }
            }
            String paramIds = StringUtils.join(ids, ",");
            // Switching to 1 routes later scroll events to recommendation paging. Because
            // finishing the orders has set noMoreData, this first page is requested from here
            // rather than from the scroll listener; "29" and the source index go as fixed
            // parameters.
            loadState = 1;
            orderPresenter.loadRecommendItems(pageIndex, paramIds, "29", sourceIndex + "");
        }
    }

    /**
     * 展示常购HeadView
     */
    @Override public void showRegularPurchase(ReqularPurchaseBo reqularPurchaseBo) {
        // Only a non-empty image list replaces regularImageUrls. An empty or failed response keeps
        // the previous images.
        if (reqularPurchaseBo != null && reqularPurchaseBo.getData() != null && !CollectionUtils.isEmpty(reqularPurchaseBo.getData().getItemImgs())) {
            // The received list is reversed in place before the regular section is told to use it,
            // and the event is reported only when images are shown.
            regularImageUrls = reqularPurchaseBo.getData().getItemImgs();
            Collections.reverse(regularImageUrls);
            notifyItemChanged(AdapterType.REGULAR.getIndex());
            YJReportTrack.reportSimpleEvent(YJReportTrack.getPageSource(), "订单", "20813");
        }
    }

    @Override
    public void showHgAuthSwitch(BaseDataBo baseDataBo) {
        // The parsed switch value is stored first, and a value of 1 then triggers loadAutonymInfo.
        // A non-numeric value throws NumberFormatException before anything is stored; it is caught
        // and reported to TryCatchAspect.
        if (baseDataBo != null && baseDataBo.getData() != null) {
            try {
                OrderPreference.getUserInstance().setOrderHgauthSwitch(Integer.parseInt(baseDataBo.getData()));
                if (Integer.parseInt(baseDataBo.getData()) == 1) {//实名认证开关已打开
                    orderPresenter.loadAutonymInfo();
                }
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(fhErrorPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
        }
    }

    @Override
    public void showAutonymResult(BaseDataBo baseDataBo) {
        if (baseDataBo != null && baseDataBo.getData() != null) {
            try {
                // A numeric count replaces needCertifyOrderNum and updates the verification
                // layout. Non-numeric data is reported, and the old count and layout stay.
                needCertifyOrderNum = Integer.parseInt(baseDataBo.getData());
                updateVerifiedLayout();//更新待认证布局
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(xdErrorPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
        }
    }

    @Override
    public void showAutonymEmpty() {
        // No new count arrives here, so the layout is redrawn from the current
        // needCertifyOrderNum.
        updateVerifiedLayout();//更新待认证布局
    }

    /**
     * A failed switch request keeps the stored switch value; nothing on screen changes.
     */
    @Override
    public void showHgAuthSwitchError() {
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ItemBo getItemA() {
        return itemA;
    }

    public ItemBo getItemB() {
        return itemB;
    }

    /**
     * These helpers join the recommendation adapter's tracking lists with commas, and return an
     * empty string when recommendations are off.
     */
    public String getExposedPositions() {
        if (recommendAdapter != null) {
            return StringUtils.join(recommendAdapter.getExposedPositions(), ",");
        }
        return "";
    }

    public String getExposedItemIdsAndPrune() {
        if (recommendAdapter != null) {
            try {
                // Removes the first occurrence of each id from the list returned by
                // getExposedItemIds before joining. Any exception is reported, and the list is
                // then joined as it stands.
                if (itemA != null && recommendAdapter.getExposedItemIds().contains(itemA.getItemId())) {
                    recommendAdapter.getExposedItemIds().remove(recommendAdapter.getExposedItemIds().indexOf(itemA.getItemId()));
                    removedItemA = true;
                }
                if (itemB != null && recommendAdapter.getExposedItemIds().contains(itemB.getItemId())) {
                    recommendAdapter.getExposedItemIds().remove(recommendAdapter.getExposedItemIds().indexOf(itemB.getItemId()));
                    removedItemB = true;
                }
            } catch (Exception pruneException) {
                JoinPoint point = Factory.makeJP(pruneErrorPoint, this, null, pruneException);
                TryCatchAspect.aspectOf().handleException(point);
            }

            return StringUtils.join(recommendAdapter.getExposedItemIds(), ",");
        }
        return "";
    }

    public String getItemTrackDataString() {
        if (recommendAdapter != null) {
            return StringUtils.join(recommendAdapter.getItemTrackDataList(), ",");
        }
        return "";
    }

    /**
     * 加载服务器当前时间
     **/
    public final void loadServiceTime() {
        // The reply arrives in showServiceTime, which seeds the clock the countdowns use.
        timePresenter.loadServiceTime();
    }

    @Override public void showOrderDeleted(OrderBo orderBo) {
        // Only the filter's deleted-order counter changes here; orderList is not touched.
        orderFilter.incressReduceIndex();//已删除订单count加1
    }

    /**
     * 加载订单列表
     */
    @Override
    public synchronized void showOrderList(int total, List<OrderBo> newOrderList) {
        // Synchronized. Both flags reset first, so a failed or empty response still re-enables
        // paging and ends the refresh state.
        refreshing = false;//不管数据是否成功，重置刷新状态
        canLoadOrders = true;

        if (newOrderList != null && newOrderList.size() > 0) {

            // While the filter's page index is 1, before incressIndex advances it below, this
            // response is treated as the first page. Old orders are dropped and, for statuses 0, 1
            // and 2, the countdown timer starts.
            if (orderFilter.getPageIndex() == 1) {
                if (orderFilter.getStatus() == 0L
                        || orderFilter.getStatus() == 1L
                        || orderFilter.getStatus() == 2L) {//这些状态的列表有倒计时
                    startTimer();
                }
                orderList.clear();
            }

            // A total of 0 or less keeps the previous totalOrderCount.
            if (total > 0) {
                totalOrderCount = total;
            }
            orderFilter.incressIndex();//返回订单信息，分页指针前移
            orderList.addAll(newOrderList);
            // Example: with a total of 25 and pages of 10, 10 and 5 orders, noMoreData is set
            // after the third page. loadRecommendByIds below then sees 25 equal to 25 and starts
            // recommendations.
            if (orderList.size() >= totalOrderCount) {
                noMoreData = true;
            }
            refreshOrderList();
        } else {//无更多订单信息，看是否需要加载推荐列表
            // An empty page is handled as an error with state 0. This sets noMoreData once
            // orderList has reached the total, and updates the footer or the failure view.
            showOrderError(0, "");
        }
        // Called after every response, but loadRecommendByIds only sends a request when all orders
        // are loaded.
        if (customRecommendEnabled) {
            loadRecommendByIds();
        }
        updateEmptyState();
    }

    @Override public void showOrderError(int state, String msg) {
        // Re-enables paging so a later scroll can retry. noMoreData is still set when the loaded
        // count has reached the total.
        canLoadOrders = true;//加载下一页
        if (orderList.size() >= totalOrderCount) {
            noMoreData = true;
        }
        // With no orders shown, or during pull-to-refresh, the list area turns into an error. On
        // refresh the old orders are cleared first so they are not left under the error.
        if (orderList.size() == 0 || refreshing) {//列表为空或正在下拉刷新
            if (refreshing) {//下拉刷新
                refreshing = false;
                if (orderList.size() > 0) {
                    orderList.clear();
                    if (varietyAdapter != null && adapters.contains(varietyAdapter)) {
                        varietyAdapter.notifyDataSetChanged();
                    }
                }
            }
            // State 10000 shows the limit error with a retry that reloads the order page without
            // the regular-purchase requests. Any other state shows the network failure view with
            // the state number.
            if (state == 10000 && loadViewHelper != null) {
                loadViewHelper.showLimitError(msg, new Consumer() {
                    @Override public void accept(Object o) throws Exception {
                        loadOrderPage(false, false);
                    }
                });
            } else {
                showNetworkFailure(state);
            }

        } else if (customRecommendEnabled) {
            // With orders already on screen, only the footer changes, to state 2, and the list
            // stays as it is.
            recommendFooterAdapter.setState(2);
            recommendFooterAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showPreSaleError(int status, String msg) {
        // Only status 10000 clears the earnest section; other failures keep the last
        // earnestManage.
        if (status == 10000) {
            earnestManage = null;
            notifyItemChanged(AdapterType.EARNEST.getIndex());
        }
    }

    public final void refreshOrderList() {
        // Nothing is refreshed until setAdapter has put varietyAdapter in adapters. The footer
        // goes to state 1 when all data is in, and 0 otherwise.
        if (adapters.contains(varietyAdapter)) {
            varietyAdapter.notifyDataSetChanged();
            if (noMoreData) {//更多数据已加载完成
                if (customRecommendEnabled) {
                    recommendFooterAdapter.setState(1);
                    recommendFooterAdapter.notifyDataSetChanged();
                }
            } else {
                if (customRecommendEnabled) {
                    recommendFooterAdapter.setState(0);
                    recommendFooterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Re-enables recommendation paging and clears the refresh flag, so the next attempt appends;
     * the footer then reflects the error.
     */
    @Override public void showRecommendError(int state, String msg) {//加载推荐商品异常
        recommendRefreshing = false;
        recommendLoadable = true;
        refreshRecommendFooter(true);
    }

    public void refreshRecommendFooter(boolean isError) {//刷新底部itenView布局
        // Footer states: on error, 2 when some recommendations are already shown and 4 when none
        // are; otherwise 1 when noMoreData is set and 0 when more remain.
        if (recommendAdapter != null && adapters.contains(recommendAdapter) && customRecommendEnabled) {
            recommendTitleAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
            if (isError) {
                if (recommendItems.size() > 0) {
                    recommendFooterAdapter.setState(2);
                    recommendFooterAdapter.notifyDataSetChanged();
                } else {
                    recommendFooterAdapter.setState(4);
                    recommendFooterAdapter.notifyDataSetChanged();
                }
            } else {
                if (noMoreData) {
                    recommendFooterAdapter.setState(1);
                    recommendFooterAdapter.notifyDataSetChanged();
                } else {
                    recommendFooterAdapter.setState(0);
                    recommendFooterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override public void showShareEmpty() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override public void showOrderLoading() {

        loadViewHelper.showLoadingByResId(R.string.loading);
    }

    @Override public void hideOrderLoading() {

        loadViewHelper.restore();
        // finishRefresh is delayed by 1500 ms, so the refresh header stays that long after loading
        // ends.
        mRefreshLayout.finishRefresh(1500);

    }


    /**
     * 展示推荐商品
     */
    @Override
    public void showRecommendItem(OrderRecommendItemBo orderRecommendItemBo) {
        // Paging is re-enabled at once, before validation, so even a malformed response lets the
        // next scroll retry.
        recommendLoadable = true;
        if (orderRecommendItemBo != null && orderRecommendItemBo.getData() != null && orderRecommendItemBo.getData().getList() != null) {
            List<ItemBo> newItems = orderRecommendItemBo.getData().getList();
            // Old items are dropped only when a refresh brings at least one new item, so an empty
            // refresh result keeps the previous recommendations on screen.
            if (newItems.size() > 0 && recommendRefreshing && recommendItems.size() > 0) {
                recommendItems.clear();//刷新时清空旧数据
            }
            recommendRefreshing = false;
            if (newItems.size() > 0) {
                recommendItems.addAll(newItems);
                refreshRecommendFooter(false);
                updateRecommendItems(newItems);
                // Builds the comma-separated ids for the exposure event, with no trailing comma
                // after the last id.
                StringBuilder itemIds = new StringBuilder();
                for (int i = 0; i < newItems.size(); i++) {
                    if (i == newItems.size() - 1) {
                        itemIds.append(newItems.get(i).getItemId());
                    } else {
                        itemIds.append(newItems.get(i).getItemId() + ",");
                    }
                }
                YjReportEvent.others().withPageId("10015").withPointId("21243").putValue("page_track_data", orderRecommendItemBo.getData().getPageTrackData()).withModuleName("为你推荐").putValue("item_ids", itemIds.toString()).withPageId("exposure").putValue("page_index", pageIndex).withPointName("推荐商品曝光").putValue("tab_name", getTabTitle()).send();
            }
            // Example: recommendItems grows from 20 to 40 against a total of 45, so pageIndex
            // moves on and noMoreData is cleared. Once the held count reaches 45, both branches
            // below set noMoreData.
            if (recommendItems.size() < orderRecommendItemBo.getData().getTotal()) {
                if (newItems.size() > 0) {
                    pageIndex++;
                }
                noMoreData = false;
            } else {
                if (newItems.size() > 0 && newItems.size() < 10) {
                    noMoreData = true;
                } else {
                    noMoreData = true;
                }
            }
        }
    }

    /**
     * 保存推荐商品
     */
    public final void updateRecommendItems(List<ItemBo> data) {
        // The mark-flag reply lands in showMarkFlag, which applies the marks to recommendItems and
        // redraws.
        orderPresenter.loadMarkFlags(data);
    }

    public void showRecommendItemError() {
    }


    /**
     * 重置分页并刷新订单列表
     */
    public final void reloadOrders(boolean showLoading, final boolean isRefresh) {
        // Resets the order filter and noMoreData but leaves orderList in place. showOrderList
        // clears it when the reset filter's first page comes back.
        orderFilter.reset();
        noMoreData = false;
        loadOrderPage(showLoading, isRefresh);
    }

    public void setPageSource(int index) {
        sourceIndex = index;
    }

    /**
     * 校验是否有推荐商品，处理空页面异常
     */
    public final void updateEmptyState() {
        // The failure view is hidden first. If both lists are empty, whichever section is attached
        // is redrawn with no rows.
        CommonTools.hideView(networkFaild);

        if (CollectionUtils.isEmpty(orderList) && CollectionUtils.isEmpty(recommendItems)) {//订单和推荐都为空
            if (adapters.contains(varietyAdapter)) {
                orderList.clear();
                varietyAdapter.notifyDataSetChanged();//刷新显示加载态
            } else if (recommendAdapter != null && adapters.contains(recommendAdapter) && customRecommendEnabled) {
                recommendItems.clear();
                recommendTitleAdapter.notifyDataSetChanged();//刷新显示加载态
                recommendAdapter.notifyDataSetChanged();//刷新显示加载态
            }
        }
    }

    /**
     * 待认证订单提醒
     */
    public final void updateVerifiedLayout() {
        // Shown for any positive count; 0 or a negative value hides it.
        if (needCertifyOrderNum > 0) {//有待认证订单
            CommonTools.showView(verifiedLayout);//显示待认证布局
        } else {//无待认证布局
            CommonTools.hideView(verifiedLayout);//隐藏待认证布局
        }
    }

    public void setOrderStatus(int status) {
        // Changing the status after initView2 does not rebuild the adapters, so the banner section
        // depends on the status set before then.
        orderFilter.setStatus(status);
    }

    public void setHideBuyerInfo(boolean hideBuyerInfo) {
        this.hideBuyerInfo = hideBuyerInfo;
        // Before initAdapters only the field is stored, and initAdapters applies it.
        if (varietyAdapter != null) {
            varietyAdapter.setHideBuyerInfo(hideBuyerInfo);
            varietyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEarnestManage(EarnestManageBo earnestManageBo) {
        // Only a response with a positive total count replaces earnestManage. Zero or null keeps
        // the section as it was.
        if (earnestManageBo != null && earnestManageBo.getData() != null && earnestManageBo.getData().getTotalCount() > 0) {
            earnestManage = earnestManageBo;
            notifyItemChanged(AdapterType.EARNEST.getIndex());
        }
    }

    /**
     * 设置服务器当前时间
     **/
    @Override public void showServiceTime(int position, long serviceTime) {
        // Position 0 seeds varietyAdapter's selectedId, which the countdown code reads as the
        // current time in milliseconds. Other positions are ignored.
        switch (position) {
            case 0:
                varietyAdapter.setSelectedId(serviceTime);
                break;
        }
    }

    /**
     * 开启计时器
     */
    public final void startTimer() {
        // A second call while running does nothing. After the flag was cleared, a new thread
        // replaces the old one, whose loop then ends on the identity check.
        if (!timerRunning) {
            timerRunning = true;
            timerThread = new TimerThread();
            timerThread.start();
        }
    }

    /**
     * 计数时间差
     */
    public final void addElapsedTime(final long value) {
        // A clock of 0 means the server time has not arrived yet, so nothing is added. Otherwise
        // value is added in milliseconds; for example, a clock of 50,000 becomes 51,000 after one
        // tick.
        if (varietyAdapter != null) {
            long time = varietyAdapter.getSelectedId();
            if (time != 0L) {
                time += value;
                varietyAdapter.setSelectedId(time);
            }
        }
    }

    /**
     * 刷新订单列表的时间
     **/
    public final void refreshCountdowns() {
        // One TimerThread tick: update visible countdown rows, sleep one second, then advance the
        // clock by 1000 ms. The early returns happen only with timerRunning false, which also ends
        // the thread's loop.
        try {
            if (!timerRunning) {
                return;
            }
            try {
                // If any adapter or the layout manager is missing, the row update is skipped, but
                // the sleep and clock advance below still run.
                if (layoutManager != null && varietyAdapter != null && earnestAdapter != null && regularAdapter != null) {
                    Exception countdownError = null;
                    try {
                        // No orders, or an order section that is not attached, stops the timer;
                        // startTimer must be called again to resume.
                        if (varietyAdapter.getOrderList().size() == 0 || !adapters.contains(varietyAdapter)) {
                            timerRunning = false;
                            return;
                        }
                    } catch (Exception e) {
                        JoinPoint point = Factory.makeJP(varietyErrorPoint, this, null, e);
                        TryCatchAspect.aspectOf().handleException(point);
                        countdownError = e;
                    }
                    // An exception from the check is reported, recorded so the row loop is
                    // skipped, and reported once more under countdownErrorPoint.
                    if (countdownError == null) {
                        try {
                            int firstView = layoutManager.findFirstVisibleItemPosition();
                            int lastView = layoutManager.findLastVisibleItemPosition();
                            // Order rows follow the earnest and regular sections, so their adapter
                            // counts give the first order position. Example: 1 earnest and 1
                            // regular row put order 0 at position 2; with visible positions 0 to
                            // 5, orders 0 to 3 are candidates.
                            int offset = earnestAdapter.getItemCount() + regularAdapter.getItemCount();
                            for (int i = 0; i < varietyAdapter.getOrderList().size(); i++) {//刷新可视范围内的时间
                                final int position = i + offset;
                                // findViewByPosition returns null for positions without a laid-out
                                // view, so those orders are skipped.
                                View view = layoutManager.findViewByPosition(position);
                                if (view != null) {
                                    final OrderBo orderBo = varietyAdapter.getOrderList().get(i);
                                    // Countdown rows are non-presale orders, or presales in stage
                                    // 1, 2 or 3, that also have order status 1 and an order type
                                    // other than "Zm" (compared ignoring case).
                                    if ((orderBo.getIsPreSaleOrder() == 0
                                            || (orderBo.getPreSaleInfo() != null && (orderBo.getPreSaleInfo().getStage() == 1 || orderBo.getPreSaleInfo().getStage() == 2 || orderBo.getPreSaleInfo().getStage() == 3)))
                                            && orderBo.getOrderStatus() == 1 && !"Zm".equalsIgnoreCase(orderBo.getOrderTypeVal())) {
                                        if (position >= firstView && position <= lastView) {
                                            final ViewHolder viewHolder = (ViewHolder) mRecyclerView.findContainingViewHolder(view);
                                            if (viewHolder != null) {
                                                // View changes are posted to the UI thread because
                                                // this code runs on TimerThread.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override public void run() {
                                                        try {
                                                            if (viewHolder != null) {
                                                                TextView time = (TextView) viewHolder.getView(R.id.orderlist_tv_right_02);
                                                                TextView tvState = (TextView) viewHolder.getView(R.id.state);
                                                                TextView earnstxt = (TextView) viewHolder.getView(R.id.earn_states);
                                                                if (time != null && tvState != null && earnstxt != null) {
                                                                    // Presale orders: stage 2 with final status 1 or 5
                                                                    // shows the presale countdown, stage 2 with final
                                                                    // status 0 shows the final-payment start time, and
                                                                    // otherwise a row with appCont 1 gets the normal
                                                                    // countdown. Other orders show the state text, hide
                                                                    // the presale text and get the countdown.
                                                                    if (orderBo.getIsPreSaleOrder() == 1) {
                                                                        if (orderBo.getPreSaleInfo() != null && orderBo.getPreSaleInfo().getStage() == 2 && (orderBo.getPreSaleInfo().getFinalStatus() == 1 || orderBo.getPreSaleInfo().getFinalStatus() == 5)) {
                                                                            earnstxt.setText(orderBo.getShowPresaleTime1(varietyAdapter.getSelectedId()));
                                                                        } else if (orderBo.getPreSaleInfo() != null && orderBo.getPreSaleInfo().getStage() == 2 && orderBo.getPreSaleInfo().getFinalStatus() == 0) {
                                                                            earnstxt.setText(DateUtils.formatMonthDayTime(orderBo.getPreSaleInfo().getFinalMoneyPayStartTime()) + "开始支付到手价");
                                                                        } else if (orderBo.getAppCont() == 1) {
                                                                            time.setText(orderBo.getShowTime(varietyAdapter.getSelectedId()));
                                                                        }
                                                                    } else {
                                                                        CommonTools.showView(tvState);
                                                                        CommonTools.hideView(earnstxt);
                                                                        time.setText(orderBo.getShowTime(varietyAdapter.getSelectedId()));
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            JoinPoint point = Factory.makeJP(timeRunnableErrorPoint, this, null, e);
                                                            TryCatchAspect.aspectOf().handleException(point);
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    /**拼团时间显示*/
                                    if (orderBo.getShowGroup() == 1) {
                                        if (position >= firstView && position <= lastView) {
                                            // Group-buy rows get their own countdown over the same
                                            // visible range. groupQuery may be null, and the
                                            // Runnable checks it.
                                            final AppOrderQueryVoBo groupQuery = orderBo.getAppOrderQueryVo();
                                            final ViewHolder viewHolder = (ViewHolder) mRecyclerView.findContainingViewHolder(view);
                                            if (viewHolder != null) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override public void run() {
                                                        try {
                                                            if (viewHolder != null) {
                                                                TextView tvState = viewHolder.getView(R.id.orderlist_tv_right_pintuan);
                                                                if (tvState != null) {
                                                                    if (orderBo.getShowGroup() == 1) {
                                                                        //1 拼团中,状态为待成团，组织者，且组团剩余时间大于0
                                                                        if (varietyAdapter.getSelectedId() != 0 && groupQuery != null && varietyAdapter.getSelectedId() < groupQuery.getEffectiveTime() && (groupQuery.getBizStatus() == 0 || groupQuery.getBizStatus() == 1) && groupQuery.getIsLeader() == 1) {
                                                                            tvState.setText(groupQuery.getShowPresaleTime1(varietyAdapter.getSelectedId()));
                                                                        } else {//其他状态
                                                                            if (groupQuery != null) {
                                                                                tvState.setText(groupQuery.getDetailStatusText(varietyAdapter.getSelectedId()));
                                                                            }
                                                                            // Styling follows the text just set: text containing
                                                                            // the group-detail label gets dark text on a
                                                                            // bordered white background, and anything else gets
                                                                            // white text on red.
                                                                            if (tvState.getText().toString().contains("拼团详情")) {
                                                                                tvState.setTextColor(context.getResources().getColor(R.color.text_333333));
                                                                                tvState.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                                                                            } else {
                                                                                tvState.setTextColor(context.getResources().getColor(R.color.white));
                                                                                tvState.setBackgroundResource(R.drawable.rounded_red_solid_80);
                                                                            }
                                                                        }
                                                                    } else {
                                                                        CommonTools.hideView(tvState);
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            JoinPoint point = Factory.makeJP(groupRunnableErrorPoint, this, null, e);
                                                            TryCatchAspect.aspectOf().handleException(point);
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Errors in the row loop are reported below under countdownErrorPoint,
                            // once per tick.
                            countdownError = e;
                        }
                    }
                    if (countdownError != null) {
                        JoinPoint point = Factory.makeJP(countdownErrorPoint, this, null, countdownError);
                        TryCatchAspect.aspectOf().handleException(point);
                        countdownError.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // The exception is reported, then rethrown to the outer catch, which reports it
                // under two more points and skips this tick's sleep and clock advance.
                JoinPoint point = Factory.makeJP(countdownPrepErrorPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                // 交给最外层处理
                throw e;
            }
            try {
                // Adding 1000 ms after the sleep keeps the clock moving with the ticks. An
                // interrupted sleep is reported and skips that tick's advance.
                Thread.sleep(1000L);
                addElapsedTime(1000L);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(countdownFinalErrorPoint, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                e.printStackTrace();
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(countdownOuterErrorPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            JoinPoint finalPoint = Factory.makeJP(countdownFinalErrorPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(finalPoint);
            e.printStackTrace();
        }
    }

    @CatchException
    public void notifyItemChanged(int position) {
        try {
            JoinPoint point = Factory.makeJP(notifyItemChangedPoint, this, this, Conversions.intObject(position));
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // The array order must match NewOrderListFragment$AjcClosure1.run: fragment, boxed
            // position, join point.
            Object[] args = {this, Conversions.intObject(position), point};
            ProceedingJoinPoint proceedingPoint = new NewOrderListFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NewOrderListFragment.notifyItemChangedAnnotation;
            // Looked up by reflection once and cached in a static field; concurrent first calls
            // only repeat the lookup.
            if (annotation == null) {
                annotation = NewOrderListFragment.class.getDeclaredMethod("notifyItemChanged", int.class)
                        .getAnnotation(CatchException.class);
                NewOrderListFragment.notifyItemChangedAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked exceptions included, propagates unchanged
            // through rethrowUnchecked.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Rebuilds the section list through SecureAspectJ the same way notifyItemChanged works, with
     * NewOrderListFragment$AjcClosure3 calling setAdapter_aroundBody2.
     */
    @CatchException
    public void setAdapter() {
        try {
            JoinPoint point = Factory.makeJP(setAdapterPoint, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] args = {this, point};
            ProceedingJoinPoint proceedingPoint = new NewOrderListFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NewOrderListFragment.setAdapterAnnotation;
            if (annotation == null) {
                annotation = NewOrderListFragment.class.getDeclaredMethod("setAdapter").getAnnotation(CatchException.class);
                NewOrderListFragment.setAdapterAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // 不声明地原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so any throwable is thrown without a throws clause.
        // The RuntimeException return type only lets callers write throw, since the method never
        // returns.
        throw (T) thrown;
    }

    /**
     * Undoes the registration from onCreate, and stops the timer thread at its next loop check.
     */
    @Override public void onDestroy() {

        EventBus.getDefault().unregister(this);
        screenOffTime = 0L;
        timerRunning = false;
        screenListener.unregister();
        loadViewHelper = null;
        loadingDialog = null;

        super.onDestroy();
    }

    @Override public void onShare(View view, String orderId) {
        // The id goes into a field because the click callback is created once, with the first
        // window, and must use the most recently tapped order.
        shareOrderId = orderId;
        if (shareWindow == null) {
            shareWindow = new WeChatPopuWindow((Activity) context);
            shareWindow.showNotifyBuyer();
            shareWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                @Override public void callBack(int position) {
                    // Position 0 requests nothing. Other positions become the share type, and
                    // shareToPlatform handles 1 and 9.
                    if (position != 0) {
                        requestShareInfo(position, shareOrderId);
                    }
                }
            });
        }
        shareWindow.show(view);
    }

    /**
     * The reply's position is used as the share type for requestShareOrder.
     */
    @Override public void showShare(ShareOrderBo shareOrderBo, int position) {
        requestShareOrder(position, shareOrderBo);
    }

    /**
     * 分享
     *
     * @param type 分享类型
     */
    public final void requestShareInfo(int type, String orderId) {
        // The dialog is created once and reused; showShareEmpty and shareToPlatform dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        orderPresenter.loadShareOrder(orderId, type);
    }

    /**
     * 获取订单列表标签
     */
    public final String getTabTitle() {
        if (activity instanceof OrderListActivity) {
            return ((OrderListActivity) activity).getCurrentTabTitle();
        }
        return "";
    }

    public final void requestShareOrder(int shareType, ShareOrderBo shareOrderBo) {
        // A missing or empty share URL dismisses the dialog and shows the network failure toast.
        if (shareOrderBo != null && shareOrderBo.getData() != null && shareOrderBo.getData().getAndroidShareUrl() != null && !TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {
            if (TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {
                return;
            }
            // The URL is passed through BaseYJConstants.adjustEnvUrl and stored back into the
            // response before use.
            shareOrderBo.getData().setAndroidShareUrl(BaseYJConstants.adjustEnvUrl(shareOrderBo.getData().getAndroidShareUrl()));
            int shopId = Authentication.getInstance().getShopId();
            // A shop id of 0 ends sharing silently after closing the dialog.
            if (shopId == 0) {
                showShareEmpty();
                return;
            }
            String mUrl;
            // shopId is appended unless the URL text already contains it; for example, a URL
            // ending "?id=7" becomes "?id=7&shopId=42". The check is a plain substring test.
            if (shareOrderBo.getData().getAndroidShareUrl().contains("shopId")) {
                //url已经存在了该参数，则不加
                mUrl = shareOrderBo.getData().getAndroidShareUrl();
            } else {
                mUrl = shareOrderBo.getData().getAndroidShareUrl() + "&shopId=" + shopId;
            }
            // resolveUrl hands the final URL to onResult, which builds the share content from the
            // response's presale title (only if non-empty), content and item image.
            ShareUrlUtils.getInstance().resolveUrl(mUrl, new ShareUrlUtils.UrlIntercept() {
                @Override public void onResult(String s) {
                    ShareBo shareBean = new ShareBo();
                    if (!TextUtils.isEmpty(shareOrderBo.getData().getPresaleShareTitle())) {
                        shareBean.setTitle(shareOrderBo.getData().getPresaleShareTitle());
                    }
                    shareBean.setBitmapID(R.drawable.logo_share_108);
                    shareBean.setDesc(shareOrderBo.getData().getPresaleShareContent());
                    shareBean.setImg(shareOrderBo.getData().getItemUrl());
                    shareBean.setUrl(s);
                    shareToPlatform(shareType, shareBean);
                }
            });
        } else {
            showShareEmpty();
            CommonTools.showToastNow(activity, activity.getResources().getString(R.string.network_failure));
        }
    }

    public final void shareToPlatform(int shareType, ShareBo shareBean) {
        // The loading dialog is dismissed before any platform check, so it closes even when the
        // target app is missing.
        showShareEmpty();
        if (activity == null) {
            return;
        }
        // Type 1 shares to WeChat and type 9 to QQ, each only if isShareAppInstalled reports the
        // app. Other types just close the share window.
        switch (shareType) {
            case 1://分享微信平台 9 qq平台
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                    ShareOtherUtils.shareToWechat(activity, shareBean, 1);
                }
                break;
            case 9://分享QQ平台
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                    ShareOtherUtils.shareToQQ(activity, shareBean);
                }
                break;
            default:
                if (shareWindow != null) {
                    shareWindow.dismiss();
                }
                break;
        }
    }

    @Override public void showCouponShare(OrderShareBo shareBean) {
        if (shareBean != null && shareBean.getData() != null) {
            String title = shareBean.getData().getTitle();
            String desc = shareBean.getData().getText();
            String img = shareBean.getData().getLinkImg();
            String url = shareBean.getData().getLink();
            // Uses the same shopId rule as requestShareOrder. The coupon share always goes to
            // WeChat with the logo bitmap.
            if (!url.contains("shopId")) {
                url = url + "&shopId=" + Authentication.getInstance().getShopId();
            }
            final ShareBo shareInfos = new ShareBo();
            shareInfos.setTitle(title);
            shareInfos.setDesc(desc);
            shareInfos.setImg(img);
            shareInfos.setUrl(url);
            shareInfos.setBitmapID(R.drawable.logo);
            YJReportTrack.trackButtonClick("btn_事后发起红包按钮", "3", shareBean.getData().getTextId(), "事后领取按钮");
            ShareOtherUtils.shareToWechat(activity, shareInfos, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListChangeListener(OrderEventBo orderEventBo) {
        if (orderList != null) {
            // Orders are matched by orderId. -1 means the order is not in this tab, in which case
            // only reload types 3 and 5 can act.
            int position = -1;
            if (orderEventBo.getOrderBo() != null) {
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderList.get(i).getOrderId().equals(orderEventBo.getOrderBo().getOrderId())) {
                        position = i;
                        break;
                    }
                }
            }
            if (position != -1) {
                // Type 1 removes the row and lowers totalOrderCount so the loaded-versus-total
                // comparison stays consistent. Type 2 sets reminder status 2.
                if (orderEventBo.getFromType() == 1) {//删除订单
                    orderList.remove(position);
                    totalOrderCount--;
                } else if (orderEventBo.getFromType() == 2) {//提醒状态
                    orderList.get(position).setReminderStatus(2);
                }
                varietyAdapter.notifyDataSetChanged();
            }
            if (orderEventBo.getFromType() == 3) {
                // Type 3 reloads with the event's isPreSaleOrder as isRefresh, which decides
                // whether regular-purchase and verification data are requested.
                reloadOrders(false, orderEventBo.isPreSaleOrder);//刷新订单列表
            } else if (orderEventBo.getFromType() == 5) {
                // Type 5 always reloads statuses -2 and 0, and reloads status -3 only once the tab
                // has become visible.
                if (orderFilter.getStatus() == -2L || orderFilter.getStatus() == 0L || (orderFilter.getStatus() == -3L && isVisibleReady)) {
                    reloadOrders(false, false);
                }
            }
        }
    }

    @OnClick(11005) public void onViewClicked() {
        // With a connection, the tab reloads including supplementary data; without one, the system
        // network settings open instead.
        if (NetworkUtils.isConnected()) {
            reloadOrders(false, true);//获取订单
        } else {
            ACTLaunch.getInstance().openNetworkSetting();//主动开启网络设置
        }
    }

    /**
     * 强制刷新订单（比如实名认证结束后等）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragmentData(EventRealNameBo event) {
        // Only statuses 0 and 2 reload after verification.
        if (orderFilter.getStatus() == 0L || orderFilter.getStatus() == 2L) {
            reloadOrders(false, true);//获取订单
        }
    }

    public final void showNetworkFailure(int status) {
        // The status code is shown in parentheses after the message, so status 0 ends the text
        // with "(0)". The button text depends on connectivity.
        networkFaild.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected()) {
            tvNetworkMsg.setText(Cxt.getStr(R.string.network_error_load_again) + "(" + status + ")");
            mReload.setText(Cxt.getStr(R.string.reload));
        } else {
            tvNetworkMsg.setText(Cxt.getStr(R.string.network_unavailable) + "(" + status + ")");
            mReload.setText(Cxt.getStr(R.string.network_setting_method));
        }
    }

    @Override public void showMarkFlag(MarkAnalysis markAnalysis) {
        // Empty or missing mark data leaves the recommendations as they are.
        if (markAnalysis != null && !CollectionUtils.isEmpty(markAnalysis.data)) {
            ACTLaunch.getInstance().applyItemMarks(markAnalysis, recommendItems);
            refreshRecommendFooter(false);
        }
    }

    /**
     * The indices are dispatch keys for refreshItemByType, not positions in adapters. BANNER is 5
     * yet sits second in the list when present, and VARIETY and FOOTER have no branch there.
     */
    public enum AdapterType {
        EARNEST(0), REGULAR(1), VARIETY(2), FOOTER(3), RECOMMEND(4), BANNER(5);

        private int index;

        AdapterType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }


    static {
        // Fills the static join-point parts before any instance uses them.
        ajc$preClinit();
    }


    public static final void refreshItemByType_aroundBody0(NewOrderListFragment fragment, int position, JoinPoint joinPoint) {
        // Does nothing before initRecyclerView and view binding. Each known key pushes the current
        // field into its adapter; for example, key 1 passes regularImageUrls to regularAdapter.
        // Keys 2 and 3, and key 4 with recommendations off, have no effect.
        if (fragment.delegateAdapter != null && fragment.mRecyclerView != null) {
            if (position == AdapterType.EARNEST.getIndex()) {
                if (fragment.earnestAdapter != null) {
                    fragment.earnestAdapter.setEarnest(fragment.earnestManage);
                }
            } else if (position == AdapterType.REGULAR.getIndex()) {
                if (fragment.regularAdapter != null) {
                    fragment.regularAdapter.setImageUrls(fragment.regularImageUrls);
                }
            } else if (position == AdapterType.RECOMMEND.getIndex() && fragment.customRecommendEnabled) {
                if (fragment.recommendTitleAdapter != null) {
                    fragment.recommendTitleAdapter.notifyDataSetChanged();
                }

                if (fragment.recommendAdapter != null) {
                    fragment.recommendAdapter.notifyDataSetChanged();
                }
            } else if (position == AdapterType.BANNER.getIndex() && fragment.bannerAdapter != null) {
                fragment.bannerAdapter.setConfig(fragment.orderConfig);
            }
        }

    }

    public static final void setAdapter_aroundBody2(NewOrderListFragment fragment, JoinPoint joinPoint) {

        // Rebuilds from scratch each time, so calling it again replaces sections rather than
        // duplicating them. The order here is the on-screen order: earnest, banner (status -3
        // only), regular, orders, then the recommendation title, items and footer.
        if (fragment.adapters == null) {
            fragment.adapters = new ArrayList<>();
        }

        if (fragment.adapters.size() > 0) {
            fragment.adapters.clear();
        }

        if (fragment.earnestAdapter != null) {
            fragment.adapters.add(fragment.earnestAdapter);
        }

        if (fragment.orderFilter.getStatus() == -3L && fragment.bannerAdapter != null) {
            fragment.adapters.add(fragment.bannerAdapter);
        }

        if (fragment.regularAdapter != null) {
            fragment.adapters.add(fragment.regularAdapter);
        }

        if (fragment.varietyAdapter != null) {
            fragment.adapters.add(fragment.varietyAdapter);
        }

        if (fragment.customRecommendEnabled) {
            if (fragment.recommendTitleAdapter != null) {
                fragment.adapters.add(fragment.recommendTitleAdapter);
            }

            if (fragment.recommendAdapter != null) {
                fragment.adapters.add(fragment.recommendAdapter);
            }

            if (fragment.recommendFooterAdapter != null) {
                fragment.adapters.add(fragment.recommendFooterAdapter);
            }
        }

        // setAdapters replaces the delegate's section list with this list.
        fragment.delegateAdapter.setAdapters(fragment.adapters);

    }

    /**
     * Builds a catch-clause join point for a named class with a fresh Factory; used for the two
     * Runnable catches.
     */
    private static JoinPoint.StaticPart makeRunnableErrorPoint(String runnableClassName, int line) {
        Factory factory = new Factory("NewOrderListFragment.java", NewOrderListFragment.class);
        return factory.makeSJP("exception-handler", factory.makeCatchClauseSig(runnableClassName, "java.lang.Exception", "e"), line);
    }

    /**
     * Creates every static join-point part this class reports with, except the two Runnable ones
     * set by field initializers.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("NewOrderListFragment.java", NewOrderListFragment.class);
        xdErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "<missing>"), 792);
        fhErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "<missing>"), 775);
        notifyItemChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyItemChanged", "com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "int", "index", "", "void"), 1088);
        setAdapterPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAdapter", "com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "", "", "", "void"), 1117);
        varietyErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "e"), 1350);
        countdownErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "e"), 1350);
        countdownPrepErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "e"), 1358);
        countdownOuterErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "e"), 1358);
        countdownFinalErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "e"), 1358);
        pruneErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.NewOrderListFragment", "java.lang.Exception", "<missing>"), 1400);
    }


}
