/*
 * Scroll listener that triggers paging as a RecyclerView nears its end. On each scroll event with
 * a LinearLayoutManager, it records the last visible adapter position and calls the subclass's
 * loadMore() when the list is moving down and that position is within preloadThreshold items of
 * the item count. The layout manager is cast to LayoutManagerHelper and cached on the first such
 * event, then reused on later events.
 */
package com.obleto.prirarix.item.view.search.element;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;

/**
 * 为RecyclerView列表预加载下一页数据的ScrollListener
 * 使用场景：调用方需要实现loadMore()方法，当用户上滑的时候回调该方法，接口可在该方法内加载下一页数据
 *
 */
public abstract class AbstractPreloadMoreDataOnScrollListener extends RecyclerView.OnScrollListener {
    /*
     * 上一次可见的最后的item在adapter中的位置
     */
    public int lastVisiblePosition = 0;
    /*
     * 列表的LayoutManager，首次滚动时获取
     */
    public LayoutManagerHelper layoutManagerHelper;
    /**
     * 用户距离列表底部还剩多少个item时触发回调
     */
    public int preloadThreshold;

    public AbstractPreloadMoreDataOnScrollListener() {
        // Without an argument, loading starts five items before the end.
        this(5);
    }

    public AbstractPreloadMoreDataOnScrollListener(int preloadThreshold) {
        this.preloadThreshold = preloadThreshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            if (layoutManagerHelper == null) {
                layoutManagerHelper = (LayoutManagerHelper) recyclerView.getLayoutManager();
            }
            LayoutManagerHelper layoutManager = layoutManagerHelper;
            if (layoutManager != null) {
                // lastVisiblePosition stays at its previous value when no helper is available, so
                // the threshold check below uses a stale position.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            //向下滚动且接近列表底部时加载更多
            if (dy > 0 && lastVisiblePosition >= recyclerView.getLayoutManager().getItemCount() - preloadThreshold) {
                // When the list cannot scroll further down, the scroll is stopped first, but
                // loadMore() still runs.
                if (!recyclerView.canScrollVertically(1))
                {
                    // 已到底部，停止滑动
                    recyclerView.stopScroll();
                }

                // Runs on every qualifying scroll event, not once per page, so implementations
                // receive repeated calls while inside the zone; e.g. with 40 items and threshold
                // 5, each downward event with last position 35 or more calls it.
                loadMore();
            }
        }
    }

    /**
     * 加载下一页数据的接口由调用方实现，组件内部只调用该方法
     */
    public abstract void loadMore();
}
