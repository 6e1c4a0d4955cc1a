/*
 * Shows a paged list of other shops' orders in one RecyclerView, built from three stacked delegate
 * adapters: a header, the order rows and a footer. Each page is requested through OrderPresenter
 * with a URL made from a base address plus the filter's parameters. The presenter answers through
 * showOrderList or showOrderError, which append rows, advance the filter index, track totalCount
 * and allLoaded, and set the footer state. Scrolling to the end asks for the next page only when
 * no scroll-triggered request is pending and not everything is loaded. The refresh button and the
 * footer's retry also call requestOrderList.
 */
package com.obleto.prirarix.order.activity.orders.orderlist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendFooterAdapter;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.OrderFilter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.OrderBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * description:其余店铺订单列表（用于Vip）
 */
@Route(path = "/order/orderVip")
public class OrderVipActivity extends YJSwipeBackActivity implements OrderContract.IOrderView {
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;

    /**
     * Shown only when the first page fails with a code other than 10000, and hidden again by every
     * showOrderList call.
     */
    @BindView(R2.id.network_layout)
    LinearLayout networkFaild;
    @BindView(R2.id.network_msg_tv)
    TextView networkMsgTv;

    /**
     * Registered under key 1000 in initPresenter; the same instance is handed to the row adapter.
     */
    private OrderPresenter presenter;
    private LoadViewHelper loadViewHelper;

    VirtualLayoutManager layoutManager;
    DelegateAdapter delegateAdapter;
    OrderListVipHeadAdapter headAdapter;
    OrderListVarietyAdapter varietyAdapter;
    RecommendFooterAdapter footerAdapter;

    /**
     * Holds the paging position: incressIndex runs after each non-empty page, reset runs on
     * refresh, and getVipParams is appended to every request URL.
     */
    OrderFilter filter = new OrderFilter();

    /**
     * The same list object is passed to varietyAdapter, so addAll followed by a notify is enough
     * to show new rows.
     */
    List<OrderBo> orders = new ArrayList<>();
    List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    /**
     * Changed only when the server reports a positive count. If it stays 0, any response sets
     * allLoaded, because orders.size() >= 0 always holds.
     */
    int totalCount = 0;
    boolean allLoaded;
    /**
     * Cleared before each scroll-triggered request and set again by both response callbacks, so at
     * most one scroll request is pending at a time.
     */
    private boolean canLoadMore = true;

