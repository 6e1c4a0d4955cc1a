/*
 * Shows a two-column staggered grid of UserTextBo items for one itemId, requested ten at a time
 * through FoundSearchPresenter. initView2 builds the presenter, refresh layout and grid, then
 * passes a join point to AutoPlayAspectj. onFragmentResume and onRefreshFailed go through
 * lazyLoad, which sends the first request only while needLoad is true. onHeartLoaded appends or
 * prepends each page and advances pageIndex, while onHeartError shows a retry screen or a
 * load-more failure. onRefreshData resets paging and empties the list so the next lazyLoad starts
 * again from page zero.
 */
package com.obleto.found.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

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
import com.obleto.found.R2;
import com.obleto.found.adapter.FoundHeartAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.bo.HeartPolymericBo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.foundlib.widget.loadview.CommonLoadViewNew;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HeartPolymericFragment extends BaseYJFragment implements FoundSearchContract.HeartPolymericView, IFragmentRefreshData<String> {

    //initView 执行完成后交给自动播放切面处理
    public static JoinPoint.StaticPart initViewStaticPart;
    /**
     * Registered and looked up under key 507 in initPresenter; every page request goes through it.
     */
    public FoundSearchPresenter presenter;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    public FoundHeartAdapter adapter;
    public LoadViewHelper loadViewHelper;
    public List<UserTextBo> dataList;
    /**
     * Next page to request: 0 after onRefreshData, then incremented after every onHeartLoaded,
     * including pages that came back empty.
     */
    public int pageIndex;
    /**
     * Guard for lazyLoad and requestData so the first load runs once; onRefreshData and the
     * refresh listener set it back to true.
     */
    public boolean needLoad = true;
    /**
     * True when the last request came from the refresh listener, which makes onHeartLoaded insert
     * at the top; load-more clears it so pages are appended.
     */
    public boolean refreshing;
    public String keyword;
    /**
     * Set by onRefreshData and consumed by the next non-empty page, which scrolls the grid to the
     * top once.
     */
    public boolean needScrollToTop;
    /**
     * Sent as the third argument of every loadHeartPolymeric call; it stays 0 unless
     * handleArguments finds it in the bundle.
     */
    public int itemId;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point for initView that initView2 wraps in a JoinPoint for
     * AutoPlayAspectj.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("HeartPolymericFragment.java", HeartPolymericFragment.class);
        initViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.HeartPolymericFragment", "", "", "",
                        "void"), 105);
    }

    public static HeartPolymericFragment newInstance(int itemId) {
        HeartPolymericFragment fragment = new HeartPolymericFragment();
        Bundle args = new Bundle();
        args.putInt("itemId", itemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // Only the savedInstanceState bundle is read; a null bundle leaves itemId unchanged, and a
        // bundle without the key yields 0.
        if (savedInstanceState != null) {
            itemId = savedInstanceState.getInt("itemId", 0);
        }
    }

    @Override
    public void initView2() {
        // The finally block makes sure the aspect is told about initView even when one of the
        // setup steps throws.
        JoinPoint joinPoint = Factory.makeJP(initViewStaticPart, this, this);
        try {
            resetTopMargin();
            initPresenter();
            initRefreshLayout();
            initRecyclerView();
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_heart_poly_fragment;
    }

    @Override
    public void onRefreshData(HashMap<String, String> hashMap) {
        // A null or empty map gives an empty keyword; otherwise the map's "keyword" entry is
        // taken, which is null when that key is absent.
        keyword = hashMap != null && hashMap.size() > 0 ? hashMap.get("keyword") : "";
        needLoad = true;
        pageIndex = 0;
        needScrollToTop = true;
        // The adapter wraps dataList, so clearing the list and notifying empties the grid; both
        // checks skip this before initRecyclerView has run or when nothing is shown.
        if (adapter != null && !CollectionUtils.isEmpty(dataList)) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFailed() {
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // requestData checks needLoad itself, so it must run before the flag is cleared or no
        // request would be sent.
        if (needLoad) {
            requestData();
            needLoad = false;
        }
    }

    public final void initPresenter() {
        // The same key 507 is used to register, fetch and bind the view; if they differ, the
        // presenter lookup or its callbacks would not match.
        putPresenter(507, new FoundSearchPresenter(context, 507));
        presenter = getPresenter13(507, FoundSearchPresenter.class);
        presenter.putView(507, this);
    }

    public final void initRecyclerView() {
        dataList = new ArrayList<>();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FoundHeartAdapter(dataList);
        adapter.setFromPage2(117);
        adapter.setQueryChannel2(20);
        adapter.setPreLoadNumber(4);
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) Objects.requireNonNull(mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Span 0 gets 12dp on its outer left and 4dp inside, span 1 mirrors it, so the two
                // columns are 8dp apart; the margins are written onto the layout params, not into
                // outRect.
                if (params.getSpanIndex() % 2 == 0) {
                    params.leftMargin = CommonTools.dpToPxWithContext(context, 12);
                    params.rightMargin = CommonTools.dpToPxWithContext(context, 4);
                } else {
                    params.leftMargin = CommonTools.dpToPxWithContext(context, 4);
                    params.rightMargin = CommonTools.dpToPxWithContext(context, 12);
                }
                //顶行设置间距10，其余设置间距7
                int itemPosition = parent.getChildAdapterPosition(view);
                // A view with no adapter position reports -1 here and falls through to the 7dp
                // branch.
                if (itemPosition == 0 || itemPosition == 1) {
                    params.topMargin = CommonTools.dpToPxWithContext(context, 10);
                } else {
                    params.topMargin = CommonTools.dpToPxWithContext(context, 7);
                }
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing refreshing makes onHeartLoaded append this page with addData instead of
                // inserting it at index 0.
                refreshing = false;
                presenter.loadHeartPolymeric(pageIndex, 10, itemId);
            }
        }, mRecyclerView);
        CommonLoadViewNew commonLoadView = new CommonLoadViewNew();
        adapter.setLoadMoreView(commonLoadView);
    }

    @Override
    public void onFragmentResume() {
        lazyLoad();
    }

    public final void initRefreshLayout() {
        // Pull-to-refresh is switched off here, so the listener below does not fire while this
        // setting holds.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setReboundDuration(250);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshing = true;
                needLoad = true;
                presenter.loadHeartPolymeric(pageIndex, 10, itemId);
                // The header is closed after 1500 ms whether or not the response has arrived.
                mSmartRefreshLayout.finishRefresh(1500);
            }
        });
    }

    /**
     * Zeroes the RecyclerView's top margin and relayouts; views that don't use margin layout
     * params are left alone.
     */
    public final void resetTopMargin() {
        if (mRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
                mRecyclerView.requestLayout();
            }
        }
    }

    public void requestData() {
        // Needs both the flag and a presenter; the load view is created once over the refresh
        // layout and then shows a loading state until a response restores it.
        if (needLoad && presenter != null) {
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
            }
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            presenter.loadHeartPolymeric(pageIndex, 10, itemId);
        }
    }

    @Override
    public void onHeartLoaded(HeartPolymericBo bo) {
        // An empty or missing page ends load-more; the no-data screen appears only when nothing
        // has been loaded yet.
        if (bo == null || bo.getItemTextList() == null || CollectionUtils.isEmpty(bo.getItemTextList())) {
            adapter.loadMoreEnd(false);
            if (loadViewHelper != null && CollectionUtils.isEmpty(dataList)) {
                showNoData();
            }
        } else {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            // A refresh puts the new page at index 0 and rebinds the whole list; load-more appends
            // it. Example: 10 items shown and a refresh returns 10, giving 20 with the new ones
            // first.
            if (refreshing) {
                dataList.addAll(0, bo.getItemTextList());
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(bo.getItemTextList());
            }
            adapter.loadMoreComplete();
            if (needScrollToTop) {
                RecyclerViewUtil.scrollToTop(mRecyclerView);
                needScrollToTop = false;
            }
        }
        // Both branches end here, so an empty page still advances paging: if page 2 comes back
        // empty, pageIndex becomes 3.
        needLoad = false;
        pageIndex++;
    }

    public final void showNoData() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            // Restore comes first so the empty view replaces any loading view that is still
            // showing.
            loadViewHelper.showEmptyOrError(false, true, 0, Cxt.getStr(R.string.yj_market_no_search_video), "", 0, null);
        }
    }

    @Override
    public void onHeartError(int errorCode, String errorMsg) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // With nothing shown, a full-screen error offers a retry of the same pageIndex, which an
        // error leaves unchanged; otherwise only the load-more footer shows the failure.
        if (CollectionUtils.isEmpty(dataList)) {
            loadViewHelper.showEmptyOrError(true, true, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    presenter.loadHeartPolymeric(pageIndex, 10, itemId);
                }
            });
        } else {
            adapter.loadMoreFail();
        }
    }
}
