/*
 * Shows one tab of the task center as a paged list: unfinished tasks when the "taskStatus"
 * argument is 0 and completed tasks when it is 1. TaskCenterPresenter owns the task list and the
 * pending reward count, and the row adapters read that same list. The presenter reports back
 * through the view callbacks: showHistoryPage after a page loads, showHistoryTasks after a load
 * fails, and showHistoryCount to set the paging footer. Addresses for physical rewards arrive from
 * another screen (request 1006) or by EventBus, and both are passed on to presenter.submitAddress.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.taskcenter.adapter.CompleteTaskAdapter;
import com.obleto.prirarix.market.activity.taskcenter.adapter.UnfinishedTaskAdapter;
import com.obleto.prirarix.market.activity.taskcenter.contract.TaskCenterContract;
import com.obleto.prirarix.market.activity.taskcenter.presenter.TaskCenterPresenter;
import com.obleto.prirarix.market.entitys.TaskEventBusBo;
import com.obleto.prirarix.personalized.view.LoadingFooter;
import com.obleto.prirarix.personalized.view.RecyclerViewStateUtils;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * desc    历史任务fragment
 */

public class HistoryTaskFragment extends BaseYJFragment implements TaskCenterContract.HistoryTaskView {
    /**
     * Filled by HistoryTaskFragment_ViewBinding and set back to null by its unbind, which is why
     * the presenter callbacks below check these views for null.
     */
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    private LoadViewHelper loadViewHelper;

    private LoadingFooter loadingFooter;

    private TaskCenterPresenter presenter;

