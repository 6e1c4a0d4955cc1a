/*
 * Adds a single-item vlayout section that holds the category grid: one inflated view containing a
 * horizontal, two-row RecyclerView driven by the inner ClassifyAdapter, plus a GridIndicator that
 * follows its scrolling. setCategories passes the list on and records its size. onBindViewHolder
 * gives each column a quarter of the measured grid width, restores the horizontal position saved
 * in scrollOffset, and, for more than eight categories, snaps drags to whole columns. scrollOffset
 * and layoutManager live in this adapter rather than in the view, so the grid position is put back
 * whenever the section is rebound.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.order.views.GridIndicator;

import java.util.List;

/**
 * @描述 类目区域
 */
public class ClassifyServiceAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public final Context context;
    public final ClassifyAdapter classifyAdapter;
    /**
     * Running total of horizontal pixels scrolled, summed from onScrolled dx; used to restore the
     * position on the next bind.
     */
    public int scrollOffset = 0;
    /**
     * Category count used by the indicator and by the more-than-eight check, read only at bind
     * time.
     */
    public int itemCount;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public StaggeredGridLayoutManager layoutManager;

    public ClassifyServiceAdapter(Context context) {
        this.context = context;
        this.classifyAdapter = new ClassifyAdapter(context);
    }

    public void setCategories(List<CustomerServiceResponse.CategoryBean> list) {
        if (classifyAdapter != null) {
            // A null list counts as 0 here.
            itemCount = CollectionUtils.isEmpty(list) ? 0 : list.size();
            classifyAdapter.setCategories(list);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one item: the whole grid sits inside a single section view.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.TYPE_CLASSIFY.value();
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        this.recycledViewPool = pool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Margins are 12 dp at both sides, 6 dp on top and 14 dp at the bottom, and the section's
        // layout view gets a solid background each time it is bound.
        int offSet = PhoneUtils.dpToPx(context, 12);

        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMargin(offSet, PhoneUtils.dpToPx(context, 6), offSet, PhoneUtils.dpToPx(context, 14));

        layoutHelper.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
            @Override
            public void onBind(View view, BaseLayoutHelper layoutHelper) {
                ViewUtils.setSolidBackground(view, 8, R.color.yj_order_color_ff8189);
            }
        });
        return layoutHelper;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Removes every scroll listener from the RecyclerView this adapter is being detached from.
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        GridIndicator indicator = holder.getView(R.id.indicator);

        // Two rows by four columns, so the indicator treats eight tiles as one page.
        indicator.setItemCount(itemCount);
        indicator.setRow(2);
        indicator.setColumn(4);

        final RecyclerView grid = holder.getView(R.id.grid);

        // One layout manager is reused across binds of the same grid. A LayoutManager can be
        // attached to only one RecyclerView at a time.
        if (layoutManager == null || grid.getLayoutManager() != layoutManager) {
            // Two horizontal spans, so positions fill column by column: 0 and 1 in the first
            // column, 2 and 3 in the next.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        }
        grid.setLayoutManager(layoutManager);
        // Uses the pool given through setRecycledViewPool.
        grid.setRecycledViewPool(recycledViewPool);
        // Nested scrolling is off, so this horizontal grid does not pass its scroll on to a parent
        // that scrolls.
        grid.setNestedScrollingEnabled(false);
        int cellWidth = classifyAdapter.getItemWidth();
        // Skipped while the width is still 0, which also avoids dividing by zero. Example:
        // cellWidth 180 and scrollOffset 400 give 400 / 180 = 2 whole columns, so position 4 (two
        // tiles per column) with an offset of -40.
        if (cellWidth > 0) {
            layoutManager.scrollToPositionWithOffset(scrollOffset / cellWidth * 2, -(scrollOffset % cellWidth));
        }
        // Cleared first so that rebinding does not stack a second snapping listener on the same
        // grid.
        grid.clearOnScrollListeners();
        // Eight or fewer tiles fit on one 4-by-2 page, so no listener is attached, and
        // scrollOffset and the indicator are updated only when there are more than eight.
        if (itemCount > 8) {
            // snap the horizontal grid to whole item columns once a drag ends
            grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // accumulated counts pixels since the drag began; settling marks a snap in
                // progress so that the idle after it does not snap again.
                public int accumulated = 0;
                public boolean settling = false;
                public int direction;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // The column width in pixels.
                    int columnWidth = classifyAdapter.getItemWidth();
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        settling = false;
                        accumulated = 0;
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE && accumulated != 0 && !settling) {
                        direction = accumulated > 0 ? 1 : -1;
                        int totalOffset = Math.abs(accumulated);
                        int minOffset = columnWidth / 2;
                        // Example with columnWidth 180: accumulated 500 leaves a remainder of 140,
                        // which is at least 90, so it scrolls 40 more to 540; accumulated 400
                        // leaves 40, so it scrolls back 40 to 360; accumulated 60 is under 90, so
                        // it scrolls back 60 to where the drag started.
                        if (totalOffset >= minOffset) {
                            int wholeColumnsWidth = totalOffset / columnWidth * columnWidth;
                            int remainder = totalOffset - wholeColumnsWidth;
                            int suppleWidth = columnWidth - remainder;
                            settling = true;
                            if (remainder >= minOffset) {
                                recyclerView.smoothScrollBy(direction * suppleWidth, 0);
                            } else {
                                recyclerView.smoothScrollBy(-direction * remainder, 0);
                            }
                        } else {
                            settling = true;
                            recyclerView.smoothScrollBy(-accumulated, 0);
                        }
                        // Reset once the snap is scheduled; the snap's own movement adds to
                        // accumulated again, but settling stays true until the next drag, so that
                        // movement never triggers another snap.
                        accumulated = 0;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Every pixel moved, snap scrolls included, goes to the indicator, the drag
                    // total and the saved scrollOffset.
                    indicator.updateScroll(dx);
                    accumulated += dx;
                    direction = dx > 0 ? 1 : -1;
                    scrollOffset += dx;
                }
            });
        }

        // A measured width of 0 means the grid has not been laid out yet, so the cell width and
        // the adapter are set in a post. Example: 720 px gives 180 px per column, four of them
        // visible.
        if (grid.getMeasuredWidth() == 0) {
            grid.post(new Runnable() {
                @Override
                public void run() {
                    int width = grid.getMeasuredWidth() / 4;
                    classifyAdapter.setItemWidth(width);
                    indicator.setItemWidth(width);
                    grid.setAdapter(classifyAdapter);
                }
            });
        } else {
            // The grid is already measured, so the existing width is kept and only the tile data
            // is refreshed.
            classifyAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_classify_service, parent, false);
        return new BaseViewHolder(view);
    }
}
