/*
 * Shows videos in a two-column staggered grid with pull-to-refresh, a manual load-more footer, a
 * styled error view and a back-to-top button. initView2 runs the setup in a fixed order: refresh
 * layout, grid, the subclass's adapter listeners, then the error view. When scrolling stops, the
 * scroll listener plays the first visible item whose player is mostly below the top edge. While a
 * fling settles, image loading is paused. Subclasses supply bindAdapterListeners and assign
 * adapter, which the scroll listener and dispatchLazyLoad read.
 */
package com.prirarix.obleto.activity.main.videoshop.news;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.BaseRecyclerFragment;
import com.prirarix.obleto.activity.main.videoshop.IRefreshView;
import com.prirarix.obleto.activity.main.videoshop.news.adapter.SupplyVideoListAdapter;
import com.prirarix.obleto.activity.main.videoshop.view.StateLayout;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ResUtils;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter3;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;

import java.lang.reflect.Field;
import java.util.Arrays;

public abstract class BaseSupplyVideoListFragment extends BaseRecyclerFragment implements IRefreshView, OnLoadMoreListener, OnRefreshListener {
    public TwoLevelFooter3 headera;
    public SupplyVideoListAdapter adapter;

    /***
     * 绑定Adapter的各种监听。
     */
    public abstract void bindAdapterListeners();

    @Override
    public void initView2() {
        super.initView2();
        setupRefreshLayout();
        setupRecyclerView();
        bindAdapterListeners();
        setupErrorView();
    }

    /**
     * 初始化SmartRefreshLayout
     */
    public void setupRefreshLayout() {
        // The footer is kept in a field so its no-more-data text can be set once the chain below
        // has installed it.
        headera = new TwoLevelFooter3(context);
        // Auto load-more is off, so a page loads only when the user drags the footer. Refresh
        // triggers at 0.8 of the 120 header height (96), and the header can be dragged to 1.5
        // times that height (180). Content is disabled while refreshing or loading.
        refreshLayout.setOnLoadMoreListener(this)//加载更多回调
                .setEnableRefresh(true)//是否启用下拉刷新功能
                .setRefreshHeader(new SimpleRefreshHeader(context))
                .setHeaderMaxDragRate(1.5f)
                .setHeaderTriggerRate(0.8f)
                .setHeaderHeight(120)
                .setOnRefreshListener(this)
                .setDisableContentWhenRefresh(true)
                .setDisableContentWhenLoading(true)
                .setEnableAutoLoadMore(false)
                .setRefreshFooter(headera);
        // The value is null unless a subclass overrides getNoMoreDataString.
        headera.setNoMoreDataString(getNoMoreDataString());
    }

