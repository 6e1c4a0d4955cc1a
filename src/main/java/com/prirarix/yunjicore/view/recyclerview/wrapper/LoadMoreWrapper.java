/*
 * Adds one extra row after the items of an inner adapter once a load-more view or a layout id is
 * set, and asks a listener for more data whenever that row is bound. The row sits at the position
 * equal to the inner item count. All other positions, view types and bindings pass straight to the
 * inner adapter. The setters return the wrapper so they can be chained.
 */
package com.prirarix.yunjicore.view.recyclerview.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

/**
 * Wraps an adapter with a load-more row after its items; binding that row asks the listener for
 * the next page. Without a load-more view the wrapper adds nothing.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the extra row; the inner adapter must not use this value for its own rows.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter innerAdapter;
    private View loadMoreView;
    private int loadMoreLayoutId;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }

    public LoadMoreWrapper setLoadMoreView(View view) {
        loadMoreView = view;
        return this;
    }

    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        loadMoreLayoutId = layoutId;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    private boolean hasLoadMore() {
        // Either a view or a non-zero layout id turns the row on; a layout id of 0 counts as no
        // layout.
        return loadMoreView != null || loadMoreLayoutId != 0;
    }

    private boolean isShowLoadMore(int position) {
        // Only positions at or past the inner count qualify: with 10 inner items the count is 11
        // and position 10 is the load-more row.
        return hasLoadMore() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return innerAdapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            // A set view wins over a layout id. It is taken out of any parent it still has before
            // being wrapped in a holder, since a View can belong to only one parent.
            if (loadMoreView != null) {
                if (loadMoreView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
                }
                return ViewHolder.createViewHolder(parent.getContext(), loadMoreView);
            }
            // The layout is inflated against the list to get its layout params but is not
            // attached, because RecyclerView attaches holders itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(loadMoreLayoutId, parent, false);
            return ViewHolder.createViewHolder(parent.getContext(), view);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is called on every bind of the row, that is, each time the row comes into
        // view. With an empty inner adapter the row is at position 0 and asks for a page at once.
        if (isShowLoadMore(position)) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        // The load-more row takes the whole width of a grid.
        WrapperUtils.spanFullRow(recyclerView, this::isShowLoadMore);
    }
}
