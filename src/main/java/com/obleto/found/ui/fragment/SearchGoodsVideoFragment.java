/*
 * Shows video search results in a two-column staggered grid, asking the presenter for pages of 10.
 * onRefreshData stores a new keyword, resets paging and clears the grid without sending anything.
 * lazyLoad, run on resume or after a failed refresh, sends the first-page request only while
 * needLoad is set. Each request raises pendingRequests and each loaded or error callback lowers it
 * through consumeStaleResponse, which drops callbacks for requests sent before the last keyword
 * change. Accepted results either append, for load-more, or go in front, for a refresh.
 */
package com.obleto.found.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.FoundVideoAdapter;
import com.obleto.foundlib.bo.SearchGoodsVideoResponse;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 商品的视频瀑布流
 */
public class SearchGoodsVideoFragment extends BaseYJFragment implements FoundSearchContract.FoundSearchVideoView, IFragmentRefreshData<String> {
    /**
     * Both views are assigned by SearchGoodsVideoFragment_ViewBinding from the inflated layout and
     * set to null again on unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private FoundSearchPresenter presenter;
    private FoundVideoAdapter adapter;
    /**
     * This is the list handed to the adapter; onVideoSearchLoaded and onRefreshData change it
     * directly and then notify the adapter.
     */
    private List<UserTextBo> videoList;
    /**
     * This is the page sent with the next request. It returns to 0 on a keyword change and goes up
     * by one after every accepted loaded callback, even when that page was empty.
     */
    private int pageIndex;
    private String keyword;
    /**
     * A refresh sets this true and load-more sets it false; it decides whether loaded items go to
     * the front or the end of the list.
     */
    private boolean isRefresh;
    /**
     * A keyword change sets this so that the first non-empty page scrolls the grid back to the
     * top.
     */
    private boolean needScrollTop;
    /**
     * This is true until the first request for the current keyword has gone out; lazyLoad and
     * requestData both check it.
     */
    private boolean needLoad = true;
    private LoadViewHelper loadViewHelper;
    /** Requests sent whose loaded or error callback has not arrived yet. */
    private int pendingRequests;
    /** Callbacks still to come for requests sent before the last keyword change. */
    private int staleResponses;

    /**
     * The title is stored in the arguments bundle under the key "title".
     */
    public static SearchGoodsVideoFragment newInstance(String title){
        SearchGoodsVideoFragment searchGoodsFragment = new SearchGoodsVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        searchGoodsFragment.setArguments(bundle);
        return searchGoodsFragment;
    }

