/*
 * Puts fixed header views before the rows of an inner adapter and footer views after them, and
 * presents them all as one list. Positions fall into three ranges: headers first, then the inner
 * items shifted by the header count, then footers. Each override checks which range a position is
 * in, and either answers for a header or footer itself or forwards to the inner adapter with the
 * shifted position. Each header or footer view gets its own view type, and that type is also the
 * key that finds its view again when a holder is created.
 */
package com.prirarix.yunjicore.view.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

/**
 * Wraps an adapter with header views above its items and footer views below them.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header and footer keys start at these bases, so the inner adapter's own view types must stay
     * clear of these ranges; otherwise onCreateViewHolder would return a header or footer holder
     * for them.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> footViews = new SparseArrayCompat<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        // The key is the count before adding plus the base, so the first header gets 100000 and
        // the second 100001. Keys grow in insertion order, which lets keyAt use the position as an
        // index. No notify call is made here.
        headerViews.put(headerViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        footViews.put(footViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footViews.size();
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 items and 1 footer (8 rows): positions 0 and 1 give 100000 and
        // 100001, positions 2 to 6 ask the inner adapter about its positions 0 to 4, and position
        // 7 gives footViews.keyAt(0), which is 200000.
        if (isHeaderViewPos(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return footViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type alone decides the holder: a header or footer key maps back to its stored
        // view, and any other type is created by the inner adapter.
        if (headerViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(parent.getContext(), headerViews.get(viewType));
        } else if (footViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(parent.getContext(), footViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as added, so there is nothing to bind; inner rows are
        // bound at their position minus the header count.
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    /** Headers and footers span the whole row of a grid. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The inner adapter attaches first, so any span lookup it installs is already in place and
        // becomes the fallback of the one installed next.
        innerAdapter.onAttachedToRecyclerView(recyclerView);
        WrapperUtils.spanFullRow(recyclerView, position -> isHeaderViewPos(position) || isFooterViewPos(position));
    }
}
