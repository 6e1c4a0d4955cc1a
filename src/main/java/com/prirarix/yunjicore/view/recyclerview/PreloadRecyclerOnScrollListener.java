/*
 * Scroll listener that requests the next page in two ways: during a downward scroll, when the last
 * visible position equals the adjusted item count minus preloadOffset, and, if bottomLoadEnabled,
 * when scrolling comes to rest and the list cannot scroll further down. Both paths skip the
 * request while loading is true. The listener only reads that flag, so the subclass or caller must
 * set it with setLoading around each load, or every qualifying scroll event asks again. Every
 * scroll-state change is also passed on to an optional OnRecyleScrollListener.
 */
package com.prirarix.yunjicore.view.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.log.YjLog;

/**
 * @功能描述 预加载监听
 */
public abstract class PreloadRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {
    public int preloadOffset;//预加载的偏移量，即滚动到离最后一个item还有几的时候才加载，例如为3时就是滚动到离最后一个item还有3个的时候就开始加载
    public boolean loading = false;
    /**
     * Set to the adjusted item count each time onScrolled starts a load, and stays -1 until that
     * happens; the idle-at-bottom path does not update it.
     */
    public int lastItemCount = -1;//最后的获取到的总条数
    public int extraItemCount;//额外添加的条数（排除占位的条数，就是总条数减去该条数才是实际的条数）
    public boolean loadWhenNotFull = false;//为true时，实际条数不超过预加载偏移量时也会触发加载
    public boolean bottomLoadEnabled;//是否支持上拉加载（滚动停止在底部时加载）
    public PreloadRecyclerOnScrollListener.OnRecyleScrollListener scrollListener;

    public PreloadRecyclerOnScrollListener(int preloadOffset, int extraItemCount, boolean bottomLoadEnabled) {
        this.preloadOffset = preloadOffset;
        this.extraItemCount = extraItemCount;
        this.bottomLoadEnabled = bottomLoadEnabled;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadWhenNotFull(boolean loadWhenNotFull) {
        this.loadWhenNotFull = loadWhenNotFull;
    }

    public void setExtraItemCount(int extraItemCount) {
        this.extraItemCount = extraItemCount;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state is checked, so a fling that ends at the bottom requests a page once,
        // when it settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            YjLog.appInfoLog("PreloadRecyclerOnScrollListener", "onScrollStateChanged, canScrollVertically=" + recyclerView.canScrollVertically(1));
            //android运行到最后一项时无法再向下滚动 即返回没有向底部滚动的趋势的时候就开始加载
            //只有在bottomLoadEnabled=true时才执行上拉加载
            if (bottomLoadEnabled && !recyclerView.canScrollVertically(1) && !loading) {
                YjLog.appInfoLog("PreloadRecyclerOnScrollListener", "onScrollStateChanged, isBottomLoad=" + bottomLoadEnabled);
                onLoadNextPage(recyclerView);
            }
        }
        // Runs for every state, after any load request made above.
        if (scrollListener != null)
            scrollListener.onStateChanged(this, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        //获取布局管理器
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null)
            return;

        //获取最后一个可见的item
        int lastVisualItem = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount() - extraItemCount;
        // Example: 23 adapter items with extraItemCount 1 gives itemCount 22, and with
        // preloadOffset 3 this is true only when lastVisualItem is exactly 19. A fast scroll that
        // jumps past 19 between callbacks does not trigger here.
        boolean isCriticalPoint = lastVisualItem == itemCount - preloadOffset;
        // With loadWhenNotFull, a short list also qualifies: with itemCount 2 and preloadOffset 3
        // the critical position is -1 and can never be matched, but 2 <= 3 still starts a load.
        boolean shouldLoadMore = loadWhenNotFull ? isCriticalPoint || itemCount <= preloadOffset : isCriticalPoint;

        // Only a downward scroll (dy > 0) can trigger, so upward scrolls and layout passes with dy
        // 0 never do.
        if (dy > 0 && shouldLoadMore && !loading) {
            YjLog.appInfoLog("PreloadRecyclerOnScrollListener", " onScrolled--->  lastVisualItem=" + lastVisualItem + " itemCount=" + itemCount);
            lastItemCount = itemCount;
            onLoadNextPage(recyclerView);
        }
    }

    public void setScrollViewListener(OnRecyleScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnRecyleScrollListener {
        void onStateChanged(PreloadRecyclerOnScrollListener listener, int newState);
    }
}
