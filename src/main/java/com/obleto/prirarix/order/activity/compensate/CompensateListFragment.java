/*
 * Shows one paged list of compensation records for a given page type and acts as the view for
 * CompensatePresenterImpl. createInstance stores the type, order ids and search flag as arguments.
 * initView2 reads them back, registers the presenter, and then builds the adapter. Paging runs
 * through the adapter: its request listener asks the presenter for a page, the list callbacks pass
 * each page to showItems, and showItems appends it. The adapter's item callback requests apply
 * data, whose arrival in onApplyDataLoaded opens the apply screen; on type-2 pages a row tap opens
 * the details screen.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.nineimg.base.SpaceItemDecoration;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.compensate.adapter.CompensateListAdapter;
import com.obleto.prirarix.order.activity.compensate.contract.CompensateContract;
import com.obleto.prirarix.order.activity.compensate.presenter.CompensatePresenterImpl;
import com.obleto.prirarix.order.entity.ApplyCompensateDataResponse;
import com.obleto.prirarix.order.entity.CompensateApplyListResponse;
import com.obleto.prirarix.order.entity.CompensateHistoryListResponse;
import com.obleto.prirarix.order.entity.CompensateOrderItem;
import com.obleto.prirarix.order.views.LoadMoreDelegate;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CompensateListFragment extends BaseYJFragment implements CompensateContract.CompensateListView,
        CompensateContract.ApplyCompensateDataView {
    /**
     * Shows the loading and empty states over the recycler. It is created in initView2 before
     * initList, so the request listener finds it set.
     */
    public LoadViewHelper loadViewHelper;
    public String orderId;
    public String subOrderId;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    public CompensatePresenterImpl presenter;
    public CompensateListAdapter adapter;

    /**
     * Not changed in this class. It is sent to the presenter and to the details screen alongside
     * the adapter's own page number.
     */
    public int pageIndex = 1;
    /**
     * 1 or 2 when built by CompensateListActivity; the search screen passes the type it was
     * started with, which defaults to 0.
     */
    public int pageType;
    public List<MultiItemEntity> items;
    /**
     * True when hosted by the search screen; it makes lazyLoad skip the first load.
     */
    public boolean inSearch;

    /**
     * Null ids are stored as null and come back as null in initView2.
     */
    public static CompensateListFragment createInstance(int pageType, String orderId, String subOrderId, boolean inSearch) {
        Bundle arguments = new Bundle();
        CompensateListFragment fragment = new CompensateListFragment();
        arguments.putInt("type", pageType);
        arguments.putString("orderId", orderId);
        arguments.putString("subOrderId", subOrderId);
        arguments.putBoolean("inSearch", inSearch);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_compensate_list;
    }

    @Override
    public void initView2() {
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        // Without arguments the fields keep their defaults: type 0, null ids and inSearch false.
        if (getArguments() != null) {
            this.pageType = getArguments().getInt("type");
            this.orderId = getArguments().getString("orderId");
            this.subOrderId = getArguments().getString("subOrderId");
            this.inSearch = getArguments().getBoolean("inSearch", false);
        }
        // The presenter is set up before initList, because the adapter callbacks built there call
        // it.
        initPresenter();
        initList();
    }

    public int getPageType() {
        return pageType;
    }

    public final void initPresenter() {
        // The presenter is stored under key 4000 and read back by the same key. This fragment
        // implements both view interfaces and is then registered for keys 4000 and 4001.
        putPresenter(4000, new CompensatePresenterImpl(context, 4000));
        presenter = getPresenter13(4000, CompensatePresenterImpl.class);
        presenter.putView(4000, this);
        presenter.putView(4001, this);
    }

    public final void initList() {
        items = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The first spacing argument is 12dp converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonTools.dpToPxWithContext(context, 12), 48, 0));
        adapter = new CompensateListAdapter(activity, pageType, items, new Consumer<CompensateOrderItem>() {
            @Override
            public void accept(CompensateOrderItem item) {
                // Reads the sub-order and barcode from the row's order item, so a row whose
                // getOrderItemBo is null makes this callback throw.
                presenter.applyCompensate(item.getOrderId(), item.getOrderItemBo().getSubOrderId(), item.getOrderItemBo().getBarcode(),
                        pageIndex, item.getApplicationNumber(), 0);
            }
        });
        adapter.setOnRequestListener(new LoadMoreDelegate.SimpleOnRequestListener() {
            @Override
            public void onRequest(int page, boolean firstPage) {
                // page is the adapter's page number. Only the first page covers the list with the
                // loading view; later pages load without it.
                if (firstPage && loadViewHelper != null) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                }
                if (presenter != null) {
                    // The current orderId and subOrderId are read at request time, so values set
                    // later by search are what get sent.
                    presenter.requestListByType(orderId, subOrderId, pageIndex, page, pageType);
                }
            }

            @Override
            public boolean handleEmpty(BaseQuickAdapter adapter, int page) {
                // Only an empty first page (page 0) shows the empty view and returns true. For
                // later pages it returns false.
                if (page == 0) {
                    if (loadViewHelper != null) {
                        loadViewHelper.showEmptyWithDrawable(getString(R.string.yj_order_list_empty), 0,
                                R.drawable.common_empty_list_circle, 120, 120, 8);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public LoadViewHelper getLoadViewHelper() {
                return loadViewHelper;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type-2 pages open details; a null item opens them with id 0.
                if (2 == pageType) {
                    CompensateOrderItem item = (CompensateOrderItem) CompensateListFragment.this.adapter.getItem(position);
                    CompensateDetailsActivity.start(activity, item != null ? item.getCompensateId() : 0,
                            0, pageIndex, false, 0);
                }
            }
        });
        adapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Turns off load-more on the adapter. Before initList has run, the adapter is null and the
     * call does nothing.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.setLoadMoreEnable(false);
        }
    }

    @Override
    public void lazyLoad() {
        // Search-hosted fragments skip this first load, so their list stays empty until search
        // runs.
        if (!inSearch) {
            if (adapter != null) {
                adapter.showLoadMoreLoading();
            }
        }
    }

    /**
     * Blank keywords are ignored. Otherwise the keyword goes into orderId and the second argument
     * into subOrderId, where the next onRequest picks them up, and load-more is then enabled.
     */
    public void search(String keyword, String orderId) {
        if (StringUtils.isNullOrEmpty(keyword)) {
            return;
        }
        this.orderId = keyword;
        this.subOrderId = orderId;
        if (adapter != null) {
            adapter.setLoadMoreEnable(true);
        }
    }

    @Override
    public void showListEmpty() {
        if (adapter != null) {
            adapter.startLoadMore();
        }
    }

    @Override
    public void showApplyList(CompensateApplyListResponse response) {
        // Responses that are null or carry no data are dropped. So are responses arriving after
        // unbind, when mRecyclerView has been cleared.
        if (response != null && response.getData() != null && mRecyclerView != null) {
            showItems(response.getData().getCompensateApplyListOrderAppVoList(), response.getData().getTotalCount());
        }
    }

    @Override
    public void showHistoryList(CompensateHistoryListResponse response) {
        if (response != null && response.getData() != null && mRecyclerView != null) {
            showItems(response.getData().getCompensatedListAppVoList(), response.getData().getTotalCount());
        }
    }

    /**
     * Copies the page into a fresh list, so a null or empty page becomes an empty list rather than
     * reaching the adapter as null.
     */
    public final void showItems(List<? extends MultiItemEntity> page, int count) {
        List <MultiItemEntity> pageData = new ArrayList<>();
        if (!CollectionUtils.isEmpty(page)) {
            pageData.addAll(page);
        }
        if (adapter != null) {
            adapter.addDataPage(pageData, count, 10);
        }
    }

    @Override
    public void onApplyDataLoaded(String orderId, int pageType, int obtainType, ApplyCompensateDataResponse response) {
        // Reads response.getData directly, so it expects a non-null response.
        ApplyCompensateActivity.start(getActivity(), orderId, pageType, response.getData(), obtainType, 1);
    }

    @Override
    public void onApplyDataError(String msg) {
        // Falls back to a generic load-error message when the error text is null or empty.
        if (!StringUtils.isNullOrEmpty(msg)) {
            CommonTools.showGlobalToastMessage(msg);
        } else {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.load_error_again);
        }
    }
}