    /**
     * Stays 0 when there are no arguments. Only 0 and 1 get an inner row adapter.
     */
    private int taskStatus;

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_fragment_complete_task;
    }

    @Override
    public void initView2() {
        loadViewHelper = new LoadViewHelper(mRefreshLayout);

        // Both built-in refresh and load-more start off. Paging runs through the scroll listener
        // and footer below, and pull-to-refresh is turned on by showHistoryPage only once the list
        // has items.
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        YJRefreshHeader refreshHeader = new YJRefreshHeader(activity);
        refreshHeader.setColorType(1);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);

        loadingFooter = new LoadingFooter(activity);
        loadingFooter.setLoadEndTv("");

        // The presenter is constructed, registered and given this view under the same key, 2304.
        presenter = putPresenter(2304, new TaskCenterPresenter(activity, 2304));
        presenter.putView(2304, this);

        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter();
        if (getArguments() != null) {
            taskStatus = getArguments().getInt("taskStatus");
            presenter.pendingCount = getArguments().getInt("unGetNum", 0);
            // The EventBus subscription exists only on the completed tab while rewards are
            // pending, so onDestroy checks isRegistered before unregistering.
            if (taskStatus == 1 && presenter.pendingCount > 0) {
                EventBus.getDefault().register(this);
            }
        }
        if (taskStatus == 0) {
            adapter.setAdapter(new UnfinishedTaskAdapter(activity, presenter));
        } else if (taskStatus == 1) {
            adapter.setAdapter(new CompleteTaskAdapter(activity, presenter));
        }
        mRecyclerView.setAdapter(adapter);

        // Pull-to-refresh is the only caller that passes isRefresh true, so new items are inserted
        // at the top.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadTaskList(taskStatus, true);
            }
        });

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    if (RecyclerViewStateUtils.getFooterState(mRecyclerView) == LoadingFooter.State.Loading) {
                        presenter.loadTaskList(taskStatus, false);
                    }
                } else {
                    RecyclerViewStateUtils.updateFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
                }
            }
        });

        // The first page uses isRefresh false, so showHistoryPage treats it as an append to the
        // empty list. The list and the summary are requested in the same pass.
        loadViewHelper.showLoadingByResId(R.string.loading);
        presenter.loadTaskList(taskStatus, false);
        presenter.loadTaskSummary(taskStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, empty data and results that arrive before initView2 has created the
        // presenter are ignored.
        if (presenter == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        // Request 1000 returns the updated pending count. Only adapter position 0 is redrawn, and
        // only when the count actually changed.
        if (requestCode == 1000) {
            int unGetNum = data.getIntExtra("unGetNum", 0);
            if (presenter.pendingCount != unGetNum) {
                presenter.pendingCount = unGetNum;
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    mRecyclerView.getAdapter().notifyItemChanged(0);
                }
            }
        } else if (requestCode == 1006) {
            Bundle bundleExtra = data.getBundleExtra("data");
            // Without the "data" bundle, or without a consignee name, nothing is submitted.
            if (bundleExtra == null) {
                return;
            }
            String consigneeName = bundleExtra.getString("consigneeName");
            String province = bundleExtra.getString("province");
            String city = bundleExtra.getString("city");
            String area = bundleExtra.getString("area");
            String street = bundleExtra.getString("street");
            String address = bundleExtra.getString("address");
            String phone = bundleExtra.getString("phone");
            if (TextUtils.isEmpty(consigneeName)) {
                return;
            }

            // The address parts are joined with no separator, for example "P" + "C" + "A" + "S" +
            // "X" gives "PCASX".
            presenter.submitAddress(consigneeName, phone, province + city + area + street + address, false);
        }
    }

    /**
     * Returns 0 until initView2 has created the presenter.
     */
    public int getUnGetNum() {
        return presenter != null ? presenter.pendingCount : 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskEventBusBo bo) {
        // currentTaskId is set before submitting so the presenter knows which task the address
        // belongs to. Delivery is on the main thread because the result may touch views.
        if (presenter != null) {
            presenter.currentTaskId = bo.taskId;
            presenter.submitAddress(bo.name, bo.phone, bo.address, false);
        }
    }

    /**
     * Success path for a page load. size is the number of tasks just added to the presenter's
     * list, and 0 means nothing new, which triggers a full rebind.
     */
    @Override
    public void showHistoryPage(boolean isRefresh, int size) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (isRefresh && mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }

        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            if (size != 0 && presenter != null) {
                if (isRefresh) {
                    // On refresh the new items sit at the top. For example, size 5 inserts
                    // positions 0 to 4 and redraws position 5, the first older row.
                    mRecyclerView.getAdapter().notifyItemRangeInserted(0, size);
                    mRecyclerView.getAdapter().notifyItemChanged(size);
                } else {
                    // On append the list already holds the new items. For example, 25 tasks with
                    // size 5 inserts positions 20 to 24.
                    int itemCount = presenter.getTasks().size(); // 即将显示到最后的size
                    mRecyclerView.getAdapter().notifyItemRangeInserted(itemCount - size, size);
                }
            } else {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        // An empty list shows the empty view, turns refresh off and removes the footer through
        // state 0.
        if (presenter != null && !presenter.getTasks().isEmpty()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableRefresh(true);
            }
        } else {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyWithImage(R.drawable.common_empty_list_circle, "暂无记录哦～", 12);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableRefresh(false);
            }
            showHistoryCount(0);
        }
    }

    /**
     * Failure path. A null errMsg falls back to the network_error string. The refresh spinner is
     * closed after a 1500 ms delay instead of at once.
     */
    @Override
    public void showHistoryTasks(boolean isRefresh, String errMsg) {
        if (isRefresh && mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(1500);
        }

        // When tasks are already shown, a toast keeps them visible. Otherwise the error view with
        // retry replaces the list.
        if (presenter != null && !presenter.getTasks().isEmpty()) {
            CommonTools.showGlobalToastMessage(errMsg == null ? getString(R.string.network_error) : errMsg);
        } else {
            if (loadViewHelper != null) {
                loadViewHelper.showErrorWithRetry(R.drawable.common_empty_list_circle, errMsg == null ? getString(R.string.network_error) : errMsg, "", 12, new Consumer<Object>() {

                    @Override
                    public void accept(Object o) {
                        // Retry shows the loading view again and reloads the list with isRefresh
                        // false, the same way as the first load in initView2.
                        loadViewHelper.showLoadingByResId(R.string.loading);
                        presenter.loadTaskList(taskStatus, false);
                    }
                });
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableRefresh(false);
            }
            showHistoryCount(0);
        }
    }

    @Override
    public void showHistoryCount(int state) {
        // State 0 removes the footer, 2 shows it as TheEnd, and any other value shows it as
        // Loading, which allows onLoadNextPage to fetch more. The footer is added only if it is
        // not already present, so repeated calls never add it twice.
        if (state == 0) {
            RecyclerViewUtils.removeFooter(mRecyclerView);
        } else if (state == 2) {
            if (!RecyclerViewUtils.hasFooterView(mRecyclerView)) {
                RecyclerViewUtils.addFooterView(mRecyclerView, loadingFooter);
            }
            RecyclerViewStateUtils.updateFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
        } else {
            if (!RecyclerViewUtils.hasFooterView(mRecyclerView)) {
                RecyclerViewUtils.addFooterView(mRecyclerView, loadingFooter);
            }
            RecyclerViewStateUtils.updateFooterState(mRecyclerView, LoadingFooter.State.Loading);
        }
    }

    @Override
    public void onDestroy() {
        if (taskStatus == 1 && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
