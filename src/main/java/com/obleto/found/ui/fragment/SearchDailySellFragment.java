/*
 * Paged keyword search over discover items shown in a RecyclerView. onRefreshData stores the
 * keyword and resets paging, but loads nothing itself. The first page is requested when lazyLoad
 * runs (on resume or refresh failure) or on pull-to-refresh. Those paths call loadData, which is
 * gated by needLoad. Later pages come from the adapter's load-more callback, which calls the
 * presenter directly. onListLoaded appends each page, replacing the list on page 0, and always
 * advances pageIndex. onListError shows a retry view or a load-more failure.
 */
package com.obleto.found.ui.fragment;

import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.FoundDailySellAdapter;
import com.obleto.found.manager.CatchExLinearLayoutManager;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchDailySellFragment extends BaseYJFragment implements FoundContract.FoundListView, IFragmentRefreshData<String> {
    private List<PushMsgBo> pushMsgList;
    private List<FoundBo> foundList;

    private String keyword;
    private int pageIndex = 0;
    /**
     * The field is static, so every instance shares it. onListLoaded overwrites it with any
     * nonzero page size the server returns.
     */
    public static int pageSize = 5;

    /**
     * Set when a fresh load is wanted. loadData and lazyLoad only request while it is true, and a
     * response clears it.
     */
    private boolean needLoad = true;
    private boolean keywordChanged;
    private int lastPageSize = 0;

    @BindView(R2.id.found_listview)
    RecyclerView foundRecyclerView;
    private FoundDailySellAdapter adapter;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private SmartLoadFooter footer;
    private FoundPresenter presenter;
    private LoadViewHelper loadViewHelper;

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_official_fragment;
    }

    @Override
    public void initView2() {
        initRecyclerView();
        initRefresh();
    }

    private void initRecyclerView() {
        // The presenter must exist before the load-more listener below can call it.
        initPresenter();
        if (pushMsgList == null || pushMsgList.size() <= 0) {
            pushMsgList = new ArrayList<>();
        }

        // This list is passed to the adapter. onRefreshData and onListLoaded clear it and then
        // notify the adapter.
        foundList = Collections.synchronizedList(new ArrayList<FoundBo>());

        // The layout's own pull-to-refresh and load-more are off; paging runs through the
        // adapter's load-more listener instead.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        this.footer = new SmartLoadFooter(context);
        mSmartRefreshLayout.setRefreshFooter(footer);
        mSmartRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mSmartRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());//回弹效果
        foundRecyclerView.setLayoutManager(new CatchExLinearLayoutManager(activity));
        adapter = new FoundDailySellAdapter(foundList);
        // keyword is still null here unless onRefreshData ran first; onRefreshData updates the
        // adapter later.
        adapter.setPageFrom(keyword);
        adapter.setItemStyle(107);
        adapter.setQueryChannel(5);
        foundRecyclerView.setAdapter(adapter);

        // Disabling change animations stops rows from flashing when they are rebound.
        if (foundRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) foundRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips needLoad and the loading view. pageIndex already points past the last page
                // received, so this asks for the next one.
                presenter.searchFound(keyword, pageIndex, pageSize);
            }
        }, foundRecyclerView);
        // Load-more fires when the list is within two items of its end.
        adapter.setPreLoadNumber(2);
        adapter.setLoadMoreView(new CommonLoadView());
    }

    @Override
    public void onListLoaded(FoundResponse foundResponse) {
        loadViewHelper.restore();
        needLoad = false;
        adapter.setShowAttention(true);
        try {

            // With no items, paging is marked finished. The empty view appears only if nothing was
            // loaded before.
            if (foundResponse == null || CollectionUtils.isEmpty(foundResponse.getDiscoverList())) {
                adapter.loadMoreEnd(false);
                if (CollectionUtils.isEmpty(foundList)) {
                    showEmptyView();
                }
            } else {
                adapter.loadMoreComplete();
                MarketFoundPreference.getInstance().saveInt(Constants.datSellRecCountKey, foundResponse.getTotalCount());
                if (foundResponse.getPageSize() != 0) {
                    pageSize = foundResponse.getPageSize();
                }
                // Page 0 replaces the list: clear it, notify, and scroll to the top before the new
                // items are appended.
                if (pageIndex == 0 && foundList != null) {
                    foundList.clear();
                    adapter.notifyDataSetChanged();
                    RecyclerViewUtil.scrollToTop(foundRecyclerView);
                }
                List<FoundBo> list = foundResponse.getDiscoverList();
                // Item view types are set before the items are added, so the new rows bind with
                // the right type.
                adapter.setItemViewType(list);
                adapter.addData(list);
                lastPageSize = list.size();

                if (lastPageSize == 0) {
                    mSmartRefreshLayout.setNoMoreData(true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every response, including empty ones and ones that threw. For example, the
        // first reply to page 0 moves the index to 1, and the next load-more asks for page 1.
        pageIndex++;
    }

    private void showEmptyView() {
        loadViewHelper.showEmptyNoListener(getString(R.string.yj_market_cant_found_data), R.drawable.common_empty_list, 8);
    }

    private void showRetryView() {
        // Retry sets needLoad again because the last response cleared it; without that, loadData
        // would do nothing. pageIndex is not reset here.
        loadViewHelper.showErrorSimple(null, 0, 10, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                loadViewHelper.showLoadingFromContext(context, R.string.new_loading);
                needLoad = true;
                loadData();
            }
        });
    }

    @Override
    public void onListError(int errorCode) {
        // With nothing loaded, only error code 8 swaps the loading view for the retry view; other
        // codes leave the view as it is.
        if (CollectionUtils.isEmpty(foundList)) {
            if (errorCode == 8) {
                loadViewHelper.restore();
                showRetryView();
            }
        } else {
            loadViewHelper.restore();
            // With items already shown, the adapter marks load-more as failed. Code 8 also ends
            // the footer's load-more after 1000 ms as unsuccessful.
            adapter.loadMoreFail();
            if (errorCode == 8) {
                mSmartRefreshLayout.finishLoadMore(1000, false, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefreshData(HashMap<String, String> args) {
        keyword = args != null && args.size() > 0 ? args.get("keyword") : "";
        needLoad = true;
        // The next lazyLoad or loadData starts again from page 0 with the new keyword.
        pageIndex = 0;
        keywordChanged = true;
        if (adapter != null) {
            // An empty keyword keeps the adapter's previous page-from value.
            if (!TextUtils.isEmpty(keyword)) {
                adapter.setPageFrom(keyword);
            }
            if (!CollectionUtils.isEmpty(foundList)) {
                foundList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data flag and forces a reload of page 0. The header closes
                // after 1500 ms whatever the response.
                mSmartRefreshLayout.setNoMoreData(false);
                pageIndex = 0;
                needLoad = true;
                loadData();
                mSmartRefreshLayout.finishRefresh(1500);
            }
        });
    }

    private void initPresenter() {
        // The same id registers the presenter, fetches it back and attaches this fragment as its
        // view.
        putPresenter(507, new FoundPresenter(context, 507));
        presenter = getPresenter13(507, FoundPresenter.class);
        presenter.putView(507, this);
    }

    public void loadData() {
        if (needLoad && presenter != null) {
            presenter.searchFound(keyword, pageIndex, pageSize);
            // The helper wraps the refresh layout. It is created on the first load and reused by
            // the retry, empty and restore calls.
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
            }
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    @Override
    public void onRefreshFailed() {
        // Goes through lazyLoad, which requests only while needLoad is still set.
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // loadData checks needLoad before it is cleared here, so the order matters. Later resumes
        // do nothing until onRefreshData, a retry or a pull-to-refresh sets it again.
        if (needLoad) {
            pageIndex = 0;
            loadData();
            needLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes scroll listeners and the adapter's listener once the view is gone.
        if (foundRecyclerView != null) {
            foundRecyclerView.clearOnScrollListeners();
        }
        if (adapter != null) {
            adapter.unregisterMarketListener();
        }
    }

    @Override
    public void onFragmentResume() {
        // Each resume calls lazyLoad, which does nothing unless needLoad is set.
        lazyLoad();
    }
}
