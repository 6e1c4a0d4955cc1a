/*
 * Loads pages of ShopMaterialInfo into the grid and reports how long the page and each visible
 * item stayed on screen. Bundle arguments fill the channel, tab and flags. The first lazy load, a
 * refresh or a footer load-more call requestFirstPage, and the scroll listener added in
 * initRecyclerView calls requestData(true) for later pages. Subclasses supply the real request.
 * Becoming visible stamps a time on the fragment and on each visible item view; becoming hidden
 * reads those stamps back and reports them, so the two states are expected to alternate.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.adapter.MaterialListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.view.recyclerview.PreEndlessLoadRecyclerOnScrollListener;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 有数据请求的素材介话
 */
public abstract class BaseDataMaterialFragment extends BaseMaterialListFragment {

    public String channel = "";
    public int tabIndex = 0;
    public String firstContentId = "";
    //是否可以在没有更多数据时切换到下一个频道
    public boolean canSwitchNextWhenNoMore = false;

    /**
     * Reset to 0 by refresh before a new first-page request; nothing in this class advances it.
     */
    public int pageIndex = 0;
    /**
     * Passed to MaterialListAdapter in initAdapter; trackVisibleItems uses adapter positions as
     * indexes into it.
     */
    public List<ShopMaterialInfo> materialList = new ArrayList<>();

    public PreEndlessLoadRecyclerOnScrollListener loadMoreListener;
    /**
     * Holds the current request subscription so that disposeLoad can cancel it in onDestroy.
     */
    public Disposable loadDisposable;

    //进入app时的标记，首次懒加载后置为"0"
    public volatile static String sEnterFlag = "1";

    /**
     * Start of the current visible period, set when the fragment becomes visible and sent as the
     * page-stay start by trackPageExit.
     */
    public long lastLoadTime = 0;

    public String trackSourceId = "";
    public String trackExtraId = "";

    @CallSuper
    public void requestFirstPage() {
        // A first page is just requestData with isLoadMore false; refresh resets pageIndex before
        // calling this.
        requestData(false);
    }

    /**
     * Does nothing here; subclasses override it to load data and must call super.
     */
    @CallSuper
    public void requestData(final boolean isLoadMore) {

    }

    public void disposeLoad() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    /**
     * The tracking codes default to "0" and subclasses override them; a tab of "0" selects the
     * first code pair in trackVisibleItems.
     */
    public String getTrackPageType() {
        return "0";
    }

    public String getTrackModule() {
        return "0";
    }

    public String getTrackTab() {
        return "0";
    }

