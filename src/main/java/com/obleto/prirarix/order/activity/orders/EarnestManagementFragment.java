/*
 * Shows the presale order list, paging orders from a server URL built from the fragment's type
 * arguments, the shared orderFilter and the active status. OrderPresenter and TimePresenter report
 * back through the show/hide view callbacks, which fill the orders list, track totalCount and
 * loading, and switch between the list, the empty text, the failure view and the footer states. A
 * TimerThread ticks about once a second to advance the adapter's server time and rewrite countdown
 * text on visible rows. A screen listener stops that thread when the screen goes off and adds the
 * off time back when the user unlocks. Sharing runs from the WeChat popup through
 * requestShareLink, the presenter's showShare callback and URL resolution to WeChat or QQ.
 * EventBus events remove or update rows, or reset and reload the list.
 */
package com.obleto.prirarix.order.activity.orders;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.presenter.TimePresenter;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.OrderFilter;
import com.obleto.prirarix.order.entity.OrderShareBo;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.order.eventbusbo.EventRealNameBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预售订单列表
 */
public class EarnestManagementFragment extends BaseYJFragment implements OrderContract.IOrderView, OrderContract.IOrderDelete, OrderContract.OrderCouponShareView,
        OrderContract.IServiceTimeView, OrderContract.IOrderShareView, OrderListNewAdapter.OrderShareListener {


    /**
     * Views below are injected by ButterKnife from the layout returned by getLayoutId; they are
     * read from initView2 and the presenter callbacks onward.
     */
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.network_faild)
    LinearLayout networkFaild;
    @BindView(R2.id.tv_networkMsg)
    TextView tvNetworkMsg;
    @BindView(R2.id.mReload)
    TextView mReload;
    @BindView(R2.id.empty_order)
    TextView emptyOrder;
    /**
     * 筛选条件
     */
    public OrderFilter orderFilter = new OrderFilter();
    /**
     * 订单列表
     */
    protected List<OrderBo> orders;
    /**
     * 列表适配器
     */
    protected OrderListNewAdapter orderAdapter = null;
    /**
     * 列表布局
     */
    protected LinearLayoutManager layoutManager;
    /**
     * 总条数
     */
    protected int totalCount = 0;
    /**
     * 是否正在加载
     */
    protected boolean loading = false;
    /**
     * 是否初始化过
     */
    protected boolean initialized = false;
    /**
     * 空白加载页
     */
    LoadViewHelper loadViewHelper;
    /**
     * 订单/时间接口
     */
    protected OrderPresenter orderPresenter;
    /**
     * Looked up from the base fragment by key 1002 in initPresenters; used only when the filter
     * status is 0 or 1.
     */
    protected TimePresenter timePresenter;
    /**
     * 屏幕开关监听器
     */
    protected ScreenListener screenListener;
    /**
     * 屏幕关闭的时间
     */
    protected long screenOffTime = 0;
    /**
     * 亮屏时间统计器是否已启动
     */
    protected boolean timerRunning = false;
    /**
     * Volatile because the timer thread reads it in its loop test while the main thread replaces
     * it in startTimer; a thread that finds itself replaced stops looping and skips its time step.
     */
    private volatile TimerThread timerThread;
    /**
     * 是否编辑状态
     */
    protected boolean editMode = false;
    /**
     * 加载转圈样式
     */
    protected LoadingDialog loadingDialog = null;

    /**
     * 分享微信弹出框
     */
    protected WeChatPopuWindow weChatPopWindow = null;

    protected EstimatedShipPopWindow estimatedShipPopWindow;

    /**
     * True from pull-to-refresh until the next list result, so showOrderError can tell a failed
     * refresh from a failed next page.
     */
    protected boolean refreshing = false;
    protected AppBarLayout.LayoutParams appBarLayoutParams = null;
    protected HeaderAndFooterRecyclerViewAdapter headerFooterAdapter = null;

    /**
     * Read from the "type" argument in initView2; values 0, 1 and 2 each pick a different query
     * suffix in requestOrderPage.
     */
    protected int orderType;
    /**
     * Read from the "earnesType" argument; 0 leaves out the queryType=1 parameter in
     * requestOrderPage, any other value adds it.
     */
    private int earnestType;

    /**
     * 滚动监听器
     */
    protected EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        // Runs when the list is scrolled to its end; while more rows exist it asks for the next
        // page, otherwise it marks the footer as finished.
        @Override
        public void onLoadNextPage(View view) {
            final LoadingFooterMore.State s = RecyclerViewStateUtilsMore.getFooterViewState(mRecyclerView);

            // A page is already being fetched, so a second request is not started.
            if (s == LoadingFooterMore.State.Loading) {
                return;
            }
            boolean allxx = true;
            // More rows exist on the server than are held. With totalCount 25 and 10 held, the
            // next page is requested unless one is already loading, and the footer shows Loading.
            if (orders.size() < totalCount) {
                if (!loading) {
                    requestOrderPage(false, 1);
                }
                allxx = false;
            }

            if (allxx) {
                // Nothing has been loaded with a count yet, so the footer is left unchanged.
                if (totalCount == 0) {
                    return;
                }
                // The count passed with TheEnd is capped at the page size. With page size 10,
                // totalCount 7 passes 7; totalCount 25 passes 10.
                if (totalCount <= orderFilter.getPageSize()) {
                    RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mRecyclerView, totalCount, LoadingFooterMore.State.TheEnd, null, 0);
                } else {
                    RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mRecyclerView, orderFilter.getPageSize(), LoadingFooterMore.State.TheEnd, null, 0);
                }
            } else {
                RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mRecyclerView, orderFilter.getPageSize(), LoadingFooterMore.State.Loading, null, 0);
            }
        }
    };

    public EarnestManagementFragment() {
    }


    /**
     * 监听屏幕的开和关
     */
    private void registerScreenListener() {
        // Created from initView2 and unregistered in onDestroy.
        screenListener = new ScreenListener(getActivity());
        screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
            }

            @Override
            public void onUserPresent() {
                // screenOffTime is non-zero only after onScreenOff, so unlocking without a prior
                // screen-off does nothing.
                if (screenOffTime != 0) {
                    // Elapsed milliseconds, despite the name. Off at 5000 and present at 65000
                    // adds 60000 to the adapter's server time before the timer restarts.
                    long seconds = System.currentTimeMillis() - screenOffTime;
                    addScreenOffDuration(seconds);
                    startTimer();
                    screenOffTime = 0;
                }
            }

            @Override
            public void onScreenOff() {
                // Only the first screen-off is recorded until the user is back. Clearing
                // timerRunning ends the running TimerThread's loop.
                if (screenOffTime == 0) {
                    screenOffTime = System.currentTimeMillis();
                    timerRunning = false;
                }
            }
        });
    }


    @Override
    public void showOrderDeleted(OrderBo bo) {
        // Only the filter is updated here; the orders list and adapter are left as they are.
        orderFilter.incressReduceIndex();
    }


    public void loadIfNeeded() {
        // initialized is set before the activity check, so a call made while detached still marks
        // the list for loading, and initView2 then runs the first request.
        if (!initialized) {
            initialized = true;
            orderFilter.reset();
            if (getActivity() == null) {
                return;
            }

            // Presenters may not exist yet if this runs before initView2.
            if (orderPresenter == null) {
                initPresenters();
            }

            requestServiceTime();
            requestOrderPage(false, 1);
        }
    }

    private void shareOrder(int target, ShareOrderBo shareOrderBo) {
        // A missing or empty share URL means the share data did not arrive, so a network-failure
        // toast is shown instead.
        if (shareOrderBo == null || shareOrderBo.getData() == null || shareOrderBo.getData().getAndroidShareUrl() == null
                || TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {

            CommonTools.showToastNow(activity, activity.getResources().getString(R.string.network_failure));
            return;
        }
        if (TextUtils.isEmpty(shareOrderBo.getData().getAndroidShareUrl())) {
            return;
        }
        // The URL is adjusted before the shopId check, so the stored data keeps the adjusted URL
        // even when sharing stops there.
        shareOrderBo.getData().setAndroidShareUrl(BaseYJConstants.adjustNetworkUrl(shareOrderBo.getData().getAndroidShareUrl()));
        int shopId = Authentication.getInstance().getShopId();
        // Without a shop id there is nothing to append, and the share is abandoned.
        if (shopId == 0) {
            return;
        }
        // shopId is appended with "&" unless the URL already contains "shopId", so the URL is
        // expected to already carry a query string; "...?a=1" with shop 42 becomes
        // "...?a=1&shopId=42".
        String url = shareOrderBo.getData().getAndroidShareUrl().contains("shopId") ? shareOrderBo.getData().getAndroidShareUrl() : (shareOrderBo.getData().getAndroidShareUrl() + "&shopId=" + shopId);
        // Resolution returns through a callback; the share object is built only once the resolved
        // URL is known.
        ShareUrlUtils.getInstance().resolveUrl(url, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String longUrl) {

                ShareBo shareBo = new ShareBo();
                // The title is set only when the presale title is non-empty, so an empty one
                // leaves ShareBo's own title.
                if (!TextUtils.isEmpty(shareOrderBo.getData().getPresaleShareTitle())) {
                    shareBo.setTitle(shareOrderBo.getData().getPresaleShareTitle());
                }
                shareBo.setBitmapID(R.drawable.logo_share_108);
                shareBo.setDesc(shareOrderBo.getData().getPresaleShareContent());
                shareBo.setImg(shareOrderBo.getData().getItemUrl());
                shareBo.setUrl(longUrl);
                handleShareTarget(target, shareBo);
            }
        });
    }


    /**
     * Presenter callback for a loaded page; it is the point where loading and refreshing are
     * cleared after a successful request.
     */
    @Override
    public void showOrderList(int totalCount, List<OrderBo> data) {
        refreshing = false;
        if (data != null && data.size() > 0) {
            // The first page replaces the list instead of appending, which is how a reset filter
            // or a refresh drops old rows.
            if (orderFilter.getPageIndex() == 1) {
                // Countdowns only matter for statuses 0 and 1, the same statuses for which
                // requestServiceTime asks for server time.
                if (orderFilter.getStatus() == 0 || orderFilter.getStatus() == 1) {
                    startTimer();
                }
                orders.clear();
            }

            // A zero or negative count keeps the earlier total, so a page reporting no count does
            // not stop paging.
            if (totalCount > 0) {
                this.totalCount = totalCount;
            }

            // The page index advances only when rows arrive, so an empty or failed page is
            // requested again with the same index.
            orderFilter.incressIndex();
            orders.addAll(data);
            // The wrapping header/footer adapter is the one set on the RecyclerView, so it is the
            // one notified.
            headerFooterAdapter.notifyDataSetChanged();
            RecyclerViewStateUtilsMore.updateFooterViewState(getActivity(), mRecyclerView, false, orderFilter.getPageSize(),
                    LoadingFooterMore.State.Normal, null, 0);
        } else {
            // An empty page takes the error path with code 0. On an empty list, the failure view
            // shown there is hidden again by updateEmptyView below, leaving the empty-order text;
            // on a non-empty list the footer switches to its retry state.
            showOrderError(0, "");
        }
        updateEmptyView();

        loading = false;
    }


    private void updateEmptyView() {
        // The failure view is always hidden here, because a list result arrived.
        if (orders != null && orders.size() > 0) {
            emptyOrder.setVisibility(View.GONE);
        } else {
            emptyOrder.setVisibility(View.VISIBLE);
        }
        networkFaild.setVisibility(View.GONE);
    }

    /**
     * 设置为批量处理模式，或正常模式
     *
     * @param editMode true/false 批量处理/正常模式
     */
    public void setEditMode(boolean editMode) {
        // The flag is kept even before the adapter exists; initRecyclerView applies it when it
        // creates the adapter.
        this.editMode = editMode;
        if (orderAdapter != null) {
            orderAdapter.setStoreMode(editMode);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置订单状态
     *
     * @param status 订单状态
     */
    public void setOrderStatus(int status) {
        // Only the filter changes; callers must request a page for the new status to take effect.
        orderFilter.setStatus(status);
    }

    private void startTimer() {
        // A second call while the timer runs is ignored, so only one thread advances the server
        // time.
        if (!timerRunning) {
            timerRunning = true;
            timerThread = new TimerThread();
            timerThread.start();
        }
    }

    private void addScreenOffDuration(long duration) {
        // A server time of 0 means none has been received yet, so there is nothing to advance.
        if (orderAdapter != null && orderAdapter.getServerTime() != 0) {

            long preSaleStartTime = orderAdapter.getServerTime();
            // Server time 5000 plus duration 1000 gives 6000; countdown text is computed from this
            // value.
            long newtime = preSaleStartTime + duration;
            orderAdapter.setServerTime(newtime);
        }
    }

    protected class TimerThread extends Thread {

        @Override
        public void run() {
            // The loop ends when timerRunning is cleared or when startTimer has replaced this
            // thread; each pass blocks about one second inside updateVisibleItemTimes.
            while (timerRunning && timerThread == this) {
                updateVisibleItemTimes();
            }
        }
    }


    /**
     * One timer tick: posts a scan of the visible rows to the main thread, sleeps one second, then
     * advances the server time by one second.
     */
    private void updateVisibleItemTimes() {
        try {
            if (!timerRunning) {
                return;
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointCheck, this, null, e));
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointOuter, this, null, e));
            e.printStackTrace();
            return;
        }

        try {
            // Both exist only after initRecyclerView; before that the tick just sleeps.
            if (layoutManager != null && orderAdapter != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                try {
                    //RecyclerView的第一个item位置
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    //RecyclerView的最后一个item位置
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // An empty list stops the timer; the loop test then ends the thread.
                    if (orderAdapter.getDatas().size() == 0) {
                        timerRunning = false;
                    }
                    for (int i = 0; i < orderAdapter.getDatas().size(); i++) {
                        final OrderBo order = (OrderBo) orderAdapter.getDatas().get(i);
                        // Rows qualify when they are non-presale, or presale at stage 1, 2 or 3,
                        // with order status 1 and an order type value other than "Zm".
                        if (((order.getIsPreSaleOrder() == 0) || (order.getPreSaleInfo() != null && (order.getPreSaleInfo().getStage() == 1 || order.getPreSaleInfo().getStage() == 2 || order.getPreSaleInfo().getStage() == 3)))
                                && (order.getOrderStatus() == 1) && !"Zm".equalsIgnoreCase(order.getOrderTypeVal())) {

                            // Only rows between the first and last visible positions get their
                            // text rewritten; others are not looked up.
                            if (i >= firstPosition && i <= lastPosition) {
                                //得到要更新的item的view
                                final ViewHolder itemHolder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
                                // View changes must run on the main thread; this loop is posted
                                // there from TimerThread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (itemHolder != null) {
                                                TextView stateView = (TextView) itemHolder.getView(R.id.state);
                                                TextView earnStatesView = (TextView) itemHolder.getView(R.id.earn_states);
                                                final TextView rightView = (TextView) itemHolder.getView(R.id.orderlist_tv_right_02);
                                                if (rightView != null && stateView != null) {
                                                    // Rows with isPreSaleOrder other than 1 pass the
                                                    // outer filter but get no text here.
                                                    if (order.getIsPreSaleOrder() == 1) {
                                                        // Stage 2 with final status 1 or 5 shows a countdown
                                                        // computed from the server time; stage 2 with final
                                                        // status 0 shows the final-payment start time
                                                        // followed by a fixed label; otherwise, when appCont
                                                        // is 1, the right-hand text gets the general
                                                        // countdown.
                                                        if (order.getPreSaleInfo() != null && order.getPreSaleInfo().getStage() == 2 && (order.getPreSaleInfo().getFinalStatus() == 1 || order.getPreSaleInfo().getFinalStatus() == 5)) {
                                                            earnStatesView.setText(order.getShowPresaleTime1(orderAdapter.getServerTime()));
                                                        } else if (order.getPreSaleInfo() != null && order.getPreSaleInfo().getStage() == 2 && order.getPreSaleInfo().getFinalStatus() == 0) {
                                                            earnStatesView.setText(DateUtils.formatMonthDayTime(order.getPreSaleInfo().getFinalMoneyPayStartTime()) + "开始支付到手价");
                                                        } else if (order.getAppCont() == 1) {
                                                            rightView.setText(order.getShowTime(orderAdapter.getServerTime()));
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointRunnable, this, null, e));
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }
                        }
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointLoop, EarnestManagementFragment.this, null, e));
                    e.printStackTrace();
                }
                    }
                });
            }
            // The one-second sleep sets the tick rate and runs on the timer thread, not the main
            // thread.
            Thread.sleep(1000);
            // A replaced thread waking from its sleep does not advance the time, so the time moves
            // by only one second per tick.
            if (timerThread == Thread.currentThread()) {
                addScreenOffDuration(1000);
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointOuter, this, null, e));
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_earnest_fragment;
    }

    @Override
    public void initView2() {
        // Without arguments, orderType and earnestType both stay 0.
        if (getArguments() != null) {
            orderType = getArguments().getInt("type");
            earnestType = getArguments().getInt("earnesType");
        }
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        // Presenters are created before the list, because initRecyclerView hands orderPresenter to
        // the adapter.
        initPresenters();
        initRecyclerView();
        initRefreshLayout();
        registerScreenListener();
        setupRefreshListener();
        tvNetworkMsg.setCompoundDrawablePadding(PhoneUtils.dpToPx(context, 10f));
        // Runs the first load that loadIfNeeded recorded before this view existed.
        if (initialized) {
            requestServiceTime();
            requestOrderPage(false, 1);
        }
    }

    @Override
    public void showOrderError(final int errCode, final String errMsg) {
        // Failing pages must clear loading, or the scroll listener would never ask for another
        // page.
        loading = false;

        // An empty list or a failed refresh gets the full-page error; a failed later page only
        // changes the footer, keeping the rows already shown.
        if (orders.size() == 0 || refreshing) {
            if (refreshing) {
                orders.clear();
                headerFooterAdapter.notifyDataSetChanged();
            }

            // Code 10000 gets the limit-error view with its own retry action; every other code
            // shows the network-failure layout, whose reload button also calls requestOrderPage.
            if (errCode == 10000) {
                if (loadViewHelper != null) {
                    loadViewHelper.showLimitError(errMsg, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            requestOrderPage(false, 1);
                        }
                    });
                }
            } else {
                networkFaild.setVisibility(View.VISIBLE);
            }

            RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mRecyclerView, orderFilter.getPageSize(),
                    LoadingFooterMore.State.Normal, null, 0);
        } else {
            // The footer shows a network error, and tapping it requests the page again.
            RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mRecyclerView, orderFilter.getPageSize(),
                    LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestOrderPage(false, 1);
                        }
                    }, 0);
        }
    }


    @Override
    public void showShareEmpty() {
        // Also called from handleShareTarget, so the loading dialog closes whether or not the
        // share succeeds.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void showOrderLoading() {
        loadViewHelper.showLoadingByResId(R.string.loading);
    }

    @Override
    public void hideOrderLoading() {
        // The refresh header is closed after a 1500 ms delay, whether or not the request
        // succeeded.
        loadViewHelper.restore();
        mRefreshLayout.finishRefresh(1500);
    }

    @Override
    public void showServiceTime(int errCode, long timeLeft) {
        // A failed time request leaves the previous server time, so existing countdowns keep
        // ticking from it.
        if (errCode == 0) {
            orderAdapter.setServerTime(timeLeft);
        }
    }


    @Override
    public void showShare(ShareOrderBo shareOrderBo, int target) {
        shareOrder(target, shareOrderBo);
    }

    @Override
    public void showCouponShare(OrderShareBo orderShareBo) {
        // No data means no share; the method simply returns.
        if (orderShareBo == null || orderShareBo.getData() == null) {
            return;
        }

        String title = orderShareBo.getData().getTitle();
        String text = orderShareBo.getData().getText();
        String linkImg = orderShareBo.getData().getLinkImg();
        String link = orderShareBo.getData().getLink();


        // The shop id is added with "&", as in shareOrder, only when the link has none.
        if (!link.contains("shopId")) {
            link += "&shopId=" + Authentication.getInstance().getShopId();
        }

        ShareBo shareBo = new ShareBo();
        shareBo.setTitle(title);
        shareBo.setDesc(text);
        shareBo.setImg(linkImg);
        shareBo.setUrl(link);
        shareBo.setBitmapID(R.drawable.logo);
        YJReportTrack.trackButtonClick("btn_事后发起红包按钮", "3", orderShareBo.getData().getTextId(), "事后领取按钮");
        ShareOtherUtils.shareToWechat(activity, shareBo, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; both event handlers below depend on this
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing timerRunning ends the timer thread's loop after its current tick.
        screenOffTime = 0;
        timerRunning = false;
        // The screen listener was created in initView2, so this expects the view to have been set
        // up.
        screenListener.unregister();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListChangeListener(OrderEventBo bo) {
        if (orders != null) {
            int position = -1;
            if (bo.getOrderBo() != null) {
                // Orders are matched by orderId; only the first match is changed.
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getOrderId().equals(bo.getOrderBo().getOrderId())) {
                        position = i;
                        break;
                    }
                }
            }
            if (position != -1) {
                if (bo.getFromType() == 1) {
                    orders.remove(position);
                } else if (bo.getFromType() == 2) {
                    orders.get(position).setReminderStatus(2);
                }
                headerFooterAdapter.notifyDataSetChanged();
            }

            if (bo.getFromType() == 3 || bo.getFromType() == 4) {
                orderFilter.reset();
                requestOrderPage(false, 1);
            }
        }
    }

    @OnClick(R2.id.mReload)
    public void onViewClicked() {
        requestOrderPage(false, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragmentData(EventRealNameBo bo) {
        // Only statuses 0 and 2 reload on this event; the list is restarted from page one.
        if (orderFilter.getStatus() == 0 || orderFilter.getStatus() == 2) {
            orderFilter.reset();
            requestOrderPage(false, 1);
        }
    }

    @Override
    public void onShare(View view, final String shareLink) {
        // The popup is built once, on the first share, and reused after that; its click listener
        // is set on every share.
        if (weChatPopWindow == null) {
            weChatPopWindow = new WeChatPopuWindow((Activity) context);
            weChatPopWindow.showNotifyBuyer();
        }
        weChatPopWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {

            @Override
            public void callBack(int position) {
                // Position 0 is ignored; any other position is passed on as the share target.
                if (position != 0) {
                    requestShareLink(position, shareLink);
                }
            }
        });
        weChatPopWindow.show(view);
    }

    /**
     * 加载订单列表
     *
     * @param isClear
     */
    private void requestOrderPage(boolean isClear, int page) {
        // Marked before the request so the scroll listener does not fire a second one; cleared in
        // showOrderList or showOrderError.
        loading = true;
        String url = "";
        // The base URL and filter parameters are shared; orderType picks an extra flag and a
        // non-zero earnestType adds queryType=1. orderType 1 with earnestType 3 gives base +
        // params + "&queryType=1&isPresale=1&isZg=1"; other orderType values leave the URL empty.
        if (orderType == 0) {
            if (earnestType == 0) {
                url = Constants.buildNewOrderListUrl() + orderFilter.getParams() + "&isPresale=1";
            } else {
                url = Constants.buildNewOrderListUrl() + orderFilter.getParams() + "&queryType=1" + "&isPresale=1";
            }
        } else if (orderType == 1) {
            if (earnestType == 0) {
                url = Constants.buildNewOrderListUrl() + orderFilter.getParams() + "&isPresale=1&isZg=1";
            } else {
                url = Constants.buildNewOrderListUrl() + orderFilter.getParams() + "&queryType=1" + "&isPresale=1&isZg=1";
            }
        } else if (orderType == 2) {
            if (earnestType == 0) {
                url = Constants.buildNewOrderListUrl() + orderFilter.getParams() + "&isPresale=1&isOthers=1";
            } else {
                url = Constants.buildNewOrderListUrl() + orderFilter.getParams() + "&queryType=1" + "&isPresale=1&isOthers=1";
            }
        }
        orderPresenter.loadOrderList(url, isClear);
    }


    protected void requestServiceTime() {
        // Server time is fetched only for statuses 0 and 1, the ones whose rows show countdowns.
        if (orderFilter.getStatus() == 0 || orderFilter.getStatus() == 1) {
            timePresenter.loadServiceTime();
        }
    }

    private void requestShareLink(int position, String url) {
        // The dialog is created once and reused; it is dismissed in showShareEmpty.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        orderPresenter.loadShareOrder(url, position);
    }

    private void handleShareTarget(int target, ShareBo shareBo) {
        // The loading dialog is closed first, even when the activity is gone.
        showShareEmpty();
        if (activity == null) {
            return;
        }

        // Target 1 shares to WeChat and 9 to QQ, each only if the app check passes; any other
        // target just closes the share popup.
        switch (target) {
            case 1:
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                    ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                }
                break;
            case 9:
                if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                    ShareOtherUtils.shareToQQ(activity, shareBo);
                }
                break;
            default:
                if (weChatPopWindow != null) {
                    weChatPopWindow.dismiss();
                }
                break;
        }
    }


    private void setupRefreshListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set before the request so a failure clears the stale rows in showOrderError.
                refreshing = true;
                orderFilter.reset();
                requestOrderPage(true, 1);
            }
        });
    }

    protected void initPresenters() {
        // Keys 1000 and 1002 must match across putPresenter, getPresenter13 and putView, which
        // link each presenter to this view.
        this.putPresenter(1000, new OrderPresenter(context, 1000));
        this.putPresenter(1002, new TimePresenter(context, 1002));
        this.orderPresenter = this.getPresenter13(1000, OrderPresenter.class);
        this.timePresenter = this.getPresenter13(1002, TimePresenter.class);
        this.orderPresenter.putView(1000, this);
        this.timePresenter.putView(1002, this);
    }


    /**
     * 初始化订单列表
     */
    protected void initRecyclerView() {
        // A fresh list is handed to the adapter; rows are later added, cleared or removed through
        // this field.
        orders = new ArrayList<>();
        estimatedShipPopWindow = new EstimatedShipPopWindow(activity);
        orderAdapter = new OrderListNewAdapter(context, R.layout.yj_order_orderlist_item, orders, activity);
        orderAdapter.setShareListener(this);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        orderAdapter.bindToRecyclerView(mRecyclerView);
        // The popup is reused; its text and close listener are set again on each tap.
        orderAdapter.setEstimatedListener(new EstimatedShipPopWindow.EstimatedListener() {
            @Override
            public void onEstimated(View v, String TextContent) {

                estimatedShipPopWindow.setContentText(TextContent);

                estimatedShipPopWindow.setOnClickLister(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        estimatedShipPopWindow.dismiss();
                    }
                });
                if (!estimatedShipPopWindow.isShowing()) {
                    // Below API 24 it drops down from the view; from API 24 it is placed at the
                    // view's left edge just below it, so a view at (40, 300) with height 60 shows
                    // it at (40, 360).
                    if (Build.VERSION.SDK_INT < 24) {
                        estimatedShipPopWindow.showAsDropDown(v);
                    } else {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        estimatedShipPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
                    }
                }
            }
        });
        orderAdapter.setListType(2);
        // Paging relies on this listener, since the refresh layout's own load-more is disabled in
        // initRefreshLayout.
        mRecyclerView.addOnScrollListener(scrollListener);

        RecyclerViewUtils.addFooterView(mRecyclerView, new LoadingFooterMore(mRecyclerView.getContext()));
        orderAdapter.setPresenter(orderPresenter);
        orderAdapter.setStoreMode(editMode);
        // The header/footer wrapper is what the RecyclerView displays, so notifications go to it.
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(orderAdapter);
        mRecyclerView.setAdapter(headerFooterAdapter);
    }

    /**
     * 初始化下拉刷新样式
     */
    private void initRefreshLayout() {
        // Only pull-down refresh is handled by this layout; further pages come from the scroll
        // listener.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);
    }

    /**
     * Join-point descriptors passed with each caught exception to TryCatchAspect.handleException
     * in updateVisibleItemTimes.
     */
    static final JoinPoint.StaticPart catchPointLoop, catchPointCheck, catchPointOuter, catchPointRunnable;

    static {
        // Each part describes a catch clause of type Exception named e; catchPointCheck and
        // catchPointOuter are built from identical arguments, and catchPointRunnable names a
        // nested class of this fragment.
        Factory factory = new Factory("EarnestManagementFragment.java", EarnestManagementFragment.class);
        catchPointLoop = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.EarnestManagementFragment", "java.lang.Exception", "e"), 760);
        catchPointCheck = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.EarnestManagementFragment", "java.lang.Exception", "e"), 769);
        catchPointOuter = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.EarnestManagementFragment", "java.lang.Exception", "e"), 769);
        catchPointRunnable = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.orders.EarnestManagementFragment$9", "java.lang.Exception", "e"), 749);
    }




}
