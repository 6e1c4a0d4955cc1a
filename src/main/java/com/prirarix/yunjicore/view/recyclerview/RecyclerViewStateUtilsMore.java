/*
 * Static helpers that find the LoadingFooterMore footer in a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter, and read or change that footer's state. Reads fall back to
 * State.Normal, and writes do nothing, when the view, the adapter type or the footer is missing.
 * The show and update paths create the footer on first use, add it to the adapter, style it with a
 * text size, and attach a click listener for the error, end and loading states. The show paths
 * also wait until the wrapped adapter has at least limit items.
 */
package com.prirarix.yunjicore.view.recyclerview;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用加强的HeaderAndFooterRecyclerViewAdapter时的footer辅助工具类
 */

public class RecyclerViewStateUtilsMore {
    /**
     * Static flag shared by every list in the process, written by setLoadMoreEnabled and read by
     * getLoadMoreEnabled.
     */
    public static boolean loadMoreEnabled;

    /**
     * 获取当前loadmore的状态
     */
    public static LoadingFooterMore.State getFooterState(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return LoadingFooterMore.State.Normal;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                // The cast assumes that the adapter's footer is a LoadingFooterMore; any other
                // footer view, such as one added through RecyclerViewUtils.addFooterView, throws
                // ClassCastException here.
                LoadingFooterMore footer = (LoadingFooterMore) headerAndFooterAdapter.getFooterView();
                return footer.getState();
            }
        }

        return LoadingFooterMore.State.Normal;
    }

    public static boolean getLoadMoreEnabled() {
        return loadMoreEnabled;
    }


    /**
     * 在数据填充完毕时使用，显示footer并设置状态
     */
    public static void showFooter(Activity act, RecyclerView recyclerView, int limit, LoadingFooterMore.State state, View.OnClickListener errorListener, int textSize) {
        // Passes loadMoreEnabled as true and goes through the item-count check.
        showFooterWithFlag(act, recyclerView, true, limit, state, errorListener, textSize);
    }

    /**
     * 在数据填充完毕时使用，只有数据量足够时才显示footer
     */
    public static void showFooterWithFlag(Activity act, RecyclerView recyclerView, boolean loadMoreEnabled, int limit, LoadingFooterMore.State state, View.OnClickListener errorListener, int textSize) {
        // Passes ignoreListCount as false, so the limit check in showFooterInternal applies.
        showFooterInternal(act, recyclerView, loadMoreEnabled, limit, state, errorListener, textSize, false);
    }

    public static void showFooterInternal(Activity act, RecyclerView recyclerView, boolean loadMoreEnabled, int limit, LoadingFooterMore.State state, View.OnClickListener errorListener, int textSize, boolean ignoreListCount) {
        // A null or finishing activity stops the call before any footer is created with it as the
        // Context.
        if (act == null || act.isFinishing()) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
            //只有数据量足够时才会显示
            if (!ignoreListCount && headerAndFooterAdapter.getInnerAdapter().getItemCount() < limit) {
                return;
            }

            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                LoadingFooterMore footer = (LoadingFooterMore) headerAndFooterAdapter.getFooterView();
                footer.setStateWithStyle(state, textSize);

                // The listener is set only for these three states; for any other state an existing
                // footer keeps whatever listener it already had.
                if (state == LoadingFooterMore.State.NetWorkError || state == LoadingFooterMore.State.TheEnd || state == LoadingFooterMore.State.Loading) {
                    footer.setOnClickListener(errorListener);
                }
            } else {
                LoadingFooterMore footer = new LoadingFooterMore(act);
                footer.setStateWithStyle(state, textSize);

                if (state == LoadingFooterMore.State.NetWorkError || state == LoadingFooterMore.State.TheEnd || state == LoadingFooterMore.State.Loading) {
                    footer.setOnClickListener(errorListener);
                }
                // The state and listener are set before the footer is added, so it already shows
                // the right state when it first appears.
                headerAndFooterAdapter.addFooterView(footer);
            }
        }
    }

    /**
     * 设置footer的状态
     */
    public static void setFooterState(RecyclerView recyclerView, LoadingFooterMore.State state) {
        if (recyclerView == null) {
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                LoadingFooterMore footer = (LoadingFooterMore) headerAndFooterAdapter.getFooterView();
                // Changes only an existing footer and never creates one, unlike the show and
                // update methods.
                footer.setState(state);
            }
        }
    }

    public static void setLoadMoreEnabled(boolean loadMoreEnabled) {
        RecyclerViewStateUtilsMore.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 不检查数据量，直接显示footer并设置状态
     */
    public static void updateFooter(Activity act, RecyclerView recyclerView, LoadingFooterMore.State state, View.OnClickListener errorListener, int textSize) {
        // Follows the same flow as showFooterInternal with the item-count check skipped, so even a
        // short list gets a footer.
        if (act == null || act.isFinishing()) {
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                LoadingFooterMore footer = (LoadingFooterMore) headerAndFooterAdapter.getFooterView();
                footer.setStateWithStyle(state, textSize);
                if (state == LoadingFooterMore.State.NetWorkError || state == LoadingFooterMore.State.TheEnd || state == LoadingFooterMore.State.Loading) {
                    footer.setOnClickListener(errorListener);
                }
            } else {
                LoadingFooterMore footer = new LoadingFooterMore(act);
                footer.setStateWithStyle(state, textSize);
                if (state == LoadingFooterMore.State.NetWorkError || state == LoadingFooterMore.State.TheEnd || state == LoadingFooterMore.State.Loading) {
                    footer.setOnClickListener(errorListener);
                }
                headerAndFooterAdapter.addFooterView(footer);
            }
        }
    }

    /* The short names callers use for the members above. */

    public static void setFooterViewState(Activity act, RecyclerView recyclerView, int limit, LoadingFooterMore.State state, View.OnClickListener errorListener, int textSize) {
        showFooter(act, recyclerView, limit, state, errorListener, textSize);
    }

    /**
     * Despite its name, this goes through showFooterWithFlag and so applies the limit check,
     * unlike updateFooter.
     */
    public static void updateFooterViewState(Activity act, RecyclerView recyclerView, boolean loadMoreEnabled, int limit, LoadingFooterMore.State state, View.OnClickListener errorListener, int textSize) {
        showFooterWithFlag(act, recyclerView, loadMoreEnabled, limit, state, errorListener, textSize);
    }

    public static LoadingFooterMore.State getFooterViewState(RecyclerView recyclerView) {
        return getFooterState(recyclerView);
    }
}
