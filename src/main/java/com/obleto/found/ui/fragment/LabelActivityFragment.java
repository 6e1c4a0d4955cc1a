/*
 * Shows a two-column staggered feed of items for one label, loaded 10 per page. A page load goes
 * through the presenter in two halves: onLabelLoaded receives the items and asks for their click
 * data, then onClickComplete or onClickError reports that second half. The shared counter
 * loadCount adds 1 for the item half and 16 for the click half. The adapter is changed only when
 * the counter reaches exactly 17. Load-more, the first load, reloadFirstPage and the retry view
 * each reset that counter before they ask for a page, and requestType decides whether the page
 * replaces the list or is appended to it.
 */
package com.obleto.found.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.adapter.LongTextMoreAdapter;
import com.obleto.found.adapter.LongTextMoreBlackAdapter;
import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.foundlib.utils.ShopCircleDiffUtilCallback;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.ExposureTrack;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view for both the label item list and the click data that follows each
 * page.
 */
public class LabelActivityFragment extends BaseYJFragment implements FoundContract.LabelLongTextListView, FoundContract.FoundClickDataView {
    @BindView(R.id.found_listview)
    RecyclerView foundRecyclerView;
    @BindView(R.id.iv_smooth_top)
    ImageView mReturnTopIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private FoundPresenter presenter;
    private StaggeredGridLayoutManager layoutManager;
    private LoadViewHelper loadViewHelper;
    /**
     * Page number sent with each request; it advances only when a page with items arrives, so a
     * failed page is requested again with the same value.
     */
    private int pageIndex;
    /**
     * Stays true until the first response arrives, and gates loadIfNeeded; the retry view sets it
     * back to true.
     */
    private boolean firstLoad = true;
    private int labelId;
    private List<UserTextBo> dataList;//数据列表
    private LongTextMoreAdapter adapter;
    private List<PushMsgBo> pushMsgs;
    private List<UserTextBo> newItems;//刷新时存有新数据的列表数据
    /**
     * Load-more sends a request only while this is non-zero, and it is updated only when a page
     * with items arrives.
     */
    private int newCount = 0;//最近一次获取的数据个数
    /**
     * Sum of 1 for a list response and 16 for click data, so 17 means both halves of the current
     * page are in.
     */
    private int loadCount = 0;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * 1 replaces the list through a diff (reloadFirstPage), 2 appends the page (load-more); any
     * other value also appends.
     */
    private int requestType = 2;
    private CommonLoadView loadMoreView;
    /**
     * 1 selects the black adapter variant; when the argument is absent it is 0 and the default
     * adapter is used.
     */
    private int adapterStyle;

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_label_activity_fragment;
    }

    @Override
    public void initView2() {
        String tabName = "视频";
        int eventType = 2;

        CommonTools.cancelNotifications();
        // setupRecyclerView must run first: it creates the adapter that the back-to-top listener
        // reads and it starts the first page load.
        setupRecyclerView();
        configRefreshLayout();
        bindReturnTop();

        // Built after the list and refresh layout are set up, because the tracker is handed both
        // of them.
        ExposureTrack.Builder.obtain()
                .setRecyclerView(foundRecyclerView)
                .setRefreshLayout(mSmartRefreshLayout)
                .setTabName(tabName)
                .setEventType(eventType)
                .buildWithFragment(this);
    }

    private void bindReturnTop() {
        CommonTools.setClickListener(mReturnTopIv, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Jumps straight to the first item without animation, and only when the list has
                // content.
                if (foundRecyclerView != null && adapter.getItemCount() > 0) {
                    foundRecyclerView.scrollToPosition(0);
                }
            }
        });
    }


    /**
     * 接收首页推送过来的数据的处理方法
     *
     * @param pushMsgBos push数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPushData(List<PushMsgBo> pushMsgBos) {
        // Stored only; setupRecyclerView replaces a null or empty value with a new empty list.
        this.pushMsgs = pushMsgBos;
    }

    /**
     * 配置刷新布局的属性
     */
    private void configRefreshLayout() {
        mSmartRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSmartRefreshLayout.setHeaderHeight(100);
        // Pull-to-refresh and the layout's own load-more are both turned off, so paging comes only
        // from the adapter's load-more listener.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // getInt returns 0 for a missing key, so an absent label id is sent to the presenter as 0.
        labelId = arguments.getInt("labelId");
        adapterStyle = arguments.getInt("adapter_style", 0);
    }

  
    @Override
    public void onClickComplete() {
        // The click half has arrived: after the list's +1 this makes 1 + 16 = 17, which lets
        // refreshAdapterData apply the page.
        loadCount += 16;
        refreshAdapterData();
    }

    @Override
    public void onClickError(int code) {
        // Code 16 is the click half having arrived, so the waiting page can be drawn. Any other
        // code is the page request failing; the counter is set complete so load-more can retry.
        if (code == 16) {
            loadCount += code;
            refreshAdapterData();
        } else {
            loadCount = 1 + 16;
        }
        // With nothing on screen yet, the full-page retry view is shown; otherwise only the
        // load-more footer shows a failure.
        if (CollectionUtils.isEmpty(dataList)) {
            showRetryView();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     *重新刷新第一页数据
     */
    public void reloadFirstPage(){
        // Resets the counter and switches to replace mode, so the next complete page is diffed
        // against the current list instead of appended.
        this.loadCount=0;
        this.requestType=1;
        this.pageIndex=0;
        presenter.loadLabelActivity(labelId,pageIndex,10);
    }

    @Override
    public void onLabelLoaded(LabelActivityBo data) {
        // The list half of the page has arrived; for example, 0 becomes 1, and the click half
        // later brings it to 17.
        loadCount++;
        //判断是否到底
        if (data == null || CollectionUtils.isEmpty(data.getData())) {
            // No items came back, so the adapter marks that there are no more pages; the empty
            // view appears only if nothing was ever loaded.
            adapter.loadMoreEnd(false);
            if (null != loadViewHelper && CollectionUtils.isEmpty(dataList)) {
                loadViewHelper.restore();
                showEmptyView();
            }
        } else {
            pageIndex++;
            List<UserTextBo> newDatas = data.getData();
            // Held until the click data arrives, at which point refreshAdapterData merges these
            // items into the list.
            this.newItems = data.getData();
            if (null != loadViewHelper) {
                loadViewHelper.restore();
            }
            if (null != presenter) {
                // Requests click data for the new items; the answer comes back through
                // onClickComplete or onClickError.
                presenter.loadUserTextClicks(newDatas);
            }
            newCount = newDatas.size();
        }
        // Cleared after any response, empty or not, so loadIfNeeded does not request the first
        // page again.
        firstLoad = false;
    }


    private LongTextMoreAdapter createAdapter(){
        // Both variants receive the same dataList, so items appended to it later show in whichever
        // adapter is used.
        if(adapterStyle==1){
          return   new LongTextMoreBlackAdapter(context, dataList);
        }
        return   new LongTextMoreAdapter(context, dataList);
    }

  
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll listener touches bound views, which are cleared once the view is unbound, so
        // it is removed here.
        if (foundRecyclerView != null) {
            //移除滚动监听
            foundRecyclerView.clearOnScrollListeners();
        }
        if (adapter != null) {
            adapter.unregisterMarketEventListener();
        }
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        // Registers the presenter under key 507 and binds this fragment as its view before any
        // request is made.
        putPresenter(507, new FoundPresenter(context, 507));
        presenter = getPresenter13(507, FoundPresenter.class);
        presenter.putView(507, this);
        if (null == pushMsgs || pushMsgs.size() <= 0) {
            pushMsgs = new ArrayList<>();
        }
        // Created before the adapter because the adapter is given this list and shows whatever is
        // appended to it.
        dataList = new ArrayList<>();

        // Two vertical columns; gap strategy 0 is GAP_HANDLING_NONE, so items are not moved
        // between columns on their own and the scroll listener realigns spans near the top.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        int gapStrategy = 0;
        layoutManager.setGapStrategy(gapStrategy);
        foundRecyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        adapter.setQueryChannel( 16);
        adapter.setLabelId(labelId);
        adapter.setShowType( 4);
        adapter.setVersion(2);
        int preLoadNum = 7;
        // Load-more is triggered when the list is 7 items from its end.
        adapter.setPreLoadNumber(preLoadNum);
        adapter.setFromPage( 273);
        foundRecyclerView.setAdapter(adapter);
        // Turns off change animations so that item updates redraw in place instead of
        // cross-fading.
        if (null != foundRecyclerView.getItemAnimator()) {
            ((SimpleItemAnimator) foundRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上一次的数据尚未处理完成，不加载数据
                if (!isLoadComplete()) {
                    return;
                }
                if (newCount != 0) {
                    // Starts a new two-half count in append mode before requesting the next page.
                    loadCount = 0;
                    requestType = 2;
                    presenter.loadLabelActivity(labelId, pageIndex, 10);
                }
            }
        }, foundRecyclerView);
        //给上拉加载设置样式
        loadMoreView = new CommonLoadView();
        adapter.setLoadMoreView(loadMoreView);

        // Built only once, so the same decoration object is reused if setup runs again.
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    // An even span index is the left column, with 12dp outside and 4dp inside; the
                    // right column mirrors this, which leaves 8dp between the columns. The margins
                    // are set on the layout params rather than on outRect.
                    if (params.getSpanIndex() % 2 == 0) {
                        // 第一列
                        params.leftMargin = CommonTools.dpToPxWithContext(context, 12);
                        params.rightMargin = CommonTools.dpToPxWithContext(context, 4);
                    } else {
                        params.leftMargin = CommonTools.dpToPxWithContext(context, 4);
                        params.rightMargin = CommonTools.dpToPxWithContext(context, 12);
                    }

                    // In a two-column grid, positions 0 and 1 form the first row and get a 10dp
                    // top margin; every other item gets 7dp.
                    int position = parent.getChildAdapterPosition(view);
                    // 第一行
                    if (position == 0 || position == 1) {
                        params.topMargin = CommonTools.dpToPxWithContext(context, 10);
                    } else {
                        // 不是第一行
                        params.topMargin = CommonTools.dpToPxWithContext(context, 7);
                    }

                }
            };
        }
        foundRecyclerView.addItemDecoration(itemDecoration);

        foundRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof StaggeredGridLayoutManager) {
                        // Only span 0's first visible position is read (into[0]).
                        int[] into = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
                        int number = 10;
                        if (null != into) {
                            // Groups positions into pages of 10 items: 0–9 give 1, 20–29 give 3.
                            int rowPosition = into[0] / number + 1;
                            int first = 0;
                            int second = 2;
                            // While the first visible item is among the first 10, span assignments
                            // and decorations are recomputed so that the top rows line up.
                            if (rowPosition > first && rowPosition < second) {
                                layoutManager.invalidateSpanAssignments();
                                foundRecyclerView.invalidateItemDecorations();
                            }
                            //滑到第三页时显示返回顶部按钮
                            int scrollPosition = 3;
                            // For example, a first visible position of 20 gives rowPosition 3, so
                            // the button is shown; a position of 15 gives 2, so it is hidden.
                            if (rowPosition >= scrollPosition) {
                                mReturnTopIv.setVisibility(View.VISIBLE);
                            } else {
                                mReturnTopIv.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any error while handling a scroll is printed and swallowed, so scrolling
                    // carries on.
                    e.printStackTrace();
                }
            }
        });

        RecyclerViewUtil.resetDispatchScrollCounter(foundRecyclerView);
        //数据现在开始加载
        loadIfNeeded();
    }


    // 列表数据(+1)与点击数据(+16)都已返回
    private boolean isLoadComplete() {
        return 1 + 16 == loadCount;
    }

  
    /**
     * 尝试去加载第一页数据
     */
    public void loadIfNeeded() {
        // Requests only before the first response arrives, and the loading helper is created once
        // over the refresh layout.
        if (firstLoad && null != presenter) {
            presenter.loadLabelActivity(labelId, pageIndex, 10);
            if (null == loadViewHelper) {
                loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
                if (firstLoad) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                }
            }
        }
    }

    private void refreshAdapterData() {
        if (isLoadComplete()) {
            // Replace mode diffs the old dataList against the new items; append mode adds the
            // items to dataList and redraws the whole list.
            if (requestType == 1) {
                //重新加载第一页
                adapter.notifyData(newItems, new ShopCircleDiffUtilCallback(dataList, newItems));
            } else {
                dataList.addAll(newItems);
                adapter.notifyDataSetChanged();
            }
            // Ends the adapter's loading state so the next load-more can fire.
            adapter.loadMoreComplete();
        }
    }


    private void showEmptyView() {
        int marginTop = 100;
        // Converts 100dp to pixels for the empty view's top offset.
        int topDP = CommonTools.dpToPxWithContext(activity, marginTop);
        loadViewHelper.showEmptyNoMarginTop(topDP, 0, "无内容", null, R.drawable.common_empty_list, 10, null);
    }

    private void showRetryView() {
        // Clears any current state view before the error view is shown.
        loadViewHelper.restore();
        loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                loadViewHelper.showLoadingFromContext(context, R.string.new_loading);
                // Retries the same pageIndex, because pageIndex only advances on success, and
                // restarts the counter.
                loadCount = 0;
                presenter.loadLabelActivity(labelId, pageIndex, 10);
                // Lets loadIfNeeded request again until a response arrives.
                firstLoad = true;
            }
        });
    }
}
