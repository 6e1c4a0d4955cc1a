/*
 * Static RecyclerView helpers that turn off item animations, estimate the vertical scroll offset,
 * manage one header and one footer on a HeaderAndFooterRecyclerViewAdapter, and show or hide a
 * back-to-top icon. The header and footer helpers return false or do nothing when the view is null
 * or the adapter is of another type. The add helpers only fill an empty slot, so a second header
 * or footer is dropped rather than stacked.
 */
package com.prirarix.yunjicore.view.recyclerview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;

/**
 * @功能描述 RecyclerView 辅助工具类
 */
public class RecyclerViewUtils {
    public static void disableItemAnimation(RecyclerView recyclerView){

        if (recyclerView != null) {
            // Zero durations make add, change, move and remove instant. The cast that follows
            // requires a SimpleItemAnimator, and turning off its change animations stops
            // notifyItemChanged from cross-fading the old and new item views.
            if (recyclerView.getItemAnimator() != null) {
                recyclerView.getItemAnimator().setAddDuration(0);
                recyclerView.getItemAnimator().setChangeDuration(0);
                recyclerView.getItemAnimator().setMoveDuration(0);
                recyclerView.getItemAnimator().setRemoveDuration(0);
                ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
    }

    public static synchronized int getScrollOffset(@NonNull RecyclerView recyclerView) {
        // With no children there is nothing to measure, so the offset is 0.
        if (recyclerView == null || recyclerView.getChildCount() == 0)
            return 0;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null)
            return 0;

        int position = linearLayoutManager.findFirstVisibleItemPosition();
        // findViewByPosition returns null when no item is visible (position NO_POSITION), and that
        // case falls through to 0.
        View firstVisibleChildView = linearLayoutManager.findViewByPosition(position);
        if (firstVisibleChildView != null) {
            int itemHeight = firstVisibleChildView.getHeight();
            // This assumes every item above has the height of the first visible one. Example:
            // position 5, height 200 and top -50 gives 5*200 + 50 = 1050; with mixed item heights
            // the result is only an estimate.
            return position * itemHeight - firstVisibleChildView.getTop();
        } else {
            return 0;
        }
    }

    /**
     * 是否已经添加了footer
     *
     * @param recyclerView RecyclerView
     * @return boolean
     */
    public static boolean hasFooterView(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (!(outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter))
            return false;

        HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

        if (headerAndFooterAdapter.getFooterViewsCount() > 0)
            return true;

        return false;
    }

    /**
     * 删除footer
     *
     * @param recyclerView RecyclerView
     */
    public static void removeFooter(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                // Removes the view that getFooterView returns, and only when at least one footer
                // exists.
                headerAndFooterAdapter.removeFooterView(headerAndFooterAdapter.getFooterView());
            }
        }
    }

    /**
     * 添加footer
     *
     * @param recyclerView RecyclerView
     * @param footerView View
     */
    public static void addFooterView(RecyclerView recyclerView, View footerView) {
        if (recyclerView == null)
            return;

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            // If a footer already exists, the passed view is ignored and the existing one stays.
            if (headerAndFooterAdapter.getFooterViewsCount() == 0) {
                headerAndFooterAdapter.addFooterView(footerView);
            }
        }
    }

    /**
     * 添加header
     *
     * @param recyclerView RecyclerView
     * @param headerView View
     */
    public static void addHeaderView(RecyclerView recyclerView, View headerView) {
        if (recyclerView == null)
            return;

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            if (headerAndFooterAdapter.getHeaderViewsCount() == 0) {
                headerAndFooterAdapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * 更新置顶图标
     * @param recyclerView RecyclerView
     * @param backToTopImg 置顶图标
     */
    public static void updateBackToTopIcon(RecyclerView recyclerView, ImageView backToTopImg) {
        if (recyclerView == null || backToTopImg == null)
            return;

        int height = RecyclerViewUtil.getHiddenHeight(recyclerView);
        int pullHeight = PhoneUtils.getScreenHeight(recyclerView.getContext());

        // The icon appears once the value from getHiddenHeight is greater than one screen height,
        // for example 2000 against a 1920 screen; a value equal to or below it hides the icon.
        if (height > pullHeight) {
            CommonTools.showView(backToTopImg);
        } else {
            CommonTools.hideView(backToTopImg);
        }
    }
}
