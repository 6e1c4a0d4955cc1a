/*
 * Builds the two-column staggered material grid on top of the view lookups in
 * BaseRecyclerFragment. initView2 configures the refresh footer, the recycler view, the subclass's
 * adapter and the error view in that order, so the adapter is bound to a list that already has its
 * layout manager. When scrolling stops it plays a video in the first suitable visible item. It
 * pauses image loading during flings, and it starts or releases video playback as the fragment's
 * visibility changes. findVisiblePositionRange gives the inclusive range of visible positions and
 * is also used by subclasses.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.videoshop.adapter.MaterialListAdapter;
import com.prirarix.obleto.activity.main.videoshop.view.StateLayout;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ResUtils;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter3;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 基础素材列表的fragment，解耦两种数据类型的处理
 */
public abstract class BaseMaterialListFragment extends BaseRecyclerFragment implements IRefreshView, OnLoadMoreListener {


    public MaterialListAdapter adapter;
    public TwoLevelFooter3 refreshFooter;

    @Override
    public void initView2() {
        // super runs first because it finds the views that every following step configures.
        super.initView2();
        initRefreshLayout();
        initRecyclerView();
        initAdapter();
        initStateLayout();
    }

    public abstract void initAdapter();

    public void initRecyclerView(){
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With 7dp padding plus the 5dp offset on every side, neighbouring items sit 10dp apart
        // and the outer items sit 12dp from the list edges.
        recyclerView.setPadding(CommonTools.dpToPx(7), CommonTools.dpToPx(7), CommonTools.dpToPx(7), CommonTools.dpToPx(7));
        //设置item之间的间隔
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public final int offset = DensityUtil.dp2px(getContext(), 5);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(offset, offset, offset, offset);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image loading is paused or resumed on every state change, before the idle-only
                // video check below.
                dispatchScrollState(BaseMaterialListFragment.this, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] arr = findVisiblePositionRange((StaggeredGridLayoutManager) layoutManager);
                    int startPosition = arr[0];
                    int lastVisibleItemPosition = arr[1] + 1;
                    for (int position = startPosition; position < lastVisibleItemPosition; position++) {
                        View itemView = adapter.getViewByPosition(position, R.id.item_view);
                        View videoContainer = adapter.getViewByPosition(position, R.id.video_player);
                        View tagView = adapter.getViewByPosition(position, R.id.ll_unmissable_tag);
                        if (itemView != null && videoContainer != null && tagView != null) {
                            // The reference point is the item's top plus half its video height,
                            // plus the tag height when the tag is shown; an item at y -300 with a
                            // 400px video and a hidden tag gives -100 and is skipped, while the
                            // next item at y 100 gives 300 and plays.
                            float engY = itemView.getY() + videoContainer.getHeight() / 2f;
                            if (tagView.getVisibility() != View.GONE)
                                engY += tagView.getHeight();
                            if (engY > 0) {
                                adapter.playVideo(position);
                                // Only the first matching item is played on each idle.
                                break;
                            }
                        }
                    }
                }
            }
        });
        //限制列表的最大快速滑动速度
        setMaxFlingVelocity(5000);
    }

    public void initRefreshLayout(){
        refreshFooter = new TwoLevelFooter3(context);
        // Load-more runs only on an explicit footer pull since auto load-more is off, and the
        // content does not respond to touch while a refresh or load runs.
        refreshLayout.setOnLoadMoreListener(this)
                     .setDisableContentWhenRefresh(true)
                     .setDisableContentWhenLoading(true)
                     .setEnableAutoLoadMore(false)
                     .setRefreshFooter(refreshFooter);
        refreshFooter.setNoMoreDataString(getNoMoreDataString());
    }

    /**
     * No custom text by default; subclasses override it to set the footer's end-of-list message.
     */
    public String getNoMoreDataString() {
        return null;
    }

    public void initStateLayout(){
        TextView errorView = stateLayout.getErrorRefreshView();
        errorView.setTextColor(ResUtils.getColor(R.color.dark_third_text_color));
        errorView.setText("重新加载");
        errorView.setPadding(CommonTools.dpToPx(24), CommonTools.dpToPx(10), CommonTools.dpToPx(24), CommonTools.dpToPx(10));
        errorView.setBackground(new ShapeBuilder().radius(21).stroke(R.color.color_cecece, .5f).build());
        // Reload goes through refresh, which data subclasses use to restart from the first page.
        stateLayout.setOnReloadListener(new StateLayout.OnReloadListener(){
            @Override
            public void onReload() {
                refresh();
            }
        });
    }

    @Override
    public void dispatchLazyLoad(boolean isVisibleToUser) {
        super.dispatchLazyLoad(isVisibleToUser);
        if (isVisibleToUser) {
            // Both calls are skipped while the adapter is null, before initAdapter has run.
            if (adapter != null) adapter.startSelectedVideo();
        } else {
            if (adapter != null) adapter.release();
        }
    }

    public static void dispatchScrollState(BaseMaterialListFragment fragment,int newState) {
        fragment.applyImageLoadState(newState);
    }

    /**
     * Images pause only while the list is settling after a fling and resume on idle or drag;
     * nothing happens once the activity is no longer alive.
     */
    public final void applyImageLoadState(int newState) {
        if (ActivityUtils.isActivityAlive(context)) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                ImageLoaderUtils.pause(context);
            } else {
                ImageLoaderUtils.resume(context);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.clearAnimation();
        }
    }

    /**
     * Gives the lowest first-visible and highest last-visible position over all spans; first
     * positions [4, 3] and last positions [9, 10] yield {3, 10}.
     */
    public int[] findVisiblePositionRange(StaggeredGridLayoutManager manager) {
        int[] arr = new int[2];
        int[] startPositions = new int[manager.getSpanCount()];
        manager.findFirstVisibleItemPositions(startPositions);
        int spanCount = manager.getSpanCount();
        int[] lastPositions = new int[spanCount];
        manager.findLastVisibleItemPositions(lastPositions);
        Arrays.sort(startPositions);
        arr[0] = startPositions[0];
        Arrays.sort(lastPositions);
        arr[1] = lastPositions[spanCount - 1];
        return arr;
    }

    /**
     * Sets RecyclerView's private fling limit by reflection; on any exception the stack trace is
     * printed and the default limit stays in place.
     */
    public final void setMaxFlingVelocity(int velocity) {
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
