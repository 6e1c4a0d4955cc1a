/*
 * Vertical picker wheel that turns a WheelViewAdapter's items into child views stacked in rows.
 * rebuildItems makes the children around currentItem, onMeasure sizes every row to the tallest
 * child and the view to visibleItems rows, and onLayout stacks the rows shifted by
 * scrollingOffset. Touch moves go through scrollBy, which turns the offset into whole-item steps
 * of currentItem. On release, settle animates the leftover offset to zero. Scroll listeners hear
 * once when a drag starts and once when its settle ends.
 */
package com.prirarix.obleto.view.datapicker.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.obleto.view.datapicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items from a WheelViewAdapter; the item in the middle row is the current
 * one. Dragging turns the wheel, and on release it settles on the nearest item. A cyclic wheel
 * goes round from the last item to the first.
 */
public class WheelView extends ViewGroup {

    private static final int SHADOW_COLOR = 0xDDFFFFFF;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Rows shown at once; the measured height is this many item heights.
     */
    private int visibleItems = 5;
    private boolean isCyclic;
    private boolean drawShadows = true;
    /**
     * Height of the tallest child at the last measure. It stays 0 until then, and touches are
     * refused while it is 0, which keeps scrollBy from dividing by it.
     */
    private int itemHeight;
    /** How far the items are drawn from their resting place, in pixels (positive is down). */
    private int scrollingOffset;
    private float lastTouchY;
    /**
     * Set by the first move of a drag and cleared when the settle animation ends, so a tap without
     * a move reports neither a start nor a finish.
     */
    private boolean isScrollingPerformed;
    private ValueAnimator settleAnimator;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuildItems();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap round on a cyclic wheel and are ignored on the others. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps both ways: with 12 items, -1 becomes 11 and 25 becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            rebuildItems();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** The item views from half a wheel above the current item to half a wheel below it. */
    private void rebuildItems() {
        removeAllViewsInLayout();
        int count = getItemsCount();
        // A shrunken data set may leave currentItem past the end, so it moves to the last item.
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        if (count > 0) {
            // With visibleItems 5, half is 3 and seven children are made for currentItem-3 to
            // currentItem+3. The child at index half is the current item, and the extra row on
            // each side lets items slide in while dragging.
            int half = visibleItems / 2 + 1;
            for (int index = currentItem - half; index <= currentItem + half; index++) {
                View child;
                if (isCyclic) {
                    child = viewAdapter.getItem(((index % count) + count) % count, null, this);
                } else if (index >= 0 && index < count) {
                    child = viewAdapter.getItem(index, null, this);
                } else {
                    child = viewAdapter.getEmptyItem(null, this);
                }
                // A blank view stands in for a missing item so that every child keeps its row
                // position.
                if (child == null) {
                    child = new View(getContext());
                }
                addViewInLayout(child, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children get the exact width when the parent gives one; otherwise they measure their own
        // width, and the widest sets this view's width.
        int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxWidth = 0;
        itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child half sits in the middle row at centerTop. For example, height 500 and itemHeight
        // 100 give centerTop 200, child 0 at -100 and child 6 at 500, both outside the view until
        // the offset moves them in.
        int centerTop = (getHeight() - itemHeight) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = 0; i < getChildCount(); i++) {
            int top = centerTop + (i - half) * itemHeight + scrollingOffset;
            getChildAt(i).layout(0, top, getWidth(), top + itemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running settle. Cancel also runs the end listener, which
                // zeroes the offset and, after a drag, reports the scroll finished.
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastTouchY = event.getY();
                // Keeps an enclosing scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                scrollBy((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Moves the items by dy pixels, changing the current item each time one passes the middle. */
    private void scrollBy(int dy) {
        scrollingOffset += dy;
        int count = getItemsCount();
        // Integer division truncates toward zero: itemHeight 100 and offset 250 give 2 steps back
        // to earlier items, and the offset keeps the remaining 50.
        int steps = scrollingOffset / itemHeight;
        int target = currentItem - steps;
        if (!isCyclic) {
            if (target < 0) {
                steps = currentItem;
                target = 0;
                // At the first item the offset is capped so at most half an item shows past it.
                // Current 1 and offset 350 give steps 1 and offset 150, which leaves 50 after the
                // subtraction below.
                scrollingOffset = Math.min(scrollingOffset, itemHeight * steps + itemHeight / 2);
            } else if (target >= count) {
                steps = currentItem - (count - 1);
                target = count - 1;
                // This is the mirror case at the last item: the remaining offset never goes more
                // than half an item upward.
                scrollingOffset = Math.max(scrollingOffset, itemHeight * steps - itemHeight / 2);
            }
        } else {
            target = ((target % count) + count) % count;
        }
        scrollingOffset -= steps * itemHeight;
        if (target != currentItem) {
            currentItem = target;
            // Only a change of item rebuilds the children; otherwise a new layout just moves them.
            rebuildItems();
        } else {
            requestLayout();
        }
    }

    /** Brings the nearest item to the middle, then reports the end of the scroll. */
    private void settle() {
        int offset = scrollingOffset;
        // Past half an item, the wheel first steps to the neighbour item the drag points at. For
        // example, with itemHeight 100 and offset 70, scrollBy(30) reaches 100, moves currentItem
        // back by one and zeroes the offset. The local offset becomes -30, so the animation starts
        // where the items already are.
        if (Math.abs(offset) > itemHeight / 2) {
            int item = currentItem;
            scrollBy(offset > 0 ? itemHeight - offset : -itemHeight - offset);
            if (currentItem != item) {
                offset += offset > 0 ? -itemHeight : itemHeight;
            }
            // Restores the offset from before the step, so the animation starts from the drawn
            // position even when scrollBy capped it at a non-cyclic end.
            scrollingOffset = offset;
        }
        settleAnimator = ValueAnimator.ofInt(offset, 0);
        settleAnimator.addUpdateListener(animation -> {
            scrollingOffset = (int) animation.getAnimatedValue();
            requestLayout();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollingOffset = 0;
                requestLayout();
                // Only a drag reports the finish; the flag is cleared first so the report is made
                // once.
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            }
        });
        settleAnimator.setDuration(150).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        int centerTop = (getHeight() - itemHeight) / 2;
        if (drawShadows) {
            // The shadows fade from SHADOW_COLOR at the top and bottom edges to transparent at the
            // middle row.
            paint.setShader(new LinearGradient(0, 0, 0, centerTop, SHADOW_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), centerTop, paint);
            int bottom = centerTop + itemHeight;
            paint.setShader(new LinearGradient(0, getHeight(), 0, bottom, SHADOW_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
            // The shader is cleared so the lines below are drawn in the plain line color.
            paint.setShader(null);
        }
        paint.setColor(LINE_COLOR);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, paint);
    }
}