    public static void launch(Context context){
        Intent intent = new Intent();
        intent.setClass(context, OrderVipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_orderlist_vip;
    }

    @Override
    public void initView() {
        // Draws the loading and limit-error overlays over the recycler view.
        loadViewHelper = new LoadViewHelper(mRecyclerview);
        new NewTitleView(this, "其余店铺订单", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        // Order matters: initAdapters needs the presenter and the DelegateAdapter created by the
        // two calls before it.
        initPresenter();
        initRecyclerView();
        initAdapters();

        requestOrderList();
    }

    private void initPresenter() {
        // The key given to the constructor, to getPresenter and to putView is the same 1000, so
        // this activity is bound as that presenter's order-list view.
        addPresenter(1000, new OrderPresenter(context, 1000));
        presenter = getPresenter(1000, OrderPresenter.class);
        presenter.putView(1000, this);
    }

    /**
     *  滑动到底部时加载更多
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View view) {
            // Example: a request is pending, so canLoadMore is false and further scroll events are
            // ignored until showOrderList or showOrderError sets it true again.
            if (canLoadMore && !allLoaded) {
                canLoadMore = false;
                requestOrderList();
            }
        }
    };

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerview.setRecycledViewPool(recycledViewPool);
        // Keeps at most 10 spare views of view type 0 in the shared pool.
        recycledViewPool.setMaxRecycledViews(0, 10);
        layoutManager = new VirtualLayoutManager(activity);
        mRecyclerview.setLayoutManager(layoutManager);
        //开启NestedScroll
        mRecyclerview.setNestedScrollingEnabled(true);

        // Bound to the same layout manager; its child adapters are only set later, in
        // initAdapters.
        delegateAdapter = new DelegateAdapter(layoutManager);

        RecyclerViewUtil.disableItemAnimations(mRecyclerview);

        mRecyclerview.addOnScrollListener(scrollListener);

        mRecyclerview.setAdapter(delegateAdapter);
    }

    private void initAdapters() {
        varietyAdapter = new OrderListVarietyAdapter(activity, orders, presenter);
        // Configures the order rows for this screen; the type value and the hidden buyer info
        // apply to every row.
        varietyAdapter.setOrderType(3);
        varietyAdapter.bindToRecyclerView(mRecyclerview);
        varietyAdapter.setHideBuyerInfo(true);//隐藏买家信息

        headAdapter = new OrderListVipHeadAdapter(activity);

        // A single-item footer; its retry callback requests the current page again without
        // resetting the filter.
        footerAdapter = new RecommendFooterAdapter(activity, new SingleLayoutHelper(), "", R.layout.refresh_common_list_footer);
        footerAdapter.setOnClickListener(new RecommendFooterAdapter.OnClickListener() {
            @Override
            public void onRetry() {
                requestOrderList();
            }
        });
        // State 3 is also the state used when the first response comes back empty.
        footerAdapter.setState(3);

        // The list order is the vertical order on screen: header, then orders, then footer.
        adapters.add(headAdapter);
        adapters.add(varietyAdapter);
        adapters.add(footerAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void showOrderList(int dataCount, List<OrderBo> data) {
        canLoadMore = true;
        if(data != null && data.size() > 0){
            // Example: the first page reports 25 orders and brings 10, so totalCount becomes 25
            // and more can load; after the third page orders.size() is 25 and allLoaded becomes
            // true.
            if(dataCount > 0){//设置总数量
                totalCount = dataCount;
            }
            // Advanced only on a non-empty page, so an empty response repeats the same index on
            // the next request.
            filter.incressIndex();
            orders.addAll(data);
            if(orders.size() >= totalCount){
                allLoaded = true;
            }
            varietyAdapter.notifyDataSetChanged();
            updateFooterState();
        }else {
            // An empty page leaves the footer unchanged unless no orders were ever loaded.
            if(orders.size() >= totalCount){
                allLoaded = true;
            }
            if(orders.size() == 0){
                footerAdapter.setState(3);
                footerAdapter.notifyDataSetChanged();
            }
        }
        CommonTools.hideView(networkFaild);
    }

    private void updateFooterState(){
        // True once initAdapters has run; the footer then shows state 1 when everything is loaded
        // and state 0 otherwise.
        if(adapters.contains(varietyAdapter)){
            varietyAdapter.notifyDataSetChanged();
            if(allLoaded){
                footerAdapter.setState(1);
                footerAdapter.notifyDataSetChanged();
            }else {
                footerAdapter.setState(0);
                footerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showOrderLoading() {
        loadViewHelper.showLoadingByResId(R.string.loading);
    }

    @Override
    public void hideOrderLoading() {
        loadViewHelper.restore();
    }

    @Override
    public void showOrderError(int code, String msg) {
        // Resets the same flags as showOrderList, so a failed page can be requested again by
        // scrolling or by retry.
        canLoadMore = true;
        if(orders.size() >= totalCount){
            allLoaded = true;
        }
        // A full-page error appears only while the list is empty. Code 10000 shows a limit error
        // whose action re-requests the page; other codes show the network layout with the code
        // appended, e.g. "(500)".
        if(orders.size() == 0) {
            if (code == 10000 && loadViewHelper != null) {
                loadViewHelper.showLimitError(msg, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        requestOrderList();
                    }
                });
            } else {//其它错误
                networkFaild.setVisibility(View.VISIBLE);
                networkMsgTv.setText(Cxt.getStr(R.string.load_error_notice) + "("+code+")");
            }
        }else {
            // With rows already shown, a failure only switches the footer to state 2, whose retry
            // calls requestOrderList.
            footerAdapter.setState(2);
            footerAdapter.notifyDataSetChanged();
        }

    }

    @OnClick(R2.id.tv_fresh)
    public void onViewClicked() {
        // Clears allLoaded so the scroll listener can request pages again after the first
        // response.
        filter.reset();
        allLoaded = false;
        requestOrderList();
    }

    /**
     * 请求订单列表
     */
    private void requestOrderList() {
        // Built fresh each time, so the URL always carries the filter's current index.
        String url = Constants.buildOtherShopOrderListUrl();
        url += filter.getVipParams();
        presenter.loadOrderList(url, false);
    }

}
