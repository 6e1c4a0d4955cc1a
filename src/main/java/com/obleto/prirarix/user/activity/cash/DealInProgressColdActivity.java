/*
 * Shows a paged list of orders fetched through a presenter, and switches the screen between a
 * loading indicator, the list, an empty page and an error page. initView builds the views, wires
 * the recycler view and its footer, registers the presenter under key 1000 and requests page
 * pageIndex. The presenter answers through showColdOrders or showColdEmpty. Those callbacks append
 * rows, advance pageIndex, set reachedEnd and re-enable load-more, which the scroll listener
 * checks before asking for the next page. isFirstLoad decides whether a failure replaces the whole
 * screen or only the footer.
 */
package com.obleto.prirarix.user.activity.cash;

import android.graphics.Typeface;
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
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.cash.contract.DealInProgressContract;
import com.obleto.prirarix.user.activity.cash.item.DealInItemView;
import com.obleto.prirarix.user.activity.cash.presenter.DealInProgressImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen acts as its own view in the contract; each state change first calls hideStateViews
 * and then makes exactly one layout visible, because the list and the state layouts share the same
 * area.
 */
public class DealInProgressColdActivity extends YJSwipeBackActivity implements View.OnClickListener, DealInProgressContract.IDealInProgressColdView {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerViewCold;//用于展示的recycleview

    @BindView(R2.id.layout_empty_has_cold)
    LinearLayout empty_has_cold_ly;//无数据界面

    @BindView(R2.id.error_ly)
    RelativeLayout error_ly;//加载失败显示页面

    @BindView(R2.id.empty_ly)
    RelativeLayout empty_ly;//空状态页面

    @BindView(R2.id.tv_more)
    TextView tvMore;

    @BindView(R2.id.orderlist_cb_rightshow)
    CheckBox mRightViewCold;//在途显示按钮

    @BindView(R2.id.title_txt_tv)
    TextView coldTitle;//标题

    @BindView(R2.id.title_back)
    TextView title_back;

    public LoadViewHelper loadViewHelper;//帮助显示加载数据状态

    public LoadingFooterMore loadingFooter;//footer：显示更多加载提示，已经全部加载

    public List<OrderBo> orders;//用于显示的列表数据

    public DealInProgressImpl presenter;

    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;

    /**
     * Stays true until the first non-empty page arrives; while true, failures and empty results
     * show full-page layouts instead of a footer state.
     */
    public boolean isFirstLoad = true;//是否是第一次加载

    /**
     * Counts the non-empty pages received and is passed to the presenter as the page to fetch;
     * while it is 0 the list is cleared before rows are added, so a reload from the start replaces
     * rows instead of duplicating them.
     */
    public int pageIndex = 0;//持续加载的页面

    /**
     * A page shorter than this, for example 7 rows out of 10, is taken as the last page and sets
     * reachedEnd.
     */
    public int pageSize = 10;//每次加载的size

    /**
     * Passed unchanged to every footer helper call; nothing in this class changes it.
     */
    public int pageOffset = 0;

