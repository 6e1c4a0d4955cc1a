/*
 * AppBarLayout behavior that snaps the bar fully open or shut after the user lifts a finger.
 * onOffsetChanged tracks the absolute offset and infers a direction from successive offsets.
 * onStopNestedScroll then calls settleScroll, which expands or collapses toward that direction.
 * During a fling, onNestedScroll can expand early once the target's top minus the filter height
 * drops below savedOffset. Expand and collapse both do nothing unless the brand view is set and
 * shown, and the three views are supplied through the public fields.
 */
package com.obleto.prirarix.item.view.search.element;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.obleto.prirarix.item.view.search.widget.SearchBrandView;
import com.obleto.prirarix.item.view.search.widget.SearchFilterView;

public class AppBarBehavior extends AppBarLayout.Behavior implements AppBarLayout.OnOffsetChangedListener {

    /*
     * 根据滑动方向推断出的目标状态：展开或折叠
     */
    public AppBarStatue scrollStatue;

    public AppBarStatue currentStatue;

    //fling时触发展开的阈值
    public int savedOffset;
    public int currentOffset;

    //上一次的偏移量，用于判断滑动方向
    public int initialOffset;

    public SearchFilterView filterView;
    public AppBarLayout appBarLayout;
    public SearchBrandView brandView;

    public enum AppBarStatue {
        NONE,
        EXPANDED,
        COLLAPSE
    }

    public final int getFilterHeight() {
        return filterView != null ? filterView.getMeasuredHeight() : 0;
    }

    /**
     * The filter view's height is excluded from the range; e.g. total range 300 and filter 100
     * give 200, and 0 when there is no bar.
     */
    public final int getScrollableRange() {
        return appBarLayout != null ? appBarLayout.getTotalScrollRange() - getFilterHeight() : 0;
    }

    public final boolean isBrandViewReady() {
        return brandView != null && brandView.isBrandShown();
    }
    /**
     * True for offsets from 0 up to, but not including, the scrollable range.
     */
    public final boolean isOffsetInRange() {
        return this.currentOffset >= 0 && currentOffset < getScrollableRange();
    }
    /**
     * True for offsets above 0 up to and including the scrollable range.
     */
    public final boolean isOffsetPastStart() {
        return this.currentOffset > 0 && currentOffset <= getScrollableRange();
    }
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int targetY = (int) target.getY();
            // savedOffset is reset to Integer.MAX_VALUE after each touch scroll, so the first
            // fling check passes for any target position.
            if (targetY - getFilterHeight() < savedOffset) {
                //上滚
                if (this.scrollStatue == AppBarStatue.EXPANDED && this.currentStatue != AppBarStatue.EXPANDED) {
                    //触发改变状态
                    savedOffset = (targetY - getFilterHeight()) / 2;
                    setAppBarExpanded(true);
                    // Clearing the direction prevents repeated expansion, and the return skips the
                    // base behavior for this event.
                    this.scrollStatue = AppBarStatue.NONE;
                    return;
                }
            }
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    //onStopNestedScroll will be called when user release finger
    public final void settleScroll() {
        switch (this.scrollStatue) {
            case COLLAPSE:
                // Collapses only while the offset is in [0, range) and the bar is not already
                // recorded as EXPANDED.
                if (this.currentStatue != AppBarStatue.EXPANDED && isOffsetInRange()) {
                    setAppBarExpanded(false);
                }
                break;
            case EXPANDED:
                if (this.currentStatue != AppBarStatue.EXPANDED && isOffsetPastStart()) {
                    setAppBarExpanded(true);
                }
                break;
            case NONE:
            default:
                break;
        }
        // Cleared on every exit so that a later release with no intervening offset change does
        // nothing.
        this.scrollStatue = AppBarStatue.NONE;

    }

    /**
     * 展开或折叠AppBarLayout，品牌区未就绪时不处理
     *
     * @param expand
     */
    public final void setAppBarExpanded(boolean expand) {
        if (appBarLayout != null && isBrandViewReady()) {
            appBarLayout.setExpanded(expand, true);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        this.currentOffset = Math.abs(offset);
        // A value of -1 means there is no baseline yet, so the first callback adopts the current
        // offset.
        if (initialOffset == -1) {
            initialOffset = currentOffset;
        }
        // An offset of zero is recorded as COLLAPSE, and the full total range as EXPANDED.
        if (this.currentOffset == 0) {
            this.currentStatue = AppBarStatue.COLLAPSE;
        } else if (this.currentOffset == layout.getTotalScrollRange()) {
            this.currentStatue = AppBarStatue.EXPANDED;
        } else if (this.currentOffset > 0 && this.currentOffset < getScrollableRange()) {
            this.currentStatue = AppBarStatue.NONE;

            // e.g. previous 50 and now 80 give +30, so the direction is COLLAPSE; 80 to 60 gives
            // EXPANDED, as does no change.
            int offDiff = this.currentOffset - initialOffset;
            if (offDiff > 0) {
                this.scrollStatue = AppBarStatue.COLLAPSE;
            } else {
                this.scrollStatue = AppBarStatue.EXPANDED;
            }
            // The baseline only advances for offsets strictly inside the scrollable range.
            initialOffset = currentOffset;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);

        // Only the end of a finger-driven scroll settles the bar; fling stops leave it where it
        // is.
        if (type == ViewCompat.TYPE_TOUCH) {
            savedOffset = Integer.MAX_VALUE;
            settleScroll();
        }

    }

}
