/*
 * Base for follow-sell material list pages that page through loaded materials and report viewing
 * time. Arguments set channel and contentId, initAdapter binds a FollowSellListAdapter over the
 * shared shopMaterials list, and refresh2 or the scroll listener call loadData, which subclasses
 * fill in. dispatchLazyLoad drives the tracking: becoming visible stamps startTime and tags every
 * visible row with the current time, and becoming hidden reports the page stay and then each
 * visible row's exposure from its tag. onLazyLoad does the first load and clears the static
 * initFlag, and onDestroy disposes the pending request.
 */
package com.prirarix.obleto.activity.main.videoshop.followsell;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.VideoShopTrack;
import com.prirarix.obleto.activity.main.videoshop.adapter.FollowSellListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo;
import com.obleto.prirarix.personalized.view.recyclerview.PreEndlessLoadRecyclerOnScrollListener;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataFollowSellFragment extends BaseFollowSellListFragment {


    /**
     * Created in initRecyclerView; refresh dereferences it, so refresh must not run before that.
     */
    public PreEndlessLoadRecyclerOnScrollListener scrollListener;
    public String channel = "";
    public String contentId = "";
    public boolean canSwitchNextWhenNoMore = false;
    public int pageIndex = 0;
    /**
     * The same list instance the adapter displays; layout positions are used directly as indexes
     * into it when exposure is reported.
     */
    public List<ShopMaterialInfo> shopMaterials = new ArrayList<>();
    public Disposable disposable;

    /**
     * Static, so it is shared by every instance; it starts as "1" and the first lazy load of any
     * instance sets it to "0".
     */
    public volatile static String initFlag = "1";
    /**
     * Set each time the page becomes visible and used as the start of the page-stay report; it
     * stays 0 until then.
     */
    public long startTime = 0;//开始浏览时间

    /**
     * 判断列表是否就绪，可用于曝光判断等场景
     * 检查RecyclerView是否初始化、布局管理器是否就绪、数据是否加载为空
     * @return true：列表就绪（可操作），false：未就绪
     */
    public final boolean isListReady() {
        if (recyclerView == null) return false;

        // 布局管理器未初始化（必须是LinearLayoutManager才处理）
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return false;

        // 必须是LinearLayoutManager
        if (!(layoutManager instanceof LinearLayoutManager)) return false;

        // 适配器为空或数据为空直接返回false
        return adapter != null && !adapter.getData().isEmpty();
    }

    /**
     * 释放资源
     */
    public void releaseDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public String getSourceType() {
        return "0";
    }
    public String getTrackPosition() {
        return "0";
    }
    public String getModuleId() {
        return "0";
    }
    public String getExtraParam() {
        return "";
    }
    public String getPageId() {
        return "";
    }
    public String getPageType(){
        return "0";
    }

    /**
     * 加载数据（由子类实现，例如调用接口）
     */
    @CallSuper
    public void loadData(boolean isLoadMore) {

    }

    @CallSuper
    public void refresh2() {
        loadData(false);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
    /**
     * 上报曝光结束
     */
    public final void reportItemExposureEnd() {
        // With no layout manager or no rows nothing is reported, and the rows' start tags stay in
        // place.
        if (!isListReady()) return;

        long endTime = System.currentTimeMillis();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int[] visibleRange = getVisibleRange(layoutManager);

        for (int i = visibleRange[0]; i <= visibleRange[1]; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                Object tag = view.getTag(R.id.followsell_item_track_id);
                // A row that was never stamped reports a start of 0. The tag is reset to 0L after
                // reading, so a second end report without a new markItemExposureStart also starts
                // at 0.
                long startTime = tag == null ? 0L : (long) tag;
                view.setTag(R.id.followsell_item_track_id, 0L);
                // Layout position i indexes shopMaterials directly, which holds while the adapter
                // shows exactly this list.
                ShopMaterialInfo materialInfo = shopMaterials.get(i);
                VideoShopTrack.reportMaterialStay(
                    "81213",
                    "30194",
                    getPageId(),
                    channel,
                    materialInfo,
                    getTrackPosition(),
                    startTime,
                    endTime,
                    true);

            }
        }
    }

    /**
     * 标记曝光开始
     */
    public final void markItemExposureStart() {
        if (!isListReady()) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int[] visibleRange = getVisibleRange(layoutManager);

        for (int i = visibleRange[0]; i <= visibleRange[1]; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                // Only rows visible at the moment the page is shown get a start time here; rows
                // scrolled into view later are not stamped by this method.
                view.setTag(R.id.followsell_item_track_id, System.currentTimeMillis());
            }
        }
    }


    /**
     * 页面逗留埋点（可见到不可见）
     */
    public final void reportPageStay() {
        if (adapter == null || recyclerView == null) return;
        // 获取 RecyclerView 的布局管理器
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
// 检查布局管理器是否为 LinearLayoutManager
        if (layoutManager instanceof LinearLayoutManager) {
            // 查找并获取最后一个完全可见的项目的位置
            int itemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            // The count of rows seen is the last completely visible position plus one: position 4
            // gives 5, and no fully visible row (-1) gives 0.
            VideoShopTrack.reportPageStay(getPageType(),getModuleId(), channel, getPageId(), getTrackPosition(),
                    startTime, System.currentTimeMillis(), itemPosition + 1);
        }
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A missing argument bundle or a missing "channel" key both leave channel as "0", while
        // contentId falls back to an empty string.
        if (getArguments() != null) {
            canSwitchNextWhenNoMore = getArguments().getBoolean("can_switch_next_when_nomore_data", false);
            contentId = getArguments().getString("first_contentId", "");
            channel = getArguments().getString("channel", "0");
        } else {
            channel = "0";
        }
    }

    @Override
    public void onLazyLoad() {
        refresh2();
        initFlag = "0";
    }

    @Override
    public void refresh() {
        // Before initAdapter has run there is nothing to refresh. Resetting pageIndex, the
        // footer's no-more flag and the scroll listener's loading flag lets paging restart from
        // the first page.
        if (adapter == null) {
            return;
        }
        pageIndex = 0;
        refreshLayout.setNoMoreData(false);
        scrollListener.setLoading(false);
        refresh2();
    }

    @Override
    public void dispatchLazyLoad(boolean isVisibleToUser) {
        super.dispatchLazyLoad(isVisibleToUser);
        //处理是否可见状态
        if (isVisibleToUser) {
            // These adapter fields are filled from differently named getters: pageId from
            // getTrackPosition, channelId from getSourceType, tabId from getPageType. The
            // superclass call before this has already resumed or released video playback.
            adapter.pageId = getTrackPosition();
            adapter.channelId = getSourceType();
            adapter.tabId = getPageType();
            startTime = System.currentTimeMillis();
            markItemExposureStart();
        } else {
            // Page stay is reported before the row exposures; both read the list as it is at the
            // moment the page is hidden.
            reportPageStay();
            reportItemExposureEnd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposable();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer's load-more goes through refresh2, which calls loadData(false), whereas the
        // scroll listener calls loadData(true).
        refresh2();
    }

    @Override
    public void initAdapter() {
        // The adapter is built over shopMaterials itself. The source fields copy channel and the
        // getters' values at this moment, so a later change to channel does not reach the adapter.
        adapter = new FollowSellListAdapter(shopMaterials, recyclerView, this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.sourceFrom = channel;
        adapter.sourcePage = getPageId();
        adapter.sourceSection = getExtraParam();
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // When this listener asks for the next page it loads with isLoadMore true. It is added
        // alongside the base class's playback listener, not in place of it.
        scrollListener = new PreEndlessLoadRecyclerOnScrollListener(8) {
            @Override
            public void onLoadNextPage(View view) {
                loadData(true);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

}