    public Typeface typeface;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_dealinprogress;
    }

    /**
     * 初始化页面视图
     */
    @Override
    public void initView() {
        orders = new ArrayList<>();
        coldTitle.setText(getResources().getString(R.string.dealinprogress_title_cold));
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loaded once here and handed to every row binder, so rows do not reload the font asset.
        typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        loadingFooter = new LoadingFooterMore(activity);
        loadingFooter.setOnClickListener(null);

        // The error page is only visible while isFirstLoad is true, and at that point pageIndex is
        // still 0, so a retry asks for the first page again and a second failure shows the full
        // error page again.
        error_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstLoad = true;
                hideStateViews();
                loadViewHelper.showLoadingByResId(R.string.new_loading);
                presenter.requestColdOrders(pageIndex);
            }
        });

        // Stores the choice in preferences and redraws every row; the null check covers a change
        // that happens before initRecyclerView creates the adapter.
        mRightViewCold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                YJPersonalizedPreference.getInstance().setDealInProgress(isChecked);
                if (headerFooterAdapter != null) {
                    headerFooterAdapter.notifyDataSetChanged();
                }
            }
        });
        // Runs after the listener is attached, so restoring the saved value also writes it back;
        // the adapter is still null at this point, so no redraw happens.
        mRightViewCold.setChecked(YJPersonalizedPreference.getInstance().getDealInProgress());

        // The adapter and the orders list must exist before the first request, because the
        // presenter callbacks use both.
        initRecyclerView();
        initPresenter(1000);

        // Created only once and anchored on the recycler view; it shows loading until
        // hideStateViews calls restore.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRecyclerViewCold);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        presenter.requestColdOrders(pageIndex);
    }

    /**
     * 初始化presenter
     *
     * @param type 用于标志presenter
     */
    public final void initPresenter(int type) {
        // Registers the presenter under the given key, reads the same instance back and hands this
        // activity to it as the view under that key.
        addPresenter(type, new DealInProgressImpl(context, type));
        presenter = getPresenter(type, DealInProgressImpl.class);
        presenter.putView(type, this);
    }

    /**
     * 初始化recycle view
     */
    public final void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerViewCold.getContext());
        mRecyclerViewCold.setLayoutManager(mLayoutManager);
        mRecyclerViewCold.addOnScrollListener(scrollListener);

        // The adapter wraps the same orders list, so changes to orders appear after
        // notifyDataSetChanged on the wrapper; each bind builds a new row binder and passes it the
        // row position and the total row count.
        CommonAdapter mAdapter = new CommonAdapter<OrderBo>(this, R.layout.yj_user_dealin_item, orders) {
            @Override
            public void convert(ViewHolder holder, final OrderBo item, int position) {
                DealInItemView dealInItemView = new DealInItemView(DealInProgressColdActivity.this.activity, holder, typeface);
                dealInItemView.bindData(item, position, orders.size());
            }
        };

        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);

        if (mRecyclerViewCold != null) {
            mRecyclerViewCold.setAdapter(headerFooterAdapter);
        }
        // The footer is added after the wrapper is set as the adapter, so it is attached to the
        // adapter the list actually uses.
        RecyclerViewUtils.addFooterView(mRecyclerViewCold, loadingFooter);
    }

    // 滑动到底部时加载下一页
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            if (mRecyclerViewCold != null) {
                if (!reachedEnd && RecyclerViewStateUtilsMore.getLoadMoreEnabled()) {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerViewCold, false, pageSize, LoadingFooterMore.State.Loading, null, pageOffset);
                    presenter.requestColdOrders(pageIndex);
                    RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                }
            }
        }
    };

    /**
     * Both this handler and the listener set in initView call finish, so the back button closes
     * the screen whichever listener is attached last.
     */
    @Override
    @OnClick(R2.id.title_back)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_back) {
            finish();
        }
    }

    /**
     * With 10 rows and a pageSize of 10, the rows are appended, pageIndex goes from 0 to 1 and
     * reachedEnd stays false. With 4 rows, reachedEnd is set and the footer shows its end state. A
     * null or empty list also ends paging, and on the first load it shows the empty page. A failed
     * response shows the empty page only on the first load and otherwise leaves the list
     * unchanged.
     */
    @Override
    public void showColdOrders(GetOrderListResponse response) {
        List<OrderBo> orderList = response.getOrderList();
        if (response.noException()) {
            if (!CollectionUtils.isEmpty(orderList)) {
                hideStateViews();
                mRecyclerViewCold.setVisibility(View.VISIBLE);
                if (pageIndex == 0) {
                    orders.clear();
                }
                orders.addAll(orderList);
                headerFooterAdapter.notifyDataSetChanged();
                pageIndex++;
                isFirstLoad = false;
            } else {
                if (isFirstLoad) {
                    hideStateViews();
                    empty_ly.setVisibility(View.VISIBLE);
                }
            }
            if (orderList == null || orderList.size() < pageSize) {
                reachedEnd = true;
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerViewCold, false, pageSize, LoadingFooterMore.State.TheEnd, null, pageOffset);
            }
        } else {
            if (isFirstLoad) {
                hideStateViews();
                empty_ly.setVisibility(View.VISIBLE);
            }
        }

        // Re-enabled on every path, including failure, so scrolling can trigger the next request
        // again.
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    @Override
    public void showColdEmpty() {
        if (isFirstLoad) {
            hideStateViews();
            error_ly.setVisibility(View.VISIBLE);
        } else {
            RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerViewCold, pageSize, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerViewCold, false, pageSize, LoadingFooterMore.State.Loading, null, pageOffset);
                    presenter.requestColdOrders(pageIndex);
                    RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                }
            }, pageOffset);
        }
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    /**
     * 隐藏所有状态展示页面
     */
    public final void hideStateViews() {
        empty_has_cold_ly.setVisibility(View.GONE);
        mRecyclerViewCold.setVisibility(View.GONE);
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        error_ly.setVisibility(View.GONE);
        empty_ly.setVisibility(View.GONE);
    }

    /**
     * Only ever set to true in this class; once it is set, the scroll listener stops requesting
     * pages.
     */
    public boolean reachedEnd;//是否已全部加载

}