    /**
     * 加载失败后的界面
     */
    public void setupErrorView() {
        TextView tvErrorRefresh = stateLayout.getErrorRefreshView();
        tvErrorRefresh.setTextColor(ResUtils.getColor(R.color.dark_third_text_color));
        tvErrorRefresh.setText("重新加载");
        // The 10dp vertical padding and radius 21 make the reload text a rounded outlined pill.
        tvErrorRefresh.setPadding(CommonTools.dpToPx(24), CommonTools.dpToPx(10), CommonTools.dpToPx(24), CommonTools.dpToPx(10));
        Drawable drawable = new ShapeBuilder().radius(21).stroke(R.color.color_cecece, 0.5f).build();
        tvErrorRefresh.setBackground(drawable);
        // Tapping reload in the error state calls the same refresh() used by this fragment's
        // refresh flow.
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener() {
            @Override
            public void onReload() {
                refresh();
            }
        });
    }

    /**
     * Hook for subclasses; this default supplies no custom text.
     */
    @Nullable
    public String getNoMoreDataString() {
        return null;
    }

    /**
     * 初始化RecyclerView
     */
    public void setupRecyclerView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The 7dp list padding plus the 5dp per-side item offset below leaves 10dp between
        // neighbouring items and 12dp between the edge and an item.
        recyclerView.setPadding(CommonTools.dpToPx(7), CommonTools.dpToPx(7), CommonTools.dpToPx(7), CommonTools.dpToPx(7));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int itemOffset = DensityUtil.dp2px(getContext(), 5);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
            }
        });
        // 滑动停止后自动播放可视范围内的视频。
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // This checks the fragment's field, not the listener's parameter, so the callback
                // does nothing once that field is null.
                if (BaseSupplyVideoListFragment.this.recyclerView == null) {
                    return;
                }
                pauseOrResumeImageLoading(newState);

                RecyclerView.LayoutManager layoutManager = BaseSupplyVideoListFragment.this.recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only one item plays. Positions are walked from the lowest first-visible
                        // to the highest last-visible, and the loop returns after the first match.
                        // For example, an item at y = -300 with a 400-high player gives -100 and
                        // is skipped; the next item at y = 50 plays.
                        int[] visibleItemRange = getVisibleItemRange((StaggeredGridLayoutManager) layoutManager);
                        for (int i = visibleItemRange[0]; i <= visibleItemRange[1]; i++) {
                            View itemView = adapter.getViewByPosition(i, R.id.item_view);
                            View playerView = adapter.getViewByPosition(i, R.id.video_player);

                            if (itemView != null && playerView != null && itemView.getY() + (playerView.getHeight() / 2.0f) > 0.0f) {
                                adapter.playVideo(i);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // Both scroll directions re-evaluate back-to-top visibility from the current first visible
        // positions.
        recyclerView.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrolledUp() {
                updateBackToTop(BaseSupplyVideoListFragment.this.recyclerView, goTopView);
            }

            @Override
            public void onScrolledDown() {
                updateBackToTop(BaseSupplyVideoListFragment.this.recyclerView, goTopView);
            }
        });
        // Caps fling speed at 5000 pixels per second via setMaxFlingVelocity.
        setMaxFlingVelocity(5000);
    }

    public final void updateBackToTop(RecyclerView recyclerView, ImageView backToTopView) {
        if (recyclerView == null) {
            return;
        }
        // The cast assumes the staggered manager installed in setupRecyclerView. The smallest
        // first-visible position across spans decides visibility. For example, spans at [8, 6]
        // sort to [6, 8], and 6 > 5 shows the button. A position of -1, which means none is
        // visible, hides it.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int[] firstVisibles = new int[spanCount];
        layoutManager.findFirstVisibleItemPositions(firstVisibles);
        Arrays.sort(firstVisibles);
        if (spanCount > 0) {
            if (firstVisibles[0] > 5) {
                CommonTools.showView(backToTopView);
            } else {
                CommonTools.hideView(backToTopView);
            }
        }
    }

    /**
     * Returns the smallest first-visible and the largest last-visible position over all spans. For
     * example, firsts [4, 3] and lasts [9, 10] give [3, 10].
     */
    public int[] getVisibleItemRange(StaggeredGridLayoutManager layoutManager) {
        int[] visibleItemRange = new int[2];
        int[] firstVisibleItemPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        int[] lastVisibleItemPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
        // 因为可视范围可能不是所有的条目，也有可能是下一屏的，所以在排序后，找到屏幕中实际可视的范围
        Arrays.sort(firstVisibleItemPositions);
        visibleItemRange[0] = firstVisibleItemPositions[0];
        Arrays.sort(lastVisibleItemPositions);
        visibleItemRange[1] = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];
        return visibleItemRange;
    }

    /**
     * 设置RecyclerView的最大滑动速度（通过反射）。
     */
    public final void setMaxFlingVelocity(int maxFlingVelocity) {
        try {
            Field mMaxFlingVelocity = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            mMaxFlingVelocity.setAccessible(true);
            mMaxFlingVelocity.set(recyclerView, maxFlingVelocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @CallSuper
    public void dispatchLazyLoad(boolean lazyLoad) {
        // The super call runs first. true resumes the current video and false releases the player,
        // and both are skipped while adapter is null.
        super.dispatchLazyLoad(lazyLoad);
        if (lazyLoad && adapter != null) {
            adapter.startPlayingCurrent();
        } else if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Nothing happens once the activity is no longer alive. SETTLING pauses image requests, and
     * IDLE or DRAGGING resumes them.
     */
    public final void pauseOrResumeImageLoading(int newState) {
        if (ActivityUtils.isActivityAlive(context)) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                ImageLoaderUtils.pause(context);
            } else {
                ImageLoaderUtils.resume(context);
            }
        }
    }
}
