/*
 * Shows a user's or a brand's videos in a two-column staggered grid and loads them page by page
 * through a FoundSearchPresenter. The first page is requested by lazyLoad or loadData while
 * firstLoad is true. Each success callback adds the returned items to the shared dataList and
 * advances page, and later pages come from the adapter's load-more listener. Failures show a retry
 * view when nothing is listed yet, or mark load-more as failed otherwise. EventBus events,
 * registered in onResume and unregistered in onDestroy, remove deleted videos and feed upload
 * progress into a header view whose completion triggers a full reload.
 */
package com.obleto.found.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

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
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.FoundVideoType2Adapter;
import com.obleto.found.view.PublishVideoProgressView;
import com.obleto.foundlib.bo.MyImageOrVideoListBo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.ExposureTrack;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the presenter's callbacks for three lists (own, other user's and brand), which all
 * follow the same pattern, and resets or retries its first load through IFragmentRefreshData.
 */
public class UCVideoFragment extends BaseYJFragment implements FoundSearchContract.UCMyImageOrVideoListView,
        FoundSearchContract.UCHisImageOrVideoListView, FoundSearchContract.UCBrandImageOrVideoListView,
        IFragmentRefreshData<String> {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.fake)
    LinearLayout mLlFake;

    private FoundVideoType2Adapter adapter;
    private FoundSearchPresenter presenter;
    /**
     * Backing list shared with the adapter and the progress view; it is created in
     * initRecyclerView, so it is null before initView2 runs.
     */
    private List<UserTextBo> dataList;

    /**
     * Stays 0 until setUserId is called, and every request sends whatever value it holds at that
     * moment.
     */
    private int userId;
    /**
     * Next page to request; it is reset to 0 on refresh, incremented after every successful
     * response (empty or not), and left unchanged on errors, so a retry repeats the same page.
     */
    private int page;
    private LoadViewHelper loadViewHelper;
    /**
     * While true, lazyLoad and loadData issue the first request; the first response of a cycle,
     * success or error, clears it.
     */
    private boolean firstLoad = true;
    private int itemType = 115;
    private PublishVideoProgressView progressView;

    /**
     * When true, loaded items are inserted at the front of the list instead of appended; it is set
     * by the upload-finished callback and cleared on each load-more request.
     */
    private boolean refreshing;
    private boolean isBrand = false;
    /**
     * Set by onRefreshData so the first non-empty response after that call scrolls the list back
     * to the top once.
     */
    private boolean needScrollToTop;

    /**
     * 首次加载结束（成功或失败）时执行一次
     */
    private Action firstLoadAction;

    /**
     * Reads the flag written by newInstance, defaulting to false when it is absent.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        isBrand = bundle.getBoolean("isBrand", false);
    }

    public static UCVideoFragment newInstance(String title, boolean isBrand) {
        UCVideoFragment fragment = new UCVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("isBrand", isBrand);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters: the presenter must exist before any load, and initRecyclerView creates
     * dataList and the adapter that addProgressHeader passes on and adds its header to.
     */
    @Override
    public void initView2() {
        resetRecyclerMargin();
        initPlaceholder();
        initPresenter();
        initRefreshLayout();
        initRecyclerView();
        addProgressHeader();
        initExposureTrack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_goods_video_fragment;
    }

    /**
     * Resets paging state so the next lazyLoad fetches page 0 again; the list is cleared only when
     * the adapter already exists and holds items.
     */
    @Override
    public void onRefreshData(HashMap<String, String> extraParams) {
        firstLoad = true;
        page = 0;
        needScrollToTop = true;
        if (adapter != null && !CollectionUtils.isEmpty(dataList)) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads again only if firstLoad is still true; otherwise nothing is requested.
     */
    @Override
    public void onRefreshFailed() {
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (firstLoad) {
            loadData();
        }
    }


    private void initPlaceholder() {

    }

    /**
     * 添加发布的进度view
     */
    private void addProgressHeader() {
        // When an upload finishes, the callback marks the reload as a refresh, so refreshData's
        // page 0 is put at the front of the emptied list.
        progressView = new PublishVideoProgressView(context, false, mLlFake, dataList, mRecyclerView, new Action() {
            @Override
            public void run() throws Throwable {
                refreshing = true;
                refreshData();
            }
        });
        // The progress view becomes adapter position 0, which shifts every data item by one
        // adapter position.
        adapter.addHeaderView(progressView.getTopView(), 0);
        adapter.setFromPage3(itemType);
    }

    @Override
    public void onFragmentResume() {

    }

    /**
     * 初始化曝光打点
     */
    private void initExposureTrack() {
        ExposureTrack.Builder.obtain()
                .setRecyclerView(mRecyclerView)
                .setRefreshLayout(mSmartRefreshLayout)
                .setTabName("视频")
                .setEventType(1)
                .buildWithFragment(this);
    }


    private void initPresenter() {
        // The presenter is stored under key 507, read back, and given this fragment as its view
        // under the same key, so its results come back to the callbacks below.
        this.putPresenter(507, new FoundSearchPresenter(this.context, 507));

        this.presenter = this.getPresenter13(507, FoundSearchPresenter.class);
        this.presenter.putView(507, this);
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        // 瀑布流
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // With GAP_HANDLING_NONE, items are not moved between columns after layout to close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        //adapter
        adapter = new FoundVideoType2Adapter(dataList);
        adapter.setFromPage3(115);
        if (isBrand) {
            adapter.setQueryChannel3(31);
        } else {
            adapter.setQueryChannel3(30);
        }
        // Load-more starts when the list is 4 items from its end, so the next page is requested
        // before the user reaches the bottom.
        adapter.setPreLoadNumber(4);
        mRecyclerView.setAdapter(adapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (animator != null) {
            // Turning off change animations avoids a cross-fade flicker when an item is rebound.
            animator.setSupportsChangeAnimations(false);
        }

        //RecyclerView滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        //RecyclerView的Item装饰者
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Margins are set on the item's layout params. The left column gets 12dp outside
                // and 4dp inside and the right column the reverse, so the columns sit 8dp apart
                // with 12dp at the screen edges.
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

                int spanIndex = lp.getSpanIndex();
                if (spanIndex % 2 == 0) {
                    lp.leftMargin = CommonTools.dpToPxWithContext(context, 12);
                    lp.rightMargin = CommonTools.dpToPxWithContext(context, 4);
                } else {
                    lp.leftMargin = CommonTools.dpToPxWithContext(context, 4);
                    lp.rightMargin = CommonTools.dpToPxWithContext(context, 12);
                }
                // Subtracting the header count turns the adapter position into a data index. With
                // one header, the header itself gives -1, adapter positions 1 and 2 (the first
                // row) give 0 and 1 and get no top margin, and adapter position 3 gives 2 and gets
                // 7dp.
                int layoutPosition = parent.getChildAdapterPosition(view) - adapter.getHeaderLayoutCount();
                if (layoutPosition == -1) {
                    lp.topMargin = CommonTools.dpToPxWithContext(context, 1);
                    lp.rightMargin = CommonTools.dpToPxWithContext(context, 12);
                } else if (layoutPosition != 0 && layoutPosition != 1) {
                    //第一行到第二行的边距
                    lp.topMargin = CommonTools.dpToPxWithContext(context, 7);
                } else {
                    lp.topMargin = CommonTools.dpToPxWithContext(context, 0);
                }
            }
        });
        // Load-more requests are limited to 10 items from the current page.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refreshing = false;
                // Load-more picks between the brand, own and other-user lists, and uses the page
                // counter advanced by earlier responses.
                if (isBrand) {
                    presenter.loadUcBrandImageOrVideos(userId, page, 10, 2, 0);
                } else if (BoHelp.getInstance().isSelfByConsumerId(userId)) {
                    //我的
                    presenter.loadUcMyImageOrVideos(userId, page, 10, 2, 0);
                } else {
                    presenter.loadUcHisImageOrVideos(userId, page, 10, 2, 0);
                }
            }
        }, mRecyclerView);

        //loadMoreView
        CommonLoadView loadMoreView = new CommonLoadView();
        // The custom view replaces the adapter's default footer for loading, failed and end
        // states.
        adapter.setLoadMoreView(loadMoreView);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh is disabled and the header height set to 0; the layout still hosts the
        // loading and empty states and the exposure tracking.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setHeaderHeight(0f);
    }

    /**
     * 重置列表的顶部边距
     */
    private void resetRecyclerMargin() {
        // Sets the list's top margin to 0 and requests a layout so the change takes effect;
        // nothing happens if the view or its margin params are missing.
        if (mRecyclerView != null) {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) layoutParams;
                layoutParams1.topMargin = 0;
                mRecyclerView.requestLayout();
            }
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Does nothing before initPresenter has run or after the first response has cleared firstLoad.
     * The loading helper is created once over the refresh layout and reused by later empty and
     * retry states.
     */
    public void loadData() {
        //只有第一次才请求
        if (firstLoad && presenter != null) {
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
            }
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            if (isBrand) {
                presenter.loadUcBrandImageOrVideos(userId, page, 10, 2, 0);
            } else if (BoHelp.getInstance().isFoundSelf(userId)) {
                presenter.loadUcMyImageOrVideos(userId, page, 10, 2, 0);
            } else {
                //他人空间
                presenter.loadUcHisImageOrVideos(userId, page, 10, 2, 0);
            }
        }
    }

    /**
     * Clears the loading state, then shows the no-video message, but only when the helper was
     * created by loadData.
     */
    private void showEmptyView() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            loadViewHelper.showEmptyOrError(false, false, 0, Cxt.getStr(R.string.load_empty_no_video), "", 40, null);
        }
    }

    private void showRetryLoad() {
        if (loadViewHelper != null) {
            // Tapping retry shows loading again and repeats the request for the same page, since
            // errors do not advance page.
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    if (isBrand) {
                        presenter.loadUcBrandImageOrVideos(userId, page, 10, 2, 0);
                    } else if (BoHelp.getInstance().isFoundSelf(userId)) {
                        //我的
                        presenter.loadUcMyImageOrVideos(userId, page, 10, 2, 0);
                    } else {
                        //他人空间
                        presenter.loadUcHisImageOrVideos(userId, page, 10, 2, 0);
                    }

                }

            });
        }
    }


    /**
     * Runs firstLoadAction the first time a response arrives after firstLoad is set; exceptions
     * from it are printed, not rethrown.
     */
    @Override
    public void onMyListLoaded(MyImageOrVideoListBo bo) {
        if (firstLoad) {
            firstLoad = false;
            if (firstLoadAction != null) {
                try {
                    firstLoadAction.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // A null result or an empty item list counts as the end of the data, not as an error.
        if (bo != null && !CollectionUtils.isEmpty(bo.getData().getUserTextBos())) {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            // In a refresh the list was just cleared, so inserting at index 0 and notifying the
            // whole set matches its new contents; otherwise addData appends the items and notifies
            // only the new range.
            if (refreshing) {
                dataList.addAll(0, bo.getData().getUserTextBos());
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(bo.getData().getUserTextBos());
            }
            adapter.loadMoreComplete();
            if (needScrollToTop) {
                RecyclerViewUtil.scrollToTop(mRecyclerView);
                needScrollToTop = false;
            }
        } else {
            // Stops further load-more calls; the empty view appears only when no items were ever
            // loaded.
            adapter.loadMoreEnd(false);
            if (loadViewHelper != null && CollectionUtils.isEmpty(dataList)) {
                showEmptyView();
            }
        }
        firstLoad = false;
        // Advances even after an empty page, so a later load-more would ask for the following
        // page.
        page++;
    }

    /**
     * Same handling as the other error callbacks: first-load bookkeeping, clearing the loading
     * state, then a full-screen retry if the list is empty or a load-more failure footer
     * otherwise.
     */
    @Override
    public void onMyListError(int errorCode, String errorMsg) {
        if (firstLoad) {
            firstLoad = false;
            if (firstLoadAction != null) {
                try {
                    firstLoadAction.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (CollectionUtils.isEmpty(dataList)) {
            showRetryLoad();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Same handling as onMyListLoaded, applied to another user's list.
     */
    @Override
    public void onHisListLoaded(MyImageOrVideoListBo ucHisImageOrVideoListBo) {
        if (firstLoad) {
            firstLoad = false;
            if (firstLoadAction != null) {
                try {
                    firstLoadAction.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (ucHisImageOrVideoListBo != null && !CollectionUtils.isEmpty(ucHisImageOrVideoListBo.getData().getUserTextBos())) {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            if (refreshing) {
                dataList.addAll(0, ucHisImageOrVideoListBo.getData().getUserTextBos());
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(ucHisImageOrVideoListBo.getData().getUserTextBos());
            }
            adapter.loadMoreComplete();
            if (needScrollToTop) {
                RecyclerViewUtil.scrollToTop(mRecyclerView);
                needScrollToTop = false;
            }
        } else {
            adapter.loadMoreEnd(false);
            if (loadViewHelper != null && CollectionUtils.isEmpty(dataList)) {
                showEmptyView();
            }
        }
        firstLoad = false;
        page++;
    }

    /**
     * Same handling as onMyListError for another user's list.
     */
    @Override
    public void onHisListError(int errorCode, String errorMsg) {
        if (firstLoad) {
            firstLoad = false;
            if (firstLoadAction != null) {
                try {
                    firstLoadAction.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (CollectionUtils.isEmpty(dataList)) {
            showRetryLoad();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Clears the list and restarts from page 0, choosing the brand, own or other-user request
        // the same way loadData does.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        if (isBrand) {
            presenter.loadUcBrandImageOrVideos(userId, 0, 10, 2, 0);
        } else if (BoHelp.getInstance().isFoundSelf(userId)) {
            //我的视频
            presenter.loadUcMyImageOrVideos(userId, page, 10, 2, 0);
        } else {
            //他人视频
            presenter.loadUcHisImageOrVideos(userId, page, 10, 2, 0);
        }
    }

    /**
     * The action runs when the first response of a load cycle arrives, whether it succeeds or
     * fails.
     */
    public void setFirstLoadAction(Action firstLoadAction) {
        this.firstLoadAction = firstLoadAction;
    }

    /**
     * Handles delete events on the main thread by removing each item whose record id matches the
     * deleted one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo bo) {
        if (bo != null) {
            if (bo.isRefreshDeleteVideo() && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    UserTextBo bo1 = dataList.get(i);
                    if (bo1.getRecId() == bo.getDeleteRecId()) {
                        dataList.remove(i);
                        if (i != 0) {
                            // The removed item's adapter position is its index plus one because of
                            // the progress header; removing index 0 redraws the whole list
                            // instead.
                            adapter.notifyItemRemoved(i + 1);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards upload progress to the header view; the check covers events that arrive before
     * initView2 has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(UploadPicturesOrVideoVO vo) {
        if (progressView != null) {
            progressView.onUploadUpdate(vo);
        }
    }

    /**
     * Same handling as onMyListLoaded, applied to the brand list.
     */
    @Override
    public void onBrandListLoaded(MyImageOrVideoListBo brandImageOrVideoListBo) {
        if (firstLoad) {
            firstLoad = false;
            if (firstLoadAction != null) {
                try {
                    firstLoadAction.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (brandImageOrVideoListBo != null && !CollectionUtils.isEmpty(brandImageOrVideoListBo.getData().getUserTextBos())) {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            if (refreshing) {
                dataList.addAll(0, brandImageOrVideoListBo.getData().getUserTextBos());
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(brandImageOrVideoListBo.getData().getUserTextBos());
            }
            adapter.loadMoreComplete();
            if (needScrollToTop) {
                RecyclerViewUtil.scrollToTop(mRecyclerView);
                needScrollToTop = false;
            }
        } else {
            adapter.loadMoreEnd(false);
            if (loadViewHelper != null && CollectionUtils.isEmpty(dataList)) {
                showEmptyView();
            }
        }
        firstLoad = false;
        page++;
    }

    /**
     * Unregisters from EventBus and the adapter's listener before the base teardown, so no further
     * events reach this fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        adapter.unregisterEventListener();
        super.onDestroy();
    }

    /**
     * Same handling as onMyListError for the brand list.
     */
    @Override
    public void onBrandListError(int errorCode, String errorMsg) {
        if (firstLoad) {
            firstLoad = false;
            if (firstLoadAction != null) {
                try {
                    firstLoadAction.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (CollectionUtils.isEmpty(dataList)) {
            showRetryLoad();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, and EventBus rejects a second registration
        // of the same subscriber, so it registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
