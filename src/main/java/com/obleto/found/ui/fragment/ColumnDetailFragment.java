/*
 * Shows one column as a paged list beneath a header view: the header data is loaded first, and
 * only after it succeeds does the fragment request list pages for the same columnId. loadData
 * picks between the two requests through dataLoaded, which onColumnHeadLoaded sets and both
 * failure paths clear, so a refresh after a failed header retries the header, not the list. A
 * local broadcast named "play_video" reaches the fragment through PlayVideoReceiver, which holds
 * it weakly and asks the adapter to resume video. The receiver is registered in onInitViews and
 * unregistered in onDetach, where the adapter also releases its video.
 */
package com.obleto.found.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.obleto.found.R;
import com.obleto.found.adapter.ColumnDetailAdapter;
import com.obleto.found.view.ColumnDetailHeaderView;
import com.obleto.foundlib.bo.ColumnItemBo;
import com.obleto.foundlib.bo.ColumnResponse;
import com.obleto.foundlib.builer.BaseFragmentBuilder;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.utils.ScrollCalculatorHelper;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ColumnDetailFragment extends BaseListFragment<ShoppingAroundPresenter, ColumnItemBo, ColumnDetailAdapter> implements ShoppingAroundContract.ColumnDetailHeadView, ShoppingAroundContract.FocusUserView {
    public ColumnDetailHeaderView headerView;
    /**
     * Read from the "column_id" argument in handleArguments and sent with every header and list
     * request.
     */
    public int columnId;
    /**
     * True only after a header response with data; it decides whether loadData fetches the header
     * or the next list page.
     */
    public boolean dataLoaded;
    public PlayVideoReceiver receiver;

    /**
     * The id is stored under "column_id", the same key handleArguments reads back.
     */
    public static ColumnDetailFragment newInstance3(int columnId) {
        return (ColumnDetailFragment) new BaseFragmentBuilder()
                .setNeedItemAnimation(true)
                .setPreLoadNum(7)
                .setCanOverScrollDrag(false)
                .setLoadingStyle(2)
                .setEmptyText(R.string.yj_market_column_empty)
                .putInt2("column_id", columnId)
                .createFragment(ColumnDetailFragment.class);
    }

    @Override
    public ColumnDetailAdapter createAdapter() {
        return new ColumnDetailAdapter();
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        columnId = bundle.getInt("column_id");
    }

    @Override
    public void onInitViews() {
        adapter.setColumnId(columnId);
        receiver = new PlayVideoReceiver(this);
        // Paired with the unregisterReceiver call in onDetach.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("play_video"));
    }

    @Override
    public boolean isDataValid(List<ColumnItemBo> data) {
        // Header and footer are set to show even with empty data before the base class validates
        // it.
        adapter.setHeaderFooterEmpty(true, true);
        return super.isDataValid(data);
    }

    @Override
    public LoadMoreView createLoadMoreView() {
        return new CommonLoadView();
    }

    @Override
    public void setRefreshListener() {
        super.setRefreshListener();
        // Attaches scroll tracking for player views with id columnVideoPlayer in the list.
        new ScrollCalculatorHelper()
                .setPlayerViewId(R.id.columnVideoPlayer)
                .setRecyclerView(getRecyclerView())
                .attach();
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        this.headerView = new ColumnDetailHeaderView(context);
        // Guarded so the header is added at most once if the recycler view is set up again.
        addHeaderIfNeeded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        adapter.releaseVideo();
        // The receiver is null when onInitViews never ran, so there is nothing to unregister.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    @Override
    public void showEmptyView() {
        // The header is hidden while the empty view shows.
        adapter.setHeaderAndEmpty(false);
        super.showEmptyView();
    }

    @Override
    public void showErrorView() {
        adapter.setHeaderAndEmpty(false);
        super.showErrorView();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            // Until the header loads, any load or refresh asks for the header; its success
            // callback then requests the list.
            if (!dataLoaded) {
                presenter.loadColumnDetailHead(columnId);
            } else {
                this.presenter.loadColumnList(this.columnId, this.pageIndex, pageSize);
            }
        }
    }


    @Override
    public void onColumnHeadLoaded(ColumnResponse bo) {
        if (bo != null && bo.getData() != null) {
            dataLoaded = true;
            headerView.bindData(bo.getData());
            adapter.setHeaderFooterEmpty(true, true);
            if (presenter != null) {
                // First list request, made only after the header is bound, using the current
                // pageIndex.
                this.presenter.loadColumnList(this.columnId, this.pageIndex, pageSize);
            }
        } else {
            dataLoaded = false;
            // Leaving dataLoaded false makes the next loadData retry the header.
            showErrorView();
        }
    }

    @Override
    public void onColumnHeadFailed(int code, String msg) {
        dataLoaded = false;
        adapter.setHeaderAndEmpty(false);
        showErrorView();
    }

    public final void addHeaderIfNeeded() {
        // Adds the header when the adapter has no header layout yet or the layout has no children.
        if (adapter.getHeaderLayout() == null || adapter.getHeaderLayout().getChildCount() == 0)
            adapter.addHeaderView(headerView.getView());
    }

    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.resumeVideo();
        }
    }

    public static class PlayVideoReceiver extends BroadcastReceiver {
        public WeakReference<ColumnDetailFragment> fragmentRef;

        /**
         * A weak reference keeps the broadcast registration from holding the fragment in memory.
         */
        public PlayVideoReceiver(ColumnDetailFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ColumnDetailFragment fragment = fragmentRef.get();
            // If the fragment has already been collected, the broadcast is ignored.
            if (fragment != null) fragment.refreshAdapter();
        }
    }
}
