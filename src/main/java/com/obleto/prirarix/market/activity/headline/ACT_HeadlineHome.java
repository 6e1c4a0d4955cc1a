/*
 * Builds the headline home screen, a titled page whose RecyclerView is filled by a
 * HeadLineHomePresenter and reloaded by pulling down. initView registers that presenter with key
 * 700 in both directions, view to presenter and presenter to activity. It then shows a loading
 * state, attaches the adapter and starts the first load. The presenter answers through
 * onDataLoaded, onLoadError and the search callbacks. These redraw the adapter and switch the
 * LoadViewHelper overlay between content, empty and retry views.
 */
package com.obleto.prirarix.market.activity.headline;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.headline.HeadlineListContract.BaseHeadlinePresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 资讯首页
 */
public class ACT_HeadlineHome extends YJSwipeBackActivity implements HeadlineListContract.IHeadlineView {
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    public LoadViewHelper loadViewHelper;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ACT_HeadlineHome.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_headline_home;
    }

    @Override
    public void initView() {
        new NewTitleView(this, "星河资讯", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        }).setCutlineVisibility(View.INVISIBLE);

        // headlinePresenter looks the presenter up again with key 700, so putView and addPresenter
        // must keep using that same key.
        HeadLineHomePresenter presenter = new HeadLineHomePresenter(this, 700);
        final BaseHeadlinePresenter basePresenter = presenter;
        presenter.putView(700, this);
        addPresenter(700, basePresenter);

        initRefresh();

        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        loadViewHelper.showLoadingByResId(R.string.new_loading);

        // The adapter is attached before loadData because onDataLoaded and onLoadError return
        // early while the adapter is null, which would drop the first result.
        mRecyclerView.setAdapter(new HeadlineHomeAdapter(this, presenter));
        basePresenter.loadData(true);
    }

    public final void initRefresh() {
        // Only pull-to-refresh is on, and each refresh reloads from the start with loadData(true);
        // the header can be dragged to 1.5 times its height.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                headlinePresenter().loadData(true);
            }
        });
    }

    public final BaseHeadlinePresenter headlinePresenter() {
        return getPresenter(700, BaseHeadlinePresenter.class);
    }

    @Override
    public void onSearchSuccess() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchError() {

    }

    @Override
    public void onDataLoaded(boolean isRefresh) {
        // Returns without closing the refresh layout when the list or its adapter is gone, such as
        // after unbind has nulled the view fields.
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null)
            return;
        // The overlay is cleared first and is put back as the empty view only when the presenter
        // holds no items after the load.
        loadViewHelper.restore();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        if (headlinePresenter().getItems().isEmpty()) {
            loadViewHelper.showEmptyNoListener("暂无数据", R.drawable.common_empty_list, 0);
        }
        if (isRefresh) {
            // The refresh header closes after a 1500 ms delay; the load-more branch covers
            // non-refresh loads.
            mRefreshLayout.finishRefresh(1500);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showNoMoreData() {
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void onLoadError(final boolean isRefresh, String message) {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null)
            return;

        mRecyclerView.getAdapter().notifyDataSetChanged();
        // With no items the whole screen becomes a retry view that reloads from the start. With
        // items already shown, a failed refresh only toasts the message, or the network_failure
        // string when the message is null. A failed load-more shows nothing.
        if (headlinePresenter().getItems().isEmpty()) {
            loadViewHelper.showErrorRetry(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    presenterOf(ACT_HeadlineHome.this).loadData(true);
                }
            });
        } else if (isRefresh) {
            CommonTools.showToastMessage(this, message != null ? message : getString(R.string.network_failure));
        }
        if (isRefresh) {
            mRefreshLayout.finishRefresh(1500);
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    public static HeadlineListContract.BaseHeadlinePresenter presenterOf(ACT_HeadlineHome activity) {
        return activity.headlinePresenter();
    }
}
