/*
 * Draws a rounded track with a thumb that follows a horizontally scrolling RecyclerView. The
 * thumb's position comes from the list's scroll offset as a fraction of its scrollable range. Its
 * width comes from a page count derived from the adapter's item count, the grid's span count
 * (taken as rows) and pageColumn. The scroll listener redraws on each scroll. When scrolling
 * stops, it rounds the fraction to a page and tells the OnPageChangeListener, but only if that
 * page changed.
 */
package com.obleto.prirarix.personalized.view.recyclerviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A short track under a horizontally paged list with a thumb that follows the scroll: the thumb is
 * one page's share of the track and slides from the first page's end to the last's. A page is
 * {@code pageColumn} columns of the list's grid.
 */
public class LinePageIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RecyclerView recyclerView;
    private OnPageChangeListener pageChangeListener;
    private int pageColumn = 1;
    /**
     * Last page reported through onPageSelected; it starts at 0.
     */
    private int selectedPage;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Redraws only; the thumb's position is recomputed in onDraw.
            invalidate();
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(newState);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Example: fraction 0.5 with 3 pages gives round(0.5 * 2) = 1. With a single page,
                // the result is always 0.
                int page = Math.round(scrollFraction() * (pageCount() - 1));
                if (page != selectedPage) {
                    selectedPage = page;
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(page);
                    }
                }
            }
        }
    };

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        thumbPaint.setColor(Color.parseColor("#F10D3B"));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches from the previous list so it stops driving this view.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        // Resets the page without calling onPageSelected.
        selectedPage = 0;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        invalidate();
    }

    public void setPageColumn(int pageColumn) {
        this.pageColumn = Math.max(1, pageColumn);
        invalidate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private int pageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 1;
        }
        // In a horizontal GridLayoutManager the span count is the number of rows; any other layout
        // manager counts as one row.
        int rows = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() : 1;
        int columns = (recyclerView.getAdapter().getItemCount() + rows - 1) / rows;
        // Example: 25 items in 2 rows give 13 columns; with pageColumn 5 that is 3 pages. An empty
        // adapter still yields 1.
        return Math.max(1, (columns + pageColumn - 1) / pageColumn);
    }

    /** 0 at the list's start, 1 at its end. */
    private float scrollFraction() {
        if (recyclerView == null) {
            return 0f;
        }
        // Range is the total scroll width minus the visible width. When the content fits, it is 0
        // or less and the fraction stays 0.
        int range = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        return range <= 0 ? 0f : Math.min(1f, Math.max(0f, recyclerView.computeHorizontalScrollOffset() / (float) range));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 30dp by 3dp, unless the measure specs impose other sizes.
        setMeasuredDimension(resolveSize((int) (30 * density), widthMeasureSpec),
                resolveSize((int) (3 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Example: a width of 90 with 3 pages gives a thumb 30 wide, whose left edge moves from 0
        // to 60 as the fraction goes from 0 to 1.
        float thumbWidth = getWidth() / (float) pageCount();
        float left = scrollFraction() * (getWidth() - thumbWidth);
        rect.set(left, 0, left + thumbWidth, getHeight());
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