    public String getTrackSubModule() {
        return "0";
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // Added after the superclass's autoplay scroll listener, so both run on each scroll;
        // reaching the end asks for the next page.
        loadMoreListener = new PreEndlessLoadRecyclerOnScrollListener(8) {
            @Override
            public void onLoadNextPage(View view) {
                requestData(true);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    @Override
    public void initAdapter() {
        // The adapter takes channel and the two track ids at this moment, so later changes to
        // these fields do not reach it.
        adapter = new MaterialListAdapter(materialList, this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.sourceType = channel;
        adapter.sourceId = trackSourceId;
        adapter.sourceName = trackExtraId;
    }

    public void setFirstContentId(String firstContentId) {
        this.firstContentId = firstContentId;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Missing keys fall back to false, empty strings and 0.
        if (getArguments() != null) {
            canSwitchNextWhenNoMore = getArguments().getBoolean("can_switch_next_when_nomore_data", false);
            firstContentId = getArguments().getString("first_contentId", "");
            channel = getArguments().getString("channel", "");
            tabIndex = getArguments().getInt("tab_index", 0);
        }
    }

    @Override
    public void onLazyLoad() {
        requestFirstPage();
        // Cleared after requestFirstPage, so code run inside that first request call still sees
        // "1"; being static, it is cleared for every instance at once.
        sEnterFlag = "0";
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestFirstPage();
    }

    @Override
    public void refresh() {
        // Returns early until initAdapter has run.
        if (adapter == null) {
            return;
        }
        // Resets paging, turns the footer's no-more-data state off and clears the scroll
        // listener's loading state before asking for page one, so further pages can be requested
        // again after a list has ended.
        pageIndex = 0;
        refreshLayout.setNoMoreData(false);
        loadMoreListener.setLoading(false);
        requestFirstPage();
    }

    @Override
    public void dispatchLazyLoad(boolean isVisibleToUser) {
        // super runs first, so video start or release happens before the tracking below.
        super.dispatchLazyLoad(isVisibleToUser);
        if (isVisibleToUser) {
            adapter.tabCode = getTrackTab();
            adapter.channelId = getTrackModule();
            adapter.pageName = getTrackPageType();
            lastLoadTime = System.currentTimeMillis();
            // Items already on screen are stamped here; views scrolled in later carry no stamp
            // from this call.
            markVisibleItemsTime();
        } else {
            trackPageExit();
            trackVisibleItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeLoad();
    }

    /**
     * Tracking needs a recycler view with a staggered grid layout manager and an adapter holding
     * at least one item; otherwise both item tracking methods do nothing.
     */
    public final boolean canTrackItems() {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            return false;
        }
        return (adapter != null && !adapter.getData().isEmpty());
    }

    public final void trackVisibleItems() {
        if (!canTrackItems()) {
            return;
        }
        long exitTime = System.currentTimeMillis();
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] arr = findVisiblePositionRange(manager);
        int startPosition = arr[0];
        // The range is inclusive, so one is added to make an exclusive loop bound; a range of 3 to
        // 10 visits positions 3 through 10.
        int lastVisibleItemPosition = arr[1] + 1;
        for (int i = startPosition; i < lastVisibleItemPosition; i++) {
            View viewByPosition = manager.findViewByPosition(i);
            if (viewByPosition != null) {
                // Enter time stamped by markVisibleItemsTime; the tag is set to 0 right after, so
                // a view reported again without a new stamp carries 0 as its enter time.
                long enterTime = (long) viewByPosition.getTag(R.id.material_item_track_id);
                viewByPosition.setTag(R.id.material_item_track_id, 0L);
                String pageCode;
                String moduleCode;
                if (Objects.equals(getTrackTab(), "0")) {
                    // 频道tabCode为“0”时使用pageCode：30200
                    pageCode = "30200";
                    moduleCode = "81214";
                } else {
                    pageCode = "30194";
                    moduleCode = "81213";
                }
                // Each item's stay runs from its own stamp to the single exit time taken before
                // the loop.
                VideoShopTrack.reportMaterialStay(moduleCode, pageCode, trackSourceId,channel, materialList.get(i), getTrackTab(), enterTime, exitTime, false);
            }
        }
    }

    public final void markVisibleItemsTime() {
        if (!canTrackItems()) {
            return;
        }
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] arr = findVisiblePositionRange(manager);
        int startPosition = arr[0];
        int lastVisibleItemPosition = arr[1] + 1;
        for (int i = startPosition; i < lastVisibleItemPosition; i++) {
            View viewByPosition = manager.findViewByPosition(i);
            if (viewByPosition != null) {
                viewByPosition.setTag(R.id.material_item_track_id, System.currentTimeMillis());
            }
        }
    }

    public final void trackPageExit() {
        if (null == adapter || null == recyclerView) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = manager.getSpanCount();
            int[] arr = new int[spanCount];

            // Takes the largest last fully visible position over all spans and reports it plus
            // one; spans [6, 5] sort to [5, 6], giving 7.
            manager.findLastCompletelyVisibleItemPositions(arr);
            Arrays.sort(arr);
            int lastVisibleItemPosition = arr[spanCount - 1];
            // The page stay runs from lastLoadTime, set when the fragment last became visible, to
            // now.
            VideoShopTrack.reportPageStay(getTrackPageType(), getTrackSubModule(), channel, trackSourceId, getTrackTab(), lastLoadTime, System.currentTimeMillis(), lastVisibleItemPosition + 1);
        }
    }
}