    @Override
    public void onVideoSearchLoaded(SearchGoodsVideoResponse searchGoodsVideoResponse) {
        // A stale callback belongs to an earlier keyword, so it returns before it can touch the
        // list or advance pageIndex.
        if (consumeStaleResponse()) {
            return;
        }

        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // A null response, null data or an empty page are all treated as the end of results.
        if (searchGoodsVideoResponse != null && searchGoodsVideoResponse.getData() != null && !CollectionUtils.isEmpty(searchGoodsVideoResponse.getData())) {
            if (isRefresh) {
                // A refresh puts the new items ahead of the existing ones and redraws the whole
                // grid.
                videoList.addAll(0, searchGoodsVideoResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(searchGoodsVideoResponse.getData());
            }
            adapter.loadMoreComplete();
            if (needScrollTop) {
                RecyclerViewUtil.scrollToTop(mRecyclerView);
                needScrollTop = false;
            }
        } else {
            adapter.loadMoreEnd(false);
            // The empty view appears only when nothing at all is shown for this keyword; an empty
            // later page just ends load-more.
            if (loadViewHelper != null && CollectionUtils.isEmpty(videoList)) {
                showEmptyView();
            }
        }
        // Clearing needLoad here keeps a later resume from sending the first-page request again.
        needLoad = false;
        // For example, after pages 0 and 1 both load, pageIndex is 2 even if page 1 held no items.
        pageIndex++;
    }

    @Override
    public void onVideoSearchError(int code, String message) {
        // Stale errors are dropped in the same way as stale results.
        if (consumeStaleResponse()) {
            return;
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // When nothing is shown, a full-screen error with a retry action replaces the grid. The
        // retry resends the same keyword and page and counts as a pending request. Otherwise only
        // the load-more footer reports the failure.
        if (CollectionUtils.isEmpty(videoList)) {
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingBlack(R.string.new_loading);
                    pendingRequests++;
                    presenter.loadSearchVideos(keyword, pageIndex, 10);
                }
            });
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefreshData(HashMap<String, String> params) {
        // A null or empty map gives an empty keyword.
        keyword = (params != null && params.size() > 0) ? params.get("keyword") : "";
        needLoad = true;
        pageIndex = 0;
        // Every request still in flight now belongs to the old keyword; for example, with 2
        // pending, the next 2 callbacks are ignored.
        staleResponses = pendingRequests;
        needScrollTop = true;
        // Old results are cleared at once, but the request for the new keyword waits for the next
        // lazyLoad.
        if (adapter != null && !CollectionUtils.isEmpty(videoList)) {
            videoList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFailed() {
        // Both this and onFragmentResume go through lazyLoad, so a request goes out only while
        // needLoad is set.
        lazyLoad();
    }

    @Override
    public void onFragmentResume() {
        lazyLoad();
    }

    @Override
    public void initView2() {
        resetListTopMargin();
        initPresenter();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_goods_video_fragment;
    }

    /**
     * 初始化P层
     */
    private void initPresenter(){
        // The presenter is registered under id 507, fetched back typed as FoundSearchPresenter,
        // and given this fragment as its view under the same id.
        putPresenter(507, new FoundSearchPresenter(context, 507));
        presenter = getPresenter13(507, FoundSearchPresenter.class);
        presenter.putView(507, this);
    }

    /**
     * 初始化瀑布流
     */
    private void initRecyclerView() {
        videoList = new ArrayList<UserTextBo>();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FoundVideoAdapter(videoList);
        adapter.setFromPage2(117);
        adapter.setQueryChannel2(20);
        // Load-more fires once the grid is scrolled to within 4 items of its end.
        adapter.setPreLoadNumber(4);
        mRecyclerView.setAdapter(adapter);
        // Turning off change animations stops notifyDataSetChanged from cross-fading cells as they
        // rebind.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Margins are written to the child's layout params. An even span index gets 12dp
                // on the outer left and 4dp on the inner right, and the other column gets the
                // mirror, so columns sit 8dp apart.
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (lp.getSpanIndex() % 2 == 0) {
                    lp.leftMargin = CommonTools.dpToPxWithContext(context, 12);
                    lp.rightMargin = CommonTools.dpToPxWithContext(context, 4);
                }else{
                    lp.leftMargin = CommonTools.dpToPxWithContext(context, 4);
                    lp.rightMargin = CommonTools.dpToPxWithContext(context, 12);
                }
                int position = parent.getChildAdapterPosition(view);
                // The first two adapter positions get a 10dp top margin and every later item gets
                // 7dp.
                if(position == 0 || position ==1){
                    lp.topMargin = CommonTools.dpToPxWithContext(context, 10);
                }else{
                    lp.topMargin = CommonTools.dpToPxWithContext(context, 7);
                }
            }
        };
        mRecyclerView.addItemDecoration(decoration);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more appends to the end and is counted as a pending request.
                isRefresh = false;
                pendingRequests++;
                presenter.loadSearchVideos(keyword, pageIndex, 10);
            }
        }, mRecyclerView);
        WhiteLoadView loadView = new WhiteLoadView();
        adapter.setLoadMoreView(loadView);
    }

    /**
     * 刷新布局初始化
     */
    private void initRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setReboundDuration(250);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reuses the current pageIndex and marks results to go in front.
                // finishRefresh(1500) closes the header after 1500 ms whether or not a response
                // has arrived.
                isRefresh = true;
                needLoad = true;
                pendingRequests++;
                presenter.loadSearchVideos(keyword, pageIndex, 10);
                mSmartRefreshLayout.finishRefresh(1500);
            }
        });
    }

    /**
     * 去掉外部控件给列表带来的margin
     */
    private void resetListTopMargin() {
        // Any top margin the hosting layout gave the list is zeroed; layout params that are not
        // margin params are left alone.
        if (mRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                    mRecyclerView.requestLayout();
                }
            }
        }
    }

    @Override
    public void lazyLoad() {
        // needLoad is cleared straight after the request, so repeated resumes send at most one
        // request until onRefreshData sets it again.
        if (needLoad) {
            requestData();
            needLoad = false;
        }
    }

    public void requestData() {
        // The loading helper is created on first use around the refresh layout, and it shows a
        // loading state before the request counts as pending.
        if (needLoad && presenter != null) {
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
            }
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            pendingRequests++;
            presenter.loadSearchVideos(keyword, pageIndex, 10);
        }
    }

    /**
     * Counts one callback as arrived and returns true if it belongs to a request sent before the
     * last keyword change.
     */
    private boolean consumeStaleResponse() {
        // pendingRequests never goes below zero.
        if (pendingRequests > 0) {
            pendingRequests--;
        }
        // Stale callbacks are counted off first; for example, with 3 pending and 2 stale, the
        // first two callbacks return true and the third returns false.
        if (staleResponses > 0) {
            staleResponses--;
            return true;
        }
        return false;
    }

    /**
     * 显示数据为空页面
     */
    private void showEmptyView() {
        // The empty view shows the no-video message and has no retry action.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.yj_market_no_search_video), "", 0, null);
        }
    }

}
