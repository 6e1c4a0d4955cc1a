/*
 * Shows one ranking list of challenges, chosen by the type argument, with pull-to-refresh and
 * paged load-more driven by a ShoppingAroundPresenter. initView2 creates the presenter, adapter
 * and refresh header and shows a full-screen loading state. lazyLoad then requests the current
 * page, and the presenter answers through onChallengeListLoaded or onChallengeListFailed.
 * pageIndex decides whether a response replaces the list (0) or appends to it. resetAndLoad sets
 * it back to 0, and pull-to-refresh and both retry actions use resetAndLoad.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.ShowChallengeAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.bo.ShowChallengeResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.loadview.BlackLoadView;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChallengeRankFragment extends BaseYJFragment implements ShoppingAroundContract.ChallengeListView {
    public static JoinPoint.StaticPart initViewPart;
    /**
     * Page size sent with every request this fragment makes.
     */
    public static int pageSize = 10;
    public int type;
    /**
     * Starts empty and is handed to the adapter when it is created.
     */
    public List<ShowChallengeResponse.ShowChallengeBo> challengeList = new ArrayList<>();
    public LoadViewHelper loadViewHelper;
    @BindView(11366)
    SmartRefreshLayout mRefreshLayout;
    @BindView(11338)
    RecyclerView mRecyclerView;
    public ShoppingAroundPresenter presenter;
    public int pageIndex = 0;
    public ShowChallengeAdapter adapter;
    public boolean isLoadingMore = false;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ChallengeRankFragment.java", ChallengeRankFragment.class);
        initViewPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.ChallengeRankFragment", "", "", "", "void"), 75);
    }

    // Accessors used by the anonymous callbacks.
    public static boolean setLoadingMore(ChallengeRankFragment fragment, boolean isLoadingMore) {
        fragment.isLoadingMore = isLoadingMore;
        return isLoadingMore;
    }

    public static int pageIndexOf(ChallengeRankFragment fragment) {
        return fragment.pageIndex;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static int typeOf(ChallengeRankFragment fragment) {
        return fragment.type;
    }

    public static ShoppingAroundPresenter presenterOf(ChallengeRankFragment fragment) {
        return fragment.presenter;
    }

    public static void reload(ChallengeRankFragment fragment) {
        fragment.resetAndLoad();
    }

    public static LoadViewHelper loadViewHelperOf(ChallengeRankFragment fragment) {
        return fragment.loadViewHelper;
    }

    /**
     * The type is stored under "TYPE", read back in handleArguments, and passed both to the
     * adapter and to each request.
     */
    public static ChallengeRankFragment newInstance(int i) {
        ChallengeRankFragment challengeRankFragment = new ChallengeRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", i);
        challengeRankFragment.setArguments(bundle);
        return challengeRankFragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        // getInt returns 0 when the key is missing.
        this.type = bundle.getInt("TYPE");
    }

    @Override
    public void initView2() {
        JoinPoint makeJP = Factory.makeJP(initViewPart, this, this);
        try {
            initPresenter();
            setupRecyclerView();
            setupRefreshLayout();
            // The helper wraps the refresh layout and is created only once, so a repeated
            // initView2 keeps the existing one.
            if (this.loadViewHelper == null) {
                this.loadViewHelper = new LoadViewHelper(this.mRefreshLayout);
                this.loadViewHelper.showLoadingBlack(R.string.new_loading);
            }
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(makeJP);
        }
    }

    public final void showErrorState() {
        if (this.loadViewHelper != null) {
            // restore clears the current loading state before the error view is shown. The retry
            // callback shows loading again and reloads from page 0.
            this.loadViewHelper.restore();
            this.loadViewHelper.showEmptyOrError(true, true, 0, "", "", 0, new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    ChallengeRankFragment.loadViewHelperOf(ChallengeRankFragment.this).showLoadingBlack(R.string.new_loading);
                    ChallengeRankFragment.reload(ChallengeRankFragment.this);
                }
            });
        }
    }

    @Override
    public void onChallengeListLoaded(ShowChallengeResponse response) {
        if (this.loadViewHelper != null) {
            this.loadViewHelper.restore();
        }
        // A null response or null data counts as a failure: load-more is ended, the error state is
        // shown and pageIndex is left unchanged.
        if (response == null || response.getData() == null) {
            this.adapter.loadMoreEnd(false);
            showErrorState();
            return;
        }
        // Page 0 replaces the adapter data with setNewData, and later pages append. For example, a
        // first response of 10 items fills the list and pageIndex becomes 1, so the next load-more
        // requests page 1.
        if (this.pageIndex == 0) {
            this.adapter.setNewData(response.getData());
        } else {
            appendData(response.getData());
        }
        this.pageIndex++;
    }

    public final void appendData(List<ShowChallengeResponse.ShowChallengeBo> list) {
        if (CollectionUtils.isEmpty(list)) {
            // An empty page ends paging; passing true hides the end-of-list footer. The caller
            // still increments pageIndex afterwards.
            this.adapter.loadMoreEnd(true);
            return;
        }
        this.adapter.addData(list);
        this.adapter.loadMoreComplete();
    }

    @Override
    public void onChallengeListFailed(int i, String str) {
        hideLoading();
        showErrorState();
        // Marking load-more as failed lets the adapter's footer offer a retry of the same page.
        this.adapter.loadMoreFail();
    }

    public final void hideLoading() {
        if (this.loadViewHelper != null) {
            this.loadViewHelper.restore();
        }
    }

    public final void showLoading() {
        if (this.loadViewHelper != null) {
            this.loadViewHelper.showLoadingBlack(R.string.new_loading);
        }
    }

    public final void setupRecyclerView() {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new ShowChallengeAdapter(this.challengeList, this.type);
        this.adapter.bindToRecyclerView(this.mRecyclerView);
        this.adapter.disableLoadMoreIfNotFullPage();
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ChallengeRankFragment.setLoadingMore(ChallengeRankFragment.this, true);
                // Requests the page after the last one loaded, using the same page size and type
                // as the first request.
                ChallengeRankFragment.presenterOf(ChallengeRankFragment.this).loadChallengeList(ChallengeRankFragment.pageIndexOf(ChallengeRankFragment.this), ChallengeRankFragment.getPageSize(), ChallengeRankFragment.typeOf(ChallengeRankFragment.this));
            }
        }, this.mRecyclerView);
        this.adapter.setEnableLoadMore(true);
        this.adapter.setLoadMoreView(new BlackLoadView());
        View view = new View(this.activity);
        // -1 is MATCH_PARENT, so the 12 dp spacer spans the full width below the items.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, DpUtil.dp2px(12.0f)));
        view.setBackgroundResource(R.drawable.yj_found_shape_drak_corner_down);
        this.adapter.addFooterView(view);
        this.adapter.setEmptyViewWithRetryOnly(R.layout.load_found_empty_show_challenge, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChallengeRankFragment.reload(ChallengeRankFragment.this);
            }
        });
        this.adapter.setEmptyView(R.layout.load_found_empty_show_challenge);
    }

    public final void setupRefreshLayout() {
        // The refresh layout's own load-more is off because the adapter handles paging.
        this.mRefreshLayout.setEnableLoadMore(false);
        this.mRefreshLayout.setHeaderMaxDragRate(1.5f);
        this.mRefreshLayout.setHeaderHeight(100.0f);
        this.mRefreshLayout.setEnableOverScrollBounce(false);
        SimpleRefreshHeader simpleRefreshHeader = new SimpleRefreshHeader(getActivity());
        this.mRefreshLayout.setRefreshHeader(simpleRefreshHeader);
        this.mRefreshLayout.setEnableRefresh(true);
        this.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ChallengeRankFragment.reload(ChallengeRankFragment.this);
                // The header closes after 1500 ms whether or not the response has arrived.
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_challenge_fragment;
    }

    public final void initPresenter() {
        // 1001 is used as the presenter's id, as the putPresenter key and as the putView key.
        this.presenter = new ShoppingAroundPresenter(this.context, 1001);
        putPresenter(1001, this.presenter);
        this.presenter.putView(1001, this);
    }

    @Override
    public void lazyLoad() {
        showLoading();
        // Uses the current pageIndex rather than 0, so a repeated lazyLoad after pages have loaded
        // requests the next page.
        this.presenter.loadChallengeList(this.pageIndex, pageSize, this.type);
    }

    public final void resetAndLoad() {
        // Setting pageIndex to 0 makes the response replace the list through setNewData instead of
        // appending.
        this.pageIndex = 0;
        this.isLoadingMore = false;
        this.presenter.loadChallengeList(0, pageSize, this.type);
    }
}
