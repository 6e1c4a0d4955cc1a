/*
 * Shows train-order search results for a query passed in through the launching Intent, loading
 * them page by page through OrderPresenter into a RecyclerView with a loading footer. initView
 * builds the list, reads the extras, wires the listeners and the presenter, then asks for the
 * first page. The presenter answers through the TrainOrderView callbacks, which append rows,
 * advance pageIndex and clear the loading flag. loadOrders, the scroll listener and
 * showTrainOrderList share the loading, pageIndex and totalCount fields to pace requests. Teardown
 * runs as a closure handed to RenderAspect, which ends in releaseResources.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.DividerDecoration;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.comm.RouteActivityLaunch;
import com.obleto.prirarix.order.entity.TrainOrderList;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.AsteriskPasswordTransform;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 订单  火车票检索结果页
 *   页面入口使用 {@link #startSearchResult(Context, int, int, String)} 方法
 */

@Route(path = "/order/trainsearchresult")
public class TraOrderSearchResultActivity extends YJSwipeBackActivity implements OrderContract.TrainOrderView{
    /**
     * Static join point for onDestroy, built once in ajc$preClinit and reused on every onDestroy
     * call.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;
    private OrderPresenter presenter;
    private LoadViewHelper loadViewHelper;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Divider inset in dp; initView converts it to pixels.
     */
    private static final int INSET = 10;
    private TrainItemAdapter adapter;
    private LoadingFooterMore footerView;
    /**
     * Same list instance handed to TrainItemAdapter in initView; rows are added here and then the
     * wrapper adapter is notified.
     */
    private List<TrainOrderList> orderList;
    /**
     * True from the moment loadOrders dispatches a request until showResult runs; while it is set,
     * loadOrders and the scroll listener return early.
     */
    private boolean loading;
    /**
     * Largest total reported since the last first-page load; it is compared with orderList's size
     * to decide whether another page exists.
     */
    private int totalCount;
    /**
     * Next page to request; it grows only when a non-empty page arrives and is reset to 0 by a
     * first load.
     */
    private int pageIndex = 0;
    /**
     * Passed only to the footer helpers; loadTrainOrders does not receive it.
     */
    private int pageSize = 10;
    /**
     * Read from BoHelp on the first connected load; 0 means it has not been read yet.
     */
    private int userId;
    private int type;
    // 搜索类型
    private int searchType;
    // 搜索内容
    private String searchText;

