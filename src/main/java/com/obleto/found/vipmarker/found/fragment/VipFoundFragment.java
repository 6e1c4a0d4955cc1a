/*
 * Shows a paged list of FoundBo rows in a RecyclerView inside a pull-to-refresh layout.
 * onDataBound creates the presenter through initData, sets up the refresh layout and the adapter,
 * then asks for page 0. The presenter answers through showFoundList or showEmpty. Pulling down
 * resets pageIndex to 0; load-more asks for the current pageIndex. foundList is the same list
 * object the adapter was given, so every change to it is followed by an adapter notification.
 */
package com.obleto.found.vipmarker.found.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketFoundFragmentVipBinding;
import com.obleto.found.vipmarker.found.adapter.VipFoundAdapter;
import com.obleto.found.vipmarker.found.contract.VipFoundContract;
import com.obleto.found.vipmarker.found.presenter.VipFoundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public class VipFoundFragment extends BaseYJFragment implements VipFoundContract.FoundListDataView {
    /**
     * Created in initPresenter and null until then, which is why requestPage checks it.
     */
    private VipFoundPresenter presenter;
    YjMarketFoundFragmentVipBinding binding;
    private VipFoundAdapter adapter;
    private List<FoundBo> foundList;
    /**
     * Row counts before and after the latest append, used to report the inserted range.
     */
    private int previousSize, currentSize;
    private LoadViewHelper loadViewHelper;
    /**
     * Stays true until the first result arrives; it makes loadData request only once.
     */
    private boolean firstLoad = true;
    /**
     * Index of the next page to request; a refresh resets it to 0, and it moves up by one for
     * every delivered result, even an empty one.
     */
    private int pageIndex = 0;
    private int pageSize = 5;

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_fragment_vip;
    }

    @Override
    public void initView2() {
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void onDataBound() {
        // Must run before the listener and loadData below, because it creates the presenter they
        // call.
        initData();
        this.binding = (YjMarketFoundFragmentVipBinding) super.binding;
        loadViewHelper = new LoadViewHelper(binding.refreshLayout);
        binding.refreshLayout.setHeaderMaxDragRate(1.5f);
        binding.refreshLayout.setHeaderHeight(100f);
        binding.refreshLayout.setFooterHeight(50f);
        binding.refreshLayout.setFooterMaxDragRate(1.7f);
        binding.refreshLayout.setFooterTriggerRate(0.7f);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setRefreshFooter(new SmartLoadFooter(context));
        YJRefreshHeader refreshHeader = new YJRefreshHeader(context);
        binding.refreshLayout.setRefreshHeader(refreshHeader);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        foundList = new ArrayList<>();
        adapter = new VipFoundAdapter(context, foundList);
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one delivered, for example page 2 after two
                // results.
                presenter.loadFoundList(pageIndex, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 0;
                presenter.loadFoundList(pageIndex, pageSize);
            }
        });
        loadData();
    }

    public void initData() {
        SmartStatusBarUtil.addStatusBarHeightAndPadding(activity, rootView);
        initPresenter();
    }

    private void initPresenter() {
        // The same key, 1000, is passed to putPresenter, to the presenter and to putView.
        presenter = putPresenter(1000, new VipFoundPresenter(context, 1000));
        presenter.putView(1000, this);
    }

    public void loadData() {
        if (firstLoad) {
            // The loading text covers the list only for this initial request; a refresh shows the
            // pull-down header instead.
            loadViewHelper.showLoadingText(Cxt.getStr(R.string.loading));
            requestPage();
        }
    }

    private void requestPage() {
        if (presenter != null) {
            presenter.loadFoundList(pageIndex, pageSize);
        }
    }

    @Override
    public void showFoundList(List<FoundBo> list) {
        // A result for page 0 replaces the whole list and ends the pull-down animation.
        if (pageIndex == 0) {
            foundList.clear();
            binding.refreshLayout.finishRefresh();
        }
        previousSize = foundList.size();
        // A null list adds nothing, so previousSize and currentSize stay equal.
        if (list != null) {
            foundList.addAll(list);
        }
        // For example, a second page of 3 rows after a first page of 5 gives previousSize 5,
        // currentSize 8 and notifyItemRangeInserted(5, 3).
        currentSize = foundList.size();
        // After a refresh the whole list is rebound, since it may have shrunk. A first load with
        // five rows gives notifyItemRangeInserted(0, 5).
        if (pageIndex == 0 && !firstLoad) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(previousSize, currentSize - previousSize);
        }
        pageIndex++;
        // An empty page turns off further load-more, even though pageIndex has already been
        // advanced above.
        if (CollectionUtils.isEmpty(list)) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            binding.refreshLayout.finishLoadMore();
        }

        // The empty view depends on the whole list, not only on this page.
        if (CollectionUtils.isEmpty(foundList)) {
            loadViewHelper.showEmptyText();
        } else {
            loadViewHelper.restore();
        }
        firstLoad = false;
    }

    @Override
    public void showEmpty() {
        // Only a failed first page offers retry. Any failure ends the header and footer loading state.
        binding.refreshLayout.finishRefresh(false);
        binding.refreshLayout.finishLoadMore(false);
        // A failure on a later page leaves pageIndex unchanged, so the next load-more asks for the
        // same page again.
        if (pageIndex == 0) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) {
                    requestPage();
                }
            });
        }
    }

    /**
     * Reports this page for tracking under the fixed name that getPageName returns.
     */
    public boolean isPageTracked() {
        return true;
    }

    public String getPageName() {
        return "vipfound_fragment";
    }
}
