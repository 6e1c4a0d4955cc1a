/*
 * Shows a paged list of live lottery records for the type given to newInstance. The first page is
 * loaded from lazyLoad, pull to refresh or retry through loadFirstPage, and later pages come from
 * adapter load-more. All of them call the live room presenter with the shared page counter. That
 * counter is only advanced after a non-empty response, so load-more always asks for the page that
 * has not been loaded yet. Results and failures return through onLotteryListLoaded and
 * onLotteryListFailed.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.live.adapter.LiveLotteryAdapter;
import com.obleto.live.bo.LiveLotteryListBo;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：直播抽奖列表
 */
public class LiveLotteryListFragment extends BaseYJFragment implements LiveRoomContract.ILiveLotteryListView {

    @BindView(11350)
    RecyclerView mRecyclerView;
    @BindView(11365)
    SmartRefreshLayout mSmartRefreshLayout;

    private int type;
    private int page;

    private LiveRoomPresenter liveRoomPresenter;

    private LoadViewHelper loadViewHelper;
    private List<LiveLotteryListBo.DataBean> lotteryList;
    private LiveLotteryAdapter adapter;

    public static LiveLotteryListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        LiveLotteryListFragment fragment = new LiveLotteryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.m_found_live_lottery_list_layout;
    }

    @Override
    public void initView2() {
        // This expects arguments to be present, as newInstance sets them; the type defaults to 0.
        type = getArguments().getInt("type", 0);
        initPresenter();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initPresenter() {
        LiveRoomPresenter roomPresenter = new LiveRoomPresenter(context, 5651365);
        putPresenter(5651365, roomPresenter);
        // The presenter is read back by the same key it was stored under and bound to this
        // fragment as its view.
        liveRoomPresenter = getPresenter13(5651365, LiveRoomPresenter.class);
        liveRoomPresenter.putView(5651365, this);
    }

    private void initRecyclerView() {
        lotteryList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new LiveLotteryAdapter(lotteryList);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setPreLoadNumber(2);
        mRecyclerView.setAdapter(adapter);
        // 加载更多
        adapter.setLoadMoreView(new CommonLoadView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is not advanced here; it already points at the next unloaded page after
                // the last successful load.
                liveRoomPresenter.loadLiveLotteryList(type, page, 10);
            }
        }, mRecyclerView);
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setHeaderHeight(100.0f);
        mSmartRefreshLayout.setEnableLoadMore(false);
        SimpleRefreshHeader header = new SimpleRefreshHeader(activity);
        mSmartRefreshLayout.setRefreshHeader(header);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFirstPage();
            }
        });
    }

    /**
     * 请求第一页数据
     */
    private void loadFirstPage() {
        if (liveRoomPresenter == null) {
            return;
        }
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
        }
        // The counter and the list are reset before the request, so the response is treated as
        // page 0.
        page = 0;
        lotteryList.clear();
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        liveRoomPresenter.loadLiveLotteryList(type, page, 10);
        if (mSmartRefreshLayout != null) {
            // The refresh header is closed after 1.5 s, whatever the request outcome.
            mSmartRefreshLayout.finishRefresh(1500);
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadFirstPage();
    }

    private void showRetry() {
        if (loadViewHelper != null) {
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 100, new Consumer() {
                @Override
                public void accept(Object type) throws Exception {
                    // The retry shows loading at once; loadFirstPage then shows it again and
                    // reloads from page 0.
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    loadFirstPage();
                }
            });
        }
    }

    @Override
    public void onLotteryListLoaded(LiveLotteryListBo bo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        // An empty first page shows the empty view; an empty later page ends load-more.
        if (bo == null || bo.getData() == null || CollectionUtils.isEmpty(bo.getData())) {
            if (page == 0) {
                showEmptyView();
            } else {
                adapter.loadMoreEnd();
            }
            return;
        }

        if (page == 0) {
            lotteryList.clear();
        }
        // After a successful load the page advances. For example, a first response of 10 records
        // sets page to 1, and the next load-more requests page 1.
        adapter.addData(bo.getData());
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        page++;
    }

    @Override
    public void onLotteryListFailed(int code, String msg) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        // With nothing loaded a retry view is shown; otherwise only the load-more footer reports
        // the failure. The page is left unchanged, so a retry asks for the same page.
        if (CollectionUtils.isEmpty(lotteryList)) {
            showRetry();
        } else {
            adapter.loadMoreFail();
        }
    }

    private void showEmptyView() {
        // The empty message is set only when the helper exists, which it does once loadFirstPage
        // has run.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            adapter.setEmptyViewWithMessage(R.layout.lottery_list_empty, "暂无直播抽奖相关记录");
        }
    }

    public int getType() {
        return type;
    }
}
