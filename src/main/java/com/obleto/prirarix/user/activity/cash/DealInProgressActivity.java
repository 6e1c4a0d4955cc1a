/*
 * Shows a paged list of the user's in-progress ("hot") orders and offers a path to a separate
 * cold-orders screen. initView builds the list, registers the presenter and calls requestRecLog.
 * The presenter answers through showCheckRecLog, which may set orderStatus to 2 and then requests
 * the page at pageIndex. showHotOrders and hideHotLoading then switch between the list, the empty
 * layouts, the error layout and the footer states. Scrolling to the bottom requests the next page
 * through the shared pageIndex. The RecyclerViewStateUtilsMore load-more flag is turned off while
 * a request is pending and turned back on when a response or failure is handled.
 */
package com.obleto.prirarix.user.activity.cash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.cash.contract.DealInProgressContract;
import com.obleto.prirarix.user.activity.cash.item.DealInItemView;
import com.obleto.prirarix.user.activity.cash.presenter.DealInProgressImpl;
import com.obleto.prirarix.user.activity.entitys.CheckRecLogResponse;
import com.obleto.prirarix.user.activity.view.DealInGuideDialog;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed screen that acts as the presenter's view: the presenter delivers order pages, empty
 * results and failures through the contract callbacks below.
 */
@Route(path = "/yjuser/dealinprogress")
public class DealInProgressActivity extends YJSwipeBackActivity implements View.OnClickListener, DealInProgressContract.IDealInProgressHotView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.orderlist_cb_rightshow)
    CheckBox mRightView;

    @BindView(R.id.title_txt_tv)
    TextView coldTitle;

    @BindView(R.id.title_back)
    TextView title_back;

    @BindView(R.id.layout_empty_has_cold)
    LinearLayout empty_has_cold_ly;

    @BindView(R.id.error_ly)
    RelativeLayout error_ly;

    @BindView(R.id.empty_ly)
    RelativeLayout empty_ly;

    /**
     * Backing list shared by reference with the CommonAdapter. It is created in initView before
     * initRecyclerView hands it to the adapter. Pages are appended to it, and it is cleared only
     * when page 0 arrives.
     */
    public List<OrderBo> orders;

    public DealInProgressImpl presenter;

    public LinearLayoutManager layoutManager;

    public HeaderAndFooterRecyclerViewAdapter headerAdapter;

    public LoadingFooterMore footerView;

    /**
     * Set to 2 by showCheckRecLog when the rec-log response has data. Value 2 selects the cold
     * empty layout and lets openColdOrders start the cold screen. It is also forwarded to every
     * footer call.
     */
    public int orderStatus;

    /**
     * Set once a page comes back shorter than pageSize. From then on, scroll-triggered loading
     * stops. Nothing in this class sets it back to false.
     */
    public boolean reachedEnd;

    public LoadViewHelper loadViewHelper;

    public DealInGuideDialog guideDialog;

    public Typeface typeface;

    /**
     * True until the first non-empty page is shown. While true, failures and empty results replace
     * the whole screen; otherwise they only change the footer. The error-layout retry sets it back
     * to true.
     */
    public boolean firstLoad = true;

    /**
     * Index of the next page to request. It goes up only after a successful, non-empty page, so a
     * failed or empty request asks for the same index again.
     */
    public int pageIndex = 0;

    public int pageSize = 10;


    /**
     * Static helpers that give the anonymous listeners and adapter below access to this activity's
     * fields and methods. setFirstLoad returns the value it assigned.
     */
    public static boolean setFirstLoad(DealInProgressActivity dealInProgressActivity, boolean firstLoad) {
        return dealInProgressActivity.firstLoad = firstLoad;
    }

    public static void resetStateViews(DealInProgressActivity dealInProgressActivity) {
        dealInProgressActivity.hideStateViews();
    }

    public static LoadViewHelper getLoadViewHelper(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.loadViewHelper;
    }

    public static DealInProgressImpl getDealInPresenter(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.presenter;
    }

    public static void openColdOrdersFrom(DealInProgressActivity dealInProgressActivity) {
        dealInProgressActivity.openColdOrders();
    }

    public static Activity activityOf(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.activity;
    }

    public static int getPageSize(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.pageSize;
    }

    public static int getPageIndex(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.pageIndex;
    }

    public static int getOrderStatus(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.orderStatus;
    }

    public static HeaderAndFooterRecyclerViewAdapter getHeaderAdapter(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.headerAdapter;
    }

    public static DealInGuideDialog getGuideDialog(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.guideDialog;
    }

    public static boolean isReachedEnd(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.reachedEnd;
    }

    public static Activity activityForAdapter(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.activity;
    }

    public static Typeface getTypeface(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.typeface;
    }

    public static List<OrderBo> getOrders(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.orders;
    }

    public static Activity activityForScroll(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.activity;
    }

    public static Activity activityForRetry(DealInProgressActivity dealInProgressActivity) {
        return dealInProgressActivity.activity;
    }

    /**
     * Loads the next page when the list is scrolled to the bottom. It stops once reachedEnd is
     * set, and it also stops while the shared load-more flag is off.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        /**
         * 当RecyclerView滚动到底部的时候滚动时调用
         */
        @Override
        public void onLoadNextPage(View view) {
            if (mRecyclerView != null && !isReachedEnd(DealInProgressActivity.this)) {
                // 如果是不能加载更多的，直接返回
                if (!RecyclerViewStateUtilsMore.getLoadMoreEnabled()) {
                    return;
                }
                // Shows the loading footer, requests the current pageIndex, then turns load-more
                // off. Further scroll events therefore cannot start a second request until
                // showHotOrders or hideHotLoading turns it back on.
                RecyclerViewStateUtilsMore.showFooterWithFlag(activityForScroll(DealInProgressActivity.this), mRecyclerView, false, getPageSize(DealInProgressActivity.this), LoadingFooterMore.State.Loading, null, getOrderStatus(DealInProgressActivity.this));
                getDealInPresenter(DealInProgressActivity.this).requestHotOrders(getPageIndex(DealInProgressActivity.this));
                RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
            }
        }

    };

    /**
     * Handles one page of results. Example with pageSize 10: the first page brings 10 orders, so
     * pageIndex becomes 1 and reachedEnd stays false. A second page of 4 orders is appended,
     * pageIndex becomes 2, and because 4 < 10 the list is marked ended and the "end" footer is
     * shown.
     */
    @Override
    public void showHotOrders(GetOrderListResponse response) {
        List<OrderBo> datas = response.getOrderList();
        if (response.noException()) {
            if (!CollectionUtils.isEmpty(datas)) {
                // hideStateViews also hides the list, so it is made visible again on the next
                // line.
                hideStateViews();
                mRecyclerView.setVisibility(View.VISIBLE);
                // A repeated request for page 0 replaces the list instead of appending duplicates.
                if (pageIndex == 0) {
                    orders.clear();
                }
                orders.addAll(datas);
                headerAdapter.notifyDataSetChanged();
                firstLoad = false;
                pageIndex++;
            } else {
                // An empty page after earlier pages leaves the list as it is; only the end-of-list
                // check below reacts to it.
                if (firstLoad) {
                    if (orderStatus == 2) {
                        hideStateViews();
                        empty_has_cold_ly.setVisibility(View.VISIBLE);
                    } else {
                        hideStateViews();
                        empty_ly.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A null list is treated as a short page, so the list is marked ended and the end
            // footer is shown even if the response held no list at all.
            if (datas == null || datas.size() < pageSize) {
                reachedEnd = true;
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, 0, LoadingFooterMore.State.TheEnd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openColdOrdersFrom(DealInProgressActivity.this);
                    }
                }, orderStatus);
            }
        } else {
            // On a failed response, the first load shows an empty layout rather than the error
            // layout. Later pages show a network-error footer whose click re-requests the same
            // pageIndex.
            if (firstLoad) {
                if (orderStatus == 2) {
                    hideStateViews();
                    empty_has_cold_ly.setVisibility(View.VISIBLE);
                } else {
                    hideStateViews();
                    empty_ly.setVisibility(View.VISIBLE);
                }
            } else {
                RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerViewStateUtilsMore.showFooterWithFlag(activityOf(DealInProgressActivity.this), mRecyclerView, false, getPageSize(DealInProgressActivity.this), LoadingFooterMore.State.Loading, null, getOrderStatus(DealInProgressActivity.this));
                        getDealInPresenter(DealInProgressActivity.this).requestHotOrders(getPageIndex(DealInProgressActivity.this));
                        RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                    }
                }, orderStatus);
            }
        }
        // Turns load-more back on in every branch, undoing the disable done when the request was
        // sent.
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    /**
     * 校验推荐日志返回
     */
    @Override
    public void showCheckRecLog(CheckRecLogResponse response) {
        if (response != null) {
            if (response.isData()) {
                orderStatus = 2;
            }
        }
        presenter.requestHotOrders(pageIndex);
    }

    /**
     * Hides every state view, including the list, and removes the loading overlay. Each caller
     * must make exactly one view visible again afterwards.
     */
    public final void hideStateViews() {
        empty_has_cold_ly.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        error_ly.setVisibility(View.GONE);
        empty_ly.setVisibility(View.GONE);
    }

    /**
     * 初始化Presenter
     */
    public final void initPresenter(int presenterId) {
        addPresenter(presenterId, new DealInProgressImpl(context, presenterId));
        presenter = getPresenter(presenterId, DealInProgressImpl.class);
        presenter.putView(presenterId, this);
    }

    /**
     * 初始化recyclerView
     */
    public final void initRecyclerView() {
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);

        CommonAdapter commonAdapter = new CommonAdapter<OrderBo>(this, R.layout.yj_user_dealin_item, orders) {
            @Override
            public void convert(ViewHolder holder, OrderBo orderBo, int position) {
                // Creates a new item view wrapper on every bind and passes it the list size, so
                // each row is bound knowing the total count.
                DealInItemView dealInItemView = new DealInItemView(activityForAdapter(DealInProgressActivity.this), holder, getTypeface(DealInProgressActivity.this));
                dealInItemView.bindData(orderBo, position, getOrders(DealInProgressActivity.this).size());
            }
        };
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(commonAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        // The footer is added through the header/footer wrapper. Its content is later switched
        // between the loading, end and network-error states by RecyclerViewStateUtilsMore.
        RecyclerViewUtils.addFooterView(mRecyclerView, footerView);
    }

    /**
     * 有冷订单时跳转到冷订单页面
     */
    public final void openColdOrders() {
        if (orderStatus == 2) {
            startActivity(new Intent(activity, DealInProgressColdActivity.class));
        }
    }

    /**
     * 显示未到账余额说明弹窗
     */
    public final void showGuideDialog() {
        DealInGuideDialog.Builder cash = new DealInGuideDialog.Builder(activity);
        cash.setCallback(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                guideDialog.dismiss();
            }
        });
        guideDialog = cash.build();
        guideDialog.setCancelable(false);
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        guideDialog.show();
        YJReportTrack.trackFloatLoadDefault("未到账余额说明弹窗");
    }

    /**
     * 无交易中的订单：空页面（有冷钱时显示冷钱入口）
     */
    @Override
    public void showHotEmpty() {
        hideStateViews();
        (orderStatus == 2 ? empty_has_cold_ly : empty_ly).setVisibility(View.VISIBLE);
    }

    /**
     * 请求失败时显示错误状态
     */
    @Override
    public void hideHotLoading() {
        if (firstLoad) {
            if (orderStatus == 2) {
                hideStateViews();
                empty_has_cold_ly.setVisibility(View.VISIBLE);
            } else {
                hideStateViews();
                error_ly.setVisibility(View.VISIBLE);
            }
        } else {
            RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activityForRetry(DealInProgressActivity.this), mRecyclerView, false, getPageSize(DealInProgressActivity.this), LoadingFooterMore.State.Loading, null, getOrderStatus(DealInProgressActivity.this));
                    getDealInPresenter(DealInProgressActivity.this).requestHotOrders(getPageIndex(DealInProgressActivity.this));
                    RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                }
            }, orderStatus);
        }
        // Turns load-more back on so scrolling can trigger a retry after the failure.
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    /**
     * 重新加载数据
     */
    public void onReload() {
        presenter.requestHotOrders(pageIndex);
    }

    /**
     * 获得页面ID
     */
    @Override
    public String getPageId() {
        return "page-10027";
    }

    /**
     * 设置布局
     */
    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_dealinprogress;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        orders = new ArrayList<>();
        coldTitle.setText(getResources().getString(R.string.dealinprogress_title02));
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealInProgressActivity.this.finish();
            }
        });
        // Loaded once from the application's assets and handed to every row binding.
        typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        // The error-layout retry resets firstLoad so that another failure again replaces the whole
        // screen. It restarts from the rec-log check, not from the order request.
        error_ly.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFirstLoad(DealInProgressActivity.this, true);
                        resetStateViews(DealInProgressActivity.this);
                        getLoadViewHelper(DealInProgressActivity.this).showLoadingByResId(R.string.new_loading);
                        getDealInPresenter(DealInProgressActivity.this).requestRecLog();
                    }
                });
        tvMore.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openColdOrdersFrom(DealInProgressActivity.this);
                    }
                });
        // Clicking the footer opens the cold orders screen, which happens only when orderStatus is
        // 2.
        footerView = new LoadingFooterMore(activity);
        footerView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openColdOrdersFrom(DealInProgressActivity.this);
                    }
                });
        // Saves the checkbox state as a preference and redraws the rows. setChecked below runs
        // before initRecyclerView, so headerAdapter can still be null when the listener fires; the
        // null check covers that case.
        mRightView.setOnCheckedChangeListener(
                new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        YJPersonalizedPreference.getInstance().setDealInProgress(b);
                        if (getHeaderAdapter(DealInProgressActivity.this) != null) {
                            getHeaderAdapter(DealInProgressActivity.this).notifyDataSetChanged();
                        }
                    }
                });
        mRightView.setChecked(YJPersonalizedPreference.getInstance().getDealInProgress());
        initRecyclerView();
        //初始化presenter
        initPresenter(1000);
        // The loading overlay wraps the list view. It stays on screen until hideStateViews calls
        // restore.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRecyclerView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        presenter.requestRecLog();
        // The guide dialog is shown only while the preference flag is at its default of true. The
        // flag is then saved as false, so the dialog appears at most once.
        if (YJPersonalizedPreference.getInstance().getBoolean("dealin_dialog_guide", true)) {
            showGuideDialog();
            YJPersonalizedPreference.getInstance().save("dealin_dialog_guide", false);
        }
    }

    /**
     * View点击事件
     */
    @OnClick({R.id.title_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

}
