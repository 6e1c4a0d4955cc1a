/*
 * Base for paged supply-video lists shown in a staggered grid. It holds the paging state:
 * pageIndex starts at 1, channel and tab come from the arguments, and materialList is shared with
 * the adapter. A scroll listener asks for the next page through loadData(true), which subclasses
 * implement. Visibility changes drive exposure tracking: showing the list stamps each visible item
 * view with a start time, and hiding it reports how deep the user scrolled and how long each
 * visible item was shown. refresh resets paging and reloads the first page.
 */
package com.prirarix.obleto.activity.main.videoshop.news;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.news.adapter.SupplyVideoListAdapter;
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoTrack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.view.recyclerview.PreEndlessLoadRecyclerOnScrollListener;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseDataSupplyVideoListFragment extends BaseSupplyVideoListFragment {

    public PreEndlessLoadRecyclerOnScrollListener scrollListener;
    public String channel = "";
    public String firstContentId = "";
    public int tabIndex = 0;
    public int pageIndex = 1;
    public List<ShopMaterialInfo> materialList = new ArrayList<>();
    public Disposable disposable;
    public long lastVisibleTime = 0;
    public String lastContentId = "";
    public String extraTag = "";
    /**
     * Static, so it is shared by all instances: it stays "1" until any instance finishes its first
     * lazy load.
     */
    public static volatile String sFirstLoad = "1";

    @Override
    public void bindAdapterListeners() {
        // The adapter is built on materialList itself, so subclasses change materialList and then
        // notify the adapter.
        adapter = new SupplyVideoListAdapter(materialList, this);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // Whenever the listener decides the next page is due, it calls loadData(true).
        scrollListener = new PreEndlessLoadRecyclerOnScrollListener(8) {
            @Override
            public void onLoadNextPage(View view) {
                loadData(true);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * 判断视频列表是否就绪
     * 1. RecyclerView 存在
     * 2. LayoutManager 已设置
     * 3. 数据列表不为空
     */
    public final boolean isListReady() {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // The exposure methods cast to StaggeredGridLayoutManager, so any other layout manager
        // counts as not ready.
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        return !adapter.getData().isEmpty();
    }

    public void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @CallSuper
    public void loadFirstPage() {
        loadData(false);
    }

    /**
     * Empty hook: subclasses do the request here, and pageIndex decides which page is fetched.
     */
    @CallSuper
    public void loadData(boolean isLoadMore) {

    }


    //页面可见时，记录可见列表项的曝光开始时间
    public final void markVisibleItemTime() {
        if (!isListReady()) {
            return;
        }

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) (recyclerView.getLayoutManager());
        int[] range = getVisibleItemRange(layoutManager);
        // range[0] to range[1] is inclusive. Positions whose views are not laid out are skipped.
        for (int i = range[0]; i <= range[1]; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) {
                continue;
            }

            // Stores the start time on the view's tag, where reportVisibleItems reads it back.
            view.setTag(R.id.material_item_track_id, System.currentTimeMillis());
        }
    }

    //页面不可见时，上报可见列表项的曝光时长
    public final void reportVisibleItems() {
        if (!isListReady()) {
            return;
        }
        long currentTime = System.currentTimeMillis();

        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) (recyclerView.getLayoutManager());
        int[] range = getVisibleItemRange(layoutManager);
        for (int i = range[0]; i <= range[1]; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view == null) {
                continue;
            }
            // Reads the stamped start time and resets the tag to 0. Position i is used to index
            // materialList, which relies on adapter positions matching list indices.
            long exposureStartTime = (Long) view.getTag(R.id.material_item_track_id);
            view.setTag(R.id.material_item_track_id, 0L);
            SupplyVideoTrack.reportViewDuration(materialList.get(i), exposureStartTime, currentTime);
        }
    }


    //上报已经滑到看的最后一个item
    public final void reportExposureTime() {
        if (adapter == null || recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            int[] lastVisibleItemPositions = new int[spanCount];
            StaggeredGridLayoutManager s = (StaggeredGridLayoutManager) layoutManager;
            s.findLastCompletelyVisibleItemPositions(lastVisibleItemPositions);
            // After sorting, the last slot holds the furthest fully visible position, and +1 turns
            // it into a count. With 2 spans holding [7, 6], the sort gives [6, 7] and 8 is
            // reported.
            Arrays.sort(lastVisibleItemPositions);
            SupplyVideoTrack.reportDuration(lastVisibleTime, System.currentTimeMillis(), lastVisibleItemPositions[spanCount - 1] + 1);
        }
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (getArguments() != null) {
            // Missing arguments leave the defaults: empty channel, tab 0, empty first content id.
            channel = getArguments().getString("channel", "");
            tabIndex = getArguments().getInt("tab_index", 0);
            firstContentId = getArguments().getString("first_contentId", "");
        }
    }

    @Override
    public void onLazyLoad() {
        loadFirstPage();
        // Cleared only after the first load has been started, so that load still sees "1".
        sFirstLoad = "0";
    }

    @Override
    public void refresh() {
        if (adapter == null) {
            return;
        }
        // Resets to page 1 and clears both end-of-data markers, so scrolling can trigger loads
        // again before the first page reloads.
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        scrollListener.setLoading(false);
        loadFirstPage();
    }

    @Override
    public void dispatchLazyLoad(boolean visible) {
        super.dispatchLazyLoad(visible);
        if (visible) {
            // The start time used later by reportExposureTime when the list is hidden.
            lastVisibleTime = System.currentTimeMillis();
            markVisibleItemTime();
        } else {
            reportExposureTime();
            reportVisibleItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any request still running, so its callbacks do not touch views after destroy.
        cancelRequest();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
        // The refresh spinner closes after 500 ms whether or not the reload has finished.
        this.refreshLayout.finishRefresh(500);
        //上报列表刷新离开
        SupplyVideoTrack.INSTANCE.reportTabExit();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more goes through loadFirstPage, which means loadData(false). The subclass relies
        // on pageIndex to fetch the next page.
        loadFirstPage();
    }

}
