/*
 * Shows the orders that match a search keyword as a paged list, with a footer and optional source
 * filter tabs. initView registers the presenters, reads the intent extras, builds the list and
 * adapters, loads the service time and sends the first request. Results come back through
 * showSearchResult and showSearchError, and an endless-scroll listener asks for later pages. A
 * background TimerThread adds 1000 ms to the adapter's selected id each second and rewrites the
 * time text of visible unpaid rows on the UI thread; screen off and on events pause it and add the
 * missed time. EventBus events keep the list in step after deletes, reminders and reloads, and the
 * share flow loads share data, resolves a link and sends it to WeChat or QQ.
 */
package com.obleto.prirarix.order.activity.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendFooterAdapter;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.contract.OrderSeachContract;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListVarietyAdapter;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.presenter.OrderSearchPresenter;
import com.obleto.prirarix.order.activity.orders.presenter.TimePresenter;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.entity.BaseFilter;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSearchResultActivity extends YJSwipeBackActivity implements View.OnClickListener, OrderListVarietyAdapter.OrderShareListener, OrderContract.IOrderDelete, OrderContract.IOrderReminder, OrderContract.IOrderShareView, OrderContract.IServiceTimeView, OrderSeachContract.IOrderSearchView, RadioGroup.OnCheckedChangeListener
{
    /**
     * Static descriptions of the catch clauses and of onDestroy, filled once by ajc$preClinit;
     * each catch block passes one, with the caught exception, to TryCatchAspect.
     */
    public static JoinPoint.StaticPart CATCH_FILTER_TABS;
    public static JoinPoint.StaticPart CATCH_REQUEST_SEARCH;
    public static JoinPoint.StaticPart CATCH_POST_TIME_UPDATE;
    public static JoinPoint.StaticPart CATCH_VISIBLE_ROWS;
    public static JoinPoint.StaticPart CATCH_TIMER_SLEEP;
    public static JoinPoint.StaticPart CATCH_TIMER_STATE;
    public static JoinPoint.StaticPart CATCH_TIMER_LAYOUT;
    public static JoinPoint.StaticPart EXECUTION_ON_DESTROY;
    public static JoinPoint.StaticPart CATCH_TIME_TEXT_UPDATE;

    static {
        // Runs when the class loads, so every join point part is set before any handler or
        // onDestroy can use it.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        // The factory records the file name and class; each makeSJP call describes a catch clause
        // of type Exception bound to a variable e.
        Factory factory = new Factory("OrderSearchResultActivity.java", OrderSearchResultActivity.class);
        CATCH_FILTER_TABS = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity",
                "java.lang.Exception", "e"), 235);
        CATCH_REQUEST_SEARCH = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity",
                "java.lang.Exception", "e"), 356);
        CATCH_POST_TIME_UPDATE = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity",
                "java.lang.Exception", "e"), 635);
        CATCH_VISIBLE_ROWS = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity",
                "java.lang.Exception", "e"), 635);
        CATCH_TIMER_SLEEP = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity",
                "java.lang.Exception", "e"), 643);
        CATCH_TIMER_STATE = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity",
                "java.lang.Exception", "e"), 643);
        CATCH_TIMER_LAYOUT = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity",
                "java.lang.Exception", "e"), 643);
        // Describes the execution of the public no-argument onDestroy; onDestroy uses it to build
        // the join point handed to RenderAspect.
        EXECUTION_ON_DESTROY = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity", "", "", "", "void"), 710);
        // Names a catch clause in a nested class; the Runnable posted by refreshVisibleTimes
        // reports through it.
        CATCH_TIME_TEXT_UPDATE = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity$6",
                "java.lang.Exception", "e"), 626);
    }

    /**
     * Replaced by the "content" extra, shown in the search box, URL-encoded into each request and
     * passed back to OrderSearchActivity on a tap of the box.
     */
    public String keyword = "";
    @BindView(10725)
    ImageView mBackView;

    @BindView(9881)
    EditText searchContentEdit;
    @BindView(9819)
    RadioGroup orderFilterRadioGroup;
    /**
     * 搜索接口
     */
    public OrderSearchPresenter searchPresenter;
    /**
     * 订单接口
     */
    public OrderPresenter orderPresenter;

    @BindView(9882)
    RecyclerView mRecyclerView;

    @BindView(11005)
    TextView mReload;

    @BindView(9633)
    LinearLayout networkFaild;

    @BindView(9634)
    TextView tvNetworkMag;

    @BindView(8656)
    TextView emptyLay;
    /**
     * Wraps the RecyclerView so loading and limit-error overlays can be shown in its place and
     * removed with restore.
     */
    public LoadViewHelper loadViewHelper;

    /**
     * 筛选实体
     */
    public BaseFilter filter;

    /**
     * 订单列表
     */
    public List<OrderBo> orderList;

    /**
     * 订单适配器
     */
    public OrderListVarietyAdapter orderAdapter = null;

    /**
     * 列表布局管理器
     */
    public VirtualLayoutManager layoutManager;

    /**
     * list视图的适配器
     */
    public DelegateAdapter delegateAdapter;
    /**
     * 页脚适配器
     */
    public RecommendFooterAdapter footerAdapter;

    /**
     * 是否到底
     */
    public boolean reachedEnd;

    /**
     * 总共的数据量
     */
    public int totalCount = 0;
    /**
     * 屏幕状态
     */
    public ScreenListener screenListener;
    /**
     * Wall-clock milliseconds at which the screen went off; 0 means the screen is not off and no
     * catch-up is pending.
     */
    public long screenOffTime = 0;
    /**
     * Clearing this ends the timer loop; startTimer starts a new thread only while it is false.
     */
    public boolean timerRunning = false;
    /**
     * The thread most recently started; an older thread that is still looping sees it is no longer
     * this value and exits.
     */
    private volatile TimerThread activeTimer;

    /**
     * 分享的弹出框
     */
    public WeChatPopuWindow weChatPopup = null;
    /**
     * 加载的动画
     */
    public LoadingDialog loadingDialog = null;

    /**
     * 订单时间
     */
    public TimePresenter timePresenter;
    /**
     * 搜索类型
     */
    public int searchType = 1;
    /**
     * 选中类型值
     */
    public String selectTypeValue = "";
    /**
     * 来源
     */
    public volatile int searchSource = 0;

    /**
     * Source-retention marker on the type parameter of startSearchResult; it has no members, so it
     * enforces no range of values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchContentType {

    }

    /**
     * 预估发货
     */
    public EstimatedShipPopWindow estimatedShipPopWindow;

    /**
     * Puts the three extras under the same keys that readIntentExtras reads back.
     */
    public static void startSearchResult(Context context, @SearchContentType int type, String search, String selectTypeValue) {
        Intent intent = new Intent(context, OrderSearchResultActivity.class);
        intent.putExtra("content", search);
        intent.putExtra("type", type);
        intent.putExtra("mSelectTypeValue", selectTypeValue);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        this.filter = new BaseFilter();
        // Order matters: initAdapters needs orderPresenter from initPresenters and the orderList
        // and delegateAdapter from initRecyclerView, and the keyword must be read before it is
        // shown and sent by requestSearch.
        initPresenters();
        readIntentExtras();
        // Each presenter is stored under its token and then given this activity as the view for
        // that same token.
        initSearchPresenter(2001);
        initRecyclerView();
        initAdapters();
        bindListeners();
        initFilterTabs();
        tvNetworkMag.setCompoundDrawablePadding(PhoneUtils.dpToPx(this.activity, 10.0f));
        searchContentEdit.setText(keyword);
        initScreenListener();
        // A result of 0 in showServiceTime seeds the adapter's selected id, which addElapsedTime
        // needs before it will advance anything.
        timePresenter.loadServiceTime();
        requestSearch();

    }

    /**
     * 读取参数
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            this.keyword = intent.getStringExtra("content");
            // A missing "type" extra gives 5, not the field's initial 1.
            this.searchType = intent.getIntExtra("type", 5);
            this.selectTypeValue = intent.getStringExtra("mSelectTypeValue");
        }
    }

    /**
     * 初始化订单搜索接口
     */
    public final void initSearchPresenter(int token) {
        addPresenter(token, new OrderSearchPresenter(this.context, token));
        this.searchPresenter = getPresenter(token, OrderSearchPresenter.class);
        this.searchPresenter.putView(token, this);
    }
    /**
     * 初始化订单接口
     */
    public final void initPresenters() {

        addPresenter(1000, new OrderPresenter(this.context, 1000));
        this.orderPresenter = getPresenter(1000, OrderPresenter.class);
        this.orderPresenter.putView(1000, this);

        addPresenter(1002, new TimePresenter(this.context, 1002));
        this.timePresenter = getPresenter(1002, TimePresenter.class);
        this.timePresenter.putView(1002, this);
    }
    /**
     * 设置列表数据
     */
    public final void initRecyclerView() {
        this.orderList = new ArrayList<>();
        this.estimatedShipPopWindow = new EstimatedShipPopWindow(activity);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);

        // The list's private pool keeps up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        layoutManager = new VirtualLayoutManager(this.activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        delegateAdapter = new DelegateAdapter(layoutManager);


        RecyclerViewUtil.disableItemAnimations(mRecyclerView);
        // Paging is driven by this listener's onLoadMore, and the adapters are attached to
        // delegateAdapter later in initAdapters.
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(delegateAdapter);
    }
    /**
     * 监听屏幕状态
     */
    public final void initScreenListener() {
        this.screenListener = new ScreenListener(this);
        this.screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onUserPresent() {
                // Returning after a screen-off adds the time away to the adapter clock and
                // restarts the timer. Example: off at 1,000,000 ms, present at 1,030,000 ms adds
                // 30,000 ms; resetting to 0 stops a second present event from adding it again.
                if (screenOffTime != 0) {
                    long totalSec = System.currentTimeMillis() - screenOffTime;
                    addElapsedTime(totalSec);
                    startTimer();
                    screenOffTime = 0;
                }
            }

            @Override
            public void onScreenOff() {
                // Only the first screen-off time is kept until the user returns; clearing
                // timerRunning ends the running timer loop.
                if (screenOffTime == 0) {
                    screenOffTime = System.currentTimeMillis();
                    timerRunning = false;
                }
            }
        });
    }
    /**
     * 更新筛选器
     */
    public final void initFilterTabs() {
        // Each JSON entry gives a title and a source for the radio child at the same index;
        // entries beyond the number of children are ignored because the loop breaks at the first
        // missing child.
        JSONArray filterList = YJPersonalizedPreference.getInstance().getOrderSearchResultFilterTabList();
        if (filterList != null && filterList.length() != 0) {
            orderFilterRadioGroup.setVisibility(View.VISIBLE);
            for (int position = 0; position < filterList.length(); position++) {
                View childRadio = orderFilterRadioGroup.getChildAt(position);
                if (childRadio == null) {
                    break;
                }
                childRadio.setVisibility(View.VISIBLE);
                try {
                    JSONObject child = filterList.getJSONObject(position);
                    String title = child.getString("title");
                    // A missing or non-numeric title or source throws here and is reported below;
                    // that child is still made visible, but its label and tag stay unset.
                    Integer source = child.getInt("source");
                    if (position == 0) {
                        // The first tab's source is what the first request sends.
                        searchSource = source;
                    }
                    if (childRadio instanceof RadioButton) {
                        RadioButton radioBtn = ((RadioButton) childRadio);
                        radioBtn.setText(title);
                        childRadio.setTag(source);
                    }
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(CATCH_FILTER_TABS, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                }
            }
            orderFilterRadioGroup.setOnCheckedChangeListener(this);
            // The group stays disabled until showSearchResult or showSearchError turns it back on.
            orderFilterRadioGroup.setEnabled(false);
        } else {
            orderFilterRadioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        // Registration pairs with the unregister in releaseOnDestroy; the events this activity
        // posts itself also come back through onOrderListChangeListener.
        EventBus.getDefault().register(this);
        mBackView.setOnClickListener(this);
        searchContentEdit.setOnClickListener(this);
        mReload.setOnClickListener(this);
    }

    /**
     * 初始化适配器
     */
    public final void initAdapters() {
        this.orderAdapter = new OrderListVarietyAdapter(this.activity, orderList, this.orderPresenter);
        this.orderAdapter.setHideBuyerInfo(OrderPreference.getUserInstance().getProfitStatue());
        this.orderAdapter.setOrderType(1);
        this.orderAdapter.setShareListener(this);
        this.orderAdapter.bindToRecyclerView(mRecyclerView);

        // Fills the estimated-shipping popup, makes a tap dismiss it, and shows it only if it is
        // not already open. Below API 24 it drops down from the anchor. Otherwise it is placed at
        // the anchor's screen position just under its bottom edge: an anchor at (40, 600) with
        // height 50 gives (40, 650).
        orderAdapter.setEstimatedListener(new EstimatedShipPopWindow.EstimatedListener() {
            @Override
            public void onEstimated(View view, String title) {
                estimatedShipPopWindow.setContentText(title);
                estimatedShipPopWindow.setOnClickLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        estimatedShipPopWindow.dismiss();
                    }
                });
                if (!estimatedShipPopWindow.isShowing()) {
                    if (Build.VERSION.SDK_INT < 24) {
                        estimatedShipPopWindow.showAsDropDown(view);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        estimatedShipPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
                    }
                }
            }
        });

        // The footer's retry calls requestSearch again, which asks for the page the filter now
        // points to.
        this.footerAdapter = new RecommendFooterAdapter(activity, new SingleLayoutHelper(), "", R.layout.refresh_common_list_footer);
        this.footerAdapter.setOnClickListener(new RecommendFooterAdapter.OnClickListener() {
            @Override
            public void onRetry() {
                requestSearch();
            }
        });
        this.footerAdapter.setState(3);
        // Orders come first and the footer second, so the footer lays out below the orders.
        adapters.add(this.orderAdapter);
        adapters.add(footerAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * Instance initializers run before initView, so this list already exists when initAdapters
     * fills it.
     */
    public List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    /**
     * 订单删除成功
     */
    @Override
    public void showOrderDeleted(OrderBo result) {
        // The empty check uses size minus one because the deleted order is still in orderList
        // here; it is removed when the type-1 event below reaches onOrderListChangeListener.
        filter.incressReduceIndex();
        setEmptyState(orderList.size() - 1 <= 0);
        EventBus.getDefault().post(new OrderEventBo(1, result));
    }

    @Override
    public void showReminder(OrderBo result) {
        // A type-2 event for an order in the list only refreshes the adapter and the empty state;
        // nothing is removed.
        EventBus.getDefault().post(new OrderEventBo(2, result));
    }

    @Override
    public void showShareEmpty() {
        // Also used by shareOrder and shareByType just to close the loading dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showShare(ShareOrderBo result, int shareFlag) {
        shareOrder(shareFlag, result);
    }

    @Override
    public void showServiceTime(int result, long object) {
        // Only a result of 0 seeds the adapter clock with the returned time.
        if (result == 0) {
            this.orderAdapter.setSelectedId(object);
        }
    }

    /**
     * Inner class, so it reads the activity's timerRunning and activeTimer directly.
     */
    public class TimerThread extends Thread {
        @Override
        public void run() {
            // Loops until timerRunning is cleared by screen-off, onDestroy or an empty list, or a
            // newer timer replaces this one; each pass sleeps about one second.
            while (timerRunning && activeTimer == this) {
                // The one-second sleep and the clock advance happen inside refreshVisibleTimes.
                refreshVisibleTimes();
            }
        }
    }

    /**
     * 更新显示时间
     */
    public final void refreshVisibleTimes() {
        // Runs on the timer thread. It scans the adapter's orders, picks those with status 1 whose
        // type value is not "Zm" and that lie in the visible range, and posts a text update for
        // each bound holder to the UI thread. Then it sleeps 1000 ms and adds 1000 ms to the
        // clock, so a clock at 50,000 reads 51,000 after one pass.
        try {
            // Returning here skips the sleep, so a stopped timer leaves its loop at once.
            if (!timerRunning) return;
            if (layoutManager != null && orderAdapter != null) {
                try {
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // An empty list stops the timer once this pass ends; a first-page result in
                    // showSearchResult starts it again.
                    if (orderAdapter.getOrderList().size() == 0) {
                        timerRunning = false;
                    }
                    for (int i = 0; i < orderAdapter.getOrderList().size(); i++) {
                        OrderBo order = orderAdapter.getOrderList().get(i);
                        if (order.getOrderStatus() == 1 && !"Zm" .equalsIgnoreCase(order.getOrderTypeVal())) {
                            // Rows outside the visible range are skipped because they have no
                            // bound holder to update.
                            if (i < firstVisible || i > lastVisible) continue;
                            ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForPosition(i);
                            // A visible row without a holder ends this pass at once, before the
                            // sleep and the clock advance.
                            if (holder == null) return;
                            try {
                                // Views may only be touched on the UI thread, so the update is
                                // posted with the holder and order captured.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            TextView txtTime = (TextView) holder.getView(R.id.orderlist_tv_right_02);
                                            TextView tvPayState = (TextView) holder.getView(R.id.state);
                                            TextView tvEarnState = (TextView) holder.getView(R.id.earn_states);
                                            if (txtTime != null) {
                                                // Presale orders in stage 2 with final status 1 or 5
                                                // show their presale time in the earn-state view;
                                                // those with final status 0 show when final payment
                                                // opens; other presale orders update the time text
                                                // only when their app count is 1. Non-presale orders
                                                // show the pay state, hide the earn state and write
                                                // their show time. All times are computed from the
                                                // adapter's selected id.
                                                if (order.getIsPreSaleOrder() == 1) {
                                                    if (order.getPreSaleInfo() != null && order.getPreSaleInfo().getStage() == 2 && (
                                                            order.getPreSaleInfo().getFinalStatus() == 1 || order.getPreSaleInfo().getFinalStatus() == 5)) {
                                                        tvEarnState.setText(order.getShowPresaleTime1(orderAdapter.getSelectedId()));
                                                    } else if (order.getPreSaleInfo() != null && order.getPreSaleInfo().getStage() == 2 && order.getPreSaleInfo().getFinalStatus() == 0) {
                                                        tvEarnState.setText(DateUtils.formatMonthDayTime(order.getPreSaleInfo().getFinalMoneyPayStartTime()) + "开始支付到手价");
                                                    } else {
                                                        if (order.getAppCont() == 1) {
                                                            txtTime.setText(order.getShowTime(orderAdapter.getSelectedId()));
                                                        }
                                                    }
                                                } else {
                                                    CommonTools.showView(tvPayState);
                                                    CommonTools.hideView(tvEarnState);
                                                    txtTime.setText(order.getShowTime(orderAdapter.getSelectedId()));
                                                }

                                            }
                                        } catch (Exception e) {
                                            // One row's failure is reported and printed without
                                            // stopping other rows.
                                            JoinPoint point = Factory.makeJP(CATCH_TIME_TEXT_UPDATE, this, null, e);
                                            TryCatchAspect.aspectOf().handleException(point);
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // A failure to post is reported, then rethrown to the outer catch,
                                // which ends the scan of the remaining rows.
                                JoinPoint point = Factory.makeJP(CATCH_POST_TIME_UPDATE, this, null, e);
                                TryCatchAspect.aspectOf().handleException(point);
                                throw e;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reported and printed; the sleep and the clock advance below still run.
                    JoinPoint point = Factory.makeJP(CATCH_VISIBLE_ROWS, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                }
            }
            // The clock moves only after a full sleep, so it advances 1000 ms per completed pass.
            Thread.sleep(1000);
            addElapsedTime(1000);
        } catch (Exception e) {
            // An interrupted sleep or any other failure is reported through three join points and
            // printed; the clock does not advance for that pass.
            JoinPoint sleepPoint = Factory.makeJP(CATCH_TIMER_SLEEP, this, null, e);
            TryCatchAspect.aspectOf().handleException(sleepPoint);
            JoinPoint statePoint = Factory.makeJP(CATCH_TIMER_STATE, this, null, e);
            TryCatchAspect.aspectOf().handleException(statePoint);
            JoinPoint layoutPoint = Factory.makeJP(CATCH_TIMER_LAYOUT, this, null, e);
            TryCatchAspect.aspectOf().handleException(layoutPoint);
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without an adapter or while its selected id is still 0, which means no service
     * time has been received. Example: 50,000 plus 30,000 gives 80,000.
     */
    public final void addElapsedTime(long ms) {
        if (orderAdapter == null || orderAdapter.getSelectedId() == 0) return;
        long selectDate = orderAdapter.getSelectedId() + ms;
        orderAdapter.setSelectedId(selectDate);
    }

    /**
     * activeTimer is set before start so the new thread passes its own check. If screen-off
     * cleared the flag while the old thread was still sleeping, that thread wakes, sees a newer
     * activeTimer and exits instead of running beside the new one.
     */
    public final void startTimer() {
        if (!timerRunning) {
            timerRunning = true;
            TimerThread timerThread = new TimerThread();
            activeTimer = timerThread;
            timerThread.start();
        }
    }

    /**
     * Cleared when a scroll-triggered request is sent and set again by showSearchResult or
     * showSearchError, so only one such page request is in flight at a time.
     */
    public boolean canLoadMore = true;
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadMore(View view) {
            // Asks for the next page only while the scroll state equals idle, the gate is open and
            // the last page has not been reached.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoadMore) {
                if (!reachedEnd) {
                    canLoadMore = false;
                    requestSearch();
                }
            }
        }
    };

    public int scrollState;

    /**
     * The dialog is built once and reused; the presenter answers through showShare or
     * showShareEmpty, and both paths close it.
     */
    public final void requestShareChannel(int shareFlag, String orderId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.activity);
        }
        loadingDialog.show();
        orderPresenter.loadShareOrder(orderId, shareFlag);
    }

    /**
     * 分享到微信等平台
     * @param shareFlag
     * @param shareBo
     */
    public final void shareByType(int shareFlag, ShareBo shareBo) {
        // Closes the loading dialog first. Flag 1 shares to WeChat with a scene argument of 1,
        // flag 9 shares to QQ, and any other flag only closes the share popup.
        showShareEmpty();
        if (this.activity == null) return;
        switch (shareFlag) {
            case 1:
                ShareOtherUtils.shareToWechat(this.activity, shareBo, 1);
                break;
            case 9:
                ShareOtherUtils.shareToQQ(this.activity, shareBo);
                break;
            default:
                if (weChatPopup != null) {
                    weChatPopup.dismiss();
                }
                break;
        }
    }

    /**
     * 分享
     * @param shareFlag
     * @param shareOrderBo
     */
    public final void shareOrder(int shareFlag, ShareOrderBo shareOrderBo) {
        // A missing result, data block or Android share URL, or an empty URL, closes the dialog
        // and shows the network-failure toast.
        if (shareOrderBo == null ||
                shareOrderBo.getData() == null ||
                shareOrderBo.getData().getAndroidShareUrl() == null ||
                TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {
            showShareEmpty();
            CommonTools.showToastNow((Context) this.activity, this.activity.getResources().getString(R.string.network_failure));
            return;
        }
        if (TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {
            showShareEmpty();
            return;
        }
        shareOrderBo.getData().setAndroidShareUrl(BaseYJConstants.adjustNetworkUrl(shareOrderBo.getData().getAndroidShareUrl()));
        int shopId = Authentication.getInstance().getShopId();
        // With no shop id the share stops quietly after closing the dialog.
        if (shopId == 0) {
            showShareEmpty();
            return;
        }
        // Appends the shop id unless the URL already contains "shopId" anywhere; example: "a?id=5"
        // with shop 42 becomes "a?id=5&shopId=42". The join uses "&", so the URL is expected to
        // have a query already.
        String url = shareOrderBo.getData().getAndroidShareUrl().contains("shopId") ? shareOrderBo.getData().getAndroidShareUrl() :
                shareOrderBo.getData().getAndroidShareUrl() + "&shopId=" + shopId;
        // The link is resolved through a callback. The title is set only when the presale share
        // title is non-empty, and the resolved long link becomes the shared URL.
        ShareUrlUtils.getInstance().resolveUrl(url, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String longLink) {
                ShareBo shareBo = new ShareBo();
                if (!TextUtils.isEmpty(shareOrderBo.getData().getPresaleShareTitle())) {
                    shareBo.setTitle(shareOrderBo.getData().getPresaleShareTitle());
                }
                shareBo.setBitmapID(R.drawable.logo_share_108);
                shareBo.setDesc(shareOrderBo.getData().getPresaleShareContent());
                shareBo.setImg(shareOrderBo.getData().getItemUrl());
                shareBo.setUrl(longLink);
                shareByType(shareFlag, shareBo);
            }
        });
    }

    /**
     * 分享
     * @param view
     * @param orderId
     */
    @Override
    public void onShare(View view, final String orderId) {
        // The popup is built once; the listener is set on every call so it shares this order.
        if (weChatPopup == null) {
            // Built and told to show the notify-buyer option only once; context must be an
            // Activity for this cast.
            weChatPopup = new WeChatPopuWindow((Activity) context);
            weChatPopup.showNotifyBuyer();
        }
        weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int shareFlag) {
                // A flag of 0 requests nothing.
                if (shareFlag != 0) {
                    requestShareChannel(shareFlag, orderId);
                }
            }
        });
        weChatPopup.show(view);
    }

    @Override
    public void showSearchLoading() {
        loadViewHelper.showLoadingByResId(R.string.loading);
    }

    @Override
    public void showSearchResult(int count, List<OrderBo> objects) {
        // Reopens the load-more gate for the next scroll.
        canLoadMore = true;

        // Page index 1 means a fresh search, so old rows go and the countdown timer starts.
        if (filter.getPageIndex() == 1) {
            orderList.clear();
            startTimer();
        }
        this.totalCount = count;
        // The page index advances before the end check. Example: total 12 with pages of 10 gives
        // 10 rows, not at the end; the next page brings 12, which is at least 12, so reachedEnd is
        // set.
        filter.incressIndex();
        orderList.addAll(objects);
        if (orderList.size() >= this.totalCount || filter.getOffset() >= this.totalCount) {
            this.reachedEnd = true;
        }

        for (int i = 0; i < orderList.size(); i++) {
            // Every row, old and new, gets pusher flag 1 only when the current search source is 1.
            orderList.get(i).setPusherFlag(searchSource == 1 ? 1 : 0);
        }

        // Example: a page of 3 with a total of 20 leaves 3 rows and offset below 20, so another
        // page is requested at once. An empty page with offset still below the total also sends
        // another request.
        if ((!EmptyUtils.isEmpty(objects) && orderList.size() >= 5) || filter.getOffset() >= this.totalCount)//有数据且满5条，或已加载全部
        {
            orderAdapter.notifyDataSetChanged();
            updateFooterState();
        } else {
            requestSearch();//不足5条时继续请求直到满5条
        }

        // Updates the empty view after the chain of follow-up requests has been started.
        setEmptyState(orderList.size() == 0);
        String resultTag = orderList.size() == 0 ? "无搜索结果" : "有搜索结果";
        String orderIds = "";
        String skuItems = "";
        // Joins only this page's ids, comma-separated with no trailing comma: ids A and B give
        // "A,B".
        for (int i = 0; i < objects.size(); i++) {
            if (i == objects.size() - 1) {
                orderIds += objects.get(i).getOrderId();
                skuItems += objects.get(i).getItemIds();
            } else {
                orderIds += objects.get(i).getOrderId() + ",";
                skuItems += objects.get(i).getItemIds() + ",";
            }
        }
        YJReportTrack.trackBusinessExposure(resultTag, selectTypeValue, keyword, "订单搜索结果曝光", "20087", orderIds,
                filter.getPageIndexFromZero() + "", skuItems);
        // Lets the filter tabs be used again after a result.
        orderFilterRadioGroup.setEnabled(true);
    }

    @Override
    public void showSearchError(int errorCode, String errorMsg) {
        // Reopens the gate; with a total still 0 and an empty list, this also marks the end.
        canLoadMore = true;
        if (orderList.size() >= this.totalCount) {
            this.reachedEnd = true;
        }
        // A failure on the first page, or with nothing shown, clears the rows and shows a full
        // error. Error code 10000 shows the helper's limit error with a retry that calls
        // requestSearch, and other codes show the network-failure layout. A failure on a later
        // page only puts the footer into state 2, whose retry calls requestSearch.
        if (orderList.size() == 0 || (filter.getPageIndex() == 1)) {
            if (orderList.size() > 0) {
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
            }
            if (errorCode == 10000) {
                if (loadViewHelper != null) {
                    loadViewHelper.showLimitError(errorMsg, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                                requestSearch();
                        }
                    });
                } else {
                    networkFaild.setVisibility(View.VISIBLE);
                }
            } else {
                networkFaild.setVisibility(View.VISIBLE);
            }
        } else {
            footerAdapter.setState(2);
            footerAdapter.notifyDataSetChanged();
        }
        // Tabs are re-enabled even on failure, so the user can switch source and retry.
        orderFilterRadioGroup.setEnabled(true);
    }

    /**
     * 更新尾布局状态
     */
    public final void updateFooterState() {
        // Footer state 1 marks the end of the results and state 0 means more can load.
        if (reachedEnd) {
            footerAdapter.setState(1);
            footerAdapter.notifyDataSetChanged();
        } else {
            footerAdapter.setState(0);
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideSearchLoading() {
        loadViewHelper.restore();
    }

    @Override
    public void pageLoad(String lastPageId, String lastPageName, Map<String, Object> currentPageMap)
    {
        // The incoming page arguments are ignored and fixed ids are sent instead; the point name
        // is added to the caller's map.
        currentPageMap.put("point_name","页面加载");
        super.pageLoad("page-80020", "20085", currentPageMap);
    }

    /**
     * Builds the query from the filter's base params, the search type, the UTF-8 URL-encoded
     * keyword (a space becomes "+") and the search source. If building fails, the failure is
     * reported and empty params are sent.
     */
    public final void requestSearch() {
        String orderFilterParams = "";
        try {
            orderFilterParams = filter.getBaseParams() +
                    "&searchType=" + searchType +
                    "&wd=" + URLEncoder.encode(keyword, "UTF-8") + "&searchSource=" + searchSource;

        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(CATCH_REQUEST_SEARCH, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        searchPresenter.loadOrders(orderFilterParams);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. A tap on the search box reopens OrderSearchActivity with the
        // current keyword and closes this one. tv_fresh hides the empty and error views, resets
        // paging and searches from page 1.
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();

        } else if (id == R.id.orderlist_search_edittext) {
            Intent intent = new Intent(this, OrderSearchActivity.class);
            intent.putExtra("content", keyword);
            startActivity(intent);
            finish();
        }
        else if(id == R.id.tv_fresh) {
            setEmptyState(false);
            filter.reset();
            reachedEnd = false;
            requestSearch();
        }
    }
    /**
     * Either branch also hides the network-failure layout, so every caller clears an error screen.
     */
    public final void setEmptyState(boolean emptyState) {
        if(emptyState) {
            emptyLay.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyLay.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        networkFaild.setVisibility(View.GONE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_orderlist_searchresult;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to PayTools' pay-result handling.
        PayTools.handlePayActivityResult(this.activity, requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the WeChat pay result on each return to the screen.
        PayTools.checkWxPayResult(null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 释放逻辑由 RenderAspect 包裹执行
     */
    @Override
    public void onDestroy() {
        // The array order, activity then join point, must match the casts in
        // OrderSearchResultActivity$AjcClosure1.run; the release runs only when RenderAspect runs
        // that closure.
        JoinPoint point = Factory.makeJP(EXECUTION_ON_DESTROY, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new OrderSearchResultActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Stops the timer loop, clears any pending screen-off time, unregisters the screen and
     * EventBus listeners, and only then runs the Activity's own destroy.
     */
    public static final void releaseOnDestroy(OrderSearchResultActivity activity, JoinPoint point) {
        activity.screenOffTime = 0;
        activity.timerRunning = false;
        activity.screenListener.unregister();
        EventBus.getDefault().unregister(activity);
        activity.super$onDestroy();
    }

    /**
     * A static method cannot call super, so this instance helper makes the superclass onDestroy
     * call for releaseOnDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }


    /**
     * Finds the first order with the event's id. A match refreshes the adapter and the empty
     * state, and a type-1 event removes the match first. A type-3 event resets paging and reloads
     * from page 1 whether or not any order matched. Example: removing the only row leaves size 0,
     * so the empty view shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListChangeListener(OrderEventBo eventPost) {
        if (orderList != null) {
            boolean hasData = true;
            int index = -1;
            if (eventPost.getOrderBo() != null) {
                for (int i = 0; i < orderList.size(); i++) {
                    if (orderList.get(i).getOrderId().equals(eventPost.getOrderBo().getOrderId())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                if (eventPost.getFromType() == 1) {
                    orderList.remove(index);
                }
                orderAdapter.notifyDataSetChanged();
                hasData = orderList.size() == 0;
                setEmptyState(hasData);
            }
            if (eventPost.getFromType() == 3) {
                this.filter.reset();
                reachedEnd = false;
                requestSearch();
            }
        }
    }

    /**
     * The checked child's tag holds the source set in initFilterTabs. The group is disabled until
     * the new result or error, and paging restarts from page 1 with the new source.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View childAt = group.findViewById(checkedId);
        if (childAt != null) {
            searchSource = (int) childAt.getTag();
        }
        group.setEnabled(false);
        setEmptyState(false);
        this.filter.reset();
        reachedEnd = false;
        requestSearch();
    }
}