    @BindView(R2.id.dele_iv)
    ImageView mDeleIv;
    @BindView(R2.id.new_topnav_back)
    ImageView mBackIv;
    @BindView(R2.id.seach_tv)
    ImageView mEye;
    @BindView(R2.id.search_edit)
    EditText mSearchEdit;
    @BindView(R2.id.search_top)
    RelativeLayout mSearchTop;
    /**
     * Seeded from OrderPreference in initIntentData and flipped by the eye button; it controls
     * masking of the search text and of shop names.
     */
    private  boolean amountVisible;
    // 历史记录Click 事件
    private View.OnClickListener orderHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Reopens the train order list for this page's type; it is offered only while
            // footerStyle is 6.
            RouteActivityLaunch.getInstance().navigateToTrainOrder(type, true);
        }
    };

    /**
     * 6 when the first page reported more history, 4 otherwise; it also decides whether the empty
     * state offers the history button.
     */
    private int footerStyle;
    /**
     * Wraps adapter so that the footer can be appended; data changes are announced through this
     * wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter wrapperAdapter;

    static {
        // Builds the static join point before any instance can reach onDestroy.
        ajc$preClinit();
    }

    /**
     * 跳转到 订单  火车票检索结果页
     * @param context  context
     * @param type  类型
     * @param searchType     搜索类型 0 ~ 2
     * @param seachTxt       搜索内容
     */
    public static void startSearchResult(Context context, int type, @IntRange(from = 0,to = 2) int searchType,String seachTxt) {
        // The key "serachTxt" must match the one read in initIntentData; changing only one side
        // loses the search text.
        Intent intent = new Intent(context, TraOrderSearchResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("searchType", searchType);
        intent.putExtra("serachTxt", seachTxt);
        context.startActivity(intent);
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("TraOrderSearchResultActivity.java", TraOrderSearchResultActivity.class);
        // Describes onDestroy's signature (public, no parameters, void) for the join point used at
        // teardown.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.obleto.prirarix.order.activity.orders.TraOrderSearchResultActivity", "", "", "", "void"), 377);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_train_order_result;
    }

    @Override
    public void initView() {
        // Loading, empty and error states are drawn over the refresh layout.
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        orderList = new ArrayList<>();
        // Pull-to-refresh and its load-more are off; paging comes only from the scroll listener
        // and the retry actions.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new DividerDecoration(PhoneUtils.dpToPx(activity, INSET), 48, R.color.bg_F2F2F2));

        adapter = new TrainItemAdapter(context, R.layout.yj_order_item_train_order, orderList);

        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        footerView = new LoadingFooterMore(activity);
        // Starts with style 4, the same style updateFooter picks when the first page reports no
        // more history.
        footerView.setStyle(4);
        footerView.setLoadingFooterBackGround(R.color.bg_F2F2F2);
        RecyclerViewUtils.addFooterView(mRecyclerView, footerView);
        // Order matters: extras must be read before loadOrders uses searchType and searchText,
        // listeners need the adapter built above, and the presenter must exist before loadOrders
        // calls it.
        initIntentData();
        bindListeners();
        initPresenter();
        loadOrders(true);
    }

    /**
     * 获取intend data
     */
    private void initIntentData(){
        Intent intent = getIntent();
        // Falls back to the field's current value, which is 0 on a new instance.
        type = intent.getIntExtra("type", type);
        searchType = intent.getIntExtra("searchType",0);
        searchText = intent.getStringExtra("serachTxt");

        // 初始化是否显示
        amountVisible = OrderPreference.getUserInstance().removeTrainOrderFlag();
        // Applied before setText and after the adapter exists, so both the search text and the
        // rows start with the stored visibility.
        updateEyeIcon(amountVisible);
        mSearchEdit.setText(searchText);
    }

    private void bindListeners(){
        // The field only displays the query: it cannot take focus, and tapping it closes this
        // page.
        mSearchEdit.setFocusable(false);
        mSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips visibility for the search text and the rows together; it is not saved back
                // to OrderPreference here.
                amountVisible = !amountVisible;
                updateEyeIcon(amountVisible);
            }
        });
        mRecyclerView.addOnScrollListener(scrollListener);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                TrainOrderList orderData = adapter.getItem(position);
                // Type 3 opens a web page built from COURSE_ORDER_DETAIL, or does nothing when
                // that is empty; every other type goes to the native page by orderId.
                if (orderData.orderType == 3){//课程订单
                    if (!StringUtils.isNullOrEmpty(IBaseUrl.COURSE_ORDER_DETAIL)){
                        String orderDetailUrl = "";
                        // Picks the separator: a base such as "…/detail?a=1" gets
                        // "&productType=…", and a base with no query gets "?productType=…".
                        if (IBaseUrl.COURSE_ORDER_DETAIL.contains("?")) {
                            orderDetailUrl = IBaseUrl.COURSE_ORDER_DETAIL + "&productType=taotaoEdu&orderId=" + orderData.thirdOrderId;
                        } else {
                            orderDetailUrl = IBaseUrl.COURSE_ORDER_DETAIL + "?productType=taotaoEdu&orderId=" + orderData.thirdOrderId;
                        }
                        ACTLaunch.getInstance().openSubWebViewUrl(orderDetailUrl);
                    }
                }else {
                    OrderHelper.launchPersonalizedPage(activity, orderData.orderId);
                }
            }
        });
    }


    /**
     * init Presenter 网络数据请求
     */
    private void initPresenter() {
        // Registers the presenter under key 1004, reads it back and attaches this view to the same
        // key; the callbacks below carry its results.
        addPresenter(1004,new OrderPresenter(context, 1004));
        presenter = (OrderPresenter) getPresenter(1004, OrderPresenter.class);
        presenter.putView(1004, this);

    }


    @Override
    public void showTrainOrderLoading() {
        loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    @Override
    public void hideTrainOrderLoading() {
        // Goes through the error branch of showResult: an empty list shows the empty state without
        // the history button, and a non-empty list shows a network-error footer with retry.
        showResult(true);
    }


    @Override
    public void showTrainOrderEmpty() {
        loadViewHelper.restore();
    }

    @Override
    public void showTrainOrderList(int totalCount, List<TrainOrderList> trainOrderList,boolean isHaveMore, boolean isRefresh) {
        // A first page replaces the old rows and sets the footer style from isHaveMore; later
        // pages only append.
        if (pageIndex == 0) {
            orderList.clear();
            updateFooter(isHaveMore);
        }
        // Within one search totalCount only grows, so a smaller total on a later page does not
        // shrink it.
        if (this.totalCount < totalCount) {
            this.totalCount = totalCount;
        }

        // An empty page leaves pageIndex unchanged, so the next request asks for the same page
        // again.
        if (EmptyUtils.isNotEmpty(trainOrderList)) {
            orderList.addAll(trainOrderList);
            pageIndex++;
            wrapperAdapter.notifyDataSetChanged();
        }
        // 重置加载更多的 状态
        RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
        // Clears loading and shows either the list or the empty state.
        showResult(false);

    }

    private void showResult(boolean isNetWorkError) {
        if (null != mRecyclerView && orderList != null) {
            if (orderList.size() == 0) {
                // 订单为空
                mRecyclerView.setVisibility(View.GONE);
                String emptyText = getString(R.string.yj_order_serach_empty_long);
                // The history button and its action appear only when not in error and the footer
                // style is 6.
                boolean isHaveHistory = footerStyle == 6;
                String buttonText = !isNetWorkError && isHaveHistory ? "查看历史订单" : "";
                View.OnClickListener listener = !isNetWorkError && isHaveHistory ? orderHistoryListener : null;

                orderList.clear();
                loadViewHelper.showEmptyWithButtons(emptyText, buttonText, R.drawable.common_empty_list,5, listener);

            } else if (isNetWorkError) {
                mRecyclerView.setVisibility(View.VISIBLE);
                loadViewHelper.restore();
                RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.NetWorkError, retryListener, footerStyle);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                loadViewHelper.restore();
            }
        }
        // Runs on every path, so that loadOrders can dispatch again.
        loading = false;
    }


    /**
     * 更新页尾组件（LoadingFooterMore） 样式
     * @param isHaveMore  是否展示历史记录
     */
    private void updateFooter(boolean isHaveMore) {
        // Without more history, the style becomes 4 and the history listener is dropped for the
        // footer and for any later empty state; with more history, the style becomes 6 and the
        // listener is kept.
        if (!isHaveMore){
            this.footerStyle = 4;
            orderHistoryListener = null;
        } else {
            footerStyle = 6;
        }
        footerView.setOnClickListener(orderHistoryListener);
        footerView.setStyle(footerStyle);
    }


    /**
     * 更新 点击 可见事件
     */
    public void updateEyeIcon(boolean isEye){
        // true shows the open-eye icon and plain text; false shows the closed icon and asterisks.
        mEye.setImageResource(isEye? R.drawable.icon_profit_show:R.drawable.icon_profit_unshow);
        TransformationMethod method = HideReturnsTransformationMethod.getInstance();
        if (!isEye){
            method = AsteriskPasswordTransform.getInstance();
        }
        mSearchEdit.setTransformationMethod(method);
        // The guard covers calls made before initView creates the adapter.
        if (adapter != null) {
            adapter.setShopNameVisible(isEye);
        }
    }

    /**
     * 滚动加载更多    回调
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            // With totalCount 25 and pageSize 10, after 20 rows 20 < 25 requests pageIndex 2; at
            // 25 rows, 25 > 10 picks the last branch. With totalCount 8, 8 rows and 8 <= 10 pick
            // showFooterWithFlag with the count.
            if (loading) {
                return;
            }
            if (orderList.size() < totalCount) {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                loadOrders(false);
            } else if (totalCount <= pageSize) {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, totalCount, LoadingFooterMore.State.TheEnd, null,footerStyle);
            } else {
                RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.TheEnd, null,footerStyle);
            }
        }
    };


    /**
     * 重试加载 回调
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When offline this only shows a toast and changes no state, so the user can tap
            // again.
            if (CommonTools.isNetworkConnected(activity)) {
                RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.Loading, null,footerStyle);
                loadOrders(false);
            } else {
                CommonTools.showToastFromResource(activity, R.string.timeout_error);
            }
        }
    };

    public void loadOrders(boolean isFirst) {
        if (loading) {
            return;
        }

        // When offline, a first page shows a full-screen error whose action retries, and later
        // pages show the footer error with retryListener; loading stays false, so retries still
        // work.
        if (!CommonTools.isNetworkConnected(activity)) {
            if (pageIndex == 0) {
                loadViewHelper.showErrorSimple(null, 0, 0, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadOrders(false);
                    }
                });
            } else {
                RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.NetWorkError, retryListener,footerStyle);
            }
            return;
        }

        // A first load restarts paging; retries pass false to keep the current page.
        if (isFirst) {
            pageIndex = 0;
            totalCount = 0;
        }
        if (userId == 0) {
            userId = BoHelp.getInstance().getShopSummaryBo().getUserId();
        }


        // searchType picks which of the three last arguments carries searchText: 0 the third, 1
        // the second, 2 the first; the other two are null.
        switch (searchType) {
            case 0:
                presenter.loadTrainOrders(userId,type, pageIndex,null,null,searchText);
                break;
            case 1:
                presenter.loadTrainOrders(userId,type, pageIndex,null,searchText,null);
                break;
            case 2:
                presenter.loadTrainOrders(userId,type, pageIndex,searchText,null,null);
                break;
        }


        // Set after dispatch; showResult clears it when a callback arrives.
        loading = true;
    }

    // onDestroy 的实际逻辑经 RenderAspect 织入后在 releaseResources 中执行
    @Override
    public void onDestroy() {
        // Packs this instance and the join point into the closure's state and hands it to
        // RenderAspect.aspectOnDestroy; cleanup happens when that closure's run calls
        // releaseResources.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new TraOrderSearchResultActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    public static final void releaseResources(TraOrderSearchResultActivity activity, JoinPoint point) {
        // Hides the keyboard, removes the scroll listener so no page loads start after teardown,
        // drops the retry listener, then runs the superclass onDestroy.
        IMEUtils.hideInput(activity.mSearchEdit);
        if (null != activity.mRecyclerView){
            activity.mRecyclerView.removeOnScrollListener(activity.scrollListener);
        }
        activity.retryListener = null;
        activity.super$onDestroy();
    }

    /**
     * Gives the static releaseResources a way to reach super.onDestroy, which it cannot call
     * directly.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
